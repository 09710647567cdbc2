/*
 * Lets the signed-in user edit and submit a profile introduction. The field starts with the
 * account's current text, and the keyboard opens shortly after the screen appears. onSave trims
 * the input, rejects text over 60 characters or without a qualifying run of characters, and closes
 * with a success prompt without a request when nothing changed. Otherwise it sends the text
 * through UserInfoApi, and the listener reports the outcome. mbSending blocks repeated saves from
 * the first tap until each path finishes.
 */
package com.wellatro.news.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.profile.data.api.UserInfoApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.YdUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntroductionEditActivity extends HipuBaseAppCompatActivity implements SwipableVerticalLinearLayout.OnSwipingListener {
    private HipuAccount mAcc;
    private EditText mEdtIntroduction;
    private String mIntroduction;
    private String mOldIntroduction;
    private ProgressBar mProgress;
    /**
     * Stays true from a dispatched request until the listener's onCancel or onAllFinish.
     */
    private boolean mbSending;
    /**
     * Used with find, so the text passes if it holds any run of at least four ASCII letters,
     * digits or common CJK ideographs. For example "hi, abcd!" passes and "ab cd" fails.
     */
    private final Pattern mPattern = Pattern.compile("[a-zA-Z0-9\\u4e00-\\u9fa5]{4,60}");
    BaseTaskListener mApiListener = new BaseTaskListener() {
        @Override
        public void onCancel() {
            IntroductionEditActivity.this.mbSending = false;
        }

        @Override
        public void onAllFinish(BaseTask task) {
            IntroductionEditActivity.this.mbSending = false;
            IntroductionEditActivity.this.mProgress.setVisibility(View.GONE);
            UserInfoApi uproc = (UserInfoApi) task;
            // When the task itself fails, no prompt is shown; only the progress bar is hidden.
            if (uproc.getResult().isSuccessful()) {
                if (uproc.getAPIResult().isSuccessful()) {
                    CustomizedToastUtil.showPrompt(R.string.intro_wait_for_approval, true);
                    // Leaves the screen after a successful submit, via the same path that hides
                    // the keyboard.
                    IntroductionEditActivity.this.onBackPressed();
                } else {
                    String hint = uproc.getAPIResult().getErrorString();
                    if (!TextUtils.isEmpty(hint)) {
                        CustomizedToastUtil.showPrompt(hint, false);
                    } else {
                        CustomizedToastUtil.showPrompt(R.string.operation_fail_retry, false);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduction_edit_layout);
        this.mAcc = GlobalDataCache.getInstance().getActiveAccount();
        this.mEdtIntroduction = (EditText) findViewById(R.id.nickname);
        if (this.mAcc != null) {
            this.mEdtIntroduction.setText(this.mAcc.introduction);
            // Kept to skip the request when the user saves unchanged text; without an account it
            // stays null, so any save is sent.
            this.mOldIntroduction = this.mAcc.introduction;
        }
        TextView titleTv = (TextView) findViewById(R.id.title_text);
        titleTv.setText(R.string.profile_introduction);
        this.mProgress = (ProgressBar) findViewById(R.id.progress);
        this.mEdtIntroduction.requestFocus();
        // The 300 ms delay gives the window time to get focus before the keyboard is requested.
        this.mEdtIntroduction.postDelayed(new Runnable() {
            @Override
            public void run() {
                YdUtil.showKeyboard(IntroductionEditActivity.this.mEdtIntroduction);
            }
        }, 300L);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_nickname_edit_layout;
    }

    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finishing so it does not stay over the previous screen.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.mEdtIntroduction.getApplicationWindowToken(), 0);
        }
        super.onBackPressed();
        // Plays a slide-out-right exit animation with no enter animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void showPreviousItem() {
        // A swipe toward the previous item acts as the back action.
        onBack(null);
    }

    @Override
    public void showNextItem() {
    }

    @Override
    public void onDoubleClicked() {
    }

    public void onSave(View view) {
        if (this.mbSending) {
            return;
        }
        this.mbSending = true;
        this.mIntroduction = this.mEdtIntroduction.getText().toString();
        if (this.mIntroduction != null) {
            this.mIntroduction = this.mIntroduction.trim();
        }
        // Checked before the pattern because find alone does not cap the overall length.
        if (this.mIntroduction.length() > 60) {
            CustomizedToastUtil.showPrompt(R.string.profile_introduciton_length_warning, false);
            this.mbSending = false;
            return;
        }
        Matcher m = this.mPattern.matcher(this.mIntroduction);
        if (!m.find()) {
            CustomizedToastUtil.showPrompt(R.string.introduction_limitation, false);
            this.mbSending = false;
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(this.mEdtIntroduction.getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If hiding the keyboard throws, the save is abandoned and the button is unlocked.
            this.mbSending = false;
            return;
        }
        // An unchanged introduction reports success at once and closes without contacting the
        // server.
        if (this.mIntroduction.equals(this.mOldIntroduction)) {
            CustomizedToastUtil.showPrompt(R.string.operation_succ, true);
            onBack(null);
            this.mbSending = false;
            return;
        }
        this.mProgress.setVisibility(View.VISIBLE);
        UserInfoApi upApi = new UserInfoApi(this.mApiListener);
        // Sends the account's utk along with the trimmed introduction.
        upApi.setParam(this.mAcc.utk, this.mIntroduction);
        upApi.dispatch();
    }

    public void onClear(View view) {
        this.mEdtIntroduction.setText("");
    }
}
