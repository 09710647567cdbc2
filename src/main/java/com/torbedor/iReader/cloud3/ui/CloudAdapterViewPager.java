package com.torbedor.iReader.cloud3.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The cloud shelf's three pages (bought books, albums, shelf) as pager pages, with their tab titles.
 */
class CloudAdapterViewPager extends PagerAdapter {
    private static final String[] TITLES = {"书籍", "专辑", "书单"};
    private final List<View> pages;

    CloudAdapterViewPager(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position >= 0 && position < TITLES.length ? TITLES[position] : "";
    }
}
