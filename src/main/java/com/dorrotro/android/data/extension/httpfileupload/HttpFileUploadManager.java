package com.dorrotro.android.data.extension.httpfileupload;

import com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Files sent in messages: a file message carries, encrypted, a JSON array that describes its files
 * ({"url", "name", "mimeType", "size", "width", "height", "duration"}).
 */
public class HttpFileUploadManager {

    /** The attachments that the file message describes; its content type tells image, video or voice. */
    public static RealmList<AttachmentRealmObject> parseFileMessage(String json, String contentType) throws JSONException {
        RealmList<AttachmentRealmObject> attachments = new RealmList<>();
        JSONArray files = new JSONArray(json);
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.getJSONObject(i);
            AttachmentRealmObject attachment = new AttachmentRealmObject();
            attachment.setUniqueId(UUID.randomUUID().toString());
            attachment.setFileUrl(file.getString("url"));
            attachment.setTitle(file.optString("name", null));
            attachment.setMimeType(file.optString("mimeType", null));
            attachment.setFileSize(file.has("size") ? file.getLong("size") : null);
            attachment.setImageWidth(file.has("width") ? file.getInt("width") : null);
            attachment.setImageHeight(file.has("height") ? file.getInt("height") : null);
            attachment.setDuration(file.has("duration") ? file.getLong("duration") : null);
            attachment.setIsImage(contentType.startsWith("image"));
            attachment.setIsVideo(contentType.startsWith("video"));
            attachment.setIsVoice(contentType.startsWith("voice") || contentType.startsWith("audio"));
            attachments.add(attachment);
        }
        return attachments;
    }
}
