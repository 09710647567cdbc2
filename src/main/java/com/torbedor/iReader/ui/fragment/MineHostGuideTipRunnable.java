/*
 * Shows a guide tip below the mine header's anchor view. A text view is wrapped in a backgrounded
 * frame and placed in a popup stored on the fragment. A dismiss task is queued on the header view
 * 3000 ms later, and the presenter is told the guide was shown.
 */
package com.torbedor.iReader.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Dimension;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

class MineHostGuideTipRunnable implements Runnable {

    final MineHostFragment fragment;

    MineHostGuideTipRunnable(MineHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Stops before building anything when the presenter is missing or reports its view
        // detached.
        if (fragment.mPresenter == null || !fragment.mPresenter.isViewAttached()) {
            return;
        }
        FrameLayout tip = new FrameLayout(fragment.getActivity());
        tip.setBackgroundResource(R.drawable.bg_mine_guide_tip);
        TextView tv = new TextView(fragment.getActivity());
        tv.setTextSize(Dimension.SP, 13);
        tv.setTextColor(fragment.getResources().getColor(R.color.color_dark_text_primary));
        tv.setText(R.string.text_mine_guide);
        int padding = Util.dipToPixel(fragment.getActivity(), 10);
        tv.setPadding(padding, 0, padding, 0);
        tip.addView(tv);
        fragment.mSelectedPhotoPopupWindow = new PopupWindow(tip, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent background is set together with setOutsideTouchable so that taps outside
        // the popup can close it.
        fragment.mSelectedPhotoPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        fragment.mSelectedPhotoPopupWindow.setOutsideTouchable(true);
        View anchor = fragment.headView.getAnchorView();
        // Shifts the popup 7 dp to the left of the anchor's left edge, with no vertical offset.
        int x = -Util.dipToPixel(fragment.getActivity(), 7);
        fragment.mSelectedPhotoPopupWindow.showAsDropDown(anchor, x, 0);
        fragment.headView.postDelayed(new MineGuideTipDismissRunnable(this), 3000L);
        fragment.mPresenter.setGuideShown(true);
    }

}
