/*
 * Configures one TextView as a single-line, end-ellipsized, centered label and keeps its text,
 * size, pixel text size and color in fields so later setters update the view in place. The color
 * comes either from a fixed int or, when attr_textColor is not -1, from a theme attribute resolved
 * against the stored theme; setTheme swaps that theme and resolves the color again.
 */
package com.wellatro.customwidgets.imagetextview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A helper for setting TextView attributes.
 */

class TextViewHelper {

    private final Context context;
    private final TextView textView;
    private String text;
    private int textWidth;
    private int textHeight;
    private int textSize;
    private int textColor;
    /**
     * A value of -1 means there is no theme attribute, so the fixed textColor is used.
     */
    private final int attr_textColor;
    /**
     * Starts as the context's theme; if it is null, setTextViewColor leaves the current color in
     * place while a theme attribute is in use.
     */
    private Resources.Theme theme;

    TextViewHelper(TextView textView, String text, int textWidth, int textHeight, int textSize, int textColor, int attr_textColor) {
        this.context = textView.getContext();

        this.textView = textView;
        this.text = text;
        this.textWidth = textWidth;
        this.textHeight = textHeight;
        this.textSize = textSize;
        this.textColor = textColor;
        this.attr_textColor = attr_textColor;
        this.theme = context.getTheme();

        initTextView();
    }

    private void initTextView() {
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        setTextViewColor();
        textView.setGravity(Gravity.CENTER);

        // Plain ViewGroup.LayoutParams; the owning widget copies them into its container's type
        // when it adds the view.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(textWidth, textHeight);
        textView.setLayoutParams(lp);
    }

    void setTheme(Resources.Theme theme) {
        this.theme = theme;
        setTextViewColor();
    }

    private void setTextViewColor() {
        if (attr_textColor != -1) {
            if (theme != null) {
                // A one-element attribute array, so the color is read at index 0; a ColorStateList
                // keeps any state-dependent colors.
                TypedArray ta = theme.obtainStyledAttributes(new int[] {attr_textColor});
                ColorStateList color = ta.getColorStateList(0);
                textView.setTextColor(color);
                ta.recycle();
            }
        } else {
            textView.setTextColor(textColor);
        }
    }

    TextView getTextView() {
        return textView;
    }

    void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    void setText(@StringRes int stringResource) {
        this.text = context.getResources().getString(stringResource);
        textView.setText(text);
    }

    void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
        updateTextViewLayoutParams();
    }

    void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
        updateTextViewLayoutParams();
    }

    private void updateTextViewLayoutParams() {
        // Mutates the params the view currently holds; once the view sits in a LinearLayout these
        // are the LinearLayout.LayoutParams copy, so that type is kept.
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        lp.width = textWidth;
        lp.height = textHeight;
        textView.setLayoutParams(lp);
    }

    /**
     * The value is applied as px, as initTextView does.
     */
    void setTextSize(int textSize) {
        this.textSize = textSize;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    void setTextColor(@ColorInt int color) {
        // Applies the fixed color even when attr_textColor is set; in that case a later setTheme
        // brings the theme color back.
        this.textColor = color;
        textView.setTextColor(textColor);
    }
}
