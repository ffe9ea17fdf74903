package daoc.editor;

import daoc.editor.ui.MainFrame;
import daoc.editor.ui.dialogs.LoadingDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages all logging functions and contains a list of messages.
 * 
 */
public class Log {

	/**
	 * Created when the class loads, so the first call to any static method opens log.txt in the
	 * working directory. FileWriter is not in append mode, so each run starts the file empty.
	 */
	private static Log instance = new Log();

	/**
	 * The counts are static while the entries belong to the instance. clear() resets both
	 * together.
	 */
	private static int errors;
	private static int warnings;

	private List<LogEntry> entries = new ArrayList<LogEntry>(200);

	private FileWriter fLog; // Log file output writer

	private File fLogFile; // Handle to the text file

	private LoadingDialog loader;

	/**
	 * Constructor, opens the log file.
	 */
	public Log() {
		// open a log file connection
		try {
			fLogFile = new File("log.txt");
			// If this throws, fLog stays null. writeEntry then catches the failure and reports to
			// System.err on every entry instead of writing.
			fLog = new FileWriter(fLogFile);
		} catch (IOException e) {
			System.err.println(Messages.getString("Log.ErrorCreatingLogFile"));
			e.printStackTrace();
		}
	}

	/**
	 * Returns the filename(full path) of the log file on disk.
	 * 
	 * @return String
	 */
	public static String getLogFilename() {
		return instance.fLogFile.getAbsolutePath();
	}

	/**
	 * Closes the log file.
	 */
	public static void close() {
		if (instance.fLog != null) {
			try {
				instance.fLog.close();
			} catch (Exception e) {
			} // eat it
		}
	}

	/**
	 * Adds an informational message.
	 * 
	 * @param msg
	 */
	public static void addInfo(String msg) {
		LogEntry e = new LogEntry(LogEntry.MSG_INFO, msg);
		instance.entries.add(e);
		if (MainFrame.getStatus() != null)
			MainFrame.getStatus().setMessage(msg);
		writeEntry(e);
	}

	/**
	 * Adds a warning message.
	 * 
	 * @param msg
	 */
	public static void addWarning(String msg) {
		warnings++;
		LogEntry e = new LogEntry(LogEntry.MSG_WARN, msg);
		instance.entries.add(e);
		if (MainFrame.getStatus() != null)
			MainFrame.getStatus().setMessage(msg);
		writeEntry(e);
	}
	
	/**
	 * Calls addError(msg, null).
	 * 
	 * @param msg
	 */
	public static void addError(String msg) {
		addError(msg, null);
	}

	/**
	 * Adds an error message. If an exception is supplied, its stacktrace is
	 * appended to the output.
	 * 
	 * @param msg
	 * @param ex
	 */
	public static void addError(String msg, Throwable ex) {
		errors++;
		LogEntry e = new LogEntry(LogEntry.MSG_ERROR, msg, ex);
		instance.entries.add(e);
		// The status bar gets a generic notice rather than the error text. The full message and
		// any stack trace go to the list and the file.
		if (Main.getMainFrame() != null) {
			String text = Messages.getString("Log.WarnErrorOccured");
			MainFrame.getStatus().setMessage(text);
		}
		writeEntry(e);
	}

	/**
	 * Clears all log messages and counts.
	 */
	public static void clear() {
		// Main.load clears before loading, so checkLog counts only errors from that load. The file
		// keeps everything written earlier.
		warnings = 0;
		errors = 0;
		instance.entries.clear();
	}

	/**
	 * Returns the total number of errors since last reset.
	 * 
	 * @return int
	 */
	public static int getErrors() {
		return errors;
	}

	/**
	 * Returns the total number of warnings since last reset.
	 * 
	 * @return int
	 */
	public static int getWarnings() {
		return warnings;
	}

	/**
	 * Writes the specified entry to the text log file.
	 */
	private static void writeEntry(LogEntry e) {
		try {
			instance.fLog.write(e.toString());
			// Flushed after every entry, so the file is complete up to the last message even if
			// close() is never reached.
			instance.fLog.flush();
		} catch (Exception ex) {
			System.err.println(Messages.getString("Log.ErrorWritingLogFile"));
			ex.printStackTrace();
		}
	}

	/**
	 * Gets the list of log entries.
	 * 
	 * @return
	 */
	public static List<LogEntry> getEntries() {
		// Returns the live list itself. Later entries appear in it, and clear() empties it.
		return instance.entries;
	}

	/**
	 * Sets the text label describing the currently loading task. This is called
	 * from different objects and tasks during program load/initialization to
	 * provide user feedback to the loader text.
	 * 
	 * @param task
	 */
	public static final void showTask(String task) {
		// Does nothing until setLoader supplies a dialog, or after it is set back to null.
		if (instance.loader != null)
			instance.loader.setCurrentTask(task);
	}

	/**
	 * Sets the current loading dialog instance.
	 * 
	 * @param loader
	 */
	public static final void setLoader(LoadingDialog loader) {
		instance.loader = loader;
	}

}
