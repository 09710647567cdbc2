/*
 * Feedback form that sends free text together with a contact address. onCreate picks a night or
 * day layout and prefills the contact field from the stored "feedback_email" value, or, when none
 * is stored, from an account username that contains both "@" and ".". onSend requires non-empty
 * feedback and saves a newly typed address. It then dispatches SendFeedbackApi, shows the success
 * toast and closes the screen without waiting for a reply.
 */
package com.wellatro.news.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.SendFeedbackApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

@Deprecated
public class FeedbackActivity extends HipuBaseAppCompatActivity {

    private static final String TAG = FeedbackActivity.class.getSimpleName();
    Button btnSend;

    EditText edtFeedback;
    EditText edtMailbox;
    TextView mtxtTitle;
    /**
     * Contact used when the field is still empty at send time; it stays null when nothing was
     * prefilled.
     */
    String mUser = null;
    String mEmailAddress;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean night = NightModeConfig.getInstance().getNightMode();
        int id;
        if (night)
            id = R.layout.feedback_hipu_layout_night;
        else
            id = R.layout.feedback_hipu_layout;
        setContentView(id);
        edtFeedback = (EditText) findViewById(R.id.feedback);

        edtMailbox = (EditText) findViewById(R.id.email);

        btnSend = (Button) findViewById(R.id.btnSend);
        mtxtTitle = (TextView) findViewById(R.id.textView1);

        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        mEmailAddress = SettingsUtil.readString("feedback_email");
        if (TextUtils.isEmpty(mEmailAddress)) {
            if (null != acc && acc.username.contains("@") && acc.username.contains(".")) {
                edtMailbox.setText(acc.username);
                mUser = acc.username;
            }
        } else {
            edtMailbox.setText(mEmailAddress);
            mUser = mEmailAddress;
        }

    }

    @Override
    public int getPageEnumId() {
        return 9;
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    public void onSend(View v) {
        String strFeedback = edtFeedback.getText().toString();
        String strUser = edtMailbox.getText().toString();
        // An empty field falls back to the active account's username. A typed value is persisted
        // only when it differs from the stored address.
        if (TextUtils.isEmpty(strUser)) {
            HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
            if (null != acc) {
                strUser = acc.username;
            }
        } else {
            if (TextUtils.isEmpty(mEmailAddress) || !mEmailAddress.equals(strUser)) {
                SettingsUtil.writeString("feedback_email", strUser);
            }
        }
        // Empty feedback shows a prompt and returns before the button is disabled or anything is
        // sent.
        if (strFeedback == null || strFeedback.length() < 1) {
            CustomizedToastUtil.showPrompt("请填写反馈内容", false);
            return;
        }

        btnSend.setEnabled(false);

        // Still empty only when there is no active account, or its username is empty; then the
        // prefilled address is used.
        if (strUser == null || strUser.length() < 1) {
            strUser = mUser;
        }

        SendFeedbackApi api = new SendFeedbackApi(null);
        api.setFeedbackParams(strFeedback, strUser);
        addTaskToList(api);
        api.dispatch();

        // The success toast appears right after dispatch, before any server response, and the
        // screen then finishes.
        CustomizedToastUtil.showPrompt(R.string.feedback_send_success, true);

        finish();
    }
}
