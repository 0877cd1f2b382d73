package com.dorrotro.android.data;

import android.os.Handler;
import android.os.Looper;

import com.dorrotro.android.data.extension.call.CallExtension;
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
import com.dorrotro.android.utils.AppBlockCanaryContext;
import com.dorrotro.android.utils.MyCustomCrashHandler;
import com.github.moduth.blockcanary.BlockCanary;

import org.jivesoftware.smack.provider.ProviderManager;

/**
 * The app's Application: the instance everything reaches through getInstance(), the UI thread,
 * and what is set up once as the app starts.
 */
public class Application extends android.app.Application {

    private static Application instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(new MyCustomCrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
        BlockCanary.install(this, new AppBlockCanaryContext()).start();
        addProviders();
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
    }

    public void runOnUiThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
