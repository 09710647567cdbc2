/*
 * Drives QQ login. qqLogin starts QQ authorization, and the listener turns the returned token into
 * a HipuAccount that loginWithThirdPartyToken from BaseAccountUtil sends on. The overridden error
 * and result hooks then either save the returned account as current or report failure. Auth errors
 * and an empty token are reported to notifyLoginFail as -1, and a cancel as -2. The token-expired
 * code re-runs authorization while loginRetryCount lasts.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.Log;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.auth.qq.ErrorMessage;
import com.wellatro.share2.auth.qq.OnAuthListener;
import com.wellatro.share2.auth.qq.QQAuthHelper;
import com.wellatro.share2.auth.qq.QQAuthToken;

public class QZoneAccountUtil extends BaseAccountUtil {
    private static final String TAG = QZoneAccountUtil.class.getSimpleName();

    /**
     * One helper per instance; mLoginListener is passed to it on every authorization, including
     * retries.
     */
    private final QQAuthHelper qqAuthHelper = new QQAuthHelper();
    /**
     * Only counts down and is never reset here, so one instance re-authorizes at most four times.
     */
    private int loginRetryCount = 4; //当QQ返回token过期的时候重试，重试的数量

    public QZoneAccountUtil(Activity activity) {
        super(activity);
    }

    @Override
    public void login(HipuAccount acc) {
        // Skips QQ authorization and sends the given account's stored token. mAcc is kept so a
        // later handleQQLoginResult updates the same object.
        mAcc = acc;
        loginWithThirdPartyToken(mAcc, 2);
    }

    public void qqLogin() {
        qqAuthHelper.auth(mActivity, mLoginListener);
        ReportProxy.logEvent(mActivity, "qqLoginStart");
        new Report.Builder(3071).submit();
    }

    private final OnAuthListener mLoginListener = new OnAuthListener() {
        @Override
        public void onSuccess(@Nullable QQAuthToken qqAuthToken) {
            Log.v(TAG, "qq login returned result success");
            // A successful callback with no token is reported the same way as an auth error, as
            // -1.
            if (null == qqAuthToken) {
                Log.e(TAG, "parse qq login result failed");
                notifyLoginFail(-1, null);
            } else {
                handleQQLoginResult(qqAuthToken);
            }
            Log.v(TAG, "qq login result parsed success");
        }

        @Override
        public void onError(ErrorMessage e) {
            Log.d(TAG, "qq login error: " + e.getErrorCode() + "\nerror msg:" + e.getErrorMessage() + "\nerror detail:" + e.getErrorDetail());
            ReportProxy.logEventWithParam(mActivity, "qqLogin", "errCode", String.valueOf(e.getErrorCode()));
            notifyLoginFail(-1, null);
        }

        @Override
        public void onCancel() {
            notifyLoginFail(-2, null);
        }
    };

    private void handleQQLoginResult(QQAuthToken qqAuthToken) {
        Log.v(TAG, "qq login result:\n" + qqAuthToken);
        // Creates a fresh account when login was never called with one.
        if (null == mAcc) {
            mAcc = new HipuAccount();
        }

        mAcc.accountType = 2;
        mAcc.thirdPartyType = 5;

        mAcc.thirdPartyToken = qqAuthToken.getAccessToken();
        mAcc.thirdPartyUid = qqAuthToken.getUid();
        long expire = qqAuthToken.getExpiresIn();
        // Adds getExpiresIn to the current time in milliseconds, divides by 1000 and stores the
        // result as a string. For example, 10,000 ms now plus 5,000 gives 15.
        mAcc.thirdPartyExpire = String.valueOf((System.currentTimeMillis() + expire) / 1000);
        ReportProxy.logEventWithParam(mActivity, "qqLogin", "errCode", "0");

        loginWithThirdPartyToken(mAcc, 2);
    }

    @Override
    protected void handleThirdPartyApiError(int err) {
        // 34: the QQ token has expired, so authorize again while retries are left
        if (err == 34) {
            Log.e(TAG, "qq token expire.");
            // Each retry decrements the counter and starts a new authorization whose result comes
            // back through mLoginListener. Once the counter reaches 0, the error is reported
            // instead.
            if (loginRetryCount > 0) {
                loginRetryCount--;
                qqLogin();
                Log.d(TAG, "retry qq bind");
            } else {
                notifyLoginFail(err, null);
            }
        } else {
            notifyLoginFail(err, null);
        }
    }

    @Override
    protected void handleThirdPartyApiResult(@NonNull HipuAccount account) {
        // Replaces mAcc with the server's account and sets the same type values that were set
        // before the request.
        mAcc = account;
        mAcc.accountType = 2;
        mAcc.thirdPartyType = 5;

        // Makes the account current in AccountApiService first, then persists it.
        ApiServiceManager.get(AccountApiService.class).setAccount(mAcc);
        mAcc.saveAccount();
        Log.e(TAG, "qq login whole process finished");
    }
}
