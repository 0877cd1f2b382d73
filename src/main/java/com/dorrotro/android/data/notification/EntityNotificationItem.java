/*
 * Adds to an account-scoped notification item the contact it concerns.
 */
package com.dorrotro.android.data.notification;

import com.dorrotro.android.data.entity.ContactJid;

public interface EntityNotificationItem extends AccountNotificationItem {

    /**
     * Returns the notification user
     */
    ContactJid getUser();
}
