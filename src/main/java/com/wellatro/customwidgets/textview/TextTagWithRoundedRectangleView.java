/*
 * Styles a TextView as a compact tag. Text padding, text color, text size and a background
 * drawable are read from XML attributes, each with a built-in fallback, and then applied to the
 * view. parseAttrs must run before init, because init only copies the fields that parseAttrs
 * filled in; both constructors keep that order.
 */
package com.wellatro.customwidgets.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;

import com.wellatro.common.R;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class TextTagWithRoundedRectangleView extends YdTextView {
    private static final int DEFAULT_LEFT_PADDING_DPS = 6;
    private static final int DEFAULT_RIGHT_PADDING_DPS = 6;
    private static final int DEFAULT_TOP_PADDING_DPS = 2;
    private static final int DEFAULT_BOTTOM_PADDING_DPS = 2;
    /**
     * In sp; parseAttrs converts it to pixels with the display metrics.
     */
    private static final int DEFAULT_TEXT_SIZE = 10;//10sp
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_BACKGROUND = R.drawable.textview_tag_background;

    private ColorStateList textColor;
    private int backgroundResId;
    private int topPadding;
    private int bottomPadding;
    private int leftPadding;
    private int rightPadding;
    private float textSize;

    /**
     * Without attributes parseAttrs is given no attribute set, so init() applies the documented
     * defaults.
     */
    public TextTagWithRoundedRectangleView(Context context) {
        super(context);
        parseAttrs(context, null);
        init();
    }

    public TextTagWithRoundedRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextTagWithRoundedRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context, attrs);
        init();
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // Fallback size in pixels; for example, 10sp at a scaled density of 2 gives 20px. The
        // attribute value, also in pixels, overrides it.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, dm);

        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.TextTagWithRoundedRectangleView);
        //padding
        leftPadding = attrArray.getDimensionPixelSize(R.styleable.TextTagWithRoundedRectangleView_ttwrry_textPaddingLeft, DensityUtil.dp2px(DEFAULT_LEFT_PADDING_DPS));
        rightPadding = attrArray.getDimensionPixelSize(R.styleable.TextTagWithRoundedRectangleView_ttwrry_textPaddingRight, DensityUtil.dp2px(DEFAULT_RIGHT_PADDING_DPS));
        topPadding = attrArray.getDimensionPixelSize(R.styleable.TextTagWithRoundedRectangleView_ttwrry_textPaddingTop, DensityUtil.dp2px(DEFAULT_TOP_PADDING_DPS));
        bottomPadding = attrArray.getDimensionPixelSize(R.styleable.TextTagWithRoundedRectangleView_ttwrry_textPaddingBottom, DensityUtil.dp2px(DEFAULT_BOTTOM_PADDING_DPS));
        //color textSize
        textColor = attrArray.getColorStateList(R.styleable.TextTagWithRoundedRectangleView_ttwrrv_textColor);
        textSize = attrArray.getDimension(R.styleable.TextTagWithRoundedRectangleView_ttwrrv_textSize, textSize);
        backgroundResId = attrArray.getResourceId(R.styleable.TextTagWithRoundedRectangleView_ttwrrv_backgrond, DEFAULT_BACKGROUND);

        // Releases the TypedArray; nothing is read from it after this point.
        attrArray.recycle();

        textColor = textColor == null ? ColorStateList.valueOf(DEFAULT_TEXT_COLOR) : textColor;

        // Stored in pixels, which is why init passes COMPLEX_UNIT_PX instead of letting
        // setTextSize scale the value a second time.
        this.textSize = textSize;
    }

    /**
     * Copies the parsed fields onto the view; calling it again reapplies the values parsed at
     * construction.
     */
    public void init() {
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        // A minimum width of 37dp keeps short tags from becoming narrower than that, and the
        // center gravity places the text in the middle of that width.
        setMinWidth(DensityUtil.dp2px(37));
        setGravity(Gravity.CENTER);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setTextColor(textColor);
        setBackgroundResource(backgroundResId);
    }
}
