/*
 * Implements the ICoreDrawCallback hooks for the reading view. It draws highlights, search
 * matches, underlines, selection handles, idea-count badges, bookmark icons and image overlays
 * onto canvases the layout core supplies, and posts selection and visibility changes to a Handler
 * as numbered messages. Paints and light settings are static, so every instance shares them, and
 * each construction rebuilds them. Per-draw state such as mActionColor, mLineInfo and mShowFlag is
 * written by one callback and read by a later one. The callbacks that look up ideas require
 * setIdeaManager and setCore to have been called first, and the handle drawing methods require
 * setPoints to have been called first.
 */
package com.torbedor.iReader.JNI.runtime;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.highlight.ICoreDrawCallback;
import com.torbedor.iReader.JNI.highlight.MarkLineInfo;
import com.torbedor.iReader.JNI.highlight.MarkRenderDrawParam;
import com.torbedor.iReader.JNI.reflect.JNIPaintInfobar;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.IdeaBean2;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.read.ui.IdeaPageListener;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * 书摘和高亮层, 负责绘制和控制
 *
 */
public class HighLighter implements ICoreDrawCallback {
    private static final String TAG = HighLighter.class.getSimpleName();

    public static final int RADIUS = 4;
    /**
     * Handle circle radius in pixels, converted from RADIUS dip in the constructor.
     */
    private float mRadius;

    public enum SelectMode {
        line, // 两边是线头
        rect  // 两边是方块
    };

    private Bitmap mBookMarkBitmap;
    private Bitmap mBookMarkBitmapNight;
    // 高亮绘制
    private static Paint mPaintHighlight;
    // 搜索关键字绘制
    private static Paint mPaintSearchKeyWords;
    // 摘抄绘制
    private static Paint mPaintHighlightRemark;
    // 选择绘制
    private static Paint mPaintHighlightSelect;
    // 虚线选择绘制
    private static Paint mPaintHighlightDashSelect;

    /**
     * Base selection colour. Lightness adjustments are always recomputed from this value, and it
     * is restored as-is when the light percent drops to zero or below.
     */
    private static int mSelectColor;
    private static boolean mIsNightMode;
    /**
     * Shared lightness in the 0..1 range. A value of 0 or less means colours are used unchanged.
     * It also picks the badge text and background variants in drawIdeaIcon.
     */
    private static float mColorLightPercent;

    // 搜素关键字颜色
    public static final int SEARCH_KEYWORDS_ROUND = 3;
    public static final int SEARCH_KEYWORDS_COLOR = 0xffffa200;
    // 高亮颜色
    public static final int HIGHLIGHT_COLOR = 0x552e4f51;

    // 摘抄颜色
    public static final int HIGHLIGHT_MARKLINE_COLOR = 0xffff7800;
    public static final int HIGHLIGHT_MARKLINE_WIDTH = 1;
    public static final int LINE_COLOR_ORANGE = 0xffff7200;
    public static final int LINE_COLOR_GREEN = 0xff56bb36;
    public static final int LINE_COLOR_BLUE = 0xff42a9f1;
    public static final int LINE_COLOR_PURPLE = 0xffa45fdf;

    public static final int SHOW_FLAG_BEGIN = 0x01;
    public static final int SHOW_FLAG_END = 0x02;
    /**
     * Bit mask of SHOW_FLAG_BEGIN and SHOW_FLAG_END, taken from setPoints. It decides which
     * selection handles drawHand paints.
     */
    private int mShowFlag;

    /**
     * Reused for every setPoints call. The same instance is posted to the handler, so the next
     * call overwrites the coordinates the receiver sees.
     */
    private TwoPointF mTwoPointF;
    private PointF mTouchPointF; // 拖动点的坐标
    private MarkLineInfo mLineInfo;
    private Picture mPicture;

    /**
     * Stays null until setHighlightTurnPagePoints runs. The turn-page drawing methods test it
     * before touching the area rectangles.
     */
    private TwoPointF mTurnPagePoints;
    private RectF mTurnPageAreaPrev;
    private RectF mTurnPageAreaNext;
    private RectF mTurnPageAreaAnim;
    /**
     * One tenth of the display width in pixels. Half of it is taken with integer division when
     * sizing the turn-page areas.
     */
    private int mTurnPageAreaWidth;

    // 当前宽高
    private int mCurrentWidth;
    private int mCurrentHeight;
    private boolean mIsVertical; // 是否是竖排
    private boolean mBookMarkAniming; // 书签动画状态
    private Path mHighlightDashpath;

    private int mRoundSearchKeyWords;
    private int mActionColor; // Action触发区域的颜色
    private int dip2, dip50, dip30, dip20, dip10; // dip值
    private TextPaint textPaint; // 图片索引画笔
    private int sp12; // 当篇索引字体大小
    private int triggerLength; // Action触发区域长度
    private SelectMode mSelectMode; // 当前的选择模式
    private LayoutCore mCore;
    private Handler mHandler;
    private boolean mIsVerticalLayout; // 是否是竖版
    private Paint mNightPaint;
    private IdeaPageListener mInsertAdListener;

    public void setInsertAdListener(IdeaPageListener listener) {
        mInsertAdListener = listener;
    }

    public void setCore(LayoutCore core) {
        mCore = core;
    }

    public void setBookMarks(List<BookMark> bookMarks) {
        mBookMarks = bookMarks;
    }

    public List<BookMark> getBookMarks() {
        return mBookMarks;
    }

    public void setBookMarkAniming(boolean ani) {
        mBookMarkAniming = ani;
    }

    public boolean getBookMarkAniming() {
        return mBookMarkAniming;
    }

    public void setNightMode(boolean isNight) {
        mIsNightMode = isNight;
    }

    @Override
    public Picture getPicture() {
        return mPicture;
    }

    @Override
    public void drawPageBegin() {
    }

    @Override
    public void drawPageEnd() {
    }

    public void clearPicture() {
        // Recording a 0x0 picture with nothing drawn replaces any earlier content, so drawPicture
        // then draws nothing.
        mPicture.beginRecording(0, 0);
        mPicture.endRecording();
    }

    public TwoPointF getTwoPointF() {
        return mTwoPointF;
    }

    public PointF getTouchPointF() {
        return mTouchPointF;
    }

    public RectF getTurnPageAreaPrev() {
        return mTurnPageAreaPrev;
    }

    public RectF getTurnPageAreaNext() {
        return mTurnPageAreaNext;
    }

    @Override
    public void setDrawVisibility(boolean visibility) {
        // Visibility is carried in arg1 as 1 or 0 for the handler to read. This and the other
        // posting methods dereference mHandler, so they must not run after recycle.
        Message msg = new Message();
        msg.what = 7009;
        msg.arg1 = visibility ? 1 : 0;
        mHandler.sendMessage(msg);
    }

    @Override
    public void setPoints(PointF touch, MarkLineInfo markLineInfo, int showMask) {

        mTouchPointF = touch;
        mLineInfo = markLineInfo;
        // Vertical layout anchors the handles at the top-right of the first mark and the
        // bottom-left of the last mark. Horizontal layout uses the top-left and bottom-right
        // corners instead.
        if (mLineInfo.isVerticalLayout) {
            // V
            mTwoPointF.mPoint1.x = mLineInfo.topMarkRect.right;
            mTwoPointF.mPoint1.y = mLineInfo.topMarkRect.top;
            mTwoPointF.mPoint2.x = mLineInfo.bottomMarkRect.left;
            mTwoPointF.mPoint2.y = mLineInfo.bottomMarkRect.bottom;
        } else {
            // H
            mTwoPointF.mPoint1.x = mLineInfo.topMarkRect.left;
            mTwoPointF.mPoint1.y = mLineInfo.topMarkRect.top;
            mTwoPointF.mPoint2.x = mLineInfo.bottomMarkRect.right;
            mTwoPointF.mPoint2.y = mLineInfo.bottomMarkRect.bottom;
        }

        // Stored before posting so that drawHand, when the handler triggers a redraw, reads the
        // same mask and layout direction that were sent.
        mShowFlag = showMask;
        mIsVerticalLayout = markLineInfo.isVerticalLayout;
        Message msg = mHandler.obtainMessage();
        msg.what = 7007;
        msg.obj = mTwoPointF;
        msg.arg1 = showMask;
        mHandler.sendMessage(msg);
    }

    @Override
    public void setHighlightTurnPagePoints(float x1, float y1, float x2, float y2) {
        mTurnPagePoints = new TwoPointF();
        mTurnPagePoints.mPoint1.x = x1;
        mTurnPagePoints.mPoint1.y = y1;
        mTurnPagePoints.mPoint2.x = x2;
        mTurnPagePoints.mPoint2.y = y2;

        // In horizontal layout the previous-page area runs from the origin to half an area width
        // past point 1. The next-page area starts half a width before point 2 and extends two
        // widths past it. Example: a 1080 px display gives a width of 108, and x1=100, y1=200
        // gives a previous area of (0,0,154,254).
        if (!ConfigMgr.getInstance().getReadConfig().mIsVLayout) {
            mTurnPageAreaPrev = new RectF(0, 0,
                    x1 + mTurnPageAreaWidth / 2, y1 + mTurnPageAreaWidth / 2);
            mTurnPageAreaNext = new RectF(x2 - mTurnPageAreaWidth / 2, y2 - mTurnPageAreaWidth / 2,
                    x2 + mTurnPageAreaWidth * 2, y2 + mTurnPageAreaWidth * 2);
        } else {
            // In vertical layout the previous area is a strip half a width wide, lying left of x1.
            // The next area is a strip half a width wide, lying right of x2 and reaching two
            // widths below y2.
            mTurnPageAreaPrev = new RectF(x1 - mTurnPageAreaWidth / 2, 0,
                    x1, y1 + mTurnPageAreaWidth / 2);
            mTurnPageAreaNext = new RectF(x2, y2 - mTurnPageAreaWidth / 2,
                    x2 + mTurnPageAreaWidth / 2, y2 + mTurnPageAreaWidth * 2);
        }
    }

    @Override
    public void showHighLightView() {
        // Each time the view is shown again it returns to the line-ends mode, whatever mode was
        // set before.
        mSelectMode = SelectMode.line;
        mHandler.sendEmptyMessage(8000);
    }

    @Override
    public void hideHighLightView() {
        mHandler.sendEmptyMessage(8001);
    }

    @Override
    public void requestRefreshView() {
        mHandler.sendEmptyMessage(7008);
    }

    /**
     * Static, so it may run before any instance exists. The null checks in the helpers cover
     * paints that have not been built yet. The value is also copied into JNIPaintInfobar so that
     * its drawing uses the same lightness.
     */
    public static void setColorLightPercent(float percent) {
        mColorLightPercent = percent;
        JNIPaintInfobar.mColorLightPercent = percent;

        // A positive percent relights each select paint from its current colour. Zero or below
        // resets both paints to mSelectColor. The dash paint is reset only when the solid select
        // paint exists.
        if (percent > 0) {
            setPaintColorByLight(mPaintHighlightSelect, percent);
            setPaintColorByLight(mPaintHighlightDashSelect, percent);
        } else {
            if (mPaintHighlightSelect != null) {
                mPaintHighlightSelect.setColor(mSelectColor);
                if (null != mPaintHighlightDashSelect) {
                    mPaintHighlightDashSelect.setColor(mSelectColor);
                }
            }
        }

    }

    /**
     * All sizes are computed once here from dip and sp values. The static paints are recreated,
     * which replaces the paints used by any earlier instance.
     */
    public HighLighter(Handler handler) {
        dip2 = Util.dipToPixel(APP.getAppContext(), 2);
        dip50 = Util.dipToPixel(APP.getAppContext(), 50);
        dip30 = Util.dipToPixel(APP.getAppContext(), 30);
        dip20 = Util.dipToPixel(APP.getAppContext(), 20);
        dip10 = Util.dipToPixel(APP.getAppContext(), 10);
        sp12 = Util.sp2px(APP.getAppContext(), 12f);
        triggerLength = Util.dipToPixel(APP.getAppContext(), 15);
        mSelectMode = SelectMode.line;
        mBookMarks = new ArrayList<BookMark>();
        chapters = new HashMap<Integer, TreeSet<Integer>>();
        textPaint = new TextPaint();

        int highlightLineWidth = Util.dipToPixel2(APP.getAppContext(), HIGHLIGHT_MARKLINE_WIDTH);
        mRadius = Util.dipToPixel2(APP.getAppContext(), RADIUS);

        mPaintHighlight = new Paint();
        mPaintHighlight.setColor(HIGHLIGHT_COLOR);

        mPaintSearchKeyWords = new Paint();
        mPaintSearchKeyWords.setColor(SEARCH_KEYWORDS_COLOR);

        mPaintHighlightRemark = new Paint();
        mPaintHighlightRemark.setColor(HIGHLIGHT_MARKLINE_COLOR);
        mPaintHighlightRemark.setStrokeWidth(highlightLineWidth);

        // Dashes of 5 dip drawn and 5 dip gaps, with a phase of 1.
        float dashPath1 = Util.dipToPixel(APP.getAppContext(), 5);
        float dashPath2 = Util.dipToPixel(APP.getAppContext(), 5);
        DashPathEffect pathEffcet = new DashPathEffect(new float[]{
                dashPath1, dashPath2}, 1);

        mPaintHighlightSelect = new Paint();
        mPaintHighlightSelect.setStrokeWidth(highlightLineWidth);

        mPaintHighlightDashSelect = new Paint();
        mPaintHighlightDashSelect.setStrokeWidth(highlightLineWidth);
        mPaintHighlightDashSelect.setStyle(Paint.Style.STROKE);
        mPaintHighlightDashSelect.setPathEffect(pathEffcet);

        mHighlightDashpath = new Path();

        // The stored HighlightColor preference is used, or orange when none is stored.
        // setSelectColor applies it using whatever light percent is current at this point.
        final int selectColor = SPHelper.getInstance().getInt(
                "HighlightColor",
                LINE_COLOR_ORANGE);
        setSelectColor(selectColor);

        // One tenth of the display width is the base size of the turn-page hit areas.
        mTurnPageAreaWidth = DeviceInfor.DisplayWidth() / 10;
        mRoundSearchKeyWords = Util.dipToPixel2(APP.getAppContext(), SEARCH_KEYWORDS_ROUND);

        mIdeaCountBgDrawable = new ShapeDrawable(new OvalShape());

        mIdeaCountBgRectF = new RectF();
        mIdeaCountTxtRectF = new RectF();

        mIdeaCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIdeaCountPaint.setTextSize(Util.sp2px(APP.getAppContext(), 8f));
        // Placeholder colour only. drawIdeaIcon recolours this paint for mark types 1 and -3
        // before drawing.
        mIdeaCountPaint.setColor(0x99FFFFFF);
        mIdeaCountPaint.setTextAlign(Paint.Align.CENTER);

        boolean isNight = ConfigMgr.getInstance().getReadConfig().isNightMode();
        setNightMode(isNight);

        mHandler = handler;

        mTwoPointF = new TwoPointF();
        mPicture = new Picture();
        mTouchPointF = new PointF();
        mTurnPageAreaAnim = new RectF();
        mIsVerticalLayout = false;
        mIsVertical = false;

        mNightPaint = new Paint();
        // Black at 60% alpha (153 of 255), laid over image borders in night mode by drawBorder.
        mNightPaint.setColor(Color.argb(Math.round(0.6f * 255), 0, 0, 0));
        mBookMarkBitmap = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.bookmark2);
        mBookMarkBitmapNight = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.bookmark2_night);
    }

    // 判断当前页是否有书签
    public boolean currPageIsHasBookMark() {
        String position;
        if (mBookMarks != null) {
            for (BookMark bookmark : mBookMarks) {
                position = bookmark.mPositon;
                if (mCore.isPositionInCurPage(position)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void drawDecorationAfterDrawPage(Canvas canvas) {
        // No bookmark icon is drawn while auto-scrolling, or when the effect mode is 3 and only
        // one page is shown.
        if (mCore.mIsAutoScrolling || (mCore.getcurrentEffectMode() == 3 && !mCore.isTwoPage())) {
            return;
        }

        if (mBookMarkAniming) {
            return;
        }

        if (currPageIsHasBookMark()) {
            // The icon is anchored to the top edge, 35.5 dip in from the right edge. The display
            // width stands in until setCurrentWidth has provided a positive width.
            canvas.drawBitmap(ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? mBookMarkBitmapNight : mBookMarkBitmap,
                    (mCurrentWidth > 0 ? mCurrentWidth : DeviceInfor.DisplayWidth(APP.getAppContext())) - Util.dipToPixel(APP.getAppContext(), 35.5f),
                    0, null);
        }
    }


    @Override
    public void correctMarkParargaphAttrBeforeDrawPage(int typeBeforeReflow, long markID, int chapterIndex, int paragraphIndex,
                                                       int sourceParagraphOffset) {
        // When the highlight is known, it gets a fresh IdeaBean2 filled with the reflowed location
        // and is then passed to removeHighLight and persisted through DBAdapter. Its colour also
        // becomes the colour for the next trigger badge.
        BookHighLight highLight = mIdeaDataManager.findHighLight(markID);
        if (highLight != null) {
            mActionColor = highLight.color;

            highLight.mIdea = new IdeaBean2();
            // Stored chapter ids are one-based, matching the chapterIndex + 1 used in every
            // IdeaManager lookup in this class.
            highLight.mIdea.chapterId = chapterIndex + 1;
            highLight.mIdea.paragraphId = paragraphIndex;
            highLight.mIdea.highlightId = highLight.id;
            highLight.mIdea.ideaType = 1;
            highLight.mIdea.paragraphOffset = sourceParagraphOffset;

            mIdeaDataManager.removeHighLight(highLight);
            DBAdapter.getInstance().updateHighLight(highLight);
        }
    }

    public static final int MARK_LINE_START = 0x01;
    public static final int MARK_LINE_MIDDLE = 0x02;
    public static final int MARK_LINE_END = 0x04;

    public static final int MARK_TYPE_SELECT = -1;
    public static final int BOUND_CAN_PINCH_IMG = 0x03;

    @Override
    public void drawBeforeRend(Canvas canvas, MarkRenderDrawParam param) {
        // Runs before the text is rendered, so these fills sit beneath the glyphs. Type -2 gets a
        // rounded rectangle with SEARCH_KEYWORDS_ROUND dip corners, type 2 gets a plain rectangle
        // in translucent HIGHLIGHT_COLOR, and all other types draw nothing.
        switch (param.markType) {
            case -2:
                canvas.drawRoundRect(new RectF(param.markRect), mRoundSearchKeyWords, mRoundSearchKeyWords, mPaintSearchKeyWords);
                break;
            case 2:
                canvas.drawRect(param.markRect, mPaintHighlight);
                break;
            default:
        }
    }

    @Override
    public void drawAfterRend(Canvas canvas, MarkRenderDrawParam param) {
        switch (param.markType) {
            case 0:
            case 1:
                // If no idea is found, the underline is still drawn, but with whatever colour the
                // remark paint kept from an earlier mark.
                BookHighLight highLight = mIdeaDataManager.findIdea(param.markId);
                if (highLight != null) {
                    mActionColor = highLight.color;
                    setPaintColorByLight(mPaintHighlightRemark, highLight.color, mColorLightPercent);
                }
                // 在原划线的位置重新绘制
                canvas.drawLine(param.markRect.left, param.lineRect.bottom, param.markRect.right, param.lineRect.bottom,
                        mPaintHighlightRemark);
                break;
            default:
        }
    }

    public void print() {
        // Walks each chapter key and joins that chapter's sorted paragraph indices into a new
        // comma-separated buffer. Each buffer goes out of scope when the loop moves on.
        Iterator iterator = chapters.keySet().iterator();
        int chapterIndex;
        StringBuffer sb;
        while (iterator.hasNext()) {
            sb = new StringBuffer();
            chapterIndex = (Integer) iterator.next();
            Iterator paragraphIterator = chapters.get(chapterIndex).iterator();
            while (paragraphIterator.hasNext()) {
                sb.append(String.valueOf(paragraphIterator.next()));
                sb.append(",");
            }
        }
    }

    private List<BookMark> mBookMarks;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, TreeSet<Integer>> chapters;

    /**
     * 绘制行尾部的标志
     */
    @Override
    public RectF drawActionTrigger(Canvas canvas, MarkRenderDrawParam param) {
        // 判断该线头是否是一个行尾
        if ((param.lineState & MARK_LINE_END) == 0) {
            return null;
        }

        // 判断是否是合法的类型
        if (param.markType != 1) {
            return null;
        }

        BookHighLight highLight = mIdeaDataManager.findIdea(param.markId);
        if (highLight == null) {
            return null;
        }

        mActionColor = highLight.color;

        // Ideas are counted for the paragraph together with this highlight. A count of zero or
        // less draws nothing and returns null.
        int count = mIdeaDataManager.countIdeas(param.chapterIndex + 1, param.paragraphID, highLight);
        if (count <= 0) {
            return null;
        }

        // The trigger is a triggerLength square centred on the mark's right end at the line's
        // bottom edge. Example: 15 dip at density 2 gives 30 px, so the square spans 15 px either
        // side.
        RectF rectF = new RectF(param.markRect.right - triggerLength / 2,
                param.lineRect.bottom - triggerLength / 2,
                param.markRect.right + triggerLength / 2,
                param.lineRect.bottom + triggerLength / 2);

        drawIdeaIcon(canvas, param.markType, param.markId, param.chapterIndex, param.paragraphID, param.paragraphSrcOffset, rectF, count);
        // drawIdeaIcon may shift this same object inward from the right edge, so the caller
        // receives the rectangle actually drawn.
        return rectF;
    }

    /**
     * 绘制段落标志
     */
    @Override
    public RectF drawParagraphTrigger(Canvas canvas, MarkRenderDrawParam param) {
        // 过滤掉和划线进行关联的触点绘制
        if (param.markType == -3 && mIdeaDataManager.hasIdea(param.chapterIndex + 1, param.paragraphID)) {
            return null;
        }

        // A null highlight asks for the paragraph's ideas that are not restricted to a single
        // highlight. The rectangle sizing and the null return on a zero count match
        // drawActionTrigger.
        int count = mIdeaDataManager.countIdeas(param.chapterIndex + 1, param.paragraphID, null);
        if (count <= 0) {
            return null;
        }

        RectF rectF = new RectF(param.markRect.right - triggerLength / 2,
                param.lineRect.bottom - triggerLength / 2,
                param.markRect.right + triggerLength / 2,
                param.lineRect.bottom + triggerLength / 2);

        drawIdeaIcon(canvas, param.markType, param.markId, param.chapterIndex, param.paragraphID, param.paragraphSrcOffset, rectF, count);
        return rectF;
    }

    private ShapeDrawable mIdeaCountBgDrawable;
    private RectF mIdeaCountBgRectF;
    private RectF mIdeaCountTxtRectF;
    private String mIdeaCountStr;
    private static Paint mIdeaCountPaint;

    private void drawIdeaIcon(Canvas canvas, int markType, long markID, int chapterIndex, int paragraphIndex,
                              int sourceParagraphOffset, RectF positionRect, int count) {


        // mActionColor is whatever the last lookup set. Any value other than the four line colours
        // falls back to orange, so the badge always uses a known palette colour.
        switch (mActionColor) {
            case LINE_COLOR_ORANGE:
            case LINE_COLOR_GREEN:
            case LINE_COLOR_BLUE:
            case LINE_COLOR_PURPLE:
                break;
            default:
                mActionColor = LINE_COLOR_ORANGE;
                break;
        }
        if (count > 0) {
            LOG.I(TAG, "drawActionTrigger count:" + count +
                    " markType:" + markType +
                    " mIsNightMode:" + mIsNightMode +
                    " mActionColor:" + mActionColor +
                    " LINE_COLOR_ORANGE:" + LINE_COLOR_ORANGE +
                    " mIsVertical:" + mIsVertical +
                    " mIsVerticalLayout:" + mIsVerticalLayout);

            // Type 1 fills the badge with the relit highlight colour and uses white text at 60% or
            // 40% alpha. Type -3 uses a 20% black or white fill and contrasting text. Other types
            // keep the paint colours from the previous call.
            if (markType == 1) {
                mIdeaCountBgDrawable.getPaint().setColor(changeColorByLight(mActionColor, mColorLightPercent));
                mIdeaCountPaint.setColor(getPercentColor(0xFFFFFFFF, mColorLightPercent == 0 ? 0.6f : 0.4f));
            } else if (markType == -3) {
                mIdeaCountBgDrawable.getPaint().setColor(mColorLightPercent == 0 ? getPercentColor(0xFF000000, 0.2f) :
                        getPercentColor(0xFFFFFFFF, 0.2f));
                mIdeaCountPaint.setColor(mColorLightPercent == 0 ? getPercentColor(0xFFFFFFFF, 0.6f) :
                        getPercentColor(0xFF000000, 0.4f));
            }

            // A badge straddling the right edge of the page width, or the page height when
            // vertical, is pulled fully inside with a dip2 margin. Example: width 1080, dip2=4 and
            // a rect of 1060..1090 becomes 1046..1076. A rect lying wholly beyond the edge is left
            // as it is.
            if (!mIsVertical) {
                int tempWidth = mCurrentWidth;
                if ((int) positionRect.left < tempWidth && (int) positionRect.right > tempWidth - dip2) {
                    positionRect.left = tempWidth - positionRect.width() - dip2;
                    positionRect.right = tempWidth - dip2;
                }
            } else {
                int tempWidth = mCurrentHeight;
                if ((int) positionRect.left < tempWidth && (int) positionRect.right > tempWidth - dip2) {
                    positionRect.left = tempWidth - positionRect.width() - dip2;
                    positionRect.right = tempWidth - dip2;
                }
            }

            mIdeaCountBgRectF.set(positionRect.left, positionRect.top, positionRect.right, positionRect.bottom);
            // dr is half the inner height after a dip2 inset top and bottom, and the text rect
            // widens by dr/2 on each side to form a pill. Example: a 30 px rect with dip2=4 gives
            // dr=11, off=5.5 and a 41x22 pill with 11 px end radii.
            float dr = (positionRect.bottom - positionRect.top - dip2 * 2) / 2.0f;
            float off = dr / 2;
            mIdeaCountTxtRectF.set(positionRect.left - off, positionRect.top + dip2, positionRect.right + off, positionRect.bottom - dip2);

            canvas.drawRoundRect(mIdeaCountTxtRectF, dr, dr, mIdeaCountBgDrawable.getPaint());

            // The baseline is derived from the badge's vertical extent minus the font's top and
            // bottom metrics and dr, halved, then lowered by dip2 when drawn.
            float doffset = (mIdeaCountBgRectF.bottom + mIdeaCountBgRectF.top
                    - mIdeaCountPaint.getFontMetricsInt().bottom - mIdeaCountPaint.getFontMetricsInt().top - dr) / 2;
            // Counts above 99 are capped as "99+" so the text fits the pill.
            mIdeaCountStr = count > 99 ? "99+" : String.valueOf(count);
            canvas.drawText(mIdeaCountStr, mIdeaCountBgRectF.centerX(), doffset + dip2, mIdeaCountPaint);
        }
    }

    public void setIsVertical(boolean isVertical) {
        mIsVertical = isVertical;
    }

    /**
     * Width and height are stored separately so the edge clamping in drawIdeaIcon can use the
     * height as the limit in vertical mode.
     */
    public void setCurrentWidth(int curWidth, int curHeight) {
        mCurrentWidth = curWidth;
        mCurrentHeight = curHeight;
    }

    /**
     * Keeps the RGB channels and scales only the alpha. Example: white at 0.6 gives alpha
     * (int)(0.6*255)=153.
     */
    private int getPercentColor(int color, float percent) {
        return Color.argb((int) (percent * (float) Color.alpha(color)),
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }

    @Override
    public void drawActiveImageEffect(Canvas canvas, RectF imgRectF) {
        if (canvas == null)
            return;
        if (imgRectF == null)
            return;
        // With a listener present, the rect is moved by the canvas's translation, found by mapping
        // the origin through the canvas matrix. Its width and height are kept unscaled, and it is
        // changed in place before being handed to setBounds. Without a listener, only the border
        // is drawn.
        if (mInsertAdListener != null) {
            float[] matrix = {0, 0};
            canvas.getMatrix().mapPoints(matrix);
            float iconWidth = imgRectF.width();
            float iconHeight = imgRectF.height();
            imgRectF.left = imgRectF.left + matrix[0];
            imgRectF.top = imgRectF.top + matrix[1];
            imgRectF.right = imgRectF.left + iconWidth;
            imgRectF.bottom = imgRectF.top + iconHeight;
            mInsertAdListener.setBounds(imgRectF);
        } else {
            drawBorder(canvas, imgRectF);
        }
    }

    public void drawBorder(Canvas canvas, RectF imgRectF) {
        if (canvas == null)
            return;
        if (imgRectF == null)
            return;
        Bitmap pinchBitmap = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.video_in_book_board);
        // The nine-patch border is stretched over the image rect grown by 3 px on every side. In
        // night mode it is then dimmed with mNightPaint.
        NinePatch pinchPatch = new NinePatch(pinchBitmap, pinchBitmap.getNinePatchChunk(), null);
        Rect pinchRect = new Rect((int) imgRectF.left - 3, (int) imgRectF.top - 3,
                (int) imgRectF.right + 3, (int) imgRectF.bottom + 3);
        pinchPatch.draw(canvas, pinchRect);

        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            canvas.drawRect(pinchRect, mNightPaint);
        }
    }


    @Override
    public void drawGalleryImageEffect(Canvas canvas, RectF imgRectF, int imgIndex, int imgTotal) {
        // textPaint is shared and recoloured on each call. The translucent badge is 40 dip wide
        // and 20 dip tall, inset 10 dip from the image's bottom-left, so its centre sits 30 dip
        // right and 20 dip up.
        textPaint.setAntiAlias(true);
        textPaint.setColor(0x55000000);
        RectF rectF = new RectF(imgRectF.left + dip10, imgRectF.bottom - dip30, imgRectF.left + dip50, imgRectF.bottom - dip10);
        canvas.drawRoundRect(rectF, dip10, dip10, textPaint);

        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(sp12);
        // The index shown is one-based: imgIndex 0 of 5 reads "1 / 5".
        String content = (imgIndex + 1) + " / " + imgTotal;
        float[] widths = new float[content.length()];
        textPaint.getTextWidths(content, widths);
        float textWidth = 0;
        for (float width : widths) {
            textWidth += width;
        }
        // The text is centred on the badge centre, using the summed glyph widths horizontally and
        // ascent plus descent vertically. The baseline then drops by abs(ascent) from the box top.
        float textHeight = Math.abs(textPaint.ascent()) + textPaint.descent();
        // 需要加上绘制字符基线到字符上边的距离(约为abs(ascend))
        canvas.drawText(content, imgRectF.left + dip30 - textWidth / 2,
                imgRectF.bottom - dip20 - textHeight / 2 + Math.abs(textPaint.ascent()),
                textPaint);
    }

    @Override
    public void drawSelectRend(Canvas canvas, RectF markRect, RectF lineRect, int typeBeforeReflow) {
        // Line mode underlines the selected run at the line bottom with the select colour. Rect
        // mode fills it with the translucent highlight paint.
        if (null == mSelectMode) {
            return;
        }

        switch (mSelectMode) {
            case line:
                canvas.drawLine(markRect.left, lineRect.bottom, markRect.right, lineRect.bottom,
                        mPaintHighlightSelect);
                break;
            case rect:
                canvas.drawRect(markRect, mPaintHighlight);
                break;
            default:
        }
    }


    /**
     * Reads mLineInfo, so setPoints must have run first. In rect mode each handle is a circle
     * beside the mark's corner, offset one radius horizontally, plus a stroke along that mark's
     * top or bottom edge. In line mode only circles are drawn at the line rects' left edges.
     */
    public void drawHandVertical(Canvas canvas) {
        boolean beginDraw = (mShowFlag & SHOW_FLAG_BEGIN) == SHOW_FLAG_BEGIN;
        boolean endDraw = (mShowFlag & SHOW_FLAG_END) == SHOW_FLAG_END;

        if (mSelectMode == SelectMode.rect) {
            if (beginDraw) {
                // x, y是圆心
                canvas.drawCircle(mLineInfo.topMarkRect.right + mRadius, mLineInfo.topMarkRect.top, mRadius,
                        mPaintHighlightSelect);
                canvas.drawLine(mLineInfo.topMarkRect.right, mLineInfo.topMarkRect.top, mLineInfo.topMarkRect.left,
                        mLineInfo.topMarkRect.top, mPaintHighlightSelect);
            }
            if (endDraw) {
                canvas.drawCircle(mLineInfo.bottomMarkRect.left - mRadius, mLineInfo.bottomMarkRect.bottom, mRadius,
                        mPaintHighlightSelect);
                canvas.drawLine(mLineInfo.bottomMarkRect.left, mLineInfo.bottomMarkRect.bottom,
                        mLineInfo.bottomMarkRect.right, mLineInfo.bottomMarkRect.bottom, mPaintHighlightSelect);
            }
        } else {
            if (beginDraw) {
                canvas.drawCircle(mLineInfo.topLineRect.left,
                        mLineInfo.topMarkRect.top, mRadius,
                        mPaintHighlightSelect);
            }
            if (endDraw) {
                canvas.drawCircle(mLineInfo.bottomLineRect.left,
                        mLineInfo.bottomMarkRect.bottom, mRadius,
                        mPaintHighlightSelect);
            }
        }
    }

    public void drawHand(Canvas canvas) {
        // Vertical layout is delegated entirely. In horizontal rect mode the circles sit one
        // radius above the start corner and one radius below the end corner, each with a stroke
        // down the mark's side. Line mode puts dots at the line bottoms.
        if (mIsVerticalLayout) {
            drawHandVertical(canvas);
            return;
        }
        boolean beginDraw = (mShowFlag & SHOW_FLAG_BEGIN) == SHOW_FLAG_BEGIN;
        boolean endDraw = (mShowFlag & SHOW_FLAG_END) == SHOW_FLAG_END;

        if (mSelectMode == SelectMode.rect) {
            if (beginDraw) {
                canvas.drawCircle(mLineInfo.topMarkRect.left, mLineInfo.topMarkRect.top - mRadius, mRadius,
                        mPaintHighlightSelect);
                canvas.drawLine(mLineInfo.topMarkRect.left, mLineInfo.topMarkRect.top, mLineInfo.topMarkRect.left,
                        mLineInfo.topMarkRect.bottom, mPaintHighlightSelect);
            }
            if (endDraw) {
                canvas.drawCircle(mLineInfo.bottomMarkRect.right, mLineInfo.bottomMarkRect.bottom + mRadius, mRadius,
                        mPaintHighlightSelect);
                canvas.drawLine(mLineInfo.bottomMarkRect.right, mLineInfo.bottomMarkRect.bottom,
                        mLineInfo.bottomMarkRect.right, mLineInfo.bottomMarkRect.top, mPaintHighlightSelect);
            }
        } else {
            if (beginDraw) {
                canvas.drawCircle(mLineInfo.topMarkRect.left,
                        mLineInfo.topLineRect.bottom, mRadius,
                        mPaintHighlightSelect);
            }
            if (endDraw) {
                canvas.drawCircle(mLineInfo.bottomMarkRect.right,
                        mLineInfo.bottomLineRect.bottom, mRadius,
                        mPaintHighlightSelect);
            }
        }
    }

    public void drawPicture(Canvas canvas) {
        if (mPicture == null) {
            return;
        }
        // save and restore keep any state the picture changes from leaking onto the caller's
        // canvas.
        canvas.save();
        mPicture.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws both hit areas with a faint red fill. Nothing is drawn until
     * setHighlightTurnPagePoints has run.
     */
    public void drawTurnPageArea(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(0x11FF0000);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (mTurnPagePoints != null) {
            canvas.save();
            canvas.drawRect(mTurnPageAreaPrev, paint);
            canvas.restore();

            canvas.save();
            canvas.drawRect(mTurnPageAreaNext, paint);
            canvas.restore();
        }
    }

    public void drawTurnPageAreaAnim(Canvas canvas, boolean isPre, float percent) {
        Paint paint = new Paint();
        paint.setColor(0x1100FFFF);
        if (mTurnPagePoints == null) {
            return;
        }
        if (isPre) {
            mTurnPageAreaAnim.left = mTurnPageAreaPrev.left;
            mTurnPageAreaAnim.top = mTurnPageAreaPrev.top;
            // Only the right edge grows with percent, from the area's left edge: percent 0.5 on a
            // 0..154 area gives a right edge of 77. A percent of 1 fills the whole area.
            mTurnPageAreaAnim.right = (mTurnPageAreaPrev.right - mTurnPageAreaPrev.left) * percent + mTurnPageAreaPrev.left;
            mTurnPageAreaAnim.bottom = mTurnPageAreaPrev.bottom;
        } else {
            mTurnPageAreaAnim.left = mTurnPageAreaNext.left;
            mTurnPageAreaAnim.top = mTurnPageAreaNext.top;
            mTurnPageAreaAnim.right = (mTurnPageAreaNext.right - mTurnPageAreaNext.left) * percent + mTurnPageAreaNext.left;
            mTurnPageAreaAnim.bottom = mTurnPageAreaNext.bottom;
        }

        if (mTurnPagePoints != null) {
            canvas.save();
            canvas.drawRect(mTurnPageAreaAnim, paint);
            canvas.restore();
        }
    }

    public void recycle() {
        // Drops the handler reference. Posting methods must not be called afterwards.
        mHandler = null;
    }

    public SelectMode getSelectMode() {
        return mSelectMode;
    }

    public void setSelectMode(SelectMode selectMode) {
        mSelectMode = selectMode;
    }

    /**
     * The selection colour is set here and both select paints are recoloured at once, using the
     * current light percent.
     */
    public void setSelectColor(int color) {
        mSelectColor = color;
        setPaintColorByLight(mPaintHighlightSelect, mSelectColor, mColorLightPercent);
        setPaintColorByLight(mPaintHighlightDashSelect, mSelectColor, mColorLightPercent);
    }

    private static void setPaintColorByLight(Paint paint, float lightPercent) {
        if (paint == null) {
            return;
        }
        // The relit colour is derived from the paint's current colour, so the result depends on
        // what the paint held before the call.
        setPaintColorByLight(paint, paint.getColor(), lightPercent);
    }

    private static void setPaintColorByLight(Paint paint, int color, float lightPercent) {
        if (paint == null) {
            return;
        }
        paint.setColor(changeColorByLight(color, lightPercent));
    }

    private static void setDrawableColorByLight(GradientDrawable drawable, int color, float lightPercent) {
        // A positive percent applies the relit colour, otherwise the raw colour is used.
        if (lightPercent > 0) {
            drawable.setColor(changeColorByLight(color, lightPercent));
            return;
        }
        drawable.setColor(color);
    }

    private static int changeColorByLight(int color, float lightPercent) {
        // For a positive percent, the hue and saturation are kept and the lightness is replaced
        // with the stored static mColorLightPercent. The value is absolute, so applying it again
        // gives the same colour.
        if (lightPercent > 0) {
            float[] hsl = new float[3];
            Util.rgb2hsl(color, hsl);
            color = Util.hsl2rgb(hsl[0], hsl[1], mColorLightPercent);
        }
        return color;
    }

    /**
     * Source of highlight and idea lookups and counts. Every trigger and render callback that
     * looks up marks uses it, so it must be set before drawing.
     */
    private IdeaManager mIdeaDataManager;

    public void setIdeaManager(IdeaManager highLightDataManager) {
        mIdeaDataManager = highLightDataManager;
    }
}
