/*
 * Makes a ViewPager loop endlessly when its adapter is a CircularPagerAdapter by turning real
 * indices into positions in the middle of the virtual range and turning virtual positions back
 * into real ones. Current-item setters and getters, and every listener it wraps, work in real
 * indices; the virtual position is read only through super.getCurrentItem(). smoothScrollTo picks
 * a virtual target in the chosen direction so a wrap is a short animated step. With any other
 * adapter every method falls back to plain ViewPager behaviour.
 */
package com.wellatro.news.profile.viewholder.sticky.circular;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link CircularViewPager} with {@link CircularPagerAdapter} is boundless when UI shows.
 * <p>
 * {@link CircularViewPager} without {@link CircularPagerAdapter} is same with {@link ViewPager}.
 * <hr>
 * 在用户界面可以无限制滑动
 * <p>
 * 当不关联 {@link CircularPagerAdapter} 时，表现与 {@link ViewPager} 完全一致
 */
public class CircularViewPager extends ViewPager {
    /**
     * Maps each listener passed to addOnPageChangeListener to its wrapper, so
     * removeOnPageChangeListener can find the wrapper that was actually registered; created on
     * first use.
     */
    private Map<OnPageChangeListener, OnPageChangeListener> mOnPageChangeListenerMap;

    public CircularViewPager(Context context) {
        super(context);
    }

    public CircularViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The wrapper set here is not stored in the map.
     */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(new CircularOnPageChangeListener(listener));
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // Adding the same listener twice registers two wrappers, but the map keeps only the
        // newest, so a single remove takes off only that one.
        CircularOnPageChangeListener circularListener = new CircularOnPageChangeListener(listener);
        if (mOnPageChangeListenerMap == null) {
            mOnPageChangeListenerMap = new HashMap<>();
        }
        mOnPageChangeListenerMap.put(listener, circularListener);

        super.addOnPageChangeListener(circularListener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListenerMap == null || mOnPageChangeListenerMap.isEmpty()) {
            return;
        }

        // Removes the wrapper stored for this listener and drops it from the map.
        super.removeOnPageChangeListener(mOnPageChangeListenerMap.remove(listener));
    }

    @Override
    public void setCurrentItem(int item) {
        if (!(getAdapter() instanceof CircularPagerAdapter)) {
            super.setCurrentItem(item);
            return;
        }

        CircularPagerAdapter adapter = (CircularPagerAdapter) getAdapter();

        // LOOP_COUNT is even, so half the virtual count is a whole multiple of the real count; for
        // 5 pictures halfCount is 2,500,000 and halfCount + 3 maps back to real index 3. With one
        // picture the count is 1, halfCount is 0, and item 0 maps to page 0.
        int halfCount = adapter.getCount() / 2;

        if (item < 0) {
            super.setCurrentItem(halfCount);
        } else if (item >= adapter.getRealCount()) {
            super.setCurrentItem(halfCount + adapter.getRealCount() - 1);
        } else {
            super.setCurrentItem(halfCount + item);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (!(getAdapter() instanceof CircularPagerAdapter)) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }

        // The base pager pages by passing its virtual current index plus or minus one.
        int virtualCurrent = super.getCurrentItem();
        // A target that is exactly one virtual page from the current virtual position is passed
        // through unchanged; any other value is treated as a real index and recentred through
        // setCurrentItem(int).
        if (item == virtualCurrent - 1 || item == virtualCurrent + 1) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }

        setCurrentItem(item);
    }

    /**
     * {@link #setCurrentItem(int, boolean)} 会跳动式滚动，此方法通过计算距离流畅滚动
     *
     * @param targetIndex 实际下标
     * @param forwards    true 向后滚动，false 向前滚动
     */
    public void smoothScrollTo(int targetIndex, boolean forwards) {
        // Here currentIndex is the real index, and super.getCurrentItem() is the virtual position
        // that the offsets below are added to.
        int currentIndex = getCurrentItem();

        if (targetIndex == currentIndex) {
            return;
        }

        if (!(getAdapter() instanceof CircularPagerAdapter)) {
            super.setCurrentItem(targetIndex, true);
            return;
        }

        CircularPagerAdapter adapter = (CircularPagerAdapter) getAdapter();
        // The target is clamped into the real range before the direction math.
        if (targetIndex < 0) {
            targetIndex = 0;
        } else if (targetIndex >= adapter.getRealCount()) {
            targetIndex = adapter.getRealCount() - 1;
        }

        // Forwards: if the target is ahead, step ahead by the gap; if not, step through the wrap
        // by adding one full lap. For example, with 3 pictures, current 2 and target 0 give
        // virtual + 3 + (0 - 2) = virtual + 1.
        if (forwards) {
            int from;
            if (targetIndex > currentIndex) {
                from = super.getCurrentItem();
            } else {
                from = super.getCurrentItem() + adapter.getRealCount();
            }
            int currentToTarget = targetIndex - currentIndex;
            super.setCurrentItem(from + currentToTarget, true);
        } else {
            // Backwards: if the target is behind, step back by the gap. If not, go back a full lap
            // and then forward by the gap; with 5 pictures, current 1 and target 3 give virtual -
            // 5 + 2 = virtual - 3, which lands on real index 3.
            if (targetIndex < currentIndex) {
                int currentToTarget = currentIndex - targetIndex;
                super.setCurrentItem(super.getCurrentItem() - currentToTarget, true);
            } else {
                super.setCurrentItem(super.getCurrentItem() - adapter.getRealCount() - (currentIndex - targetIndex), true);
            }
        }
    }

    @Override
    public int getCurrentItem() {
        if (!(getAdapter() instanceof CircularPagerAdapter)) {
            return super.getCurrentItem();
        }

        // Reports the real index, which is why callers such as the view holder never see virtual
        // positions.
        return ((CircularPagerAdapter) getAdapter()).toRealPosition(super.getCurrentItem());
    }

    /**
     * Changes scroll and selection positions to real indices before they reach the wrapped
     * listener; scroll state passes through unchanged, and a null wrapped listener is ignored.
     */
    private class CircularOnPageChangeListener implements OnPageChangeListener {
        private final OnPageChangeListener mOnPageChangeListener;

        public CircularOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
            mOnPageChangeListener = onPageChangeListener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mOnPageChangeListener != null) {
                if (getAdapter() instanceof CircularPagerAdapter) {
                    mOnPageChangeListener.onPageScrolled(
                            ((CircularPagerAdapter) getAdapter()).toRealPosition(position),
                            positionOffset,
                            positionOffsetPixels
                    );
                } else {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mOnPageChangeListener != null) {
                if (getAdapter() instanceof CircularPagerAdapter) {
                    mOnPageChangeListener.onPageSelected(
                            ((CircularPagerAdapter) getAdapter()).toRealPosition(position)
                    );
                } else {
                    mOnPageChangeListener.onPageSelected(position);
                }

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

}
