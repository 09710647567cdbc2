package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.tools.Util;

/**
 * The word picked on the page, in a bar at the bottom of the page: a tap looks it up (the listener
 * searches for it) and closes the bar; back closes it.
 */
class WordDictView {

    interface Listener {
        void onSearch(String word);

        void onDismiss();
    }

    final Activity activity;
    final ViewGroup container;
    final BookModel book;
    private Listener listener;
    private TextView wordView;

    WordDictView(Activity activity, ViewGroup container, BookModel book) {
        this.activity = activity;
        this.container = container;
        this.book = book;
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void show(final String word) {
        dismissView();
        wordView = new TextView(activity);
        wordView.setText(word);
        wordView.setGravity(Gravity.CENTER);
        wordView.setBackgroundResource(R.color.read_menu_bg);
        int padding = Util.dipToPixel2(12);
        wordView.setPadding(padding, padding, padding, padding);
        wordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearch(word);
                }
                dismiss();
            }
        });
        container.addView(wordView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    boolean isVisible() {
        return wordView != null && wordView.getParent() != null;
    }

    void dismiss() {
        if (!isVisible()) {
            return;
        }
        dismissView();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void dismissView() {
        if (wordView != null && wordView.getParent() != null) {
            ((ViewGroup) wordView.getParent()).removeView(wordView);
        }
    }

    boolean handleKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isVisible()) {
            dismiss();
            return true;
        }
        return false;
    }
}
