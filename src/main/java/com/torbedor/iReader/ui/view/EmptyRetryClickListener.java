package com.torbedor.iReader.ui.view;

import android.view.View;

/** A tap on the empty page's message asks the page's OnRetryListener to load again. */
class EmptyRetryClickListener implements View.OnClickListener {
    final EmptyViewGroup group;

    EmptyRetryClickListener(EmptyViewGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (group.clickListener != null) {
            group.clickListener.onRetry();
        }
    }
}
