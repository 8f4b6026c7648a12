/*
 * Stand-in for nabinbhandari's Android Permissions library: calls onGranted() when every
 * permission is already granted, otherwise asks for them (from an Activity) and returns.
 * It shows no rationale or settings dialogs and does not call back after the user answers.
 */
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class Permissions {

    private static final int REQUEST_CODE = 6739;

    private Permissions() {
    }

    public static void check(Context context, String[] permissions, String rationale,
            Options options, PermissionHandler handler) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
                }
                return;
            }
        }
        handler.onGranted();
    }

    /** Dialog titles are accepted but unused: this stand-in shows no dialogs. */
    public static class Options {

        public Options setSettingsDialogTitle(String title) {
            return this;
        }

        public Options setRationaleDialogTitle(String title) {
            return this;
        }
    }
}
