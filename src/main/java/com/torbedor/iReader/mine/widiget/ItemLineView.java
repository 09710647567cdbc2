/*
 * Draws a clickable settings row entirely on the canvas: optional left and right drawables, a
 * one-line left-aligned title, a right-aligned description, and two optional indicators, a small
 * dot and a "NEW" badge, both anchored just left of the right icon. Attributes or defaults set
 * colours and sizes at construction, and setters update them and request layout or a redraw.
 * onMeasure turns the measured size into bounds for every piece, shrinking the description's space
 * by whichever indicators are visible, and onDraw paints them in a fixed order. Clicks reach an
 * ItemLineListener once one is set.
 */
package com.torbedor.iReader.mine.widiget;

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
import android.view.View;

import text.TextLayer;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.mine.model.LineItemData;
import com.torbedor.iReader.tools.Util;

public class ItemLineView extends View implements View.OnClickListener {
    /**
     * Drawing the dot also needs dotPaint, which is created lazily by initDot.
     */
    private boolean  dotVisible  = false;
    private boolean  badgeVisible = false;

    private Drawable rightIcon;
    private Drawable leftIcon;
    private Drawable badgeBackground;
    private Paint    dotPaint;
    private Paint    badgePaint;
    private TextLayer titleText;
    private TextLayer descText;

    private String   title;
    private String   desc;
    private int      titleColor;
    private int      descColor;
    private int      titleTextSize;
    private int      descTextSize;

    private int      leftIconSize;
    private int      rightIconWidth;
    private int      rightIconHeight;
    private int      gap;
    private int      dotRadius;
    /**
     * badgeBaseline, badgeCenterX and dotCenterX are computed in onMeasure and only read in
     * onDraw.
     */
    private int      badgeBaseline;
    private int      badgeCenterX;

    private int      dotCenterX;

    private ItemLineListener listener;

    private String           badgeText;

    private int              badgeSize;

    private LineItemData     data;

    public ItemLineView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ItemLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ItemLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }

    /**
     * Only a non-null listener registers this view as its own click handler; clearing it later
     * leaves the handler in place, and onClick then does nothing.
     */
    public void setListener(ItemLineListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            setOnClickListener(this);
        }
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
        // Bounds use the current measured height, which is 0 before the first measure, so a 72px
        // icon would get top -36 until onMeasure recomputes it. The drawable must not be null.
        this.leftIcon.setBounds(getPaddingLeft(), (getMeasuredHeight() - leftIconSize) / 2, getPaddingLeft() + leftIconSize,
                (getMeasuredHeight() + leftIconSize) / 2);
        invalidate();
    }

    public void setRightIcon(Drawable rightIcon) {
        // Bounds and the reserved right gap are computed only in onMeasure.
        this.rightIcon = rightIcon;
        invalidate();
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        titleText.setTextColor(titleColor);
        invalidate();
    }

    public void setDescColor(int descColor) {
        this.descColor = descColor;
        descText.setTextColor(descColor);
        invalidate();
    }

    /**
     * Size is in pixels; layout is requested because the title's measured width sets the
     * description's left edge.
     */
    public void setTitleSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) titleTextSize);
        requestLayout();
    }

    public void setDescSize(int descTextSize) {
        this.descTextSize = descTextSize;
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) descTextSize);
        requestLayout();
    }

    /**
     * onMeasure sets title bounds only while this string is non-empty.
     */
    public void setTitle(String title) {
        this.title = title;
        titleText.setText(this.title);
        requestLayout();
    }

    /**
     * Description bounds are set only while desc is non-empty, so an empty value leaves the
     * previous bounds.
     */
    public void setDesc(String desc) {
        this.desc = desc;
        descText.setText(this.desc);
        requestLayout();
    }

    /**
     * The description's right edge shrinks by the dot's diameter plus its 5dp gap, so a layout
     * pass is needed.
     */
    public void setDotVisible(boolean dotVisible) {
        this.dotVisible = dotVisible;
        if (this.dotVisible) {
            initDot();
        }
        requestLayout();
        invalidate();
    }

    public void setData(LineItemData data) {
        this.data = data;
    }

    public LineItemData getData() {
        return data;
    }

    /**
     * The parameter controls the badge; its paint and background drawable are created on first
     * use.
     */
    public void setBadgeVisible(boolean dotVisible) {
        this.badgeVisible = dotVisible;

        if (this.badgeVisible) {
            initBadge();
        }

        requestLayout();
    }

    /**
     * Both flags are cleared without releasing the lazily created paints, so showing either again
     * reuses them.
     */
    public void hideIndicators() {
        this.badgeVisible = false;
        this.dotVisible = false;
        requestLayout();
    }

    /**
     * Attribute sizes come back in pixels, and the defaults convert 16sp and 12sp. Without
     * attributes, the description colour default differs from the attribute branch.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLineView);

            rightIcon = typedArray.getDrawable(R.styleable.ItemLineView_ireader_v1_drawableRight);
            leftIcon = typedArray.getDrawable(R.styleable.ItemLineView_ireader_v1_drawableLeft);
            titleColor = typedArray.getColor(R.styleable.ItemLineView_ireader_v1_textColor, getResources()
                    .getColor(R.color.color_common_text_primary));
            descColor = typedArray.getColor(R.styleable.ItemLineView_ireader_v1_descColor, getResources()
                    .getColor(R.color.color_common_text_secondary));

            titleTextSize = (int) typedArray.getDimension(R.styleable.ItemLineView_ireader_v1_textSize,
                    Util.spToPixel(getContext(), 16));
            descTextSize = (int) typedArray.getDimension(R.styleable.ItemLineView_ireader_v1_descSize,
                    Util.spToPixel(getContext(), 12));

            title = typedArray.getString(R.styleable.ItemLineView_ireader_v1_content);
            desc = typedArray.getString(R.styleable.ItemLineView_ireader_v1_desc);

            typedArray.recycle();
        }else {
            titleColor = getResources().getColor(R.color.color_common_text_primary);
            descColor = getResources()
                    .getColor(R.color.theme_mefragment_item_text_desc_color);
            titleTextSize = Util.spToPixel(getContext(), 16);
            descTextSize =  Util.spToPixel(getContext(), 12);
        }
        leftIconSize = Util.dipToPixel(getContext(), 24);
        rightIconHeight = Util.dipToPixel(getContext(), 10);
        rightIconWidth = Util.dipToPixel(getContext(), 6);
        gap = Util.dipToPixel(getContext(), 10);
        if(listener!=null){
            setOnClickListener(this);
        }

        titleText = new TextLayer(this);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) titleTextSize);
        titleText.setTextColor(titleColor);
        titleText.setTextAlign(Paint.Align.LEFT);
        titleText.setMaxLines(1);
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);

        }
        descText = new TextLayer(this);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) descTextSize);
        descText.setTextColor(descColor);
        descText.setTextAlign(Paint.Align.RIGHT);
        descText.setMaxLines(1);
        if(!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        }
        // The badge always shows this fixed text.
        badgeText = "NEW";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (leftIcon != null) {
            leftIcon.setBounds(getPaddingLeft(), (getMeasuredHeight() - leftIconSize) / 2, getPaddingLeft() + leftIconSize,
                    (getMeasuredHeight() + leftIconSize) / 2);
        }

        if (rightIcon != null) {
            rightIcon.setBounds(getMeasuredWidth() - getPaddingRight() - rightIconWidth, (getMeasuredHeight() - rightIconHeight) / 2,
                    getMeasuredWidth() - getPaddingRight(), (getMeasuredHeight() + rightIconHeight) / 2);
        }

        // leftIconSize and gap are reserved even when no left icon is set.
        int textLeft = getPaddingLeft() + leftIconSize + gap;

        int textHeight = titleText.getTextHeight();
        // Example: width 1080, right padding 30, and a right icon 18 wide with a 30px gap give
        // dotCenterX 1080 - 30 - 30 - 18 = 1002; without a right icon it is 1050.
        dotCenterX = getMeasuredWidth() - getPaddingRight() - getRightGap() -
                getRightIconWidth();
        // The title's right edge is dotCenterX, pulled in by 10dp while the badge is visible.
        if(!TextUtils.isEmpty(this.title)) {
            titleText.setBounds(textLeft, (getMeasuredHeight() - textHeight) / 2,
                    dotCenterX - getBadgeGap(),
                    (textHeight + getMeasuredHeight()) / 2);
        }
        if (dotVisible) {
            initDot();
        }
        if (badgeVisible) {
            initBadge();
            // badgeBoundLeft is the badge's right edge and badgeBoundRight its left edge, as the
            // setBounds call shows; with the numbers above and a 36px wide text, the badge spans
            // 966 to 1002.
            int badgeBoundLeft = getMeasuredWidth() - getPaddingRight() - getRightIconWidth() - getRightGap();

            int badgeBoundRight =(int) (badgeBoundLeft -
                    badgePaint.measureText(badgeText));

            badgeBackground.setBounds(badgeBoundRight, (getMeasuredHeight() - badgeSize) / 2, badgeBoundLeft,(getMeasuredHeight() + badgeSize) / 2);
            badgeBaseline = (int) Util.getVerticalBaseLineY(this, badgePaint);
            // The midpoint, 984 in the example, centres the text because badgePaint uses centre
            // alignment.
            badgeCenterX = (badgeBoundLeft + badgeBoundRight) / 2;
        }

        if(!TextUtils.isEmpty(desc)) {
            // The description starts gap pixels after the title's measured width and ends before
            // the right icon, its gap, and any visible badge and dot with their gaps; each helper
            // returns 0 for an absent piece.
            int descLeft = textLeft + titleText.getMeasuredSize().width + gap;
            // Example with only the dot visible, dotRadius 10 and a 15px dot gap: 1002 - 0 - 0 -
            // 20 - 15 = 967, the edge the right-aligned description is anchored to.
            int descRight = getMeasuredWidth() - getPaddingRight() - getRightIconWidth() - getRightGap() -
                    getBadgeTextWidth() - getBadgeGap() - getDotWidth() - getDotGap();
            int descHeight = descText.getTextHeight();
            descText.setBounds(descLeft, (getMeasuredHeight() - descHeight) / 2, descRight, (getMeasuredHeight() +
                    descHeight) / 2);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Icons are drawn first, then text, then the dot and the badge on top.
        super.onDraw(canvas);
        if (leftIcon != null) {
            leftIcon.draw(canvas);
        }

        if (rightIcon != null) {
            rightIcon.draw(canvas);
        }
        if (titleText != null) {
            titleText.draw(canvas);
        }
        if (descText != null) {
            descText.draw(canvas);
        }

        if (dotVisible && dotPaint != null) {
            // The dot is centred vertically at dotCenterX.
            canvas.drawCircle(dotCenterX, getMeasuredHeight() / 2, dotRadius, dotPaint);
        }

        if (badgeVisible && badgePaint != null) {
            // badgeBackground is created together with badgePaint in initBadge, so the paint check
            // also covers the drawable.
            badgeBackground.draw(canvas);
            canvas.drawText(badgeText, badgeCenterX, badgeBaseline, badgePaint);
        }

    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onClick(this);
        }
    }

    /**
     * The body runs once per view. The colour comes from the view's context resources when Util's
     * device check is true, and from APP resources otherwise.
     */
    private void initDot() {
        if (dotPaint == null) {
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            if(Util.isRunningInOppo()){
                dotPaint.setColor(getContext().getResources().getColor(R.color.color_common_text_accent));
            }else {
                dotPaint.setColor(APP.getResources().getColor(R.color.color_common_text_accent));
            }

            dotRadius = Util.dipToPixel(getContext(), 3.5f);
        }
    }

    /**
     * Created once: white 6sp centre-aligned text over a 10dp-high rounded background drawable.
     */
    private void initBadge() {
        if (badgePaint == null) {
            badgePaint = new Paint();
            badgePaint.setAntiAlias(true);
            badgePaint.setColor(getResources().getColor(R.color.white));
            badgePaint.setTextSize(Util.spToPixel(getContext(), 6));
            badgePaint.setTextAlign(Paint.Align.CENTER);

            badgeBackground = getResources().getDrawable(R.drawable.shape_red_round_corner);
            badgeSize = Util.dipToPixel(getContext(), 10);
        }
    }

    private int getLeftSpace() {
        return getLeftGap();
    }

    private int getLeftGap() {
        return (leftIcon == null) ? 0 : Util.dipToPixel(getContext(), 10);
    }

    /**
     * These helpers return 0 when their piece is absent or hidden, so onMeasure can subtract them
     * unconditionally.
     */
    private int getRightGap() {
        return (rightIcon == null) ? 0 : Util.dipToPixel(getContext(), 10);
    }

    private int getBadgeGap() {
        return badgeVisible ? Util.dipToPixel(getContext(), 10) : 0;
    }

    private int getBadgeTextWidth() {
        if (!badgeVisible) {
            return 0;
        }
        return (int) badgePaint.measureText(badgeText);
    }

    private int getDotWidth() {
        return dotVisible ? dotRadius * 2 : 0;
    }

    private int getDotGap() {
        return dotVisible ? Util.dipToPixel(getContext(), 5) : 0;
    }

    private int getRightIconWidth() {
        return (rightIcon == null) ? 0 : rightIconWidth;
    }

    private int getLeftIconWidth() {
        return (leftIcon == null) ? 0 : leftIconSize;
    }
    
    /**
     * onClick receives the row view; setListener attaches the listener.
     */
    public interface ItemLineListener {
        void onClick(View view);
        void onStateChanged(View view, boolean checked);
    }


	public boolean isDotVisible() {
		return dotVisible;
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
	}
}
