package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.wellatro.news.common.R;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * Loading dialog shown while a request runs, in the theme its caller gives. Back closes it, a
 * touch outside does not.
 */
public class SimpleLoadingDialog extends Dialog {

    public SimpleLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NightModeConfig.getInstance().getNightMode() ? R.layout.loading_wellatro_dialog_nt : R.layout.loading_wellatro_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
