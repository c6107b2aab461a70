/*
 * Prints the JVM's platform properties once when the class loads, then loads a native library
 * chosen by the first program argument and binds this class's native method to it through JNA.
 */
package stest;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;

import java.io.File;

public class Test implements Library {
	
	static {
		System.out.println("os.name\t\t\t" + System.getProperty("os.name"));
		System.out.println("os.arch\t\t\t" + System.getProperty("os.arch"));
		System.out.println("os.version\t\t" + System.getProperty("os.version"));
		System.out.println("sun.arch.data.model\t" + System.getProperty("sun.arch.data.model"));
	}
		
	public static NativeLibrary GetNativeLibrary(String lib) {
		// With user.dir "/app" and lib "x64", the path becomes
		// "/app/lib/lexactivator/x64/libLexActivator.so".
		String p = System.getProperty("user.dir") + File.separator + "lib" + File.separator + "lexactivator";
		p += File.separator + lib + File.separator + "libLexActivator.so";
		return NativeLibrary.getInstance(p);
	}	

	// Native.register binds this class's native methods to the library, so it needs one.
	public static native int lic_release_key();

	public static void main(String args[]) {
		// Requires one argument; without it, args[0] throws ArrayIndexOutOfBoundsException.
		System.out.println("Try with: " + args[0]);
		Native.register(GetNativeLibrary(args[0]));
	}

}
