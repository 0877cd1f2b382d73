package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A file attached to a message.
 */
public class AttachmentRealmObject extends RealmObject {

    @PrimaryKey
    @Required
    private String uniqueId;
    private String title;
    private String fileUrl;
    private String filePath;
    private boolean isImage;
    private boolean isVideo;
    private boolean isVoice;
    private Integer imageWidth;
    private Integer imageHeight;
    private Integer videoWidth;
    private Integer videoHeight;
    private Long fileSize;
    private String mimeType;
    private String refType;
    private Long duration;
}
