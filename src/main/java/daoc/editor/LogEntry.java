/*
 * Builds one timestamped log record from a severity code, a message and an optional throwable, and
 * renders it as CRLF-terminated text for the log file, with severity labels looked up through
 * localized message strings.
 */
package daoc.editor;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Represents a log file entry.
 * 
 */
public class LogEntry {
	
	public static final int MSG_INFO = 0;
	public static final int MSG_WARN = 1;
	public static final int MSG_ERROR = 2;
	public static final int MSG_DEBUG = 3;
	
	private static SimpleDateFormat fmt = new SimpleDateFormat("MMM-dd-yy HH:mm:ss");
	
	public int type;
	public String timestamp;
	public String message;
	public Throwable exception;
	
	public LogEntry(int type, String message) {
		super();
		this.type = type;
		this.message = message;
		// The time is taken once, at construction, so it records when the entry was created, not
		// when it was written.
		this.timestamp = fmt.format(new Date(System.currentTimeMillis()));
	}

	public LogEntry(int type, String message, Throwable exception) {
		this(type, message);
		this.exception = exception;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String retval = timestamp + " " + getTypeString(type) + " - " + message + "\r\n";
		// With an exception, the header is followed by a blank line, the exception text, one line
		// per stack frame and a closing blank line.
		if(exception != null) {
			retval += "\r\n";
			retval += exception.toString() + "\r\n";
			StackTraceElement[] elms = exception.getStackTrace();
			for(int i=0; i<elms.length; i++) {
				retval += elms[i].toString() + "\r\n";
			}
			retval += "\r\n";
		}
		return retval;
	}
	
	public static String getTypeString(int type) {
		switch(type) {
			case MSG_INFO:
				return Messages.getString("LogEntry.Info");
			case MSG_WARN:
				return Messages.getString("LogEntry.Warning");
			case MSG_ERROR:
				return Messages.getString("LogEntry.Error");
			case MSG_DEBUG:
				return Messages.getString("LogEntry.Debug");
			// An unknown type code gives an empty label, so the header reads "timestamp  -
			// message".
			default:
				return "";
		}
	}

}
