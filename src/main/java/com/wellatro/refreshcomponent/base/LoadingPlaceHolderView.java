/*
 * Draws a static skeleton of a news list while content loads: six blocks in the order single-image
 * row, three-image row, single, single, three-image, single, each made of filled rectangles in one
 * placeholder color over a solid background. On each layout, calculateViewParams scales margins,
 * paddings and image size by the view width over the screen width. It stores the margins as the
 * view's padding, which the drawing code reads back. Colors come from the night-mode flag at
 * construction and again on setTheme. onDraw resets mStartTop to the top padding, and each block
 * helper draws at it and then moves it down past itself.
 */
package com.wellatro.refreshcomponent.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.refreshcomponent.R;

public class LoadingPlaceHolderView extends View implements INightMode {

    private static final String TAG = LoadingPlaceHolderView.class.getSimpleName();

    /**
     * Base sizes in pixels at full screen width; calculateViewParams multiplies each of these by
     * scale.
     */
    private static final int MARGIN_TOP_PX = DensityUtil.dp2px(26);
    private static final int MARGIN_LEFT_PX = DensityUtil.dp2px(15);
    private static final int IMAGE_PADDING = DensityUtil.dp2px(3);
    /**
     * Static and final, so it is read once when the class loads and does not follow later changes
     * in screen width.
     */
    private static final float SCREEN_WIDTH = DensityUtil.getScreenWidth();

    private Paint mRectPaint;
    private Rect rect;

    private int mColorBg;
    private int mColorImage;

    private int mImageWidth;
    private int mImageHeight;

    /**
     * Scratch coordinates shared by the draw helpers; each shape sets all four before its
     * drawRect, and only bottom carries into the next shape's top within one helper.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Stays 1.0 until a layout sees a non-zero width; a zero width keeps the last computed scale.
     */
    private float scale = 1.0f;

    private int dynamicTotalWidth;
    private int dynamicMarginTop;
    private int dynamicMarginLeft;
    private int dynamicImagePadding;
    /**
     * Running y cursor for onDraw: each block helper draws from it and leaves it 42 scaled dp
     * below the bottom it last drew.
     */
    private int mStartTop;

    public LoadingPlaceHolderView(Context context) {
        super(context);
        init();
    }

    public LoadingPlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingPlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Creates the reusable Rect and Paint before the first onDraw and reads the current night-mode
     * colors.
     */
    private void init(){
        rect = new Rect();
        mRectPaint = new Paint();
        mRectPaint = new Paint();
        onBindNightModeColor();
    }

    /**
     * Recomputes every scaled size after each layout pass so drawing matches the current width.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        calculateViewParams();
    }

    /**
     * 按视图宽度与屏幕宽度的比例计算出相关动态参数
     */
    private void calculateViewParams(){
        // Example: a 540 px view on a 1080 px screen gives scale 0.5, so the 26 dp top margin (78
        // px at density 3) becomes 39 px.
        final int parentWidth = getWidth();
        if (parentWidth > 0)
            scale = parentWidth/SCREEN_WIDTH;

        // With a measured width this is the view width up to float truncation; before any width it
        // is the full screen width.
        dynamicTotalWidth = (int) (scale*SCREEN_WIDTH);
        dynamicMarginTop = (int) (scale*MARGIN_TOP_PX);
        dynamicMarginLeft = (int) (scale*MARGIN_LEFT_PX);
        dynamicImagePadding = (int) (scale*IMAGE_PADDING);

        // The drawing helpers read these margins back through getPaddingLeft, getPaddingTop and
        // getPaddingRight; left and right get the same value.
        setPadding(dynamicMarginLeft,dynamicMarginTop,dynamicMarginLeft,0);

        // The image width is what is left after both side margins and two image paddings, split
        // three ways. Example at scale 1 and density 3: (1080 - (45*2 + 9*2)) / 3 = 324, giving a
        // height of 217.
        final float totalPadding = getPaddingLeft()*2 + dynamicImagePadding*2;
        mImageWidth = (int) (dynamicTotalWidth - totalPadding)/3;
        mImageHeight = (int) (mImageWidth * 0.67f);
    }

    /**
     * Picks the background and placeholder colors from the night-mode flag; they only show on the
     * next onDraw, so a caller must also invalidate, as setTheme does.
     */
    private void onBindNightModeColor() {
        int colorBgId;

        if (NightModeConfig.getInstance().getNightMode()) {
            mColorBg = ResourceUtil.getColor(R.color.black_333333);
            //背景框
            colorBgId = R.color.black_1a1f24;
        } else {
            mColorBg = ResourceUtil.getColor(R.color.white_ffffff);
            //背景框
            colorBgId = R.color.white_f3f3f3;
        }
        mColorImage = ResourceUtil.getColor(colorBgId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRectPaint.setColor(mColorImage);
        setBackgroundColor(mColorBg);
        super.onDraw(canvas);

        // Resetting the cursor on every draw keeps repeated draws from drifting down; the order of
        // the six calls below sets the order of the rows.
        mStartTop = getPaddingTop();
        onDrawOneRectStyle(canvas);
        onDrawThreeRectStyle(canvas);
        onDrawOneRectStyle(canvas);
        onDrawOneRectStyle(canvas);
        onDrawThreeRectStyle(canvas);
        onDrawOneRectStyle(canvas);
    }

    /**
     * Draws three text bars on the left and one image on the right; the first bar stops 16 dp
     * short of the image, and that gap is not scaled. Example at scale 1 and density 3 with 45 px
     * padding and a 324 px image: the bar ends at 1080 - 45 - 324 - 48 = 663, and the image spans
     * 711 to 1035.
     */
    private void onDrawOneRectStyle(Canvas canvas) {

        final int mImageMarginRight = dynamicTotalWidth - getPaddingRight() - mImageWidth - dp2px(16);

        left = getPaddingLeft();
        // Scale is applied to the dp value and truncated before conversion, so at scale 0.5 the 7
        // dp offset becomes 3 dp, not 3.5.
        top = mStartTop + dp2px((int) (scale*7));
        right = mImageMarginRight;
        bottom = top + dp2px((int) (scale*10));
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, mRectPaint);
        //2层
        left = getPaddingLeft();
        top = bottom + dp2px((int) (scale*10));
        right = left + dp2px((int) (scale*168));
        bottom = top + dp2px((int) (scale*10));
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, mRectPaint);
        //第3层
        left = getPaddingLeft();
        top = bottom + dp2px((int) (scale*19));
        right = left + dp2px((int) (scale*65));
        bottom = top + dp2px((int) (scale*7));
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, mRectPaint);
        //图片
        left = dynamicTotalWidth - getPaddingRight() - mImageWidth;
        // The image starts at the block top, 7 scaled dp above the first bar, and the next block
        // is spaced from the image bottom.
        top = mStartTop;
        right = dynamicTotalWidth - getPaddingRight();
        bottom = top + mImageHeight;
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, mRectPaint);
        //间隔
        mStartTop = bottom + dp2px((int) (scale*42));
    }

    /**
     * Draws a full-width title bar, three images side by side separated by the scaled image
     * padding, and a short bar under the first image. At scale 1 and density 3 the images start at
     * 45, 378 and 711 px, and the last ends at 1035, matching the right padding.
     */
    private void onDrawThreeRectStyle(Canvas canvas) {
        left = getPaddingLeft();
        top= mStartTop;
        right = dynamicTotalWidth - getPaddingRight();
        bottom = top + dp2px((int) (scale*10));
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, mRectPaint);
        //图片
        left = getPaddingLeft();
        top = bottom + dp2px((int) (scale*13));
        right = left + mImageWidth;
        bottom = top + mImageHeight;
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, mRectPaint);
        // Each next image starts one image padding to the right of the previous right edge; top
        // and bottom are kept from the first image.
        left = right + dynamicImagePadding;
        right = left + mImageWidth;
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, mRectPaint);
        left = right + dynamicImagePadding;
        right = left + mImageWidth;
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, mRectPaint);
        //底层
        left = getPaddingLeft();
        top = bottom + dp2px((int) (scale*9));
        right = left + mImageWidth;
        bottom = top + dp2px((int) (scale*7));
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, mRectPaint);
        //间隔
        mStartTop = bottom + dp2px((int) (scale*42));
    }

    /**
     * Converts without scaling; callers multiply by scale first wherever a size should shrink with
     * the view.
     */
    private int dp2px(int v){
        return DensityUtil.dp2px(v);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Re-reads the colors for the current night mode and redraws; the theme argument is not
     * consulted.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        onBindNightModeColor();
        invalidate();
    }

    /**
     * Stable attributes are not tracked: the add and clear calls do nothing, and isAttrStable
     * reports false for any attribute.
     */
    @Override
    public void addStableAttrs(long... attrs) {

    }

    @Override
    public void clearStableAttrs(long... attrs) {

    }

    @Override
    public boolean isAttrStable(long attr) {
        return false;
    }
}
