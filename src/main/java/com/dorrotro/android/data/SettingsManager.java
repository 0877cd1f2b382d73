/*
 * Reads and writes the theme and avatar settings through static calls on the app's default
 * SharedPreferences. These are reached through Application.getInstance(), so they work only after
 * the Application has been created.
 */
package com.dorrotro.android.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, kept in the default preferences.
 */
public class SettingsManager {

    private static final String INTERFACE_THEME = "interface_theme";
    private static final String CONTACTS_SHOW_AVATARS = "contacts_show_avatars";

    public enum InterfaceTheme {
        light, dark, normal
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(Application.getInstance());
    }

    public static InterfaceTheme interfaceTheme() {
        // The theme is stored as its enum name and is "normal" when nothing is stored. A stored
        // string that is not one of the three names makes valueOf throw IllegalArgumentException.
        return InterfaceTheme.valueOf(preferences().getString(INTERFACE_THEME, InterfaceTheme.normal.name()));
    }

    private static void setInterfaceTheme(InterfaceTheme theme) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so
        // interfaceTheme() sees the new value straight away.
        preferences().edit().putString(INTERFACE_THEME, theme.name()).apply();
    }

    public static void setLightTheme() {
        setInterfaceTheme(InterfaceTheme.light);
    }

    public static void setDarkTheme() {
        setInterfaceTheme(InterfaceTheme.dark);
    }

    public static void setDefaultTheme() {
        setInterfaceTheme(InterfaceTheme.normal);
    }

    public static boolean contactsShowAvatars() {
        // True when nothing is stored.
        return preferences().getBoolean(CONTACTS_SHOW_AVATARS, true);
    }
}
