/*
 * Base adapter that makes a small set of pages look endless by reporting a much larger virtual
 * count and folding every virtual position back onto a real index with modulo. Subclasses supply
 * the real count and build or destroy pages using real indices only.
 */
package com.wellatro.news.profile.viewholder.sticky.circular;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class CircularPagerAdapter extends PagerAdapter {
    final static int LOOP_COUNT = 1000000;

    /**
     * Maps a virtual position to a real one, for example 2,500,007 with 5 pictures gives 2; a zero
     * count returns 0 so the modulo never divides by zero.
     */
    int toRealPosition(int position) {
        if (getRealCount() == 0) {
            return 0;
        }
        return position % getRealCount();

    }

    @Override
    public int getCount() {
        // A single item gets a count of 1, so it cannot be swiped; two or more get LOOP_COUNT
        // copies, for example 3 pictures give 3,000,000 virtual pages.
        if (getRealCount() <= 0) {
            return 0;
        } else if (getRealCount() == 1) {
            return 1;
        } else {
            return LOOP_COUNT * getRealCount();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return onInstantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        onDestroyItem(container, toRealPosition(position), object);
    }

    /**
     * 现实的 item 数量
     */
    public abstract int getRealCount();

    /**
     * 即 {@link #instantiateItem}, 但是不会出现重复
     */
    protected abstract Object onInstantiateItem(ViewGroup container, int realPosition);

    /**
     * 即 {@link #destroyItem}, 但是不会出现重复
     */
    protected abstract void onDestroyItem(ViewGroup container, int realPosition, Object object);
}
