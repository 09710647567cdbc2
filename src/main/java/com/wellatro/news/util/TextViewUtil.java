package com.wellatro.news.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Measures and shortens the text of text views before they are laid out.
 */
public final class TextViewUtil {

    private TextViewUtil() {
    }

    /** The height the view's text takes at the given width, counting at most maxLines lines. */
    public static int measureTextViewHeight(TextView textView, int maxLines, int width) {
        CharSequence text = textView.getText();
        int textWidth = Math.max(width - textView.getPaddingLeft() - textView.getPaddingRight(), 1);
        StaticLayout layout = new StaticLayout(text, textView.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        int lines = Math.min(layout.getLineCount(), maxLines);
        return layout.getLineTop(lines) + textView.getPaddingTop() + textView.getPaddingBottom();
    }

    /** The text cut to maxLength characters with "…" added when it is longer. */
    public static String getEllipsedText(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "…";
    }
}
