package com.torbedor.iReader.fileDownload.UI;

import android.view.View;

/**
 * The title bar's back button closes the font screen.
 */
class NavigationClickListener implements View.OnClickListener {
    final ActivityAllFont activity;

    NavigationClickListener(ActivityAllFont activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
