/*
 * Draws one bookshelf grid cell, which shows either a single book cover or a folder of up to four
 * small covers, each framed by shadow strips. In edit mode the cell also draws a label, a
 * pending-count badge or download icon, and a chosen-count badge. onMeasure computes the static
 * layout sizes from the first positive width, so every instance shares them, and layoutCovers then
 * sizes the cover drawables. Binding goes bindBook → setCover, which creates a BookCoverDrawable,
 * → loadCover, which uses a cached bitmap or loads one asynchronously, → applyCover, which fades
 * the cover in through OffsetAnimation. The three folder animations read start and end fields that
 * a prepare* method must fill before startSpread, startExpand or startCollapse runs.
 */
package com.torbedor.iReader.bookshelf.ui;

import model.BookItemInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds at most MAX_BOOK_COUNT books in books, whose indices 0 to 3 match the sub-cover slots
 * cover0 to cover3, while coverBg is the single full-size cover.
 */
public class BookImageView extends ImageView {

    /**
     * When set, its onItemAction(1) is called at the end of every onDraw.
     */
    protected shelf.ShelfItemCallback itemCallback;

    protected listener.BookImageTouchCallback touchCallback;

    /**
     * Loaded in initViews; they are the two ends of the background rectangle's color
     * interpolation, and reset puts curColor back to colorLight.
     */
    private int colorLight ;
    private int colorDark ;

    /**
     * Set by hitTest on ACTION_DOWN and returned by onTouchEvent for every later event, so the
     * view keeps the gesture only when the press started inside touchRect.
     */
    private boolean touchHit=false;
    /**
     * Recomputed in each onDraw in view coordinates, before the content translate, as a top-right
     * hit area: from hitPadding left of the right margin to the right edge, and from 0 down to
     * TOP_MARGIN + TOP_OFFSET + hitPadding.
     */
    private Rect touchRect;
    private listener.BookImageClickListener clickListener;
    /**
     * 40dp, converted once in initViews; it widens touchRect leftward and downward beyond the
     * cover corner.
     */
    private int hitPadding;
    /**
     * 背景
     */
    public BookCoverDrawable coverBg;

    /**
     * 标题
     */
    public ShelfItemLabel label;

    /**
     * 封面1
     */
    public BookCoverDrawable cover0;

    /**
     * 封面2
     */
    public BookCoverDrawable cover1;

    /**
     * 封面3
     */
    public BookCoverDrawable cover2;

    /**
     * 封面4
     */
    public BookCoverDrawable cover3;

    public boolean checked;

    public boolean labelVisible;

    public boolean hasBackground;

    /**
     * Slot numbers 0 to 3 select cover0 to cover3 and the same index in books; 10 selects coverBg,
     * which bindBook maps to books index 0.
     */
    public static final int COVER_INDEX_0 = 0;
    public static final int COVER_INDEX_1 = 1;
    public static final int COVER_INDEX_2 = 2;
    public static final int COVER_INDEX_3 = 3;
    public static final int COVER_INDEX_BACKGROUND = 10;

    public static final int TOP_BADGE_INDEX = 0;

    /**
     * Static and not final, so a change applies to every cell at once; addBook and addBookFirst
     * enforce it.
     */
    public static int MAX_BOOK_COUNT = 4;

    /**
     * These dp sizes are converted once, when the class is first initialized, using the
     * application context.
     */
    public static int TOP_MARGIN = Util.dipToPixel2(APP.getAppContext(), 20);
    public static final int SHADOW_SIDE = Util.dipToPixel2(APP.getAppContext(), 5);
    public static final int SHADOW_TOP = Util.dipToPixel2(APP.getAppContext(), 5);
    public static final int SHADOW_BOTTOM = Util.dipToPixel2(APP.getAppContext(), 10);

    public static final int LEFT_MARGIN = Util.dipToPixel2(APP.getAppContext(), 10);
    /**
     * Right margin mirrors the left one, so the cover is centered horizontally in the view.
     */
    public static final int RIGHT_MARGIN = LEFT_MARGIN;

    public static final int TOP_OFFSET = Util.dipToPixel2(APP.getAppContext(), 10);
    /**
     * The bottom margin equals TOP_OFFSET, the gap between the content top and the cover.
     */
    public static final int BOTTOM_MARGIN = TOP_OFFSET;

    /**
     * The distance prepareRectAnim moves each side of the background rectangle outward.
     */
    public static final int BG_EXPAND = Util.dipToPixel2(APP.getAppContext(), 5);

    public static final int INNER_LEFT = Util.dipToPixel2(APP.getAppContext(), 6);
    public static final int INNER_RIGHT = INNER_LEFT;

    /**
     * Holds INNER_LEFT only until onMeasure replaces it with the offset that centers the two
     * sub-cover rows vertically inside the cover; the BACKUP copy keeps that measured value.
     */
    public static int SUB_OFFSET_Y = INNER_LEFT;
    public static int SUB_OFFSET_Y_BACKUP = INNER_LEFT;

    public static final int SUB_GAP = Util.dipToPixel2(APP.getAppContext(), 5);
    public static final int SUB_GAP_Y = SUB_GAP;

    public static final int LINE_GAP = Util.dipToPixel2(APP.getAppContext(), 2);

    /**
     * -1 means that no measure has run yet. The first onMeasure with a positive width fills these,
     * and TOTAL_HEIGHT doubles as the guard, so every cell uses the sizes from the first cell
     * measured.
     */
    public static int SUB_COVER_WIDTH = -1;
    public static int SUB_COVER_HEIGHT = -1;

    public static int COVER_WIDTH = -1;
    public static int COVER_HEIGHT = -1;

    public static int VIEW_WIDTH = -1;
    public static int VIEW_HEIGHT = -1;

    public static int CENTER_X = -1;
    public static int SUB_CENTER_X = -1;

    /**
     * Replaced in onMeasure by SUB_COVER_WIDTH / COVER_WIDTH; prepareFolderAnim uses it as the end
     * scale, so a full cover shrinks to exactly one sub-cover's width.
     */
    public static float ASPECT_RATIO = 0.4022f;

    public static int TOTAL_HEIGHT = -1;

    public static int CENTER_Y_SAVED = -1;
    public static int SUB_TOP_SAVED = -1;

    public static int SUB_CENTER_Y_SAVED = -1;

    public static int CONTENT_TOP = -1;

    /** A shelf row's height, the grid's top padding and a cover's top inside its item (set by the shelf). */
    public static int sRowHeight;
    public static int sShelfTopPadding;
    /**
     * The same sum onMeasure uses as the cover's top edge, both for CENTER_Y and for contentRect.
     */
    public static int sCoverTopMargin = TOP_MARGIN + TOP_OFFSET;

    /**
     * Loaded in initViews; loadShaders loads any of them again if it is still null at draw time.
     */
    private Bitmap shaderLeft;
    private Bitmap shaderRight;
    private Bitmap shaderTop;
    private Bitmap shaderBottom;

    protected RectF tmpRectF;

    protected Paint fillPaint;

    /**
     * Stretched over the whole cover rectangle by drawFolderBackground.
     */
    private Bitmap folderBg;

    private Rect tmpRect;

    /**
     * Start and end positions are filled by prepareSubCoverAnim and prepareFolderAnim; each
     * animation frame writes cur = start + (end - start) * t, and the draw methods read only the
     * cur fields.
     */
    protected float startBgX = 0;
    protected float startBgY = 0;

    protected float startX0 = 0;
    protected float startX1 = 0;
    protected float startX2 = 0;
    protected float startX3 = 0;

    protected float startY0 = 0;
    protected float startY1 = 0;
    protected float startY2 = 0;
    protected float startY3 = 0;

    protected float endBgX = 0;
    protected float endBgY = 0;

    protected float endX0 = 0;
    protected float endX1 = 0;
    protected float endX2 = 0;
    protected float endX3 = 0;

    protected float endY0 = 0;
    protected float endY1 = 0;
    protected float endY2 = 0;
    protected float endY3 = 0;

    protected float curX0 = 0;
    protected float curX1 = 0;
    protected float curX2 = 0;
    protected float curX3 = 0;

    protected float curY0 = 0;
    protected float curY1 = 0;
    protected float curY2 = 0;
    protected float curY3 = 0;

    protected float curBgX = 0;
    protected float curBgY = 0;


    /**
     * drawBadge draws only while badgeCount is above zero, and it then expects countBadge to have
     * been built by setBadgeCount.
     */
    protected int badgeCount = 0;
    protected BadgeDrawable countBadge = null;
    /**
     * Field initializers run after the super constructor has returned, so getContext() already
     * gives this view's context here.
     */
    protected final int badgeSize = Util.dipToPixel2(getContext(), 32);
    protected final int badgeHeight = Util.dipToPixel2(getContext(), 32);

    /**
     * Written by every onMeasure; it stays null until the first measure, and hitTestEvent reads
     * it.
     */
    protected Rect contentRect = null;

    /**
     * Scale applied to coverBg by drawScaledCover; FolderExpandAnimation moves it from
     * startBgScale to endBgScale.
     */
    protected float curBgScale = 1;

    protected float startBgScale = 1;
    protected float endBgScale = 1;

    /**
     * These initializers read COVER_WIDTH and COVER_HEIGHT when the view is constructed, and both
     * are -1 before the first measure; prepareRectAnim and prepareRectAnimReverse give the
     * measured values.
     */
    public float rectLeftStart = LEFT_MARGIN;
    public float rectRightStart = LEFT_MARGIN + COVER_WIDTH;
    public float rectTopStart = TOP_OFFSET;
    public float rectBottomStart = TOP_OFFSET + COVER_HEIGHT;

    public float rectLeftEnd = 0;
    public float rectRightEnd = LEFT_MARGIN + COVER_WIDTH + RIGHT_MARGIN;
    public float rectTopEnd = 0;
    public float rectBottomEnd = TOP_OFFSET + COVER_HEIGHT + BOTTOM_MARGIN;

    protected float curRectLeft = 0;
    protected float curRectRight = 0;
    protected float curRectTop = 0;
    protected float curRectBottom = 0;

    /**
     * Util.getColor blends colorFrom into colorTo by the animation's interpolated time, and
     * drawBackgroundRect paints with curColor.
     */
    protected int colorFrom;
    protected int colorTo;
    protected int curColor;

    /**
     * Shared scratch object into which drawDownloadIcon and drawBadge read scaleAnim's
     * transformation for the current frame.
     */
    protected Transformation transformation = new Transformation();

    /**
     * Each animation object is reused for every run; its start method sets only the duration
     * before restarting it.
     */
    protected FolderSpreadAnimation spreadAnim = new FolderSpreadAnimation();
    protected FolderExpandAnimation expandAnim = new FolderExpandAnimation();
    protected FolderCollapseAnimation collapseAnim = new FolderCollapseAnimation();

    /**
     * Outside edit mode, true draws coverBg moved and scaled by the expand animation, and false
     * draws it at rest.
     */
    public boolean folderDrawMode;
    /**
     * Switches onDraw to the folder branch (background, sub-covers, label and badges) and is
     * required by hitTest.
     */
    public boolean editMode = false;
    /** A cover animation runs (BookAnimEndListener clears it). */
    public boolean animating;
    /** This book is being dragged. */
    public boolean dragging;
    /** A dragged book lies over this item: dropping it here makes or fills a folder. */
    public boolean dropTarget;

    /**
     * Unlike the static sizes, these are recomputed on every onMeasure, using the shared sizes.
     */
    public int CENTER_Y = -1;
    public int BOTTOM_SPAN = -1;
    public int SUB_CENTER_Y = -1;

    /**
     * 在编辑的时候,下载按钮
     */
    public DownloadIconDrawable downloadIcon;

    /**
     * Loaded from the application's resources, not from this view's context.
     */
    protected Drawable placeholder = null;
    /**
     * 角标上显示的任务数量
     */
    protected int pendingCount = 0;

    protected int alpha = 64;



    /**
     * Never attached to the view. drawDownloadIcon and drawBadge start its clock on their first
     * draw and sample it each frame, invalidating until it ends.
     */
    protected ScaleAnimation scaleAnim = null;

    /**
     * 当前图标包含的书籍
     */
    protected ArrayList<BookItemInfo> books = new ArrayList<BookItemInfo>();

    /**
     * 多选的状态
     */
    public static enum SelectMode {
        /**
         * 未处于可编辑模式的图标
         */
        Normal,

        /**
         * 可以编辑的图标
         */
        Edit,

        /**
         * 已经被选中的图标
         */
        Selected
    }

    public SelectMode mode = SelectMode.Normal;

    /**
     * 书籍id
     */
    protected String bookId;

    /**
     * Values 1 to 4 make drawByType draw that many animated covers; any other value draws none.
     */
    protected int badgeMode;

    /**
     * offsets[0] belongs to coverBg and offsets[1] to offsets[4] to cover0 to cover3; -1 means
     * that slot has no fade running.
     */
    private OffsetAnimation offsetAnim = new OffsetAnimation();
    private float[] offsets = {
        -1f, -1f, -1f, -1f, -1f
    };

    /**
     * The latest interpolated time of offsetAnim, which updateAnimations adds to each active
     * offset.
     */
    public float animProgress;

    /**
     * 动画回调相关
     */
    protected shelf.BookAnimListener animCallback;

    /**
     * Built once by ensurePressFilter and reused for every press.
     */
    protected ColorMatrixColorFilter pressFilter;

    /**
     * Each constructor ends in initViews, so paints, bitmaps and rects exist before the first
     * draw.
     */
    public BookImageView(Context context) {
        super(context);
        initViews(context);
    }

    public BookImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BookImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setPlaceholder(int resId) {
        placeholder = IreaderApplication.getInstance().getResources().getDrawable(resId);
    }

    /**
     * Loads the shadow and folder bitmaps through VolleyLoader and creates the reusable paint and
     * rects that the draw methods need.
     */
    protected void initViews(Context context) {

        colorLight = getResources().getColor(R.color.color_fffcfcfc);
        colorDark = getResources().getColor(R.color.color_fff0f0f0);

        tmpRectF = new RectF();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(colorLight);

        shaderLeft = VolleyLoader.getInstance()
            .get(context, R.drawable.bookshelf_shader_left);

        shaderRight = VolleyLoader.getInstance()
            .get(context, R.drawable.bookshelf_shader_right);

        shaderTop = VolleyLoader.getInstance()
            .get(context, R.drawable.bookshelf_shader_top);

        shaderBottom = VolleyLoader.getInstance()
            .get(context, R.drawable.bookshelf_shader_bottom);

        folderBg = VolleyLoader.getInstance()
            .get(context, R.drawable.book_folder_bg);

        tmpRect = new Rect();

        touchRect = new Rect();
        hitPadding = Util.dipToPixel(getResources(),40);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt every frame so the hit area follows the current measured width. For example, a
        // width of 300 px with a 30 px right margin and a 120 px hitPadding gives a left edge at
        // 150.
        if(touchRect != null){
            touchRect.set( getMeasuredWidth() - RIGHT_MARGIN - hitPadding,0, getMeasuredWidth(),TOP_MARGIN+TOP_OFFSET+hitPadding);
        }
        // Everything below is drawn shifted down by CONTENT_TOP (TOP_MARGIN once measured); each
        // draw method then adds LEFT_MARGIN and TOP_OFFSET itself.
        canvas.translate(0, getContentTop());

        // Shadows go first so that the cover paints over their inner edges.
        drawShaders(canvas);

        if (!editMode) {
            if (hasBackground) {
                drawBackgroundRect(canvas);
            }

            if (folderDrawMode) {
                drawScaledCover(canvas);
            } else {
                drawSingleCover(canvas);
            }
        } else {
            if (hasBackground) {
                drawBackgroundRect(canvas);
            } else {
                drawFolderBackground(canvas);
            }

            if (labelVisible) {
                drawByType(canvas);
            } else {
                drawSubCovers(canvas);
            }

            drawLabel(canvas);
            drawPendingBadge(canvas);
            drawBadge(canvas);
        }

        if(itemCallback != null){
            itemCallback.onItemAction(1);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles only DOWN and UP and does not call super, so ImageView's own click handling
        // never runs. A click fires only when the release point is also in touchRect and bookId is
        // not empty.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchHit = hitTest((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if(hitTest((int)event.getX(),(int)event.getY())){
                    if(clickListener != null && !TextUtils.isEmpty(bookId)){
                        clickListener.selectCategory(bookId);
                    }
                }
                break;
        }
        return touchHit;
    }

    /**
     * True only in edit mode, with mode Edit or Selected, and with the point inside the top-right
     * touchRect.
     */
    public boolean hitTest(int x, int y){
        if(editMode && (touchRect != null) && mode != SelectMode.Normal && touchRect.contains(x,y)){
            return true;
        }
        return false;
    }



    public void setClickListener(listener.BookImageClickListener listener){
        clickListener = listener;
    }

    /**
     * Builds a 200 ms ScaleAnimation without a pivot, so it scales about the origin; the drawing
     * code, not the view, drives it, and the listener runs endAction when it finishes.
     */
    public void startScaleAnimation(
        float fromX, float toX, float fromY, final float toY, final float fromAlpha,
        final float toAlpha, final Runnable endAction) {
        scaleAnim = new ScaleAnimation(fromX, toX, fromY, toY);
        scaleAnim.setDuration(200);
        scaleAnim.setAnimationListener(new ScaleAnimationListener(this, endAction));
        invalidate();
    }

    /**
     * Stretches each shadow bitmap to a strip along one side of the cover: SHADOW_SIDE wide at the
     * left and right, SHADOW_TOP high above it.
     */
    protected void drawShaders(Canvas canvas) {
        loadShaders();
        canvas.save();
        canvas.translate(LEFT_MARGIN, TOP_OFFSET);

        // left
        tmpRect.set(-SHADOW_SIDE, 0, 0, COVER_HEIGHT);
        canvas.drawBitmap(shaderLeft, null, tmpRect, null);

        // right
        tmpRect.set(COVER_WIDTH, 0, COVER_WIDTH + SHADOW_SIDE, COVER_HEIGHT);
        canvas.drawBitmap(shaderRight, null, tmpRect, null);

        // top
        tmpRect.set(-SHADOW_SIDE, -SHADOW_TOP, COVER_WIDTH + SHADOW_SIDE, 0);
        canvas.drawBitmap(shaderTop, null, tmpRect, null);

        // bottom
        if (hasExtraCover()) {
            tmpRect.set(-SHADOW_SIDE, COVER_HEIGHT, COVER_WIDTH + SHADOW_SIDE, COVER_HEIGHT
                + SHADOW_BOTTOM);
            canvas.drawBitmap(shaderBottom, null, tmpRect, null);
        }
        canvas.restore();
    }

    private void loadShaders() {
        if (shaderLeft == null) {
            shaderLeft = VolleyLoader.getInstance().get(APP.getAppContext(),
                R.drawable.bookshelf_shader_left);
        }
        if (shaderRight == null) {
            shaderRight = VolleyLoader.getInstance().get(APP.getAppContext(),
                R.drawable.bookshelf_shader_right);
        }
        if (shaderTop == null) {
            shaderTop = VolleyLoader.getInstance()
                .get(APP.getAppContext(), R.drawable.bookshelf_shader_top);
        }
        if (shaderBottom == null) {
            shaderBottom = VolleyLoader.getInstance().get(APP.getAppContext(),
                R.drawable.bookshelf_shader_bottom);
        }
    }

    protected boolean hasExtraCover() {
        return false;
    }

    /**
     * The cover is drawn in every mode, but the download icon only in Edit and Selected; Normal
     * returns right after the cover.
     */
    protected void drawSingleCover(Canvas canvas) {
        if (coverBg != null) {
            canvas.save();
            canvas.translate(LEFT_MARGIN, TOP_OFFSET);

            coverBg.setCoverState(mode);
            coverBg.draw(canvas);
            canvas.restore();
        }

        int state = -1;
        if (mode == SelectMode.Edit) {
            state = DownloadIconDrawable.STATE_EDIT;
        } else if (mode == SelectMode.Selected) {
            state = DownloadIconDrawable.STATE_SELECTED;
        } else {
            return;
        }

        drawDownloadIcon(canvas, state);
    }

    /**
     * 绘制下载的图标
     *
     * @param canvas
     * @param state  图标的状态
     */
    protected void drawDownloadIcon(Canvas canvas, int state) {
        // Created on first use and reused, keeping its bounds from frame to frame.
        if (downloadIcon == null) {
            downloadIcon = new DownloadIconDrawable();
        }

        downloadIcon.setColorFilter(APP.getResources().getColor(R.color.bookshelf_download_cicle) ,
                PorterDuff.Mode.SRC_ATOP);
        canvas.save();
        // Puts the icon over the cover's top-right corner: four fifths of its width inside the
        // right edge and one fifth of its height above the top. With SIZE_WIDTH 50, x =
        // LEFT_MARGIN + COVER_WIDTH - 40.
        canvas.translate(COVER_WIDTH - DownloadIconDrawable.SIZE_WIDTH * 4 / 5 + LEFT_MARGIN,
            TOP_OFFSET - DownloadIconDrawable.SIZE_HEIGHT / 5);
        // Only the center of the old bounds is kept, because the new size is derived from
        // SIZE_WIDTH and SIZE_HEIGHT, so repeated frames do not compound the scale.
        Rect bounds = new Rect(downloadIcon.getBounds());
        long now = AnimationUtils.currentAnimationTimeMillis();
        // Runs while the animation is active, or after it ends if fillAfter keeps its final scale.
        if (scaleAnim != null && (!scaleAnim.hasEnded() || scaleAnim.getFillAfter())) {
            if (!scaleAnim.hasStarted()) {
                scaleAnim.setStartTime(now);
            }
            // Mapping the point (1, 1) through the scale matrix yields the x and y scale factors,
            // because the animation has no pivot or translation.
            float[] array = new float[2];
            Arrays.fill(array, 1);
            scaleAnim.getTransformation(now, transformation);
            transformation.getMatrix().mapPoints(array);
            int newWidth = Math.round(DownloadIconDrawable.SIZE_WIDTH * array[0]);
            int newHeight = Math.round(DownloadIconDrawable.SIZE_HEIGHT * array[1]);
            LOG.E("BookImageView", "new With : " + newWidth + "newHeight :\u3000" + newHeight);

            bounds.set(bounds.centerX() - newWidth / 2, bounds.centerY() - newHeight / 2, bounds.centerX() + newWidth / 2, bounds.centerY() + newHeight / 2);

            // Asks for another frame so that the scale keeps advancing until the animation ends.
            invalidate();
        }

        downloadIcon.setBounds(bounds);
        downloadIcon.drawState(canvas, state);
        canvas.restore();

    }

    /**
     * Builds a fresh badge centered on the origin, because drawBadge translates to the cover's
     * center. Counts under 100 read "+n", such as 7 → "+7", and 100 or more read "99+"; the badge
     * then grows from scale 0 to 1.3.
     */
    public void setBadgeCount(int badgeCount, final Runnable endAction) {

        this.badgeCount = badgeCount;

        int halfSize = badgeSize >> 1;
        countBadge = new BadgeDrawable(getContext(), false,
            R.drawable.bookshelf__folder_grid_view__num_background, Util.sp2px(getContext(), 15.0f));
        countBadge.setBounds(-halfSize, -halfSize, halfSize, halfSize);
        String text = "";
        if (badgeCount < 100) {
            text = "+" + badgeCount;
        } else {
            text = "99+";
        }

        countBadge.setText(text);

        float from = 0;
        startScaleAnimation(from, 1.3f, from, 1.3f, 255, 255, new FolderBadgeListener(this,
            endAction));

    }

    /**
     * Centered on the cover, and only in edit mode with a positive count. setSelectedCount keeps
     * countBadge non-null whenever the count is positive.
     */
    protected void drawBadge(Canvas canvas) {
        if (!editMode || badgeCount <= 0) {
            return;
        }
        canvas.save();
        Rect bounds = new Rect(countBadge.getBounds());

        int x = (COVER_WIDTH >> 1) + LEFT_MARGIN;
        int y = (COVER_HEIGHT >> 1) + TOP_OFFSET;
        canvas.translate(x, y);
        long now = AnimationUtils.currentAnimationTimeMillis();

        if (scaleAnim != null && (!scaleAnim.hasEnded() || scaleAnim.getFillAfter())) {
            if (!scaleAnim.hasStarted()) {
                scaleAnim.setStartTime(now);
            }

            // Example with badgeSize 96 px: halfway through, the default accelerate-decelerate
            // interpolator gives 0.5, so the scale is 0.65 and newWidth = round(62.4) = 62.
            float[] array = new float[2];
            Arrays.fill(array, 1);
            scaleAnim.getTransformation(now, transformation);
            transformation.getMatrix().mapPoints(array);
            int newWidth = Math.round(badgeSize * array[0]);
            int newHeight = Math.round(badgeHeight * array[1]);
            LOG.E("BookImageView", "new With : " + newWidth + "newHeight :\u3000" + newHeight);
            bounds.set(bounds.centerX() - newWidth / 2, bounds.centerX() - newHeight / 2, bounds.centerX() + newWidth / 2, bounds.centerX() + newHeight / 2);
            invalidate();
        }

        countBadge.setBounds(bounds);
        countBadge.draw(canvas);
        canvas.restore();

    }

    /**
     * Lays the covers out as a 2x2 grid: the second column adds SUB_COVER_WIDTH + SUB_GAP to x,
     * and the second row adds SUB_COVER_HEIGHT + SUB_GAP_Y + LINE_GAP to y.
     */
    protected void drawSubCovers(Canvas canvas) {

        canvas.save();

        if (cover0 != null) {
            canvas.save();
            canvas
                .translate(INNER_LEFT + LEFT_MARGIN, TOP_OFFSET + SUB_OFFSET_Y + 0);
            cover0.setCoverState(mode);
            cover0.draw(canvas);
            canvas.restore();
        }

        if (cover1 != null) {
            canvas.save();
            canvas.translate(INNER_LEFT + LEFT_MARGIN + SUB_COVER_WIDTH + SUB_GAP,
                TOP_OFFSET + SUB_OFFSET_Y + 0);
            cover1.setCoverState(mode);
            cover1.draw(canvas);
            canvas.restore();
        }

        if (cover2 != null) {
            canvas.save();
            canvas.translate(INNER_LEFT
                    + LEFT_MARGIN, TOP_OFFSET + SUB_OFFSET_Y
                    + SUB_COVER_HEIGHT + SUB_GAP_Y + 0
                    + LINE_GAP);
            cover2.setCoverState(mode);
            cover2.draw(canvas);
            canvas.restore();
        }

        if (cover3 != null) {
            canvas.save();
            canvas.translate(INNER_LEFT + LEFT_MARGIN
                    + SUB_COVER_WIDTH + SUB_GAP, TOP_OFFSET
                    + SUB_OFFSET_Y + SUB_COVER_HEIGHT
                    + SUB_GAP_Y + 0 + LINE_GAP);
            cover3.setCoverState(mode);
            cover3.draw(canvas);
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * Stretches the folder bitmap to exactly the cover rectangle.
     */
    protected void drawFolderBackground(Canvas canvas) {
        canvas.save();
        canvas.translate(LEFT_MARGIN, TOP_OFFSET);

        tmpRectF.set(0, 0, COVER_WIDTH, COVER_HEIGHT);

        canvas.drawBitmap(folderBg, null, tmpRectF, null);
        canvas.restore();
    }

    /**
     * With the canvas already moved down by TOP_MARGIN, the label's bottom lands at TOTAL_HEIGHT -
     * BOTTOM_MARGIN, the cover's bottom edge, so the label lies across the lowest
     * ShelfItemLabel.HEIGHT pixels of the cover.
     */
    protected void drawLabel(Canvas canvas) {
        if (label != null) {
            canvas.save();
            canvas.translate(LEFT_MARGIN,
                TOTAL_HEIGHT - TOP_MARGIN - BOTTOM_MARGIN - ShelfItemLabel.HEIGHT);
            label.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 绘制任务数量角标，没有任务时在编辑模式下绘制下载图标
     *
     * @param canvas 画布
     */
    protected void drawPendingBadge(Canvas canvas) {
        // A pending count takes precedence over the download icon; in Selected mode with nothing
        // pending this draws nothing. Counts show as digits, so 5 → "5", and 100 or more show as
        // "99+".
        if (!editMode) {
            return;
        }
        if (pendingCount > 0) {
            int size = DownloadIconDrawable.SIZE_WIDTH;
            // A new badge is built on every frame and placed at the same corner offset as the
            // download icon.
            BadgeDrawable badge = new BadgeDrawable(getContext(), false);
            badge.setBounds(0, 0, size, size);
            String text = pendingCount < 100 ? String.valueOf(pendingCount) : "99+";
            badge.setText(text + "");
            canvas.save();
            canvas.translate(COVER_WIDTH - size * 4 / 5 + LEFT_MARGIN, TOP_OFFSET - size / 5);
            badge.draw(canvas);
            canvas.restore();
        } else if (mode == SelectMode.Edit) {
            drawDownloadIcon(canvas, DownloadIconDrawable.STATE_EDIT);
        }
    }

    /**
     * Truncates the animated float edges to whole pixels before filling with curColor.
     */
    protected void drawBackgroundRect(Canvas canvas) {
        tmpRectF.set((int) curRectLeft, (int) curRectTop, (int) curRectRight, (int) curRectBottom);
        fillPaint.setColor(curColor);
        canvas.drawRect(tmpRectF, fillPaint);
    }

    protected void drawByType(Canvas canvas) {
        switch (badgeMode) {
            case 1:
                drawCover0(canvas);
                break;
            case 2:
                drawCovers01(canvas);
                break;
            case 3:
                drawCovers012(canvas);
                break;
            case 4:
                drawAllCovers(canvas);
                break;
        }
    }

    /**
     * Translates before scaling, so the cover's top-left corner stays on (curBgX, curBgY) while
     * its size shrinks toward it.
     */
    protected void drawScaledCover(Canvas canvas) {
        if (coverBg != null) {
            canvas.save();
            canvas.translate(curBgX, curBgY);
            canvas.scale(curBgScale, curBgScale);
            coverBg.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The four draw methods build on each other, each drawing the previous set plus one more cover
     * at its animated position.
     */
    protected void drawCover0(Canvas canvas) {
        if (cover0 != null) {
            canvas.save();
            canvas.translate(curX0, curY0);
            cover0.draw(canvas);
            canvas.restore();
        }
    }

    protected void drawCovers01(Canvas canvas) {
        drawCover0(canvas);
        if (cover1 != null) {
            canvas.save();
            canvas.translate(curX1, curY1);
            cover1.draw(canvas);
            canvas.restore();
        }
    }

    protected void drawCovers012(Canvas canvas) {
        drawCovers01(canvas);
        if (cover2 != null) {
            canvas.save();
            canvas.translate(curX2, curY2);
            cover2.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The clip spans from the bottom-right cell's top-left corner to VIEW_WIDTH - RIGHT_MARGIN -
     * INNER_RIGHT and VIEW_HEIGHT, so cover3 disappears as it slides right toward endX3 =
     * VIEW_WIDTH.
     */
    protected void drawAllCovers(Canvas canvas) {
        drawCovers012(canvas);
        if (cover3 != null) {
            canvas.save();
            canvas.clipRect(INNER_LEFT + LEFT_MARGIN + SUB_COVER_WIDTH + SUB_GAP,
                TOP_OFFSET + SUB_OFFSET_Y + SUB_COVER_HEIGHT + SUB_GAP_Y, VIEW_WIDTH
                    - RIGHT_MARGIN - INNER_RIGHT, VIEW_HEIGHT);
            canvas.translate(curX3, curY3);
            cover3.draw(canvas);
            canvas.restore();
        }
    }


    /**
     * Takes the width from the spec whatever its mode and always reports VIEW_HEIGHT as the
     * height, ignoring the height spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Rect rect = null;
        // At density 3 with a width of 300: COVER_WIDTH = 300 - 30 - 30 = 240 and COVER_HEIGHT =
        // 320. Because >> binds looser than -, SUB_COVER_WIDTH = (240 - 18 - 18 - 15) >> 1 = 94,
        // SUB_COVER_HEIGHT = 125 and SUB_OFFSET_Y = (320 - 250 - 15) >> 1 = 27.
        if (width > 0 && TOTAL_HEIGHT == -1) {
            COVER_WIDTH = width - LEFT_MARGIN - RIGHT_MARGIN;
            COVER_HEIGHT = COVER_WIDTH * 4 / 3;
            SUB_COVER_WIDTH = COVER_WIDTH - INNER_LEFT - INNER_RIGHT - SUB_GAP >> 1;
            SUB_COVER_HEIGHT = SUB_COVER_WIDTH * 4 / 3;
            SUB_OFFSET_Y = (COVER_HEIGHT - (SUB_COVER_HEIGHT << 1) - SUB_GAP_Y) >> 1;
            SUB_OFFSET_Y_BACKUP = SUB_OFFSET_Y;
            CONTENT_TOP = TOP_MARGIN;

            CENTER_Y = TOP_MARGIN + TOP_OFFSET + (COVER_HEIGHT >> 1);
            CENTER_Y_SAVED = CENTER_Y;
            CENTER_X = width >> 1;
            // With the sizes above, 94 / 240 ≈ 0.39 is the end scale for the expand animation.
            ASPECT_RATIO = (float) SUB_COVER_WIDTH / COVER_WIDTH;
            // Continuing the example: 60 + 30 + 30 + 320 = 440 px.
            TOTAL_HEIGHT = TOP_MARGIN + TOP_OFFSET + BOTTOM_MARGIN + COVER_HEIGHT;

            VIEW_HEIGHT = TOTAL_HEIGHT;
            VIEW_WIDTH = width;
            BOTTOM_SPAN = VIEW_HEIGHT - CENTER_Y;

            SUB_CENTER_X = LEFT_MARGIN + INNER_LEFT + (SUB_COVER_WIDTH >> 1);
            SUB_CENTER_Y = TOP_OFFSET + SUB_OFFSET_Y + TOP_MARGIN + (SUB_COVER_HEIGHT >> 1);
            SUB_CENTER_Y_SAVED = SUB_CENTER_Y;

            // The cover's rectangle in view coordinates, used by hitTestEvent.
            rect = new Rect(LEFT_MARGIN, TOP_MARGIN + TOP_OFFSET, VIEW_WIDTH - RIGHT_MARGIN, VIEW_HEIGHT - BOTTOM_MARGIN);
        } else {

            CENTER_Y = TOP_MARGIN + TOP_OFFSET + (COVER_HEIGHT >> 1);
            VIEW_HEIGHT = TOP_MARGIN + TOP_OFFSET + BOTTOM_MARGIN + COVER_HEIGHT;
            BOTTOM_SPAN = VIEW_HEIGHT - CENTER_Y;
            SUB_CENTER_Y = TOP_OFFSET + SUB_OFFSET_Y + TOP_MARGIN + (SUB_COVER_HEIGHT >> 1);
            rect = new Rect(LEFT_MARGIN, TOP_MARGIN + TOP_OFFSET, VIEW_WIDTH - RIGHT_MARGIN, VIEW_HEIGHT - BOTTOM_MARGIN);

        }


        contentRect = rect;
        // Drawables created before this measure are sized again now that the real cover sizes are
        // known.
        layoutCovers();
        setMeasuredDimension(width, VIEW_HEIGHT);

    }

    protected void layoutCovers() {
        if (coverBg != null) {
            coverBg.layoutBounds(0, 0, COVER_WIDTH, COVER_HEIGHT);
        }
        if (cover0 != null) {
            cover0.layoutBounds(0, 0, SUB_COVER_WIDTH, SUB_COVER_HEIGHT);
        }
        if (cover1 != null) {
            cover1.layoutBounds(0, 0, SUB_COVER_WIDTH, SUB_COVER_HEIGHT);
        }
        if (cover2 != null) {
            cover2.layoutBounds(0, 0, SUB_COVER_WIDTH, SUB_COVER_HEIGHT);
        }
        if (cover3 != null) {
            cover3.layoutBounds(0, 0, SUB_COVER_WIDTH, SUB_COVER_HEIGHT);
        }
        if (label != null) {
            label.setBounds(0, 0, COVER_WIDTH, ShelfItemLabel.HEIGHT);
        }
    }

    /**
     * The matching prepare* method must run first, because these only set the duration and start
     * the animation on this view.
     */
    public void startSpread(long duration) {
        spreadAnim.setDuration(duration);
        startAnimation(spreadAnim);
    }

    public void startExpand(long duration) {
        expandAnim.setDuration(duration);
        startAnimation(expandAnim);
    }

    public void startCollapse(long duration) {
        collapseAnim.setDuration(duration);
        startAnimation(collapseAnim);
    }

    /**
     * Slot 10 takes book 0, and a slot without a book returns before any drawable changes. The
     * book itself is changed: progress is copied from progressInfo, coverPath becomes albumUrl,
     * and isRecommended is cleared for books that FreeBookChecker marks free but FreeLimitManager
     * does not.
     */
    public void bindBook(Context context, int coverIndex, Bitmap cover, String albumUrl, boolean bindCurrent, boolean load,boolean isBuy,boolean isPlaying) {
        BookItemInfo book = (coverIndex == COVER_INDEX_BACKGROUND) ? getBook(0) : getBook(coverIndex);
        if (book == null) {
            return;
        }
        if (book.progressInfo != null) {
            book.progress = book.progressInfo.progress;
        }

        book.coverPath = albumUrl;

        // A bookId of 0 skips both free checks and is passed on as the end flag.
        boolean isLimitFreeBook = (book.bookId != 0) && app.cloudsync.FreeLimitManager.getInstance().isBookFree(String.valueOf(book.bookId));
        boolean isAdFreeBook = (book.bookId != 0) && app.cloudsync.FreeBookChecker.getInstance().isFree(String.valueOf(book.bookId));
        if (!isLimitFreeBook && isAdFreeBook) {
            book.isRecommended = false;
        }
        setCover(context, coverIndex, book.title, book.filePath, cover, book.progressInfo, load,
                 isBuy, book.formatFlag, book.bookType, book.serial, book.source, book.author,
                 book.isRecommended, book.isPlaying, book.bookId == 0, isLimitFreeBook || isAdFreeBook,book.isExtra);
        // Runs after setCover so that applyCover finds the new drawable for this slot.
        loadCover(book, coverIndex);
    }

    /** The shelf adapter's form of bindBook: cover slot coverIndex shows its book with the given cover path. */
    public void setCover(Context context, int coverIndex, Bitmap cover, String coverPath, String author, boolean load,
                         String coverUrl, int coverVersion) {
        bindBook(context, coverIndex, cover, coverPath, false, load, false, false);
    }

    /** The next cover slot shows book. */
    public void bindBook(BookItemInfo book) {
        addBook(book);
    }

    /** Drops the books and sub-covers, before the cell is bound again. */
    public void clearCovers() {
        books.clear();
        cover0 = null;
        cover1 = null;
        cover2 = null;
        cover3 = null;
    }

    /** Drops the single cover, so that the last book's cover does not show for another book. */
    public void resetCover() {
        coverBg = null;
        resetOffsets();
    }

    /** A folder draws its books as sub-covers, a book its own cover. */
    public void setFolderMode(boolean folderMode) {
        folderDrawMode = folderMode;
    }

    public void setCoverBackground(int resId) {
        setPlaceholder(resId);
    }

    /** A folder's name, shown in its label. */
    public void setTitle(String title) {
        ShelfItemLabel label = new ShelfItemLabel();
        label.setName(title);
        setLabel(label);
    }

    /** How many books of a folder are chosen, on its badge (none: no badge). */
    public void setSelectedCount(int count) {
        if (count > 0) {
            setBadgeCount(count, null);
        } else {
            badgeCount = 0;
            countBadge = null;
        }
    }

    /**
     * Finds the book by file path. A view holding one book updates slot 10 (coverBg), otherwise
     * slot i; it returns true on a path match even when that slot has no drawable.
     */
    public boolean updateCover(String bookPath, String coverPath) {
        if (StringUtil.isEmpty(bookPath)) {
            return false;
        }

        int count = getBookCount();
        for (int i = 0; i < count; i++) {
            BookItemInfo book = getBook(i);
            LOG.I("LOF", "holder.mBookPath:" + book.filePath + " bookPath:" + bookPath);
            int index = (count == 1) ? 10 : i;
            if (book.filePath.equals(bookPath)) {
                book.coverPath = coverPath;
                BookCoverDrawable bcd = getCover(index);
                if (bcd != null) {
                    Bitmap bm = VolleyLoader.getInstance().getCachedBitmap(coverPath, COVER_WIDTH, COVER_HEIGHT);
                    bcd.setCoverBitmap(bm);
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * 设置封面即时信息，包括预览图路径，但图片尚未加载
     */
    protected void setCover(Context context, int index, String title, String bookPath, Bitmap defaultBitmap,
            BookProgressInfo progressInfo, boolean isCurrent, boolean hasUpdate,
            byte formatFlag, int bookType, int serial, int source, String author, boolean isRecommended,boolean isPlaying,boolean isEndFlag,boolean isLimitFree,boolean isExtra) {
        // Each case replaces the slot's drawable with a new one. Sub-covers are compact and sized
        // to a sub-cover cell, coverBg to the full cover; any other index changes nothing.
        switch (index) {
            case COVER_INDEX_BACKGROUND:

                coverBg = new BookCoverDrawable(context, title, bookPath, defaultBitmap, progressInfo,
                        isCurrent, hasUpdate, formatFlag, bookType, serial, source, author, isEndFlag);
                coverBg.setCompact(false);
                coverBg.setLimitFree(isLimitFree);
                coverBg.setRecommended(isRecommended);
                coverBg.layoutBounds(0, 0, COVER_WIDTH, COVER_HEIGHT);
                coverBg.setPlaying(isPlaying, this);
                break;
            case COVER_INDEX_0:
                cover0 = new BookCoverDrawable(context, title, bookPath, defaultBitmap, progressInfo,
                        isCurrent, hasUpdate, formatFlag, bookType, serial, source, author,isEndFlag);
                cover0.coverWidth = 35;
                cover0.coverHeight = 48;
                cover0.setCompact(true);
                cover0.setLimitFree(isLimitFree);
                cover0.setRecommended(isRecommended);
                cover0.layoutBounds(0, 0, SUB_COVER_WIDTH, SUB_COVER_HEIGHT);
                cover0.setPlaying(isPlaying, this);
                break;
            case COVER_INDEX_1:
                cover1 = new BookCoverDrawable(context, title, bookPath, defaultBitmap, progressInfo,
                        isCurrent, hasUpdate, formatFlag, bookType, serial, source, author,isEndFlag);
                cover1.coverWidth = 35;
                cover1.coverHeight = 48;
                cover1.setCompact(true);
                cover1.setLimitFree(isLimitFree);
                cover1.setRecommended(isRecommended);
                cover1.layoutBounds(0, 0, SUB_COVER_WIDTH, SUB_COVER_HEIGHT);
                cover1.setPlaying(isPlaying, this);

                break;
            case COVER_INDEX_2:
                cover2 = new BookCoverDrawable(context, title, bookPath, defaultBitmap, progressInfo,
                        isCurrent, hasUpdate, formatFlag, bookType, serial, source, author,isEndFlag);
                cover2.coverWidth = 35;
                cover2.coverHeight = 48;
                cover2.setCompact(true);
                cover2.setLimitFree(isLimitFree);
                cover2.setRecommended(isRecommended);
                cover2.layoutBounds(0, 0, SUB_COVER_WIDTH, SUB_COVER_HEIGHT);
                cover2.setPlaying(isPlaying, this);
                break;
            case COVER_INDEX_3:
                cover3 = new BookCoverDrawable(context, title, bookPath, defaultBitmap, progressInfo,
                        isCurrent, hasUpdate, formatFlag, bookType, serial, source, author,isEndFlag);
                cover3.coverWidth = 35;
                cover3.coverHeight = 48;
                cover3.setCompact(true);
                cover3.setLimitFree(isLimitFree);
                cover3.setRecommended(isRecommended);
                cover3.layoutBounds(0, 0, SUB_COVER_WIDTH, SUB_COVER_HEIGHT);
                cover3.setPlaying(isPlaying, this);
                break;
        }
    }

    /**
     * 设置封面路径，开始加载硬盘上的封面
     */
    protected void loadCover(BookItemInfo book, int coverIndex) {
        // An empty coverPath is replaced by the local download path for the book's cover URL, so
        // the cache lookup and async load use the same file.
        if (TextUtils.isEmpty(book.coverPath)) {
            book.coverPath = FileDownloadConfig.getDownloadFullIconPathHashCode(
                app.cloudsync.BookshelfSync.getCoverUrl(book.bookType, book.bookId));
        }

        // book type 13 has no cover to load
        if (book.bookType == 13) {
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }

        // A -1 size is passed as 0 when no cell has been measured yet. A valid cached bitmap is
        // applied at once with no fade; otherwise the load runs in the background.
        Bitmap bmp = VolleyLoader.getInstance().getCachedBitmap(book.coverPath,COVER_WIDTH==-1?0:COVER_WIDTH, COVER_HEIGHT==-1?0:COVER_HEIGHT);
        boolean isValid = BitmapUtil2.isValid(bmp);
        if (isValid) {
            applyCover(coverIndex, bmp, false);
        } else {
            loadCoverAsync(book, coverIndex);
        }
    }

    protected void loadCoverAsync(BookItemInfo book, int coverIndex) {
        // The callback carries the slot index, so the loaded bitmap goes back to the drawable that
        // asked for it.
        CoverLoadCallback callback = new CoverLoadCallback(this, coverIndex);
        VolleyLoader.getInstance().get(app.cloudsync.BookshelfSync.getCoverUrl(book.bookType, book.bookId), book.coverPath, callback);
    }

    /**
     * Sets the bitmap on the slot's drawable, then either starts the fade-in or shows it at full
     * alpha, and schedules a redraw.
     */
    protected void applyCover(int coverIndex, Bitmap bitmap, boolean needAnim) {
        switch (coverIndex) {
            case COVER_INDEX_0:
                if (cover0 != null) {
                    cover0.setCoverBitmap(bitmap);
                }
                break;
            case COVER_INDEX_1:
                if (cover1 != null) {
                    cover1.setCoverBitmap(bitmap);
                }
                break;
            case COVER_INDEX_2:
                if (cover2 != null) {
                    cover2.setCoverBitmap(bitmap);
                }
                break;
            case COVER_INDEX_3:
                if (cover3 != null) {
                    cover3.setCoverBitmap(bitmap);
                }
                break;
            case COVER_INDEX_BACKGROUND:
                if (coverBg != null) {
                    coverBg.setCoverBitmap(bitmap);
                }
                break;
        }
        animateCover(coverIndex, needAnim);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void animateCover(int coverIndex, boolean needAnim) {
        // Maps each slot to its offsets index: coverBg → 0 and cover0 to cover3 → 1 to 4.
        switch (coverIndex) {
            case COVER_INDEX_0:
                if (cover0 != null) {
                    if (needAnim) {
                        startAnim(offsetAnim, 1);
                    } else {
                        cover0.coverAlpha = 1;
                    }
                }
                break;
            case COVER_INDEX_1:
                if (cover1 != null) {
                    if (needAnim) {
                        startAnim(offsetAnim, 2);
                    } else {
                        cover1.coverAlpha = 1;
                    }
                }
                break;
            case COVER_INDEX_2:
                if (cover2 != null) {
                    if (needAnim) {
                        startAnim(offsetAnim, 3);
                    } else {
                        cover2.coverAlpha = 1;
                    }
                }
                break;
            case COVER_INDEX_3:
                if (cover3 != null) {
                    if (needAnim) {
                        startAnim(offsetAnim, 4);
                    } else {
                        cover3.coverAlpha = 1;
                    }
                }
                break;
            case COVER_INDEX_BACKGROUND:
                if (coverBg != null) {
                    if (needAnim) {
                        startAnim(offsetAnim, 0);
                    } else {
                        coverBg.coverAlpha = 1;
                    }
                }
                break;
        }
    }

    /**
     * One shared 500 ms fade for all slots. Each frame stores its progress and recomputes every
     * active slot's alpha through updateAnimations.
     */
    class OffsetAnimation extends Animation {
        final BookImageView bookImageView = BookImageView.this;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setDuration(500L);
            setAnimationListener(new OffsetAnimationListener(this));
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            animProgress = interpolatedTime;
            updateAnimations();
            invalidate();
        }
    }

    /**
     * alpha = offset + progress, capped at 1. A slot started at offset 0 shows alpha 0.4 at
     * progress 0.4; one whose offset is 0.6 reaches 1 at progress 0.4.
     */
    public void updateAnimations() {
        if (offsets[0] != -1f) {
            if (coverBg != null) {
                coverBg.coverAlpha = offsets[0] + animProgress;
                if (coverBg.coverAlpha > 1f) {
                    coverBg.coverAlpha = 1f;
                }
            }
        }
        if (offsets[1] != -1f) {
            if (cover0 != null) {
                cover0.coverAlpha = offsets[1] + animProgress;
                if (cover0.coverAlpha > 1f) {
                    cover0.coverAlpha = 1f;
                }
            }
        }
        if (offsets[2] != -1f) {
            if (cover1 != null) {
                cover1.coverAlpha = offsets[2] + animProgress;
                if (cover1.coverAlpha > 1f) {
                    cover1.coverAlpha = 1f;
                }
            }
        }
        if (offsets[3] != -1f) {
            if (cover2 != null) {
                cover2.coverAlpha = offsets[3] + animProgress;
                if (cover2.coverAlpha > 1f) {
                    cover2.coverAlpha = 1f;
                }
            }
        }
        if (offsets[4] != -1f) {
            if (cover3 != null) {
                cover3.coverAlpha = offsets[4]
                    + animProgress;
                if (cover3.coverAlpha > 1f) {
                    cover3.coverAlpha = 1f;
                }
            }
        }
    }

    public void startAnim(Animation animation, int index) {
        // Restarting the shared animation sets progress back to 0, so each running slot's progress
        // so far is first folded into its offset. If cover0 is at 0.6 when cover1 arrives,
        // offsets[1] becomes 0.6 and offsets[2] becomes 0.
        for (int i = 0; i < offsets.length; i++) {
            if (offsets[i] != -1f) {
                offsets[i] = offsets[i] + animProgress;
            }
        }

        offsets[index] = 0f;

        // A hidden view does not start the fade, though the offsets above have already been
        // updated.
        if (getVisibility() == View.VISIBLE) {
            super.startAnimation(animation);
        }
    }


    public void setItemCallback(shelf.ShelfItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }


    public void setTouchCallback(listener.BookImageTouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public void setAnimListener(shelf.BookAnimListener animCallback) {
        this.animCallback = animCallback;
    }

    /**
     * Each sub-cover's end is the next cell's start: cover0 moves to cover1's place, cover1 to
     * cover2's, cover2 to cover3's, and cover3 slides right along its row to VIEW_WIDTH.
     */
    public void prepareSubCoverAnim() {
        startX0 = LEFT_MARGIN + INNER_LEFT;
        startX1 = LEFT_MARGIN + INNER_LEFT + SUB_COVER_WIDTH + SUB_GAP;
        startX2 = LEFT_MARGIN + INNER_LEFT;
        startX3 = LEFT_MARGIN + INNER_LEFT + SUB_COVER_WIDTH + SUB_GAP;

        startY0 = TOP_OFFSET + SUB_OFFSET_Y;
        startY1 = TOP_OFFSET + SUB_OFFSET_Y;
        startY2 = TOP_OFFSET + SUB_OFFSET_Y + SUB_COVER_HEIGHT + SUB_GAP_Y;
        startY3 = TOP_OFFSET + SUB_OFFSET_Y + SUB_COVER_HEIGHT + SUB_GAP_Y;

        endX0 = startX1;
        endX1 = startX2;
        endX2 = startX3;
        endX3 = VIEW_WIDTH;

        endY0 = startY1;
        endY1 = startY2;
        endY2 = startY3;
        endY3 = startY3;
    }

    /**
     * coverBg moves from the full cover's origin to the top-right cell and shrinks from scale 1 to
     * ASPECT_RATIO. The rectangle fields are not set here, so FolderExpandAnimation uses whatever
     * the last prepareRect* call or the initializers left.
     */
    public void prepareFolderAnim() {
        startBgX = LEFT_MARGIN;
        startBgY = TOP_OFFSET;

        endBgX = INNER_LEFT + LEFT_MARGIN + SUB_COVER_WIDTH + SUB_GAP;
        endBgY = SUB_OFFSET_Y + TOP_OFFSET;

        startBgScale = 1;
        endBgScale = ASPECT_RATIO;

        colorFrom = colorLight;
        colorTo = colorDark;
    }

    /**
     * Grows the rectangle by BG_EXPAND on each side while the color darkens. With LEFT_MARGIN 30,
     * COVER_WIDTH 240 and BG_EXPAND 15, left goes from 30 to 15 and right from 270 to 285.
     */
    public void prepareRectAnim() {
        rectLeftStart = LEFT_MARGIN;
        rectRightStart = LEFT_MARGIN + COVER_WIDTH;
        rectTopStart = TOP_OFFSET;
        rectBottomStart = TOP_OFFSET + COVER_HEIGHT;

        rectLeftEnd = LEFT_MARGIN - BG_EXPAND;
        rectRightEnd = LEFT_MARGIN + COVER_WIDTH + BG_EXPAND;
        rectTopEnd = TOP_OFFSET - BG_EXPAND;
        rectBottomEnd = TOP_OFFSET + COVER_HEIGHT + BG_EXPAND;

        colorFrom = colorLight;
        colorTo = colorDark;
    }

    /**
     * The exact reverse of prepareRectAnim: it shrinks back to the cover's edges and lightens.
     */
    public void prepareRectAnimReverse() {
        rectLeftStart = LEFT_MARGIN - BG_EXPAND;
        rectRightStart = LEFT_MARGIN + COVER_WIDTH + BG_EXPAND;
        rectTopStart = TOP_OFFSET - BG_EXPAND;
        rectBottomStart = TOP_OFFSET + COVER_HEIGHT + BG_EXPAND;

        rectLeftEnd = LEFT_MARGIN;
        rectRightEnd = LEFT_MARGIN + COVER_WIDTH;
        rectTopEnd = TOP_OFFSET;
        rectBottomEnd = TOP_OFFSET + COVER_HEIGHT;

        colorFrom = colorDark;
        colorTo = colorLight;
    }

    /**
     * Needs a non-null label; its width is COVER_WIDTH at the time of the call, and layoutCovers
     * sizes it again after measuring.
     */
    public void setLabel(ShelfItemLabel label) {
        this.label = label;
        this.label.setBounds(0, 0, COVER_WIDTH, ShelfItemLabel.HEIGHT);
    }

    /** A folder item's name is the text of its label; "" when the item has no label. */
    public String getFolderName() {
        return label == null ? "" : label.getName();
    }

    public void setCover0(BookCoverDrawable cover0) {
        this.cover0 = cover0;
    }

    public void setCover1(BookCoverDrawable cover1) {
        this.cover1 = cover1;
    }

    public void setCover2(BookCoverDrawable cover2) {
        this.cover2 = cover2;
    }

    /**
     * Moves the four sub-covers and the background rectangle, and blends the color, all by the
     * same interpolated time.
     */
    protected class FolderSpreadAnimation extends Animation {
        final BookImageView bookImageView = BookImageView.this;

        public FolderSpreadAnimation() {
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setInterpolator(new AccelerateDecelerateInterpolator());
            setAnimationListener(new BookImageAnimationListener(this));
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            curX0 = startX0 + (endX0 - startX0) * interpolatedTime;
            curX1 = startX1 + (endX1 - startX1) * interpolatedTime;
            curX2 = startX2 + (endX2 - startX2) * interpolatedTime;
            curX3 = startX3 + (endX3 - startX3) * interpolatedTime;

            curY0 = startY0 + (endY0 - startY0) * interpolatedTime;
            curY1 = startY1 + (endY1 - startY1) * interpolatedTime;
            curY2 = startY2 + (endY2 - startY2) * interpolatedTime;
            curY3 = startY3 + (endY3 - startY3) * interpolatedTime;

            curRectLeft = rectLeftStart + (rectLeftEnd - rectLeftStart) * interpolatedTime;
            curRectRight = rectRightStart + (rectRightEnd - rectRightStart) * interpolatedTime;
            curRectTop = rectTopStart + (rectTopEnd - rectTopStart) * interpolatedTime;
            curRectBottom = rectBottomStart + (rectBottomEnd - rectBottomStart) * interpolatedTime;

            curColor = Util.getColor(interpolatedTime, colorFrom, colorTo);

            postAnim();
        }
    }

    /**
     * Moves and scales coverBg toward its sub-cover cell while animating the rectangle and the
     * color.
     */
    protected class FolderExpandAnimation extends Animation {
        final BookImageView bookImageView = BookImageView.this;

        public FolderExpandAnimation() {
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setInterpolator(new AccelerateDecelerateInterpolator());
            setAnimationListener(new FolderExpandListener(this));
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            curBgX = startBgX + (endBgX - startBgX) * interpolatedTime;
            curBgY = startBgY + (endBgY - startBgY) * interpolatedTime;
            curBgScale = startBgScale + (endBgScale - startBgScale) * interpolatedTime;

            curRectLeft = rectLeftStart + (rectLeftEnd - rectLeftStart) * interpolatedTime;
            curRectRight = rectRightStart + (rectRightEnd - rectRightStart) * interpolatedTime;
            curRectTop = rectTopStart + (rectTopEnd - rectTopStart) * interpolatedTime;
            curRectBottom = rectBottomStart + (rectBottomEnd - rectBottomStart) * interpolatedTime;

            curColor = Util.getColor(interpolatedTime, colorFrom, colorTo);

            postAnim();
        }
    }

    /**
     * Animates only the rectangle and the color; the cover positions stay where they are.
     */
    protected class FolderCollapseAnimation extends Animation {
        final BookImageView bookImageView = BookImageView.this;

        public FolderCollapseAnimation() {
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setInterpolator(new AccelerateDecelerateInterpolator());
            setAnimationListener(new FolderCollapseListener(this));
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            curRectLeft = rectLeftStart + (rectLeftEnd - rectLeftStart) * interpolatedTime;
            curRectRight = rectRightStart + (rectRightEnd - rectRightStart) * interpolatedTime;
            curRectTop = rectTopStart + (rectTopEnd - rectTopStart) * interpolatedTime;
            curRectBottom = rectBottomStart + (rectBottomEnd - rectBottomStart) * interpolatedTime;

            curColor = Util.getColor(interpolatedTime, colorFrom, colorTo);

            ViewCompat.postInvalidateOnAnimation(BookImageView.this);
        }
    }

    public SelectMode getMode() {
        return mode;
    }

    /**
     * 设置多选的状态
     *
     * @param mode 多选的状态
     */
    public void setMode(SelectMode mode) {
        // postInvalidate lets the mode be changed from a thread other than the UI thread.
        this.mode = mode;
        postInvalidate();
    }

    /**
     * 增加任务数量
     */
    public void incrementPending() {
        pendingCount++;
    }

    /**
     * 减少任务数量
     */
    public void decrementPending() {
        // Never drops below 0, even when decrements outnumber increments.
        pendingCount--;
        if (pendingCount < 0) {
            pendingCount = 0;
        }
    }

    public void setPendingCount(int count) {
        pendingCount = count;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setPlaceholderAlpha(int alpha) {
        this.alpha = alpha;
    }

    public BookItemInfo getBook(int index) {
        // An index past the end gives null rather than an exception.
        if (books.size() <= index) {
            return null;
        }
        return books.get(index);
    }

    public int getBookCount() {
        return books.size();
    }

    public void setBadgeMode(int badgeMode) {
        this.badgeMode = badgeMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public BookCoverDrawable getBgCover() {
        return coverBg;
    }

    public boolean addBook(BookItemInfo book) {
        // Rejects a book already present (by equals) and any book once the list holds
        // MAX_BOOK_COUNT.
        if (books.size() < MAX_BOOK_COUNT && !books.contains(book)) {
            books.add(book);
            return true;
        }
        return false;
    }

    public boolean addBookFirst(BookItemInfo book) {
        // When full, a new book goes to the front and the last one is dropped. Below the cap, the
        // book is put at the front without a duplicate check; a full list that already holds the
        // book returns false.
        if (books.size() == MAX_BOOK_COUNT && !books.contains(book)) {
            books.remove(MAX_BOOK_COUNT - 1);
            books.add(0, book);
        } else if (books.size() < MAX_BOOK_COUNT) {
            books.add(0, book);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Unlike clearCovers, this also resets the rectangle, the colors, checked, hasBackground and
     * mode; coverBg and the fade offsets are left to resetCover.
     */
    public void reset() {
        books.clear();
        cover0 = null;
        cover1 = null;
        cover2 = null;
        cover3 = null;

        curRectLeft = 0;
        curRectRight = 0;
        curRectTop = 0;
        curRectBottom = 0;

        curColor = colorLight;
        colorFrom = colorLight;
        colorTo = colorDark;

        checked = false;
        hasBackground = false;
        mode = SelectMode.Normal;
    }

    public void resetOffsets() {
        // Marks every slot as having no running fade and resets progress, so the next startAnim
        // begins from scratch.
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = -1f;
        }
        animProgress = 0f;
    }

    public void postAnim() {
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setPressedState(boolean pressed) {
        setPressed(pressed);
    }

    @Override
    public void setVisibility(int visibility) {
        // A change of visibility stops any running animation. INVISIBLE pauses coverBg's audio and
        // VISIBLE resumes it, while GONE does neither.
        if (getVisibility() != visibility) {
            clearAnimation();
        }

        if (coverBg != null) {
            coverBg.setColorFilter(null);
            if (View.INVISIBLE == visibility) {
                coverBg.pauseAudio();
            } else if (visibility == View.VISIBLE) {
                coverBg.resumeAudio();
            }
        }

        super.setVisibility(visibility);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The do-while(false) lets each check break straight to the end. Pressing is ignored
        // unless the parent is the shelf grid and has coverBg, and this child is at the grid's
        // pressed position.
        do {
            if (getParent() == null || !(getParent() instanceof AbsViewGridBookShelf)) {
                break;
            }
            AbsViewGridBookShelf gridView = (AbsViewGridBookShelf) getParent();
            if (coverBg == null) {
                break;
            }
            if (gridView.isLayoutPaused) {
                coverBg.setColorFilter(null);
                break;
            }
            // only the child at the grid's pressed position changes its pressed state
            int pressedPos = gridView.pressedPosition;
            int curIndex = gridView.indexOfChild(this);
            int firstVisiblePos = gridView.getFirstVisiblePosition();
            // Child index plus first visible position gives the adapter position: with the first
            // visible at 12 and child index 3, this cell is position 15.
            if (pressedPos != (curIndex + firstVisiblePos)) {
                break;
            }
            // An unchanged state returns early, so the filter and the redraw happen only on a real
            // change.
            if (isPressed() == pressed) {
                break;
            }
            if (pressed) {
                ensurePressFilter();
                coverBg.setColorFilter(pressFilter);
            } else {
                coverBg.setColorFilter(null);
            }
            coverBg.setPressedState(pressed);
            super.setPressed(pressed);

            ViewCompat.postInvalidateOnAnimation(this);
        } while (false);
    }

    protected final void ensurePressFilter() {
        if (pressFilter != null)
            return;
        // A 4x5 ColorMatrix that scales red, green and blue by the same factor, adds the same
        // offset to each and leaves alpha as it is.
        final float value[] = {
                0.8f, 0, 0, 0, 0.7f, 0, 0.8f, 0, 0, 0.7f, 0, 0, 0.8f, 0, 0.7f, 0, 0, 0, 1, 0
        };
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(value);
        pressFilter = new ColorMatrixColorFilter(matrix);
    }


    protected boolean hitTestEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Throws if called before the first onMeasure has set contentRect.
        return getContentRect().contains(x, y);
    }

    public BookCoverDrawable getCover(int coverIndex) {
        switch (coverIndex) {
            case COVER_INDEX_0:
                return cover0;
            case COVER_INDEX_1:
                return cover1;
            case COVER_INDEX_2:
                return cover2;
            case COVER_INDEX_3:
                return cover3;
            case COVER_INDEX_BACKGROUND:
                return coverBg;
        }
        return null;
    }

    protected float getContentTop() {
        // Static and shared; it is -1 until the first measure sets it to TOP_MARGIN.
        return CONTENT_TOP;
    }

    protected Rect getContentRect() {
        return contentRect;
    }

    /**
     * 释放5个图标
     */
    public void releaseCovers() {
        // Releases audio on each non-null cover drawable but keeps the drawables, so resumeCovers
        // can restart them.
        if (coverBg != null) {
            coverBg.releaseAudio();
        }
        if (cover2 != null) {
            cover2.releaseAudio();
        }
        if (cover3 != null) {
            cover3.releaseAudio();
        }
        if (cover0 != null) {
            cover0.releaseAudio();
        }
        if (cover1 != null) {
            cover1.releaseAudio();
        }
    }

    /**
     * 恢复5个图标
     */
    final void resumeCovers() {
        // The counterpart of releaseCovers: it resumes audio on the same five drawables whenever
        // they are present.
        if (coverBg != null) {
            coverBg.resumeAudio();
        }
        if (cover2 != null) {
            cover2.resumeAudio();
        }
        if (cover3 != null) {
            cover3.resumeAudio();
        }
        if (cover0 != null) {
            cover0.resumeAudio();
        }
        if (cover1 != null) {
            cover1.resumeAudio();
        }
    }
}
