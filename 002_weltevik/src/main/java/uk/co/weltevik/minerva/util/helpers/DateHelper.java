package uk.co.weltevik.minerva.util.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time text for stamping documents.
 */
public class DateHelper {

	/**
	 * Returns the current date and time, e.g. "16/12/2026 13:05:42".
	 */
	public static String getCurrentDateTime() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
	}
}
