/*
 * Maps the RecentSearchRealmObject model onto a Realm table with four columns: a string primary
 * key uuid, two nullable strings and a nullable integer timestamp. Managed instances read and
 * write their row through the accessor overrides, using a ProxyState and a column-key table that
 * realm$injectObjectContext takes from a thread-local object context during construction. Static
 * helpers build objects from JSON, copy unmanaged objects in or update existing rows by uuid, bulk
 * insert through native table calls, and make detached unmanaged copies. Within one call, an
 * identity cache maps each source object to the single result produced for it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorrotro.android.data.database.realmobjects.RecentSearchRealmObject;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy extends RecentSearchRealmObject
    implements RealmObjectProxy, com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface {

    /**
     * Holds the column key of each persisted field, looked up by name in the live schema, so the
     * accessors and import helpers never address columns by name at runtime.
     */
    static final class RecentSearchRealmObjectColumnInfo extends ColumnInfo {
        /**
         * Each key is filled from the schema by addColumnDetails in the schema constructor, or
         * copied from another instance by copy(src, dst); the accessors and import helpers read
         * these four fields.
         */
        long uuidColKey;
        long accountJidColKey;
        long contactJidColKey;
        long timestampColKey;

        RecentSearchRealmObjectColumnInfo(OsSchemaInfo schemaInfo) {
            // Passes 4, the number of columns registered by the four addColumnDetails calls below.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RecentSearchRealmObject");
            this.uuidColKey = addColumnDetails("uuid", "uuid", objectSchemaInfo);
            this.accountJidColKey = addColumnDetails("accountJid", "accountJid", objectSchemaInfo);
            this.contactJidColKey = addColumnDetails("contactJid", "contactJid", objectSchemaInfo);
            this.timestampColKey = addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
        }

        /**
         * The base constructor copies its own state and the mutable flag, then copy(src, this)
         * fills in the four keys, giving a snapshot that is independent of src.
         */
        RecentSearchRealmObjectColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RecentSearchRealmObjectColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RecentSearchRealmObjectColumnInfo src = (RecentSearchRealmObjectColumnInfo) rawSrc;
            final RecentSearchRealmObjectColumnInfo dst = (RecentSearchRealmObjectColumnInfo) rawDst;
            dst.uuidColKey = src.uuidColKey;
            dst.accountJidColKey = src.accountJidColKey;
            dst.contactJidColKey = src.contactJidColKey;
            dst.timestampColKey = src.timestampColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them without a null check.
     */
    private RecentSearchRealmObjectColumnInfo columnInfo;
    private ProxyState<RecentSearchRealmObject> proxyState;

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have assigned it
     * while the superclass constructor ran; until setConstructionFinished is called, the setters
     * take their under-construction path.
     */
    com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // An early return keeps the first binding if this is called more than once on the same
        // instance.
        if (this.proxyState != null) {
            return;
        }

        // The thread-local context is filled by the caller with set(...) just before the
        // constructor runs and cleared right after it, so construction must take place between
        // those two calls on the same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (RecentSearchRealmObjectColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<RecentSearchRealmObject>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The acceptDefaultValue flag decides whether values the model's field initializers assign
        // during construction reach the row; see the setters below.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$uuid() {
        // checkIfValid makes reads fail on a closed Realm or on the wrong thread instead of
        // touching the native row. The value is read from the row on every call and nothing is
        // cached in the object.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uuidColKey);
    }

    /**
     * Only managed proxies reach this override. A call made while the object is still under
     * construction is ignored because the row already got its key when it was created; any later
     * call throws after the validity check, so the primary key cannot change.
     */
    public void realmSet$uuid(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'uuid' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$accountJid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountJidColKey);
    }

    public void realmSet$accountJid(String value) {
        // The under-construction path exists for field initializers that run inside the model's
        // constructor.
        if (proxyState.isUnderConstruction()) {
            // Callers that wrap an existing row pass false here, so initializer values are dropped
            // and cannot overwrite stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.accountJidColKey, row$realm.getObjectKey(), true);
                return;
            }
            // The final true marks the write as a default value rather than an ordinary change.
            row$realm.getTable().setString(columnInfo.accountJidColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the column rather than storing a string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountJidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.accountJidColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$contactJid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contactJidColKey);
    }

    public void realmSet$contactJid(String value) {
        // Follows the same construction and default-value rules as realmSet$accountJid.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.contactJidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.contactJidColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contactJidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contactJidColKey, value);
    }

    @SuppressWarnings("cast")
    public Long realmGet$timestamp() {
        proxyState.getRealm$realm().checkIfValid();
        // A primitive long cannot represent a missing value, so the null check keeps a null column
        // distinct from any number such as 0.
        if (proxyState.getRow$realm().isNull(columnInfo.timestampColKey)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.timestampColKey);
    }

    public void realmSet$timestamp(Long value) {
        // Follows the same construction and default-value rules as the string setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.timestampColKey, row$realm.getObjectKey(), true);
                return;
            }
            // The unboxing cast runs only after the null check above.
            row$realm.getTable().setLong(columnInfo.timestampColKey, row$realm.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timestampColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.timestampColKey, (long) value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The arguments give the class name with no alias, not embedded (false), 4 persisted
        // properties and 0 computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RecentSearchRealmObject", false, 4, 0);
        // The boolean flags are primary key, indexed and required. uuid is the primary key but not
        // required, so a null key is allowed, and every other column is also nullable and
        // unindexed.
        builder.addPersistedProperty(NO_ALIAS, "uuid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "accountJid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "contactJid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "timestamp", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The returned keys are valid only for the schema passed in, because they are resolved from
     * it.
     */
    public static RecentSearchRealmObjectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecentSearchRealmObjectColumnInfo(schemaInfo);
    }

    /**
     * Returns the simple class name of the target Realm model class.
     *
     * @return the simple class name.
     */
    public static String getSimpleClassName() {
        return "RecentSearchRealmObject";
    }

    /**
     * This can be used to help looking up the model class name at runtime when it's not known beforehand.
     * Use {@link #getSimpleClassName()} whenever possible.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RecentSearchRealmObject";
    }

    /**
     * With update true, the helper looks for a row whose uuid matches the JSON and binds to it;
     * otherwise it creates a new row. Fields are then set only for keys present in the JSON. For
     * example, an existing row "a" with input {"uuid":"a","timestamp":5} gets timestamp 5, while
     * its accountJid and contactJid stay as they were.
     */
    public static RecentSearchRealmObject createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        RecentSearchRealmObject obj = null;
        if (update) {
            final Table table = realm.getTable(RecentSearchRealmObject.class);
            final RecentSearchRealmObjectColumnInfo columnInfo = (RecentSearchRealmObjectColumnInfo) realm.getSchema().getColumnInfo(RecentSearchRealmObject.class);
            long pkColumnKey = columnInfo.uuidColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true for an explicit null and also for a missing key, so in
            // update mode a JSON without uuid searches for the row whose key is null.
            if (json.isNull("uuid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("uuid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false flag stops field initializers from overwriting the stored values.
                    // The finally block clears the thread-local context even if construction
                    // throws, so no stale row is left for the next proxy made on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RecentSearchRealmObject.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached only when no existing row was bound. A missing uuid key is rejected, while
            // an explicit null creates an object whose primary key is null.
            if (!json.has("uuid")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'uuid'.");
            }
            if (json.isNull("uuid")) {
                // The true argument lets field initializers write into the freshly created row.
                obj = (io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy) realm.createObjectInternal(RecentSearchRealmObject.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy) realm.createObjectInternal(RecentSearchRealmObject.class, json.getString("uuid"), true, excludeFields);
            }
        }

        final com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface objProxy = (com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) obj;
        // Absent keys leave the field untouched and explicit nulls clear it. Each setter goes
        // through the proxy, so Realm validity checks apply.
        if (json.has("accountJid")) {
            if (json.isNull("accountJid")) {
                objProxy.realmSet$accountJid(null);
            } else {
                objProxy.realmSet$accountJid((String) json.getString("accountJid"));
            }
        }
        if (json.has("contactJid")) {
            if (json.isNull("contactJid")) {
                objProxy.realmSet$contactJid(null);
            } else {
                objProxy.realmSet$contactJid((String) json.getString("contactJid"));
            }
        }
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                objProxy.realmSet$timestamp(null);
            } else {
                // JSONObject.getLong also accepts numeric strings and throws JSONException for
                // values it cannot convert.
                objProxy.realmSet$timestamp((long) json.getLong("timestamp"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static RecentSearchRealmObject createUsingJsonStream(Realm realm,
            JsonReader reader) throws IOException {
        // Fields are collected into a plain unmanaged object first, so the proxy setters,
        // including the throwing uuid setter, are not involved while the stream is read.
        final RecentSearchRealmObject obj = new RecentSearchRealmObject();
        final com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface objProxy = (com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) obj;
        boolean uuidFound = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("uuid")) {
                // A null token must still be consumed with skipValue, or the reader would stay
                // positioned on the value and the next nextName would fail.
                if (reader.peek() != JsonToken.NULL) {
                    String key = reader.nextString();
                    objProxy.realmSet$uuid((String) key);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$uuid(null);
                }
                // An explicit null uuid also counts as found.
                uuidFound = true;
            } else if (name.equals("accountJid")) {
                if (reader.peek() != JsonToken.NULL) {
                    String key = reader.nextString();
                    objProxy.realmSet$accountJid((String) key);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$accountJid(null);
                }
            } else if (name.equals("contactJid")) {
                if (reader.peek() != JsonToken.NULL) {
                    String key = reader.nextString();
                    objProxy.realmSet$contactJid((String) key);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$contactJid(null);
                }
            } else if (name.equals("timestamp")) {
                if (reader.peek() != JsonToken.NULL) {
                    long key = reader.nextLong();
                    objProxy.realmSet$timestamp((long) key);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$timestamp(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the entire object has been consumed, so the reader is left
        // past the object even when this throws.
        if (!uuidFound) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'uuid'.");
        }
        // Always an upsert by uuid: an existing row with that key is overwritten with all four
        // fields, so any field missing from the stream gets whatever a new RecentSearchRealmObject
        // holds after construction.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy with defaults rejected, following the same set, construct,
     * clear sequence used by the import helpers.
     */
    static com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy newProxyInstance(BaseRealm baseRealm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(baseRealm, row, baseRealm.getSchema().getColumnInfo(RecentSearchRealmObject.class), false, Collections.<String>emptyList());
        com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy obj = new com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given one. An unfrozen proxy from the same Realm file is
     * returned as is, while one from another thread is rejected. Otherwise, with update on, a
     * lookup by uuid picks update() or copy(). For example, update true with uuid "x" and no row
     * "x" gives NO_MATCH, so update turns false and copy inserts a new row.
     */
    public static RecentSearchRealmObject copyOrUpdate(Realm realm, RecentSearchRealmObjectColumnInfo columnInfo, RecentSearchRealmObject object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this shortcut and are copied like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so a proxy from another thread is
                // rejected even when it points at the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to results already produced in the current import, so a
        // source seen twice yields the same managed object and is not inserted twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RecentSearchRealmObject) cachedRealmObject;
        }

        com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(RecentSearchRealmObject.class);
            long pkColumnKey = columnInfo.uuidColKey;
            String value = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$uuid();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                update = false;
            } else {
                try {
                    // Defaults are rejected here so that creating the proxy does not overwrite the
                    // row before update() writes the new values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy();
                    // The proxy is cached before update() runs, so later references to the same
                    // source within this import resolve to it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * No primary-key lookup happens here; copyOrUpdate only calls this when no matching row is to
     * be updated. The row is created by the builder and then wrapped by newProxyInstance.
     */
    public static RecentSearchRealmObject copy(Realm realm, RecentSearchRealmObjectColumnInfo columnInfo, RecentSearchRealmObject newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RecentSearchRealmObject) cachedRealmObject;
        }

        com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface realmObjectSource = (com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) newObject;
        Table table = realm.getTable(RecentSearchRealmObject.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.uuidColKey, realmObjectSource.realmGet$uuid());
        builder.addString(columnInfo.accountJidColKey, realmObjectSource.realmGet$accountJid());
        builder.addString(columnInfo.contactJidColKey, realmObjectSource.realmGet$contactJid());
        // addInteger takes the boxed Long, so a null timestamp produces a null column.
        builder.addInteger(columnInfo.timestampColKey, realmObjectSource.realmGet$timestamp());


        com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Inserts without creating a proxy and returns the object key of the row. A managed object
     * from the same Realm file just returns its own key. An existing row with the same uuid causes
     * a duplicate-key exception, so insert never overwrites.
     */
    public static long insert(Realm realm, RecentSearchRealmObject object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RecentSearchRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        RecentSearchRealmObjectColumnInfo columnInfo = (RecentSearchRealmObjectColumnInfo) realm.getSchema().getColumnInfo(RecentSearchRealmObject.class);
        long pkColumnKey = columnInfo.uuidColKey;
        String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$uuid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Throws for the duplicate key, so the field writes below happen only for newly
            // created rows.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$accountJid = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$accountJid();
        if (realmGet$accountJid != null) {
            // Null fields are skipped and left at the new row's initial value. The final false
            // marks the write as an ordinary value, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
        }
        String realmGet$contactJid = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$contactJid();
        if (realmGet$contactJid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
        }
        Long realmGet$timestamp = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$timestamp();
        if (realmGet$timestamp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
        }
        return rowIndex;
    }

    /**
     * The table, native pointer and column info are resolved once outside the loop. Sources
     * already in the cache are skipped, so an object appearing twice in the iterator is written
     * only once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RecentSearchRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        RecentSearchRealmObjectColumnInfo columnInfo = (RecentSearchRealmObjectColumnInfo) realm.getSchema().getColumnInfo(RecentSearchRealmObject.class);
        long pkColumnKey = columnInfo.uuidColKey;
        RecentSearchRealmObject object = null;
        while (objects.hasNext()) {
            object = (RecentSearchRealmObject) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A same-file managed object only records its existing key and is not
                        // written again.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$uuid();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A duplicate uuid aborts the loop with an exception, and objects earlier in
                    // the iterator stay written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$accountJid = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$accountJid();
                if (realmGet$accountJid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
                }
                String realmGet$contactJid = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$contactJid();
                if (realmGet$contactJid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
                }
                Long realmGet$timestamp = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$timestamp();
                if (realmGet$timestamp != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
                }
            }
        }
    }

    /**
     * Works like insert, except that an existing row with the same uuid is reused and every null
     * field is written as null. For example, a stored row {uuid "a", timestamp 5} given {uuid "a",
     * timestamp null} ends with timestamp null, where insert would have thrown.
     */
    public static long insertOrUpdate(Realm realm, RecentSearchRealmObject object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RecentSearchRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        RecentSearchRealmObjectColumnInfo columnInfo = (RecentSearchRealmObjectColumnInfo) realm.getSchema().getColumnInfo(RecentSearchRealmObject.class);
        long pkColumnKey = columnInfo.uuidColKey;
        String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$uuid();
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
        String realmGet$accountJid = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$accountJid();
        if (realmGet$accountJid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
        } else {
            // Explicit null writes let a null in the source clear a value stored earlier.
            Table.nativeSetNull(tableNativePtr, columnInfo.accountJidColKey, rowIndex, false);
        }
        String realmGet$contactJid = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$contactJid();
        if (realmGet$contactJid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contactJidColKey, rowIndex, false);
        }
        Long realmGet$timestamp = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$timestamp();
        if (realmGet$timestamp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timestampColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache skipping and same-file shortcut as the bulk
     * insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RecentSearchRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        RecentSearchRealmObjectColumnInfo columnInfo = (RecentSearchRealmObjectColumnInfo) realm.getSchema().getColumnInfo(RecentSearchRealmObject.class);
        long pkColumnKey = columnInfo.uuidColKey;
        RecentSearchRealmObject object = null;
        while (objects.hasNext()) {
            object = (RecentSearchRealmObject) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$uuid();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A missing row is created, while an existing one is overwritten in place with
                    // no duplicate check.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$accountJid = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$accountJid();
                if (realmGet$accountJid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accountJidColKey, rowIndex, false);
                }
                String realmGet$contactJid = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$contactJid();
                if (realmGet$contactJid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contactJidColKey, rowIndex, false);
                }
                Long realmGet$timestamp = ((com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) object).realmGet$timestamp();
                if (realmGet$timestamp != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, rowIndex, realmGet$timestamp, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timestampColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy, returning null when the object is null or currentDepth exceeds
     * maxDepth. With maxDepth 0, a call at depth 0 copies and a call at depth 1 returns null. The
     * cache records the shallowest depth at which each source was copied.
     */
    public static RecentSearchRealmObject createDetachedCopy(RecentSearchRealmObject realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RecentSearchRealmObject unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RecentSearchRealmObject();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RecentSearchRealmObject) cachedObject.object;
            }
            unmanagedObject = (RecentSearchRealmObject) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface unmanagedCopy = (com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) unmanagedObject;
        com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface realmSource = (com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) realmObject;
        // The target is a plain RecentSearchRealmObject, so its own setter runs here, not the
        // throwing proxy override. The getters read the managed row and require a valid Realm on
        // its thread.
        unmanagedCopy.realmSet$uuid(realmSource.realmGet$uuid());
        unmanagedCopy.realmSet$accountJid(realmSource.realmGet$accountJid());
        unmanagedCopy.realmSet$contactJid(realmSource.realmGet$contactJid());
        unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());

        return unmanagedObject;
    }

    /**
     * Overwrites all four columns of realmObject's row with newObject's values, nulls included,
     * and returns the same managed instance. uuid is rewritten with the value the row was found
     * by.
     */
    static RecentSearchRealmObject update(Realm realm, RecentSearchRealmObjectColumnInfo columnInfo, RecentSearchRealmObject realmObject, RecentSearchRealmObject newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface realmObjectTarget = (com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) realmObject;
        com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface realmObjectSource = (com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface) newObject;
        Table table = realm.getTable(RecentSearchRealmObject.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.uuidColKey, realmObjectSource.realmGet$uuid());
        builder.addString(columnInfo.accountJidColKey, realmObjectSource.realmGet$accountJid());
        builder.addString(columnInfo.contactJidColKey, realmObjectSource.realmGet$contactJid());
        builder.addInteger(columnInfo.timestampColKey, realmObjectSource.realmGet$timestamp());

        // The builder writes into the existing row rather than creating one, applying the import
        // flags given to copyOrUpdate.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object (for example, deleted or with its Realm closed) prints a fixed marker
        // instead of reading columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output looks like RecentSearchRealmObject =
        // proxy[{uuid:a},{accountJid:null},{contactJid:b},{timestamp:5}]; each getter is called
        // twice, once for the null check and once for the value.
        StringBuilder stringBuilder = new StringBuilder("RecentSearchRealmObject = proxy[");
        stringBuilder.append("{uuid:");
        stringBuilder.append(realmGet$uuid() != null ? realmGet$uuid() : "null");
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
        stringBuilder.append("{timestamp:");
        stringBuilder.append(realmGet$timestamp() != null ? realmGet$timestamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash comes from row identity (file path, table name and object key) rather than field
     * values, so two proxies of the same row hash alike even after a field changes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its halves; key 1 gives 1 ^ 0 = 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they share the class, file path, frozen state, version, table
     * and object key, so the same row viewed at two different versions compares unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy aRecentSearchRealmObject = (com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxy)o;

        BaseRealm otherRealm = aRecentSearchRealmObject.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path = thisRealm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version comparison distinguishes proxies of the same row seen through snapshots of
        // different versions.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRecentSearchRealmObject.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRecentSearchRealmObject.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }
}
