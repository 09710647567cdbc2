package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.tools.Util;

/**
 * The note of a paragraph (a footnote or remark): its title and text in a panel under the
 * paragraph, or over it when the paragraph sits low. A note whose text is a web address is a link:
 * a tap hands it to the listener. Back or a tap elsewhere closes it.
 */
class NotePopupView {

    interface Listener {
        void onLinkClick(String link);

        void onDismiss();
    }

    final Activity activity;
    final ViewGroup container;
    final Rect rect;
    final Listener listener;
    private LinearLayout panel;

    NotePopupView(Activity activity, ViewGroup container, Rect rect, Listener listener) {
        this.activity = activity;
        this.container = container;
        this.rect = rect;
        this.listener = listener;
    }

    void show(LayoutCore core, String title, final String content, boolean isChapterPosParagraph, boolean animate) {
        dismissView();
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundResource(R.color.read_menu_bg);
        int padding = Util.dipToPixel2(12);
        panel.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            panel.addView(titleView);
        }
        TextView contentView = new TextView(activity);
        contentView.setText(content);
        panel.addView(contentView);
        final boolean isLink = content != null && (content.startsWith("http://") || content.startsWith("https://"));
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLink && listener != null) {
                    listener.onLinkClick(content);
                }
                dismiss();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = container.getHeight();
        if (height > 0 && rect.bottom > height / 2) {
            params.bottomMargin = height - rect.top;
            params.gravity = android.view.Gravity.BOTTOM;
        } else {
            params.topMargin = rect.bottom;
        }
        container.addView(panel, params);
    }

    boolean isShowing() {
        return panel != null && panel.getParent() != null;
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
        if (panel != null && panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }

    boolean handleKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }
}
