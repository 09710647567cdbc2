/*
 * Supplies the search result tabs: initChannelList fills the inherited channel list with three
 * named channels, and getItem builds a SearchChannelFragment per position from the stored keyword.
 * The keyword comes from setGeneraSearchResultArgs, so it must be set before pages are created.
 * updateChannelList does nothing, so the tabs stay as initChannelList built them.
 */
package com.wellatro.news.ui.lists.search.resultpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.NaviPagerAdapter;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.SearchChannelFragment;

import java.util.List;

public class SearchResultPagerAdapter extends NaviPagerAdapter {

    /**
     * These ctype strings are sent in KeywordData and matched against SearchResultPageEvent tab
     * names to pick a tab.
     */
    public static final String SEARCH_CTYPE_KUAISHOU = "micro";
    public  static final String SEARCH_CTYPE_VIDEO = "video";
    public  static final String SEARCH_CTYPE_YIDIANHAO = "yidianhao";
    public  static final String SEARCH_CTYPE_OVERALL = "overall";
    public static final String SEARCH_CTYPE_GALLERY = "picture_gallery";
    private Bundle mGeneralSearchResultArgs;
    private String mSearchKeyWord = "";

    public SearchResultPagerAdapter(FragmentManager fm, Activity activity,
                                    AppBaseFragment parentFragment, String groupId, String groupFromId, OnDataChangeListener listener) {
        super(fm, activity, parentFragment, groupId, groupFromId, listener);
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions and null channels produce no fragment.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        Channel channel = getChannelList().get(position);
        if (channel == null) {
            return null;
        }

        String keyword = mSearchKeyWord;
        String keywordType = "", cType = "";
        // Positions 0 and 1 search by token with the overall and video ctypes; position 2 uses the
        // yidianhao keyword type with an empty ctype; other positions send both empty.
        switch (position) {
            case 0:
                keywordType = "token";
                cType = SEARCH_CTYPE_OVERALL;
                break;
            case 1:
                keywordType = "token";
                cType = SEARCH_CTYPE_VIDEO;
                break;
            case 2:
                keywordType = "yidianhao";
                break;
        }

        // Group ids come from CommonBusinessModule, not from the adapter's constructor arguments,
        // and the source type is fixed at 36.
        KeywordData data = KeywordData.newBuilder()
                .keyword(keyword)
                .keywordType(keywordType)
                .cType(cType)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .sourceType(36)
                .build();
        SearchChannelFragment searchChannelFragment;
        if ("大公司快讯".equals(mSearchKeyWord) && SEARCH_CTYPE_OVERALL.equals(cType)) {
            searchChannelFragment = SearchChannelFragment.newInstance(data);
        } else {
            searchChannelFragment = SearchChannelFragment.newInstance(data);
        }
        return searchChannelFragment;
    }

    @Override
    public void initChannelList() {
        // 在此处初始化各个tab
        List<Channel> chnList = getChannelList();
        // Clearing first keeps repeated calls from duplicating tabs; the add order fixes positions
        // 0, 1 and 2, which getItem and the fragment's tab mappings rely on.
        chnList.clear();

        Channel overallChannel = new Channel();
        overallChannel.name = "综合";
        getChannelList().add(overallChannel);

        Channel videoChannel = new Channel();
        videoChannel.name = "视频";
        chnList.add(videoChannel);

        new Channel();

        Channel wemediaChannel = new Channel();
        wemediaChannel.name = "一点号";
        chnList.add(wemediaChannel);
    }

    @Override
    public void updateChannelList() {

    }

    /**
     * The arguments are only stored; getItem reads just the keyword.
     */
    public void setGeneraSearchResultArgs(Bundle args, String searchKeyWord){
        mGeneralSearchResultArgs = args;
        mSearchKeyWord = searchKeyWord;
    }
}
