/* Stand-in for nabinbhandari's Android Permissions library: told only when everything is granted. */
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {

    public abstract void onGranted();
}
