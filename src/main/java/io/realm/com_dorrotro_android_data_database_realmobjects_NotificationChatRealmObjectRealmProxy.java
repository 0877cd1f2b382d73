/*
 * Backs the chat notification model with a Realm database row: each proxy instance reads and
 * writes its columns through a ProxyState holding the owning Realm and Row, with column keys
 * resolved once into the nested ColumnInfo. Static helpers move data into and out of the database:
 * copyOrUpdate, copy and update build managed objects with OsObjectBuilder, insert and
 * insertOrUpdate write rows straight through native table calls, the JSON readers build objects
 * from a JSONObject or a streaming JsonReader, and createDetachedCopy makes an unmanaged snapshot
 * down to a chosen depth. The messages list links to NotificationMessageRealmObject rows, so each
 * path hands list items to that class's matching helper and passes along one shared identity
 * cache, which lets a source object that is reached twice map to one row. A proxy can only be
 * built while a per-thread object context is set, because realm$injectObjectContext reads that
 * context during construction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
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

/**
 * Managed subclass of the model: each field getter reads the Row and each setter other than the
 * one for id writes to it. The interface lets the static helpers call the realmGet$ and realmSet$
 * accessors the same way on managed proxies and on plain model instances cast to it.
 */
public class com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy extends com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject
    implements RealmObjectProxy, com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface {

    /**
     * Holds the native column key of each of the seven persisted properties, looked up by name in
     * the schema, so the accessors can address a row cell by key instead of by name on every call.
     */
    static final class NotificationChatRealmObjectColumnInfo extends ColumnInfo {
        long idColKey;
        long accountColKey;
        long userColKey;
        long notificationIDColKey;
        long chatTitleColKey;
        long isGroupChatColKey;
        long messagesColKey;

        NotificationChatRealmObjectColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 sizes the base for seven columns. It matches the seven addColumnDetails calls
            // below and the seven persisted properties added in createExpectedObjectSchemaInfo, so
            // adding a property means changing all three together.
            super(7);
            // The lookup uses the internal class name, which has to be the same string used in
            // createExpectedObjectSchemaInfo, getSimpleClassName and ClassNameHelper, or the
            // schema lookup would not find this table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NotificationChatRealmObject");
            // Each call passes the Java field name and the internal column name, which are
            // identical here because no property is renamed, and stores the key that comes back in
            // the matching field.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.accountColKey = addColumnDetails("account", "account", objectSchemaInfo);
            this.userColKey = addColumnDetails("user", "user", objectSchemaInfo);
            this.notificationIDColKey = addColumnDetails("notificationID", "notificationID", objectSchemaInfo);
            this.chatTitleColKey = addColumnDetails("chatTitle", "chatTitle", objectSchemaInfo);
            this.isGroupChatColKey = addColumnDetails("isGroupChat", "isGroupChat", objectSchemaInfo);
            this.messagesColKey = addColumnDetails("messages", "messages", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base constructor takes the mutable flag, and
         * copy(src, this) then fills in all seven key fields from the source.
         */
        NotificationChatRealmObjectColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new NotificationChatRealmObjectColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this class, so only instances of this ColumnInfo may be
         * passed; another ColumnInfo subclass would throw ClassCastException. Each key field has
         * to be listed here, or a copied ColumnInfo keeps the field's default value instead of the
         * real key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final NotificationChatRealmObjectColumnInfo src = (NotificationChatRealmObjectColumnInfo) rawSrc;
            final NotificationChatRealmObjectColumnInfo dst = (NotificationChatRealmObjectColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.accountColKey = src.accountColKey;
            dst.userColKey = src.userColKey;
            dst.notificationIDColKey = src.notificationIDColKey;
            dst.chatTitleColKey = src.chatTitleColKey;
            dst.isGroupChatColKey = src.isGroupChatColKey;
            dst.messagesColKey = src.messagesColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised; it describes the table layout this proxy expects
     * and is handed out by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column keys of the Realm this proxy belongs to, taken from the thread's object context in
     * realm$injectObjectContext and read by every accessor.
     */
    private NotificationChatRealmObjectColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the backing Row and the construction flags. It stays null until
     * realm$injectObjectContext runs, and every accessor dereferences it without a check.
     */
    private ProxyState<com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject> proxyState;
    /**
     * Lazily built wrapper around the native link list, kept so that repeated realmGet$messages
     * calls return the same RealmList instance.
     */
    private RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> messagesRealmList;

    com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy() {
        // proxyState has no initializer, so it is already non-null here only if
        // realm$injectObjectContext ran during superclass construction while a context was set on
        // this thread. Marking construction finished switches the setters from the default-value
        // path to the normal write path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Repeated calls keep the first context, so the proxy stays bound to the row it was built
        // for even if the method is invoked again later.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context that newProxyInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject set just before invoking the constructor and clear right
        // after it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to carry this class's ColumnInfo; a context set up for
        // another model type would fail here with ClassCastException.
        this.columnInfo = (NotificationChatRealmObjectColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether values assigned by the model's field initializers
        // during construction reach the row, and the exclude list lets specific setters, such as
        // the one for messages, skip their write altogether.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$id() {
        // Each getter first checks that the Realm is still usable from this thread, so a closed
        // Realm or a call from another thread fails before any native row memory is read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(java.lang.String value) {
        // During construction the primary key was already supplied when the row was created, so a
        // value coming from the model's field initializer is ignored instead of overwriting it.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            return;
        }

        // This is the primary key and it's initially set, so we can't change it after the fact.
        proxyState.getRealm$realm().checkIfValid();
        // After construction any assignment fails, even one with the current value, because the
        // primary key is what identifies the row in copyOrUpdate, insert and the JSON readers.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$account() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountColKey);
    }

    @Override
    public void realmSet$account(java.lang.String value) {
        // During construction the value comes from the model's field initializer: it is dropped
        // when the context refuses defaults, and otherwise written through the Table with the
        // trailing flag set to true, which distinguishes it from an explicit assignment.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // account is a nullable column, so a null value is stored as a null cell instead of
            // being rejected.
            if (value == null) {
                row.getTable().setNull(columnInfo.accountColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.accountColKey, row.getObjectKey(), value, true);
            return;
        }

        // Outside construction the write needs a valid Realm on the owning thread; the Row write
        // itself is also where Realm refuses changes made outside a write transaction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.accountColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$user() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userColKey);
    }

    @Override
    public void realmSet$user(java.lang.String value) {
        // Same two-phase logic as realmSet$account, applied to the nullable user column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.userColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$notificationID() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores 64-bit integers and the cast keeps only the low 32 bits, so a larger
        // stored value wraps: 2147483648 would read back as -2147483648.
        return (int) proxyState.getRow$realm().getLong(columnInfo.notificationIDColKey);
    }

    @Override
    public void realmSet$notificationID(int value) {
        // notificationID is a primitive int, so there is no null branch; a default from the field
        // initializer is written the same way as for the string columns.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.notificationIDColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.notificationIDColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$chatTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.chatTitleColKey);
    }

    @Override
    public void realmSet$chatTitle(java.lang.String value) {
        // Same two-phase logic as realmSet$account, applied to the nullable chatTitle column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.chatTitleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.chatTitleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.chatTitleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.chatTitleColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isGroupChat() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isGroupChatColKey);
    }

    @Override
    public void realmSet$isGroupChat(boolean value) {
        // isGroupChat is a primitive boolean, so like notificationID it has no null branch and
        // only the default-acceptance check applies during construction.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isGroupChatColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isGroupChatColKey, value);
    }

    @Override
    public RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> realmGet$messages() {
        // The validity check runs even when a cached list exists, so a closed Realm still makes
        // this call fail.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (messagesRealmList != null) {
            return messagesRealmList;
        } else {
            // The OsList is a view of the link column in the row, so the cached RealmList sees
            // later changes to the row without being rebuilt.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.messagesColKey);
            messagesRealmList = new RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject>(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class, osList, proxyState.getRealm$realm());
            return messagesRealmList;
        }
    }

    @Override
    public void realmSet$messages(RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> value) {
        // During construction the list comes from the model's field initializer; the rest of this
        // branch decides whether that list is written and converts its items before the shared
        // write code below runs.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field named in the exclude list is not written at all;
            // createOrUpdateUsingJsonObject adds messages to that list when the JSON carries it,
            // because the JSON list is applied right after creation.
            if (proxyState.getExcludeFields$realm().contains("messages")) {
                return;
            }
            // An unmanaged default list is rebuilt with managed elements: null items and already
            // managed items are kept as they are, and the rest are copied or updated into this
            // Realm so the link loop below can read their object keys.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> original = value;
                value = new RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject>();
                for (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Both the construction path, when it gets this far, and a normal assignment end up here
        // and write the list into the row's link column.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.messagesColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // Example: a three-item value replacing a three-item list overwrites slots 0, 1 and 2
            // in place, while a two-item value takes the else branch, empties the list and appends
            // two links.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject linkedObject = value.get(i);
                // checkValidObject vets each element before its object key is read, since the cast
                // to RealmObjectProxy on the next line needs a managed proxy.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // The list is emptied before the null check, so assigning null leaves the column as an
            // empty list rather than removing it.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Builds the schema description this class expects to find in a Realm file; the property order
     * and flags here have to agree with the ColumnInfo lookups and the setters' null handling.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 7 matches the seven persisted properties added below, the same count the ColumnInfo
        // constructor passes to its base.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "NotificationChatRealmObject", false, 7, 0);
        // id is the single property flagged as primary key, which is why copyOrUpdate, insert,
        // insertOrUpdate and the JSON readers all look rows up by this column.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "account", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "user", RealmFieldType.STRING, false, false, false);
        // notificationID and isGroupChat pass true in the last flag while the nullable strings
        // pass false; the JSON readers reject a null for exactly these two fields.
        builder.addPersistedProperty("", "notificationID", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "chatTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isGroupChat", RealmFieldType.BOOLEAN, false, false, true);
        // messages is a list of links to the NotificationMessageRealmObject table, so that class
        // has to be part of the same schema for this one to be valid.
        builder.addPersistedLinkProperty("", "messages", RealmFieldType.LIST, "NotificationMessageRealmObject");
        return builder.build();
    }

    /**
     * Returns the expected object schema information corresponding to this class.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves this class's seven column keys against the given schema, producing a fresh
     * ColumnInfo for it.
     */
    public static NotificationChatRealmObjectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NotificationChatRealmObjectColumnInfo(schemaInfo);
    }

    /**
     * Returns the simple (non qualified) class name of the target class, i.e. without package name.
     */
    public static String getSimpleClassName() {
        return "NotificationChatRealmObject";
    }

    /**
     * Exposes the internal table name as a compile-time constant so other code can refer to this
     * table without calling getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "NotificationChatRealmObject";
    }

    /**
     * Applies a JSON object to a managed object. With update set it first looks for an existing
     * row by id and reuses it; otherwise it creates a row keyed by the JSON id. Each key present
     * in the JSON is then written through the proxy setters, keys that are absent leave their
     * column untouched, and a messages array is imported item by item through the message class's
     * own JSON helper with the same update flag.
     */
    @SuppressWarnings("cast")
    public static com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Starts empty and receives messages only when a new object is created and the JSON
        // supplies that field.
        final List<String> excludeFields = new ArrayList<String>(1);
        com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject obj = null;
        if (update) {
            Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
            NotificationChatRealmObjectColumnInfo columnInfo = (NotificationChatRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup, so rowIndex stays NO_MATCH and the object is
            // created below instead of reused.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Setting the context before the constructor and clearing it in finally binds
                    // the new proxy to the found row; the false flag refuses defaults so the
                    // model's field initializers cannot overwrite the stored values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding messages keeps the model's default list from being written while the
            // object is created, since the JSON list replaces it a few lines later anyway.
            if (json.has("messages")) {
                excludeFields.add("messages");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy) realm.createObjectInternal(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy) realm.createObjectInternal(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Without an id key no object can be created, whatever the update flag says, so
                // the import fails before any field is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface objProxy = (com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) obj;
        if (json.has("account")) {
            if (json.isNull("account")) {
                objProxy.realmSet$account(null);
            } else {
                objProxy.realmSet$account((java.lang.String) json.getString("account"));
            }
        }
        if (json.has("user")) {
            if (json.isNull("user")) {
                objProxy.realmSet$user(null);
            } else {
                objProxy.realmSet$user((java.lang.String) json.getString("user"));
            }
        }
        if (json.has("notificationID")) {
            if (json.isNull("notificationID")) {
                // A null for a non-nullable primitive column is rejected before any value is
                // written to the field.
                throw new IllegalArgumentException("Trying to set non-nullable field 'notificationID' to null.");
            } else {
                // getInt also accepts numeric strings and truncates fractions, so both "5" and 5.9
                // store 5.
                objProxy.realmSet$notificationID((int) json.getInt("notificationID"));
            }
        }
        if (json.has("chatTitle")) {
            if (json.isNull("chatTitle")) {
                objProxy.realmSet$chatTitle(null);
            } else {
                objProxy.realmSet$chatTitle((java.lang.String) json.getString("chatTitle"));
            }
        }
        if (json.has("isGroupChat")) {
            if (json.isNull("isGroupChat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isGroupChat' to null.");
            } else {
                objProxy.realmSet$isGroupChat((boolean) json.getBoolean("isGroupChat"));
            }
        }
        if (json.has("messages")) {
            if (json.isNull("messages")) {
                objProxy.realmSet$messages(null);
            } else {
                // The current list is cleared and refilled, so the result holds exactly the JSON
                // items in JSON order; a stored list of four with a two-item array ends up with
                // two.
                objProxy.realmGet$messages().clear();
                JSONArray array = json.getJSONArray("messages");
                for (int i = 0; i < array.length(); i++) {
                    // Each item is created or updated in the same Realm with the same update flag
                    // before it is linked, so the list only ever holds managed objects.
                    com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject item = io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$messages().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged object from a streaming reader and copies or updates it into the Realm
     * in one step at the end. Names it does not know are skipped. Because the object stays
     * unmanaged until the last line, its setters write plain fields, and the messages items are
     * appended as whatever the message class's stream reader returns.
     */
    @SuppressWarnings("cast")
    public static com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject obj = new com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject();
        final com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface objProxy = (com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the reader stays positioned on the next
                    // name before the field is set.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Presence of the key is what counts, not its value: a null id still sets the
                // flag, so the check after endObject fails only when the key never appeared.
                jsonHasPrimaryKey = true;
            } else if (name.equals("account")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$account((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$account(null);
                }
            } else if (name.equals("user")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$user((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$user(null);
                }
            } else if (name.equals("notificationID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing, but the partly built object is
                    // then dropped along with the exception.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notificationID' to null.");
                } else {
                    objProxy.realmSet$notificationID((int) reader.nextInt());
                }
            } else if (name.equals("chatTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$chatTitle((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$chatTitle(null);
                }
            } else if (name.equals("isGroupChat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isGroupChat' to null.");
                } else {
                    objProxy.realmSet$isGroupChat((boolean) reader.nextBoolean());
                }
            } else if (name.equals("messages")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$messages(null);
                } else {
                    // A fresh list is set first so that realmGet$messages on the unmanaged object
                    // returns a list that the items can be appended to.
                    objProxy.realmSet$messages(new RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject item = io.realm.com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$messages().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The primary key check waits until the whole object has been read, because the id may
        // come after the other names in the stream.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate turns the finished unmanaged object, including its messages, into a
        // managed one, updating an existing row that has the same id.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy: the thread context carries the Realm, row and column info
     * into realm$injectObjectContext during construction, with defaults refused so the stored
     * values are kept.
     */
    static com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class), false, Collections.<String>emptyList());
        io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy obj = new io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy();
        // Cleared right after construction so a later unrelated construction on this thread does
        // not pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed counterpart of object in realm. A live proxy from the same file is
     * returned as it is, and one owned by another thread is refused; otherwise the cache is
     * consulted, then with update set an existing row with the same id is updated in place, and in
     * the remaining cases a new row is created by copy.
     */
    public static NotificationChatRealmObject copyOrUpdate(Realm realm, NotificationChatRealmObjectColumnInfo columnInfo, NotificationChatRealmObject object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        boolean canUpdate = update;

        // Frozen objects skip this shortcut and are copied like unmanaged ones, so a frozen
        // snapshot produces a live object in realm.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObjectProxy = (RealmObjectProxy) object;
            if (cachedRealmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Comparing thread ids refuses objects owned by a Realm instance on another thread
                // before any of their fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same file, so the object already lives in this Realm and
                // needs no copy; a different file on the same thread falls through to copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in this call tree, so an
        // object reached twice yields the same managed proxy instead of a second row.
        RealmObjectProxy cachedProxy = (RealmObjectProxy)cache.get(object);
        if (cachedProxy != null) {
            return (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) cachedProxy;
        } else if (canUpdate) {
            Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = table.findFirstString(pkColumnKey, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                return copy(realm, columnInfo, object, update, cache, flags);
            } else {
                try {
                    Row row = table.getUncheckedRow(rowIndex);
                    // The proxy is bound to the existing row and cached before update runs, so
                    // anything in the nested message copies that reaches this source object again
                    // finds it.
                    context.set(realm, row, columnInfo, false, Collections.<String> emptyList());
                    cachedProxy = new io.realm.com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy();
                    cache.put(object, cachedProxy);
                } finally {
                    context.clear();
                }
                // update overwrites every column of the found row from object, including the
                // messages list, and returns the cached proxy.
                return update(realm, columnInfo, (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) cachedProxy, object, cache, flags);
            }
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from newObject's values and returns its proxy. Plain columns go through an
     * OsObjectBuilder and are written in one native step; the messages list is filled afterwards
     * by reusing cached message proxies or copying each item through the message class's
     * copyOrUpdate with the same update flag and cache.
     */
    public static com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject copy(Realm realm, NotificationChatRealmObjectColumnInfo columnInfo, com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObjectProxy = cache.get(newObject);
        if (cachedRealmObjectProxy != null) {
            return (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) cachedRealmObjectProxy;
        }

        final com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface realmObjectSource = (com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) newObject;

        Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.accountColKey, realmObjectSource.realmGet$account());
        builder.addString(columnInfo.userColKey, realmObjectSource.realmGet$user());
        builder.addInteger(columnInfo.notificationIDColKey, realmObjectSource.realmGet$notificationID());
        builder.addString(columnInfo.chatTitleColKey, realmObjectSource.realmGet$chatTitle());
        builder.addBoolean(columnInfo.isGroupChatColKey, realmObjectSource.realmGet$isGroupChat());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance sets the thread context and builds the proxy for the row just created.
        com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> messagesList = realmObjectSource.realmGet$messages();
        // A null source list links nothing and leaves the new row's list as the builder created
        // it.
        if (messagesList != null) {
            RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> messagesRealmList = realmObjectCopy.realmGet$messages();
            // Clearing the new row's list before appending makes it end with exactly the source
            // items in source order.
            messagesRealmList.clear();
            for (int i = 0; i < messagesList.size(); i++) {
                com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject messagesItem = messagesList.get(i);
                com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject cachemessages = (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject) cache.get(messagesItem);
                if (cachemessages != null) {
                    messagesRealmList.add(cachemessages);
                } else {
                    messagesRealmList.add(com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.NotificationMessageRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class), messagesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row without building a proxy and returns its object key. A live proxy
     * from this file returns its own key; otherwise a row is created with the id, an id that
     * already exists is passed to throwDuplicatePrimaryKeyException, and the columns are then set
     * through native table calls. Null strings are simply not written.
     */
    public static long insert(Realm realm, com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm baseRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        long rowIndex = Table.NO_MATCH;
        Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        NotificationChatRealmObjectColumnInfo columnInfo = (NotificationChatRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        java.lang.String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id();
        // A null id skips the lookup, so createRowWithPrimaryKey is asked for a row keyed by null.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id());
        } else {
            // Unlike insertOrUpdate, an id that is already present is not updated; it is reported
            // instead of reusing the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recording the key before the links are written lets any later visit of this object
        // through the same cache reuse the row instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$account = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$account();
        if (realmGet$account != null) {
            // The trailing false marks this as an explicit value, in contrast to the setters'
            // default-value path, which passes true.
            Table.nativeSetString(tableNativePtr, columnInfo.accountColKey, rowIndex, realmGet$account, false);
        }
        String realmGet$user = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$user();
        if (realmGet$user != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userColKey, rowIndex, realmGet$user, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.notificationIDColKey, rowIndex, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$notificationID(), false);
        String realmGet$chatTitle = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$chatTitle();
        if (realmGet$chatTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chatTitleColKey, rowIndex, realmGet$chatTitle, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isGroupChatColKey, rowIndex, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$isGroupChat(), false);

        RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> messagesList = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$messages();
        if (messagesList != null) {
            // Messages are linked in source order; items not yet in the cache are inserted through
            // the message class's insert with the same cache, which returns their keys.
            OsList messagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.messagesColKey);
            for (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject messagesItem : messagesList) {
                Long cacheItemIndexmessages = cache.get(messagesItem);
                if (cacheItemIndexmessages == null) {
                    cacheItemIndexmessages = com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insert(realm, messagesItem, cache);
                }
                messagesOsList.addRow(cacheItemIndexmessages);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are fetched once, then each
     * object not yet in the cache goes through the same steps as the single-object insert. Objects
     * already cached, and live proxies from this file after their key is recorded, are skipped, so
     * an object repeated in the iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        NotificationChatRealmObjectColumnInfo columnInfo = (NotificationChatRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a different model type.
            object = (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    BaseRealm baseRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                java.lang.String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id());
                } else {
                    // As in the single-object insert, an existing id is reported instead of being
                    // updated.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$account = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$account();
                if (realmGet$account != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountColKey, rowIndex, realmGet$account, false);
                }
                String realmGet$user = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$user();
                if (realmGet$user != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userColKey, rowIndex, realmGet$user, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.notificationIDColKey, rowIndex, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$notificationID(), false);
                String realmGet$chatTitle = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$chatTitle();
                if (realmGet$chatTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chatTitleColKey, rowIndex, realmGet$chatTitle, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isGroupChatColKey, rowIndex, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$isGroupChat(), false);

                RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> messagesList = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$messages();
                if (messagesList != null) {
                    OsList messagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.messagesColKey);
                    for (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject messagesItem : messagesList) {
                        Long cacheItemIndexmessages = cache.get(messagesItem);
                        if (cacheItemIndexmessages == null) {
                            cacheItemIndexmessages = com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insert(realm, messagesItem, cache);
                        }
                        messagesOsList.addRow(cacheItemIndexmessages);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * reported. Null strings are written as nulls so old values are cleared, and the messages list
     * is replaced using the same in-place or clear-and-append rule as realmSet$messages.
     */
    public static long insertOrUpdate(Realm realm, com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm baseRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        long rowIndex = Table.NO_MATCH;
        Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        NotificationChatRealmObjectColumnInfo columnInfo = (NotificationChatRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        java.lang.String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id());
        }
        // There is no else branch here: a found row is kept and all of its columns are overwritten
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$account = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$account();
        if (realmGet$account != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountColKey, rowIndex, realmGet$account, false);
        } else {
            // Writing null explicitly matters because the reused row may still hold a value from
            // an earlier write.
            Table.nativeSetNull(tableNativePtr, columnInfo.accountColKey, rowIndex, false);
        }
        String realmGet$user = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$user();
        if (realmGet$user != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userColKey, rowIndex, realmGet$user, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.notificationIDColKey, rowIndex, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$notificationID(), false);
        String realmGet$chatTitle = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$chatTitle();
        if (realmGet$chatTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chatTitleColKey, rowIndex, realmGet$chatTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.chatTitleColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isGroupChatColKey, rowIndex, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$isGroupChat(), false);

        // The link list is opened before the source list is read so their lengths can be compared
        // and the matching rule chosen.
        OsList linkList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.messagesColKey);
        RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> messagesList = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$messages();
        // Example: a two-item source and a two-item stored list overwrite slots 0 and 1 in place;
        // a null source empties the stored list through the else branch.
        if (messagesList != null && messagesList.size() == linkList.size()) {
            int objects = messagesList.size();
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject messagesItem = messagesList.get(i);
                Long cacheItemIndexmessages = cache.get(messagesItem);
                if (cacheItemIndexmessages == null) {
                    // Items are upserted through the message class with the shared cache, so an
                    // item already handled in this call is not written twice.
                    cacheItemIndexmessages = com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insertOrUpdate(realm, messagesItem, cache);
                }
                linkList.setRow(i, cacheItemIndexmessages);
            }
        } else {
            linkList.removeAll();
            if (messagesList != null) {
                for (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject messagesItem : messagesList) {
                    Long cacheItemIndexmessages = cache.get(messagesItem);
                    if (cacheItemIndexmessages == null) {
                        cacheItemIndexmessages = com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insertOrUpdate(realm, messagesItem, cache);
                    }
                    linkList.addRow(cacheItemIndexmessages);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: the same per-object steps with table and column lookups done
     * once before the loop, and cached objects and live proxies from this file skipped as in the
     * bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        NotificationChatRealmObjectColumnInfo columnInfo = (NotificationChatRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject object = null;
        while (objects.hasNext()) {
            object = (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    BaseRealm baseRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                java.lang.String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$account = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$account();
                if (realmGet$account != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountColKey, rowIndex, realmGet$account, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accountColKey, rowIndex, false);
                }
                String realmGet$user = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$user();
                if (realmGet$user != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userColKey, rowIndex, realmGet$user, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.notificationIDColKey, rowIndex, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$notificationID(), false);
                String realmGet$chatTitle = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$chatTitle();
                if (realmGet$chatTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chatTitleColKey, rowIndex, realmGet$chatTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.chatTitleColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isGroupChatColKey, rowIndex, ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$isGroupChat(), false);

                OsList linkList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.messagesColKey);
                RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> messagesList = ((com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) object).realmGet$messages();
                if (messagesList != null && messagesList.size() == linkList.size()) {
                    int objectCount = messagesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject messagesItem = messagesList.get(i);
                        Long cacheItemIndexmessages = cache.get(messagesItem);
                        if (cacheItemIndexmessages == null) {
                            cacheItemIndexmessages = com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insertOrUpdate(realm, messagesItem, cache);
                        }
                        linkList.setRow(i, cacheItemIndexmessages);
                    }
                } else {
                    // Same replacement rule as the single-object insertOrUpdate: a null or
                    // differently sized source list empties the stored list before appending.
                    linkList.removeAll();
                    if (messagesList != null) {
                        for (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject messagesItem : messagesList) {
                            Long cacheItemIndexmessages = cache.get(messagesItem);
                            if (cacheItemIndexmessages == null) {
                                cacheItemIndexmessages = com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.insertOrUpdate(realm, messagesItem, cache);
                            }
                            linkList.addRow(cacheItemIndexmessages);
                        }
                    }
                }

            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, following messages until maxDepth. The cache
     * remembers each copy together with the smallest depth it was reached at, so a shared object
     * is copied once, and a copy first made deep with few levels left is refilled when the same
     * object is met nearer the root.
     */
    public static com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject createDetachedCopy(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null input, the reference in the copy becomes null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Met again at the same or a greater depth, the earlier copy already holds at
                // least as much of the graph, so it is returned unchanged.
                return (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) cachedObject.object;
            }
            unmanagedObject = (com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject) cachedObject.object;
            // Met at a smaller depth, the same instance is refilled below with the larger
            // remaining budget, so every reference to it sees the fuller copy; first reached at
            // depth 2 with maxDepth 2 its messages were null, and when met at depth 0 they are
            // copied.
            cachedObject.minDepth = currentDepth;
        }
        com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface unmanagedCopy = (com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) unmanagedObject;
        com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface realmSource = (com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$account(realmSource.realmGet$account());
        unmanagedCopy.realmSet$user(realmSource.realmGet$user());
        unmanagedCopy.realmSet$notificationID(realmSource.realmGet$notificationID());
        unmanagedCopy.realmSet$chatTitle(realmSource.realmGet$chatTitle());
        unmanagedCopy.realmSet$isGroupChat(realmSource.realmGet$isGroupChat());

        // Deep copy of messages
        if (currentDepth == maxDepth) {
            // At the last allowed level the list is null rather than empty; with maxDepth 0 only
            // the scalar fields of the top object are copied.
            unmanagedCopy.realmSet$messages(null);
        } else {
            RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> managedmessagesList = realmSource.realmGet$messages();
            RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> unmanagedmessagesList = new RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject>();
            // The list is attached to the copy before it is filled, and the items are appended to
            // that same instance.
            unmanagedCopy.realmSet$messages(unmanagedmessagesList);
            // Items are copied one level deeper, and each nested call applies the same depth and
            // cache rules to the message objects.
            int nextDepth = currentDepth + 1;
            int size = managedmessagesList.size();
            for (int i = 0; i < size; i++) {
                com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject item = com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.createDetachedCopy(managedmessagesList.get(i), nextDepth, maxDepth, cache);
                unmanagedmessagesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row from newObject: all scalar columns and the messages list are
     * collected in a builder, and updateExistingTopLevelObject applies them. Message items come
     * from the cache or the message class's copyOrUpdate with update forced to true, so linked
     * rows are updated too, whatever flag the caller used.
     */
    static com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject update(Realm realm, NotificationChatRealmObjectColumnInfo columnInfo, com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject realmObject, com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface realmObjectTarget = (com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) realmObject;
        com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface realmObjectSource = (com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface) newObject;
        Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.NotificationChatRealmObject.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // realmObject is not written through directly; the builder applies the new values, and
        // realmObject, bound to the updated row, is returned at the end.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.accountColKey, realmObjectSource.realmGet$account());
        builder.addString(columnInfo.userColKey, realmObjectSource.realmGet$user());
        builder.addInteger(columnInfo.notificationIDColKey, realmObjectSource.realmGet$notificationID());
        builder.addString(columnInfo.chatTitleColKey, realmObjectSource.realmGet$chatTitle());
        builder.addBoolean(columnInfo.isGroupChatColKey, realmObjectSource.realmGet$isGroupChat());

        RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> messagesList = realmObjectSource.realmGet$messages();
        if (messagesList != null) {
            RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject> messagesRealmList = new RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject>();
            for (int i = 0; i < messagesList.size(); i++) {
                com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject messagesItem = messagesList.get(i);
                com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject cachemessages = (com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject) cache.get(messagesItem);
                if (cachemessages != null) {
                    messagesRealmList.add(cachemessages);
                } else {
                    messagesRealmList.add(com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxy.NotificationMessageRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject.class), messagesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.messagesColKey, messagesRealmList);
        } else {
            // A null source list is written as an empty list, which clears any stored links of the
            // row.
            builder.addObjectList(columnInfo.messagesColKey, new RealmList<com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject>());
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that is no longer valid, such as a deleted row, returns this fixed text
        // instead of letting the getters below throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The getters below need a valid Realm on the owning thread; messages appear only as a
        // count, for example {messages:RealmList<NotificationMessageRealmObject>[3]}.
        StringBuilder stringBuilder = new StringBuilder("NotificationChatRealmObject = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{account:");
        stringBuilder.append(realmGet$account() != null ? realmGet$account() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        stringBuilder.append(realmGet$user() != null ? realmGet$user() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notificationID:");
        stringBuilder.append(realmGet$notificationID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chatTitle:");
        stringBuilder.append(realmGet$chatTitle() != null ? realmGet$chatTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isGroupChat:");
        stringBuilder.append(realmGet$isGroupChat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messages:");
        stringBuilder.append("RealmList<NotificationMessageRealmObject>[").append(realmGet$messages().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers and other proxies access to this object's Realm and row; null until
     * realm$injectObjectContext runs.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Identity comes from the file path, table name and object key rather than the column
        // values, so two proxies for the same row hash alike and the hash does not change when
        // fields change.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its two halves; the key 0x100000001 gives
        // 0x100000000, whose low 32 bits are 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of this exact class can be equal, so an unmanaged model instance compares
        // unequal to a proxy even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy aNotificationChatRealmObject = (com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aNotificationChatRealmObject.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live proxy on the same row compare unequal, as do two proxies whose Realm
        // instances are at different versions.
        if (proxyState.getRealm$realm().isFrozen() != aNotificationChatRealmObject.proxyState.getRealm$realm().isFrozen()) return false;
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(aNotificationChatRealmObject.proxyState.getRealm$realm().sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNotificationChatRealmObject.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After path, state, version and table match, the object key decides; the field values are
        // not compared.
        if (proxyState.getRow$realm().getObjectKey() != aNotificationChatRealmObject.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
