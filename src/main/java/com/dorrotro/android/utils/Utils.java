package com.dorrotro.android.utils;

import android.text.Html;
import android.text.Spanned;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.SettingsManager;
import com.google.gson.Gson;

/**
 * Helpers shared by the screens and the data layer.
 */
public class Utils {

    /** The object as JSON. */
    public static String getJson(Object object) {
        return new Gson().toJson(object);
    }

    public static boolean usingDarkTheme() {
        return SettingsManager.interfaceTheme() == SettingsManager.InterfaceTheme.dark;
    }

    /** A size given in pixels of the xhdpi design, in pixels of this screen. */
    public static int fitPixelToDensity(int pixel) {
        return (int) (pixel * Application.getInstance().getResources().getDisplayMetrics().density / 2);
    }

    /** The text with its HTML entities and markup decoded. */
    public static Spanned getDecodedSpannable(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
