/*
 * Publishes a text post from the home page and checks the account first. A guest account goes to a
 * one-tap login flow, and an account without a bound mobile goes to a bind flow; both set
 * needGetToken and stop without publishing. After that, the next publish attempt fetches a fresh
 * token through getTokenRemote before calling _callPublishApi; otherwise it uses the inherited
 * mToken. _callPublishApi sends the content, data and optional location, then handles the reply:
 * on success it returns the JSON card with RESULT_OK and finishes; on any other outcome it returns
 * mCurStatus to STATUS_NORMAL.
 */
package com.wellatro.news.ui.newthememode.ui.reboot.publish.duanneirong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.api.ugc.UgcPublishRebootApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.guide.JVerifyLaunchLoginRequest;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.publishjoke.BasePublishActivity;
import com.wellatro.news.ui.settings.bindMobile.Bean.jg.JVerifyLaunchBindRequest;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;

public class HomePagePublishDuanneirongActivity extends BasePublishActivity {
    /**
     * Set when a login or bind flow was launched, so that the next publish fetches a new token
     * instead of reusing mToken. Cleared only when that fetch succeeds.
     */
    private boolean needGetToken;

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        vContent.setHint("分享你的身边事");
        // The limit and the initial remaining-count text are written separately, so changing one
        // means changing the other, e.g. 3000 and "3000".
        MAX_CHARACTER_COUNT = 3000;
        vRemainCount.setText("3000");
    }

    @Override
    protected void callPublishApi() {
        // The order of checks matters: the guest check runs before hasBindMobile, so the bind flow
        // is reached only by non-guest accounts.
        if (GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
            // Every branch that does not go on to publish resets mCurStatus, so the publish action
            // can be tried again after login.
            mCurStatus = Status.STATUS_NORMAL;
            JVerifyLaunchLoginRequest request = new JVerifyLaunchLoginRequest.Builder(HomePagePublishDuanneirongActivity.this,
                    NormalLoginPosition.HOME_PUBLISH_TEXT)
                    .loginStateListener(null)
                    .usingMobileLogin(true)
                    .build();
            ApiServiceManager.get(AccountApiService.class).authAndLoginWithJiGuang(request);
            needGetToken = true;
        } else if (!hasBindMobile()) {
            mCurStatus = Status.STATUS_NORMAL;
            JVerifyLaunchBindRequest request = new JVerifyLaunchBindRequest.Builder(HomePagePublishDuanneirongActivity.this,
                    NormalLoginPosition.HOME_PUBLISH_TEXT)
                    .loginStateListener(null)
                    .build();
            ApiServiceManager.get(AccountApiService.class).authAndBindWithJiGuang(request);
            needGetToken = true;
        } else if (needGetToken) {
            getTokenRemote(new OnTokenListener() {
                @Override
                public void onSuccess(String token) {
                    needGetToken = false;
                    _callPublishApi(token);
                }

                @Override
                public void onFailed() {
                    mCurStatus = Status.STATUS_NORMAL;
                    CustomizedToastUtil.showPrompt(R.string.homepage_publish_failed, false);
                }
            });
        } else {
            _callPublishApi(mToken);
        }

        // The report is submitted on every call, including calls that only launched login or bind,
        // and before the asynchronous publish has finished.
        new Report.Builder(40)
                .page(147)
                .submit();
    }

    private boolean hasBindMobile() {
        final HipuAccount activeAccount = GlobalDataCache.getInstance().getActiveAccount();
        // True only when all three hold: accountType is nonzero, the cache has an account, and
        // isbindmobile is set. For example, accountType 0 gives false even if isbindmobile is
        // true.
        return (activeAccount.accountType != 0 && GlobalDataCache.getInstance().hasAccount() && activeAccount.isbindmobile);
    }

    private void _callPublishApi(String token) {
        final UgcPublishRebootApi api = new UgcPublishRebootApi(token, new BaseTaskListener<UgcPublishRebootApi>() {
            @Override
            public void onAllFinish(UgcPublishRebootApi pubApi) {
                // Both the transport result and the API result must succeed. A transport failure
                // falls through to the last branch, even when the error code is 25.
                if (pubApi.getResult().isSuccessful() && pubApi.getAPIResult().isSuccessful()) {
                    CustomizedToastUtil.showPrompt(R.string.homepage_publish_success, true);
                    hideSoftInput();
                    Intent intent = new Intent();
                    intent.putExtra("card", pubApi.getJsonResponse());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (pubApi.getResult().isSuccessful() && 25 == pubApi.getAPIResult().getErrorCode()) {
                    JVerifyLaunchBindRequest request = new JVerifyLaunchBindRequest.Builder(HomePagePublishDuanneirongActivity.this,
                            NormalLoginPosition.HOME_PUBLISH_TEXT)
                            .loginStateListener(null)
                            .build();
                    ApiServiceManager.get(AccountApiService.class).authAndBindWithJiGuang(request);
                    mCurStatus = Status.STATUS_NORMAL;
                } else {
                    String errMsg = pubApi.getAPIResult().getErrorString();
                    int code = pubApi.getAPIResult().getErrorCode();
                    // An empty server message or code 38 shows the generic failure string; any
                    // other code shows the server's own text.
                    if (TextUtils.isEmpty(errMsg) || code == 38) {
                        CustomizedToastUtil.showPrompt(R.string.homepage_publish_failed, false);
                    } else {
                        CustomizedToastUtil.showPrompt(pubApi.getAPIResult().getErrorString(), false);
                    }
                    if (code == 38) {
                        // Code 38 starts a token fetch with no listener. Nothing is republished,
                        // so the user has to tap publish again.
                        getTokenRemote(null);
                    }
                    mCurStatus = Status.STATUS_NORMAL;
                }
            }

            @Override
            public void onCancel() {
                mCurStatus = Status.STATUS_NORMAL;
            }
        });
        api.setParams(mContent, mData);
        // Location is attached only when the user picked one, which supportChooseLocation allows
        // for this screen.
        if (mChosenLocationInfo != null) {
            api.setLocationInfo(mChosenLocationInfo);
        }
        api.dispatch();
    }

    @Override
    protected boolean supportPublishVideo() {
        return false;
    }

    @Override
    protected boolean supportChooseLocation() {
        return true;
    }

    @Override
    public String getPublishType() {
        return "duanneirong";
    }

    @Override
    protected boolean supportUnpublishSaveOnBackPress() {
        return true;
    }
}
