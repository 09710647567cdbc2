/*
 * Requests permissions for the given folder paths. When the required permission is already held,
 * it requests them at once with the activity's request code. Otherwise it passes a
 * PermissionRetryRunnable that repeats that same call.
 */
package com.torbedor.iReader.bookshelf.ui;

import permission.PermissionHelper;

class PermissionCheckRunnable implements Runnable {
    final ActivityBookShelf activity;

    final String[] paths;

    PermissionCheckRunnable(ActivityBookShelf activity, String[] folderPaths) {
        this.activity = activity;
        this.paths = folderPaths;
    }

    @Override
    public void run() {
        if (PermissionHelper.hasPermission(activity, PermissionHelper.PERMISSION_REQUIRED)) {
            PermissionHelper.requestPermissions(paths, 0,
                    activity.requestCode);
            return;
        }
        PermissionHelper.requestPermissions(paths, new PermissionRetryRunnable(this));
    }
}
