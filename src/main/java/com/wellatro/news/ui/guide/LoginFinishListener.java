/*
 * Receives a login outcome: success with account change data, failure with status and message, and
 * completion.
 */
package com.wellatro.news.ui.guide;

import com.wellatro.account.api.callback.AccountChangeInfo;

public interface LoginFinishListener {
    void onLoginSuccess(AccountChangeInfo accountChangeInfo);

    void onLoginFail(int status, String errMsg);

    void onLoginComplete();
}
