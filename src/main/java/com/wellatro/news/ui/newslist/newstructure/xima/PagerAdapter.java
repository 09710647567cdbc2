/*
 * Supplies the fragments and tab titles for a fragment pager from an ordered list of PageData
 * entries. setmList replaces the adapter's own copy of the list and notifies the pager. Because
 * getItemPosition reports every page as gone, all fragments are rebuilt after each change. getItem
 * maps each entry to a fragment type and passes the media report element in a Bundle. Leaderboard
 * entries also read their data and their title from XimaLeaderBoardDataHelper's local data at the
 * same position.
 */
package com.wellatro.news.ui.newslist.newstructure.xima;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.navibar.YdFragmentStatePagerAdapter;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.XimaAlbumDetailSummaryFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.XimaShowDetailShowsWithControlHeaderFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.XimaLeaderBoardDataHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.XimaLeaderBoardFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends YdFragmentStatePagerAdapter {
    public static final String PAGE_DATA = "page_data";
    /**
     * A private copy of the caller's list, so later edits to that list do not change the pages
     * until setmList is called.
     */
    private List<PageData> mList = new ArrayList<>();
    private MediaReportElement mediaReportElement;

    PagerAdapter(FragmentManager fm, @NonNull List<PageData> list, MediaReportElement mediaReportElement) {
        super(fm);
        mList.addAll(list);
        this.mediaReportElement = mediaReportElement;
    }

    public void setmList(List<PageData> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The page kinds the pager can show. getItem and getPageTitle compare ordinals, so the order
     * of these constants is part of the logic.
     */
    public enum PageData {
        AUDIO_FAVORITE("收藏"),
        AUDIO_PAID("已购"),
        AUDIO_HISTORY("历史"),
        RANK_LIST("排行榜"),
        ALBUM_DETAIL("详情"),
        ALBUM_LIST("节目");

        /**
         * Tab title used for every kind except RANK_LIST, which takes its title from the
         * leaderboard data instead.
         */
        final String title;

        PageData(String title) {
            this.title = title;
        }

        /**
         * Cached result of values(), so lookups do not allocate a new array each time.
         */
        public static final PageData[] values = values();
    }

    // Always recreate pages when the data set changes
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {
        // A new Bundle for each page, so that fragments never share one arguments object.
        Bundle bundle = new Bundle();
        bundle.putSerializable("media_report_element", mediaReportElement);
        // Dispatches by ordinal. For example, an entry of RANK_LIST at position 2 has ordinal 3
        // and takes the leaderboard branch.
        int pos = mList.get(position).ordinal();
        if (pos == PageData.AUDIO_FAVORITE.ordinal()) {
            return XimaFavoriteFragment.newInstance(bundle);
        } else if (pos == PageData.AUDIO_PAID.ordinal()) {
            return XimaPaidFragment.newInstance(bundle);
        } else if (pos == PageData.AUDIO_HISTORY.ordinal()) {
            return XimaHistoryFragment.newInstance(bundle);
        } else if (pos == PageData.RANK_LIST.ordinal()) {
            // The leaderboard data is looked up by pager position, so the helper's local list must
            // line up with the page list. For example, page 2 reads element 2, and the cast
            // expects that element to be Serializable.
            bundle.putSerializable("ximarankdata_result", (Serializable) XimaLeaderBoardDataHelper.getInstance().getLocalData().get(position));
            return XimaLeaderBoardFragment.newInstance(bundle);
        } else if (pos == PageData.ALBUM_DETAIL.ordinal()) {
            return XimaAlbumDetailSummaryFragment.newInstance(bundle);
        } else if (pos == PageData.ALBUM_LIST.ordinal()) {
            return XimaShowDetailShowsWithControlHeaderFragment.newInstance(bundle);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // The page count follows the current list, so an empty list shows no pages.
        return mList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // RANK_LIST tabs use getKind() of the leaderboard entry at the same position, and every
        // other kind uses its enum title.
        return mList.get(position).ordinal() == PageData.RANK_LIST.ordinal() ?
                XimaLeaderBoardDataHelper.getInstance().getLocalData().get(position).getKind() :
                mList.get(position).title;
    }

}
