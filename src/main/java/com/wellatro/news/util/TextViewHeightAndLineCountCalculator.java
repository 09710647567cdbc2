package com.wellatro.news.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Measures how tall a title is and how many lines it takes when laid out at a given width, with
 * the text view's own font, size and line spacing. The results stay in titleHeight and
 * titleLineCount until the next measurement.
 */
public final class TextViewHeightAndLineCountCalculator {

    public static int titleHeight;
    public static int titleLineCount;

    private TextViewHeightAndLineCountCalculator() {
    }

    public static void calculateTitleHeightAndCount(TextView textView, int width) {
        if (textView == null || width <= 0 || textView.getText() == null) {
            titleHeight = 0;
            titleLineCount = 0;
            return;
        }
        StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        titleLineCount = layout.getLineCount();
        titleHeight = layout.getHeight();
    }
}
