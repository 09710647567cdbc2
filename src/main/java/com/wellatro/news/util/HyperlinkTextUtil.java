package com.wellatro.news.util;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.ui.content.YdWebViewActivity;

/**
 * Makes the links in a text (the user agreement and privacy policy in the login and privacy
 * texts) open in the app's own web view instead of a browser.
 */
public final class HyperlinkTextUtil {

    private HyperlinkTextUtil() {
    }

    /**
     * Every link already in the view's text opens in the app. fromNonActivity: the context is not
     * a screen (e.g. the application), so the web view starts in a new task.
     */
    public static void setTextViewHTML(TextView view, Context context, boolean fromNonActivity) {
        if (view == null || !(view.getText() instanceof Spanned)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(view.getText());
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            setHyperClickListener(view, builder, span, context, fromNonActivity);
        }
    }

    /**
     * Replaces the link span with one that opens its url in the app, and shows the text with it.
     */
    public static void setHyperClickListener(TextView view, SpannableStringBuilder builder, final URLSpan span,
                                             final Context context, final boolean fromNonActivity) {
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);
        builder.removeSpan(span);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Context target = context != null ? context : widget.getContext();
                Intent intent = new Intent(target, YdWebViewActivity.class);
                intent.putExtra("url", span.getURL());
                if (fromNonActivity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                target.startActivity(intent);
            }
        }, start, end, flags);
        view.setText(builder);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
