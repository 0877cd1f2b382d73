package com.dorrotro.android.data.log;

import android.util.Log;

/**
 * The app's log. A tag is a String, or the object whose class names it.
 */
public class LogManager {

    private static String tag(Object tag) {
        if (tag instanceof String) return (String) tag;
        String name = tag.getClass().getSimpleName();
        return name.isEmpty() ? tag.getClass().getName() : name;
    }

    public static void d(Object tag, String message) {
        Log.d(tag(tag), message);
    }

    public static void exception(Object tag, Throwable throwable) {
        Log.e(tag(tag), throwable.toString(), throwable);
    }
}
