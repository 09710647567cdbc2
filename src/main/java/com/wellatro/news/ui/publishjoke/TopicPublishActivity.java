/*
 * Publish screen that posts text with pictures, or a video, as a comment on a document through
 * AddCommentApi. The target document id and title number come from the launch extras in
 * parseExtraParam. callPublishApi checks the content with checkPublishData and dispatches the
 * request only if the check passes. On success it returns RESULT_OK and finishes. On every
 * failure, including a failed check, mCurStatus goes back to STATUS_NORMAL.
 */
package com.wellatro.news.ui.publishjoke;

import android.os.Bundle;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.api.doc.AddCommentApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;

public class TopicPublishActivity extends BasePublishActivity {
    public static final String TOPIC_PUBLISH_DOCID_KEY = "topic_publish_docid";
    public static final String TOPIC_PUBLISH_TITLESN_KEY = "topic_publish_titlesn";

    /**
     * Each is set only when its extra is present; otherwise mDocId stays null and mTitleSn stays
     * 0.
     */
    private String mDocId;
    private int mTitleSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Report.Builder(3215).page(getPageEnumId()).submit();
    }

    @Override
    public int getPageEnumId() {
        return 113;
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // Clears the base class's placeholder text for this screen.
        vContent.setHint("");
    }

    @Override
    protected void parseExtraParam(Bundle bundle) {
        super.parseExtraParam(bundle);
        if(bundle.containsKey(TOPIC_PUBLISH_DOCID_KEY)){
            mDocId = bundle.getString(TOPIC_PUBLISH_DOCID_KEY, "");
        }
        if(bundle.containsKey(TOPIC_PUBLISH_TITLESN_KEY)){
            // The -1 default applies only when the key holds a value that is not an int, since
            // containsKey was checked first.
            mTitleSn = bundle.getInt(TOPIC_PUBLISH_TITLESN_KEY, -1);
        }
    }

    @Override
    protected void callPublishApi() {
        AddCommentApi api = new AddCommentApi(mToken, new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                AddCommentApi pubApi = (AddCommentApi)task;
                if(pubApi.getResult().isSuccessful() && pubApi.getAPIResult().isSuccessful()){
                    CustomizedToastUtil.showPrompt(R.string.joke_publish_publish_success, true);
                    new Report.Builder(801).page(getPageEnumId()).actionId("PublishSuccess").submit();
                    hideSoftInput();
                    // RESULT_OK tells the launching screen that the comment was posted.
                    setResult(RESULT_OK);
                    finish();
                } else if (pubApi.getResult().isSuccessful() && 25 == pubApi.getAPIResult().getErrorCode()) {
                    ApiServiceManager.get(AccountApiService.class).launchMobileBindActivityWithListener(TopicPublishActivity.this, true, null);
                    new Report.Builder(801).page(getPageEnumId()).actionId("PublishFailed").submit();
                    mCurStatus = Status.STATUS_NORMAL;
                } else {
                    String errMsg = pubApi.getAPIResult().getErrorString();
                    int code = pubApi.getAPIResult().getErrorCode();
                    // An empty server message and code 38 both fall back to the generic failure
                    // text; code 38 also asks for a new token below.
                    if (TextUtils.isEmpty(errMsg) || code == 38) {
                        CustomizedToastUtil.showPrompt(R.string.joke_publish_publish_failed, false);
                    } else {
                        CustomizedToastUtil.showPrompt(pubApi.getAPIResult().getErrorString(), false);
                    }

                    if (code == 38) {
                        getTokenRemote(null);
                    }
                    new Report.Builder(801).page(getPageEnumId()).actionId("PublishFailed").submit();
                    mCurStatus = Status.STATUS_NORMAL;
                }

            }

            @Override
            public void onCancel() {
                mCurStatus = Status.STATUS_NORMAL;
            }
        });
        // When the check fails nothing is sent, and the status is reset just as after a server
        // failure.
        if(checkPublishData()) {
            // In video mode 289 the picture list is replaced by null and the uploaded video's
            // remote URL is sent instead.
            if(getMediaType() == 289){
                api.setPublishParams(mDocId, mContent, null, mTitleSn, mVideoRemoteUrl);
            }else {
                api.setPublishParams(mDocId, mContent, mData, mTitleSn);
            }
            api.dispatch();
        }else{
            mCurStatus = Status.STATUS_NORMAL;
        }
    }

    /**
     * Returns false and shows a prompt when the chosen media is not ready to send.
     */
    private boolean checkPublishData(){
        boolean pass = true;
        String s = null;
        // Video mode passes only once mVideoRemoteUrl is non-empty.
        if(getMediaType() == 289){
            if(TextUtils.isEmpty(mVideoRemoteUrl)){
                pass = false;
            }
            if(!pass){
                s="视频发表失败";
            }
        }else {
            // Fails when there is neither text nor a picture list.
            if(TextUtils.isEmpty(mContent) && mData == null){
                pass = false;
            }
            if (mData != null) {
                // Every picture must have finished uploading: with three items whose second is
                // STATUS_UPLOADING, the loop stops at i = 1 and the check fails.
                for (int i = 0; i < mData.size(); i++) {
                    TuWenPublishData item = mData.get(i);
                    if (item.status != TuWenPublishData.Status.STATUS_UPLOAD_SUCC) {
                        pass = false;
                        break;
                    }
                }
            }
            if(!pass){
                s="图文发表失败";
            }
        }
        // The prompt depends on the branch, with one message for video and another for text with
        // pictures.
        if(!pass){
            CustomizedToastUtil.showPrompt(s, false);
        }
        return pass;
    }
}
