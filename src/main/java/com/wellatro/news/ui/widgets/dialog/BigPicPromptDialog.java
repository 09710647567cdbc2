/*
 * A dialog that shows a caller-supplied bitmap behind a button with caller-supplied text, and
 * reports clicks on three controls to a listener. The button and an open control count as yes, and
 * a close control counts as no. The builder gathers the listener, bitmap and text, and
 * createDialog copies them into a new dialog. onCreate, run when the dialog is first created,
 * reads those fields to fill in the views.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.nightmode.preference.NightModeConfig;

/** Prompt dialog showing a background picture with a button.
 */
public class BigPicPromptDialog extends Dialog {
    private Bitmap mBackgroundBitmap;
    private String mButtonText;
    private BigPicPromptDialogClickListener mListener;

    protected BigPicPromptDialog(Context context) {
        super(context, R.style.SimpleDialog);
    }

    /**
     * Each setter returns the builder for chaining; any value left unset stays null and is copied
     * into the dialog as null.
     */
    public static class BigPicPromptDialogBuilder {
        BigPicPromptDialogClickListener mListener;
        Bitmap mBitmap;
        String mBtnText;

        /**
         * Only references are copied: the dialog shows the same Bitmap object the builder holds,
         * and later setter calls leave dialogs already created unchanged.
         */
        public BigPicPromptDialog createDialog(Context context) {
            final BigPicPromptDialog dialog = new BigPicPromptDialog(context);
            dialog.mListener = mListener;
            dialog.mBackgroundBitmap = mBitmap;
            dialog.mButtonText = mBtnText;
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            return dialog;
        }

        public BigPicPromptDialogBuilder setListener(BigPicPromptDialogClickListener listener) {
            mListener = listener;
            return this;
        }

        public BigPicPromptDialogBuilder setBackgroundImage(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public BigPicPromptDialogBuilder setButtonText(String text) {
            mBtnText = text;
            return this;
        }
    }

    public interface BigPicPromptDialogClickListener {
        void onYesClick(Dialog dialog);
        void onNoClick(Dialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (NightModeConfig.getInstance().getNightMode()) {
            setContentView(R.layout.big_pic_prompt_dlg);
        } else {
            setContentView(R.layout.big_pic_prompt_dlg);
        }
        final View imageView = findViewById(R.id.close);
        imageView.setOnClickListener(mOnClickListener);

        final View openBtn = findViewById(R.id.open);
        openBtn.setOnClickListener(mOnClickListener);

        final Button seeBeautyNowBtn = (Button) findViewById(R.id.seeBeauty);
        seeBeautyNowBtn.setOnClickListener(mOnClickListener);
        // Text and bitmap are applied once, here in onCreate; nothing applies them to the views
        // again afterwards.
        seeBeautyNowBtn.setText(mButtonText);

        final ImageView bg = (ImageView) findViewById(R.id.background);
        bg.setImageBitmap(mBackgroundBitmap);
    }

    /**
     * seeBeauty and open both map to onYesClick, so the listener cannot tell them apart. With no
     * listener every click is ignored, and nothing here dismisses the dialog.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }

            if (v.getId() == R.id.seeBeauty) {
                mListener.onYesClick(BigPicPromptDialog.this);
            } else if (v.getId() == R.id.close ) {
                mListener.onNoClick(BigPicPromptDialog.this);
            } else if (v.getId() == R.id.open ) {
                mListener.onYesClick(BigPicPromptDialog.this);
            }
        }
    };

}
