package com.torbedor.iReader.fileDownload.UI;

import android.view.View;

/**
 * Closes the "fonts download over wifi" tip (the inflated stub).
 */
class AutoDownloadCloseListener implements View.OnClickListener {
    final ActivityAllFont activity;

    AutoDownloadCloseListener(ActivityAllFont activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.autoDownloadViewStub != null) {
            activity.autoDownloadViewStub.setVisibility(View.GONE);
        }
    }
}
