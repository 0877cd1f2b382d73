package com.dorrotro.android.ui.adapter;

/**
 * An adapter that rebuilds its items when told of a change.
 */
public interface UpdatableAdapter {
    void onChange();
}
