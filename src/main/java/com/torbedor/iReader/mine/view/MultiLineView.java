/*
 * Draws a single settings-style row on the canvas: optional left and right drawables, a one-line
 * title, and a right-aligned description paired with an extra text, all rendered through TextLayer
 * objects. A child TextView acts as an optional action button, and while it is shown the
 * description and extra text are not drawn. Setters change text and call requestLayout. onMeasure
 * then derives every drawable and text bound from the measured size, and onLayout places the
 * action view left of the right icon using the bounds onMeasure set. The description and extra
 * text share one line when they fit and are stacked otherwise.
 */
package com.torbedor.iReader.mine.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import text.TextLayer;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

public class MultiLineView extends FrameLayout {

    private TextLayer titleText;
    private TextLayer descText;
    /**
     * Drawn right-aligned to the left of the description on one line, or above it when both do not
     * fit; setTitleAndDesc fills it.
     */
    private TextLayer extraText;
    /**
     * Pixel size shared by the description, the extra text and the action view's text.
     */
    private int       descTextSize;
    private Drawable  rightIcon;
    private Drawable  leftIcon;

    private int       leftIconSize;
    private int       rightIconWidth;
    private int       rightIconHeight;
    private int       verticalPadding;
    private int       horizontalPadding;
    private int       spacing;

    private TextView  actionView;

    /**
     * True while the action view is visible; onDraw skips the description and extra text then.
     */
    private boolean   actionShown = false;

    public MultiLineView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public MultiLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public MultiLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }

    /**
     * requestLayout is needed because onMeasure places the description after the title's content
     * width.
     */
    public void setTitle(String title) {

        titleText.setText(title);
        titleText.refresh();
        requestLayout();
    }

    /**
     * The first argument goes to extraText, not titleText, and the second to the description; the
     * action view is hidden so both are drawn again.
     */
    public void setTitleAndDesc(String title, String desc) {
        actionView.setVisibility(View.GONE);
        actionShown = false;
        extraText.setText(title);
        descText.setText(desc);
        descText.refresh();
        extraText.refresh();
        requestLayout();

    }

    /**
     * Builds the three text layers and the action view. Without attributes, the description and
     * extra text default to theme_mefragment_item_text_desc_color instead of the attribute
     * branch's color_common_text_secondary.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        titleText = new TextLayer(this);
        descText = new TextLayer(this);
        extraText = new TextLayer(this);
        int titleColor;
        int descColor;
        int titleTextSize;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLineView);
            rightIcon = typedArray.getDrawable(R.styleable.ItemLineView_ireader_v1_drawableRight);
            leftIcon = typedArray.getDrawable(R.styleable.ItemLineView_ireader_v1_drawableLeft);
            titleColor = typedArray.getColor(R.styleable.ItemLineView_ireader_v1_textColor, getResources()
                    .getColor(R.color.color_common_text_primary));
            titleText.setTextColor(titleColor);
            descColor = typedArray.getColor(R.styleable.ItemLineView_ireader_v1_descColor, getResources()
                    .getColor(R.color.color_common_text_secondary));
            descText.setTextColor(descColor);
            extraText.setTextColor(descColor);
            titleTextSize = (int) typedArray.getDimension(R.styleable.ItemLineView_ireader_v1_textSize,
                    Util.spToPixel(getContext(), 16));
            // The unit is pixels, because titleTextSize is already in pixels.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) titleTextSize);
            descTextSize = (int) typedArray.getDimension(R.styleable.ItemLineView_ireader_v1_descSize,
                    Util.spToPixel(getContext(), 12));

            String title = typedArray.getString(R.styleable.ItemLineView_ireader_v1_content);
            titleText.setText(title);
            String desc = typedArray.getString(R.styleable.ItemLineView_ireader_v1_desc);
            descText.setText(desc);
            typedArray.recycle();
        } else {
            descTextSize = Util.spToPixel(getContext(), 12);
            titleText.setTextColor(getResources().getColor(R.color.color_common_text_primary));
            titleText.setTextSize(16.0F);
            descColor = APP.getResources().getColor(R.color.theme_mefragment_item_text_desc_color);
            descText.setTextColor(descColor);
            extraText.setTextColor(descColor);

        }
        // Applied after both branches so the description and extra text always use descTextSize in
        // pixels.
        extraText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) descTextSize);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) descTextSize);
        // Right alignment lets onMeasure anchor both texts by their right edges.
        descText.setTextAlign(Paint.Align.RIGHT);
        extraText.setTextAlign(Paint.Align.RIGHT);
        titleText.setMaxLines(1);
        descText.setMaxLines(1);
        extraText.setMaxLines(1);
        leftIconSize = Util.dipToPixel(getContext(), 24);
        rightIconHeight = Util.dipToPixel(getContext(), 10);
        rightIconWidth = Util.dipToPixel(getContext(), 6);
        // The 10dp right icon height doubles as horizontal padding and the 6dp right icon width as
        // spacing; verticalPadding is spacing / 1.5, so 12px spacing gives (int) 8.0 = 8px.
        horizontalPadding = rightIconHeight;
        spacing = rightIconWidth;
        verticalPadding = (int) (spacing / 1.5);
        // The action view is the only child; FrameLayout measures it in super.onMeasure, while
        // onLayout positions it by hand.
        actionView = new TextView(getContext());
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
        actionView.setTextColor(getResources().getColor(R.color.theme_mefragment_item_text_desc_color));
        actionView.setMaxLines(1);
        actionView.setGravity(Gravity.CENTER);
        actionView.setBackgroundResource(R.drawable.selector_bg_mine_recharge);
        actionView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        addView(actionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure fixes the measured size and measures the action view before any bounds
        // are derived from them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (leftIcon != null) {
            // Icons are centred vertically; for example, height 120 and icon size 72 give top 24
            // and bottom 96.
            leftIcon.setBounds(getPaddingLeft(), (getMeasuredHeight() - leftIconSize) / 2, getPaddingLeft()
                    + leftIconSize, (getMeasuredHeight() + leftIconSize) / 2);

        }
        if (rightIcon != null) {
            rightIcon.setBounds(getMeasuredWidth() - getPaddingRight() - rightIconWidth, (getMeasuredHeight() -
                    rightIconHeight) / 2,
                    getMeasuredWidth() - getPaddingRight(), (getMeasuredHeight()
                            + rightIconHeight) / 2);
        }
        // The left icon's width is reserved even when no left icon is set.
        int textLeft = getPaddingLeft() + leftIconSize + horizontalPadding;
        int textHeight = titleText.getLineHeight();
        int textTop = (getMeasuredHeight() - textHeight) / 2;
        titleText.setBounds(textLeft, textTop, getMeasuredWidth(), getMeasuredHeight());

        // Description space starts after the title's actual content width and ends before the
        // right icon's slot, which is reserved whether or not an icon exists.
        int desBoundLeft = textLeft + titleText.getContentWidth() + horizontalPadding;
        int desBoundRight = getMeasuredWidth() - getPaddingRight() - rightIconWidth - horizontalPadding;
        // Example: description 250, extra 160 and spacing 12 give 422, which exceeds the 400px
        // between bounds 200 and 600, so the two texts are stacked.
        float totalDesWidth = descText.getTextWidth() + extraText.getTextWidth() + spacing;
        int desHeight = descText.getLineHeight();
        // Not enough room on one line: stack the extra text above the description
        if (totalDesWidth > (desBoundRight - desBoundLeft)) {
            // Two lines are centred together; height 100 and line height 30 give desTop 20, so the
            // extra text sits at 20 and the description at 50.
            int desTop = (getMeasuredHeight() - desHeight * 2) / 2;
            // The stripped text replaces the stored extra text, so the pipe characters are gone on
            // later measures even if the row becomes wider.
            String newExtra = extraText.getText().replace("|", "").trim();
            extraText.setText(newExtra);
            extraText.setBounds(desBoundLeft, desTop, desBoundRight, getMeasuredHeight());
            descText.setBounds(desBoundLeft, desTop + desHeight, desBoundRight, getMeasuredHeight());
        } else {
            int desTop = (getMeasuredHeight() - desHeight) / 2;
            descText.setBounds(desBoundLeft, desTop, desBoundRight, getMeasuredHeight());
            // Both texts are right-aligned, so the extra text ends spacing pixels left of the
            // description's content.
            int extraRight = desBoundRight - descText.getContentWidth() - spacing;
            extraText.setBounds(desBoundLeft, desTop, extraRight, getMeasuredHeight());
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Replaces FrameLayout's own child placement and relies on onMeasure having already set
        // the right icon's bounds.
        int height = getMeasuredHeight();
        int w = actionView.getMeasuredWidth();
        int h = actionView.getMeasuredHeight();
        // Right edge is horizontalPadding left of the right icon, or of where it would be; with
        // icon left 1020 and padding 30 the action view spans 990 - w to 990.
        int right = (this.rightIcon != null ? this.rightIcon.getBounds().left
                : getMeasuredWidth() - getPaddingRight() - rightIconWidth) - horizontalPadding;
        actionView.layout(right - w, (height - h) / 2, right, (height + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (leftIcon != null) {
            leftIcon.draw(canvas);
        }
        titleText.draw(canvas);
        if (rightIcon != null) {
            rightIcon.draw(canvas);
        }
        // The action view is drawn by the framework as a child; only the description pair is
        // suppressed here while it is shown.
        if(!actionShown){
            descText.draw(canvas);
            extraText.draw(canvas);
        }
    }

    /**
     * Null or empty text hides the action view and brings the description back; otherwise the
     * listener is attached to the action view.
     */
    public void setActionText(String text, OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            actionShown = true;
            actionView.setVisibility(VISIBLE);
            actionView.setText(text);
            actionView.setOnClickListener(listener);

        } else {
            actionShown = false;
            actionView.setVisibility(GONE);
        }
        // Layout is requested so onLayout positions the action view at its new measured width.
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
