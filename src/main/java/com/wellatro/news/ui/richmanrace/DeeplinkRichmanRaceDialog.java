/*
 * Shows an invite-code entry dialog with a default code filled in, and forwards each tap to the
 * OnDialogResponseListener given at construction. onCreate binds the views, fills the field, and
 * sends taps on the rules link, confirm button, code-not-found link and close button to one shared
 * click listener that switches on the view id. The dialog never dismisses itself; confirm and
 * close pass the dialog to the listener so the caller decides when to close it.
 */
package com.wellatro.news.ui.richmanrace;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;

/**
 * 大富豪竞速版 深度链接邀请 弹出的对话框页面
 */

public class DeeplinkRichmanRaceDialog extends Dialog {
    private final String mStrDefInviteCode;
    private final OnDialogResponseListener listener;

    private EditText editInviteCode;
    private View viewConfirm;
    private TextView tvCodeNotFound;
    private TextView tvRules;
    private View viewClose;

    /**
     * One listener serves all four clickable views; when the listener passed in is null, every tap
     * is ignored.
     */
    private final View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.txt_deeplink_richmanrace_rules:
                    listener.onClickRules();
                    break;
                case R.id.img_deeplink_richmanrace_confirm:
                    // The field text is passed exactly as typed, untrimmed and possibly empty.
                    String code = editInviteCode.getText().toString();
                    listener.onClickConfirm(DeeplinkRichmanRaceDialog.this, code);
                    break;
                case R.id.txt_deeplink_richmanrace_clickhere:
                    listener.onClickInviteCodeNotFound();
                    break;
                case R.id.deeplink_richmanrace_close:
                    listener.onClickClose(DeeplinkRichmanRaceDialog.this);
                    break;
                default:
                    break;
            }
        }
    };

    public DeeplinkRichmanRaceDialog(@NonNull Context context, String defInviteCode, OnDialogResponseListener listener) {
        super(context, R.style.RichmanDialog);
        this.mStrDefInviteCode = defInviteCode;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_deeplink_richmanrace);
        editInviteCode = (EditText) findViewById(R.id.edit_deeplink_richmanrace_input);
        viewConfirm = findViewById(R.id.img_deeplink_richmanrace_confirm);
        tvCodeNotFound = (TextView) findViewById(R.id.txt_deeplink_richmanrace_clickhere);
        tvRules = (TextView) findViewById(R.id.txt_deeplink_richmanrace_rules);
        viewClose = findViewById(R.id.deeplink_richmanrace_close);

        // Consumes only hardware Enter key events, so they insert no newline and trigger nothing;
        // IME actions return false and fall through to default handling.
        editInviteCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null when triggered by an IME action
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // A null or empty default leaves the field with the initial content from its layout.
        if (!TextUtils.isEmpty(mStrDefInviteCode)) {
            editInviteCode.setText(mStrDefInviteCode);
        }
        // Draws the two link-style texts underlined.
        tvRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCodeNotFound.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tvRules.setOnClickListener(ocl);
        viewConfirm.setOnClickListener(ocl);
        tvCodeNotFound.setOnClickListener(ocl);
        viewClose.setOnClickListener(ocl);
    }


    /**
     * The caller implements this; onClickConfirm and onClickClose receive the dialog so the
     * implementation can dismiss it.
     */
    public interface OnDialogResponseListener {
        void onClickRules();
        void onClickConfirm(DeeplinkRichmanRaceDialog dialog, String strInviteCode);
        void onClickInviteCodeNotFound();
        void onClickClose(DeeplinkRichmanRaceDialog dialog);
    }
}
