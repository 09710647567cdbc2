/*
 * Frame layout that stacks a view pager under a page indicator and advances the pager on a timer.
 * Attributes, when given, set the indicator's layout, look and the slide interval before the
 * pager, indicator and handler are built from them. updateAdapter installs the pages and the
 * indicator's count, and page selections move the indicator. Scroll-state changes drive the
 * handler: dragging cancels the pending slide, and any other state schedules the next one. Each
 * slide wraps from the last page to the first and reschedules itself, so cycling goes on while the
 * pager exists and has an adapter.
 */
package com.wellatro.news.ui.widgets.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.IndicatorView;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

import java.lang.ref.WeakReference;

public class HorizontalCycleView extends YdFrameLayout {
    private int indicatorGravity = Gravity.BOTTOM;
    private Rect indicatorMargin = new Rect(0, 0, 0, 0);
    private int indicatorWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int indicatorHeight = DensityUtil.dp2px(8f);
    private int indicatorItemWidth = 5;
    private int indicatorItemHeight = 5;
    private int indicatorShape = 1;
    private int indicatorPadding = 6;
    private boolean indicatorAlignRight = true;
    /**
     * Read from the skin provider once, when the view is constructed.
     */
    private int indicatorLightColor = SkinLoaderProvider.getInstance().getSecondaryColor();
    /**
     * Used only when the view is built without attributes; the attribute path defaults to
     * R.color.half_alpha_white instead.
     */
    private int indicatorNormalColor = Color.WHITE;
    private int pagerTransitionInterval = 4500;

    private IndicatorView mIndicator;
    private YdViewPager mPager;
    private CycleSlideHandler mHandler;

    public HorizontalCycleView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public HorizontalCycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HorizontalCycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters: the attributes fill the fields the later steps read, and the pager must exist
     * before the handler that targets it. Adding the pager before the indicator draws the
     * indicator on top.
     */
    private void init(Context context, AttributeSet attrs) {
        initAttrs(context, attrs);
        initPager(context);
        initIndicator(context);
        initHandler();
        initOthers();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without attributes, the field initializers stand.
        if (null == attrs) {
            return;
        }
        TypedArray temp = context.obtainStyledAttributes(attrs, R.styleable.HorizontalCycleView);
        indicatorGravity = temp.getInteger(1, Gravity.BOTTOM);
        indicatorMargin.left = temp.getDimensionPixelOffset(8, 0);
        indicatorMargin.top = temp.getDimensionPixelOffset(10, 0);
        indicatorMargin.right = temp.getDimensionPixelOffset(9, 0);
        indicatorMargin.bottom = temp.getDimensionPixelOffset(7, 0);
        indicatorWidth = temp.getDimensionPixelOffset(13, ViewGroup.LayoutParams.MATCH_PARENT);
        indicatorHeight = temp.getDimensionPixelOffset(2, DensityUtil.dp2px(8f));
        // Item sizes, shape and padding are read as plain integers and passed to IndicatorView
        // unchanged.
        indicatorItemWidth = temp.getInteger(5, 5);
        indicatorItemHeight = temp.getInteger(3, 5);
        indicatorShape = temp.getInteger(4, 1);
        indicatorPadding = temp.getInteger(12, 6);
        indicatorAlignRight = temp.getBoolean(0, true);
        indicatorLightColor = temp.getColor(6, SkinLoaderProvider.getInstance().getSecondaryColor());
        indicatorNormalColor = temp.getColor(11, getResources().getColor(R.color.half_alpha_white));
        pagerTransitionInterval = temp.getInteger(14, 4500);
        temp.recycle();
    }

    private void initPager(Context context) {
        mPager = new YdViewPager(context);
        addView(mPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initIndicator(Context context) {
        mIndicator = new IndicatorView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(indicatorWidth, indicatorHeight);
        params.leftMargin = indicatorMargin.left;
        params.topMargin = indicatorMargin.top;
        params.rightMargin = indicatorMargin.right;
        params.bottomMargin = indicatorMargin.bottom;
        params.gravity = indicatorGravity;
        mIndicator.setSize(indicatorItemWidth, indicatorItemHeight);
        mIndicator.setShape(indicatorShape);
        mIndicator.setPadding(indicatorPadding);
        mIndicator.setAlignRight(indicatorAlignRight);
        mIndicator.setColors(indicatorLightColor, indicatorNormalColor);
        addView(mIndicator);
    }

    private void initHandler() {
        mHandler = new CycleSlideHandler(mPager);
        mHandler.setTransitionInterval(pagerTransitionInterval);
    }

    private void initOthers() {
        mPager.addOnPageChangeListener(mPageListener);
    }

    public void updateAdapter(PagerAdapter adapter) {
        // A null adapter is ignored, leaving the current pages. No slide is scheduled here; the
        // timer starts with the first page scroll-state change.
        if (null == adapter) {
            return;
        }
        mPager.setAdapter(adapter);
        mIndicator.setTotalCount(adapter.getCount());
    }

    public void setCurrentItem(int position) {
        mPager.setCurrentItem(position);
    }

    public void addOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        mPager.addOnPageChangeListener(listener);
    }

    public void removeOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        mPager.removeOnPageChangeListener(listener);
    }

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the indicator's highlight on the selected page, whether the user or the
            // handler changed it.
            mIndicator.setCurrentIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (null == mHandler) {
                return;
            }
            // A drag cancels the pending slide so the timer does not move the page under the
            // finger; idle or settling restarts a full interval.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mHandler.removeMessages(CycleSlideHandler.MSG_NEXT);
            } else {
                mHandler.autoSlide();
            }
        }
    };

    /**
     * Holds the pager only through a weak reference, so pending messages don't keep it alive; once
     * it is collected, rotateSlideView does nothing and the chain ends.
     */
    private static class CycleSlideHandler extends Handler {
        private static final int MSG_NEXT = 1;
        private static final long TRANSITION_INTERVAL = 4500;
        /**
         * Replaced in initHandler by the view's interval, which defaults to the same 4500 ms.
         */
        private long transitionInterval = TRANSITION_INTERVAL;
        private WeakReference<ViewPager> viewPagerWeakReference;

        CycleSlideHandler(ViewPager viewPager) {
            viewPagerWeakReference = new WeakReference<>(viewPager);
        }

        void setTransitionInterval(long interval) {
            this.transitionInterval = interval;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEXT) {
                rotateSlideView();
            }
        }

        private void rotateSlideView() {
            ViewPager viewPager = viewPagerWeakReference.get();
            if (viewPager != null) {
                // Without an adapter the chain stops, and it is not rescheduled until a
                // scroll-state change calls autoSlide again.
                if (viewPager.getAdapter() == null) {
                    return;
                }
                int currentPos = viewPager.getCurrentItem();
                // Wraps to the first page: with 3 pages, position 2 becomes 3, which is not below
                // 3, so it resets to 0.
                if (++currentPos >= viewPager.getAdapter().getCount()) {
                    currentPos = 0;
                }
                viewPager.setCurrentItem(currentPos, true);
                // Rescheduling here keeps the cycle going even when no scroll-state change follows
                // the move.
                autoSlide();
            }
        }

        void autoSlide() {
            // keep a single pending slide so repeated scroll-state callbacks don't stack messages
            removeMessages(MSG_NEXT);
            sendEmptyMessageDelayed(MSG_NEXT, transitionInterval);
        }
    }
}
