package com.torbedor.iReader.ui.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * The default header, content and footer of a ZYDialog, built in code with the application
 * context. Footer buttons close the dialog they sit in, then report to the IDefaultFooterListener:
 * left 12, centre 13, right 11. An empty title leaves its button out.
 */
public final class DefaultView {

    public static final int EVENT_CLOSE = 1;
    public static final int EVENT_RIGHT = 11;
    public static final int EVENT_LEFT = 12;
    public static final int EVENT_CENTER = 13;

    private DefaultView() {
    }

    private static Context context() {
        return APP.getAppContext();
    }

    /**
     * A title bar; closeIconRes > 0 adds a close button at the right that reports EVENT_CLOSE to
     * the listener.
     */
    public static ViewGroup getDefaultHeader(String title, int gravity, int closeIconRes, final IDefaultFooterListener closeListener) {
        Context ctx = context();
        final FrameLayout header = new FrameLayout(ctx);
        int pad = Util.dipToPixel(ctx, 20);
        header.setPadding(pad, pad, pad, 0);
        TextView titleView = new TextView(ctx);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(APP.getResources().getColor(R.color.color_common_text_primary));
        titleView.setGravity(gravity);
        header.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (closeIconRes > 0) {
            ImageView close = new ImageView(ctx);
            close.setImageResource(closeIconRes);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogOf(header);
                    if (closeListener != null) {
                        closeListener.onEvent(EVENT_CLOSE, null);
                    }
                }
            });
            header.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        }
        if (TextUtils.isEmpty(title) && closeIconRes <= 0) {
            header.setVisibility(View.GONE);
        }
        return header;
    }

    /**
     * A message; ss, when given, is shown in place of the plain content.
     */
    public static ViewGroup getDefaultContent(String content, SpannableStringBuilder ss) {
        Context ctx = context();
        FrameLayout layout = new FrameLayout(ctx);
        int pad = Util.dipToPixel(ctx, 20);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(ctx);
        text.setId(android.R.id.message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        text.setTextColor(APP.getResources().getColor(R.color.color_common_text_secondary));
        text.setLineSpacing(Util.dipToPixel(ctx, 4), 1f);
        text.setText(ss != null ? ss : content);
        layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public static ViewGroup getDefaultFooter(IDefaultFooterListener listener) {
        return getDefaultFooter(APP.getString(R.string.btn_cancel), "", APP.getString(R.string.btn_ok), listener, null);
    }

    public static ViewGroup getDefaultFooter(String leftTitle, String centerTitle, String rightTitle,
                                             IDefaultFooterListener listener, Object obj) {
        Context ctx = context();
        LinearLayout footer = new LinearLayout(ctx);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER_VERTICAL);
        int height = Util.dipToPixel(ctx, 50);
        addButton(footer, leftTitle, EVENT_LEFT, R.color.color_common_text_secondary, height, listener, obj);
        addButton(footer, centerTitle, EVENT_CENTER, R.color.color_common_text_secondary, height, listener, obj);
        addButton(footer, rightTitle, EVENT_RIGHT, R.color.color_common_text_accent, height, listener, obj);
        return footer;
    }

    private static void addButton(final LinearLayout footer, String title, final int event, int colorRes, int height,
                                  final IDefaultFooterListener listener, final Object obj) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        TextView button = new TextView(footer.getContext());
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setTextColor(APP.getResources().getColor(colorRes));
        button.setTag(event);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialogOf(footer);
                if (listener != null) {
                    listener.onEvent(event, obj);
                }
            }
        });
        footer.addView(button, new LinearLayout.LayoutParams(0, height, 1f));
    }

    /** Closes the dialog that ZYDialog recorded on the view's topmost parent. */
    static void dismissDialogOf(View view) {
        Dialog dialog = ZYDialog.findDialog(view);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
