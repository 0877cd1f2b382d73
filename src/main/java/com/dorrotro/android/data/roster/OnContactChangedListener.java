package com.dorrotro.android.data.roster;

import java.util.Collection;

/**
 * Told when roster contacts are added, changed or removed.
 */
public interface OnContactChangedListener {
    void onContactsChanged(Collection<RosterContact> entities);
}
