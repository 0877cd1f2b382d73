package com.dorrotro.android.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * Text helpers for the lists.
 */
public class StringUtils {

    /** The index headers of the contact lists: A to Z, then # for the rest. */
    public static final String[] ALPHABET = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /** The time of day for today, the date for an earlier day; empty without a date. */
    public static String getSmartTimeTextForRoster(Context context, Date date) {
        if (date == null) return "";
        long time = date.getTime();
        int flags = DateUtils.isToday(time) ? DateUtils.FORMAT_SHOW_TIME : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE;
        return DateUtils.formatDateTime(context, time, flags);
    }
}
