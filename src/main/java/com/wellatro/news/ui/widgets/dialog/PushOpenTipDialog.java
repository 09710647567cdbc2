/*
 * A dialog with an open button and a close button whose clicks go to a PushOpenClickListener.
 * PushOpenTipDialogBuilder gathers listener, button text, type, image path and two titles, and
 * copies them onto a new dialog. onCreate reads them once to choose one of two layouts. Type 1
 * loads the image file into a YdNetworkImageView. Any other type shows a static drawable from the
 * file, shrinks the container when that fails, and fills in the optional titles. Both layouts must
 * supply mask, btnOpen and close views. The dialog never dismisses itself, so the listener has to
 * close it.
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
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.StaticUiResourceManager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * 开启push tips
 */
public class PushOpenTipDialog extends Dialog {

    private PushOpenClickListener mListener;
    private String pushOpenButtonText;
    private String mBgFilePath;
    private String mTitle1;
    private String mTitle2;
    /**
     * Stays 0 when the builder's type setter is never called; that selects the non-1 layout with a
     * null path, which takes the shrunken no-image branch.
     */
    private int mType;
    private YdNetworkImageView gifImageView;

    public PushOpenTipDialog(Context context) {
        super(context, R.style.SimpleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are read only here, so they must be set before the dialog is first shown;
        // later changes have no effect.
        if (mType == 1) {
            setContentView(R.layout.push_open_tip_sys_dialog);
            gifImageView = (YdNetworkImageView) findViewById(R.id.gif_image_view);
            gifImageView.withImageFile(mBgFilePath).build();
        } else {
            setContentView(R.layout.push_open_tip_dialog);
            // createFromPath is called even for an empty path; the check below treats an empty
            // path and a failed decode alike.
            Drawable d = Drawable.createFromPath(mBgFilePath);
            if (TextUtils.isEmpty(mBgFilePath) || d == null) {
                ViewGroup.LayoutParams layoutParams = findViewById(R.id.dialog_container).getLayoutParams();
                // Subtracts 184 scaled by density, so at scaled density 2 the container loses 368
                // px along with the hidden image.
                layoutParams.height -= 184 * DensityUtil.getScaledDensity();
                findViewById(R.id.tip_bg).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tip_bg).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.tip_bg)).setImageDrawable(d);
            }
            // Empty or null titles leave whatever text the layout defines.
            if (!TextUtils.isEmpty(mTitle1)) {
                ((TextView) findViewById(R.id.tip_text1)).setText(mTitle1);
            }
            if (!TextUtils.isEmpty(mTitle2)) {
                ((TextView) findViewById(R.id.tip_text2)).setText(mTitle2);
            }
        }

        if (NightModeConfig.getInstance().getNightMode()) {
            findViewById(R.id.mask).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mask).setVisibility(View.GONE);
        }

        TextView pushOpenButton = (TextView) findViewById(R.id.btnOpen);
        // The layout's own button label is kept when no text was supplied.
        if (!TextUtils.isEmpty(pushOpenButtonText)) {
            pushOpenButton.setText(pushOpenButtonText);
        }
        pushOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBtnOpenClick(PushOpenTipDialog.this);
                }
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBtnCloseClick(PushOpenTipDialog.this);
                }
            }
        });

        // Outside touches do not cancel, but the back key is left as the base dialog's default.
        setCanceledOnTouchOutside(false);

    }

    public static class PushOpenTipDialogBuilder {
        private PushOpenClickListener mListener;
        private String pushOpenButtonText;
        private String mBgFilePath;
        private String mTitle1;
        private String mTitle2;
        private int mType;

        public PushOpenTipDialogBuilder setPushOpenClickListener(PushOpenClickListener listener) {
            mListener = listener;
            return this;
        }

        public PushOpenTipDialogBuilder setPushOpenButtonText(String pushOpenButtonText) {
            this.pushOpenButtonText = pushOpenButtonText;
            return this;
        }

        /**
         * One type value drives two things: the layout choice in onCreate and the local file path
         * looked up from StaticUiResourceManager.
         */
        public PushOpenTipDialogBuilder setPushOpenImageType(int type) {
            mType = type;
            mBgFilePath = StaticUiResourceManager.getInstance().getLocalResFilePath(type);
            return this;
        }

        public PushOpenTipDialogBuilder setPushOpenTitle1(String pushOpenTitle1) {
            this.mTitle1 = pushOpenTitle1;
            return this;
        }

        public PushOpenTipDialogBuilder setPushOpenTitle2(String pushOpenTitle2) {
            this.mTitle2 = pushOpenTitle2;
            return this;
        }

        /**
         * Returns null without a listener. Otherwise each call makes a new dialog from the current
         * builder fields, so one builder can produce several dialogs.
         */
        public PushOpenTipDialog createDialog(Context context) {
            if (mListener == null) {
                return null;
            }
            PushOpenTipDialog dlg = new PushOpenTipDialog(context);
            dlg.mListener = mListener;
            dlg.pushOpenButtonText = pushOpenButtonText;
            dlg.mBgFilePath = mBgFilePath;
            dlg.mTitle1 = mTitle1;
            dlg.mTitle2 = mTitle2;
            dlg.mType = mType;
            return dlg;
        }
    }

    public interface PushOpenClickListener {
        public void onBtnOpenClick(Dialog dialog);

        public void onBtnCloseClick(Dialog dialog);
    }
}
