/*
 * Describes one attachment row: its remote address and local path, its kind, size, type,
 * dimensions and length. Only setters are declared here.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A file attached to a message.
 */
public class AttachmentRealmObject extends RealmObject {

    /**
     * Must be non-null and distinct for each attachment.
     */
    @PrimaryKey
    @Required
    private String uniqueId;
    private String title;
    private String fileUrl;
    private String filePath;
    /**
     * The three kind flags are independent, so nothing here stops two being true or all being
     * false.
     */
    private boolean isImage;
    private boolean isVideo;
    private boolean isVoice;
    /**
     * Boxed fields may be null, which keeps an unknown width, height, size or duration apart from
     * zero.
     */
    private Integer imageWidth;
    private Integer imageHeight;
    private Integer videoWidth;
    private Integer videoHeight;
    private Long fileSize;
    private String mimeType;
    private String refType;
    private Long duration;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setIsImage(boolean isImage) {
        this.isImage = isImage;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setIsVoice(boolean isVoice) {
        this.isVoice = isVoice;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
