/*
 * Answers whether a permission is held and, when it is not, starts the system request. Each public
 * method fixes one permission and passes it, with the caller's request code, to one of two private
 * helpers: one for a Fragment, one for an Activity. The caller later hands the grantResults it
 * receives to isPermissionGranted to read the user's answer. Write permission is asked only
 * through an Activity, and audio only through a Fragment.
 */
package com.dorrotro.android.ui.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Asks for a runtime permission when it is missing. Each request method answers true when the
 * permission is already held; otherwise it asks, and the answer reaches the caller's
 * onRequestPermissionsResult with the given request code.
 */
public class PermissionsRequester {

    public static boolean requestFileReadPermissionIfNeeded(Fragment fragment, int requestCode) {
        return requestIfNeeded(fragment, Manifest.permission.READ_EXTERNAL_STORAGE, requestCode);
    }

    public static boolean requestCameraPermissionIfNeeded(Fragment fragment, int requestCode) {
        return requestIfNeeded(fragment, Manifest.permission.CAMERA, requestCode);
    }

    public static boolean requestRecordAudioPermissionIfNeeded(Fragment fragment, int requestCode) {
        return requestIfNeeded(fragment, Manifest.permission.RECORD_AUDIO, requestCode);
    }

    public static boolean requestFileReadPermissionIfNeeded(Activity activity, int requestCode) {
        return requestIfNeeded(activity, Manifest.permission.READ_EXTERNAL_STORAGE, requestCode);
    }

    public static boolean requestCameraPermissionIfNeeded(Activity activity, int requestCode) {
        return requestIfNeeded(activity, Manifest.permission.CAMERA, requestCode);
    }

    public static boolean requestFileWritePermissionIfNeeded(Activity activity, int requestCode) {
        return requestIfNeeded(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    /**
     * For an Activity, the check and the request both go through the activity, so the answer
     * arrives at the activity's callback. The false return means only that a request has started,
     * not that it was refused.
     */
    private static boolean requestIfNeeded(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Only the first entry is read, because every request here asks for exactly one permission. An
     * empty array, which Android gives when the request is interrupted, counts as not granted.
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * requireContext throws if the fragment is not attached, so call this only while it is
     * attached. fragment.requestPermissions sends the answer to the fragment's own callback rather
     * than to its activity's.
     */
    private static boolean requestIfNeeded(Fragment fragment, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }
}
