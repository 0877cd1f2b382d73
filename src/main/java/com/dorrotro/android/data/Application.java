/*
 * Holds the process-wide instance, which is set in onCreate, together with a main-thread handler,
 * three background executors and two registries. onCreate installs the crash handler and
 * BlockCanary, registers Smack extension providers and adds the data-layer managers. It then loads
 * the accounts and pre-initializes two managers before marking the app initialized. Managers are
 * found by type through getManagers. UI code registers listeners per interface class and reads
 * copies of them; both registries are locked, so any thread may use them. runOnUiThread runs work
 * at once on the main thread or posts it from other threads, and onError relies on it to show a
 * toast.
 */
package com.dorrotro.android.data;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.call.CallManager;
import com.dorrotro.android.data.contactkeyinfo.KeyManager;
import com.dorrotro.android.data.extension.avatar.AvatarManager;
import com.dorrotro.android.data.extension.blocking.BlockingManager;
import com.dorrotro.android.data.extension.bookmarks.BookmarksManager;
import com.dorrotro.android.data.extension.call.CallExtension;
import com.dorrotro.android.data.extension.mam.NextMamManager;
import com.dorrotro.android.data.extension.retract.RetractMessage;
import com.dorrotro.android.data.groupchat.GroupMemberManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.extension.call.CallExtensionProvider;
import com.dorrotro.android.data.extension.chat_notification.ChatNotificationExtension;
import com.dorrotro.android.data.extension.chat_notification.ChatNotificationExtensionProvider;
import com.dorrotro.android.data.extension.encryption.EncryptionExtension;
import com.dorrotro.android.data.extension.group_notification.GroupAvatarNotifyExtension;
import com.dorrotro.android.data.extension.group_notification.GroupNotifyExtension;
import com.dorrotro.android.data.extension.groupchat.Groupchat;
import com.dorrotro.android.data.extension.groupchat.GroupchatProvider;
import com.dorrotro.android.data.extension.reliablemessagedelivery.StanzaIdElement;
import com.dorrotro.android.data.extension.reliablemessagedelivery.StanzaIdProvider;
import com.dorrotro.android.data.extension.reliablemessagedelivery.TimeElement;
import com.dorrotro.android.data.extension.reliablemessagedelivery.TimeProvider;
import com.dorrotro.android.data.extension.reply.ReplyComment;
import com.dorrotro.android.data.extension.tag.Tag;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.roster.PresenceManager;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.utils.AppBlockCanaryContext;
import com.dorrotro.android.utils.MyCustomCrashHandler;
import com.github.moduth.blockcanary.BlockCanary;

import org.jivesoftware.smack.provider.ProviderManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's Application: the instance everything reaches through getInstance(), the UI thread,
 * and what is set up once as the app starts.
 */
public class Application extends android.app.Application {

    /**
     * Null until onCreate runs, so getInstance() gives a usable value only after the Application
     * has been created.
     */
    private static Application instance;

    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread whichever
     * thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Background work of the app, one task at a time in order. */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /** Work the user asked for, apart from the app's own queue so that it doesn't wait behind it. */
    private final ExecutorService backgroundUserRequestExecutor = Executors.newSingleThreadExecutor();
    /**
     * A cached pool, so network requests run side by side, each on an idle or new thread, rather
     * than queuing behind each other.
     */
    private final ExecutorService backgroundNetworkUserRequestExecutor = Executors.newCachedThreadPool();
    /**
     * Keyed by listener interface, with each listener held at most once per key. Every access
     * synchronizes on the map itself.
     */
    private final Map<Class<?>, Collection<Object>> uiListeners = new HashMap<>();
    /** The data layer's managers, which get the events of the listener types they implement. */
    private final List<Object> managers = new ArrayList<>();
    /**
     * Volatile so that a thread other than the main one sees the write made at the end of
     * onCreate.
     */
    private volatile boolean initialized;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything below, so code reached from the rest of onCreate can use
        // getInstance().
        instance = this;
        // The previous default handler is passed into the new one.
        Thread.setDefaultUncaughtExceptionHandler(new MyCustomCrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
        BlockCanary.install(this, new AppBlockCanaryContext()).start();
        // Providers are registered before onLoad connects any account, so extension elements parse
        // into the app's types from the first stanza.
        addProviders();
        // The order of these calls is the order in which getManagers returns the managers.
        addManager(AccountManager.getInstance());
        addManager(RosterManager.getInstance());
        addManager(PresenceManager.getInstance());
        addManager(VCardManager.getInstance());
        addManager(AvatarManager.getInstance());
        addManager(BlockingManager.getInstance());
        addManager(BookmarksManager.getInstance());
        addManager(KeyManager.getInstance());
        addManager(ChatManager.getInstance());
        addManager(GroupchatUserManager.getInstance());
        addManager(GroupMemberManager.getInstance());
        addManager(NextMamManager.getInstance());
        addManager(CallManager.getInstance());
        // Runs only after every manager is added, because creating accounts calls into the roster,
        // presence and group chat managers.
        AccountManager.getInstance().onLoad();
        KeyManager.getInstance().onPreInitialize();
        GroupMemberManager.getInstance().onPreInitialize();
        // Reached only when every step above returns; an exception earlier leaves the flag false.
        initialized = true;
    }

    public void addManager(Object manager) {
        synchronized (managers) {
            managers.add(manager);
        }
    }

    /** The managers that implement the type. */
    public <T> Collection<T> getManagers(Class<T> cls) {
        // Builds a new list under the lock, in registration order. It is empty when no manager is
        // an instance of the type.
        List<T> found = new ArrayList<>();
        synchronized (managers) {
            for (Object manager : managers) {
                if (cls.isInstance(manager)) found.add(cls.cast(manager));
            }
        }
        return found;
    }

    /** True once the app's start-up is done. */
    public boolean isInitialized() {
        return initialized;
    }

    /** Smack hands each of these elements to the app's own type. */
    private static void addProviders() {
        ProviderManager.addExtensionProvider(ChatNotificationExtension.ELEMENT_NOTIFICATION, ChatNotificationExtension.NAMESPACE, new ChatNotificationExtensionProvider());
        ProviderManager.addExtensionProvider(GroupNotifyExtension.ELEMENT_GROUP_NOTIFICATION, GroupNotifyExtension.NAMESPACE, new GroupNotifyExtension.Provider());
        ProviderManager.addExtensionProvider(GroupAvatarNotifyExtension.ELEMENT_AVATAR, GroupAvatarNotifyExtension.NAMESPACE_AVATAR, new GroupAvatarNotifyExtension.Provider());
        ProviderManager.addExtensionProvider(ReplyComment.ELEMENT, ReplyComment.NAMESPACE, new ReplyComment.Provider());
        ProviderManager.addExtensionProvider(EncryptionExtension.ELEMENT_ENCRYPTION, EncryptionExtension.NAMESPACE, new EncryptionExtension.Provider());
        ProviderManager.addExtensionProvider(CallExtension.ELEMENT_CALL, CallExtension.NAMESPACE, new CallExtensionProvider());
        ProviderManager.addExtensionProvider(Tag.ELEMENT, Tag.NAMESPACE, new Tag.Provider());
        ProviderManager.addExtensionProvider(Groupchat.ELEMENT, Groupchat.NAMESPACE, new GroupchatProvider());
        ProviderManager.addExtensionProvider(StanzaIdElement.ELEMENT, StanzaIdElement.NAMESPACE, new StanzaIdProvider());
        ProviderManager.addExtensionProvider(TimeElement.ELEMENT, TimeElement.NAMESPACE, new TimeProvider());
        ProviderManager.addExtensionProvider(RetractMessage.ELEMENT, RetractMessage.NAMESPACE, new RetractMessage.Provider());
    }

    public <T> void addUIListener(Class<T> cls, T listener) {
        synchronized (uiListeners) {
            Collection<Object> listeners = uiListeners.get(cls);
            // The first listener for a type creates that type's list. The contains check, which
            // compares by equals, keeps duplicates out.
            if (listeners == null) {
                listeners = new ArrayList<>();
                uiListeners.put(cls, listeners);
            }
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }

    public <T> void removeUIListener(Class<T> cls, T listener) {
        synchronized (uiListeners) {
            Collection<Object> listeners = uiListeners.get(cls);
            // Removing a listener or type that was never registered does nothing, and an emptied
            // list stays in the map.
            if (listeners != null) listeners.remove(listener);
        }
    }

    /** A copy of the listeners registered for the type, safe to walk while they change. */
    @SuppressWarnings("unchecked")
    public <T> Collection<T> getUIListeners(Class<T> cls) {
        synchronized (uiListeners) {
            Collection<Object> listeners = uiListeners.get(cls);
            // A type that was never registered gets the shared immutable empty list.
            return listeners == null ? Collections.<T>emptyList() : new ArrayList<>((Collection<T>) listeners);
        }
    }

    /** Tells the user of an error, by its string resource. */
    public void onError(final int resourceId) {
        // Toasts must be shown on the main thread, so calls from background threads are posted
        // there.
        runOnUiThread(() -> Toast.makeText(this, resourceId, Toast.LENGTH_LONG).show());
    }

    public void onError(NetworkException networkException) {
        onError(networkException.getResourceId());
    }

    public void runInBackground(Runnable runnable) {
        // submit returns a Future that is discarded, so an exception thrown by the task is
        // captured in it and does not reach the uncaught-exception handler.
        backgroundExecutor.submit(runnable);
    }

    public void runInBackgroundUserRequest(Runnable runnable) {
        backgroundUserRequestExecutor.submit(runnable);
    }

    public void runInBackgroundNetworkUserRequest(Runnable runnable) {
        backgroundNetworkUserRequestExecutor.submit(runnable);
    }

    public void runOnUiThread(final Runnable runnable) {
        // On the main thread the runnable finishes before this returns. From any other thread it
        // is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
