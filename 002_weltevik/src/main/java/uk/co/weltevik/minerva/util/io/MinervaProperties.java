/*
 * Keeps the user's settings in one static Properties object, loaded from the file in the user's
 * home the first time any method needs it. setProperty changes only memory; storeProperties must
 * be called to write every setting back to the file.
 */
package uk.co.weltevik.minerva.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import uk.co.weltevik.minerva.util.Environment;

/**
 * The user's settings, kept in .minerva.properties in the user's home. The file is read on first
 * use.
 */
public class MinervaProperties {

	private static Properties properties = null;

	private static File getFile() {
		return new File(System.getProperty("user.home"), ".minerva.properties");
	}

	private static Properties getProperties() {
		if (properties == null) {
			properties = new Properties();
			File file = getFile();
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					properties.load(in);
				} catch (IOException ex) {
					// A read error is printed, and the program goes on with whatever was loaded
					// before it.
					ex.printStackTrace(Environment.err());
				}
			}
		}
		return properties;
	}

	public static synchronized void setProperty(String key, String value) {
		getProperties().setProperty(key, value);
	}

	/**
	 * Writes every property to the file.
	 */
	public static synchronized void storeProperties() throws IOException {
		try (OutputStream out = new FileOutputStream(getFile())) {
			getProperties().store(out, null);
		}
	}
}
