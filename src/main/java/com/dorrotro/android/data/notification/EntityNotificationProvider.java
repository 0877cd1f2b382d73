/*
 * Keeps notification items keyed by both account and contact, on top of the account-only base
 * provider. Lookups and removals take the account-and-contact pair, so the base lookup by account
 * alone is switched off.
 */
package com.dorrotro.android.data.notification;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;

public class EntityNotificationProvider<T extends EntityNotificationItem>
        extends BaseAccountNotificationProvider<T> {

    public EntityNotificationProvider(int order) {
        super(order);
    }

    public EntityNotificationProvider(int order, String tag) {
        super(order, tag);
    }

    @Override
    public T get(AccountJid account) {
        // Account alone does not identify an item here, so callers must use the two-argument
        // lookup.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the account and user notification
     *
     */
    public T get(AccountJid account, ContactJid user) {
        // Scans the inherited items linearly and returns the first whose account and user both
        // match. The cast to T is unchecked.
        for (EntityNotificationItem item : items) {
            if (item.getAccount().equals(account) && item.getUser().equals(user)) {
                return (T) item;
            }
        }
        // Null means no item matched.
        return null;
    }

    public boolean remove(AccountJid account, ContactJid user) {
        // When nothing matches, null is what gets passed to the base remove.
        return remove(get(account, user));
    }
}
