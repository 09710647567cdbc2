/*
 * Turns a navigation card's child items into pager pages, one fragment per item, picked by the
 * item's template. The item list is fixed in the constructor, and a null list becomes an empty
 * one, so the count, titles and getCard always read the same list by position. The activity uses
 * getCard to report which tab was selected.
 */
package com.wellatro.news.ui.movie.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.navibar.YdFragmentStatePagerAdapter;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.MovieDetailFragment;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends YdFragmentStatePagerAdapter {
    private List<FullContentNaviItem> mNaviCardList;
    /**
     * Kept from the constructor.
     */
    private final AppBarLayout mAppBarLayout;

    public TabPagerAdapter(FragmentManager fm, AppBarLayout appBarLayout, @NonNull FullContentNaviCard naviCard) {
        super(fm);
        mNaviCardList= naviCard.getChildren();
        mAppBarLayout = appBarLayout;
        if (mNaviCardList == null) {
            mNaviCardList = new ArrayList<>(0);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Positions come from the pager and stay within getCount.
        FullContentNaviItem naviItem = mNaviCardList.get(position);
        Fragment fragment;
        switch (naviItem.template) {
            // VERTICAL and CHANNEL return at once; URL leaves through the shared return below.
            case VERTICAL:
                // For VERTICAL the item's actionId is the vertical id.
                VerticalData verticalData = VerticalData.newBuilder().verticalId(naviItem.actionId).build();
                return MovieDetailFragment.newInstance(verticalData);

            case URL:
                YdWebViewFragment webViewFragment = new YdWebViewFragment();
                Bundle args = new Bundle();
                // For URL the actionId is the page URL. Nested scrolling lets the web page scroll
                // together with the collapsing app bar.
                args.putString("url", naviItem.actionId);
                args.putBoolean("nested_scrolling_enabled", true);
                webViewFragment.setArguments(args);
                fragment = webViewFragment;
                break;
            case CHANNEL:
                Channel channel = naviItem.convertToChannel();
                // CHANNEL tabs load a normal channel using the global group ids current when the
                // fragment is created.
                ChannelData data = ChannelData.newBuilder()
                        .channel(channel)
                        .groupId(CommonBusinessModule.getInstance().currentGroupId)
                        .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                        .sourceType(1)
                        .location(ChannelData.Location.NAVI_CHANNEL)
                        .build();
                return NormalChannelFragment.newInstance(data);
            default:
                // Templates not listed here give a null fragment.
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Zero when the card had no children.
        return mNaviCardList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        FullContentNaviItem naviItem = mNaviCardList.get(position);
        return naviItem.title;
    }

    /**
     * Uses the same positions as the tabs; an out-of-range position throws, as List.get does.
     */
    public FullContentNaviItem getCard(int pos) {
        return mNaviCardList.get(pos);
    }
}
