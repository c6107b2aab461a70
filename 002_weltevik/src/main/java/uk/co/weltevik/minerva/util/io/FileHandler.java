package uk.co.weltevik.minerva.util.io;

import java.io.File;
import java.util.Random;

/**
 * Random names for temporary folders and files.
 */
public class FileHandler {

	private static Random random = new Random();

	/**
	 * A new folder path under the system's temporary folder, ending with a separator so that file
	 * names can be appended to it.
	 *
	 * @param create true makes the folder, which is removed again when the program exits
	 */
	public static String generateRandomTempPath(boolean create) {
		File dir;
		do {
			dir = new File(System.getProperty("java.io.tmpdir"), "minerva_" + Long.toHexString(random.nextLong()));
		} while (dir.exists());
		if (create) {
			dir.mkdirs();
			dir.deleteOnExit();
		}
		return dir.getPath() + File.separator;
	}

	/**
	 * A random file name: prefix, random digits, "." and extension.
	 *
	 * @param dir the folder the file goes into (ending with a separator)
	 * @param unique true picks a name that no file in dir has yet
	 * @param deleteOnExit true has the file removed when the program exits
	 */
	public static String generateRandomFileName(String dir, String prefix, String extension, boolean unique, boolean deleteOnExit) {
		String name;
		do {
			name = prefix + Math.abs(random.nextInt()) + "." + extension;
		} while (unique && new File(dir + name).exists());
		if (deleteOnExit) {
			new File(dir + name).deleteOnExit();
		}
		return name;
	}
}
