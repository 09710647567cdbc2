package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.tools.Util;

/**
 * A row of actions over a paragraph of the page (the layout core names them, separated by "|"):
 * it stands just above the paragraph, or below it when there is no room. A tap on an action tells
 * the listener and closes the row; back closes it too.
 */
class MenuBarView {

    interface Listener {
        void onItemClick(int index, String item);

        void onDismiss();
    }

    final Activity activity;
    final BookModel book;
    final ViewGroup container;
    final Rect paragraphRect;
    private Listener listener;
    private LinearLayout bar;

    MenuBarView(Activity activity, BookModel book, ViewGroup container, Rect paragraphRect) {
        this.activity = activity;
        this.book = book;
        this.container = container;
        this.paragraphRect = paragraphRect == null ? new Rect() : new Rect(paragraphRect);
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void show(String items) {
        dismissView();
        bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundResource(R.color.read_menu_bg);
        String[] names = TextUtils.isEmpty(items) ? new String[0] : items.split("\\|");
        int padding = Util.dipToPixel2(10);
        for (int i = 0; i < names.length; i++) {
            TextView item = new TextView(activity);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            final int index = i;
            final String name = names[i];
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index, name);
                    }
                    dismiss();
                }
            });
            bar.addView(item);
        }
        container.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        relayout(0);
    }

    /** Places the row by the paragraph, moved up by offset pixels. */
    void relayout(int offset) {
        if (bar == null) {
            return;
        }
        int height = Util.dipToPixel2(40);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bar.getLayoutParams();
        int top = paragraphRect.top - height - offset;
        params.topMargin = top >= 0 ? top : paragraphRect.bottom - offset;
        params.leftMargin = Math.max(0, paragraphRect.left);
        bar.setLayoutParams(params);
    }

    boolean isShowing() {
        return bar != null && bar.getParent() != null;
    }

    /** Hides the row for now (a popup opened over it); it stays set up. */
    void pause() {
        if (bar != null) {
            bar.setVisibility(View.INVISIBLE);
        }
    }

    void dismiss() {
        if (!isShowing()) {
            return;
        }
        dismissView();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void dismissView() {
        if (bar != null && bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
    }

    boolean handleKey(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && isShowing();
    }

    boolean handleKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }
}
