/*
 * Routes each per-type persistence operation for a fixed set of 37 Realm model classes to the
 * proxy class of that model type. Each method either receives a model class or derives one from an
 * object, compares it against the listed classes by exact equality in one fixed order, and
 * forwards to the static method of the same purpose on that class's proxy, casting any result back
 * to the caller's type. MODEL_CLASSES, the schema map and every dispatch chain list the same 37
 * classes. A class present in one of them but absent from another would pass one step and fail a
 * later one. The class has no instance fields: the only shared state is the immutable class set
 * and, during newInstance, the object context taken from BaseRealm. Classes that match no branch
 * end in the exception from getMissingProxyClassException, and no listed class is treated as
 * embedded.
 */
package io.realm;

import android.util.JsonReader;

import com.dorrotro.android.data.notification.custom_notification.NotifyPrefsRealm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the 37 model classes this mediator handles. It is built once when the class is
     * initialized and is never changed afterwards. Every dispatch chain below must recognise
     * exactly these classes. A class added here without a matching branch in each method would be
     * reported by getModelClasses and would then fail with the missing-proxy exception at its
     * first per-type operation.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 37 matches the number of additions below. java.util.HashSet rounds the capacity
        // up to a table of 64 buckets with the default 0.75 load factor, which gives a resize
        // threshold of 48. All 37 additions therefore fit without rehashing, and a few more
        // classes would still fit before a resize.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(37);
        // The order of these additions has no effect on the result. The backing HashSet does not
        // keep insertion order, so code that iterates getModelClasses must not assume this
        // sequence, even though the dispatch chains below happen to follow it.
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class);
        // Only model classes go into this set, never proxies. Each class still needs a proxy whose
        // name follows the pattern used by every chain: a model a.b.C pairs with
        // io.realm.a_b_CRealmProxy.
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class);
        modelClasses.add(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class);
        // This is the one model class from a different package, so it is referenced by its short
        // name through the import. Its proxy, named with the same dot-to-underscore rule, carries
        // the notification.custom_notification path instead of database.realmobjects.
        modelClasses.add(NotifyPrefsRealm.class);
        // Wrapping the set in Collections.unmodifiableSet makes add or remove through
        // getModelClasses throw UnsupportedOperationException. The local modelClasses reference
        // goes out of scope when this block ends, so nothing else can change the underlying set
        // either.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a map from each model class to the object schema its proxy expects, by calling each
     * proxy's static getExpectedObjectSchemaInfo. The map is rebuilt on every call. The keys are
     * the same 37 classes as MODEL_CLASSES, so this map and getModelClasses agree on membership. A
     * new HashMap is allocated per call, so a caller may modify the returned map without affecting
     * later calls, at the cost of rebuilding all 37 entries each time.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like MODEL_CLASSES: 37 is requested, 64 buckets are allocated and the threshold is
        // 48, so the 37 puts below never trigger a rehash.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(37);
        // Proxy names follow one pattern across this file. A model class a.b.C maps to
        // io.realm.a_b_CRealmProxy, so renaming or moving a model class changes the proxy name
        // that every branch refers to.
        infoMap.put(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        // Each value comes from a static call on the proxy class, so the mediator obtains schema
        // info without instantiating any proxy. It only pairs the value with the class literal
        // used as the key.
        infoMap.put(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        // The key is the same class literal that the dispatch chains compare against, so a lookup
        // by the class a caller passes elsewhere finds exactly this entry.
        infoMap.put(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class, io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        // NotifyPrefsRealm keeps its short name as the key through the import. Its proxy is
        // spelled with its own package path, following the same naming rule as the other entries.
        infoMap.put(NotifyPrefsRealm.class, io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.getExpectedObjectSchemaInfo());
        // Returned as a plain mutable HashMap, not wrapped like MODEL_CLASSES. Iteration order
        // follows HashMap, not the order of the puts above.
        return infoMap;
    }

    /**
     * Creates the ColumnInfo for one model class against the given OsSchemaInfo by delegating to
     * the static createColumnInfo on that class's proxy. Only schemaInfo reaches the proxy; clazz
     * serves solely to choose the branch. The result is typed only as ColumnInfo here.
     * copyOrUpdate, however, expects the schema's column info for each class to be that class's
     * own per-proxy subclass and downcasts it, so the two must stay consistent per class.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass guard runs before any comparison, so an argument it rejects
        // never reaches the chain. The chain calls clazz.equals, so a null clazz that got past
        // this guard would fail there with NullPointerException.
        checkClass(clazz);

        // Branches test class identity with equals, not isAssignableFrom. A subclass of a listed
        // model, including its proxy class, matches no branch and ends at
        // getMissingProxyClassException, so callers must pass the model class itself.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        // The proxy's createColumnInfo is static, so no proxy instance is involved. The mediator
        // keeps nothing from one call to the next.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        // ChatNotificationsPreferencesRealmObject is tested before ChatRealmObject. Matching is by
        // equality and not by name prefix, so swapping these two branches would not change which
        // one a class selects.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        // MessageRealmObject is the 14th test in this chain, so 13 comparisons fail before it
        // matches. Its position affects only the number of equals calls, not the result.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        // RoomUserInfoRealmObject and RoomRealmObject share a name prefix but are distinct Class
        // objects, so each class reaches only its own branch and its own column info.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        // SyncStateRealmObject and SyncInfoRealmObject differ only in the middle of their names.
        // Exact equality keeps each class tied to its own proxy.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
            return io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        // This is the last of 37 branches. A NotifyPrefsRealm lookup performs 37 equals
        // comparisons before it matches, whereas AccountRealmObject at the top needs one.
        if (clazz.equals(NotifyPrefsRealm.class)) {
            return io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when clazz equals none of the 37 classes. The inherited helper builds the
        // exception and this line throws it, so the method never returns null.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a model class to a fixed string equal to its simple name. Each branch writes the string
     * out literally instead of calling clazz.getSimpleName(), so renaming a Java class leaves its
     * string unchanged until the literal here is edited to match. Like createColumnInfo, this
     * method validates with checkClass first and throws the missing-proxy exception for any class
     * outside the list.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Same guard as in createColumnInfo. An argument it rejects fails in the inherited check
        // rather than reaching the missing-proxy throw at the end.
        checkClass(clazz);

        // Example: AccountRealmObject.class returns "AccountRealmObject" after one comparison. No
        // package prefix is included, so the 37 simple names must stay distinct from one another
        // for these strings to identify a single class.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
            return "AccountRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
            return "AttachmentRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
            return "AvatarRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
            return "ChatNotificationsPreferencesRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
            return "ChatRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
            return "CircleRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
            return "ContactRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
            return "DiscoveryInfoRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
            return "EmailRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
            return "ForwardIdRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
            return "GroupchatUserRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
            return "GroupMemberRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
            return "KeyRealmObject";
        }
        // Example: MessageRealmObject.class fails 13 comparisons and returns "MessageRealmObject"
        // at the 14th.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
            return "MessageRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
            return "MucRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
            return "NotificationChatRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
            return "NotificationMessageRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
            return "NotificationStateRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
            return "OtrRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
            return "PatreonGoalRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
            return "PatreonRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
            return "PhraseNotificationRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
            return "PushLogRecordRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
            return "RecentSearchRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
            return "ResourceRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
            return "RoomRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
            return "RoomUserInfoRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
            return "SocialBindingRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
            return "StatusRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
            return "SyncInfoRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
            return "SyncStateRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
            return "VCardRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
            return "DorrotroAccountRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
            return "XMPPAccountSettingsRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
            return "XMPPUserRealmObject";
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
            return "XTokenRealmObject";
        }
        // NotifyPrefsRealm also returns just its simple name, so its different package plays no
        // part in the string. Only updateEmbeddedObject spells out its full package path.
        if (clazz.equals(NotifyPrefsRealm.class)) {
            return "NotifyPrefsRealm";
        }
        // Classes outside the list throw instead of falling back to clazz.getSimpleName(), so a
        // class outside the list never receives a made-up name.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates a new proxy instance of the requested model class bound to an existing row. It does
     * not pass the realm, row, column info, default-value flag and excluded fields as constructor
     * arguments. Instead it stores them in the context object from BaseRealm.objectContext,
     * constructs the proxy with its no-argument constructor, and clears the context in finally.
     * Order matters here: set runs before construction, and clear runs after it on every exit
     * path, including the missing-proxy throw, so a later construction never finds this call's row
     * still stored.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched before the try block, so it is the same object that set and clear
        // act on. Every step after this one sits inside try, so finally resets that context
        // whatever happens.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here. A value of another type
            // throws ClassCastException inside the try, and finally still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Here checkClass runs after the context is set, unlike the other class-keyed methods,
            // where it comes first. It sits inside the try, so a rejected class still leaves the
            // context cleared.
            checkClass(clazz);

            // clazz.cast succeeds because each proxy extends its model class, the same
            // relationship copyOrUpdate and insert rely on when they call getSuperclass on a
            // managed object. The caller receives the proxy typed as E.
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy());
            }
            // Each call constructs a fresh proxy. Nothing is cached or reused across calls to
            // newInstance.
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy());
            }
            // Every branch uses a no-argument constructor. The row, column info, default-value
            // flag and excluded field names intended for the new object are held only in
            // objectContext at this moment.
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy());
            }
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy());
            }
            if (clazz.equals(NotifyPrefsRealm.class)) {
                return clazz.cast(new io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy());
            }
            // This throw is still inside try, so finally clears the context before the exception
            // reaches the caller.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs on normal return and on every exception, including the missing-proxy throw and
            // failures from checkClass or from the cast of baseRealm, so objectContext never keeps
            // the row from this call.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable instance on every call. The set is built once in the static
     * initializer, so the call allocates nothing and callers cannot change the set.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the given Realm, or updates an existing one when update is true. It
     * resolves the model class from the object, reads that class's typed ColumnInfo from
     * realm.getSchema(), and hands both to the proxy's static copyOrUpdate together with the cache
     * and import flags. Unlike the class-keyed methods, it does not call checkClass. A null obj
     * makes instanceof false and then fails at getClass with NullPointerException. The cache map
     * and flags set go to the proxy unchanged; this method neither reads nor clears them.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass()
                : (Class<E>) obj.getClass();

        // Example: an unmanaged AccountRealmObject is not a RealmObjectProxy, so clazz is its own
        // class and this first branch matches. A managed one is an instance of its proxy, whose
        // superclass is the same class, so it matches here too. A non-proxy subclass of a model
        // class resolves to the subclass and matches no branch.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
            // The downcast holds after the equality test, because obj is either exactly this model
            // class or a proxy that extends it.
            com.dorrotro.android.data.database.realmobjects.AccountRealmObject objE = (com.dorrotro.android.data.database.realmobjects.AccountRealmObject) obj;
            // getColumnInfo returns the general ColumnInfo type, which is downcast here to the
            // proxy's AccountRealmObjectColumnInfo. The schema must therefore hold that exact
            // subclass for this class; otherwise the cast throws ClassCastException before any
            // copying starts.
            com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.AccountRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.AccountRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class);
            // update, cache and flags reach the proxy untouched. clazz.cast checks at run time
            // that the proxy's result is an instance of the requested model class before it is
            // returned as E.
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject objE = (com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.AttachmentRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.AttachmentRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        // This method does not check whether obj is already managed or which Realm owns it. It
        // passes obj as given, so that distinction is handled inside the proxy's copyOrUpdate.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.AvatarRealmObject objE = (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.AvatarRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.AvatarRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        // ChatNotificationsPreferencesRealmObject and ChatRealmObject each look up their own
        // ColumnInfo subtype by their own class literal. The two lookups are independent even
        // though the names share a prefix.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject objE = (com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.ChatNotificationsPreferencesRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.ChatNotificationsPreferencesRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.ChatRealmObject objE = (com.dorrotro.android.data.database.realmobjects.ChatRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.ChatRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.ChatRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.CircleRealmObject objE = (com.dorrotro.android.data.database.realmobjects.CircleRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.CircleRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.CircleRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.ContactRealmObject objE = (com.dorrotro.android.data.database.realmobjects.ContactRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.ContactRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.ContactRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject objE = (com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.DiscoveryInfoRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.DiscoveryInfoRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        // Throughout this method, the typed ColumnInfo is the model's simple name plus ColumnInfo,
        // nested in that model's proxy, as with EmailRealmObjectColumnInfo here. The downcast must
        // name the matching pair, or it fails at run time.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.EmailRealmObject objE = (com.dorrotro.android.data.database.realmobjects.EmailRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.EmailRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.EmailRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject objE = (com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.ForwardIdRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.ForwardIdRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject objE = (com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.GroupchatUserRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.GroupchatUserRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject objE = (com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.GroupMemberRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.GroupMemberRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.KeyRealmObject objE = (com.dorrotro.android.data.database.realmobjects.KeyRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.KeyRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.KeyRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        // Each branch reads column info again from realm.getSchema() on every call, so copying
        // many messages one call at a time repeats this lookup once per object.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.MessageRealmObject objE = (com.dorrotro.android.data.database.realmobjects.MessageRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.MessageRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.MessageRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.MucRealmObject objE = (com.dorrotro.android.data.database.realmobjects.MucRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.MucRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.MucRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject objE = (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.NotificationChatRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.NotificationChatRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject objE = (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.NotificationMessageRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.NotificationMessageRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject objE = (com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.NotificationStateRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.NotificationStateRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.OtrRealmObject objE = (com.dorrotro.android.data.database.realmobjects.OtrRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.OtrRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.OtrRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject objE = (com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.PatreonGoalRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.PatreonGoalRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.PatreonRealmObject objE = (com.dorrotro.android.data.database.realmobjects.PatreonRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.PatreonRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.PatreonRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject objE = (com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.PhraseNotificationRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.PhraseNotificationRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject objE = (com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.PushLogRecordRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.PushLogRecordRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject objE = (com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.RecentSearchRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.RecentSearchRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.ResourceRealmObject objE = (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.ResourceRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.ResourceRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        // RoomRealmObject and RoomUserInfoRealmObject fetch their own column info by their own
        // class literals, so a copy of one never uses the other's layout.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.RoomRealmObject objE = (com.dorrotro.android.data.database.realmobjects.RoomRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.RoomRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.RoomRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject objE = (com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.RoomUserInfoRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.RoomUserInfoRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject objE = (com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.SocialBindingRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.SocialBindingRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.StatusRealmObject objE = (com.dorrotro.android.data.database.realmobjects.StatusRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.StatusRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.StatusRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject objE = (com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.SyncInfoRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.SyncInfoRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject objE = (com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.SyncStateRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.SyncStateRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        // VCardRealmObject follows the same three steps as every branch: cast obj, fetch and
        // downcast the column info, then delegate and cast the result back to E.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.VCardRealmObject objE = (com.dorrotro.android.data.database.realmobjects.VCardRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.VCardRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.VCardRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject objE = (com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.DorrotroAccountRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.DorrotroAccountRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject objE = (com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.XMPPAccountSettingsRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.XMPPAccountSettingsRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject objE = (com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.XMPPUserRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.XMPPUserRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
            com.dorrotro.android.data.database.realmobjects.XTokenRealmObject objE = (com.dorrotro.android.data.database.realmobjects.XTokenRealmObject) obj;
            com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.XTokenRealmObjectColumnInfo columnInfo = (com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.XTokenRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        // The final branch is reached after 36 failed comparisons for NotifyPrefsRealm. Its
        // ColumnInfo subtype, NotifyPrefsRealmColumnInfo, is nested in the proxy named after the
        // notification package.
        if (clazz.equals(NotifyPrefsRealm.class)) {
            NotifyPrefsRealm objE = (NotifyPrefsRealm) obj;
            com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.NotifyPrefsRealmColumnInfo columnInfo = (com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.NotifyPrefsRealmColumnInfo) realm.getSchema().getColumnInfo(NotifyPrefsRealm.class);
            return clazz.cast(io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.copyOrUpdate(realm, columnInfo, objE, update, cache, flags));
        }
        // Reached when the resolved class is none of the 37, for example a non-proxy subclass of a
        // listed model or some other RealmModel implementation. Nothing has been copied on this
        // path.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Inserts one object into the Realm through the matching proxy's static insert and returns
     * nothing. The class is resolved as in copyOrUpdate, and no checkClass call is made, so a null
     * object fails at getClass with NullPointerException. The caller's cache map is passed
     * straight through. The collection variant below builds a fresh map per call instead, so
     * entries carry over between separate single inserts only when the caller reuses the same map.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<RealmModel>) object.getClass().getSuperclass()
                : (Class<RealmModel>) object.getClass();

        // Unlike the returning methods, this chain is one if/else-if ladder ending in an else that
        // throws. Exactly one proxy insert runs, or the exception is thrown, after at most 37
        // comparisons.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.AccountRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.ChatRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.CircleRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.ContactRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.EmailRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.KeyRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
            // MessageRealmObject sits 14th in the ladder, so inserting one message first compares
            // clazz against 13 other classes. The position changes only the number of equals
            // calls, never the outcome.
            io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.MessageRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.MucRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.OtrRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.PatreonRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.RoomRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
            // This method returns no value. Any exception raised inside the proxy insert
            // propagates to the caller unchanged.
            io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.StatusRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.VCardRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.XTokenRealmObject) object, cache);
        } else if (clazz.equals(NotifyPrefsRealm.class)) {
            // NotifyPrefsRealm is last and matches after 36 failed comparisons.
            io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.insert(realm, (NotifyPrefsRealm) object, cache);
        } else {
            // Classes resolved outside the list end here. Nothing has been written on this path,
            // because no proxy insert has run.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, using the class of its first element to pick one proxy for all
     * elements. The first element goes through that proxy's single-object insert. If more remain,
     * the same iterator, already advanced past the first element, is handed to the proxy's
     * iterator-based insert, so this method neither inserts an element twice nor skips one. An
     * empty collection performs no insert and throws nothing. Later elements are not re-dispatched
     * by class, so a collection that mixes model types sends them all to the first element's
     * proxy.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both stages. The second stage relies on it having consumed exactly
        // one element, the one dispatched by the first ladder.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Capacity is objects.size(). For a list of 10 elements, HashMap rounds the requested 10
        // up to 16 buckets with threshold 12. The map is local to this call and shared between
        // both stages, and it is discarded when the method returns.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips the whole block: no class is resolved, no proxy is called and
        // no exception is thrown. A null first element, by contrast, passes this test and then
        // fails at getClass with NullPointerException.
        if (iterator.hasNext()) {
            //  We access the first element to figure out the concrete type of the object we are dealing with.
            object = iterator.next();
            // This cast is correct because obj is either generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            // From here on, clazz describes the first element only. Both this ladder and the
            // second one below dispatch on that single value.
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
                // The first element is inserted on its own through the single-object insert, using
                // the freshly created cache.
                io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.AccountRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.ChatRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.CircleRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.ContactRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.EmailRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.KeyRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.MessageRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.MucRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.OtrRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.PatreonRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.RoomRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.StatusRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.VCardRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.insert(realm, (com.dorrotro.android.data.database.realmobjects.XTokenRealmObject) object, cache);
            } else if (clazz.equals(NotifyPrefsRealm.class)) {
                io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.insert(realm, (NotifyPrefsRealm) object, cache);
            } else {
                // If the first element's class is outside the list, this throws before any element
                // is inserted, and the remaining elements are never visited.
                throw getMissingProxyClassException(clazz);
            }
            // For a single-element collection this test is false, and the method returns after the
            // one insert above. For three elements, the iterator still holds two, and both go to
            // the proxy in one call.
            if (iterator.hasNext()) {
                // This second ladder compares the same clazz again rather than reusing the proxy
                // chosen by the first one, so both ladders must list the same classes in step. A
                // class present in the first but not the second would insert the first element and
                // then throw.
                if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
                    // The iterator-based insert receives the same iterator and the same cache map,
                    // so it continues from the second element and works with the map the first
                    // insert already used.
                    io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
                    // The iterator form is a separate static method on the proxy from the
                    // single-object form called in the first ladder, so each proxy has to provide
                    // both.
                    io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NotifyPrefsRealm.class)) {
                    // For a NotifyPrefsRealm collection, all remaining elements are handed to its
                    // proxy here.
                    io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This else cannot be reached with the current lists. clazz has already
                    // matched a branch of the first ladder, which lists the same 37 classes, or
                    // the method would have thrown there.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Dispatches exactly like the single-object insert but calls each proxy's insertOrUpdate. This
     * method passes identical arguments and resolves the class identically, so any difference from
     * insert comes from the proxies. The caller owns the cache map. A null object fails at
     * getClass with NullPointerException, because no checkClass guard runs first.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<RealmModel>) object.getClass().getSuperclass()
                : (Class<RealmModel>) object.getClass();

        // This ladder ends in an else that throws, so each call runs exactly one proxy
        // insertOrUpdate or throws without writing anything.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
            // AccountRealmObject is matched first. The cast of object here mirrors the one in
            // insert and holds for the same reason.
            io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.AccountRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.ChatRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.CircleRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.ContactRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.EmailRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.KeyRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.MessageRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.MucRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.OtrRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.PatreonRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.RoomRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.StatusRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.VCardRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject) object, cache);
        } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
            io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.XTokenRealmObject) object, cache);
        } else if (clazz.equals(NotifyPrefsRealm.class)) {
            // This is the last of 37 branches: NotifyPrefsRealm matches after 36 failed
            // comparisons, as in every ladder of this file.
            io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.insertOrUpdate(realm, (NotifyPrefsRealm) object, cache);
        } else {
            // Reached only for a resolved class outside the list, before any proxy call, so
            // nothing has been written.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, with the same two-stage structure as the collection
     * insert. The first element picks the proxy and is handled singly, then the rest of the shared
     * iterator goes to that proxy's iterator-based insertOrUpdate. An empty collection does
     * nothing. A null first element throws NullPointerException at getClass. Elements after the
     * first are not re-dispatched by class.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A new cache is made per call, sized to the collection. It does not belong to the caller,
        // so nothing recorded in it outlives this call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Everything, including class resolution, sits inside this test, so an empty collection
        // returns without resolving a class or touching the Realm.
        if (iterator.hasNext()) {
            //  We access the first element to figure out the concrete type of the object we are dealing with.
            object = iterator.next();
            // This cast is correct because obj is either generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                    ? (Class<RealmModel>) object.getClass().getSuperclass()
                    : (Class<RealmModel>) object.getClass();

            // clazz comes from the first element alone and drives both ladders below.
            if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
                // The first element goes through the single-object insertOrUpdate with the local
                // cache before the iterator form sees the rest.
                io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.AccountRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.ChatRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.CircleRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.ContactRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.EmailRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.KeyRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.MessageRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.MucRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.OtrRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.PatreonRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.RoomRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.StatusRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.VCardRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject) object, cache);
            } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
                io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.insertOrUpdate(realm, (com.dorrotro.android.data.database.realmobjects.XTokenRealmObject) object, cache);
            } else if (clazz.equals(NotifyPrefsRealm.class)) {
                io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.insertOrUpdate(realm, (NotifyPrefsRealm) object, cache);
            } else {
                // Throws before any element is written when the first element's class is outside
                // the list.
                throw getMissingProxyClassException(clazz);
            }
            // Example: for a collection of four XTokenRealmObject elements, one is handled by the
            // single-object call above, and the iterator then yields the other three to the
            // proxy's iterator form in one call.
            if (iterator.hasNext()) {
                // This ladder mirrors the first. Because the first ladder would already have
                // thrown for a class outside the list, the final else here cannot be reached with
                // the current lists, but the two ladders must still be edited together.
                if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
                    io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NotifyPrefsRealm.class)) {
                    // The final branch hands the rest of the iterator to the NotifyPrefsRealm
                    // proxy.
                    io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object of the requested class from an org.json JSONObject, or creates-or-updates
     * it when update is true, by delegating to the proxy's static createOrUpdateUsingJsonObject.
     * The class comes from the caller, not from the JSON data, and checkClass validates it before
     * dispatch. A JSONException raised while the proxy reads the object propagates unchanged, as
     * the throws clause allows. The result is cast to E through clazz.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Guard first, as in the other class-keyed methods, so a rejected class fails before any
        // JSON is read.
        checkClass(clazz);

        // json and update pass to the proxy as given. Which fields are read, and how update is
        // honoured, is decided by each proxy; this method adds only the dispatch and the final
        // cast.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // MessageRealmObject is 14th: 13 comparisons fail before this one matches.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(NotifyPrefsRealm.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // A class outside the list throws before any proxy reads the JSON object.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates one object of the requested class from an android.util.JsonReader by calling the
     * proxy's static createUsingJsonStream. Unlike the JSONObject variant, it takes no update
     * flag, and its checked failure is IOException rather than JSONException. The reader is passed
     * by reference, so reading advances the caller's reader. This method does not reset the
     * reader, whether the proxy returns or throws partway through.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before the reader is touched, so a rejected class leaves the reader's position
        // unchanged.
        checkClass(clazz);

        // Each call returns a single object. Reading several objects means calling this once per
        // object, with the reader positioned at each one in turn.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
            // The new object is cast to E. If the proxy throws IOException midway, the exception
            // propagates, and the reader stays wherever the proxy stopped.
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(NotifyPrefsRealm.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        // A class outside the list throws without advancing the reader, because no proxy has read
        // from it.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Makes an unmanaged copy of a managed object, bounded by maxDepth, through the proxy's static
     * createDetachedCopy. The class is taken only from the superclass of realmObject's runtime
     * class, so realmObject must be a proxy instance. An unmanaged model instance would resolve to
     * its parent type, which matches a branch only if that parent is itself one of the listed
     * classes. No checkClass guard runs, and a null realmObject fails at getClass.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Each branch passes the literal 0 as the starting depth for the top-level object,
        // together with maxDepth. For maxDepth 2, for example, the proxy starts at level 0 of a
        // limit of 2; how deeper levels are counted is left to the proxy.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AccountRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.AccountRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
            // The cast of realmObject to AttachmentRealmObject holds because realmObject is a
            // proxy that extends that type.
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.AvatarRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ChatNotificationsPreferencesRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.ChatRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.CircleRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.ContactRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.EmailRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.KeyRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
            // The same cache map goes into every branch, so a caller may reuse one map across
            // calls. This method neither clears nor inspects it.
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.MessageRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.MucRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.OtrRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.PatreonRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.ResourceRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RoomRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.RoomRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_RoomUserInfoRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SocialBindingRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_StatusRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.StatusRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SyncInfoRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_SyncStateRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_VCardRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.VCardRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_DorrotroAccountRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XMPPAccountSettingsRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XMPPUserRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_database_realmobjects_XTokenRealmObjectRealmProxy.createDetachedCopy((com.dorrotro.android.data.database.realmobjects.XTokenRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(NotifyPrefsRealm.class)) {
            return clazz.cast(io.realm.com_dorrotro_android_data_notification_custom_notification_NotifyPrefsRealmRealmProxy.createDetachedCopy((NotifyPrefsRealm) realmObject, 0, maxDepth, cache));
        }
        // Reached when the resolved superclass is none of the 37 classes, which is where a
        // non-proxy argument ends unless it extends another listed model class.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reports whether a model class is embedded. Every one of the 37 listed classes returns false,
     * so no type in this module is embedded. Any other class throws the missing-proxy exception
     * rather than returning false. No checkClass guard runs first, so a null clazz fails at the
     * first equals call with NullPointerException.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Each branch returns a constant, and all 37 constants are false, so the only outcomes of
        // this method are false and the exception.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
            return false;
        }
        // MessageRealmObject, like every class here, is a top-level type. updateEmbeddedObject
        // below rejects it, consistent with this answer.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
            return false;
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
            return false;
        }
        // NotifyPrefsRealm is last, and it is not embedded either.
        if (clazz.equals(NotifyPrefsRealm.class)) {
            return false;
        }
        // Only classes outside the list reach this throw; every listed class has already returned
        // false.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Updates a managed embedded object from an unmanaged one. Because isEmbedded answers false
     * for every listed class, each branch throws the not-embedded exception naming that class, and
     * classes outside the list throw the missing-proxy exception, so the method never returns
     * normally. The class is read from managedObject's superclass, so managedObject must be a
     * proxy. The parameters realm, unmanagedObject, cache and flags are never read.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // managedObject is a RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        // The exception carries the fully qualified class name as a literal string, so the message
        // includes the package. These literals are typed out by hand and must follow any move or
        // rename of a class.
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AccountRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.AccountRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.AvatarRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.ChatRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.CircleRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.ContactRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.DiscoveryInfoRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.EmailRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.EmailRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.KeyRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.KeyRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MessageRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.MessageRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.MucRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.MucRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.NotificationStateRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.OtrRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.OtrRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PatreonRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.PatreonRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.PhraseNotificationRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.ResourceRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.RoomRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.SocialBindingRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.StatusRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.StatusRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.SyncInfoRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.SyncStateRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.VCardRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.VCardRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.DorrotroAccountRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.XMPPAccountSettingsRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.XMPPUserRealmObject");
        }
        if (clazz.equals(com.dorrotro.android.data.database.realmobjects.XTokenRealmObject.class)) {
            throw getNotEmbeddedClassException("com.dorrotro.android.data.database.realmobjects.XTokenRealmObject");
        }
        if (clazz.equals(NotifyPrefsRealm.class)) {
            // The NotifyPrefsRealm literal uses its own package path,
            // notification.custom_notification, which differs from the database.realmobjects path
            // used in every other branch.
            throw getNotEmbeddedClassException("com.dorrotro.android.data.notification.custom_notification.NotifyPrefsRealm");
        }
        // Reached for a managed object whose superclass is none of the 37 classes.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the constant true. No field or argument influences the value, so every call on this
     * module gives the same answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
