package com.dorrotro.android.ui.helper;

/**
 * A form that adds what the user entered when its screen's add action is taken.
 */
public interface ContactAdder {
    void addContact();
}
