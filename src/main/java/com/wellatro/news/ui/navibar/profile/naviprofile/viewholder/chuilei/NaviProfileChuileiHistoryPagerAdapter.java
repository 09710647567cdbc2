/*
 * A ViewPager adapter with one pre-built history card per PageData. datas and views are parallel
 * lists, where views[i] is the card for datas[i], and every add or delete changes both at the same
 * index. The cards' data loads lazily: setPrimaryItem calls onAttach only when the visible card
 * changes. setDatas brings the pages in line with a new list by deleting the missing entries and
 * inserting the new ones.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.chuilei;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class NaviProfileChuileiHistoryPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final onDataChangeListener listener;

    /**
     * Must stay index-aligned with views; getPageTitle and getItemPosition both rely on that
     * alignment.
     */
    private final List<PageData>                   datas = new ArrayList<>();
    private final List<View>                       views = new ArrayList<>();
    /**
     * Holds the page that last received onAttach. It is compared by identity to skip repeated
     * loads.
     */
    private NaviProfileChuileiHistoryHorizontalCard mCurrentView;

    public NaviProfileChuileiHistoryPagerAdapter(Context context,
                                                 onDataChangeListener listener,
                                                 List<PageData> list) {
        this.mContext = context;
        this.listener = listener;
        this.datas.addAll(list);
        initViews();
    }

    private void initViews() {
        for (PageData data : datas) {
            NaviProfileChuileiHistoryHorizontalCard view = new NaviProfileChuileiHistoryHorizontalCard(mContext);
            view.setType(data);
            views.add(view);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = views.get(position);
        // A View that already has a parent cannot be added to another ViewGroup, because addView
        // throws IllegalStateException, so the card is detached first.
        if (itemView.getParent() != null) {
            ((ViewManager) itemView.getParent()).removeView(itemView);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof View) {
            int index = views.indexOf(object);
            // After notifyDataSetChanged, POSITION_NONE makes ViewPager drop a removed card. Cards
            // still present report their new index, so they keep their place.
            return index < 0 ? POSITION_NONE : index;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof NaviProfileChuileiHistoryHorizontalCard) {
            // ViewPager calls setPrimaryItem repeatedly during layout and scrolling. This identity
            // check limits onAttach to actual page changes.
            if (object != mCurrentView) {
                mCurrentView = (NaviProfileChuileiHistoryHorizontalCard) object;
                mCurrentView.onAttach();
            }
        }
    }

    public NaviProfileChuileiHistoryHorizontalCard getPrimaryItem(){
        return mCurrentView;
    }

    public void setDatas(List<PageData> s) {
        // Walks backwards so that removing index i does not shift the indices still to be visited.
        for (int i = datas.size() - 1; i > -1; i--) {
            if (!s.contains(datas.get(i))) {
                delete(i);
            }
        }
        // Inserts at the index the entry has in s. For example, with datas [XIMA_AUDIO,
        // MIGU_MOVIE] and s [XIMA_AUDIO, MIGU_TV, MIGU_MOVIE], MIGU_TV goes in at 1. Entries that
        // are kept are never reordered.
        for (int i = 0, size = s.size(); i < size; i++) {
            if (!datas.contains(s.get(i))) {
                add(i, s.get(i));
            }
        }
    }

    private void delete(int index) {
        datas.remove(index);
        views.remove(index);
        // Each delete and each add notifies on its own, so one setDatas call can trigger several
        // refreshes.
        notifyDataSetChanged();
    }

    private void add(int index, PageData data) {
        datas.add(index, data);
        NaviProfileChuileiHistoryHorizontalCard view = new NaviProfileChuileiHistoryHorizontalCard(mContext);
        view.setType(data);
        views.add(index, view);
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Supplies the tab text, for example "音频" for XIMA_AUDIO.
        return datas.get(position).title;
    }

    public enum PageData{
        // 音频0，电视台1，影视剧2

        XIMA_AUDIO  ("音频", 0),
        MIGU_TV     ("电视台", 1),
        MIGU_MOVIE  ("影视剧", 2);

        /**
         * A cached copy of values(), so callers avoid allocating a new array on each access.
         */
        public static final PageData[] values = PageData.values();

        final String title;
        final int typeId;

        PageData(String title, int typeId) {
            this.title = title;
            this.typeId = typeId;
        }
    }

    public interface onDataChangeListener {
        void notifyDataChange();
    }

}
