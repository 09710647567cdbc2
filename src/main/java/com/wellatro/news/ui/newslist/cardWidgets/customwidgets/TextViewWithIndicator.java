/*
 * A linear layout that pairs a text view with an image indicator inflated from its own layout. The
 * constructors read the indicator's drawable, size and top margin, along with theme-resolved
 * normal and highlight text colors. onFinishInflate applies these values with the indicator
 * hidden. setSelected then swaps the text color and shows the indicator only while selected.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.nightmode.util.ViewAttributeUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class TextViewWithIndicator extends YdLinearLayout {
    private Drawable indicatorDrawable;
    private int indicatorWidth;
    private int indicatorHeight;
    private int textIndicatorPadding;
    private int textHighlightColor;
    private int textColor;
    private int textSize;

    private YdTextView text;
    private YdImageView indicator;

    /**
     * Code-only construction reads no attributes, so colors, sizes and the drawable stay at 0 or
     * null.
     */
    public TextViewWithIndicator(Context context) {
        super(context);
        initWidgets(context);
    }

    public TextViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
        initWidgets(context);
    }

    public TextViewWithIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initWidgets(context);
    }

    /**
     * Reads the raw id stored in the styleable's text color attribute, not a resolved color. It
     * then resolves that id against the current theme, so the color follows the theme.
     */
    private int getTextColor(Context context, AttributeSet attrs) {
        int resId = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.TextViewWithIndicator[3]);
        return getNightTextColor(context, resId);
    }

    private int getTextHighlightColor(Context context, AttributeSet attrs) {
        int resId = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.TextViewWithIndicator[4]);
        return getNightTextColor(context, resId);
    }

    /**
     * Treats resId as a theme attribute. Black is returned when the theme is null or the attribute
     * does not resolve to a color.
     */
    private int getNightTextColor(Context context, int resId) {
        Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return Color.BLACK;
        }
        TypedArray ta = theme.obtainStyledAttributes(new int[] { resId });
        int color = ta.getColor(0, Color.BLACK);
        ta.recycle();
        return color;
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithIndicator,
                defStyleAttr, 0);

        indicatorDrawable = array.getDrawable(0);
        indicatorWidth = array.getDimensionPixelOffset(2, 0);
        indicatorHeight = array.getDimensionPixelOffset(1, 0);
        textIndicatorPadding = array.getDimensionPixelOffset(5, 0);

        // Colors bypass the TypedArray and go through the theme lookup above. Text size defaults
        // to 0 px when the attribute is missing.
        textHighlightColor = getTextHighlightColor(context, attrs);
        textColor = getTextColor(context, attrs);
        textSize = array.getDimensionPixelOffset(6,
                0);

        array.recycle();
    }

    private void initWidgets(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_text_view_with_indicator, this);
        text = (YdTextView) findViewById(R.id.text);
        indicator = (YdImageView) findViewById(R.id.indicator);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The cast needs the indicator's params to be MarginLayoutParams, which holds for children
        // of a LinearLayout. The padding attribute becomes the indicator's top margin.
        MarginLayoutParams indicatorLp = (MarginLayoutParams) indicator.getLayoutParams();
        indicatorLp.height = indicatorHeight;
        indicatorLp.width = indicatorWidth;
        indicatorLp.topMargin = textIndicatorPadding;
        indicator.setLayoutParams(indicatorLp);
        indicator.setImageDrawable(indicatorDrawable);
        // The indicator starts hidden with INVISIBLE, so selecting it later does not change the
        // layout size.
        indicator.setVisibility(View.INVISIBLE);

        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setTextColor(textColor);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            text.setTextColor(textHighlightColor);
            indicator.setVisibility(View.VISIBLE);
        } else {
            text.setTextColor(textColor);
            indicator.setVisibility(View.INVISIBLE);
        }
    }
}
