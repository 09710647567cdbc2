/*
 * Lets the user write a message and post it, together with a share summary, to a Weibo account,
 * binding the account first when needed. onCreate unpacks the share data for the chosen target,
 * shows its summary as a default title and keeps a character budget that enables or disables Send.
 * onSend checks the active account and then either binds Sina Weibo through the account API or
 * builds the post text and shares it through YdShare. The nested action classes run both on a
 * background thread. InnerShareListener, wrapped by a DefaultShareListener, restores the button
 * and progress bar, retries a failed post once with shortened text and closes the screen on
 * success.
 */
package com.wellatro.news.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.LoginFinishListener;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.util.CoinHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.HipuAccountUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.StringLengthUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.share2.OnShareListener;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.sharedata.SinaWeiboShareData;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class WeiboEditActivity extends HipuBaseAppCompatActivity implements LoginFinishListener {

    private static final String TAG = WeiboEditActivity.class.getSimpleName();

    /**
     * Read from the "target" extra: 0 selects Sina Weibo and any other value Tencent Weibo. onSend
     * treats 2 as a no-op, and only 0 ever reaches a post.
     */
    private int mDestination = 0;
    private EditText mEdtContent;
    private EditText mDefaultTitle;
    private Button mBtnSend;
    private ProgressBar mProgress;
    private HipuAccount mAcc;
    private IShareData mShareData;
    private YdSocialMedia ydSocialMedia;

    private OnShareListener shareListener;

    /**
     * Remaining budget before the user types; onCreate overwrites the 60 here with a value derived
     * from the default title.
     */
    private int mLeftLen = 60;
    private TextView mLeftCountView;

    public static final int REQUEST_TENCENT_AUTH = 12345;

    /**
     * Set on the first share error that is not code 5. Once it is true, getContentForSina shortens
     * long text and a further error is reported instead of retried.
     */
    private boolean sinaWeiboRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_weibo_edit_layout);

        Intent intent = getIntent();
        mDestination = intent.getIntExtra("target", 0);
        IShareDataAdapter shareDataAdapter = (IShareDataAdapter) intent.getSerializableExtra("shareData");
        // Without the adapter, mShareData and ydSocialMedia stay null, so no default title is
        // shown and sendSinaWeibo returns without sharing.
        if (shareDataAdapter != null) {
            ydSocialMedia = mDestination == 0 ? YdSocialMedia.SINA_WEIBO : YdSocialMedia.TENCENT_WEIBO;
            mShareData = shareDataAdapter.getShareData(ydSocialMedia);
        }

        mBtnSend = (Button) findViewById(R.id.btnSend);
        mProgress = (ProgressBar) findViewById(R.id.progressbar);

        mDefaultTitle = (EditText) findViewById(R.id.defaultTitle);
        // getContent reads a summary only from Sina share data, so for any other data type the
        // title field is hidden.
        String defaultTitle = getContent();
        if (!TextUtils.isEmpty(defaultTitle)) {
            mDefaultTitle.getText().append(defaultTitle);
            mDefaultTitle.setSelection(0);
        } else {
            mDefaultTitle.setVisibility(View.GONE);
        }

        // The budget is half of 400 less the title's measured length: a title measuring 100 leaves
        // (400 - 100) / 2 = 150. Typed text is halved the same way in onTextChanged.
        mLeftLen = (400 - StringLengthUtil.getStringLength(defaultTitle)) / 2;
        mLeftCountView = (TextView) findViewById(R.id.txtCount);
        mLeftCountView.setText(String.valueOf(mLeftLen));

        mEdtContent = (EditText) findViewById(R.id.weiboMessage);
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                int len = StringLengthUtil.getStringLength(content);
                updateLeftCount(len / 2);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        shareListener = new DefaultShareListener(this, null, ydSocialMedia, false, new InnerShareListener());
    }

    @Override
    public int getPageEnumId() {
        return 1;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_weibo_edit_layout;
    }

    /**
     * len is the typed text's halved length. Send stays enabled while the count is zero or more,
     * so a budget of 150 with 160 typed gives -10 and disables it.
     */
    private void updateLeftCount(int len) {
        int count = mLeftLen - len;

        mLeftCountView.setText(String.valueOf(count));

        mBtnSend.setEnabled(count >= 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBack(View button) {
        if (!isFinishing()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the share listener the share was cancelled. After a successful share the listener
        // is already null, so leaving then reports no cancel.
        super.onBackPressed();
        YdUtil.hideKeyboard(mEdtContent);
        overridePendingTransition(0, R.anim.slide_out_right);
        if (shareListener != null) {
            shareListener.onCancel(null);
        }
    }

    private String getContentForSina() {
        StringBuilder builder = new StringBuilder();

        if (mEdtContent != null) {
            String content = mEdtContent.getText().toString();
            // On the retry, text over 100 chars is cut to two thirds of its length: 150 chars
            // become the first 100 plus a fixed suffix.
            if (sinaWeiboRetried && content.length() > 100) {
                content = content.substring(0, content.length() * 2 / 3);
                content += " (略) ";
            }
            if (!TextUtils.isEmpty(content)) {
                builder.append(content);
                builder.append('\n');
            }
        }
        if (mDefaultTitle != null && !TextUtils.isEmpty(mDefaultTitle.getText().toString())) {
            builder.append(mDefaultTitle.getText());
        }

        // If both the typed text and the title are empty, a fixed default string is posted
        // instead.
        return builder.toString().isEmpty() ? "http://www.news.example/" : builder.toString();
    }

    public void onSend(View v) {
        // Send is locked while work is pending; the bind, auth and share callbacks are what
        // re-enable it.
        mBtnSend.setEnabled(false);
        mProgress.setVisibility(View.VISIBLE);

        if (mDestination == 2) {
            mBtnSend.setEnabled(true);
            mProgress.setVisibility(View.GONE);
            return;
        }

        mAcc = GlobalDataCache.getInstance().getActiveAccount();
        if (mAcc == null) {
            Log.e(TAG, "Share to Weibo, find account not exist, strange issue.");
            onBack(null);
            return;
        }

        // An unbound Sina account is bound first; onLoginSuccess then sends and onLoginComplete
        // unlocks Send. Any other unbound target just leaves the screen.
        if (!mAcc.isThirdPartyBinded(mDestination)) {
            if (mDestination == 0) {
                trybindSinaWeibo();
            } else {
                onBack(null);
            }
            return;
        }

        if (mDestination == 0) {
            trySendWeibo();
        }
    }

    private void trybindSinaWeibo() {
        BindWeiboAction bindAction = new BindWeiboAction(this);
        bindAction.run();
    }

    @Override
    public void onLoginSuccess(AccountChangeInfo accountChangeInfo) {
        trySendWeibo();
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        CustomizedToastUtil.showPrompt(R.string.bind_weibo_failed, false);
    }

    @Override
    public void onLoginComplete() {
        mBtnSend.setEnabled(true);
        mProgress.setVisibility(View.GONE);
    }

    private void bindSinaWeibo() {
        ApiServiceManager.get(AccountApiService.class).bindSinaWeibo(this, false, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_TENCENT_AUTH is handled here: success shows a prompt and runs onSend again,
        // and cancel shows a prompt and unlocks the controls.
        if (requestCode == REQUEST_TENCENT_AUTH) {
            if (resultCode == Activity.RESULT_OK) {
                CustomizedToastUtil.showPrompt(getString(R.string.t3rd_auth_success), true);
                onSend(null);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                CustomizedToastUtil.showPrompt(getString(R.string.t3rd_auth_cancel), false);
                mBtnSend.setEnabled(true);
                mProgress.setVisibility(View.GONE);
            }
        }
    }

    private void trySendWeibo() {
        SendWeiboAction sendAction = new SendWeiboAction(this, getContentForSina());
        sendAction.run();
    }

    private void sendSinaWeibo(String content) {
        // Without share data for the target, nothing is shared and no listener callback fires.
        if (mShareData == null) {
            return;
        }

        YdShare.getInstance().share(this, genShareData(content), ydSocialMedia, shareListener);
    }

    private IShareData genShareData(String content) {
        IShareData result = null;
        // Only Sina Weibo share data is rebuilt, with the stored token and the edited text as its
        // summary; for any other type this returns null.
        if (mShareData instanceof SinaWeiboShareData) {
            result = new SinaWeiboShareData.Builder((SinaWeiboShareData) mShareData)
                    .accessToken(HipuAccountUtil.getSinaWeiboToken())
                    .summary(content)
                    .build();
        }
        return result;
    }

    private String getContent() {
        String content = null;
        if (mShareData instanceof SinaWeiboShareData){
            content = ((SinaWeiboShareData) mShareData).getSummary();
        }
        return content;
    }

    private class InnerShareListener implements OnShareListener {
        @Override
        public void onStart(YdSocialMedia socialMedia) {

        }

        @Override
        public void onSuccess(YdSocialMedia socialMedia, @Nullable String defaultSuccessMsg) {
            // Nulled before onBack below, so leaving the screen does not report a cancel for a
            // share that succeeded.
            shareListener = null;

            mBtnSend.setEnabled(true);
            mProgress.setVisibility(View.GONE);
            onBack(null);
            if (!new CoinHelper().tryGetCoinForShare()) {
                if (!new CoinHelper().tryGetCoinForShare()) {
                    CustomizedToastUtil.showPrompt(R.string.share_success, true);
                }
            }
        }

        @Override
        public void onError(YdSocialMedia socialMedia, int errorCode, @Nullable String message) {
            mBtnSend.setEnabled(true);
            mProgress.setVisibility(View.GONE);
            // Error code 5 removes the stored third-party token and saves the account, without a
            // retry. Any other first error sets sinaWeiboRetried and runs onSend again, which
            // re-checks the binding and posts the shortened text.
            if (errorCode == 5) {
                CustomizedToastUtil.showPrompt(R.string.share_fail, false);
                mAcc.removeThirdPartyToken(mDestination);
                mAcc.saveAccount();
            } else {
                if (!sinaWeiboRetried) {
                    sinaWeiboRetried = true;
                    onSend(null);
                } else {
                    CustomizedToastUtil.showPrompt(R.string.share_fail, false);
                }
            }
        }

        @Override
        public void onCancel(YdSocialMedia socialMedia) {
            mBtnSend.setEnabled(true);
            mProgress.setVisibility(View.GONE);
        }
    }

    private static class BindWeiboAction {
        /**
         * Static, so it is shared by every BindWeiboAction; while the flag is set, run on any new
         * action does nothing.
         */
        private static final AtomicBoolean sUnderWay = new AtomicBoolean();
        private final WeakReference<WeiboEditActivity> mActivityRef;

        BindWeiboAction(WeiboEditActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        public void run() {
            if (!sUnderWay.get()) {
                ThreadUtils.exec(new Runnable() {
                    @Override
                    public void run() {
                        // The weak reference lets a finished activity be collected; if it already
                        // has been, the task does nothing.
                        if (mActivityRef.get() != null) {
                            sUnderWay.set(true);
                            mActivityRef.get().bindSinaWeibo();
                            sUnderWay.set(false);
                        }
                    }
                });
            }
        }
    }

    private static class SendWeiboAction {
        private static final AtomicBoolean sUnderWay = new AtomicBoolean();
        private final WeakReference<WeiboEditActivity> mActivityRef;
        /**
         * Captured when the action is built, so the retry's shortened text comes from the fresh
         * getContentForSina call made in trySendWeibo.
         */
        private final String content;

        SendWeiboAction(WeiboEditActivity activity, String content) {
            mActivityRef = new WeakReference<>(activity);
            this.content = content;
        }

        public void run() {
            if (!sUnderWay.get()) {
                ThreadUtils.exec(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivityRef.get() != null) {
                            sUnderWay.set(true);
                            mActivityRef.get().sendSinaWeibo(content);
                            sUnderWay.set(false);
                        }
                    }
                });
            }
        }
    }
}
