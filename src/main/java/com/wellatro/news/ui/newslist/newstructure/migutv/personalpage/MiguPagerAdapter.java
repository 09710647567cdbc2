/*
 * Supplies the fragments behind the manager screen's tabs, creating a TV or movie list fragment
 * for each PageData entry and passing each one the same launch bundle. The entries are copied into
 * the adapter's own list at construction, so the caller changing its list afterwards does not
 * affect this one.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.wellatro.news.ui.navibar.YdFragmentStatePagerAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage.MiguMovieFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage.MiguTVProgramFragment;

import java.util.ArrayList;
import java.util.List;

public class MiguPagerAdapter extends YdFragmentStatePagerAdapter {

    private List<PageData> mList = new ArrayList<>();
    private Bundle mBundle;

    MiguPagerAdapter(FragmentManager fm, @NonNull List<PageData> dataList, Bundle bundle) {
        super(fm);
        mList.addAll(dataList);
        mBundle = bundle;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as gone on
        // notifyDataSetChanged, so all pages are rebuilt.
        return POSITION_NONE;
    }

    @Override
    public
    @Nullable
    Fragment getItem(int position) {
        PageData pageData = mList.get(position);
        if (pageData.ordinal() == PageData.TV_DRAMA_PROGRAM.ordinal()) {
            return MiguTVProgramFragment.newInstance(mBundle);
        } else if (pageData.ordinal() == PageData.MOVIE.ordinal()) {
            return MiguMovieFragment.newInstance(mBundle);
        }
        // Any PageData value without a branch above yields no fragment.
        return null;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public
    @Nullable
    CharSequence getPageTitle(int position) {
        PageData pageData = mList.get(position);
        return pageData.title;
    }

    public enum PageData {
        TV_DRAMA_PROGRAM("电视"), MOVIE("影视");

        /**
         * Tab label returned by getPageTitle.
         */
        final String title;

        PageData(String title) {
            this.title = title;
        }

        /**
         * Cached copy of values() for indexing by ordinal.
         */
        public final static PageData[] values = PageData.values();
    }

}
