/*
 * Joke version of the shared publish screen, filling in the hooks of BasePublishActivity. It
 * reports a page view on creation, and callPublishApi sends mContent and mData through
 * UgcPublishJokeApi. The listener closes the screen on success. Otherwise it shows an error,
 * handles account binding and token refresh, and sets mCurStatus back to STATUS_NORMAL.
 */
package com.wellatro.news.ui.publishjoke;

import android.os.Bundle;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.api.ugc.UgcPublishJokeApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.HashMap;

public class JokePublishActivity extends BasePublishActivity {
    private static final String JOKE_PUBLISH_UMENG_EVENT = "composeJoke";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Report.Builder(3169).page(getPageEnumId()).submit();
    }

    @Override
    public int getPageEnumId() {
        // Page id used by every report built in this class.
        return 89;
    }

    @Override
    protected void callPublishApi() {
        UgcPublishJokeApi api = new UgcPublishJokeApi(mToken, new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                UgcPublishJokeApi pubApi = (UgcPublishJokeApi)task;
                // Success needs both the request itself and its API result to succeed.
                if(pubApi.getResult().isSuccessful() && pubApi.getAPIResult().isSuccessful()){
                    CustomizedToastUtil.showPrompt(R.string.joke_publish_publish_success, true);
                    new Report.Builder(801).page(getPageEnumId()).card(0).actionId("PublishSuccess").submit();
                    HashMap<String, String> map = new HashMap<String, String>();
                    // picNum is the number of attached items as text, for example "3" for three
                    // pictures.
                    map.put("picNum", String.valueOf(mData.size()));
                    ReportProxy.logEvent(JokePublishActivity.this, JOKE_PUBLISH_UMENG_EVENT, map);
                    hideSoftInput();
                    finish();
                }else {
                    // Error code 25 on a completed request opens the mobile binding screen and
                    // returns early, with no failure toast and no PublishFailed report.
                    if (pubApi.getResult().isSuccessful() && 25 == pubApi.getAPIResult().getErrorCode()) {
                        ApiServiceManager.get(AccountApiService.class).launchMobileBindActivityWithListener(JokePublishActivity.this, true, null);
                        mCurStatus = Status.STATUS_NORMAL;
                        return;
                    }

                    String errMsg = pubApi.getAPIResult().getErrorString();
                    int code = pubApi.getAPIResult().getErrorCode();
                    // The generic failure text replaces the server message when that message is
                    // empty, and also for code 38, which additionally calls getTokenRemote below.
                    if (TextUtils.isEmpty(errMsg) || code == 38) {
                        CustomizedToastUtil.showPrompt(R.string.joke_publish_publish_failed, false);
                    } else {
                        CustomizedToastUtil.showPrompt(pubApi.getAPIResult().getErrorString(), false);
                    }

                    if (code == 38) {
                        getTokenRemote(null);
                    }
                    new Report.Builder(801).page(getPageEnumId()).card(0).actionId("PublishFailed").submit();
                    // Every path that does not finish the activity resets mCurStatus, as does
                    // onCancel.
                    mCurStatus = Status.STATUS_NORMAL;
                }
            }

            @Override
            public void onCancel() {
                mCurStatus = Status.STATUS_NORMAL;
            }
        });
        api.setParams(mContent, mData);
        api.dispatch();
    }

    @Override
    protected boolean supportPublishVideo() {
        // Tells the base class that this screen does not publish video.
        return false;
    }

    @Override
    public String getPublishType() {
        return "joke";
    }

    @Override
    protected boolean supportUnpublishSaveOnBackPress() {
        // Tells the base class to offer saving unpublished content when back is pressed.
        return true;
    }
}
