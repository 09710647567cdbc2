/*
 * Result callback for the bookshelf permission request. A denial shows the default tip and stops
 * there. A grant finishes initialisation and then dispatches the launching intent.
 */
package com.torbedor.iReader.bookshelf.ui;


import permission.PermissionHelper;

class ShelfPermissionCallback implements PermissionHelper.PermissionCallback {

    final ActivityBookShelf activity;

    ShelfPermissionCallback(ActivityBookShelf activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        if (!granted) {
            PermissionHelper.showTip(PermissionHelper.getTip(PermissionHelper.DEFAULT_TYPE));
            return;
        }
        activity.initAfterPermission();
        // Dispatch is skipped only when the activity was restored and IntentDispatcher reports the
        // intent as already handled, so a restored activity does not act on the same intent twice.
        if (!(activity.isRestored && IntentDispatcher.isHandled(activity))) {
            IntentDispatcher.dispatch(activity, activity.getIntent());
        }
    }
}
