package com.dorrotro.android.data.notification;

import com.dorrotro.android.data.entity.AccountJid;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds the notification items of the accounts.
 */
public class BaseAccountNotificationProvider<T extends AccountNotificationItem> {

    protected final Collection<T> items = new ArrayList<>();

    /** The order and tag name the provider among others; nothing here reads them yet. */
    public BaseAccountNotificationProvider(int order) {
    }

    public BaseAccountNotificationProvider(int order, String tag) {
    }

    /** The first item of the account, or null. */
    public T get(AccountJid account) {
        for (T item : items) {
            if (item.getAccount().equals(account)) return item;
        }
        return null;
    }

    public void add(T item) {
        items.add(item);
    }

    /** Whether the item was held; null holds nothing. */
    public boolean remove(T item) {
        return item != null && items.remove(item);
    }
}
