/*
 * A dialog whose container background is decoded from an image file path. Its two controls, a
 * close icon and a confirm button, report back through a click listener. The nested builder holds
 * the listener, and createDialog copies it into a new dialog together with the path. The layout
 * and background are set up later, in onCreate, when the dialog is first created or shown.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.nightmode.preference.NightModeConfig;

public class BeautyChannelPromptDialog extends Dialog {

    public static class BeautyChannelPromptDialogBuilder {
        BeautyChannelPromptDialogClickListener mListener;

        /**
         * The listener is copied at creation, so a later setListener call does not reach dialogs
         * already built; if it was never set, the dialog's listener stays null.
         */
        public BeautyChannelPromptDialog createDialog(Context context, String bgFilePath) {
            final BeautyChannelPromptDialog dialog = new BeautyChannelPromptDialog(context, bgFilePath);
            dialog.mListener = mListener;
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            return dialog;
        }

        public BeautyChannelPromptDialogBuilder setListener(BeautyChannelPromptDialogClickListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface BeautyChannelPromptDialogClickListener {
        void onYesClick(Dialog dialog);
        void onNoClick(Dialog dialog);
    }

    private final String mBgFileName;
    private BeautyChannelPromptDialogClickListener mListener;

    protected BeautyChannelPromptDialog(Context context, String bgFilePath) {
        super(context, R.style.SimpleDialog);
        mBgFileName = bgFilePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (NightModeConfig.getInstance().getNightMode()) {
            setContentView(R.layout.beauty_channel_prompt_dialog);
        } else {
            setContentView(R.layout.beauty_channel_prompt_dialog);
        }
        // setBackground exists from API 16, so newer systems use it and older ones fall back to
        // setBackgroundDrawable. In both cases createFromPath returns null when the file cannot be
        // decoded, which leaves the container without a background.
        if (Build.VERSION.SDK_INT > 15) {
            findViewById(R.id.dlg_container).setBackground(Drawable.createFromPath(mBgFileName));
        } else {
            findViewById(R.id.dlg_container).setBackgroundDrawable(Drawable.createFromPath(mBgFileName));
        }
        final ImageView imageView = (ImageView) findViewById(R.id.close);
        imageView.setOnClickListener(mOnClickListener);
        final Button seeBeautyNowBtn = (Button) findViewById(R.id.seeBeauty);
        seeBeautyNowBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * Created along with the instance, so it exists before onCreate attaches it to both controls.
     * Clicks are dropped when no listener is set, and neither branch dismisses the dialog, so the
     * listener receives the dialog in order to close it.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }

            if (v.getId() == R.id.seeBeauty) {
                mListener.onYesClick(BeautyChannelPromptDialog.this);
            } else if (v.getId() == R.id.close) {
                mListener.onNoClick(BeautyChannelPromptDialog.this);
            }
        }
    };
}
