package com.solvidex.ble.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logs to logcat and, once init has named the app's files directory, appends each line to log.txt.
 */
public class LogToFile {

    private static File logFile;

    public static void init(Context context) {
        logFile = new File(context.getFilesDir(), "log.txt");
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
        if (logFile != null) {
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write(tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.e(tag, "log file: " + e.getMessage());
            }
        }
    }
}
