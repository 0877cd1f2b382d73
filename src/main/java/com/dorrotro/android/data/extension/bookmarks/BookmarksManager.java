package com.dorrotro.android.data.extension.bookmarks;

import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.bookmarks.BookmarkManager;
import org.jxmpp.jid.EntityBareJid;

/**
 * The accounts' bookmarked group chats (private XML storage).
 */
public class BookmarksManager {

    private static BookmarksManager instance;

    public static synchronized BookmarksManager getInstance() {
        if (instance == null) {
            instance = new BookmarksManager();
        }
        return instance;
    }

    /** True once the manager exists, as the app's start creates it. */
    public static boolean checkInstance() {
        return instance != null;
    }

    public void removeConferenceFromBookmarks(AccountJid account, EntityBareJid room) throws SmackException.NoResponseException,
            XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException {
        AccountItem accountItem = AccountManager.getInstance().getAccount(account);
        if (accountItem == null) return;
        BookmarkManager bookmarks = BookmarkManager.getBookmarkManager(accountItem.getConnection());
        // As GroupchatUserManager changes the list: one change at a time.
        synchronized (bookmarks) {
            bookmarks.removeBookmarkedConference(room);
        }
    }
}
