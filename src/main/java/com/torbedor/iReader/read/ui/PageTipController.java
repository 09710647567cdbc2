package com.torbedor.iReader.read.ui;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The small tip the layout core asks for over the page (messages 90059/90060): one at a time,
 * keyed by its id, shown at the given height plus the page's offset and hidden by the same id.
 */
class PageTipController {
    private final ViewGroup container;
    private TextView tipView;
    private int shownId = -1;

    PageTipController(ViewGroup container) {
        this.container = container;
    }

    void show(int id, int y, float offset) {
        hide(shownId);
        tipView = new TextView(container.getContext());
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(String.valueOf(id));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        params.topMargin = (int) (y + offset);
        container.addView(tipView, params);
        shownId = id;
    }

    void hide(int id) {
        if (tipView == null || id != shownId) {
            return;
        }
        container.removeView(tipView);
        tipView = null;
        shownId = -1;
    }
}
