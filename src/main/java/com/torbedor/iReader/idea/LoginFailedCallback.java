package com.torbedor.iReader.idea;

/**
 * Runs when the sign-in for a public idea failed: the idea can only be kept private, so the
 * dialog stays open with the private setting shown.
 */
class LoginFailedCallback implements Runnable {
    final IdeaEditDialog dialog;

    LoginFailedCallback(IdeaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.forSelf = true;
        dialog.updatePermissionUi();
    }
}
