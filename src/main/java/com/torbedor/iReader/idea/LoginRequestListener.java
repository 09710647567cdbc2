package com.torbedor.iReader.idea;

import com.torbedor.iReader.account.LoginHelper;

/**
 * Hears how the sign-in for a public idea ended: without it the idea is not submitted.
 */
class LoginRequestListener implements LoginHelper.LoginCallback {
    final IdeaEditDialog dialog;

    LoginRequestListener(IdeaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoginResult(boolean result) {
        if (!result) {
            dialog.submitted = false;
        }
    }
}
