package com.torbedor.iReader.read.ui;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbedor.iReader.JNI.runtime.LayoutCore;

/**
 * The picture gallery on a page (messages 90052-90054): under the gallery's rect it shows which
 * picture stands, "index/count", fading in when the gallery first shows. Back, or turning the
 * page, hides it.
 */
class GalleryManager {
    final Activity_BookBrowser_TXT activity;
    final LayoutCore layoutCore;
    private TextView indicator;

    GalleryManager(Activity_BookBrowser_TXT activity, LayoutCore layoutCore) {
        this.activity = activity;
        this.layoutCore = layoutCore;
    }

    /** type 1 the gallery shows, 2 it moved to another picture; index counts from 0. */
    void update(Rect rect, int type, int index, int count, boolean animate) {
        if (rect == null || count <= 0) {
            return;
        }
        if (indicator == null) {
            indicator = new TextView(activity);
            indicator.setGravity(Gravity.CENTER);
        }
        if (indicator.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        params.leftMargin = rect.centerX();
        params.topMargin = rect.bottom;
        indicator.setLayoutParams(params);
        indicator.setText((index + 1) + "/" + count);
        indicator.setVisibility(View.VISIBLE);
        if (animate || type == 1) {
            indicator.setAlpha(0f);
            indicator.animate().alpha(1f).setDuration(200).start();
        }
    }

    boolean isShowing() {
        return indicator != null && indicator.getParent() != null && indicator.getVisibility() == View.VISIBLE;
    }

    void hide() {
        if (indicator != null && indicator.getParent() != null) {
            ((ViewGroup) indicator.getParent()).removeView(indicator);
        }
    }

    boolean handleKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                hide();
            }
            return true;
        }
        return false;
    }

    void notifyPageChanged() {
        hide();
    }
}
