/*
 * Binds the MucRealmObject model to one table row and moves its data between unmanaged objects,
 * JSON and the database. Instance accessors read and write the row's columns through a ProxyState.
 * Static helpers do the rest: they copy unmanaged objects in (copyOrUpdate hands off to copy or
 * update), bulk-insert them (insert, insertOrUpdate), build them from JSON, and copy managed
 * objects back out (createDetachedCopy). A proxy takes its realm, row and column keys from
 * BaseRealm.objectContext during construction, so every place here that creates one sets that
 * context first and clears it afterwards. Chat and avatar lists are handled by calling the
 * matching proxy class for each element, with an identity cache passed along so an object reached
 * twice is written once and cycles end.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorrotro.android.data.database.realmobjects.AvatarRealmObject;
import com.dorrotro.android.data.database.realmobjects.ChatRealmObject;
import com.dorrotro.android.data.database.realmobjects.MucRealmObject;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy extends MucRealmObject
        implements RealmObjectProxy, com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface {

    /**
     * Holds the column keys for the six persisted fields, looked up by name in the opened schema.
     * Every proxy of one Realm instance can share one of these and read keys from it instead of
     * resolving names on each access.
     */
    static final class MucRealmObjectColumnInfo extends ColumnInfo {
        /**
         * Each key comes from addColumnDetails against the live schema, so the values depend on
         * the opened file rather than being fixed numbers.
         */
        long idColKey;
        long accountJidColKey;
        long contactJidColKey;
        long mucNameColKey;
        long chatsColKey;
        long avatarsColKey;

        /**
         * The count passed to super is six, one for each addColumnDetails call below; a new
         * persisted field needs both a new call and a larger count.
         */
        MucRealmObjectColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MucRealmObject");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.accountJidColKey = this.addColumnDetails("accountJid", "accountJid", objectSchemaInfo);
            this.contactJidColKey = this.addColumnDetails("contactJid", "contactJid", objectSchemaInfo);
            this.mucNameColKey = this.addColumnDetails("mucName", "mucName", objectSchemaInfo);
            this.chatsColKey = this.addColumnDetails("chats", "chats", objectSchemaInfo);
            this.avatarsColKey = this.addColumnDetails("avatars", "avatars", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the base class receives the mutable flag, and
         * the key fields are then copied one by one by copy(src, dst).
         */
        MucRealmObjectColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns an independent copy, so changing keys on the copy leaves this instance
         * unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MucRealmObjectColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this subclass, so passing column info for another model type
         * fails with ClassCastException instead of copying the wrong keys.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            MucRealmObjectColumnInfo src = (MucRealmObjectColumnInfo) rawSrc;
            MucRealmObjectColumnInfo dst = (MucRealmObjectColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.accountJidColKey = src.accountJidColKey;
            dst.contactJidColKey = src.contactJidColKey;
            dst.mucNameColKey = src.mucNameColKey;
            dst.chatsColKey = src.chatsColKey;
            dst.avatarsColKey = src.avatarsColKey;
        }
    }

    private static final String NO_ALIAS = "";

    /**
     * Set only in realm$injectObjectContext and then read by every accessor for its column keys.
     */
    private MucRealmObjectColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded-field list that each accessor checks;
     * it is null until realm$injectObjectContext runs.
     */
    private ProxyState<MucRealmObject> proxyState;
    /**
     * Lazily filled by realmGet$chats and then returned on later calls, so all callers share one
     * live list over the row's link column.
     */
    private RealmList<ChatRealmObject> chatsRealmList;
    /**
     * Lazily filled by realmGet$avatars, on the same terms as chatsRealmList.
     */
    private RealmList<AvatarRealmObject> avatarsRealmList;

    /**
     * Relies on proxyState already being set when this body runs, because the call below would
     * otherwise throw NullPointerException. Once it runs, setters stop taking the construction
     * path.
     */
    com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to whatever realm, row and column info the shared object context holds at
     * the moment of the call.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call is ignored, so a proxy stays tied to the first row it was bound to.
        if (this.proxyState != null) {
            return;
        }

        // The context must have been filled by the caller beforehand (newProxyInstance,
        // copyOrUpdate and createOrUpdateUsingJsonObject do this), or the cast and row reads below
        // pick up stale or empty data.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MucRealmObjectColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MucRealmObject>(this);
        proxyState.setRealm$realm(context.getRealm());
        // The row stays fixed for the proxy's lifetime; all getters and setters go through it.
        proxyState.setRow$realm(context.getRow());
        // These two flags only matter while the object is still under construction; the list
        // setters read them to decide whether to write or to skip.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads straight from the row on each call, so the value reflects the latest state of the row
     * in this Realm rather than a cached field.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // checkIfValid runs before the row is touched, so a Realm that cannot be used here throws
        // before any read happens.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed when the row is created (createObjectInternal,
     * createRowWithPrimaryKey or OsObjectBuilder), so there is nothing left to write here.
     */
    public void realmSet$id(String value) {
        // During construction the call is silently ignored, so setting id from a model constructor
        // does not throw.
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid(); //NOSONAR
        // Outside construction any attempt throws, even when the value equals the current key.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$accountJid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountJidColKey);
    }

    /**
     * Has two paths: during construction it writes a default value straight through the table, and
     * afterwards it writes through the row once the Realm has been checked.
     */
    public void realmSet$accountJid(String value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted (for example when binding an existing row in
            // copyOrUpdate), values set during construction are dropped so they cannot overwrite
            // stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is used directly here without checkIfValid, because the object is still
            // being bound.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The final true marks the write as a default value, unlike the plain row setters
                // used after construction.
                row.getTable().setNull(columnInfo.accountJidColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.accountJidColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid(); //NOSONAR
        // A null value clears the column with setNull instead of passing null to setString.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountJidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.accountJidColKey, value);
        }
    }

    /**
     * Same read path as realmGet$id, for the contactJid column.
     */
    @SuppressWarnings("cast")
    public String realmGet$contactJid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contactJidColKey);
    }

    /**
     * Same two-path write as realmSet$accountJid, applied to the contactJid column.
     */
    public void realmSet$contactJid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contactJidColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.contactJidColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid(); //NOSONAR
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contactJidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contactJidColKey, value);
        }
    }

    /**
     * Same read path as realmGet$id, for the mucName column.
     */
    @SuppressWarnings("cast")
    public String realmGet$mucName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mucNameColKey);
    }

    /**
     * Same two-path write as realmSet$accountJid, applied to the mucName column.
     */
    public void realmSet$mucName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mucNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.mucNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid(); //NOSONAR
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mucNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mucNameColKey, value);
        }
    }

    /**
     * Returns a live RealmList backed by the row's link list. Adding to or removing from it
     * changes the stored links directly, within a write transaction.
     */
    public RealmList<ChatRealmObject> realmGet$chats() {
        proxyState.getRealm$realm().checkIfValid(); //NOSONAR
        // use the cached value if available
        if (chatsRealmList != null) {
            return chatsRealmList;
        } else {
            // getModelList gives the native link list for this row and column, and the RealmList
            // wraps it without copying any elements.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.chatsColKey);
            chatsRealmList = new RealmList<ChatRealmObject>(ChatRealmObject.class, osList, proxyState.getRealm$realm());
            return chatsRealmList;
        }
    }

    /**
     * Replaces the stored links with the given list. During construction it first makes every
     * element managed, and then it always falls through to the common write path below.
     */
    public void realmSet$chats(RealmList<ChatRealmObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field listed as excluded, such as chats when JSON supplies it in
            // createOrUpdateUsingJsonObject, is left for the JSON code to fill, so no default is
            // written here.
            if (proxyState.getExcludeFields$realm().contains("chats")) {
                return;
            }
            // Elements must be managed before their row keys can be read below, so unmanaged items
            // are copied in with copyToRealmOrUpdate. Null and already-managed items are kept as
            // they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ChatRealmObject> original = value;
                value = new RealmList<ChatRealmObject>();
                for (ChatRealmObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealmOrUpdate matches an existing chat by its key or creates one,
                        // and the returned managed object takes the place of the unmanaged item in
                        // the list.
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.chatsColKey);
        // The current link count is read before writing, because it decides between overwriting in
        // place and rebuilding.
        int objectCount = (int) osList.size();

        // Example: the stored list holds 3 links. A new list of 3 overwrites indexes 0 to 2 with
        // setRow, while a new list of 2 or 4 clears all links and appends each element with
        // addRow.
        if (value != null && value.size() == objectCount) {
            // Same length: overwrite each element in place
            int new_obj_count = value.size();
            for (int i = 0; i < new_obj_count; i++) {
                ChatRealmObject linkedObject = value.get(i);
                // An element that is not a valid managed object of this Realm is rejected here,
                // before the cast to RealmObjectProxy on the next line reads its row key.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Also reached with a null value, so null empties the stored list instead of leaving
            // the old links.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int new_obj_count = value.size();
            for (int i = 0; i < new_obj_count; i++) {
                ChatRealmObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Works like realmGet$chats, caching a live list over the avatars link column.
     */
    public RealmList<AvatarRealmObject> realmGet$avatars() {
        proxyState.getRealm$realm().checkIfValid(); //NOSONAR
        // use the cached value if available
        if (avatarsRealmList != null) {
            return avatarsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.avatarsColKey);
            avatarsRealmList = new RealmList<AvatarRealmObject>(AvatarRealmObject.class, osList, proxyState.getRealm$realm());
            return avatarsRealmList;
        }
    }

    /**
     * Works like realmSet$chats for the avatars column: it makes elements managed during
     * construction, then overwrites in place when the lengths match and otherwise clears and
     * re-adds.
     */
    public void realmSet$avatars(RealmList<AvatarRealmObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("avatars")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<AvatarRealmObject> original = value;
                value = new RealmList<AvatarRealmObject>();
                for (AvatarRealmObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.avatarsColKey);
        int objectCount = (int) osList.size();

        if (value != null && value.size() == objectCount) {
            // Same length: overwrite each element in place
            int new_obj_count = value.size();
            for (int i = 0; i < new_obj_count; i++) {
                AvatarRealmObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int new_obj_count = value.size();
            for (int i = 0; i < new_obj_count; i++) {
                AvatarRealmObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table layout this class expects; it is sized for six persisted properties and
     * no computed ones, matching the six add calls that follow.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MucRealmObject", false, 6, 0);
        // id is the only property flagged as primary key (first boolean true). All lookups by id
        // in this class search this column.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "accountJid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "contactJid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mucName", RealmFieldType.STRING, false, false, false);
        // Link list columns name their target model, ChatRealmObject here and AvatarRealmObject
        // below, rather than taking a storage type for the elements.
        builder.addPersistedLinkProperty("", "chats", RealmFieldType.LIST, "ChatRealmObject");
        builder.addPersistedLinkProperty("", "avatars", RealmFieldType.LIST, "AvatarRealmObject");
        return builder.build();
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * A new column-info object is made for each schema passed in, because the keys differ between
     * opened files.
     */
    public static MucRealmObjectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MucRealmObjectColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "MucRealmObject";
    }

    /**
     * Holds the same table name used in createExpectedObjectSchemaInfo and getSimpleClassName, so
     * the three must change together.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MucRealmObject";
    }

    /**
     * Either finds the row whose id equals the JSON id (when update is true) or creates a new row
     * with that id, then copies over only the keys the JSON contains. Nested chat and avatar
     * objects are handled recursively with the same update flag.
     */
    @SuppressWarnings("cast")
    public static MucRealmObject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the list fields the JSON will fill, so object creation skips writing defaults
        // for them; there are at most two, chats and avatars.
        final List<String> excludeFields = new ArrayList<String>(2);
        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(MucRealmObject.class);
            long pkColumnKey = ((MucRealmObjectColumnInfo) realm.getSchema().getColumnInfo(MucRealmObject.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json isNull also returns true when the key is absent, so an update with no id at
            // all searches for the row whose key is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // A match binds a proxy to that row with default values turned off, so nothing is
            // reset while the proxy is built.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binding happens inside try/finally so the shared context is cleared even
                    // when construction throws, and no later proxy picks up this row by mistake.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MucRealmObject.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. In that case a new object is created and
        // the JSON must contain an id key.
        if (obj == null) {
            if (json.has("chats")) {
                excludeFields.add("chats");
            }
            if (json.has("avatars")) {
                excludeFields.add("avatars");
            }
            // createObjectInternal receives the key value plus the excluded-list names, so list
            // defaults are skipped only for lists the JSON is about to set.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy) realm.createObjectInternal(MucRealmObject.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy) realm.createObjectInternal(MucRealmObject.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Without an id key no row can be created, so the method throws before touching
                // the Realm.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface objProxy = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) obj;
        // Each scalar is written only when its key is present, so on an updated row any field
        // missing from the JSON keeps its stored value; an explicit JSON null clears it.
        if (json.has("accountJid")) {
            if (json.isNull("accountJid")) {
                objProxy.realmSet$accountJid(null);
            } else {
                objProxy.realmSet$accountJid((java.lang.String) json.getString("accountJid"));
            }
        }
        if (json.has("contactJid")) {
            if (json.isNull("contactJid")) {
                objProxy.realmSet$contactJid(null);
            } else {
                objProxy.realmSet$contactJid((java.lang.String) json.getString("contactJid"));
            }
        }
        if (json.has("mucName")) {
            if (json.isNull("mucName")) {
                objProxy.realmSet$mucName(null);
            } else {
                objProxy.realmSet$mucName((java.lang.String) json.getString("mucName"));
            }
        }
        // A JSON null for chats empties the list through the setter, while an array replaces the
        // whole list.
        if (json.has("chats")) {
            if (json.isNull("chats")) {
                objProxy.realmSet$chats(null);
            } else {
                // The list is cleared first, so the result holds exactly the array's elements in
                // order. Example: stored [a, b, c] with JSON [d, e] ends as [d, e].
                objProxy.realmGet$chats().clear();
                JSONArray array = json.getJSONArray("chats");
                for (int i = 0; i < array.length(); i++) {
                    // Each element becomes a managed chat through the chat proxy's own JSON
                    // method, and the same update flag lets existing chats with a matching key be
                    // updated rather than duplicated.
                    ChatRealmObject item = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$chats().add(item);
                }
            }
        }
        if (json.has("avatars")) {
            if (json.isNull("avatars")) {
                objProxy.realmSet$avatars(null);
            } else {
                objProxy.realmGet$avatars().clear();
                JSONArray array = json.getJSONArray("avatars");
                for (int i = 0; i < array.length(); i++) {
                    AvatarRealmObject item = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$avatars().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged MucRealmObject and then copies the result into the
     * Realm in one step. Unlike the JSONObject variant, it always matches an existing row by id
     * instead of taking an update flag.
     */
    @SuppressWarnings("cast")
    public static MucRealmObject createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields are collected on a plain object first, because the id is only known once it has
        // been read from the stream and the managed row is keyed by it.
        MucRealmObject obj = new MucRealmObject();
        final com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface objProxy = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        // Names may arrive in any order; each branch reads its value fully, so the reader is
        // positioned at the next name when the loop repeats.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token; without it the reader would still sit on
                    // the value and the next nextName call would fail.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                }
                // The flag is also set when id is an explicit null, so a null key passes the check
                // below and only a missing id key is rejected.
                jsonHasPrimaryKey = true;
            } else if (name.equals("accountJid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$accountJid(null);
                } else {
                    objProxy.realmSet$accountJid((java.lang.String) reader.nextString());
                }
            } else if (name.equals("contactJid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$contactJid(null);
                } else {
                    objProxy.realmSet$contactJid((java.lang.String) reader.nextString());
                }
            } else if (name.equals("mucName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mucName(null);
                } else {
                    objProxy.realmSet$mucName((java.lang.String) reader.nextString());
                }
            } else if (name.equals("chats")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$chats(null);
                } else {
                    // A fresh empty list is set first, so the realmGet$chats calls inside the loop
                    // return a list to append to.
                    objProxy.realmSet$chats(new RealmList<ChatRealmObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is read by the chat proxy's stream method, which
                        // advances the same reader past that element.
                        ChatRealmObject item = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$chats().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("avatars")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$avatars(null);
                } else {
                    objProxy.realmSet$avatars(new RealmList<AvatarRealmObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AvatarRealmObject item = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$avatars().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names have their whole value skipped, including nested objects or
                // arrays, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes after endObject, so the reader has already passed the whole object when
        // the exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate stores the collected object, updating a row with the same id if one
        // exists, and returns the managed copy rather than the local object.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Creates a proxy bound to an existing row; the context must be set before the constructor
     * runs, because the constructor reads proxyState.
     */
    static com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        // Bind the row to a new proxy through the shared object context
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Default values are turned off and no fields are excluded, so building the proxy does not
        // change the row.
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(MucRealmObject.class), false, Collections.<String> emptyList());
        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy obj = new com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy();
        // Clearing the context right after construction keeps later proxies from picking up this
        // row by mistake.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given MucRealmObject. An object already managed in this
     * Realm is returned as it is, an object already copied during this call comes from the cache,
     * a row found by id is updated when update is true, and otherwise a new row is copied.
     */
    public static MucRealmObject copyOrUpdate(Realm realm, MucRealmObjectColumnInfo columnInfo, MucRealmObject object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones, even when they
        // come from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object from a Realm on another thread is refused before anything is
                // read from it.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path and same thread means the object already lives in this Realm, so no
                // copy is needed.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed copies made so far, which lets a chat or
        // avatar list that links back to this object reuse the copy instead of recursing forever.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MucRealmObject) cachedRealmObject;
        }

        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy realmObjectCopy = null;
        // canUpdate begins as the caller's flag and falls to false when no row has the id, so the
        // call falls through to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(MucRealmObject.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            String value = ((com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) object).realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // Example: update is true but no row has id "x", so canUpdate turns false and copy
            // creates the row; a row with id "x" instead leads to update.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The found row is bound with default values off, so building the proxy cannot
                    // overwrite stored fields before update writes them.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObjectCopy = new io.realm.com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy();
                    // The source is cached before update runs, so any nested element that refers
                    // back to it resolves to this same managed object.
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy still receives the original update flag, so nested chats and avatars can be updated
        // by key even when this object itself is new.
        return (canUpdate) ? update(realm, columnInfo, realmObjectCopy, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged object. The four string columns go into an
     * OsObjectBuilder, and the two lists are filled on the new row afterwards, element by element.
     */
    public static MucRealmObject copy(Realm realm, MucRealmObjectColumnInfo columnInfo, MucRealmObject newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Repeats the cache check because copy can also be reached without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MucRealmObject) cachedRealmObject;
        }
        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface unmanagedSource = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) newObject;
        Table table = realm.getTable(MucRealmObject.class);
        // The import flags go to the builder, so they govern how the values below are written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.accountJidColKey, unmanagedSource.realmGet$accountJid());
        builder.addString(columnInfo.contactJidColKey, unmanagedSource.realmGet$contactJid());
        builder.addString(columnInfo.mucNameColKey, unmanagedSource.realmGet$mucName());

        // Create the object and cache it before its lists are filled
        UncheckedRow row = builder.createNewObject();
        // The new row is bound to a proxy and cached right away; a nested element that links back
        // to this object then reuses it instead of creating a second row.
        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        RealmList<ChatRealmObject> chatsList = unmanagedSource.realmGet$chats();
        // A null list on the source leaves the new row's list empty, since the loop only runs for
        // a non-null list.
        if (chatsList != null) {
            RealmList<ChatRealmObject> chatsRealmList = realmObjectCopy.realmGet$chats();
            // Clearing drops any links the new row may already have, so the result holds exactly
            // the source elements.
            chatsRealmList.clear();
            for (int i = 0; i < chatsList.size(); i++) {
                ChatRealmObject chatsItem = chatsList.get(i);
                // A cache hit reuses the managed copy, so the same chat listed twice links to one
                // row twice instead of copying it again.
                ChatRealmObject cachechats = (ChatRealmObject) cache.get(chatsItem);
                if (cachechats != null) {
                    chatsRealmList.add(cachechats);
                } else {
                    // Missing items are copied or updated through the chat proxy with the same
                    // cache and flags, so objects shared across the whole graph are copied once.
                    chatsRealmList.add(com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.ChatRealmObjectColumnInfo) realm.getSchema().getColumnInfo(ChatRealmObject.class), chatsItem, update, cache, flags));
                }
            }
        }

        RealmList<AvatarRealmObject> avatarsList = unmanagedSource.realmGet$avatars();
        if (avatarsList != null) {
            RealmList<AvatarRealmObject> avatarsRealmList = realmObjectCopy.realmGet$avatars();
            avatarsRealmList.clear();
            for (int i = 0; i < avatarsList.size(); i++) {
                AvatarRealmObject avatarsItem = avatarsList.get(i);
                AvatarRealmObject cacheavatars = (AvatarRealmObject) cache.get(avatarsItem);
                if (cacheavatars != null) {
                    avatarsRealmList.add(cacheavatars);
                } else {
                    avatarsRealmList.add(com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.AvatarRealmObjectColumnInfo) realm.getSchema().getColumnInfo(AvatarRealmObject.class), avatarsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight through the native table API without building proxies and returns
     * the object's key. A row that already has the same id causes an exception instead of an
     * update.
     */
    public static long insert(Realm realm, MucRealmObject object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed in this Realm is not written again; its existing key is
            // returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MucRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        MucRealmObjectColumnInfo columnInfo = (MucRealmObjectColumnInfo) realm.getSchema().getColumnInfo(MucRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface object_MucRealmObjectRealmProxyInterface = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) object;
        // The id is read before any row exists, because the row is created with its primary key.
        String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a new id creates a row here; for an existing one throwDuplicatePrimaryKeyException
        // is called and insert writes nothing.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the lists are written, so a nested element that links back to
        // this object reuses this key instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$accountJid = object_MucRealmObjectRealmProxyInterface.realmGet$accountJid();
        // Null values are skipped rather than written, leaving the column as it was on the newly
        // created row.
        if (realmGet$accountJid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
        }
        String realmGet$contactJid = object_MucRealmObjectRealmProxyInterface.realmGet$contactJid();
        if (realmGet$contactJid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
        }
        String realmGet$mucName = object_MucRealmObjectRealmProxyInterface.realmGet$mucName();
        if (realmGet$mucName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mucNameColKey, rowIndex, realmGet$mucName, false);
        }

        // A null list is skipped entirely; otherwise every element is appended in order to the new
        // row's link list.
        RealmList<ChatRealmObject> chatsList = object_MucRealmObjectRealmProxyInterface.realmGet$chats();
        if (chatsList != null) {
            OsList chatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chatsColKey);
            for (ChatRealmObject chatsItem : chatsList) {
                // The cache maps source objects to row keys; a miss inserts the chat through its
                // own proxy, which adds it to the cache.
                Long cacheItemIndexchats = cache.get(chatsItem);
                if (cacheItemIndexchats == null) {
                    cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insert(realm, chatsItem, cache);
                }
                chatsOsList.addRow(cacheItemIndexchats);
            }
        }

        RealmList<AvatarRealmObject> avatarsList = object_MucRealmObjectRealmProxyInterface.realmGet$avatars();
        if (avatarsList != null) {
            OsList avatarsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.avatarsColKey);
            for (AvatarRealmObject avatarsItem : avatarsList) {
                Long cacheItemIndexavatars = cache.get(avatarsItem);
                if (cacheItemIndexavatars == null) {
                    cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insert(realm, avatarsItem, cache);
                }
                avatarsOsList.addRow(cacheItemIndexavatars);
            }
        }

        // rowIndex holds the key returned by the lookup or by createRowWithPrimaryKey, which is
        // also the value stored in the cache.
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, column info and key column are looked up once, and then each
     * object goes through the same steps as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MucRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        MucRealmObjectColumnInfo columnInfo = (MucRealmObjectColumnInfo) realm.getSchema().getColumnInfo(MucRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        MucRealmObject object = null;
        while (objects.hasNext()) {
            object = (MucRealmObject) objects.next();
            // An object already in the cache was written earlier in this batch, or reached as a
            // nested element, so it is skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            // Managed objects from this Realm are not written again; their keys are cached so
            // later links to them resolve.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface object_MucRealmObjectRealmProxyInterface = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) object;
            String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // As with the single-object insert, a duplicate id ends the batch with an
                // exception, and objects already written stay in the table.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$accountJid = object_MucRealmObjectRealmProxyInterface.realmGet$accountJid();
            if (realmGet$accountJid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
            }
            String realmGet$contactJid = object_MucRealmObjectRealmProxyInterface.realmGet$contactJid();
            if (realmGet$contactJid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
            }
            String realmGet$mucName = object_MucRealmObjectRealmProxyInterface.realmGet$mucName();
            if (realmGet$mucName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mucNameColKey, rowIndex, realmGet$mucName, false);
            }

            RealmList<ChatRealmObject> chatsList = object_MucRealmObjectRealmProxyInterface.realmGet$chats();
            if (chatsList != null) {
                OsList chatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chatsColKey);
                for (ChatRealmObject chatsItem : chatsList) {
                    Long cacheItemIndexchats = cache.get(chatsItem);
                    if (cacheItemIndexchats == null) {
                        cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insert(realm, chatsItem, cache);
                    }
                    chatsOsList.addRow(cacheItemIndexchats);
                }
            }

            RealmList<AvatarRealmObject> avatarsList = object_MucRealmObjectRealmProxyInterface.realmGet$avatars();
            if (avatarsList != null) {
                OsList avatarsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.avatarsColKey);
                for (AvatarRealmObject avatarsItem : avatarsList) {
                    Long cacheItemIndexavatars = cache.get(avatarsItem);
                    if (cacheItemIndexavatars == null) {
                        cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insert(realm, avatarsItem, cache);
                    }
                    avatarsOsList.addRow(cacheItemIndexavatars);
                }
            }

        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of rejected. Every
     * column and both lists are written, so afterwards the row matches the object exactly.
     */
    public static long insertOrUpdate(Realm realm, MucRealmObject object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MucRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        MucRealmObjectColumnInfo columnInfo = (MucRealmObjectColumnInfo) realm.getSchema().getColumnInfo(MucRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface object_MucRealmObjectRealmProxyInterface = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) object;
        String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing id creates a row; an existing one is reused without error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before the children are written, so cycles resolve to this key.
        cache.put(object, rowIndex);
        String realmGet$accountJid = object_MucRealmObjectRealmProxyInterface.realmGet$accountJid();
        if (realmGet$accountJid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
        } else {
            // Null is written explicitly here, unlike insert, because a reused row may still hold
            // an old value that must be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.accountJidColKey, rowIndex, false);
        }
        String realmGet$contactJid = object_MucRealmObjectRealmProxyInterface.realmGet$contactJid();
        if (realmGet$contactJid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contactJidColKey, rowIndex, false);
        }
        String realmGet$mucName = object_MucRealmObjectRealmProxyInterface.realmGet$mucName();
        if (realmGet$mucName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mucNameColKey, rowIndex, realmGet$mucName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mucNameColKey, rowIndex, false);
        }

        // The native list is opened before the source list is read, because its current size
        // decides between overwriting in place and rebuilding.
        OsList chatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chatsColKey);
        RealmList<ChatRealmObject> chatsList = object_MucRealmObjectRealmProxyInterface.realmGet$chats();
        // Example: the row links 2 chats and the object lists 2, so both slots are overwritten
        // with setRow; if the object lists 3, or none (null), the links are removed and the new
        // ones appended.
        if (chatsList != null && chatsList.size() == chatsOsList.size()) {
            // Same length: overwrite each element in place
            int objects = chatsList.size();
            for (int i = 0; i < objects; i++) {
                ChatRealmObject chatsItem = chatsList.get(i);
                Long cacheItemIndexchats = cache.get(chatsItem);
                if (cacheItemIndexchats == null) {
                    cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insertOrUpdate(realm, chatsItem, cache);
                }
                chatsOsList.setRow(i, cacheItemIndexchats);
            }
        } else {
            // A null source list ends here with no links, so null and an empty list both leave the
            // row's list empty.
            chatsOsList.removeAll();
            if (chatsList != null) {
                for (ChatRealmObject chatsItem : chatsList) {
                    Long cacheItemIndexchats = cache.get(chatsItem);
                    if (cacheItemIndexchats == null) {
                        cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insertOrUpdate(realm, chatsItem, cache);
                    }
                    chatsOsList.addRow(cacheItemIndexchats);
                }
            }
        }

        OsList avatarsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.avatarsColKey);
        RealmList<AvatarRealmObject> avatarsList = object_MucRealmObjectRealmProxyInterface.realmGet$avatars();
        if (avatarsList != null && avatarsList.size() == avatarsOsList.size()) {
            // Same length: overwrite each element in place
            int objects = avatarsList.size();
            for (int i = 0; i < objects; i++) {
                AvatarRealmObject avatarsItem = avatarsList.get(i);
                Long cacheItemIndexavatars = cache.get(avatarsItem);
                if (cacheItemIndexavatars == null) {
                    cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insertOrUpdate(realm, avatarsItem, cache);
                }
                avatarsOsList.setRow(i, cacheItemIndexavatars);
            }
        } else {
            avatarsOsList.removeAll();
            if (avatarsList != null) {
                for (AvatarRealmObject avatarsItem : avatarsList) {
                    Long cacheItemIndexavatars = cache.get(avatarsItem);
                    if (cacheItemIndexavatars == null) {
                        cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insertOrUpdate(realm, avatarsItem, cache);
                    }
                    avatarsOsList.addRow(cacheItemIndexavatars);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It does the shared lookups once and runs the per-object steps
     * of the single-object version for each object not already cached or managed in this Realm.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MucRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        MucRealmObjectColumnInfo columnInfo = (MucRealmObjectColumnInfo) realm.getSchema().getColumnInfo(MucRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        MucRealmObject object = null;
        // Each element is cast to MucRealmObject, so an iterator that yields another model type
        // throws ClassCastException partway through the batch.
        while (objects.hasNext()) {
            object = (MucRealmObject) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface object_MucRealmObjectRealmProxyInterface = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) object;
            String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$accountJid = object_MucRealmObjectRealmProxyInterface.realmGet$accountJid();
            if (realmGet$accountJid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accountJidColKey, rowIndex, false);
            }
            String realmGet$contactJid = object_MucRealmObjectRealmProxyInterface.realmGet$contactJid();
            if (realmGet$contactJid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contactJidColKey, rowIndex, false);
            }
            String realmGet$mucName = object_MucRealmObjectRealmProxyInterface.realmGet$mucName();
            if (realmGet$mucName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mucNameColKey, rowIndex, realmGet$mucName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mucNameColKey, rowIndex, false);
            }

            OsList chatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chatsColKey);
            RealmList<ChatRealmObject> chatsList = object_MucRealmObjectRealmProxyInterface.realmGet$chats();
            if (chatsList != null && chatsList.size() == chatsOsList.size()) {
                // Same length: overwrite each element in place
                int objectsCount = chatsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    ChatRealmObject chatsItem = chatsList.get(i);
                    Long cacheItemIndexchats = cache.get(chatsItem);
                    if (cacheItemIndexchats == null) {
                        cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insertOrUpdate(realm, chatsItem, cache);
                    }
                    chatsOsList.setRow(i, cacheItemIndexchats);
                }
            } else {
                chatsOsList.removeAll();
                if (chatsList != null) {
                    for (ChatRealmObject chatsItem : chatsList) {
                        Long cacheItemIndexchats = cache.get(chatsItem);
                        if (cacheItemIndexchats == null) {
                            cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insertOrUpdate(realm, chatsItem, cache);
                        }
                        chatsOsList.addRow(cacheItemIndexchats);
                    }
                }
            }

            OsList avatarsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.avatarsColKey);
            RealmList<AvatarRealmObject> avatarsList = object_MucRealmObjectRealmProxyInterface.realmGet$avatars();
            if (avatarsList != null && avatarsList.size() == avatarsOsList.size()) {
                // Same length: overwrite each element in place
                int objectsCount = avatarsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    AvatarRealmObject avatarsItem = avatarsList.get(i);
                    Long cacheItemIndexavatars = cache.get(avatarsItem);
                    if (cacheItemIndexavatars == null) {
                        cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insertOrUpdate(realm, avatarsItem, cache);
                    }
                    avatarsOsList.setRow(i, cacheItemIndexavatars);
                }
            } else {
                avatarsOsList.removeAll();
                if (avatarsList != null) {
                    for (AvatarRealmObject avatarsItem : avatarsList) {
                        Long cacheItemIndexavatars = cache.get(avatarsItem);
                        if (cacheItemIndexavatars == null) {
                            cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insertOrUpdate(realm, avatarsItem, cache);
                        }
                        avatarsOsList.addRow(cacheItemIndexavatars);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy that goes down the link lists at most maxDepth levels. Example:
     * with maxDepth 1 called at depth 0, the copy gets its chats and avatars, and those children
     * are copied at depth 1 with their own lists cut off.
     */
    public static MucRealmObject createDetachedCopy(MucRealmObject realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, null is returned, and the caller adds that
        // null to its list.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed source to its unmanaged copy and the lowest depth it was
        // copied at, so shared objects and cycles yield one copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MucRealmObject unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MucRealmObject();
            // The new copy is cached before its fields and lists are filled, so a cycle back to
            // this object returns it instead of recursing.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // The cached copy is reused as it is when it was filled at this depth or a
                // shallower one, so it is already at least as deep as this call could make it.
                return (MucRealmObject) cachedObject.object;
            }
            // Example: with maxDepth 2, a copy first made at depth 2 has null lists; meeting the
            // object again at depth 1 refills the same instance with lists one level deeper and
            // records minDepth 1.
            unmanagedObject = (MucRealmObject) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface unmanagedCopy = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) unmanagedObject;
        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface realmSource = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id((java.lang.String) realmSource.realmGet$id());
        unmanagedCopy.realmSet$accountJid((java.lang.String) realmSource.realmGet$accountJid());
        unmanagedCopy.realmSet$contactJid((java.lang.String) realmSource.realmGet$contactJid());
        unmanagedCopy.realmSet$mucName((java.lang.String) realmSource.realmGet$mucName());

        // Deep copy of chats
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null, not to an empty list, which separates a
            // cut-off list from one that really is empty.
            unmanagedCopy.realmSet$chats(null);
        } else {
            RealmList<ChatRealmObject> managedchatsList = ((com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) realmObject).realmGet$chats();
            RealmList<ChatRealmObject> unmanagedchatsList = new RealmList<ChatRealmObject>();
            unmanagedCopy.realmSet$chats(unmanagedchatsList);
            // Children are copied one level deeper with the same cache, so the limit counts from
            // the first call.
            int nextDepth = currentDepth + 1;
            int size = managedchatsList.size();
            for (int i = 0; i < size; i++) {
                ChatRealmObject item = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.createDetachedCopy(managedchatsList.get(i), nextDepth, maxDepth, cache);
                unmanagedchatsList.add(item);
            }
        }

        // Deep copy of avatars
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$avatars(null);
        } else {
            RealmList<AvatarRealmObject> managedavatarsList = ((com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) realmObject).realmGet$avatars();
            RealmList<AvatarRealmObject> unmanagedavatarsList = new RealmList<AvatarRealmObject>();
            unmanagedCopy.realmSet$avatars(unmanagedavatarsList);
            int nextDepth = currentDepth + 1;
            int size = managedavatarsList.size();
            for (int i = 0; i < size; i++) {
                AvatarRealmObject item = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.createDetachedCopy(managedavatarsList.get(i), nextDepth, maxDepth, cache);
                unmanagedavatarsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row bound to realmObject with every value from newObject. The
     * builder collects all columns, and each list element becomes managed through copyOrUpdate
     * first, before one write applies everything.
     */
    static MucRealmObject update(Realm realm, MucRealmObjectColumnInfo columnInfo, MucRealmObject realmObject, MucRealmObject newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface realmObjectTarget = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) realmObject;
        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface unmanagedSource = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface) newObject;
        Table table = realm.getTable(MucRealmObject.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // id is written too; the row was found by this same value, so the key itself does not
        // change.
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.accountJidColKey, unmanagedSource.realmGet$accountJid());
        builder.addString(columnInfo.contactJidColKey, unmanagedSource.realmGet$contactJid());
        builder.addString(columnInfo.mucNameColKey, unmanagedSource.realmGet$mucName());

        // A null source list becomes an empty list below, so the stored links are always replaced
        // and never left as they were.
        RealmList<ChatRealmObject> chatsList = unmanagedSource.realmGet$chats();
        if (chatsList != null) {
            RealmList<ChatRealmObject> chatsManagedCopy = new RealmList<ChatRealmObject>();
            for (int i = 0; i < chatsList.size(); i++) {
                ChatRealmObject chatsItem = chatsList.get(i);
                ChatRealmObject cachechats = (ChatRealmObject) cache.get(chatsItem);
                if (cachechats != null) {
                    chatsManagedCopy.add(cachechats);
                } else {
                    // Unlike copy, nested elements are always passed true for update, so children
                    // with matching keys are overwritten too.
                    chatsManagedCopy.add(com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.ChatRealmObjectColumnInfo) realm.getSchema().getColumnInfo(ChatRealmObject.class), chatsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.chatsColKey, chatsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.chatsColKey, new RealmList<ChatRealmObject>());
        }

        RealmList<AvatarRealmObject> avatarsList = unmanagedSource.realmGet$avatars();
        if (avatarsList != null) {
            RealmList<AvatarRealmObject> avatarsManagedCopy = new RealmList<AvatarRealmObject>();
            for (int i = 0; i < avatarsList.size(); i++) {
                AvatarRealmObject avatarsItem = avatarsList.get(i);
                AvatarRealmObject cacheavatars = (AvatarRealmObject) cache.get(avatarsItem);
                if (cacheavatars != null) {
                    avatarsManagedCopy.add(cacheavatars);
                } else {
                    avatarsManagedCopy.add(com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.AvatarRealmObjectColumnInfo) realm.getSchema().getColumnInfo(AvatarRealmObject.class), avatarsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.avatarsColKey, avatarsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.avatarsColKey, new RealmList<AvatarRealmObject>());
        }

        // Nothing is written before this call; all collected columns and lists are applied to the
        // existing object together.
        builder.updateExistingTopLevelObject();
        // The proxy bound in copyOrUpdate is returned; it was not rebuilt, because the row it
        // points to is the same one.
        return realmObject;
    }

    /**
     * Example of the result: MucRealmObject =
     * proxy[{id:a},{accountJid:null},{contactJid:b},{mucName:null},{chats:RealmList<ChatRealmObject>[2]},{avatars:RealmList<AvatarRealmObject>[0]}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, because the getters below call checkIfValid, which would throw for a
        // deleted object or a closed Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MucRealmObject = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountJid:");
        stringBuilder.append(realmGet$accountJid() != null ? realmGet$accountJid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contactJid:");
        stringBuilder.append(realmGet$contactJid() != null ? realmGet$contactJid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mucName:");
        stringBuilder.append(realmGet$mucName() != null ? realmGet$mucName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chats:");
        // Lists show only their size, so printing never walks into the linked objects.
        stringBuilder.append("RealmList<ChatRealmObject>[").append(realmGet$chats().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatars:");
        stringBuilder.append("RealmList<AvatarRealmObject>[").append(realmGet$avatars().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other proxies and the Realm helpers access to this object's realm and row; callers
     * above use it to read an element's row key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the row, from file path, table name and object key, rather than the
     * field values. Two proxies for the same row therefore hash alike, and editing a field leaves
     * the hash unchanged.
     */
    @Override
    public int hashCode() {
        // The realm and row must be set, so this only works on a bound proxy.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The XOR with the upper 32 bits folds the whole long key into the int. Example: key 5 has
        // zero upper bits, so 5 is added unchanged.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point to the same row in the same file, at the same
     * frozen state and the same Realm version. hashCode uses a subset of these inputs, so equal
     * proxies always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of instanceof, so a proxy never equals a plain
        // MucRealmObject even when the field values match.
        if (o == null || getClass() != o.getClass()) return false;

        com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy aMucRealmObject = (com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aMucRealmObject.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely: two null paths count as equal, and a single null path
        // makes the proxies unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen proxy and a live one are never equal, even for the same row.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different versions, for example two frozen snapshots of one row, are
        // unequal even when nothing in the row changed.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMucRealmObject.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last; by then path, version and table already match, so the
        // key alone identifies the row.
        if (proxyState.getRow$realm().getObjectKey() != aMucRealmObject.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
