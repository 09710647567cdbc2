/*
 * Implements all three LoginFinishListener callbacks as empty methods, so a subclass overrides
 * only the ones it needs.
 */
package com.wellatro.news.ui.guide;

import com.wellatro.account.api.callback.AccountChangeInfo;

public class LoginFinishListenerWrapper implements LoginFinishListener {
    @Override
    public void onLoginSuccess(AccountChangeInfo accountChangeInfo) {

    }

    @Override
    public void onLoginFail(int status, String errMsg) {

    }

    @Override
    public void onLoginComplete() {

    }
}
