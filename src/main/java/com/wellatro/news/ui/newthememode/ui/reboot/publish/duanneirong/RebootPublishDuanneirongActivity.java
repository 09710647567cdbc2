/*
 * Publishes a text post with the inherited mToken and does not check login or bind state before
 * the request. The caller can pass extra request parameters as a string under the PARAM extra, and
 * they are handed to the publish request unchanged. On success the JSON card is returned with
 * RESULT_OK and the activity finishes. Error code 25 opens the mobile bind screen, and other
 * failures show a toast; both reset mCurStatus to STATUS_NORMAL.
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
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.publishjoke.BasePublishActivity;
import com.wellatro.news.util.CustomizedToastUtil;

public class RebootPublishDuanneirongActivity extends BasePublishActivity {
    /**
     * Intent extra key for the extra API parameter string. If the caller omits it, getStringExtra
     * yields null and null is passed on.
     */
    public static final String PARAM = "param";

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // Only the hint is changed; the character limit stays at whatever the base class sets.
        vContent.setHint("分享你的身边事");
    }

    @Override
    protected void callPublishApi() {
        final UgcPublishRebootApi api = new UgcPublishRebootApi(mToken, new BaseTaskListener<UgcPublishRebootApi>() {
            @Override
            public void onAllFinish(UgcPublishRebootApi pubApi) {
                // Success requires both the transport result and the API result. A failed
                // transport goes to the generic error branch whatever the code.
                if (pubApi.getResult().isSuccessful() && pubApi.getAPIResult().isSuccessful()) {
                    CustomizedToastUtil.showPrompt(R.string.joke_publish_publish_success, true);
                    hideSoftInput();
                    Intent intent = new Intent();
                    intent.putExtra("card", pubApi.getJsonResponse());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (pubApi.getResult().isSuccessful() && 25 == pubApi.getAPIResult().getErrorCode()) {
                    // Code 25 opens the bind activity directly, with a null listener, so
                    // publishing does not resume by itself after binding.
                    ApiServiceManager.get(AccountApiService.class).launchMobileBindActivityWithListener(RebootPublishDuanneirongActivity.this, true, null);
                    mCurStatus = Status.STATUS_NORMAL;
                } else {
                    String errMsg = pubApi.getAPIResult().getErrorString();
                    int code = pubApi.getAPIResult().getErrorCode();
                    // Code 38 always gets the generic message, even when the server sent text, and
                    // then triggers a token fetch with no listener.
                    if (TextUtils.isEmpty(errMsg) || code == 38) {
                        CustomizedToastUtil.showPrompt(R.string.joke_publish_publish_failed, false);
                    } else {
                        CustomizedToastUtil.showPrompt(pubApi.getAPIResult().getErrorString(), false);
                    }
                    if (code == 38) {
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
        api.setExtraApiParams(getIntent().getStringExtra(PARAM));
        api.dispatch();
    }

    @Override
    protected boolean supportPublishVideo() {
        return false;
    }
}
