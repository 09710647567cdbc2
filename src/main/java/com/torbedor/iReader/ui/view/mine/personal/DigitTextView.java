/*
 * Renders text as alternating runs of digits and non-digits, each wrapped in monospace, size and
 * color spans taken from styled attributes. setDigitText splits the text with two regular
 * expressions and appends the runs in turn, starting with a digit run when the text begins with a
 * digit. setEnabled and setNonDigitColor rebuild the whole text from its plain string, so a new
 * non-digit color takes effect.
 */
package com.torbedor.iReader.ui.view.mine.personal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DigitTextView extends TextView {
    private static final String NON_DIGIT_PATTERN = "[^0-9]+";
    private static final String DIGIT_PATTERN = "[0-9]+";
    /**
     * Sizes and spacing are read as pixel offsets; sizes and colors default to 0 when an attribute
     * is absent.
     */
    private int digitSize;
    private int digitColor;
    private int nonDigitSize;
    private int nonDigitColor;
    private int digitSpacing;
    /**
     * While false, appendSpacer adds nothing between runs.
     */
    private boolean spaced = false;

    private String digitText;
    /**
     * Runs in text order; since digit and non-digit runs alternate, the two lists differ in size
     * by at most one.
     */
    private ArrayList<String> digitParts;
    private ArrayList<String> nonDigitParts;

    public DigitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styles =
                context.obtainStyledAttributes(attrs, R.styleable.DigitTextView, 0, 0);
        digitText = styles.getString(R.styleable.DigitTextView_ireader_v1_digistText);
        digitSize = styles.getDimensionPixelOffset(R.styleable.DigitTextView_ireader_v1_digistSize, 0);
        digitSpacing = styles.getDimensionPixelOffset(R.styleable.DigitTextView_ireader_v1_digistSpacing, 0);
        digitColor = styles.getColor(R.styleable.DigitTextView_ireader_v1_digistColor, 0);
        nonDigitSize = styles.getDimensionPixelOffset(R.styleable.DigitTextView_ireader_v1_nonDigistSize, 0);
        nonDigitColor = styles.getColor(R.styleable.DigitTextView_ireader_v1_nonDigistColor, 0);
        styles.recycle();

        // Re-renders the text TextView already holds, split into styled runs.
        setDigitText((String) getText());
    }

    public DigitTextView(Context context) {
        this(context,null);
    }

    public void setDigitText(String digitText) {
        // Null or empty text clears the view; otherwise the old content is cleared before runs are
        // appended.
        if(TextUtils.isEmpty(digitText)) {
            super.setText(null);
            return;
        } else {
            setText(null);
        }

        nonDigitParts = splitByPattern(digitText, NON_DIGIT_PATTERN);
        digitParts = splitByPattern(digitText, DIGIT_PATTERN);
        if(nonDigitParts == null && digitParts == null) {
            return;
        }

        // Example: "Lv3x45" gives non-digit [Lv, x] and digit [3, 45]; it starts with a letter, so
        // two passes append Lv, 3, x, 45. When one list is shorter, its appender skips the final
        // index.
        int parts = Math.max(nonDigitParts == null ? 0 : nonDigitParts.size(),
                digitParts == null ? 0 : digitParts.size());
        boolean digitPrepend = startsWithDigit(digitText);
        for (int i = 0; i < parts; i++) {
            if (digitPrepend) {
                appendDigit(i);
                appendNonDigit(i);
            } else {
                appendNonDigit(i);
                appendDigit(i);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Non-digit runs take the text color for the current drawable state, so enabled and
        // disabled looks differ; digit runs keep digitColor.
        if (null != getTextColors() && null != getDrawableState()) {
            setNonDigitColor(getTextColors().getColorForState(getDrawableState(),0));
        }
    }

    private void appendNonDigit(int position) {
        if (nonDigitParts == null || position > nonDigitParts.size() - 1) {
            return;
        }
        String nonDigit = nonDigitParts.get(position);
        getPaint().setTextAlign(Paint.Align.LEFT);
        SpannableString nonDigitSpannable = new SpannableString(nonDigit);
        int end = nonDigit.length();
        nonDigitSpannable.setSpan(new TypefaceSpan("monospace"), 0, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // false means nonDigitSize is in pixels.
        nonDigitSpannable.setSpan(new AbsoluteSizeSpan(nonDigitSize, false), 0, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nonDigitSpannable.setSpan(new ForegroundColorSpan(nonDigitColor), 0, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(nonDigitSpannable);
        appendSpacer();
    }

    private void appendDigit(int position) {
        if (digitParts == null || position > digitParts.size() - 1) {
            return;
        }
        String digit = digitParts.get(position);
        SpannableString digitSpannable = new SpannableString(digit);
        int end = digit.length();
        digitSpannable.setSpan(new TypefaceSpan("monospace"), 0, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        digitSpannable.setSpan(new AbsoluteSizeSpan(digitSize, false), 0, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        digitSpannable.setSpan(new ForegroundColorSpan(digitColor), 0, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(digitSpannable);
        appendSpacer();
    }

    private void appendSpacer() {
        if (!spaced) {
            return;
        }
        SpannableString spacerSpannable = new SpannableString(" ");
        // true reads digitSpacing as dp, unlike the pixel sizes used for the runs.
        spacerSpannable.setSpan(new AbsoluteSizeSpan(digitSpacing, true), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(spacerSpannable);
    }

    private ArrayList<String> splitByPattern(String source, String pattern) {
        // Returns null only for empty input; text with no match gives an empty list.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        ArrayList<String> ret = new ArrayList<>();
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(source);
        StringBuffer sBuffer = new StringBuffer();
        // Each find() returns the next maximal run, in text order.
        while (matcher.find()) {
            String part = matcher.group();
            sBuffer.append(part);
            ret.add(part);
        }
        return ret;
    }

    private boolean startsWithDigit(String digitText) {
        // matches() must cover the whole text, so this is true when the text starts with a digit.
        // DOTALL lets the . cross line terminators.
        return Pattern.compile("(\\d+)(.*)", Pattern.DOTALL).matcher(digitText).matches();
    }

    public void setNonDigitColor(int color) {
        // Does nothing when the color is unchanged; otherwise the plain string is split again and
        // every span is rebuilt.
        if ( nonDigitColor != color ) {
            nonDigitColor = color;
            if ( null != getText()) {
                setDigitText(getText().toString());
            }
        }
    }
}
