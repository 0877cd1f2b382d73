package com.dorrotro.android.data.account;

/**
 * The state of all the user's accounts together.
 */
public enum CommonState {
    /** No account. */
    empty,
    offline,
    connecting,
    /** At least one account is connected. */
    online
}
