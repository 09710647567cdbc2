/*
 * Overlay view for text selection on the reading page. Touch down picks which selection handle was
 * hit, each move extends the selection through the core reader's highlight calls, and release
 * either reports the selection to the Handler or switches select mode. Drawing hands the picture,
 * handles and page-turn areas to the HighLighter and adds a magnifier near the finger. Holding a
 * finger in a page-turn area starts a HighlightRepeatTask loop that shares pageTurning,
 * turnFailed, turnNext and animStartTime with this view. In highlightFlags, bit 0x1 allows the
 * start handle and bit 0x2 the end handle; 0x3 means both and selects rectangle highlighting.
 */
package com.torbedor.iReader.read.HighLine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.HighLighter.SelectMode;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

public class ViewHighLight extends View {

    enum DragTarget {
        out, line, hand_top, hand_bottom,
    }

    /** 上一页/下一页 的触发区域 */
    private RectF                        nextPageArea, prevPageArea;
    /** 当前选择的区域，共两个点 */
    private TwoPointF                 selection;
    /** 拖动的手柄的位置信息 */
    private Rect                         handRect;
    /**
     * Hit box around the selection start, rebuilt on every touch down in hitTestHandle.
     */
    private RectF                        startHandRect;
    private RectF                        endHandRect;

    /**
     * Fixed end of the selection while a handle is dragged; hitTestHandle sets it to the end
     * opposite the touched handle.
     */
    private PointF                       handPoint;
    /** 触摸点 */
    private Point                        touchPoint;
    /** 放大镜的大小信息 */
    private int                          magnifierWidth, magnifierHeight;
    /** 渲染核心 */
    private core                  reader;
    /**
     * Source of the select mode, initial touch point and page-turn areas, and the drawer of the
     * picture, handles and areas.
     */
    private HighLighter                  highlighter;
    /** 拖动行为状态 */
    private DragTarget                   dragTarget;

    /** 当前选择的类型 */
    private int                          highlightFlags;
    /** 屏幕宽度 */
    private int                          viewWidth;
    /** 手柄纵向移动范围 */
    private int                          maxHandY, minHandY;
    /** 任务消息处理器 */
    private Handler                      handler;
    /** 放大镜 */
    private Bitmap                       magnifierBitmap;
    /** 选择的起始手柄图标 */
    private Bitmap                       copyIconUp;
    /** 选择的结束手柄图标 */
    private Bitmap                       copyIconDown;

    /**
     * Equals IMenu.MENU_HEAD_HEI when the system bar is shown, else 0; it is added to touchSlop
     * before a hand_bottom drag counts as started.
     */
    private int                          statusBarOffset;
    /** 是否执行拖动操作 */
    private boolean                      dragStarted;
    /** 正翻页 */
    boolean                              pageTurning;
    /** 锁定翻页 */
    private boolean                      pageTurnLocked;
    /** 翻页失败 */
    boolean                              turnFailed;
    /** 翻页方向 next or prev */
    boolean                              turnNext;
    /** 手柄展示 */
    private boolean                      handVisible;
    /** 区划选触发区域 */
    private boolean                      turnAreaVisible;
    /** 安装有词典插件 */
    private boolean                      dictPluginInstalled;
    /** 多指 */
    private boolean                      multiTouch;
    /** 是否活动 */
    private boolean                      active;
    /** 速度检测 */
    private VelocityTracker              velocityTracker;
    /** 画笔 */
    private Paint                        paint;
    /**
     * Used only to derive maxHandY.
     */
    private int                          viewHeight;
    /** view 最大速度 */
    private float                        maxFlingVelocity;
    /** view 最小速度 */
    private float                        minFlingVelocity;
    /** 连续区划选触发时间间隔 ms */
    private final int                    autoTurnDelay = 1500;
    /** 此刻动画的起始时间 */
    long                                 animStartTime;
    /** 系统选择 或 区划选判定 距离 */
    private int                          touchSlop;

    /**
     * highlighter must be assigned before initResources, which reads the touch point and page-turn
     * areas from it.
     */
    public ViewHighLight(Context context, Handler handler, HighLighter highlighter, core reader,
            boolean lockPage, int width, int height) {
        super(context);
        this.reader = reader;
        this.handler = handler;
        this.highlighter = highlighter;
        this.initResources(context);
        this.viewWidth = width;
        this.viewHeight = height;
        // Keeps the finger range one handle height from each edge, e.g. height 1280 and icon
        // height 60 give 60 to 1220.
        this.maxHandY = this.viewHeight - this.handRect.height();
        this.minHandY = this.handRect.height();
        statusBarOffset = ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar ? IMenu.MENU_HEAD_HEI
                : 0;
    }

    public ViewHighLight(Context context, AttributeSet attr) {
        super(context, attr);
        this.initResources(context);
    }

    public ViewHighLight(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        this.initResources(context);
    }

    public boolean isActive() {
        return active;
    }

    private void initResources(Context context) {
        dragTarget = DragTarget.line;
        touchPoint = new Point();
        handPoint = new PointF();
        magnifierBitmap = VolleyLoader.getInstance().get(getContext(),
                R.drawable.magnifier_plus);
        copyIconUp = VolleyLoader.getInstance().get(getContext(),
                R.drawable.copy_icon_up);
        copyIconDown = VolleyLoader.getInstance().get(getContext(),
                R.drawable.copy_icon_down);
        // Its right and bottom equal the icon width and height and are used as half-extents for
        // the handle hit boxes and as vertical offsets.
        handRect = new Rect(0, 0, copyIconUp.getWidth(), copyIconUp.getHeight());
        startHandRect = new RectF();
        endHandRect = new RectF();
        magnifierWidth = Util.dipToPixel(context, 120);
        touchSlop = Util.dipToPixel(context, 10);
        // Twice the height minus half of it, i.e. 1.5 times the bitmap height: 80 gives 160 - 40 =
        // 120.
        magnifierHeight = (magnifierBitmap.getHeight() << 1)
                - (magnifierBitmap.getHeight() >> 1);

        active = true;
        // Starting from the highlighter's recorded touch lets the magnifier appear before any
        // move.
        touchPoint.x = (int) highlighter.getTouchPointF().x;
        touchPoint.y = (int) highlighter.getTouchPointF().y;
        nextPageArea = highlighter.getTurnPageAreaNext();
        prevPageArea = highlighter.getTurnPageAreaPrev();

        // Both handles allowed, so highlightSelection uses the rectangle call until showSelection
        // changes it.
        highlightFlags = 0x03;
        LOG.E("LOG", "AreaNext:" + nextPageArea + ",AreaPrev:"
                + prevPageArea);
        Util.closeHardwareAccelerated(this);

        paint = new Paint();
        // Translucent green used for the page-turn progress bar in the magnifier.
        paint.setColor(0x2200FF00);
        ViewConfiguration vc = ViewConfiguration.get(context);
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();

        // Either dictionary plugin counts; the flag chooses point or section highlighting and
        // delays hand_bottom highlighting until a drag starts.
        dictPluginInstalled = (PluginFactory.createPlugin("plugin_dict2")
                .isInstall(0.0, false))
                || (PluginFactory.createPlugin("plugin_dict").isInstall(0.0, false));
    }

    /* TOUCH */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Obtained lazily on the first event and fed every event afterwards.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // Masking drops the pointer index bits so multi-touch actions match the plain constants.
        int action = (event.getAction() & MotionEvent.ACTION_MASK);
        int pointerCount = event.getPointerCount();
        int pointerId = event.getActionIndex();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Message 2003 is sent on every touch down before the hit test.
            handler.sendEmptyMessage(2003);
            dragTarget = hitTestHandle(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            touchPoint.x = x;
            // The magnifier point only follows y inside the handle range; the top handle shifts it
            // down by half an icon height and others shift it up, e.g. icon bottom 60 and y 500
            // give 530 or 470.
            if (y < maxHandY && y > minHandY) {
                // 当手柄处于顶部时尽量露出文字
                touchPoint.y = DragTarget.hand_top == dragTarget ? y
                        + (handRect.bottom >> 1) : y - (handRect.bottom >> 1);
            }

            // The selection uses the raw finger position, not the shifted magnifier point.
            updateSelection(x, y, dragTarget);
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            LOG.E("LOG", "ACTION_UP:" + pointerId);
            // A zero touch point is what makes drawMagnifier skip drawing.
            touchPoint.x = 0;
            touchPoint.y = 0;
            active = false;
            onTouchRelease();
            invalidate();
            if (pointerCount <= 1) {
                multiTouch = false;
                LOG.E("LOG", "not multiPointer");
            }
            turnAreaVisible = false;
            pageTurning = false;
            break;
        default:
            break;
        }
        // Returning true regardless of super keeps this view receiving the rest of the gesture.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Builds a fresh point pair from an anchor and the finger, highlights it, then checks the
     * page-turn areas on every call.
     */
    private void updateSelection(int x, int y, DragTarget target) {
        TwoPointF tp = new TwoPointF();
        SelectMode mode = highlighter.getSelectMode();
        switch (target) {
        case line:
            turnAreaVisible = true;
            tp.mPoint1 = handPoint;
            tp.mPoint2 = new PointF(x, y);
            // In rect mode retData is true, so the reader is asked to return data.
            highlightSelection(tp, mode == SelectMode.rect);
            break;
        case hand_top:
            turnAreaVisible = true;
            tp.mPoint1 = handPoint;
            tp.mPoint2 = new PointF(x, y);
            highlightSelection(tp, mode == SelectMode.rect);
            break;
        case hand_bottom:
            // hand_bottom needs a selection from showSelection; its anchor is the highlighter's
            // original touch point rather than handPoint.
            if (selection == null)
                break;
            tp.mPoint1 = highlighter.getTouchPointF();
            tp.mPoint2 = new PointF(x, y);
            // The first move farther than touchSlop plus statusBarOffset from the anchor starts
            // the drag, e.g. 30 px slop and offset 0 needs more than 30 px.
            if (!dragStarted && tp.getDistance() > touchSlop + statusBarOffset) {
                dragStarted = true;
                turnAreaVisible = true;
                highlightSelection(tp, false);
            } else {
                // 词典插件存在且未开始拖动时不处理
                if (!dictPluginInstalled || (dictPluginInstalled && dragStarted)) {
                    turnAreaVisible = true;
                    highlightSelection(tp, false);
                }
            }
            break;
        }

        checkTurnPageArea(x, y);
    }

    // when touch is release,does something
    private void onTouchRelease() {
        // With no highlighter it returns without clearing the turn flags.
        if (highlighter == null)
            return;

        SelectMode mode = highlighter.getSelectMode();
        // A touch that missed both handles sends message 2001 with the select mode ordinal in
        // arg1.
        if (dragTarget == DragTarget.out) {
            Message msg = null;
            msg = handler.obtainMessage();
            msg.what = 2001;
            msg.arg1 = mode.ordinal();
            handler.sendMessage(msg);
        } else {
            // A release without dragging in line mode switches to rect mode and highlights at the
            // original touch point before reporting.
            if (!dragStarted && mode == SelectMode.line) {
                // 未拖动时切换为区域选择
                PointF point = highlighter.getTouchPointF();
                highlighter.setSelectMode(SelectMode.rect);
                highlightAt(point.x, point.y);
                sendSelectionMessage();
            } else {
                if (mode == SelectMode.rect) {
                    sendSelectionMessage();
                    BEvent.event("ps_adjust_line");
                } else if (mode == SelectMode.line && !handVisible) {
                    // Logged only while handles are still hidden, i.e. before the first
                    // handle-mode release sets handVisible.
                    BEvent.event("ps_slide");
                }
            }

            handVisible = true;
        }
        pageTurning = false;
        turnFailed = false;
    }

    /* DRAW */

    @Override
    protected void onDraw(Canvas canvas) {
        // Both modes draw the same layers in order: picture, handles, magnifier, then page-turn
        // areas on top; any other mode draws nothing.
        SelectMode mode = highlighter.getSelectMode();
        super.onDraw(canvas);
        switch (mode) {
        case line:
            drawContent(canvas);
            drawHandles(canvas);
            drawMagnifier(canvas);
            drawTurnPageArea(canvas);
            break;
        case rect:
            drawContent(canvas);
            drawHandles(canvas);
            drawMagnifier(canvas);
            drawTurnPageArea(canvas);
            break;
        default:
            break;
        }
    }

    private void drawContent(Canvas canvas) {
        highlighter.drawPicture(canvas);
    }

    private void drawHandles(Canvas canvas) {
        if (!handVisible)
            return;
        highlighter.drawHand(canvas);
    }

    private void drawMagnifier(Canvas canvas) {
        // Skips while either coordinate is zero, as after release.
        if (touchPoint.x != 0 && touchPoint.y != 0) {
            if (dragTarget == DragTarget.out)
                return;
            // The box sits two magnifier heights above the finger; offset shifts the page so the
            // box shows the band from one magnifier height above to one icon height below the
            // finger, e.g. y 600, height 120, icon 60 gives box top 360 and page rows 540 to 660.
            int h = touchPoint.y - (magnifierHeight << 1);
            int w = touchPoint.x - (magnifierWidth >> 1);
            int offset = -(magnifierHeight + handRect.bottom);

            // Near the top the box moves below the finger; offset becomes positive so the same
            // page band is shown.
            if (h < 0) {
                // 上边沿 处理
                h = touchPoint.y + handRect.bottom;
                offset = magnifierHeight;
            }
            // Only the box is clamped horizontally; the page content is not shifted sideways, so
            // the box shows what lies under it.
            if (w < 0) {
                // 左右边沿 处理
                w = 0;
            } else if (w + magnifierWidth > viewWidth) {
                w = viewWidth - magnifierWidth;
            }
            canvas.save();
            // 绘制放大镜内容
            Rect destRect = new Rect(w, h, w + magnifierWidth, h
                    + magnifierHeight);
            canvas.clipRect(destRect);
            canvas.translate(0, offset);
            drawMagnifierContent(canvas);
            canvas.restore();

            canvas.save();
            // 绘制放大镜边框
            w = touchPoint.x - (magnifierWidth >> 1);
            if (w + magnifierWidth > viewWidth) {
                w = viewWidth - magnifierWidth;
            } else if (w < 0) {
                w = 0;
            }
            // 放大镜固定位置
            canvas.translate(w, h);

            Rect magnifierRect = new Rect(0, 0, magnifierWidth, magnifierHeight);
            NinePatch patch = new NinePatch(magnifierBitmap,
                    magnifierBitmap.getNinePatchChunk(), null);
            patch.draw(canvas, magnifierRect);

            // 连续区划选动画
            if (!pageTurnLocked && pageTurning) {
                long curr = System.currentTimeMillis();
                // Fraction of autoTurnDelay elapsed, capped at 1; after 750 ms the bar fills half
                // the magnifier width.
                float progress = (curr - animStartTime) / (float) autoTurnDelay;
                progress = progress > 1 ? 1 : progress;
                RectF progressRect = new RectF(0, 0, magnifierWidth
                        * progress, magnifierHeight);
                canvas.drawRoundRect(progressRect, 3, 3, paint);
            }
            canvas.restore();
        }
    }

    private void drawTurnPageArea(Canvas canvas) {
        if (!turnAreaVisible)
            return;

        highlighter.drawTurnPageArea(canvas);
    }

    /**
     * Stores the caller's point objects themselves and replaces highlightFlags, which changes
     * hittable handles and the highlight call used.
     */
    public void showSelection(TwoPointF select, int style) {
        selection = new TwoPointF();
        PointF pnt1 = select.mPoint1;
        PointF pnt2 = select.mPoint2;
        selection.mPoint1 = pnt1;
        selection.mPoint2 = pnt2;
        highlightFlags = style;
        LOG.E("LOG", "showFlag:" + style);
        invalidate();
    }

    private void drawMagnifierContent(Canvas canvas) {
        // Background, then text, each skipped if null or recycled, then the highlight picture, all
        // at the page origin so the magnifier's translate lines them up.
        Bitmap b = reader.getBgBitmap();
        Bitmap t = reader.getFontBitmap();
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, 0, 0, null);
        }
        if (t != null && !t.isRecycled()) {
            canvas.drawBitmap(t, 0, 0, null);
        }
        highlighter.getPicture().draw(canvas);
    }

    /**
     * Each hit box spans plus or minus the icon width and height around a selection end; a flag
     * bit must also allow that handle, and a missing selection gives out.
     */
    private DragTarget hitTestHandle(int x, int y) {
        if (selection != null) {
            startHandRect.left = selection.mPoint1.x - handRect.right;
            startHandRect.right = selection.mPoint1.x + handRect.right;
            startHandRect.top = selection.mPoint1.y - handRect.bottom;
            startHandRect.bottom = selection.mPoint1.y + handRect.bottom;

            endHandRect.left = selection.mPoint2.x - handRect.right;
            endHandRect.right = selection.mPoint2.x + handRect.right;
            endHandRect.top = selection.mPoint2.y - handRect.bottom;
            endHandRect.bottom = selection.mPoint2.y + handRect.bottom;
            boolean isStart = false;
            boolean isEnd = false;
            if (startHandRect.contains(x, y)
                    && (highlightFlags & 0x1) == 0x1) {
                isStart = true;
            }
            if (endHandRect.contains(x, y)
                    && (highlightFlags & 0x2) == 0x2) {
                isEnd = true;
            }
            // When both boxes contain the finger, the farther end becomes the anchor: 10 px from
            // the start and 40 px from the end drags the start, returning hand_top.
            if (isStart && isEnd) {
                // 根据距离判断两个手柄位置，确定选择手柄
                if (TwoPointF.getDistanceOf(x, y,
                        selection.mPoint1.x, selection.mPoint1.y) > TwoPointF
                        .getDistanceOf(x, y, selection.mPoint2.x,
                                selection.mPoint2.y)) {
                    handPoint.set(selection.mPoint1.x, selection.mPoint1.y);
                    return DragTarget.hand_bottom;
                } else {
                    handPoint.set(selection.mPoint2.x, selection.mPoint2.y);
                    return DragTarget.hand_top;
                }
            } else if (isStart && !isEnd) {
                handPoint.set(selection.mPoint2.x, selection.mPoint2.y);
                return DragTarget.hand_top;
            } else if (!isStart && isEnd) {
                handPoint.set(selection.mPoint1.x, selection.mPoint1.y);
                return DragTarget.hand_bottom;
            }
        }
        return DragTarget.out;
    }

    private void highlightAt(float x, float y) {
        if (dictPluginInstalled == false) {
            // 插件不安装时
            highlightSection(x, y);
        } else {
            highlightPoint(x, y);
        }
    }

    /**
     * Pending 7007 messages are removed first; flags 0x1 or 0x2 extend to the finger point alone,
     * 0x3 spans both points, and any other value returns false.
     */
    private boolean highlightSelection(TwoPointF tp, boolean retData) {
        cancelPendingMessages();
        if (highlightFlags == 0x01 || highlightFlags == 0x02) {
            return reader
                    .highlightTo(tp.mPoint2.x, tp.mPoint2.y, retData);
        } else if (highlightFlags == 0x03) {
            return reader.highlightRect(tp.mPoint1.x,
                    tp.mPoint1.y, tp.mPoint2.x, tp.mPoint2.y,
                    retData);
        }
        return false;
    }

    private boolean highlightSection(float x, float y) {
        cancelPendingMessages();
        return reader.highlightSect(x, y);
    }

    private boolean highlightPoint(float x, float y) {
        cancelPendingMessages();
        return reader.highlightPoint(x, y);
    }

    boolean turnPageHighlight(boolean next, float x, float y) {
        cancelPendingMessages();
        SelectMode selectMode = highlighter.getSelectMode();
        boolean isLastPage;
        boolean isLimited;
        if (next) {
            // A forward turn is refused on the chapter's last page or when highlightFlags is
            // already 0x02, so forward turns cannot repeat until a backward turn resets the flags.
            isLastPage = !reader.hasNextPageThisChap();
            isLimited = highlightFlags == 0x02;
            if (!isLastPage && !isLimited) {
                // Setting the flag makes later moves use highlightTo on the new page.
                highlightFlags = 0x02;
                if (reader.onHighlightNextPage()) {
                    reader.highlightTo(x,
                            y, selectMode == SelectMode.rect);
                }
            }
        } else {
            isLastPage = !reader.hasPrevPageThisChap();
            isLimited = highlightFlags == 0x01;
            if (!isLastPage && !isLimited) {
                highlightFlags = 0x01;
                if (reader.onHighlightPrevPage()) {
                    reader.highlightTo(x, y,
                            selectMode == SelectMode.rect);
                }
            }
        }
        // Returns true when the turn was allowed, even if the reader's page change returned false.
        if (!isLastPage && !isLimited) {
            return true;
        }
        // Shows a toast and returns false, which makes HighlightRepeatTask set turnFailed and stop
        // rescheduling.
        APP.showToast("\u9009\u62e9\u5185\u5bb9\u8fbe\u5230\u9650\u5236");
        return false;
    }

    private void checkTurnPageArea(float x, float y) {
        // The previous-page area is tested first, so it wins where the areas overlap.
        if (prevPageArea != null && prevPageArea.contains(x, y) && !pageTurnLocked) {
            // The timer and loop start only on entering an area, so repeated moves inside it do
            // not start extra loops.
            if (!pageTurning) {
                animStartTime = System.currentTimeMillis();
                scheduleAutoTurn(x, y);
            }
            pageTurning = true;
            turnNext = false;
        } else if (nextPageArea != null && nextPageArea.contains(x, y) && !pageTurnLocked) {
            if (!pageTurning) {
                animStartTime = System.currentTimeMillis();
                scheduleAutoTurn(x, y);
            }
            pageTurning = true;
            turnNext = true;
        } else {
            // Leaving both areas clears the flags, which ends the loop on its next run.
            pageTurning = false;
            turnFailed = false;
        }
    }

    final void scheduleAutoTurn(float x, float y) {
        // Each task reposts itself, so the view redraws about every 10 ms while turning, animating
        // the progress bar.
        handler.postDelayed(new HighlightRepeatTask(this, x, y), 10);
    }

    private void sendSelectionMessage() {
        Message msg = null;
        msg = handler.obtainMessage();
        msg.what = 2000;
        // Sends message 2000 carrying the shown selection, or the highlighter's points when none
        // was shown; obj stays null if neither exists.
        if (selection != null) {
            msg.obj = selection;
        } else if (highlighter != null) {
            msg.obj = highlighter.getTwoPointF();
        }
        handler.sendMessage(msg);
    }

    private void cancelPendingMessages() {
        if (handler != null) {
            // Called before every highlight or page-turn request so queued 7007 messages do not
            // act on an outdated selection.
            handler.removeMessages(7007);
        }
    }

}
