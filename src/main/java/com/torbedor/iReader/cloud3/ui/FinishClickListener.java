/*
 * Click handler that closes the note list activity by calling finish on it.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ActivityMyCloudNoteList  activity;

    FinishClickListener(ActivityMyCloudNoteList activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
