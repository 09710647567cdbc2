/*
 * Pushes the panel's content view down below its header. It sets the content's top margin to the
 * header's current height and clears any vertical translation.
 */
package com.torbedor.iReader.ui.fragment;

import android.widget.RelativeLayout;

class TopMarginRunnable implements Runnable {
    final FeeChecker feeChecker;

    TopMarginRunnable(FeeChecker feeChecker) {
        this.feeChecker = feeChecker;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) this.feeChecker.panel.contentView.getLayoutParams();
        // getHeight returns 0 until the header has been laid out; a 120 px header gives a 120 px
        // margin.
        rlp.topMargin = this.feeChecker.panel.headerView.getHeight();
        this.feeChecker.panel.contentView.setLayoutParams(rlp);
        this.feeChecker.panel.contentView.setTranslationY(0.0F);
    }
}
