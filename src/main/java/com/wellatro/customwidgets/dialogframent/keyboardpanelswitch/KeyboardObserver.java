package com.wellatro.customwidgets.dialogframent.keyboardpanelswitch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a view's window for the soft keyboard: it reports the keyboard showing or hiding, and
 * its height, which it also remembers as the height of the panels that replace it.
 */
public class KeyboardObserver {
    private static final String PREFERENCES = "keyboard_panel";
    private static final String KEY_HEIGHT = "keyboard_height";
    private static final int DEFAULT_PANEL_HEIGHT_DP = 250;
    /** Less than this share of the screen hidden at the bottom is a navigation bar, not a keyboard. */
    private static final float MIN_KEYBOARD_RATIO = 0.15f;

    private View target;
    private OnKeyboardChangeListener listener;
    private boolean keyboardVisible;
    private int keyboardHeight;
    private final Rect visible = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            check();
        }
    };

    public void setTarget(View target, OnKeyboardChangeListener listener) {
        if (this.target != null) {
            this.target.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        this.target = target;
        this.listener = listener;
        target.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** The last keyboard height seen on this device, or 250 dp before the first. */
    public int getDefaultPanelHeight() {
        if (target == null) {
            return 0;
        }
        Context context = target.getContext();
        int fallback = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        return preferences(context).getInt(KEY_HEIGHT, fallback);
    }

    private void check() {
        View root = target.getRootView();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getHeight();
        int hidden = screenHeight - visible.bottom;
        boolean nowVisible = screenHeight > 0 && hidden > screenHeight * MIN_KEYBOARD_RATIO;
        if (nowVisible && hidden != keyboardHeight) {
            keyboardHeight = hidden;
            preferences(target.getContext()).edit().putInt(KEY_HEIGHT, hidden).apply();
            if (listener != null) {
                listener.onPanelHeightChange(hidden);
            }
        }
        if (nowVisible != keyboardVisible) {
            keyboardVisible = nowVisible;
            if (listener != null) {
                listener.onVisibilityChange(nowVisible);
            }
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
