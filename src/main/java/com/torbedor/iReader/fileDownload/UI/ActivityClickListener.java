package com.torbedor.iReader.fileDownload.UI;

import android.view.View;

/**
 * A tab of the font screen was clicked: the tab's index is its tag, and its page is shown.
 */
class ActivityClickListener implements View.OnClickListener {
    final ActivityAllFont activity;

    ActivityClickListener(ActivityAllFont activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer && activity.viewPager != null) {
            activity.viewPager.setCurrentItem((Integer) v.getTag());
        }
    }
}
