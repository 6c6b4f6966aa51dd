/*
 * Asks for the storage write permission that saving an image to the gallery needs; the answer
 * comes back to the activity's onRequestPermissionsResult with the given request code.
 */
package com.welvenix.main.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionUtils {
    private final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public void needPermission(int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }
}
