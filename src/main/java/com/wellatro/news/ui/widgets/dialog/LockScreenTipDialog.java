/*
 * Tip dialog offering to open the lock-screen settings page. Either button notifies the
 * ClickListener and then dismisses; OK first asks LockScreenManager to open the settings page for
 * the stored activity. In night mode a mask view is shown over the layout. The builder refuses to
 * make a dialog without a listener.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.lockscreen.base.LockScreenManager;
import com.wellatro.nightmode.preference.NightModeConfig;

public class LockScreenTipDialog extends Dialog {

    private ClickListener mListener;
    /**
     * Passed to the settings launcher; the dialog's own context is not used for that call.
     */
    private Activity activity;

    public LockScreenTipDialog(Activity context) {
        super(context, R.style.SimpleDialog);
        activity = context;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnOK) {
                LockScreenManager.getInstance().goToSettingPage(activity);
                if (mListener != null) {
                    mListener.onBtnOkClick(LockScreenTipDialog.this);
                }
            } else if (v.getId() == R.id.close) {
                if (mListener != null) {
                    mListener.onBtnCloseClick(LockScreenTipDialog.this);
                }
            }
            // Runs for both buttons, so either one closes the dialog even when no listener is set.
            LockScreenTipDialog.this.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen_tip_dialog);
        if (NightModeConfig.getInstance().getNightMode()) {
            findViewById(R.id.mask).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mask).setVisibility(View.GONE);
        }
        findViewById(R.id.btnOK).setOnClickListener(mOnClickListener);
        findViewById(R.id.close).setOnClickListener(mOnClickListener);
        // Outside touches no longer close it, but back still cancels the dialog, and that path
        // calls no listener.
        setCanceledOnTouchOutside(false);
    }

    public interface ClickListener {

        void onBtnOkClick(Dialog dialog);

        void onBtnCloseClick(Dialog dialog);
    }

    public static class LockScreenTipsDialogBuilder {

        private ClickListener mListener;

        public LockScreenTipsDialogBuilder() {
        }

        public LockScreenTipsDialogBuilder setClickListener(ClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public LockScreenTipDialog createDialog(Activity context) {
            // Returns null instead of a dialog when no listener was set, so callers must check the
            // result.
            if (mListener == null) {
                return null;
            }
            LockScreenTipDialog dialog = new LockScreenTipDialog(context);
            dialog.mListener = this.mListener;
            return dialog;
        }
    }
}
