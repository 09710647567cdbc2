/*
 * Makes a ViewPager loop endlessly and advance on its own. setAdapter wraps the caller's adapter
 * in GalleryAdapter, which adds a mirror page at each end when there are two or more real pages,
 * and the pager opens on position 1. When a scroll settles on a mirror page, the page-change
 * listener jumps without animation to the real page it mirrors. Between start and stop, a posted
 * runnable moves one page every delay milliseconds, and a touch pauses it until the finger lifts.
 */
package com.wellatro.customwidgets.view.gallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环GalleryViewPager
 */
public class GalleryViewPager extends ViewPager {
    /**
     * Milliseconds between automatic advances; a change takes effect at the runnable's next
     * repost.
     */
    private long delay = 3000;

    private PagerAdapter adapter;

    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Set only when a touch paused a running loop, so lifting the finger restarts only what the
     * touch stopped.
     */
    private boolean stopByTouch;
    private boolean isStart;

    public GalleryViewPager(Context context) {
        super(context);
        init();
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init()  {
        pageChangeListener = new PagerChanngerListener();
    }


    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // This line does not wrap past a mirror page; the listener fixes the position once the
            // scroll settles.
            setCurrentItem(getCurrentItem() + 1, true);
            postDelayed(this, delay);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (isStart) {
                    stopByTouch = true;
                    stop();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (stopByTouch) {
                    stopByTouch = false;
                    start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置轮播时间间隔
     *
     * @param delay 时间间隔，单位 毫秒
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void start() {
        // Removing any pending post first keeps repeated start calls from running two loops.
        stop();
        // The wrapped count is 0, 1 or at least 4, so only two or more real pages pass this check.
        if (adapter == null || adapter.getCount() < 3) {
            return;
        }
        isStart = true;
        postDelayed(runnable, delay);
    }

    public void stop() {
        isStart = false;
        removeCallbacks(runnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter == null ? null : new GalleryAdapter(adapter);
        super.setAdapter(this.adapter);
        // Removed first so the listener is never registered twice or kept for an adapter too small
        // to loop.
        removeOnPageChangeListener(pageChangeListener);
        if (this.adapter != null && this.adapter.getCount() > 3) {
            // Position 0 mirrors the last real page, so the pager opens on the first real one.
            setCurrentItem(1, false);
            addOnPageChangeListener(pageChangeListener);
        }
    }

    private class PagerChanngerListener extends SimpleOnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state != ViewPager.SCROLL_STATE_IDLE) {
                return;
            }

            // Example with three real pages (count 5): settling on 0 jumps to 3, the last real
            // page, and settling on 4 jumps to 1.
            int count = adapter.getCount();
            if (count == 0) {
                return;
            }
            int position = getCurrentItem();
            if (position == 0) {
                setCurrentItem(count - 2, false);
            } else if (position == count - 1) {
                setCurrentItem(1, false);
            }
        }
    }

    /**
     * The adapter the pager sees: real page i sits at position i + 1, and positions 0 and count -
     * 1 show the last and first real pages again.
     */
    private static final class GalleryAdapter extends PagerAdapter {

        private final PagerAdapter innerAdapter;

        /**
         * Cached views for positions 1 and count - 2, the first and last real pages.
         */
        private View firstObj;
        private View lastObj;

        private GalleryAdapter(PagerAdapter innerAdapter) {
            this.innerAdapter = innerAdapter;
            // A change in the inner adapter drops the cached edge views and refreshes every page.
            innerAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    firstObj = null;
                    lastObj = null;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            if (innerAdapter != null) {
                if (innerAdapter.getCount() < 1) {
                    return 0;
                }
                int count = innerAdapter.getCount();
                if (count > 1) {
                    // Adds one mirror page on each side; a single page gets none and cannot loop.
                    return count + 2;
                }
                return count;
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (getCount() > 3) {
                // Maps the outer position to an inner index; with three real pages, positions 0 to
                // 4 map to 2, 0, 1, 2, 0.
                int pos = position;
                if (position == 0) {
                    pos = getCount() - 2;
                } else if (position == getCount() - 1) {
                    pos = 1;
                }
                pos = pos - 1;
                // The first and last real pages are made by the inner adapter once and then only
                // re-added to the container; mirror pages and middle pages always go to the inner
                // adapter.
                view = getView(position);
                if (view == null) {
                    view = (View) innerAdapter.instantiateItem(container, pos);
                    storeView(view, position);
                } else {
                    container.addView(view, new LayoutParams());
                }
            } else {
                // With zero or one real page, positions pass straight through.
                view = (View) innerAdapter.instantiateItem(container, position);
            }
            return view;
        }

        private void storeView(View view, int position) {
            if (position == 1 && firstObj == null) {
                firstObj = view;
                return;
            }

            if (position == getCount() - 2 && lastObj == null) {
                lastObj = view;
            }
        }

        private View getView(int position) {
            if (position == 1 && firstObj != null) {
                return firstObj;
            }

            if (position == getCount() - 2 && lastObj != null) {
                return lastObj;
            }

            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Mirror pages shift with the inner count, so no page keeps its place across a change.
            return POSITION_NONE;
        }


    }
}
