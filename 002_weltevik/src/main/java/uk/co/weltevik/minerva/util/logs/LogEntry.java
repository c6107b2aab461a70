package uk.co.weltevik.minerva.util.logs;

/**
 * One message of a log, marked as an error or as information.
 */
public class LogEntry {

	private final String message;
	private final boolean error;

	public LogEntry(String message, boolean error) {
		this.message = message;
		this.error = error;
	}

	public String getMessage() {
		return message;
	}

	public boolean isError() {
		return error;
	}
}
