/*
 * A dialog with OK, cancel and close buttons whose clicks are forwarded to a
 * PushTipsClickListener, showing an optional image read from a file path. If the image cannot be
 * loaded, the container is shortened and the image view hidden. PushTipsDialogBuilder refuses to
 * build without a listener and hands the listener to the dialog. The dialog never dismisses
 * itself: each callback receives the dialog, and the listener must close it.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * 关闭push tips
 */
public class PushCloseTipDialog extends Dialog {

    private PushTipsClickListener mListener;
    /**
     * May be null or empty; onCreate then takes the no-image branch.
     */
    private final String mTipFilePath;

    public PushCloseTipDialog(Context context, String tipFilePath) {
        super(context, R.style.SimpleDialog);
        mTipFilePath = tipFilePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_close_tip_dialog);
        // In night mode a mask view is shown over the dialog; otherwise it is removed from layout
        // with GONE.
        if (NightModeConfig.getInstance().getNightMode()) {
            findViewById(R.id.mask).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mask).setVisibility(View.GONE);
        }
        findViewById(R.id.btnOK).setOnClickListener(mOnClickListener);
        findViewById(R.id.btnCancel).setOnClickListener(mOnClickListener);
        findViewById(R.id.close).setOnClickListener(mOnClickListener);
        // createFromPath yields null when the file cannot be decoded, which sends it to the same
        // branch as an empty path.
        Drawable d = Drawable.createFromPath(mTipFilePath);
        if (TextUtils.isEmpty(mTipFilePath) || d == null) {
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.dialog_container).getLayoutParams();
            // Removes the image's share of the container height, 184 scaled by density: at scaled
            // density 3 that is 552 px less.
            layoutParams.height -= 184 * DensityUtil.getScaledDensity();
            findViewById(R.id.tip_bg).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tip_bg).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.tip_bg)).setImageDrawable(d);
        }
        // Outside touches no longer cancel. The back key is not changed here, so it can still
        // cancel the dialog without any listener callback.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 构造
     */
    public static class PushTipsDialogBuilder {
        private PushTipsClickListener mListener;

        public PushTipsDialogBuilder setPushTipsClickListener(PushTipsClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Returns null when no listener was set, so callers must check the result.
         */
        public PushCloseTipDialog createDialog(Context context, String tipFilePath) {
            if (mListener == null) {
                return null;
            }
            PushCloseTipDialog dlg = new PushCloseTipDialog(context, tipFilePath);
            dlg.mListener = mListener;
            return dlg;
        }
    }

    public interface PushTipsClickListener {
        public void onBtnOkClick(Dialog dialog);

        public void onBtnCancelClick(Dialog dialog);

        public void onBtnCloseClick(Dialog dialog);
    }

    /**
     * Each branch checks the listener because the public constructor allows a dialog built without
     * one. Clicks then do nothing, and nothing closes the dialog.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnOK) {
                if (mListener != null) {
                    mListener.onBtnOkClick(PushCloseTipDialog.this);
                }
            } else if (v.getId() == R.id.btnCancel) {
                if (mListener != null) {
                    mListener.onBtnCancelClick(PushCloseTipDialog.this);
                }

            } else if (v.getId() == R.id.close) {
                if (mListener != null) {
                    mListener.onBtnCloseClick(PushCloseTipDialog.this);
                }
            }
        }
    };
}
