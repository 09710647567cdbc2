/*
 * Reuses the request that BaseLoginApi builds and points it at user/login, using HTTPS outside
 * debug builds. The caller adds credentials with setLoginInfo before running the task, and
 * getAccount returns the inherited mAccount.
 */
package com.wellatro.news.api.account;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.tasks.BaseTaskListener;

public class LoginApi extends BaseLoginApi {

    public LoginApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiRequest.setRequestPath("user/login");

        mApiName = "login";
        if (!CommonBusinessModule.getInstance().isDebugBuild())
            mApiRequest.mUsingHttpsServer = true;
    }

    @Override
    public HipuAccount getAccount() {
        return mAccount;
    }

    public void setLoginInfo(String key, String value) {
        mApiRequest.addPara(key, value);
    }
}
