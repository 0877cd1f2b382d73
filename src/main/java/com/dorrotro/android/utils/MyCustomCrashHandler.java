/*
 * Uncaught-exception handler that tries to close the default Realm instance before passing the
 * crash on to the previously installed handler, if one was given.
 */
package com.dorrotro.android.utils;

import com.dorrotro.android.data.database.DatabaseManager;

public class MyCustomCrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public MyCustomCrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Crash epilogue goes here
        try {
            DatabaseManager.getInstance().getDefaultRealmInstance().close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the chained handler still sees the crash even when closing Realm
            // throws.
            if(defaultHandler!=null) defaultHandler.uncaughtException(thread,throwable);
        }
    }
}
