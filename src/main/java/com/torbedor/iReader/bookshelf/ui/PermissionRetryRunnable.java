/*
 * Repeats PermissionCheckRunnable's direct request, reading the folder paths and the activity's
 * request code from that parent when it runs.
 */
package com.torbedor.iReader.bookshelf.ui;

import permission.PermissionHelper;

class PermissionRetryRunnable implements Runnable {
    final PermissionCheckRunnable parent;

    PermissionRetryRunnable(PermissionCheckRunnable permissionRunnable) {
        this.parent = permissionRunnable;
    }

    @Override
    public void run() {
        PermissionHelper.requestPermissions(parent.paths, 0, parent.activity.requestCode);
    }
}
