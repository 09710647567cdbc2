package com.wellatro.news.ui.lovereward.presentation.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.lovereward.presentation.rewardview.LoveRewardProgressView;

import java.util.List;

/**
 * The pages of the love reward progress, seven nodes each, one view per page in list order.
 */
public class LoveRewardViewPagerAdapter extends PagerAdapter {

    private final List<LoveRewardProgressView> mViews;

    public LoveRewardViewPagerAdapter(List<LoveRewardProgressView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
