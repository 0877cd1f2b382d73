package com.dorrotro.android.data.groupchat;

import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.message.chat.AbstractChat;

/**
 * A manager told when a group chat room of the account is ready, its members known.
 */
public interface OnMucReceivedListener {
    void OnMucReceived(AccountItem accountItem, AbstractChat abstractChat);
}
