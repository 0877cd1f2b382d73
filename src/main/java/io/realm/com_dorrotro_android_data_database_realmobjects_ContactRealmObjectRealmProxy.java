/*
 * Maps the ContactRealmObject model onto a Realm table row: four nullable string columns (id as
 * primary key, accountJid, contactJid, bestName) and four link lists (chats, avatars, resources,
 * circles). Instance accessors read and write the row held in proxyState, using column keys from
 * ContactRealmObjectColumnInfo; both are filled by realm$injectObjectContext from the thread-local
 * BaseRealm.objectContext, which the factories here set just before calling the constructor and
 * clear afterwards. Static helpers describe the expected schema, build managed objects from JSON,
 * copy or upsert unmanaged object graphs, write rows directly through native table pointers, and
 * produce depth-limited unmanaged copies. Every multi-object operation threads an identity cache
 * through recursive calls so shared or cyclic elements are written once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * Subclass standing in for ContactRealmObject when the object is managed; every field access goes
 * through the row held in proxyState instead of the inherited fields, and it implements
 * RealmObjectProxy so other proxies can read its Realm and row key.
 */
@SuppressWarnings("all")
public class com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy extends com.dorrotro.android.data.database.realmobjects.ContactRealmObject
    implements RealmObjectProxy, com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface {

    /**
     * Column keys for the eight persisted properties, resolved by property name from the schema of
     * an open file; every accessor and writer in this class addresses cells only through these
     * keys, so they must describe the table actually open.
     */
    static final class ContactRealmObjectColumnInfo extends ColumnInfo {
        /**
         * Primary-key column; the lookups in createOrUpdateUsingJsonObject, copyOrUpdate, insert
         * and insertOrUpdate search this column to find an existing row.
         */
        long idColKey;
        long accountJidColKey;
        long contactJidColKey;
        long bestNameColKey;
        /**
         * The four list columns below hold links to rows of other model tables; getModelList and
         * the OsList constructor take these keys to reach a row's link list.
         */
        long chatsColKey;
        long avatarsColKey;
        long resourcesColKey;
        long circlesColKey;

        /**
         * Resolves every key against the ContactRealmObject entry of the given schema; the 8
         * passed to super sizes the base map for exactly the eight addColumnDetails calls that
         * follow.
         */
        ContactRealmObjectColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            // The lookup name has to match the internal class name used in
            // createExpectedObjectSchemaInfo and ClassNameHelper, or no object schema is found.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ContactRealmObject");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.accountJidColKey = addColumnDetails("accountJid", "accountJid", objectSchemaInfo);
            this.contactJidColKey = addColumnDetails("contactJid", "contactJid", objectSchemaInfo);
            this.bestNameColKey = addColumnDetails("bestName", "bestName", objectSchemaInfo);
            this.chatsColKey = addColumnDetails("chats", "chats", objectSchemaInfo);
            this.avatarsColKey = addColumnDetails("avatars", "avatars", objectSchemaInfo);
            this.resourcesColKey = addColumnDetails("resources", "resources", objectSchemaInfo);
            this.circlesColKey = addColumnDetails("circles", "circles", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean): super copies the base mapping and
         * records the mutable flag, then copy(src, this) fills the eight keys.
         */
        ContactRealmObjectColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ContactRealmObjectColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ContactRealmObjectColumnInfo src = (ContactRealmObjectColumnInfo) rawSrc;
            final ContactRealmObjectColumnInfo dst = (ContactRealmObjectColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.accountJidColKey = src.accountJidColKey;
            dst.contactJidColKey = src.contactJidColKey;
            dst.bestNameColKey = src.bestNameColKey;
            dst.chatsColKey = src.chatsColKey;
            dst.avatarsColKey = src.avatarsColKey;
            dst.resourcesColKey = src.resourcesColKey;
            dst.circlesColKey = src.circlesColKey;
        }
    }

    /**
     * Passed as the alias argument to the schema builder for the class and for every property.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; NO_ALIAS is a compile-time constant, so it is already
     * available when the initializer calls createExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it, so accessors must
     * not run before injection.
     */
    private ContactRealmObjectColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the accept-default flag and the excluded field names for this
     * object; the constructor below dereferences it, so it must be non-null by the time the
     * constructor body runs.
     */
    private ProxyState<com.dorrotro.android.data.database.realmobjects.ContactRealmObject> proxyState;
    /**
     * Lazily created wrappers around the row's link lists, one per list field, so repeated getter
     * calls return the same RealmList instance.
     */
    private RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> chatsRealmList;
    private RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> avatarsRealmList;
    private RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> resourcesRealmList;
    private RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> circlesRealmList;

    /**
     * The factories in this class set BaseRealm.objectContext before calling this constructor and
     * clear it afterwards; marking construction finished switches every setter from the
     * construction-time default path to the checked path that writes through the row.
     */
    com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies column info, Realm, row, accept-default flag and exclude list from the current
     * thread's object context into this proxy; the early return keeps a second call from replacing
     * the row of an object that is already bound.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The cast requires the context's column info to be ContactRealmObjectColumnInfo, which
        // holds when the caller set it from the schema column info of ContactRealmObject, as every
        // caller here does.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ContactRealmObjectColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.dorrotro.android.data.database.realmobjects.ContactRealmObject>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values are consulted only while the object is under construction, deciding
        // whether model defaults assigned in a constructor reach the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before every read so a closed Realm or a call from the wrong thread fails
     * there rather than on the row; a null cell returns null since the schema marks id not
     * required.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key cannot change. During construction the call is ignored because the row was
     * already created with its key; afterwards it always throws RealmException.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }


        // Validity is checked first so a closed Realm or wrong thread reports that error rather
        // than the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads the accountJid cell of the current row; returns null when the cell holds null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$accountJid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountJidColKey);
    }

    /**
     * Two paths: while the constructor is still running the value is a model default and is
     * written only if accepted; afterwards the write is validated and goes straight to the row.
     */
    @Override
    public void realmSet$accountJid(String value) {
        // Construction path: when acceptDefaultValue is false the default is dropped, leaving the
        // row unchanged; otherwise it is written through the table with the trailing argument
        // true, which flags the write as a default value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accountJidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.accountJidColKey, row.getObjectKey(), value, true);
            return;
        }
        // Normal path: validate the Realm, then a null value is stored with setNull and any other
        // value with setString.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountJidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.accountJidColKey, value);
    }

    /**
     * Reads the contactJid cell of the current row; null when the cell is null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$contactJid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contactJidColKey);
    }

    /**
     * Same construction and normal paths as realmSet$accountJid, applied to the contactJid column.
     */
    @Override
    public void realmSet$contactJid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contactJidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.contactJidColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contactJidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contactJidColKey, value);
    }

    /**
     * Reads the bestName cell of the current row; null when the cell is null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$bestName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bestNameColKey);
    }

    /**
     * Same construction and normal paths as realmSet$accountJid, applied to the bestName column.
     */
    @Override
    public void realmSet$bestName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bestNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.bestNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bestNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bestNameColKey, value);
    }

    /**
     * Returns a live RealmList bound to the row's chats link list, building the wrapper on the
     * first call and reusing it afterwards; the validity check still runs on every call, cached or
     * not.
     */
    @Override
    public RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> realmGet$chats() {
        proxyState.getRealm$realm().checkIfValid();
        if (chatsRealmList != null) {
            return chatsRealmList;
        } else {
            // The native list is bound to this row and column, and the RealmList wrapping it
            // writes its adds and removals straight to the database.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.chatsColKey);
            chatsRealmList = new RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject>(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class, osList, proxyState.getRealm$realm());
            return chatsRealmList;
        }
    }

    /**
     * Replaces the chats links with the given list. During construction it honours the
     * accept-default flag and the exclude list and first makes an unmanaged list's elements
     * managed; then, in every remaining case, it rewrites the row's link list either slot by slot
     * or by clearing and re-adding.
     */
    @Override
    public void realmSet$chats(RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Field names listed here are going to be set explicitly by the caller, as
            // createOrUpdateUsingJsonObject arranges for list keys present in its JSON, so the
            // model's default list is not written only to be replaced.
            if (proxyState.getExcludeFields$realm().contains("chats")) {
                return;
            }
            // An unmanaged list is rebuilt: null and already managed items are kept, every other
            // item is copied with copyToRealmOrUpdate so it has a row whose key can be linked
            // below. The cast to Realm requires this proxy to belong to a typed Realm.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> original = value;
                value = new RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject>();
                for (com.dorrotro.android.data.database.realmobjects.ChatRealmObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // From here the row's list is rewritten, both after construction and for a
        // construction-time default that passed the checks above.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.chatsColKey);
        // objects is 0 for a null list so the comparison below is defined. Example: the row has 3
        // links and value has 3 items, so the else branch overwrites slots 0 to 2; if value had 2
        // items, all 3 links are removed and 2 appended.
        int objects = (value == null) ? 0 : value.size();
        // A null value empties the row's list and returns; a size mismatch empties it and appends
        // every item in order.
        if (value == null || objects != links.size()) {
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.ChatRealmObject linkedObject = value.get(i);
                // Each item is checked before its row key is read through the RealmObjectProxy
                // cast, which only a managed proxy satisfies; the check stops a foreign or invalid
                // object from being linked.
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Equal sizes: setRow replaces each slot in place, so the list length never changes on
            // this branch.
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.ChatRealmObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy, cached live-list scheme as realmGet$chats, for the avatars column.
     */
    @Override
    public RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> realmGet$avatars() {
        proxyState.getRealm$realm().checkIfValid();
        if (avatarsRealmList != null) {
            return avatarsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.avatarsColKey);
            avatarsRealmList = new RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject>(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class, osList, proxyState.getRealm$realm());
            return avatarsRealmList;
        }
    }

    /**
     * Same replacement rules as realmSet$chats, applied to the avatars link list.
     */
    @Override
    public void realmSet$avatars(RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("avatars")) {
                return;
            }
            // During construction an unmanaged list is rebuilt with every unmanaged item copied
            // into the Realm first, so each element has a row key to link.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> original = value;
                value = new RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject>();
                for (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.avatarsColKey);
        // Example: with 2 current links and a 2-item list each slot is overwritten; with a 1-item
        // list both links are removed and one is appended.
        int objects = (value == null) ? 0 : value.size();
        if (value == null || objects != links.size()) {
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.AvatarRealmObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.AvatarRealmObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy, cached live-list scheme as realmGet$chats, for the resources column.
     */
    @Override
    public RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> realmGet$resources() {
        proxyState.getRealm$realm().checkIfValid();
        if (resourcesRealmList != null) {
            return resourcesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resourcesColKey);
            resourcesRealmList = new RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject>(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class, osList, proxyState.getRealm$realm());
            return resourcesRealmList;
        }
    }

    /**
     * Same replacement rules as realmSet$chats, applied to the resources link list.
     */
    @Override
    public void realmSet$resources(RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("resources")) {
                return;
            }
            // Unmanaged items are copied in with copyToRealmOrUpdate, so an item whose id already
            // exists updates that row instead of adding another.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> original = value;
                value = new RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject>();
                for (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.resourcesColKey);
        int objects = (value == null) ? 0 : value.size();
        if (value == null || objects != links.size()) {
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.ResourceRealmObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.ResourceRealmObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy, cached live-list scheme as realmGet$chats, for the circles column.
     */
    @Override
    public RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> realmGet$circles() {
        proxyState.getRealm$realm().checkIfValid();
        if (circlesRealmList != null) {
            return circlesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.circlesColKey);
            circlesRealmList = new RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject>(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class, osList, proxyState.getRealm$realm());
            return circlesRealmList;
        }
    }

    /**
     * Same replacement rules as realmSet$chats, applied to the circles link list.
     */
    @Override
    public void realmSet$circles(RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("circles")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> original = value;
                value = new RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject>();
                for (com.dorrotro.android.data.database.realmobjects.CircleRealmObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.circlesColKey);
        int objects = (value == null) ? 0 : value.size();
        // A null list empties the row's circles and stops; otherwise unequal sizes clear and
        // re-add while equal sizes overwrite in place.
        if (value == null || objects != links.size()) {
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.CircleRealmObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.CircleRealmObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table this proxy expects to find; the two counts size the builder for eight
     * persisted and no computed properties, matching the eight add calls below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "ContactRealmObject", false, 8, 0);
        // arguments: primary key, indexed, required
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        // The three remaining strings are plain columns: not a primary key, not indexed and not
        // required, so each may hold null.
        builder.addPersistedProperty(NO_ALIAS, "accountJid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "contactJid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "bestName", RealmFieldType.STRING, false, false, false);
        // Each list links to another model's table by its internal class name, so those classes
        // must belong to the same schema for this one to be valid.
        builder.addPersistedLinkProperty(NO_ALIAS, "chats", RealmFieldType.LIST, "ChatRealmObject");
        builder.addPersistedLinkProperty(NO_ALIAS, "avatars", RealmFieldType.LIST, "AvatarRealmObject");
        builder.addPersistedLinkProperty(NO_ALIAS, "resources", RealmFieldType.LIST, "ResourceRealmObject");
        builder.addPersistedLinkProperty(NO_ALIAS, "circles", RealmFieldType.LIST, "CircleRealmObject");
        return builder.build();
    }

    /**
     * Returns the single instance built at class load; the same object is returned on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Keys come from the schema passed in, so the result is valid only for the file that schema
     * describes.
     */
    public static ContactRealmObjectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ContactRealmObjectColumnInfo(schemaInfo);
    }

    /**
     * Plain class name without package, equal to the internal table name used throughout this
     * class.
     */
    public static String getSimpleClassName() {
        return "ContactRealmObject";
    }

    /**
     * Exposes the internal class name as a constant; it must equal the name given to the schema
     * builder and to the column lookup.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ContactRealmObject";
    }

    /**
     * Creates or updates a managed contact from a JSONObject. With update true, the row whose id
     * equals the JSON id is reused if one exists; otherwise a new object is created with the JSON
     * id, and a JSON without an id key throws. Only keys present in the JSON are written, so
     * absent keys leave existing row values alone, while explicit nulls clear strings and lists.
     */
    @SuppressWarnings("cast")
    public static com.dorrotro.android.data.database.realmobjects.ContactRealmObject createOrUpdateUsingJsonObject(Realm realm, org.json.JSONObject json, boolean update)
        throws org.json.JSONException {
        // Lists the list fields this JSON will set so that object creation skips their model
        // defaults; capacity 4 fits the four list fields.
        final List<String> excludeFields = new ArrayList<String>(4);
        com.dorrotro.android.data.database.realmobjects.ContactRealmObject obj = null;
        if (update) {
            Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
            long pkColumnKey = ((ContactRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // isNull is true both for an explicit null and for an absent key, so a JSON with no id
            // searches for a row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // A matching row is wrapped in a new proxy through the thread-local context; finally
            // clears the context even if construction throws, so later proxies on this thread
            // cannot pick up this row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false: defaults assigned by the model constructor are not
                    // written over the existing row's values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // No row was reused, either because update is false or because no row matched: create a
        // fresh object.
        if (obj == null) {
            if (json.has("chats")) {
                excludeFields.add("chats");
            }
            if (json.has("avatars")) {
                excludeFields.add("avatars");
            }
            if (json.has("resources")) {
                excludeFields.add("resources");
            }
            if (json.has("circles")) {
                excludeFields.add("circles");
            }
            // An explicit null id creates an object keyed by null; a missing id throws only on
            // this creation path, since the update path above already found a row by searching for
            // null.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The exclude list is handed over so the list setters skip the model's
                    // defaults for those fields while the object is under construction.
                    obj = (io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy) realm.createObjectInternal(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy) realm.createObjectInternal(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // obj is now a managed proxy on both paths, so every setter below writes to the row.
        com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface objProxy = (com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) obj;
        // Strings: an absent key leaves the column untouched, an explicit null stores null, and
        // any other value is read with getString.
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
        if (json.has("bestName")) {
            if (json.isNull("bestName")) {
                objProxy.realmSet$bestName(null);
            } else {
                objProxy.realmSet$bestName((String) json.getString("bestName"));
            }
        }
        // Lists: an explicit null clears the links through the setter; an array clears the current
        // links and appends one element per entry, each created or updated from its own JSON
        // object with the same update flag. Example: an array of two chat objects leaves exactly
        // those two links, in array order.
        if (json.has("chats")) {
            if (json.isNull("chats")) {
                objProxy.realmSet$chats(null);
            } else {
                // clear removes only the links from this row; the previously linked rows stay in
                // their tables.
                objProxy.realmGet$chats().clear();
                JSONArray array = json.getJSONArray("chats");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException if an entry is not an object, aborting
                    // the import partway through the list.
                    com.dorrotro.android.data.database.realmobjects.ChatRealmObject item = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$chats().add(item);
                }
            }
        }
        // Same null-or-array handling as chats, for avatars.
        if (json.has("avatars")) {
            if (json.isNull("avatars")) {
                objProxy.realmSet$avatars(null);
            } else {
                objProxy.realmGet$avatars().clear();
                JSONArray array = json.getJSONArray("avatars");
                for (int i = 0; i < array.length(); i++) {
                    com.dorrotro.android.data.database.realmobjects.AvatarRealmObject item = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$avatars().add(item);
                }
            }
        }
        // Same null-or-array handling as chats, for resources.
        if (json.has("resources")) {
            if (json.isNull("resources")) {
                objProxy.realmSet$resources(null);
            } else {
                objProxy.realmGet$resources().clear();
                JSONArray array = json.getJSONArray("resources");
                for (int i = 0; i < array.length(); i++) {
                    com.dorrotro.android.data.database.realmobjects.ResourceRealmObject item = com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$resources().add(item);
                }
            }
        }
        // Same null-or-array handling as chats, for circles.
        if (json.has("circles")) {
            if (json.isNull("circles")) {
                objProxy.realmSet$circles(null);
            } else {
                objProxy.realmGet$circles().clear();
                JSONArray array = json.getJSONArray("circles");
                for (int i = 0; i < array.length(); i++) {
                    com.dorrotro.android.data.database.realmobjects.CircleRealmObject item = com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$circles().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged ContactRealmObject and then copies
     * it in with copyToRealmOrUpdate, so a row with the same id is updated rather than duplicated.
     * Unknown names are skipped; a missing id is detected and throws only after the whole object
     * has been consumed.
     */
    @SuppressWarnings("cast")
    public static com.dorrotro.android.data.database.realmobjects.ContactRealmObject createUsingJsonStream(Realm realm, JsonReader reader)
        throws java.io.IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain model instance, so the realmSet$ calls below go through the interface to
        // the model's own accessors, not to a row.
        final com.dorrotro.android.data.database.realmobjects.ContactRealmObject obj = new com.dorrotro.android.data.database.realmobjects.ContactRealmObject();
        final com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface objProxy = (com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Peeking first is required because nextString cannot consume a JSON null; nulls
                // are consumed with skipValue and stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set even when the id is null, so a null id is accepted and only an absent one
                // throws.
                jsonHasPrimaryKey = true;
            } else if (name.equals("accountJid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$accountJid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$accountJid(null);
                }
            } else if (name.equals("contactJid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$contactJid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$contactJid(null);
                }
            } else if (name.equals("bestName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bestName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bestName(null);
                }
            } else if (name.equals("chats")) {
                // A JSON null sets the list to null; an array gets a fresh list and each element
                // is read by the element proxy's stream reader. The same reader is passed down, so
                // each element call must consume exactly one object for hasNext to find the next.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$chats(null);
                } else {
                    objProxy.realmSet$chats(new RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.dorrotro.android.data.database.realmobjects.ChatRealmObject item = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$chats().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("avatars")) {
                // Same null-or-array handling as chats, for avatars.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$avatars(null);
                } else {
                    objProxy.realmSet$avatars(new RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.dorrotro.android.data.database.realmobjects.AvatarRealmObject item = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$avatars().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("resources")) {
                // Same null-or-array handling as chats, for resources.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$resources(null);
                } else {
                    objProxy.realmSet$resources(new RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.dorrotro.android.data.database.realmobjects.ResourceRealmObject item = com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$resources().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("circles")) {
                // Same null-or-array handling as chats, for circles.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$circles(null);
                } else {
                    objProxy.realmSet$circles(new RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.dorrotro.android.data.database.realmobjects.CircleRealmObject item = com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$circles().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unrecognised names have their whole value skipped, including nested objects or
                // arrays, keeping the reader aligned.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the reader has already moved past this object when the
        // exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The managed result is returned, not the unmanaged obj that was filled above.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy: the context supplies the Realm, row and column info
     * for injection, with acceptDefaultValue false and no excluded fields so model defaults are
     * not written into the row.
     */
    static com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class), false, Collections.<String>emptyList());
        io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy obj = new io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for putting a ContactRealmObject into this Realm. A live proxy of the same file
     * is returned unchanged and one bound to another thread throws; frozen objects and proxies of
     * other files are treated as data. Otherwise the cache is checked, then with update true a row
     * with the same id is reused through update, and in every other case copy creates a new row.
     */
    public static com.dorrotro.android.data.database.realmobjects.ContactRealmObject copyOrUpdate(Realm realm, ContactRealmObjectColumnInfo columnInfo, com.dorrotro.android.data.database.realmobjects.ContactRealmObject object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            if (cachedProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
                // Live objects are confined to their thread, so one owned by another thread is
                // rejected before any of its fields is read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the same file, so there is nothing to copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Within one copy operation the cache maps each source object to its managed counterpart,
        // which ends cycles and stops a shared element from being copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.dorrotro.android.data.database.realmobjects.ContactRealmObject) cachedRealmObject;
        } else {
            com.dorrotro.android.data.database.realmobjects.ContactRealmObject realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
                long pkColumnKey = columnInfo.idColKey;
                String value = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                // Primary-key lookup; a null id matches the first row whose id is null.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstString(pkColumnKey, value);
                }
                // No row with this id: fall back to creating one even though update was requested.
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy();
                        // Cached before update runs, so a list element that refers back to this
                        // contact resolves to this proxy instead of recursing into it again.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                // update overwrites the found row from object; copy builds a new row. The original
                // update flag goes to copy so nested elements can still be matched by their own
                // ids.
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row from an unmanaged or foreign object. The four strings go into one
     * OsObjectBuilder so the row is created with its primary key already set, then each list is
     * filled from the source, reusing cached elements and copying the rest.
     */
    public static com.dorrotro.android.data.database.realmobjects.ContactRealmObject copy(Realm realm, ContactRealmObjectColumnInfo columnInfo, com.dorrotro.android.data.database.realmobjects.ContactRealmObject newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.dorrotro.android.data.database.realmobjects.ContactRealmObject) cachedRealmObject;
        } else {
            com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface unmanagedSource = (com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) newObject;
            Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
            // flags is the caller's ImportFlag set; the builder applies it to the writes it
            // performs.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
            builder.addString(columnInfo.accountJidColKey, unmanagedSource.realmGet$accountJid());
            builder.addString(columnInfo.contactJidColKey, unmanagedSource.realmGet$contactJid());
            builder.addString(columnInfo.bestNameColKey, unmanagedSource.realmGet$bestName());

            // Inserts the row; because id is the primary key, an id that already exists makes this
            // throw, which copyOrUpdate avoids when update is true by looking the row up first.
            Row row = builder.createNewObject();
            com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy managedCopy = newProxyInstance(realm, row);
            // Cached straight after creation so list elements that link back to this contact find
            // this copy.
            cache.put(newObject, managedCopy);

            RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> chatsUnmanagedList = unmanagedSource.realmGet$chats();
            // A null source list leaves the new row's list untouched; otherwise it is cleared and
            // refilled in source order, each element taken from the cache or passed to its own
            // proxy's copyOrUpdate with the same update flag, cache and flags.
            if (chatsUnmanagedList != null) {
                RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> chatsManagedList = managedCopy.realmGet$chats();
                // Cleared before appending so the managed list ends up holding exactly the source
                // elements.
                chatsManagedList.clear();
                for (int i = 0; i < chatsUnmanagedList.size(); i++) {
                    com.dorrotro.android.data.database.realmobjects.ChatRealmObject chatsUnmanagedItem = chatsUnmanagedList.get(i);
                    com.dorrotro.android.data.database.realmobjects.ChatRealmObject cachechats = (com.dorrotro.android.data.database.realmobjects.ChatRealmObject) cache.get(chatsUnmanagedItem);
                    if (cachechats != null) {
                        chatsManagedList.add(cachechats);
                    } else {
                        chatsManagedList.add(com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.ChatRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class), chatsUnmanagedItem, update, cache, flags));
                    }
                }
            }

            // Same fill procedure as chats, for avatars.
            RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> avatarsUnmanagedList = unmanagedSource.realmGet$avatars();
            if (avatarsUnmanagedList != null) {
                RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> avatarsManagedList = managedCopy.realmGet$avatars();
                avatarsManagedList.clear();
                for (int i = 0; i < avatarsUnmanagedList.size(); i++) {
                    com.dorrotro.android.data.database.realmobjects.AvatarRealmObject avatarsUnmanagedItem = avatarsUnmanagedList.get(i);
                    com.dorrotro.android.data.database.realmobjects.AvatarRealmObject cacheavatars = (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject) cache.get(avatarsUnmanagedItem);
                    if (cacheavatars != null) {
                        avatarsManagedList.add(cacheavatars);
                    } else {
                        avatarsManagedList.add(com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.AvatarRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class), avatarsUnmanagedItem, update, cache, flags));
                    }
                }
            }

            // Same fill procedure as chats, for resources.
            RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> resourcesUnmanagedList = unmanagedSource.realmGet$resources();
            if (resourcesUnmanagedList != null) {
                RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> resourcesManagedList = managedCopy.realmGet$resources();
                resourcesManagedList.clear();
                for (int i = 0; i < resourcesUnmanagedList.size(); i++) {
                    com.dorrotro.android.data.database.realmobjects.ResourceRealmObject resourcesUnmanagedItem = resourcesUnmanagedList.get(i);
                    com.dorrotro.android.data.database.realmobjects.ResourceRealmObject cacheresources = (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject) cache.get(resourcesUnmanagedItem);
                    if (cacheresources != null) {
                        resourcesManagedList.add(cacheresources);
                    } else {
                        resourcesManagedList.add(com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.ResourceRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class), resourcesUnmanagedItem, update, cache, flags));
                    }
                }
            }

            // Same fill procedure as chats, for circles.
            RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> circlesUnmanagedList = unmanagedSource.realmGet$circles();
            if (circlesUnmanagedList != null) {
                RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> circlesManagedList = managedCopy.realmGet$circles();
                circlesManagedList.clear();
                for (int i = 0; i < circlesUnmanagedList.size(); i++) {
                    com.dorrotro.android.data.database.realmobjects.CircleRealmObject circlesUnmanagedItem = circlesUnmanagedList.get(i);
                    com.dorrotro.android.data.database.realmobjects.CircleRealmObject cachecircles = (com.dorrotro.android.data.database.realmobjects.CircleRealmObject) cache.get(circlesUnmanagedItem);
                    if (cachecircles != null) {
                        circlesManagedList.add(cachecircles);
                    } else {
                        circlesManagedList.add(com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.CircleRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class), circlesUnmanagedItem, update, cache, flags));
                    }
                }
            }

            return managedCopy;
        }
    }

    /**
     * Writes one object straight into the table through its native pointer without building a
     * proxy, and returns the row key. A live proxy of the same file returns its own key. Otherwise
     * an existing id goes to the duplicate-key exception, and a new row is created and filled with
     * the non-null strings and every non-null list; list elements already in the cache are linked
     * by their cached key, the rest are inserted recursively.
     */
    public static long insert(Realm realm, com.dorrotro.android.data.database.realmobjects.ContactRealmObject object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null
                && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        ContactRealmObjectColumnInfo columnInfo = (ContactRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$id();
        // Search the primary-key column; a null id searches for a null entry.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // A found id goes to throwDuplicatePrimaryKeyException instead of reusing the row;
            // insertOrUpdate is the variant that reuses it.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the lists are written so elements that link back to this object reuse
        // this row key.
        cache.put(object, rowIndex);
        String realmGet$accountJid = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$accountJid();
        // Null strings are skipped, leaving the new row's cells as created; the trailing false
        // marks each write as an explicit value, not a default.
        if (realmGet$accountJid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
        }
        String realmGet$contactJid = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$contactJid();
        if (realmGet$contactJid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
        }
        String realmGet$bestName = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$bestName();
        if (realmGet$bestName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bestNameColKey, rowIndex, realmGet$bestName, false);
        }

        RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> chatsList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$chats();
        // The OsList is bound to the new row's chats column, and elements are appended in
        // iteration order.
        if (chatsList != null) {
            OsList chatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chatsColKey);
            for (com.dorrotro.android.data.database.realmobjects.ChatRealmObject chatsItem : chatsList) {
                // A null cache entry means the element has not been written in this operation yet,
                // so the element proxy inserts it and its row key is linked.
                Long cacheItemIndexchats = cache.get(chatsItem);
                if (cacheItemIndexchats == null) {
                    cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insert(realm, chatsItem, cache);
                }
                chatsOsList.addRow(cacheItemIndexchats);
            }
        }

        // Same append procedure as chats, for avatars.
        RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> avatarsList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$avatars();
        if (avatarsList != null) {
            OsList avatarsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.avatarsColKey);
            for (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject avatarsItem : avatarsList) {
                Long cacheItemIndexavatars = cache.get(avatarsItem);
                if (cacheItemIndexavatars == null) {
                    cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insert(realm, avatarsItem, cache);
                }
                avatarsOsList.addRow(cacheItemIndexavatars);
            }
        }

        // Same append procedure as chats, for resources.
        RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> resourcesList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$resources();
        if (resourcesList != null) {
            OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesColKey);
            for (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject resourcesItem : resourcesList) {
                Long cacheItemIndexresources = cache.get(resourcesItem);
                if (cacheItemIndexresources == null) {
                    cacheItemIndexresources = com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insert(realm, resourcesItem, cache);
                }
                resourcesOsList.addRow(cacheItemIndexresources);
            }
        }

        // Same append procedure as chats, for circles.
        RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> circlesList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$circles();
        if (circlesList != null) {
            OsList circlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.circlesColKey);
            for (com.dorrotro.android.data.database.realmobjects.CircleRealmObject circlesItem : circlesList) {
                Long cacheItemIndexcircles = cache.get(circlesItem);
                if (cacheItemIndexcircles == null) {
                    cacheItemIndexcircles = com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insert(realm, circlesItem, cache);
                }
                circlesOsList.addRow(cacheItemIndexcircles);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert: table, column info and key are resolved once, then the objects are
     * handled in iterator order. Objects already in the cache are skipped, live proxies of this
     * file only record their row key, and the rest are written as the single insert does,
     * including rejecting an id that already exists.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        ContactRealmObjectColumnInfo columnInfo = (ContactRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        com.dorrotro.android.data.database.realmobjects.ContactRealmObject object = null;
        while (objects.hasNext()) {
            object = (com.dorrotro.android.data.database.realmobjects.ContactRealmObject) objects.next();
            // Skipping cached objects means one that appears twice in the iterator, or was already
            // written as another object's element, is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // continue: no fields are written for an object whose row is already in
                        // this file.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // Each new object gets its own row; an id already present, including one inserted
                // earlier in this batch, is rejected as a duplicate.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$accountJid = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$accountJid();
                if (realmGet$accountJid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
                }
                String realmGet$contactJid = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$contactJid();
                if (realmGet$contactJid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
                }
                String realmGet$bestName = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$bestName();
                if (realmGet$bestName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bestNameColKey, rowIndex, realmGet$bestName, false);
                }

                // Lists follow the single insert: appended in order, with uncached elements
                // inserted through the element proxy.
                RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> chatsList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$chats();
                if (chatsList != null) {
                    OsList chatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chatsColKey);
                    for (com.dorrotro.android.data.database.realmobjects.ChatRealmObject chatsItem : chatsList) {
                        Long cacheItemIndexchats = cache.get(chatsItem);
                        if (cacheItemIndexchats == null) {
                            cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insert(realm, chatsItem, cache);
                        }
                        chatsOsList.addRow(cacheItemIndexchats);
                    }
                }

                RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> avatarsList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$avatars();
                if (avatarsList != null) {
                    OsList avatarsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.avatarsColKey);
                    for (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject avatarsItem : avatarsList) {
                        Long cacheItemIndexavatars = cache.get(avatarsItem);
                        if (cacheItemIndexavatars == null) {
                            cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insert(realm, avatarsItem, cache);
                        }
                        avatarsOsList.addRow(cacheItemIndexavatars);
                    }
                }

                RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> resourcesList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$resources();
                if (resourcesList != null) {
                    OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesColKey);
                    for (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject resourcesItem : resourcesList) {
                        Long cacheItemIndexresources = cache.get(resourcesItem);
                        if (cacheItemIndexresources == null) {
                            cacheItemIndexresources = com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insert(realm, resourcesItem, cache);
                        }
                        resourcesOsList.addRow(cacheItemIndexresources);
                    }
                }

                RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> circlesList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$circles();
                if (circlesList != null) {
                    OsList circlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.circlesColKey);
                    for (com.dorrotro.android.data.database.realmobjects.CircleRealmObject circlesItem : circlesList) {
                        Long cacheItemIndexcircles = cache.get(circlesItem);
                        if (cacheItemIndexcircles == null) {
                            cacheItemIndexcircles = com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insert(realm, circlesItem, cache);
                        }
                        circlesOsList.addRow(cacheItemIndexcircles);
                    }
                }

            }
        }
    }

    /**
     * Upsert form of insert: a found id reuses its row, and every field is then written, with null
     * strings stored as null and lists rewritten, so the row ends up matching the object. A live
     * proxy of the same file still returns its own key without writing.
     */
    public static long insertOrUpdate(Realm realm, com.dorrotro.android.data.database.realmobjects.ContactRealmObject object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null
                && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        ContactRealmObjectColumnInfo columnInfo = (ContactRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // No duplicate check here: an existing row is overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before the lists so cyclic references back to this object resolve to this row
        // key.
        cache.put(object, rowIndex);
        String realmGet$accountJid = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$accountJid();
        if (realmGet$accountJid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountJidColKey, rowIndex, false);
        }
        String realmGet$contactJid = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$contactJid();
        if (realmGet$contactJid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contactJidColKey, rowIndex, false);
        }
        String realmGet$bestName = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$bestName();
        if (realmGet$bestName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bestNameColKey, rowIndex, realmGet$bestName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bestNameColKey, rowIndex, false);
        }

        // The row's list is opened before the source list is read so their sizes can be compared.
        OsList chatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chatsColKey);
        RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> chatsList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$chats();
        // Equal sizes: each slot is overwritten in place. Otherwise, or for a null source, every
        // link is removed and the source is appended. Example: row has 2 chats, object has 3, so
        // both are removed and 3 added; a null source list empties the row's list, unlike insert,
        // which leaves it as created.
        if (chatsList != null && chatsList.size() == chatsOsList.size()) {
            int objects = chatsList.size();
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.ChatRealmObject chatsItem = chatsList.get(i);
                Long cacheItemIndexchats = cache.get(chatsItem);
                if (cacheItemIndexchats == null) {
                    // Elements are upserted recursively with the shared cache, so an element's
                    // existing row is updated rather than rejected.
                    cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insertOrUpdate(realm, chatsItem, cache);
                }
                chatsOsList.setRow(i, cacheItemIndexchats);
            }
        } else {
            chatsOsList.removeAll();
            if (chatsList != null) {
                for (com.dorrotro.android.data.database.realmobjects.ChatRealmObject chatsItem : chatsList) {
                    Long cacheItemIndexchats = cache.get(chatsItem);
                    if (cacheItemIndexchats == null) {
                        cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insertOrUpdate(realm, chatsItem, cache);
                    }
                    chatsOsList.addRow(cacheItemIndexchats);
                }
            }
        }

        // Same size-based rewrite as chats, for avatars.
        OsList avatarsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.avatarsColKey);
        RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> avatarsList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$avatars();
        if (avatarsList != null && avatarsList.size() == avatarsOsList.size()) {
            int objects = avatarsList.size();
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.AvatarRealmObject avatarsItem = avatarsList.get(i);
                Long cacheItemIndexavatars = cache.get(avatarsItem);
                if (cacheItemIndexavatars == null) {
                    cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insertOrUpdate(realm, avatarsItem, cache);
                }
                avatarsOsList.setRow(i, cacheItemIndexavatars);
            }
        } else {
            avatarsOsList.removeAll();
            if (avatarsList != null) {
                for (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject avatarsItem : avatarsList) {
                    Long cacheItemIndexavatars = cache.get(avatarsItem);
                    if (cacheItemIndexavatars == null) {
                        cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insertOrUpdate(realm, avatarsItem, cache);
                    }
                    avatarsOsList.addRow(cacheItemIndexavatars);
                }
            }
        }

        // Same size-based rewrite as chats, for resources.
        OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesColKey);
        RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> resourcesList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$resources();
        if (resourcesList != null && resourcesList.size() == resourcesOsList.size()) {
            int objects = resourcesList.size();
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.ResourceRealmObject resourcesItem = resourcesList.get(i);
                Long cacheItemIndexresources = cache.get(resourcesItem);
                if (cacheItemIndexresources == null) {
                    cacheItemIndexresources = com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                }
                resourcesOsList.setRow(i, cacheItemIndexresources);
            }
        } else {
            resourcesOsList.removeAll();
            if (resourcesList != null) {
                for (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject resourcesItem : resourcesList) {
                    Long cacheItemIndexresources = cache.get(resourcesItem);
                    if (cacheItemIndexresources == null) {
                        cacheItemIndexresources = com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                    }
                    resourcesOsList.addRow(cacheItemIndexresources);
                }
            }
        }

        // Same size-based rewrite as chats, for circles.
        OsList circlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.circlesColKey);
        RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> circlesList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$circles();
        if (circlesList != null && circlesList.size() == circlesOsList.size()) {
            int objects = circlesList.size();
            for (int i = 0; i < objects; i++) {
                com.dorrotro.android.data.database.realmobjects.CircleRealmObject circlesItem = circlesList.get(i);
                Long cacheItemIndexcircles = cache.get(circlesItem);
                if (cacheItemIndexcircles == null) {
                    cacheItemIndexcircles = com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insertOrUpdate(realm, circlesItem, cache);
                }
                circlesOsList.setRow(i, cacheItemIndexcircles);
            }
        } else {
            circlesOsList.removeAll();
            if (circlesList != null) {
                for (com.dorrotro.android.data.database.realmobjects.CircleRealmObject circlesItem : circlesList) {
                    Long cacheItemIndexcircles = cache.get(circlesItem);
                    if (cacheItemIndexcircles == null) {
                        cacheItemIndexcircles = com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insertOrUpdate(realm, circlesItem, cache);
                    }
                    circlesOsList.addRow(cacheItemIndexcircles);
                }
            }
        }

        // Returns the key of the row that was found or created.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table, column info and key are resolved once, cached objects
     * are skipped, live proxies of this file only record their key, and every other object is
     * upserted exactly as the single call does.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
        long tableNativePtr = table.getNativePtr();
        ContactRealmObjectColumnInfo columnInfo = (ContactRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
        long pkColumnKey = columnInfo.idColKey;
        com.dorrotro.android.data.database.realmobjects.ContactRealmObject object = null;
        while (objects.hasNext()) {
            object = (com.dorrotro.android.data.database.realmobjects.ContactRealmObject) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // A found id reuses the row, so an object repeated with the same id later in the
                // batch overwrites the earlier values.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$accountJid = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$accountJid();
                if (realmGet$accountJid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountJidColKey, rowIndex, realmGet$accountJid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accountJidColKey, rowIndex, false);
                }
                String realmGet$contactJid = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$contactJid();
                if (realmGet$contactJid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contactJidColKey, rowIndex, realmGet$contactJid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contactJidColKey, rowIndex, false);
                }
                String realmGet$bestName = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$bestName();
                if (realmGet$bestName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bestNameColKey, rowIndex, realmGet$bestName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bestNameColKey, rowIndex, false);
                }

                OsList chatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chatsColKey);
                RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> chatsList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$chats();
                // objectsSize avoids clashing with the objects iterator parameter; the rule
                // matches the single call, with in-place overwrite only when sizes match.
                if (chatsList != null && chatsList.size() == chatsOsList.size()) {
                    int objectsSize = chatsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        com.dorrotro.android.data.database.realmobjects.ChatRealmObject chatsItem = chatsList.get(i);
                        Long cacheItemIndexchats = cache.get(chatsItem);
                        if (cacheItemIndexchats == null) {
                            cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insertOrUpdate(realm, chatsItem, cache);
                        }
                        chatsOsList.setRow(i, cacheItemIndexchats);
                    }
                } else {
                    chatsOsList.removeAll();
                    if (chatsList != null) {
                        for (com.dorrotro.android.data.database.realmobjects.ChatRealmObject chatsItem : chatsList) {
                            Long cacheItemIndexchats = cache.get(chatsItem);
                            if (cacheItemIndexchats == null) {
                                cacheItemIndexchats = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.insertOrUpdate(realm, chatsItem, cache);
                            }
                            chatsOsList.addRow(cacheItemIndexchats);
                        }
                    }
                }

                OsList avatarsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.avatarsColKey);
                RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> avatarsList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$avatars();
                if (avatarsList != null && avatarsList.size() == avatarsOsList.size()) {
                    int objectsSize = avatarsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        com.dorrotro.android.data.database.realmobjects.AvatarRealmObject avatarsItem = avatarsList.get(i);
                        Long cacheItemIndexavatars = cache.get(avatarsItem);
                        if (cacheItemIndexavatars == null) {
                            cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insertOrUpdate(realm, avatarsItem, cache);
                        }
                        avatarsOsList.setRow(i, cacheItemIndexavatars);
                    }
                } else {
                    avatarsOsList.removeAll();
                    if (avatarsList != null) {
                        for (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject avatarsItem : avatarsList) {
                            Long cacheItemIndexavatars = cache.get(avatarsItem);
                            if (cacheItemIndexavatars == null) {
                                cacheItemIndexavatars = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.insertOrUpdate(realm, avatarsItem, cache);
                            }
                            avatarsOsList.addRow(cacheItemIndexavatars);
                        }
                    }
                }

                OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesColKey);
                RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> resourcesList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$resources();
                if (resourcesList != null && resourcesList.size() == resourcesOsList.size()) {
                    int objectsSize = resourcesList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        com.dorrotro.android.data.database.realmobjects.ResourceRealmObject resourcesItem = resourcesList.get(i);
                        Long cacheItemIndexresources = cache.get(resourcesItem);
                        if (cacheItemIndexresources == null) {
                            cacheItemIndexresources = com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                        }
                        resourcesOsList.setRow(i, cacheItemIndexresources);
                    }
                } else {
                    resourcesOsList.removeAll();
                    if (resourcesList != null) {
                        for (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject resourcesItem : resourcesList) {
                            Long cacheItemIndexresources = cache.get(resourcesItem);
                            if (cacheItemIndexresources == null) {
                                cacheItemIndexresources = com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                            }
                            resourcesOsList.addRow(cacheItemIndexresources);
                        }
                    }
                }

                OsList circlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.circlesColKey);
                RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> circlesList = ((com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) object).realmGet$circles();
                if (circlesList != null && circlesList.size() == circlesOsList.size()) {
                    int objectsSize = circlesList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        com.dorrotro.android.data.database.realmobjects.CircleRealmObject circlesItem = circlesList.get(i);
                        Long cacheItemIndexcircles = cache.get(circlesItem);
                        if (cacheItemIndexcircles == null) {
                            cacheItemIndexcircles = com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insertOrUpdate(realm, circlesItem, cache);
                        }
                        circlesOsList.setRow(i, cacheItemIndexcircles);
                    }
                } else {
                    circlesOsList.removeAll();
                    if (circlesList != null) {
                        for (com.dorrotro.android.data.database.realmobjects.CircleRealmObject circlesItem : circlesList) {
                            Long cacheItemIndexcircles = cache.get(circlesItem);
                            if (cacheItemIndexcircles == null) {
                                cacheItemIndexcircles = com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.insertOrUpdate(realm, circlesItem, cache);
                            }
                            circlesOsList.addRow(cacheItemIndexcircles);
                        }
                    }
                }

            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed contact that follows links down to maxDepth. The cache
     * maps each managed object to its copy and the shallowest depth it was copied at, so reaching
     * an object again at the same or greater depth reuses its copy, while reaching it at a
     * shallower depth refills that copy so its lists go deeper. At maxDepth the lists are set to
     * null instead of copied.
     */
    public static com.dorrotro.android.data.database.realmobjects.ContactRealmObject createDetachedCopy(com.dorrotro.android.data.database.realmobjects.ContactRealmObject realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond the limit, or for a null element, the result is null. Example: maxDepth 0 copies
        // this object's strings and gives all four lists as null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.dorrotro.android.data.database.realmobjects.ContactRealmObject unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.dorrotro.android.data.database.realmobjects.ContactRealmObject();
            // Cached before any field is filled so a cycle back to this object returns this same
            // unmanaged copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: first copied at depth 2, reached again at depth 1; 1 is less than 2, so the
            // copy is refilled from depth 1 and minDepth becomes 1, letting its lists reach one
            // level further.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.dorrotro.android.data.database.realmobjects.ContactRealmObject)cachedObject.object;
            }
            unmanagedObject = (com.dorrotro.android.data.database.realmobjects.ContactRealmObject)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface unmanagedCopy = (com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) unmanagedObject;
        com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface realmSource = (com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) realmObject;
        // These setters act on the plain model instance, storing into its fields rather than into
        // a row.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$accountJid(realmSource.realmGet$accountJid());
        unmanagedCopy.realmSet$contactJid(realmSource.realmGet$contactJid());
        unmanagedCopy.realmSet$bestName(realmSource.realmGet$bestName());

        // At the depth limit the list is null rather than empty, so an uncopied list can be told
        // apart from an empty one.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$chats(null);
        } else {
            RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> managedchatsList = realmSource.realmGet$chats();
            RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> unmanagedchatsList = new RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject>();
            // The new list is attached before its items are added, and the items go into that same
            // instance.
            unmanagedCopy.realmSet$chats(unmanagedchatsList);
            int nextDepth = currentDepth + 1;
            int size = managedchatsList.size();
            for (int i = 0; i < size; i++) {
                // Here currentDepth is below maxDepth, so nextDepth is at most maxDepth and the
                // element call returns a copy for any non-null element, sharing this cache.
                com.dorrotro.android.data.database.realmobjects.ChatRealmObject item = com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.createDetachedCopy(managedchatsList.get(i), nextDepth, maxDepth, cache);
                unmanagedchatsList.add(item);
            }
        }

        // Same depth rule as chats, for avatars.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$avatars(null);
        } else {
            RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> managedavatarsList = realmSource.realmGet$avatars();
            RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> unmanagedavatarsList = new RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject>();
            unmanagedCopy.realmSet$avatars(unmanagedavatarsList);
            int nextDepth = currentDepth + 1;
            int size = managedavatarsList.size();
            for (int i = 0; i < size; i++) {
                com.dorrotro.android.data.database.realmobjects.AvatarRealmObject item = com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.createDetachedCopy(managedavatarsList.get(i), nextDepth, maxDepth, cache);
                unmanagedavatarsList.add(item);
            }
        }

        // Same depth rule as chats, for resources.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$resources(null);
        } else {
            RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> managedresourcesList = realmSource.realmGet$resources();
            RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> unmanagedresourcesList = new RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject>();
            unmanagedCopy.realmSet$resources(unmanagedresourcesList);
            int nextDepth = currentDepth + 1;
            int size = managedresourcesList.size();
            for (int i = 0; i < size; i++) {
                com.dorrotro.android.data.database.realmobjects.ResourceRealmObject item = com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.createDetachedCopy(managedresourcesList.get(i), nextDepth, maxDepth, cache);
                unmanagedresourcesList.add(item);
            }
        }

        // Same depth rule as chats, for circles.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$circles(null);
        } else {
            RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> managedcirclesList = realmSource.realmGet$circles();
            RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> unmanagedcirclesList = new RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject>();
            unmanagedCopy.realmSet$circles(unmanagedcirclesList);
            int nextDepth = currentDepth + 1;
            int size = managedcirclesList.size();
            for (int i = 0; i < size; i++) {
                com.dorrotro.android.data.database.realmobjects.CircleRealmObject item = com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.createDetachedCopy(managedcirclesList.get(i), nextDepth, maxDepth, cache);
                unmanagedcirclesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing managed contact realmObject with newObject's values in one builder
     * pass: all four strings, and each list rebuilt from newObject's elements, taken from the
     * cache or passed to copyOrUpdate with update true. A null source list becomes an empty list,
     * clearing the links. The existing proxy is returned.
     */
    static com.dorrotro.android.data.database.realmobjects.ContactRealmObject update(Realm realm, ContactRealmObjectColumnInfo columnInfo, com.dorrotro.android.data.database.realmobjects.ContactRealmObject realmObject, com.dorrotro.android.data.database.realmobjects.ContactRealmObject newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface realmObjectTarget = (com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) realmObject;
        com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface realmObjectSource = (com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface) newObject;
        Table table = realm.getTable(com.dorrotro.android.data.database.realmobjects.ContactRealmObject.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id goes in with the other columns; it equals the found row's id because copyOrUpdate
        // located that row by this value.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.accountJidColKey, realmObjectSource.realmGet$accountJid());
        builder.addString(columnInfo.contactJidColKey, realmObjectSource.realmGet$contactJid());
        builder.addString(columnInfo.bestNameColKey, realmObjectSource.realmGet$bestName());

        RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> chatsList = realmObjectSource.realmGet$chats();
        if (chatsList != null) {
            RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject> chatsManagedCopy = new RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject>();
            for (int i = 0; i < chatsList.size(); i++) {
                com.dorrotro.android.data.database.realmobjects.ChatRealmObject chatsItem = chatsList.get(i);
                com.dorrotro.android.data.database.realmobjects.ChatRealmObject cachechats = (com.dorrotro.android.data.database.realmobjects.ChatRealmObject) cache.get(chatsItem);
                if (cachechats != null) {
                    chatsManagedCopy.add(cachechats);
                } else {
                    // Nested elements are always copied with update true here, so elements whose
                    // ids already exist update their rows.
                    chatsManagedCopy.add(com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxy.ChatRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ChatRealmObject.class), chatsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.chatsColKey, chatsManagedCopy);
        } else {
            // Null source list: an empty list is written, so the row's chats links are cleared.
            builder.addObjectList(columnInfo.chatsColKey, new RealmList<com.dorrotro.android.data.database.realmobjects.ChatRealmObject>());
        }

        RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> avatarsList = realmObjectSource.realmGet$avatars();
        if (avatarsList != null) {
            RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject> avatarsManagedCopy = new RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject>();
            for (int i = 0; i < avatarsList.size(); i++) {
                com.dorrotro.android.data.database.realmobjects.AvatarRealmObject avatarsItem = avatarsList.get(i);
                com.dorrotro.android.data.database.realmobjects.AvatarRealmObject cacheavatars = (com.dorrotro.android.data.database.realmobjects.AvatarRealmObject) cache.get(avatarsItem);
                if (cacheavatars != null) {
                    avatarsManagedCopy.add(cacheavatars);
                } else {
                    avatarsManagedCopy.add(com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_AvatarRealmObjectRealmProxy.AvatarRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.AvatarRealmObject.class), avatarsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.avatarsColKey, avatarsManagedCopy);
        } else {
            // Null source list: an empty list is written, clearing the avatars links.
            builder.addObjectList(columnInfo.avatarsColKey, new RealmList<com.dorrotro.android.data.database.realmobjects.AvatarRealmObject>());
        }

        RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> resourcesList = realmObjectSource.realmGet$resources();
        if (resourcesList != null) {
            RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject> resourcesManagedCopy = new RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject>();
            for (int i = 0; i < resourcesList.size(); i++) {
                com.dorrotro.android.data.database.realmobjects.ResourceRealmObject resourcesItem = resourcesList.get(i);
                com.dorrotro.android.data.database.realmobjects.ResourceRealmObject cacheresources = (com.dorrotro.android.data.database.realmobjects.ResourceRealmObject) cache.get(resourcesItem);
                if (cacheresources != null) {
                    resourcesManagedCopy.add(cacheresources);
                } else {
                    resourcesManagedCopy.add(com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_ResourceRealmObjectRealmProxy.ResourceRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.ResourceRealmObject.class), resourcesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.resourcesColKey, resourcesManagedCopy);
        } else {
            // Null source list: an empty list is written, clearing the resources links.
            builder.addObjectList(columnInfo.resourcesColKey, new RealmList<com.dorrotro.android.data.database.realmobjects.ResourceRealmObject>());
        }

        RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> circlesList = realmObjectSource.realmGet$circles();
        if (circlesList != null) {
            RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject> circlesManagedCopy = new RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject>();
            for (int i = 0; i < circlesList.size(); i++) {
                com.dorrotro.android.data.database.realmobjects.CircleRealmObject circlesItem = circlesList.get(i);
                com.dorrotro.android.data.database.realmobjects.CircleRealmObject cachecircles = (com.dorrotro.android.data.database.realmobjects.CircleRealmObject) cache.get(circlesItem);
                if (cachecircles != null) {
                    circlesManagedCopy.add(cachecircles);
                } else {
                    circlesManagedCopy.add(com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.copyOrUpdate(realm, (com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxy.CircleRealmObjectColumnInfo) realm.getSchema().getColumnInfo(com.dorrotro.android.data.database.realmobjects.CircleRealmObject.class), circlesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.circlesColKey, circlesManagedCopy);
        } else {
            // Null source list: an empty list is written, clearing the circles links.
            builder.addObjectList(columnInfo.circlesColKey, new RealmList<com.dorrotro.android.data.database.realmobjects.CircleRealmObject>());
        }

        // The contact's own columns and lists are written to the row only at this call; nested
        // elements were already written by the copyOrUpdate calls above.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Describes the row's strings, with null printed as null, and the size of each list rather
     * than its contents; an invalid object yields Invalid object without touching the row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ContactRealmObject = proxy[");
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
        stringBuilder.append("{bestName:");
        stringBuilder.append(realmGet$bestName() != null ? realmGet$bestName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chats:");
        // Lists appear as type and size; example: three linked chats print as
        // RealmList<ChatRealmObject>[3].
        stringBuilder.append("RealmList<ChatRealmObject>[").append(realmGet$chats().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatars:");
        stringBuilder.append("RealmList<AvatarRealmObject>[").append(realmGet$avatars().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resources:");
        stringBuilder.append("RealmList<ResourceRealmObject>[").append(realmGet$resources().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{circles:");
        stringBuilder.append("RealmList<CircleRealmObject>[").append(realmGet$circles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets other code reach this object's Realm and row key, as the list setters do when linking
     * proxies.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the object's place in the database, its file path, table name and row key, folded
     * from 17 with multiplier 31; field values are not included, so editing fields leaves the hash
     * unchanged.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its high and low halves; example: key 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share a file path, are both frozen or both live, are at the
     * same version, and point at the same table and row key; field values are never compared, and
     * an object of any other class, including an unmanaged ContactRealmObject, is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy aContactRealmObject = (com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxy)o;

        BaseRealm otherRealm = aContactRealmObject.proxyState.getRealm$realm();
        BaseRealm thisRealm = this.proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen view and a live view of the same row are not equal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two frozen snapshots of one row taken at different versions compare unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aContactRealmObject.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Same file, version and table, so the row key alone decides equality.
        if (proxyState.getRow$realm().getObjectKey() != aContactRealmObject.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }
        return true;
    }

}
