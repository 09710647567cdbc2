/*
 * Shows a cancellable loading dialog whose layout follows the night-mode setting. Text set before
 * the dialog is created is held in a field and applied in onCreate; text set afterwards goes
 * straight to the view.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.wellatro.news.common.R;
import com.wellatro.nightmode.preference.NightModeConfig;

public class YdLoadingDialog extends Dialog {
    private TextView vText;
    private CharSequence text;

    public YdLoadingDialog(@NonNull Context context) {
        super(context, R.style.SimpleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked once, when the dialog is created, so a later night-mode change does
        // not swap it on a dialog that has already been built.
        setContentView((NightModeConfig.getInstance().getNightMode()) ? R.layout.loading_wellatro_dialog_nt : R.layout.loading_wellatro_dialog);
        setCancelable(true);
        // The back key can still cancel the dialog, because it is cancelable, but a touch outside
        // it cannot.
        setCanceledOnTouchOutside(false);
        vText = findViewById(R.id.text);
        if (vText != null && !TextUtils.isEmpty(text)) {
            vText.setText(text);
        }
    }

    public void setText(CharSequence text) {
        if (vText != null) {
            vText.setText(text);
        } else {
            // Before onCreate, vText is still null, so the text is kept here and applied by the
            // check in onCreate.
            this.text = text;
        }
    }

}
