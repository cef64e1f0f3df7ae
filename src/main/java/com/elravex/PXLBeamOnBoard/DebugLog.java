/*
 * Keeps log lines in one static string and mirrors each one to Android's error log, but only while
 * logLevel is 2. The whole buffer can then be read, or passed to FUtils to be written out.
 */
package com.elravex.PXLBeamOnBoard;

import android.util.Log;

import com.elravex.PXLBeamOnBoard.Utils.FUtils;

/**
 * This class stores log messages which can later be converted to a .txt log file.
 * See FUtils for file writing support.
 */
public class DebugLog {
    /**
     * Counts every stored line, separators included, and is never reset, so once it passes 10000
     * every later message is replaced.
     */
    private static int logLineCount = 0;
    /**
     * Messages are only stored when this is 2.
     */
    public static int logLevel = 0;
    /**
     * Starts with a separator line, so the buffer is never empty and each message follows a
     * newline.
     */
    private static String logBuffer = "-----------------------------------";

    /**
     * Append a new log message to the log buffer. Do nothing unless the log level is 2.
     * After more than 10000 lines, a separator line is stored instead of the message.
     * @param sender The object which wants to store a log message. Used to determine class name.
     * @param message The log message.
     */
    public static void log(Object sender, String message) {
        if(logLevel == 2) {
            if(logLineCount > 10000) {
                message = "-----------------------------------";
            }
            logBuffer += "\n" + message;
            logLineCount++;
            // sender is dereferenced only here, so a null sender throws NullPointerException, and
            // only after the line has already been appended.
            Log.e(sender.getClass().getSimpleName(), message);
        }
    }
    
    public static String getLogBuffer() {
    	return logBuffer;
    }

    /**
     * Write the log buffer to a new file.
     * @param filename The file path.
     */
    public static void writeLogFile(String filename) {
        FUtils.writeTXTFile(logBuffer, filename);
    }
}
