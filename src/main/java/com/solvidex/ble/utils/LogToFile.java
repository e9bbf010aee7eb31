package com.solvidex.ble.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines to a file in the app's own files directory (external when there is one) as
 * well as to logcat; init must run first (MyApplication does), before that lines only go to logcat.
 */
public class LogToFile {
    private static final String TAG = "LogToFile";
    private static File logFile;

    public static void init(Context context) {
        // This is null when shared storage is not available, so the internal files directory is
        // the fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        logFile = new File(dir, "log.txt");
    }

    /**
     * Synchronized so that lines from different threads do not interleave in the file.
     */
    public static synchronized void log(String tag, String msg) {
        Log.d(tag, msg);
        if (logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // The file is opened in append mode and closed after each line, so every line is on disk
        // once this returns.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A failed write is only reported to logcat, and the caller never sees it.
            Log.e(TAG, "log file not written", e);
        }
    }
}
