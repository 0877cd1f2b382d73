package com.dorrotro.android.utils;

import android.os.Environment;
import android.util.Log;

import com.dorrotro.android.data.Application;

import java.io.File;
import java.io.IOException;

/**
 * Use singleton pattern to prevent creating log file multiple times.
 */
public class LogFileHelper {
    private static final String TAG = LogFileHelper.class.getSimpleName();
    private static final boolean shouldLog = true;
    private static LogFileHelper mInstance;

    private static final String cmdBegin = "logcat -d -f";
    private String cmdEnd = " *:F";
    private String logFileAbsolutePath;
    private boolean isLogStarted = false;

    private LogFileHelper() {
    }

    public static LogFileHelper getInstance() {
        if (mInstance == null)
            mInstance = new LogFileHelper();
        return mInstance;
    }

    /**
     * Create a log file in /logcat with filename log_xxx.txt (xxx is specified by input String ttag).
     *
     * @param ttag The tag for logging.
     */
    public void initLog(final String ttag) {
        if (!shouldLog) return;
        Application.getInstance().runOnUiThread(() -> {
            if (!isLogStarted) {
                String filename = "log_" + ttag + ".txt";
                File outputFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/logcat/");

                // Only when directory created successfully or already exists
                if (outputFile.mkdirs() || outputFile.isDirectory()) {
                    logFileAbsolutePath = outputFile.getAbsolutePath() + "/" + filename;
                    startLog();
                }
            }
        });
    }

    /**
     * Read logs from logcat into log file and create a new log file if previous
     * one already exist.
     */
    public void startLog() {
        if (!shouldLog) return;
        try {
            File outputFile = new File(logFileAbsolutePath);
            if (outputFile.exists()) {
                outputFile.delete();
            } else {
                outputFile.createNewFile();
            }
            Runtime.getRuntime().exec(cmdBegin + logFileAbsolutePath);
            isLogStarted = true;
        } catch (IOException | NullPointerException e) {
            Log.e(TAG, "initLogCat: failed");
        }
    }

    /**
     * Add a filter entry for logs with input tag at the given priority and higher.
     *
     * @param ttag     The tag for logging.
     * @param priority Log level, which can take those values: V, D, I, W, E in the precedence order.
     */
    public void addLogTag(String ttag, String priority) {
        if (!shouldLog) return;
        String includedTag = " " + ttag + ":" + priority;
        if (!cmdEnd.contains(includedTag)) {
            cmdEnd = includedTag + cmdEnd;
            if (isLogStarted) {
                startLog();
            } else {
                initLog(ttag);
            }
        }
    }

    /**
     * Add a filter entry for logs with input tag at every priority (V and higher).
     *
     * @param ttag The tag for logging.
     */
    public void addLogTag(String ttag) {
        addLogTag(ttag, "V");
    }
}
