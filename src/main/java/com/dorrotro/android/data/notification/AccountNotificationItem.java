package com.dorrotro.android.data.notification;

import com.dorrotro.android.data.entity.AccountJid;

/**
 * Notification item of an account.
 */
public interface AccountNotificationItem {

    AccountJid getAccount();
}
