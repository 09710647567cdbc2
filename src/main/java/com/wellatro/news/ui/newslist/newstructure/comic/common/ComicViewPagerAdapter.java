/*
 * Supplies the pager's fragments and tab titles from a list of ComicViewPagerData, picking the
 * fragment class by each entry's kind. The catalog and detail pages read their album from the
 * bundle given to setBundle, so that call must come before those pages are created. setList swaps
 * the entries, and because every position is reported as gone, all pages are rebuilt.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.navibar.YdFragmentStatePagerAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class ComicViewPagerAdapter extends YdFragmentStatePagerAdapter {

    public static final String PAGE_DATA = "page_data";

    /**
     * The adapter's own copy of the entries. Both the constructor and setList copy into it, so
     * later changes to the caller's list do not show here.
     */
    private List<ComicViewPagerData> list = new ArrayList<>();
    private Bundle args;

    ComicViewPagerAdapter(FragmentManager fm, @NonNull List<ComicViewPagerData> dataList) {
        super(fm);
        list.addAll(dataList);
    }

    public void setList(List<ComicViewPagerData> dataList) {
        list.clear();
        list.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setBundle(Bundle bundle) {
        this.args = bundle;
    }

    /**
     * Returning POSITION_NONE marks every existing page as stale. notifyDataSetChanged then
     * recreates them all instead of keeping fragments built for the old entries.
     */
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {
        BaseRefreshReportFragment fragment;
        String kind = list.get(position).kind;

        // Kinds are matched by string value. Any kind other than the four constants, such as a
        // ranking board entry, gets a board fragment built from the whole entry.
        switch (kind) {
            case ComicViewPagerData.COMIC_CATALOG:
                // Catalog and detail return at once. The other cases assign fragment and reach the
                // shared return below.
                ComicAlbum comicAlbum = (ComicAlbum) args.getSerializable("comic_album");
                return ComicCatalogFragment.newInstance(comicAlbum);
            case ComicViewPagerData.COMIC_DETAIL:
                comicAlbum = (ComicAlbum) args.getSerializable("comic_album");
                return ComicCommentFragment.newInstance(comicAlbum);
            case ComicViewPagerData.COMIC_FAVORITE:
                fragment = ComicFavoriteFragment.newInstance();
                break;
            case ComicViewPagerData.COMIC_HISTORY:
                fragment = new ComicReadingHistoryFragment();
                break;
            default:
                fragment = ComicBoardFragment.newInstance(list.get(position));
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).name;
    }
}
