/*
 * Takes an 11-character invite code from the user and uploads it with UserInviteCodeUploadeApi. A
 * text watcher enables the commit button and shows the clear button only while the field holds
 * text. Commit checks the code locally first, and then the task listener maps a failed upload to a
 * message or closes the screen on success. The keyboard is requested on resume and hidden on pause
 * and back.
 */
package com.wellatro.news.ui.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.api.deepshare.UserInviteCodeUploadeApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.SkinInfoUtil;
import com.wellatro.news.util.YdUtil;

public class InviteCodeInputActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {
    ImageView clearButton;
    TextView commitButton;
    EditText inviteCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_input_layout);
        setToolbarTitleText(getString(R.string.input_invite_code));
        this.inviteCodeInput = (EditText) findViewById(R.id.invitecode);
        // The watcher uses clearButton, which is assigned below; it does not run until the text
        // changes.
        this.inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    InviteCodeInputActivity.this.changeCommitButtonBg(true);
                    InviteCodeInputActivity.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    InviteCodeInputActivity.this.changeCommitButtonBg(false);
                    InviteCodeInputActivity.this.clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        this.commitButton = (TextView) findViewById(R.id.btn_commit_invite_code);
        this.clearButton = (ImageView) findViewById(R.id.clear_view);
        ClickUtil.setClickListener(this.commitButton, this);
        ClickUtil.setClickListener(this.clearButton, this);
        // The button starts disabled and styled as inactive until text is entered.
        this.commitButton.setEnabled(false);
        changeCommitButtonBg(false);
    }

    /**
     * Switches between the active selector background and the inactive shape, both with 5 dp
     * corners, and sets the enabled state to match.
     */
    private void changeCommitButtonBg(boolean isEnable) {
        Drawable drawable;
        TextView textView = this.commitButton;
        if (isEnable) {
            drawable = SkinInfoUtil.getSelectorSolidBtnBg(DensityUtil.dp2px(5.0f));
        } else {
            drawable = SkinInfoUtil.getShapeSolidSkinThirdBtnBg(DensityUtil.dp2px(5.0f));
        }
        textView.setBackground(drawable);
        this.commitButton.setEnabled(isEnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showKeyBoard(null);
    }

    /**
     * Calls YdUtil.showKeyboard with a null view.
     */
    private static void showKeyBoard(View v) {
        YdUtil.showKeyboard(v);
    }

    private void hideKeyBoard() {
        YdUtil.hideKeyboard(this.inviteCodeInput);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after super.onBackPressed.
        hideKeyBoard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyBoard();
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    private void upLoadUserInviteCode() {
        // The listener is built before validation, but the request is dispatched only for a valid
        // code.
        UserInviteCodeUploadeApi codeUploadeApi = new UserInviteCodeUploadeApi(new BaseTaskListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAllFinish(BaseTask task) {
                UserInviteCodeUploadeApi terminate = (UserInviteCodeUploadeApi) task;
                // A failure in either the API result or the task result counts as an error.
                if (!terminate.getAPIResult().isSuccessful() || !terminate.getResult().isSuccessful()) {
                    int errorCode = terminate.getAPIResult().getErrorCode();
                    // Each known error code shows its own string resource; any other code fails
                    // without a prompt.
                    if (errorCode == 10) {
                        CustomizedToastUtil.showPrompt(InviteCodeInputActivity.this.getResources().getString(R.string.invite_code_error_param), false);
                    } else if (errorCode == 21) {
                        CustomizedToastUtil.showPrompt(InviteCodeInputActivity.this.getResources().getString(R.string.invite_code_error_sql_err), false);
                    } else if (errorCode == 33) {
                        CustomizedToastUtil.showPrompt(InviteCodeInputActivity.this.getResources().getString(R.string.invite_code_error_need_login), false);
                    } else if (errorCode == 684) {
                        CustomizedToastUtil.showPrompt(InviteCodeInputActivity.this.getResources().getString(R.string.invite_code_error_changed_once_day), false);
                    } else if (errorCode == 683) {
                        CustomizedToastUtil.showPrompt(InviteCodeInputActivity.this.getResources().getString(R.string.invite_code_error_invalidate), false);
                    }
                } else {
                    CustomizedToastUtil.showPrompt(InviteCodeInputActivity.this.getResources().getString(R.string.invite_code_upload_succ), true);
                    InviteCodeInputActivity.this.finish();
                }
            }
        });
        String inviteCodeInputStr = this.inviteCodeInput.getText().toString();
        String regex = "[a-zA-Z0-9]+";
        // Accepts exactly 11 ASCII letters or digits. For example "AB12cd34EF5" passes, while a
        // 10-character code or one containing "-" shows the generic error.
        if (TextUtils.isEmpty(inviteCodeInputStr) || inviteCodeInputStr.length() != 11 || !inviteCodeInputStr.matches(regex)) {
            CustomizedToastUtil.showPrompt(getResources().getString(R.string.invite_code_error), false);
            return;
        }
        codeUploadeApi.setInviteCode(this.inviteCodeInput.getText().toString());
        codeUploadeApi.dispatch();
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; the commit button uploads and the clear button empties
        // the field, which also triggers the watcher.
        switch (v.getId()) {
            case R.id.btn_commit_invite_code:
                upLoadUserInviteCode();
                return;
            case R.id.clear_view:
                this.inviteCodeInput.setText("");
                return;
            default:
                return;
        }
    }
}
