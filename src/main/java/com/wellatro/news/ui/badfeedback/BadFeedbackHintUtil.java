/*
 * Shows a one-time guide image pointing at a card's feedback button. setupFeedbackHint stores weak
 * references to the root and button views, the doc id and a start time in static fields. A later
 * showFeedbackHint call with the same doc id within eight seconds places a PopupWindow beside the
 * button and dismisses it after four seconds. It then marks the hint shown in PopupTipsManager, so
 * later calls do nothing. The stored views are cleared after showing and on most paths that give
 * up.
 */
package com.wellatro.news.ui.badfeedback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.wellatro.common.R;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PopupTipsManager;

import java.lang.ref.WeakReference;

public class BadFeedbackHintUtil {
    private static final long THRESHOLD = 8 * 1000;
    private static long hintTimeStart;
    private static String hintBasedOnDocId;
    /**
     * Weak references let the stored views be collected; if a view has been collected,
     * showFeedbackHint returns without a popup.
     */
    private static WeakReference<View> rootRef;
    private static WeakReference<View> feedbackRef;

    public static void setupFeedbackHint(View vFeedbackRoot, View vFeedback, String docId) {
        if (PopupTipsManager.getInstance().getBadFeedbackHintShown()) {
            return;
        }
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        if (vFeedbackRoot == null) {
            return;
        }
        if (vFeedback == null) {
            return;
        }
        rootRef = new WeakReference<>(vFeedbackRoot);
        feedbackRef = new WeakReference<>(vFeedback);
        hintBasedOnDocId = docId;
        hintTimeStart = System.currentTimeMillis();
    }

    public static void showFeedbackHint(String lastDocId) {
        if (PopupTipsManager.getInstance().getBadFeedbackHintShown()) {
            rootRef = null;
            feedbackRef = null;
            return;
        }
        // The hint shows only for the doc id recorded at setup, compared case-insensitively; any
        // other id discards the stored views.
        if (TextUtils.isEmpty(lastDocId) || (!lastDocId.equalsIgnoreCase(hintBasedOnDocId))) {
            rootRef = null;
            feedbackRef = null;
            return;
        }
        if (rootRef == null || feedbackRef == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // A start time of zero means setup never ran; more than 8000 ms since setup, for example
        // 9000 ms, drops the hint.
        if (hintTimeStart == 0 || now - hintTimeStart > THRESHOLD) {
            rootRef = null;
            feedbackRef = null;
            return;
        }
        View vRoot = rootRef.get();
        View vFeedback = feedbackRef.get();
        if (vRoot == null || vFeedback == null) {
            return;
        }
        int[] locs = new int[2];
        vFeedback.getLocationOnScreen(locs);
        int xPos = locs[0];
        int yPos = locs[1];
        boolean shouldShowOnBottom = false;
        // Show below the anchor when it sits in the top half of the screen.
        if (2 * yPos <= DensityUtil.getScreenHeight()) {
            shouldShowOnBottom = true;
        }


        ImageView imageView = new ImageView(vRoot.getContext());
        imageView.setImageResource(shouldShowOnBottom ?
                R.drawable.toppage_feedback_guide_up : R.drawable.toppage_feedback_guide_down);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setLayoutParams(params);

        // The popup is sized to the drawable's intrinsic size, and the offsets below use that
        // width and height.
        final PopupWindow popupWindow = new PopupWindow(imageView, imageView.getDrawable().getIntrinsicWidth(),
                imageView.getDrawable().getIntrinsicHeight());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Below the button, the popup's top moves down two thirds of the button height, so a 60 px
        // button moves it 40 px. Above the button, its bottom sits a third of the way into the
        // button, less 3 px, and a result past 1450 skips the hint.
        if (shouldShowOnBottom) {
            yPos += ((vFeedback.getHeight() << 1) / 3);
        } else {
            yPos = yPos - popupWindow.getHeight();
            yPos += (vFeedback.getHeight() / 3);
            yPos -= 3;
            if (yPos > 1450) {
                rootRef = null;
                feedbackRef = null;
                return;
            }
        }

        // Puts the popup's right edge five sixths of the way across the button; a 60 px wide
        // button places it 50 px from the button's left edge.
        xPos = xPos - popupWindow.getWidth();
        xPos += ((vFeedback.getWidth() * 5) / 6);
        try {
            popupWindow.showAtLocation(vRoot, Gravity.LEFT | Gravity.TOP, xPos, yPos);
        } catch (WindowManager.BadTokenException exception) {
            rootRef = null;
            feedbackRef = null;
            return;
        }

        ThreadUtils.postDelayed2UI(vRoot.getContext(), new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 4000);
        // The hint is marked shown only after a successful show, so every earlier exit leaves
        // later calls free to show it.
        PopupTipsManager.getInstance().setBadFeedbackHintShown(true);

        rootRef = null;
        feedbackRef = null;
    }

}
