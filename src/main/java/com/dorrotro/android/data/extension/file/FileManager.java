package com.dorrotro.android.data.extension.file;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.log.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image files for the avatar pipeline: temporary files for the camera, size and rotation checks of
 * a picked image, and the re-encoded image saved in the cache.
 */
public class FileManager {

    private static final String LOG_TAG = FileManager.class.getSimpleName();

    public static File createTempImageFile(String name) throws IOException {
        Context context = Application.getInstance();
        return File.createTempFile(name, ".jpg", context.getCacheDir());
    }

    /** A content Uri of the app's file provider, which another app (the camera) may write to. */
    public static Uri getFileUri(File file) {
        Context context = Application.getInstance();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static boolean isImageSizeGreater(Uri uri, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = Application.getInstance().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            LogManager.exception(LOG_TAG, e);
            return false;
        }
        return options.outWidth > maxSize || options.outHeight > maxSize;
    }

    public static boolean isImageNeedRotation(Uri uri) {
        try (InputStream stream = Application.getInstance().getContentResolver().openInputStream(uri)) {
            int orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            return orientation != ExifInterface.ORIENTATION_NORMAL
                    && orientation != ExifInterface.ORIENTATION_UNDEFINED;
        } catch (IOException e) {
            LogManager.exception(LOG_TAG, e);
            return false;
        }
    }

    public static Uri savePNGImage(byte[] data, String name) {
        return save(data, name + ".png");
    }

    public static Uri saveImage(byte[] data, String name) {
        return save(data, name + ".jpg");
    }

    /** Writes the bytes to the cache; null when they can't be written. Its content Uri tells its type. */
    private static Uri save(byte[] data, String fileName) {
        File file = new File(Application.getInstance().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            LogManager.exception(LOG_TAG, e);
            return null;
        }
        return getFileUri(file);
    }
}
