/*
 * Edits the signed-in account's nickname: the field is filled from the current account, the
 * keyboard opens after a short delay, and onSave validates the trimmed text and sends it to the
 * account API. The mbSending flag blocks repeated saves. Every early return in onSave clears it,
 * and so does the listener's onFinish. If the name is unchanged, the screen reports success and
 * closes without a request. Swiping back and the back action both hide the keyboard before leaving
 * with a slide-out animation.
 */
package com.wellatro.news.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.user.AccountApi;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.StringLengthUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportProxy;

/**
 * 昵称编辑页
 */
public class NicknameEditActivity extends HipuBaseAppCompatActivity implements
        SwipableVerticalLinearLayout.OnSwipingListener {
    private HipuAccount mAcc;
    private EditText mEdtNick;
    private ProgressBar mProgress;
    private String mNickname;
    /**
     * The nickname shown on entry, used to skip the request when nothing changed; it stays null
     * when there is no account, so any valid name is sent.
     */
    private String mOldName;
    /**
     * True from the start of a save until the save is aborted or the listener's onFinish runs;
     * while it is set, onSave ignores taps.
     */
    private boolean mbSending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NightModeConfig.getInstance().getNightMode();
        setContentView(R.layout.nickname_edit_layout);
        mAcc = ApiServiceManager.get(AccountApiService.class).getAccount();
        mEdtNick = (EditText) findViewById(R.id.nickname);
        if (mAcc != null) {
            mEdtNick.setText(mAcc.nickname);
            mOldName = mAcc.nickname;
        }

        mProgress = (ProgressBar) findViewById(R.id.progress);
        mEdtNick.requestFocus();
        // Waits 300 ms after requesting focus before showing the keyboard, instead of calling it
        // right away in onCreate.
        mEdtNick.postDelayed(new Runnable() {
            @Override
            public void run() {
                YdUtil.showKeyboard(mEdtNick);
            }
        }, 300);
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "pageNickname");//页面打点
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_nickname_edit_layout;
    }

    @Override
    public void onBack(View v) {//后退
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // Hides the keyboard before the activity closes, then replaces the default exit with a
            // slide-out to the right.
            imm.hideSoftInputFromWindow(mEdtNick.getApplicationWindowToken(), 0);
        }
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void showPreviousItem() {
        onBack(null);
    }

    @Override
    public void showNextItem() {
    }

    @Override
    public void onDoubleClicked() {
    }

    /**
     * Click handler for saving. Validation failures show a prompt and reset mbSending, so the user
     * can try again.
     */
    public void onSave(View clickedView) {
        if (mbSending) {
            return;
        }
        mbSending = true;
        mNickname = mEdtNick.getText().toString();
        if (mNickname != null) {
            mNickname = mNickname.trim();
        }
        if (TextUtils.isEmpty(mNickname)) {//名称校验
            CustomizedToastUtil.showPrompt(R.string.nickname_empty_warning, false);
            mbSending = false;
            return;
        } else {
            int len = StringLengthUtil.getStringLength(mNickname);
            // StringLengthUtil must report a length from 4 to 40 inclusive; outside that range a
            // warning is shown and nothing is sent.
            if (len < 4 || len > 40) {
                CustomizedToastUtil.showPrompt(R.string.nickname_length_warning, false);
                mbSending = false;
                return;
            }
        }
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(mEdtNick.getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mbSending = false;
            return;
        }

        // An unchanged name counts as a success: a prompt is shown and the screen closes with no
        // network call.
        if (mNickname.equals(mOldName)) {
            CustomizedToastUtil.showPrompt(R.string.operation_succ, true);
            onBack(null);
            mbSending = false;
            return;
        }

        // The progress bar stays visible until EditNickNameListener.onFinish hides it.
        mProgress.setVisibility(View.VISIBLE);
        ApiGenerator.createApi(AccountApi.class)
                .setNickName(mNickname)
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(this))
                .subscribe(new EditNickNameListener());
    }

    public void onClear(View v) {
        mEdtNick.setText("");
    }

    /**
     * Handles the nickname request: success shows a prompt that the name awaits approval and then
     * closes the screen. Failure shows the server message, or a retry prompt if there is none, and
     * keeps the screen open.
     */
    private class EditNickNameListener extends ApiListenerWrapper<EmptyBean> {

        @Override
        public void onSuccess(EmptyBean emptyBean) {
            CustomizedToastUtil.showPrompt(R.string.nickname_wait_for_approval, true);
            onBackPressed();
        }

        @Override
        public void onFail(Throwable e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                CustomizedToastUtil.showPrompt(e.getMessage(), false);
            } else {
                CustomizedToastUtil.showPrompt(R.string.operation_fail_retry, false);
            }
        }

        @Override
        public void onFinish() {
            // Clears the sending flag and hides the progress bar, which lets onSave run again.
            mbSending = false;
            mProgress.setVisibility(View.GONE);
        }
    }
}
