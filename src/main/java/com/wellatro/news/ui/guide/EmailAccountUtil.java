/*
 * Email account helper. Registration needs a non-empty email and password; otherwise it reports a
 * login failure with code -1. Login runs the base credits login with the flag true, and every
 * credits login request carries the rpwd value given to the constructor.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.text.TextUtils;

import com.wellatro.account.api.request.CreditsLoginRequest;
import com.wellatro.news.data.HipuAccount;

public class EmailAccountUtil extends BaseAccountUtil {
    private String mRpwd;

    public EmailAccountUtil(Activity activity, String rpwd) {
        super(activity);
        mActivity = activity;
        mRpwd = rpwd;
    }

    public void registerNewAccount(String email, String pass) {
        if(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pass)) {
            registWithEmail(email, pass);
        } else {
            this.notifyLoginFail(-1, null);
        }

    }

    @Override
    public void login(HipuAccount acc) {
        mAcc = acc;
        this.loginWithCredits(acc, true);
    }

    @Override
    protected void loginWithCreditsSetOtherParams(CreditsLoginRequest request){
        request.setRpwd(mRpwd);
    }
}
