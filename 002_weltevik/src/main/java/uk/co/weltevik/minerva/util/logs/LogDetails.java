package uk.co.weltevik.minerva.util.logs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The entries of a log, in the order they were added.
 */
public class LogDetails {

	private final List<LogEntry> entries = new ArrayList<LogEntry>();

	public void addEntry(LogEntry entry) {
		entries.add(entry);
	}

	public Collection<LogEntry> getEntries() {
		return entries;
	}
}
