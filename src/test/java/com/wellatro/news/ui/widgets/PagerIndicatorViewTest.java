package com.wellatro.news.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The theme screen's tab titles: a tap on a title turns the pager to its page and the listener
 * hears the old and the new index; turning the pager moves the selection too.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerIndicatorViewTest {

    @Test
    public void titleTapTurnsPagerAndPagerTurnMovesSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        PagerIndicatorView indicator = new PagerIndicatorView(activity);
        indicator.setViewPager(pager);
        indicator.setTextArray(new CharSequence[]{"热门", "我的"});
        final List<int[]> changes = new ArrayList<>();
        indicator.setOnIndicatorChangedListener(new PagerIndicatorView.OnIndicatorChangedListener() {
            @Override
            public void onIndicatorChanged(int oldSelectedIndex, int newSelectedIndex) {
                changes.add(new int[]{oldSelectedIndex, newSelectedIndex});
            }
        });

        indicator.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, indicator.getSelectedIndex());
        assertEquals(1, changes.size());
        assertEquals(0, changes.get(0)[0]);
        assertEquals(1, changes.get(0)[1]);

        pager.setCurrentItem(0);
        assertEquals(0, indicator.getSelectedIndex());
        assertEquals(2, changes.size());
    }
}
