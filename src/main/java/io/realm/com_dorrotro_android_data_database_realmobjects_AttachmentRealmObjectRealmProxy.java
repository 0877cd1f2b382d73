/*
 * Binds AttachmentRealmObject's fifteen persisted fields to a Realm table row, so that reads and
 * writes on a managed instance go straight to the row through column keys.
 * createExpectedObjectSchemaInfo declares the columns, and AttachmentRealmObjectColumnInfo
 * resolves each column name to a key that every accessor, copy and insert method reads. Objects
 * reach the table in four ways: from a JSON object or stream, through copyOrUpdate, copy and
 * update with an OsObjectBuilder, or through insert and insertOrUpdate with native Table calls.
 * createDetachedCopy goes the other way and copies a row back into a plain object. A proxy takes
 * its realm, row and column keys from the thread-local BaseRealm.objectContext, which the callers
 * here set just before construction and clear right after.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject;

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

public class com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy extends AttachmentRealmObject implements RealmObjectProxy, com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface {
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
     * rather than rebuilding the schema on each call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column keys for the bound row's table. Every realmGet$ and realmSet$ method reads its key
     * from here, so it is set in the same step as proxyState.
     */
    private AttachmentRealmObjectColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it carries the realm, row,
     * default-value flag and excluded fields that every accessor consults.
     */
    private ProxyState<AttachmentRealmObject> proxyState;

    /**
     * Copies the thread-local object context into this proxy. The early return keeps a proxy that
     * already has state from being rebound to whatever row the context happens to hold now. The
     * callers in this file fill the context with realmObjectContext.set immediately before
     * constructing a proxy and clear it right after, so injection must happen inside that window.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // get() returns this thread's context, so a proxy built on one thread never sees a row
        // placed in the context by another.
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // The cast requires the context to carry this class's column info; the three places here
        // that set the context pass either getColumnInfo(AttachmentRealmObject.class) or a value
        // already of this type, otherwise ClassCastException follows.
        this.columnInfo = (AttachmentRealmObjectColumnInfo) realmObjectContext.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.setRealm$realm(realmObjectContext.getRealm());
        this.proxyState.setRow$realm(realmObjectContext.getRow());
        // Every context set up in this file passes false here, which makes the setters drop any
        // write made before construction finishes; see realmSet$title.
        this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
    }

    /**
     * Holds the internal class name under which the schema is declared and under which
     * AttachmentRealmObjectColumnInfo looks up its columns; both uses must agree or the lookup
     * cannot find the class.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AttachmentRealmObject";
    }

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run when it
     * is reached. Marking construction finished switches every setter from its construction branch
     * to checked, direct row writes.
     */
    com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Like every getter here, it calls checkIfValid on the bound realm first and only then reads
     * the cell through the key from columnInfo, so a read on an unusable realm fails at the check
     * rather than inside the row call.
     */
    @Override
    public String realmGet$uniqueId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.uniqueIdColKey);
    }

    /**
     * Keeps the primary key fixed. While the proxy is still under construction the call is
     * ignored, because the key was already supplied when the row was created by
     * createObjectInternal, createRowWithPrimaryKey or the OsObjectBuilder. After construction it
     * always throws, even when the new value equals the stored one; the validity check runs first,
     * so on an unusable realm that error surfaces before the primary-key one.
     */
    @Override
    public void realmSet$uniqueId(String str) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'uniqueId' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$title() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.titleColKey);
    }

    /**
     * Three cases. Under construction with acceptDefaultValue set, the value goes through the
     * Table with the default flag true; under construction without it, the call returns without
     * writing and the row keeps what it holds; after construction, the realm is checked and the
     * row written directly. A null title becomes setNull in both writing branches, which the
     * nullable title column accepts.
     */
    @Override
    public void realmSet$title(String str) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (str == null) {
                    row.getTable().setNull(this.columnInfo.titleColKey, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(this.columnInfo.titleColKey, row.getObjectKey(), str, true);
                }
            } else {
                // Taken for every proxy built in this file, since all of them set
                // acceptDefaultValue to false.
                return;
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.titleColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.titleColKey, str);
            }
        }
    }

    /**
     * Reads the fileUrl column after the validity check; the column is declared nullable.
     */
    @Override
    public String realmGet$fileUrl() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.fileUrlColKey);
    }

    /**
     * Same three-way rule as realmSet$title, applied to the fileUrl column; null clears the cell
     * instead of storing a string.
     */
    @Override
    public void realmSet$fileUrl(String str) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (str == null) {
                    row.getTable().setNull(this.columnInfo.fileUrlColKey, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(this.columnInfo.fileUrlColKey, row.getObjectKey(), str, true);
                }
            } else {
                return;
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.fileUrlColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.fileUrlColKey, str);
            }
        }
    }

    /**
     * Reads the filePath column after the validity check; the column is declared nullable.
     */
    @Override
    public String realmGet$filePath() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.filePathColKey);
    }

    /**
     * Same three-way rule as realmSet$title, applied to the filePath column; null clears the cell.
     */
    @Override
    public void realmSet$filePath(String str) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (str == null) {
                    row.getTable().setNull(this.columnInfo.filePathColKey, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(this.columnInfo.filePathColKey, row.getObjectKey(), str, true);
                }
            } else {
                return;
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.filePathColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.filePathColKey, str);
            }
        }
    }

    /**
     * Reads a required boolean column, so there is no null case to handle.
     */
    @Override
    public boolean realmGet$isImage() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.isImageColKey);
    }

    /**
     * Follows realmSet$title but for a required boolean, so there is no null branch; both
     * construction-time paths return early, which means the last two lines only ever run on a
     * finished proxy.
     */
    @Override
    public void realmSet$isImage(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                row.getTable().setBoolean(this.columnInfo.isImageColKey, row.getObjectKey(), value, true);
                return;
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.isImageColKey, value);
    }

    /**
     * Reads the required isVideo boolean after the validity check.
     */
    @Override
    public boolean realmGet$isVideo() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.isVideoColKey);
    }

    /**
     * Same shape as realmSet$isImage for the isVideo column: ignored or written as a default
     * during construction, written directly afterwards.
     */
    @Override
    public void realmSet$isVideo(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                row.getTable().setBoolean(this.columnInfo.isVideoColKey, row.getObjectKey(), value, true);
                return;
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.isVideoColKey, value);
    }

    /**
     * Reads the required isVoice boolean after the validity check.
     */
    @Override
    public boolean realmGet$isVoice() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.isVoiceColKey);
    }

    /**
     * Same shape as realmSet$isImage for the isVoice column.
     */
    @Override
    public void realmSet$isVoice(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                row.getTable().setBoolean(this.columnInfo.isVoiceColKey, row.getObjectKey(), value, true);
                return;
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.isVoiceColKey, value);
    }

    /**
     * The column stores a long and may be null, so the null test comes first and a null cell reads
     * back as null. Otherwise the cast keeps the low 32 bits, which returns exactly any value
     * stored by realmSet$imageWidth, since that setter only ever stores an int.
     */
    @Override
    public Integer realmGet$imageWidth() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.imageWidthColKey)) {
            return null;
        }
        return Integer.valueOf((int) this.proxyState.getRow$realm().getLong(this.columnInfo.imageWidthColKey));
    }

    /**
     * Unboxes with intValue and stores through setLong; null goes to setNull. Construction-time
     * behaviour matches realmSet$title.
     */
    @Override
    public void realmSet$imageWidth(Integer num) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (num == null) {
                    row.getTable().setNull(this.columnInfo.imageWidthColKey, row.getObjectKey(), true);
                } else {
                    row.getTable().setLong(this.columnInfo.imageWidthColKey, row.getObjectKey(), num.intValue(), true);
                }
            } else {
                return;
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (num == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.imageWidthColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.imageWidthColKey, num.intValue());
            }
        }
    }

    /**
     * Null-first read of a nullable long column narrowed to Integer, as in realmGet$imageWidth.
     */
    @Override
    public Integer realmGet$imageHeight() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.imageHeightColKey)) {
            return null;
        }
        return Integer.valueOf((int) this.proxyState.getRow$realm().getLong(this.columnInfo.imageHeightColKey));
    }

    /**
     * Stores the unboxed int or clears the imageHeight cell, with the construction rules of
     * realmSet$title.
     */
    @Override
    public void realmSet$imageHeight(Integer num) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (num == null) {
                    row.getTable().setNull(this.columnInfo.imageHeightColKey, row.getObjectKey(), true);
                } else {
                    row.getTable().setLong(this.columnInfo.imageHeightColKey, row.getObjectKey(), num.intValue(), true);
                }
            } else {
                return;
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (num == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.imageHeightColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.imageHeightColKey, num.intValue());
            }
        }
    }

    /**
     * Null-first read of the videoWidth column, narrowed to Integer like the image dimensions.
     */
    @Override
    public Integer realmGet$videoWidth() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.videoWidthColKey)) {
            return null;
        }
        return Integer.valueOf((int) this.proxyState.getRow$realm().getLong(this.columnInfo.videoWidthColKey));
    }

    /**
     * Stores the unboxed int or clears the videoWidth cell, with the construction rules of
     * realmSet$title.
     */
    @Override
    public void realmSet$videoWidth(Integer num) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (num == null) {
                    row.getTable().setNull(this.columnInfo.videoWidthColKey, row.getObjectKey(), true);
                } else {
                    row.getTable().setLong(this.columnInfo.videoWidthColKey, row.getObjectKey(), num.intValue(), true);
                }
            } else {
                return;
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (num == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.videoWidthColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.videoWidthColKey, num.intValue());
            }
        }
    }

    /**
     * Null-first read of the videoHeight column, narrowed to Integer.
     */
    @Override
    public Integer realmGet$videoHeight() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.videoHeightColKey)) {
            return null;
        }
        return Integer.valueOf((int) this.proxyState.getRow$realm().getLong(this.columnInfo.videoHeightColKey));
    }

    /**
     * Stores the unboxed int or clears the videoHeight cell, with the construction rules of
     * realmSet$title.
     */
    @Override
    public void realmSet$videoHeight(Integer num) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (num == null) {
                    row.getTable().setNull(this.columnInfo.videoHeightColKey, row.getObjectKey(), true);
                } else {
                    row.getTable().setLong(this.columnInfo.videoHeightColKey, row.getObjectKey(), num.intValue(), true);
                }
            } else {
                return;
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (num == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.videoHeightColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.videoHeightColKey, num.intValue());
            }
        }
    }

    /**
     * Unlike the width and height getters there is no int cast here, so the full 64-bit stored
     * value comes back boxed as a Long.
     */
    @Override
    public Long realmGet$fileSize() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.fileSizeColKey)) {
            return null;
        }
        return Long.valueOf(this.proxyState.getRow$realm().getLong(this.columnInfo.fileSizeColKey));
    }

    /**
     * Stores longValue unchanged or clears the cell on null; construction-time behaviour matches
     * realmSet$title.
     */
    @Override
    public void realmSet$fileSize(Long l) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (l == null) {
                    row.getTable().setNull(this.columnInfo.fileSizeColKey, row.getObjectKey(), true);
                } else {
                    row.getTable().setLong(this.columnInfo.fileSizeColKey, row.getObjectKey(), l.longValue(), true);
                }
            } else {
                return;
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (l == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.fileSizeColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.fileSizeColKey, l.longValue());
            }
        }
    }

    /**
     * Reads the nullable mimeType string after the validity check.
     */
    @Override
    public String realmGet$mimeType() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.mimeTypeColKey);
    }

    /**
     * Same three-way rule as realmSet$title for the mimeType column.
     */
    @Override
    public void realmSet$mimeType(String str) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (str == null) {
                    row.getTable().setNull(this.columnInfo.mimeTypeColKey, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(this.columnInfo.mimeTypeColKey, row.getObjectKey(), str, true);
                }
            } else {
                return;
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.mimeTypeColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.mimeTypeColKey, str);
            }
        }
    }

    /**
     * Reads the nullable refType string after the validity check.
     */
    @Override
    public String realmGet$refType() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.refTypeColKey);
    }

    /**
     * Same three-way rule as realmSet$title for the refType column.
     */
    @Override
    public void realmSet$refType(String str) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (str == null) {
                    row.getTable().setNull(this.columnInfo.refTypeColKey, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(this.columnInfo.refTypeColKey, row.getObjectKey(), str, true);
                }
            } else {
                return;
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.refTypeColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.refTypeColKey, str);
            }
        }
    }

    /**
     * Null-first read returning the full long, as in realmGet$fileSize.
     */
    @Override
    public Long realmGet$duration() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.durationColKey)) {
            return null;
        }
        return Long.valueOf(this.proxyState.getRow$realm().getLong(this.columnInfo.durationColKey));
    }

    /**
     * Stores longValue or clears the duration cell, with the construction rules of realmSet$title.
     */
    @Override
    public void realmSet$duration(Long l) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (l == null) {
                    row.getTable().setNull(this.columnInfo.durationColKey, row.getObjectKey(), true);
                } else {
                    row.getTable().setLong(this.columnInfo.durationColKey, row.getObjectKey(), l.longValue(), true);
                }
            } else {
                return;
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (l == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.durationColKey);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.durationColKey, l.longValue());
            }
        }
    }

    /**
     * Declares the layout the code expects: a non-embedded class with fifteen persisted properties
     * and no computed ones, matching the count given to the builder. Each property lists its
     * public name, internal name and type, then the primary-key, indexed and required flags. So
     * uniqueId is the required primary key, the three booleans are required, and the other eleven
     * string and integer columns accept null. Adding a property means changing the count here,
     * super(15) below, and every copy, insert and JSON method.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", ClassNameHelper.INTERNAL_CLASS_NAME, false, 15, 0);
        builder.addPersistedProperty("", "uniqueId", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fileUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "filePath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isImage", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isVideo", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isVoice", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "imageWidth", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "imageHeight", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "videoWidth", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "videoHeight", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "fileSize", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "mimeType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "refType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "duration", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema instance built at class load, shared by all callers.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves live column keys for this class from an open realm's schema info; the result is
     * what copyOrUpdate, copy and update expect as their column-info argument.
     */
    public static AttachmentRealmObjectColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new AttachmentRealmObjectColumnInfo(osSchemaInfo);
    }

    /**
     * One column key per persisted field. Keys come from the schema of an open realm rather than
     * being fixed numbers, so accessors always go through these fields; they are declared
     * alphabetically but filled in schema order by the constructor.
     */
    static final class AttachmentRealmObjectColumnInfo extends ColumnInfo {
        long durationColKey;
        long fileSizeColKey;
        long filePathColKey;
        long fileUrlColKey;
        long imageHeightColKey;
        long imageWidthColKey;
        long isImageColKey;
        long isVideoColKey;
        long isVoiceColKey;
        long mimeTypeColKey;
        long refTypeColKey;
        long titleColKey;
        long uniqueIdColKey;
        long videoHeightColKey;
        long videoWidthColKey;

        AttachmentRealmObjectColumnInfo(OsSchemaInfo osSchemaInfo) {
            // The capacity passed to the base class matches the fifteen addColumnDetails calls
            // that follow.
            super(15);
            // Finds the class by its internal name; each addColumnDetails call registers the Java
            // field name against the column name, identical for every field here, and returns the
            // column key stored in the matching field.
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo(ClassNameHelper.INTERNAL_CLASS_NAME);
            this.uniqueIdColKey = addColumnDetails("uniqueId", "uniqueId", objectSchemaInfo);
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.fileUrlColKey = addColumnDetails("fileUrl", "fileUrl", objectSchemaInfo);
            this.filePathColKey = addColumnDetails("filePath", "filePath", objectSchemaInfo);
            this.isImageColKey = addColumnDetails("isImage", "isImage", objectSchemaInfo);
            this.isVideoColKey = addColumnDetails("isVideo", "isVideo", objectSchemaInfo);
            this.isVoiceColKey = addColumnDetails("isVoice", "isVoice", objectSchemaInfo);
            this.imageWidthColKey = addColumnDetails("imageWidth", "imageWidth", objectSchemaInfo);
            this.imageHeightColKey = addColumnDetails("imageHeight", "imageHeight", objectSchemaInfo);
            this.videoWidthColKey = addColumnDetails("videoWidth", "videoWidth", objectSchemaInfo);
            this.videoHeightColKey = addColumnDetails("videoHeight", "videoHeight", objectSchemaInfo);
            this.fileSizeColKey = addColumnDetails("fileSize", "fileSize", objectSchemaInfo);
            this.mimeTypeColKey = addColumnDetails("mimeType", "mimeType", objectSchemaInfo);
            this.refTypeColKey = addColumnDetails("refType", "refType", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
        }

        /**
         * The base constructor copies the shared details, then copy(columnInfo, this) fills the
         * fifteen key fields declared in this subclass.
         */
        AttachmentRealmObjectColumnInfo(ColumnInfo columnInfo, boolean mutable) {
            super(columnInfo, mutable);
            copy(columnInfo, this);
        }

        /**
         * Snapshot hook used through ColumnInfo; it delegates to the copy constructor above with
         * the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AttachmentRealmObjectColumnInfo(this, mutable);
        }

        /**
         * Copies all fifteen keys field by field. Both arguments must be of this class or the
         * casts throw ClassCastException, and a key left out of this list would stay 0 in every
         * copy.
         */
        @Override
        protected final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            AttachmentRealmObjectColumnInfo source = (AttachmentRealmObjectColumnInfo) columnInfo;
            AttachmentRealmObjectColumnInfo target = (AttachmentRealmObjectColumnInfo) columnInfo2;
            target.uniqueIdColKey = source.uniqueIdColKey;
            target.titleColKey = source.titleColKey;
            target.fileUrlColKey = source.fileUrlColKey;
            target.filePathColKey = source.filePathColKey;
            target.isImageColKey = source.isImageColKey;
            target.isVideoColKey = source.isVideoColKey;
            target.isVoiceColKey = source.isVoiceColKey;
            target.imageWidthColKey = source.imageWidthColKey;
            target.imageHeightColKey = source.imageHeightColKey;
            target.videoWidthColKey = source.videoWidthColKey;
            target.videoHeightColKey = source.videoHeightColKey;
            target.fileSizeColKey = source.fileSizeColKey;
            target.mimeTypeColKey = source.mimeTypeColKey;
            target.refTypeColKey = source.refTypeColKey;
            target.durationColKey = source.durationColKey;
        }
    }

    /**
     * Writes one JSON object into the realm and returns the managed result. With update set, the
     * uniqueId value is looked up first and a matching row gets a proxy bound through the object
     * context; otherwise a new row is created with uniqueId as its key. Every other field is
     * written only when its name is present, so on an update an absent field keeps its stored
     * value while an explicit null clears it.
     */
    public static AttachmentRealmObject createOrUpdateUsingJsonObject(Realm realm, JSONObject jsonObject, boolean update) throws JSONException {
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy proxy = null;
        List<String> excludeFields = Collections.emptyList();
        if (update) {
            Table table = realm.getTable(AttachmentRealmObject.class);
            long uniqueIdColKey = ((AttachmentRealmObjectColumnInfo) realm.getSchema().getColumnInfo(AttachmentRealmObject.class)).uniqueIdColKey;
            // JSONObject.isNull is also true for an absent key, so a missing or null uniqueId
            // skips the lookup and yields -1, the not-found value. For example {"title":"x"} with
            // update set finds nothing here and then fails at the has check below.
            long findFirstString = !jsonObject.isNull("uniqueId") ? table.findFirstString(uniqueIdColKey, jsonObject.getString("uniqueId")) : -1L;
            if (findFirstString != -1) {
                BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
                try {
                    // The context carries the found row and this class's column info with
                    // acceptDefaultValue false and no excluded fields, so the new proxy is bound
                    // to the existing row.
                    realmObjectContext.set(realm, table.getUncheckedRow(findFirstString), realm.getSchema().getColumnInfo(AttachmentRealmObject.class), false, Collections.emptyList());
                    proxy = new com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // thread-local context for the next proxy built on this thread.
                    realmObjectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. An absent uniqueId is rejected before
        // anything is created, while a present but null one creates a row with a null key.
        if (proxy == null) {
            if (!jsonObject.has("uniqueId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'uniqueId'.");
            } else if (jsonObject.isNull("uniqueId")) {
                proxy = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy) realm.createObjectInternal(AttachmentRealmObject.class, (Object) null, true, excludeFields);
            } else {
                proxy = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy) realm.createObjectInternal(AttachmentRealmObject.class, jsonObject.getString("uniqueId"), true, excludeFields);
            }
        }
        // From here on the proxy is fully constructed, so each realmSet$ call checks the realm and
        // writes the row directly. getString, getInt and getLong throw JSONException when a value
        // cannot be read as the needed type.
        if (jsonObject.has("title")) {
            if (jsonObject.isNull("title")) {
                proxy.realmSet$title(null);
            } else {
                proxy.realmSet$title(jsonObject.getString("title"));
            }
        }
        if (jsonObject.has("fileUrl")) {
            if (jsonObject.isNull("fileUrl")) {
                proxy.realmSet$fileUrl(null);
            } else {
                proxy.realmSet$fileUrl(jsonObject.getString("fileUrl"));
            }
        }
        if (jsonObject.has("filePath")) {
            if (jsonObject.isNull("filePath")) {
                proxy.realmSet$filePath(null);
            } else {
                proxy.realmSet$filePath(jsonObject.getString("filePath"));
            }
        }
        // The three booleans are required columns, so an explicit null is rejected. By then the
        // row has already been matched or created and the title, fileUrl and filePath values
        // written.
        if (jsonObject.has("isImage")) {
            if (jsonObject.isNull("isImage")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isImage' to null.");
            }
            proxy.realmSet$isImage(jsonObject.getBoolean("isImage"));
        }
        if (jsonObject.has("isVideo")) {
            if (jsonObject.isNull("isVideo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isVideo' to null.");
            }
            proxy.realmSet$isVideo(jsonObject.getBoolean("isVideo"));
        }
        if (jsonObject.has("isVoice")) {
            if (jsonObject.isNull("isVoice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isVoice' to null.");
            }
            proxy.realmSet$isVoice(jsonObject.getBoolean("isVoice"));
        }
        // Integer.valueOf boxes the JSON number before it reaches the Integer setter; a JSON null
        // clears the cell instead.
        if (jsonObject.has("imageWidth")) {
            if (jsonObject.isNull("imageWidth")) {
                proxy.realmSet$imageWidth(null);
            } else {
                proxy.realmSet$imageWidth(Integer.valueOf(jsonObject.getInt("imageWidth")));
            }
        }
        if (jsonObject.has("imageHeight")) {
            if (jsonObject.isNull("imageHeight")) {
                proxy.realmSet$imageHeight(null);
            } else {
                proxy.realmSet$imageHeight(Integer.valueOf(jsonObject.getInt("imageHeight")));
            }
        }
        if (jsonObject.has("videoWidth")) {
            if (jsonObject.isNull("videoWidth")) {
                proxy.realmSet$videoWidth(null);
            } else {
                proxy.realmSet$videoWidth(Integer.valueOf(jsonObject.getInt("videoWidth")));
            }
        }
        if (jsonObject.has("videoHeight")) {
            if (jsonObject.isNull("videoHeight")) {
                proxy.realmSet$videoHeight(null);
            } else {
                proxy.realmSet$videoHeight(Integer.valueOf(jsonObject.getInt("videoHeight")));
            }
        }
        // Long fields go through getLong and keep their full 64-bit range, unlike the int-sized
        // width and height fields.
        if (jsonObject.has("fileSize")) {
            if (jsonObject.isNull("fileSize")) {
                proxy.realmSet$fileSize(null);
            } else {
                proxy.realmSet$fileSize(Long.valueOf(jsonObject.getLong("fileSize")));
            }
        }
        if (jsonObject.has("mimeType")) {
            if (jsonObject.isNull("mimeType")) {
                proxy.realmSet$mimeType(null);
            } else {
                proxy.realmSet$mimeType(jsonObject.getString("mimeType"));
            }
        }
        if (jsonObject.has("refType")) {
            if (jsonObject.isNull("refType")) {
                proxy.realmSet$refType(null);
            } else {
                proxy.realmSet$refType(jsonObject.getString("refType"));
            }
        }
        if (jsonObject.has("duration")) {
            if (jsonObject.isNull("duration")) {
                proxy.realmSet$duration(null);
            } else {
                proxy.realmSet$duration(Long.valueOf(jsonObject.getLong("duration")));
            }
        }
        return proxy;
    }

    /**
     * Reads one JSON object from a stream into a plain AttachmentRealmObject and only then copies
     * it into the realm with copyToRealmOrUpdate, so nothing is written until the whole object has
     * been parsed. Fields may arrive in any order, unknown names are skipped, and the object is
     * rejected unless uniqueId appeared. The values are set on a plain object rather than a proxy
     * of this class, so this class's primary-key setter, which throws after construction, is not
     * the one called.
     */
    public static AttachmentRealmObject createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        AttachmentRealmObject attachmentRealmObject = new AttachmentRealmObject();
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface proxyInterface = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface) attachmentRealmObject;
        jsonReader.beginObject();
        boolean hasPrimaryKey = false;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("uniqueId")) {
                // peek tests for a JSON null before consuming anything; a null is consumed with
                // skipValue so the reader stays positioned on the next name.
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$uniqueId(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$uniqueId(null);
                }
                // Set for a null value too, so {"uniqueId":null} passes the check after the loop
                // and reaches copyToRealmOrUpdate with a null key.
                hasPrimaryKey = true;
            } else if (nextName.equals("title")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$title(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$title(null);
                }
            } else if (nextName.equals("fileUrl")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$fileUrl(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$fileUrl(null);
                }
            } else if (nextName.equals("filePath")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$filePath(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$filePath(null);
                }
            } else if (nextName.equals("isImage")) {
                // A null for a required boolean is consumed and then rejected, before anything has
                // reached the realm.
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$isImage(jsonReader.nextBoolean());
                } else {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isImage' to null.");
                }
            } else if (nextName.equals("isVideo")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$isVideo(jsonReader.nextBoolean());
                } else {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isVideo' to null.");
                }
            } else if (nextName.equals("isVoice")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$isVoice(jsonReader.nextBoolean());
                } else {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isVoice' to null.");
                }
            } else if (nextName.equals("imageWidth")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$imageWidth(Integer.valueOf(jsonReader.nextInt()));
                } else {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$imageWidth(null);
                }
            } else if (nextName.equals("imageHeight")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$imageHeight(Integer.valueOf(jsonReader.nextInt()));
                } else {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$imageHeight(null);
                }
            } else if (nextName.equals("videoWidth")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$videoWidth(Integer.valueOf(jsonReader.nextInt()));
                } else {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$videoWidth(null);
                }
            } else if (nextName.equals("videoHeight")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$videoHeight(Integer.valueOf(jsonReader.nextInt()));
                } else {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$videoHeight(null);
                }
            } else if (nextName.equals("fileSize")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$fileSize(Long.valueOf(jsonReader.nextLong()));
                } else {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$fileSize(null);
                }
            } else if (nextName.equals("mimeType")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$mimeType(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$mimeType(null);
                }
            } else if (nextName.equals("refType")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    proxyInterface.realmSet$refType(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$refType(null);
                }
            } else if (!nextName.equals("duration")) {
                jsonReader.skipValue();
            } else if (jsonReader.peek() != JsonToken.NULL) {
                proxyInterface.realmSet$duration(Long.valueOf(jsonReader.nextLong()));
            } else {
                jsonReader.skipValue();
                proxyInterface.realmSet$duration(null);
            }
        }
        // The loop has consumed every name and value, so the reader sits on the closing brace that
        // endObject expects.
        jsonReader.endObject();
        if (hasPrimaryKey) {
            // Because this is the update variant, a streamed object whose uniqueId already exists
            // overwrites that row instead of failing.
            return realm.copyToRealmOrUpdate(attachmentRealmObject);
        }
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'uniqueId'.");
    }

    /**
     * Wraps an existing row in a new proxy. The context is filled just before construction so
     * realm$injectObjectContext picks up this realm, row and column info, and cleared right after
     * so a later construction on this thread does not see this row.
     */
    static com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy newProxyInstance(BaseRealm baseRealm, Row row) {
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        realmObjectContext.set(baseRealm, row, baseRealm.getSchema().getColumnInfo(AttachmentRealmObject.class), false, Collections.emptyList());
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy proxy = new com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy();
        realmObjectContext.clear();
        return proxy;
    }

    /**
     * Chooses between returning, reusing, updating and copying. Sources already converted in this
     * operation come back from map, so an object reached twice is stored once. With update set,
     * uniqueId is looked up; a match binds a proxy to that row, records it in map and goes to
     * update, and anything else goes to copy, which creates a new row.
     */
    public static AttachmentRealmObject copyOrUpdate(Realm realm, AttachmentRealmObjectColumnInfo attachmentRealmObjectColumnInfo, AttachmentRealmObject attachmentRealmObject, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        // An object already managed by this Realm is returned as it is
        if ((attachmentRealmObject instanceof RealmObjectProxy) && !RealmObject.isFrozen(attachmentRealmObject)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) attachmentRealmObject;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Proxies from another thread are refused. A proxy from a different file on the
                // same thread falls through and is copied like an unmanaged object, and frozen
                // objects skip this whole block and are copied too.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return attachmentRealmObject;
                }
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // map is keyed by the source object; a hit returns the proxy made for it earlier in the
        // same operation.
        RealmObjectProxy cachedRealmObject = map.get(attachmentRealmObject);
        if (cachedRealmObject != null) {
            return (AttachmentRealmObject) cachedRealmObject;
        }
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy proxy = null;
        boolean updateExisting;
        if (update) {
            Table table = realm.getTable(AttachmentRealmObject.class);
            long findFirstString = table.findFirstString(attachmentRealmObjectColumnInfo.uniqueIdColKey, ((com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface) attachmentRealmObject).realmGet$uniqueId());
            // No row holds this key, so updateExisting stays false and the object is copied as
            // new.
            if (findFirstString == -1) {
                updateExisting = false;
            } else {
                try {
                    realmObjectContext.set(realm, table.getUncheckedRow(findFirstString), attachmentRealmObjectColumnInfo, false, Collections.emptyList());
                    proxy = new com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy();
                    // Recorded before update runs, so a later reference to the same source in this
                    // operation reuses this proxy.
                    map.put(attachmentRealmObject, proxy);
                } finally {
                    realmObjectContext.clear();
                }
                // update is true on this path, so a matched row always leads to update().
                updateExisting = update;
            }
        } else {
            // update is false here, so the object always goes to copy().
            updateExisting = update;
        }
        if (updateExisting) {
            return update(realm, attachmentRealmObjectColumnInfo, proxy, attachmentRealmObject, map, set);
        }
        return copy(realm, attachmentRealmObjectColumnInfo, attachmentRealmObject, update, map, set);
    }

    /**
     * Creates a new row from the object's current values. The map check repeats the one in
     * copyOrUpdate because copy can also be called directly. All fifteen values are gathered in an
     * OsObjectBuilder along with the import flags, createNewObject inserts the row,
     * newProxyInstance wraps it, and the source is recorded in map so later references reuse the
     * proxy.
     */
    public static AttachmentRealmObject copy(Realm realm, AttachmentRealmObjectColumnInfo attachmentRealmObjectColumnInfo, AttachmentRealmObject attachmentRealmObject, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        RealmObjectProxy realmObjectProxy = map.get(attachmentRealmObject);
        if (realmObjectProxy != null) {
            return (AttachmentRealmObject) realmObjectProxy;
        }
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface proxyInterface = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface) attachmentRealmObject;
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.getTable(AttachmentRealmObject.class), set);
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.uniqueIdColKey, proxyInterface.realmGet$uniqueId());
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.titleColKey, proxyInterface.realmGet$title());
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.fileUrlColKey, proxyInterface.realmGet$fileUrl());
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.filePathColKey, proxyInterface.realmGet$filePath());
        // Primitive booleans are boxed for the builder; the nullable Integer and Long values below
        // are passed as they are, null included.
        osObjectBuilder.addBoolean(attachmentRealmObjectColumnInfo.isImageColKey, Boolean.valueOf(proxyInterface.realmGet$isImage()));
        osObjectBuilder.addBoolean(attachmentRealmObjectColumnInfo.isVideoColKey, Boolean.valueOf(proxyInterface.realmGet$isVideo()));
        osObjectBuilder.addBoolean(attachmentRealmObjectColumnInfo.isVoiceColKey, Boolean.valueOf(proxyInterface.realmGet$isVoice()));
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.imageWidthColKey, proxyInterface.realmGet$imageWidth());
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.imageHeightColKey, proxyInterface.realmGet$imageHeight());
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.videoWidthColKey, proxyInterface.realmGet$videoWidth());
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.videoHeightColKey, proxyInterface.realmGet$videoHeight());
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.fileSizeColKey, proxyInterface.realmGet$fileSize());
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.mimeTypeColKey, proxyInterface.realmGet$mimeType());
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.refTypeColKey, proxyInterface.realmGet$refType());
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.durationColKey, proxyInterface.realmGet$duration());
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy newProxyInstance = newProxyInstance(realm, osObjectBuilder.createNewObject());
        map.put(attachmentRealmObject, newProxyInstance);
        return newProxyInstance;
    }

    /**
     * Inserts one object without creating a proxy and returns its object key. An object already
     * managed by the same realm file is not rewritten; only its key is returned. Otherwise a row
     * is created under uniqueId, and an existing row with that key makes the call throw, so insert
     * never overwrites. Null nullable fields are skipped on the fresh row, while the three
     * booleans are always written.
     */
    public static long insert(Realm realm, AttachmentRealmObject attachmentRealmObject, Map<RealmModel, Long> map) {
        long rowKey;
        if ((attachmentRealmObject instanceof RealmObjectProxy) && !RealmObject.isFrozen(attachmentRealmObject)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) attachmentRealmObject;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AttachmentRealmObject.class);
        // The native table pointer and column keys are fetched once and reused for every native
        // set call below.
        long nativePtr = table.getNativePtr();
        AttachmentRealmObjectColumnInfo attachmentRealmObjectColumnInfo = (AttachmentRealmObjectColumnInfo) realm.getSchema().getColumnInfo(AttachmentRealmObject.class);
        long uniqueIdColKey = attachmentRealmObjectColumnInfo.uniqueIdColKey;
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface proxyInterface = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface) attachmentRealmObject;
        String realmGet$uniqueId = proxyInterface.realmGet$uniqueId();
        // A null key skips the lookup and goes straight to row creation with a null primary key.
        if (realmGet$uniqueId != null) {
            rowKey = Table.nativeFindFirstString(nativePtr, uniqueIdColKey, realmGet$uniqueId);
        } else {
            rowKey = -1;
        }
        if (rowKey == -1) {
            rowKey = OsObject.createRowWithPrimaryKey(table, uniqueIdColKey, realmGet$uniqueId);
        } else {
            // Throws for an existing key; e.g. inserting two different objects that both carry
            // uniqueId "a" succeeds for the first and throws for the second.
            Table.throwDuplicatePrimaryKeyException(realmGet$uniqueId);
        }
        long objectKey = rowKey;
        // The key is recorded in map before any field is written.
        map.put(attachmentRealmObject, Long.valueOf(objectKey));
        String realmGet$title = proxyInterface.realmGet$title();
        if (realmGet$title != null) {
            // The trailing false marks a normal write, where the construction branch of the
            // setters passes true for a default value.
            Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.titleColKey, objectKey, realmGet$title, false);
        }
        String realmGet$fileUrl = proxyInterface.realmGet$fileUrl();
        if (realmGet$fileUrl != null) {
            Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.fileUrlColKey, objectKey, realmGet$fileUrl, false);
        }
        String realmGet$filePath = proxyInterface.realmGet$filePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.filePathColKey, objectKey, realmGet$filePath, false);
        }
        // Booleans have no null state, so they are written unconditionally.
        Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isImageColKey, objectKey, proxyInterface.realmGet$isImage(), false);
        Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isVideoColKey, objectKey, proxyInterface.realmGet$isVideo(), false);
        Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isVoiceColKey, objectKey, proxyInterface.realmGet$isVoice(), false);
        Integer realmGet$imageWidth = proxyInterface.realmGet$imageWidth();
        if (realmGet$imageWidth != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.imageWidthColKey, objectKey, realmGet$imageWidth.longValue(), false);
        }
        Integer realmGet$imageHeight = proxyInterface.realmGet$imageHeight();
        if (realmGet$imageHeight != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.imageHeightColKey, objectKey, realmGet$imageHeight.longValue(), false);
        }
        Integer realmGet$videoWidth = proxyInterface.realmGet$videoWidth();
        if (realmGet$videoWidth != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.videoWidthColKey, objectKey, realmGet$videoWidth.longValue(), false);
        }
        Integer realmGet$videoHeight = proxyInterface.realmGet$videoHeight();
        if (realmGet$videoHeight != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.videoHeightColKey, objectKey, realmGet$videoHeight.longValue(), false);
        }
        Long realmGet$fileSize = proxyInterface.realmGet$fileSize();
        if (realmGet$fileSize != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.fileSizeColKey, objectKey, realmGet$fileSize.longValue(), false);
        }
        String realmGet$mimeType = proxyInterface.realmGet$mimeType();
        if (realmGet$mimeType != null) {
            Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.mimeTypeColKey, objectKey, realmGet$mimeType, false);
        }
        String realmGet$refType = proxyInterface.realmGet$refType();
        if (realmGet$refType != null) {
            Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.refTypeColKey, objectKey, realmGet$refType, false);
        }
        Long realmGet$duration = proxyInterface.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.durationColKey, objectKey, realmGet$duration.longValue(), false);
        }
        return objectKey;
    }

    /**
     * Bulk form of insert: the table, pointer and column info are resolved once for the whole
     * iterator. An item already in map is skipped, so the same object appearing twice is written
     * once, and managed objects of the same realm file are only recorded with their key. Every
     * other item follows the single-object rules, including the exception on a duplicate uniqueId.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        long rowKey;
        Table table = realm.getTable(AttachmentRealmObject.class);
        long nativePtr = table.getNativePtr();
        AttachmentRealmObjectColumnInfo attachmentRealmObjectColumnInfo = (AttachmentRealmObjectColumnInfo) realm.getSchema().getColumnInfo(AttachmentRealmObject.class);
        long uniqueIdColKey = attachmentRealmObjectColumnInfo.uniqueIdColKey;
        while (it.hasNext()) {
            AttachmentRealmObject attachmentRealmObject = (AttachmentRealmObject) it.next();
            // Also covers objects recorded by earlier calls that share this map.
            if (!map.containsKey(attachmentRealmObject)) {
                if ((attachmentRealmObject instanceof RealmObjectProxy) && !RealmObject.isFrozen(attachmentRealmObject)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) attachmentRealmObject;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        map.put(attachmentRealmObject, Long.valueOf(realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey()));
                        continue;
                    }
                }
                com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface proxyInterface = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface) attachmentRealmObject;
                String realmGet$uniqueId = proxyInterface.realmGet$uniqueId();
                if (realmGet$uniqueId != null) {
                    rowKey = Table.nativeFindFirstString(nativePtr, uniqueIdColKey, realmGet$uniqueId);
                } else {
                    rowKey = -1;
                }
                if (rowKey == -1) {
                    rowKey = OsObject.createRowWithPrimaryKey(table, uniqueIdColKey, realmGet$uniqueId);
                } else {
                    // Different objects with the same uniqueId in one iterator still collide: the
                    // second finds the row the first created and throws.
                    Table.throwDuplicatePrimaryKeyException(realmGet$uniqueId);
                }
                long objectKey = rowKey;
                map.put(attachmentRealmObject, Long.valueOf(objectKey));
                String realmGet$title = proxyInterface.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.titleColKey, objectKey, realmGet$title, false);
                }
                String realmGet$fileUrl = proxyInterface.realmGet$fileUrl();
                if (realmGet$fileUrl != null) {
                    Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.fileUrlColKey, objectKey, realmGet$fileUrl, false);
                }
                String realmGet$filePath = proxyInterface.realmGet$filePath();
                if (realmGet$filePath != null) {
                    Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.filePathColKey, objectKey, realmGet$filePath, false);
                }
                Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isImageColKey, objectKey, proxyInterface.realmGet$isImage(), false);
                Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isVideoColKey, objectKey, proxyInterface.realmGet$isVideo(), false);
                Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isVoiceColKey, objectKey, proxyInterface.realmGet$isVoice(), false);
                Integer realmGet$imageWidth = proxyInterface.realmGet$imageWidth();
                if (realmGet$imageWidth != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.imageWidthColKey, objectKey, realmGet$imageWidth.longValue(), false);
                }
                Integer realmGet$imageHeight = proxyInterface.realmGet$imageHeight();
                if (realmGet$imageHeight != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.imageHeightColKey, objectKey, realmGet$imageHeight.longValue(), false);
                }
                Integer realmGet$videoWidth = proxyInterface.realmGet$videoWidth();
                if (realmGet$videoWidth != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.videoWidthColKey, objectKey, realmGet$videoWidth.longValue(), false);
                }
                Integer realmGet$videoHeight = proxyInterface.realmGet$videoHeight();
                if (realmGet$videoHeight != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.videoHeightColKey, objectKey, realmGet$videoHeight.longValue(), false);
                }
                Long realmGet$fileSize = proxyInterface.realmGet$fileSize();
                if (realmGet$fileSize != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.fileSizeColKey, objectKey, realmGet$fileSize.longValue(), false);
                }
                String realmGet$mimeType = proxyInterface.realmGet$mimeType();
                if (realmGet$mimeType != null) {
                    Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.mimeTypeColKey, objectKey, realmGet$mimeType, false);
                }
                String realmGet$refType = proxyInterface.realmGet$refType();
                if (realmGet$refType != null) {
                    Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.refTypeColKey, objectKey, realmGet$refType, false);
                }
                Long realmGet$duration = proxyInterface.realmGet$duration();
                if (realmGet$duration != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.durationColKey, objectKey, realmGet$duration.longValue(), false);
                }
            }
        }
    }

    /**
     * Like insert, but a row that already has this uniqueId is reused instead of causing an
     * exception, and every nullable column is written on both paths. For example, an object with
     * uniqueId "a" and fileSize null, written over a stored row "a" whose fileSize is 1024, leaves
     * fileSize null rather than 1024.
     */
    public static long insertOrUpdate(Realm realm, AttachmentRealmObject attachmentRealmObject, Map<RealmModel, Long> map) {
        long rowKey;
        if ((attachmentRealmObject instanceof RealmObjectProxy) && !RealmObject.isFrozen(attachmentRealmObject)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) attachmentRealmObject;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AttachmentRealmObject.class);
        long nativePtr = table.getNativePtr();
        AttachmentRealmObjectColumnInfo attachmentRealmObjectColumnInfo = (AttachmentRealmObjectColumnInfo) realm.getSchema().getColumnInfo(AttachmentRealmObject.class);
        long uniqueIdColKey = attachmentRealmObjectColumnInfo.uniqueIdColKey;
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface proxyInterface = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface) attachmentRealmObject;
        String realmGet$uniqueId = proxyInterface.realmGet$uniqueId();
        if (realmGet$uniqueId != null) {
            rowKey = Table.nativeFindFirstString(nativePtr, uniqueIdColKey, realmGet$uniqueId);
        } else {
            rowKey = -1;
        }
        // Only a missing row is created; a found one is written over in place.
        if (rowKey == -1) {
            rowKey = OsObject.createRowWithPrimaryKey(table, uniqueIdColKey, realmGet$uniqueId);
        }
        long objectKey = rowKey;
        map.put(attachmentRealmObject, Long.valueOf(objectKey));
        String realmGet$title = proxyInterface.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.titleColKey, objectKey, realmGet$title, false);
        } else {
            // The explicit clear matters because the row may be an existing one; insert can skip
            // it since its rows are always new.
            Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.titleColKey, objectKey, false);
        }
        String realmGet$fileUrl = proxyInterface.realmGet$fileUrl();
        if (realmGet$fileUrl != null) {
            Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.fileUrlColKey, objectKey, realmGet$fileUrl, false);
        } else {
            Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.fileUrlColKey, objectKey, false);
        }
        String realmGet$filePath = proxyInterface.realmGet$filePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.filePathColKey, objectKey, realmGet$filePath, false);
        } else {
            Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.filePathColKey, objectKey, false);
        }
        Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isImageColKey, objectKey, proxyInterface.realmGet$isImage(), false);
        Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isVideoColKey, objectKey, proxyInterface.realmGet$isVideo(), false);
        Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isVoiceColKey, objectKey, proxyInterface.realmGet$isVoice(), false);
        Integer realmGet$imageWidth = proxyInterface.realmGet$imageWidth();
        if (realmGet$imageWidth != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.imageWidthColKey, objectKey, realmGet$imageWidth.longValue(), false);
        } else {
            Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.imageWidthColKey, objectKey, false);
        }
        Integer realmGet$imageHeight = proxyInterface.realmGet$imageHeight();
        if (realmGet$imageHeight != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.imageHeightColKey, objectKey, realmGet$imageHeight.longValue(), false);
        } else {
            Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.imageHeightColKey, objectKey, false);
        }
        Integer realmGet$videoWidth = proxyInterface.realmGet$videoWidth();
        if (realmGet$videoWidth != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.videoWidthColKey, objectKey, realmGet$videoWidth.longValue(), false);
        } else {
            Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.videoWidthColKey, objectKey, false);
        }
        Integer realmGet$videoHeight = proxyInterface.realmGet$videoHeight();
        if (realmGet$videoHeight != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.videoHeightColKey, objectKey, realmGet$videoHeight.longValue(), false);
        } else {
            Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.videoHeightColKey, objectKey, false);
        }
        Long realmGet$fileSize = proxyInterface.realmGet$fileSize();
        if (realmGet$fileSize != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.fileSizeColKey, objectKey, realmGet$fileSize.longValue(), false);
        } else {
            Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.fileSizeColKey, objectKey, false);
        }
        String realmGet$mimeType = proxyInterface.realmGet$mimeType();
        if (realmGet$mimeType != null) {
            Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.mimeTypeColKey, objectKey, realmGet$mimeType, false);
        } else {
            Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.mimeTypeColKey, objectKey, false);
        }
        String realmGet$refType = proxyInterface.realmGet$refType();
        if (realmGet$refType != null) {
            Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.refTypeColKey, objectKey, realmGet$refType, false);
        } else {
            Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.refTypeColKey, objectKey, false);
        }
        Long realmGet$duration = proxyInterface.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.durationColKey, objectKey, realmGet$duration.longValue(), false);
        } else {
            Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.durationColKey, objectKey, false);
        }
        return objectKey;
    }

    /**
     * Bulk form of insertOrUpdate with the same per-item rules, resolving the table and column
     * keys once before the loop and skipping items already in map.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        long rowKey;
        long objectKey;
        Table table = realm.getTable(AttachmentRealmObject.class);
        long nativePtr = table.getNativePtr();
        AttachmentRealmObjectColumnInfo attachmentRealmObjectColumnInfo = (AttachmentRealmObjectColumnInfo) realm.getSchema().getColumnInfo(AttachmentRealmObject.class);
        long uniqueIdColKey = attachmentRealmObjectColumnInfo.uniqueIdColKey;
        while (it.hasNext()) {
            AttachmentRealmObject attachmentRealmObject = (AttachmentRealmObject) it.next();
            if (!map.containsKey(attachmentRealmObject)) {
                if ((attachmentRealmObject instanceof RealmObjectProxy) && !RealmObject.isFrozen(attachmentRealmObject)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) attachmentRealmObject;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        map.put(attachmentRealmObject, Long.valueOf(realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey()));
                        continue;
                    }
                }
                com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface proxyInterface = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface) attachmentRealmObject;
                String realmGet$uniqueId = proxyInterface.realmGet$uniqueId();
                if (realmGet$uniqueId != null) {
                    rowKey = Table.nativeFindFirstString(nativePtr, uniqueIdColKey, realmGet$uniqueId);
                } else {
                    rowKey = -1;
                }
                // A later item with the same uniqueId as an earlier one in this iterator
                // overwrites the row the earlier item wrote, so the last one wins.
                if (rowKey == -1) {
                    objectKey = OsObject.createRowWithPrimaryKey(table, uniqueIdColKey, realmGet$uniqueId);
                } else {
                    objectKey = rowKey;
                }
                map.put(attachmentRealmObject, Long.valueOf(objectKey));
                String realmGet$title = proxyInterface.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.titleColKey, objectKey, realmGet$title, false);
                } else {
                    Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.titleColKey, objectKey, false);
                }
                String realmGet$fileUrl = proxyInterface.realmGet$fileUrl();
                if (realmGet$fileUrl != null) {
                    Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.fileUrlColKey, objectKey, realmGet$fileUrl, false);
                } else {
                    Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.fileUrlColKey, objectKey, false);
                }
                String realmGet$filePath = proxyInterface.realmGet$filePath();
                if (realmGet$filePath != null) {
                    Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.filePathColKey, objectKey, realmGet$filePath, false);
                } else {
                    Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.filePathColKey, objectKey, false);
                }
                Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isImageColKey, objectKey, proxyInterface.realmGet$isImage(), false);
                Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isVideoColKey, objectKey, proxyInterface.realmGet$isVideo(), false);
                Table.nativeSetBoolean(nativePtr, attachmentRealmObjectColumnInfo.isVoiceColKey, objectKey, proxyInterface.realmGet$isVoice(), false);
                Integer realmGet$imageWidth = proxyInterface.realmGet$imageWidth();
                if (realmGet$imageWidth != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.imageWidthColKey, objectKey, realmGet$imageWidth.longValue(), false);
                } else {
                    Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.imageWidthColKey, objectKey, false);
                }
                Integer realmGet$imageHeight = proxyInterface.realmGet$imageHeight();
                if (realmGet$imageHeight != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.imageHeightColKey, objectKey, realmGet$imageHeight.longValue(), false);
                } else {
                    Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.imageHeightColKey, objectKey, false);
                }
                Integer realmGet$videoWidth = proxyInterface.realmGet$videoWidth();
                if (realmGet$videoWidth != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.videoWidthColKey, objectKey, realmGet$videoWidth.longValue(), false);
                } else {
                    Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.videoWidthColKey, objectKey, false);
                }
                Integer realmGet$videoHeight = proxyInterface.realmGet$videoHeight();
                if (realmGet$videoHeight != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.videoHeightColKey, objectKey, realmGet$videoHeight.longValue(), false);
                } else {
                    Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.videoHeightColKey, objectKey, false);
                }
                Long realmGet$fileSize = proxyInterface.realmGet$fileSize();
                if (realmGet$fileSize != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.fileSizeColKey, objectKey, realmGet$fileSize.longValue(), false);
                } else {
                    Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.fileSizeColKey, objectKey, false);
                }
                String realmGet$mimeType = proxyInterface.realmGet$mimeType();
                if (realmGet$mimeType != null) {
                    Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.mimeTypeColKey, objectKey, realmGet$mimeType, false);
                } else {
                    Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.mimeTypeColKey, objectKey, false);
                }
                String realmGet$refType = proxyInterface.realmGet$refType();
                if (realmGet$refType != null) {
                    Table.nativeSetString(nativePtr, attachmentRealmObjectColumnInfo.refTypeColKey, objectKey, realmGet$refType, false);
                } else {
                    Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.refTypeColKey, objectKey, false);
                }
                Long realmGet$duration = proxyInterface.realmGet$duration();
                if (realmGet$duration != null) {
                    Table.nativeSetLong(nativePtr, attachmentRealmObjectColumnInfo.durationColKey, objectKey, realmGet$duration.longValue(), false);
                } else {
                    Table.nativeSetNull(nativePtr, attachmentRealmObjectColumnInfo.durationColKey, objectKey, false);
                }
            }
        }
    }

    /**
     * Copies a managed object's values into a plain AttachmentRealmObject. map keeps each source's
     * copy with the shallowest depth it was reached at. Past maxDepth, or for a null source, the
     * result is null; e.g. with maxDepth 0 a call at currentDepth 0 copies and one at currentDepth
     * 1 returns null.
     */
    public static AttachmentRealmObject createDetachedCopy(AttachmentRealmObject attachmentRealmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        AttachmentRealmObject unmanagedObject;
        if (currentDepth > maxDepth || attachmentRealmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(attachmentRealmObject);
        if (cacheData == null) {
            unmanagedObject = new AttachmentRealmObject();
            map.put(attachmentRealmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cacheData.minDepth) {
            return (AttachmentRealmObject) cacheData.object;
        } else {
            AttachmentRealmObject cachedObject = (AttachmentRealmObject) cacheData.object;
            cacheData.minDepth = currentDepth;
            unmanagedObject = cachedObject;
        }
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface target = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface) unmanagedObject;
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface source = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface) attachmentRealmObject;
        // The target is a plain object, not a proxy of this class, so this class's primary-key
        // setter is not the one called.
        target.realmSet$uniqueId(source.realmGet$uniqueId());
        target.realmSet$title(source.realmGet$title());
        target.realmSet$fileUrl(source.realmGet$fileUrl());
        target.realmSet$filePath(source.realmGet$filePath());
        target.realmSet$isImage(source.realmGet$isImage());
        target.realmSet$isVideo(source.realmGet$isVideo());
        target.realmSet$isVoice(source.realmGet$isVoice());
        target.realmSet$imageWidth(source.realmGet$imageWidth());
        target.realmSet$imageHeight(source.realmGet$imageHeight());
        target.realmSet$videoWidth(source.realmGet$videoWidth());
        target.realmSet$videoHeight(source.realmGet$videoHeight());
        target.realmSet$fileSize(source.realmGet$fileSize());
        target.realmSet$mimeType(source.realmGet$mimeType());
        target.realmSet$refType(source.realmGet$refType());
        target.realmSet$duration(source.realmGet$duration());
        return unmanagedObject;
    }

    /**
     * Overwrites the matched row with every value of newObject, nulls included, through an
     * OsObjectBuilder and updateExistingTopLevelObject. realmObject, the proxy copyOrUpdate bound
     * to that row, is not handed to the builder; it is only returned afterwards, so callers
     * receive the managed proxy rather than newObject.
     */
    static AttachmentRealmObject update(Realm realm, AttachmentRealmObjectColumnInfo attachmentRealmObjectColumnInfo, AttachmentRealmObject realmObject, AttachmentRealmObject newObject, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface newObjectInterface = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxyInterface) newObject;
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.getTable(AttachmentRealmObject.class), set);
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.uniqueIdColKey, newObjectInterface.realmGet$uniqueId());
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.titleColKey, newObjectInterface.realmGet$title());
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.fileUrlColKey, newObjectInterface.realmGet$fileUrl());
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.filePathColKey, newObjectInterface.realmGet$filePath());
        osObjectBuilder.addBoolean(attachmentRealmObjectColumnInfo.isImageColKey, Boolean.valueOf(newObjectInterface.realmGet$isImage()));
        osObjectBuilder.addBoolean(attachmentRealmObjectColumnInfo.isVideoColKey, Boolean.valueOf(newObjectInterface.realmGet$isVideo()));
        osObjectBuilder.addBoolean(attachmentRealmObjectColumnInfo.isVoiceColKey, Boolean.valueOf(newObjectInterface.realmGet$isVoice()));
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.imageWidthColKey, newObjectInterface.realmGet$imageWidth());
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.imageHeightColKey, newObjectInterface.realmGet$imageHeight());
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.videoWidthColKey, newObjectInterface.realmGet$videoWidth());
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.videoHeightColKey, newObjectInterface.realmGet$videoHeight());
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.fileSizeColKey, newObjectInterface.realmGet$fileSize());
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.mimeTypeColKey, newObjectInterface.realmGet$mimeType());
        osObjectBuilder.addString(attachmentRealmObjectColumnInfo.refTypeColKey, newObjectInterface.realmGet$refType());
        osObjectBuilder.addInteger(attachmentRealmObjectColumnInfo.durationColKey, newObjectInterface.realmGet$duration());
        osObjectBuilder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Reports "Invalid object" when the object is no longer valid, which keeps the getters and
     * their validity checks from running. Otherwise each field prints as {name:value}, joined by
     * commas inside proxy[...], with null written out for nullable fields, e.g.
     * proxy[{uniqueId:a},{title:null},...].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        return "AttachmentRealmObject = proxy[" + "{uniqueId:" + realmGet$uniqueId() + "}" + "," + "{title:" + (realmGet$title() != null ? realmGet$title() : "null") + "}" + "," + "{fileUrl:" + (realmGet$fileUrl() != null ? realmGet$fileUrl() : "null") + "}" + "," + "{filePath:" + (realmGet$filePath() != null ? realmGet$filePath() : "null") + "}" + "," + "{isImage:" + realmGet$isImage() + "}" + "," + "{isVideo:" + realmGet$isVideo() + "}" + "," + "{isVoice:" + realmGet$isVoice() + "}" + "," + "{imageWidth:" + (realmGet$imageWidth() != null ? realmGet$imageWidth() : "null") + "}" + "," + "{imageHeight:" + (realmGet$imageHeight() != null ? realmGet$imageHeight() : "null") + "}" + "," + "{videoWidth:" + (realmGet$videoWidth() != null ? realmGet$videoWidth() : "null") + "}" + "," + "{videoHeight:" + (realmGet$videoHeight() != null ? realmGet$videoHeight() : "null") + "}" + "," + "{fileSize:" + (realmGet$fileSize() != null ? realmGet$fileSize() : "null") + "}" + "," + "{mimeType:" + (realmGet$mimeType() != null ? realmGet$mimeType() : "null") + "}" + "," + "{refType:" + (realmGet$refType() != null ? realmGet$refType() : "null") + "}" + "," + "{duration:" + (realmGet$duration() != null ? realmGet$duration() : "null") + "}" + "]";
    }

    /**
     * Exposes the state that the same-realm checks in copyOrUpdate, insert and insertOrUpdate read
     * from any RealmObjectProxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Combines the realm file path, the table name and the object key, all of which equals also
     * requires to match, so equal proxies always hash alike. 527 is 17 times 31, and a null path
     * or name adds 0. The key folds to an int as (key >>> 32) ^ key: key 5 gives 5, while key
     * 4294967297 has high word 1, which cancels the low bit and leaves 4294967296, whose int cast
     * is 0.
     */
    @Override
    public int hashCode() {
        String path = this.proxyState.getRealm$realm().getPath();
        String name = this.proxyState.getRow$realm().getTable().getName();
        long objectKey = this.proxyState.getRow$realm().getObjectKey();
        return ((((527 + (path != null ? path.hashCode() : 0)) * 31) + (name != null ? name.hashCode() : 0)) * 31) + ((int) ((objectKey >>> 32) ^ objectKey));
    }

    /**
     * Two proxies are equal only when they point into the same realm file at the same version, are
     * both frozen or both live, and refer to the same table and object key. A live proxy and a
     * frozen one of the same row therefore differ, as do two live proxies whose realms sit at
     * different versions.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so a plain AttachmentRealmObject is never equal to a proxy.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy other = (com_dorrotro_android_data_database_realmobjects_AttachmentRealmObjectRealmProxy) obj;
        BaseRealm realm = this.proxyState.getRealm$realm();
        BaseRealm otherRealm = other.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal, one null and one set path do not.
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        // The version id comparison keeps views of the same row taken at different versions apart.
        if (realm.isFrozen() != otherRealm.isFrozen() || !realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }
        String name = this.proxyState.getRow$realm().getTable().getName();
        String otherName = other.proxyState.getRow$realm().getTable().getName();
        if (name == null ? otherName != null : !name.equals(otherName)) {
            return false;
        }
        // Same file, version and table, so the object key alone decides.
        if (this.proxyState.getRow$realm().getObjectKey() == other.proxyState.getRow$realm().getObjectKey()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same class name as ClassNameHelper.INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "AttachmentRealmObject";
    }
}
