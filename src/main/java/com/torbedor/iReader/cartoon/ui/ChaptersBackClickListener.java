/*
 * Closes the chapters activity when the view it listens to is clicked.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

class ChaptersBackClickListener implements View.OnClickListener {
    final ActivityCartoonChapters activity;

    ChaptersBackClickListener(ActivityCartoonChapters activityCartoonChapters) {
        this.activity = activityCartoonChapters;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
