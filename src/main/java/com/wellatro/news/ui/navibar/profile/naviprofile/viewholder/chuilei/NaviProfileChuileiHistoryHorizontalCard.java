/*
 * A card view holding a horizontal list of recent plays for one source, either audio, TV channels
 * or movies. setType must run first: it records the source and installs an empty adapter. onAttach
 * then reads the matching history helper, converts up to MAX_SIZE_OF_ITEM records into
 * NaviProfileChuileiHistoryData, and pushes them into that adapter with a full refresh. The pager
 * adapter calls onAttach each time this card becomes the primary page, so the list is reloaded on
 * every visit.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.chuilei;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.ximalaya.ting.android.opensdk.model.history.PlayHistory;
import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileChuileiHistoryData;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguChannelHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguMovieHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayHistoryHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.thor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class NaviProfileChuileiHistoryHorizontalCard extends YdConstraintLayout {

    private YdRecyclerView recyclerView;
    private NaviProfileChuileiHistoryPagerAdapter.PageData type;

    public NaviProfileChuileiHistoryHorizontalCard(Context context) {
        super(context);
        initView(context);
    }

    public NaviProfileChuileiHistoryHorizontalCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NaviProfileChuileiHistoryHorizontalCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("LinearLayoutManagerDetector")
    private void initView(Context context) {
        // Inflating with this card as the root attaches the layout's children to it, so the
        // findViewById on the next line can find the list.
        inflate(context, R.layout.navibar_profile_chuiilei_history_horizontal_card, this);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Adds 15dp of horizontal spacing between cells; dp2px converts the value to pixels for
        // the current screen density.
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(DensityUtil.dp2px(15)));
        recyclerView.getItemDecorationCount();
    }

    /**
     * Each call replaces the adapter with a new, empty one, so the list stays blank until onAttach
     * runs.
     */
    public void setType(NaviProfileChuileiHistoryPagerAdapter.PageData type) {
        this.type = type;
        createAdapter();
    }

    private void createAdapter() {
        NaviProfileChuileiHistoryHorizontalAdapter mAdapter = new NaviProfileChuileiHistoryHorizontalAdapter(null, type);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The switch dereferences type, so setType must have been called before this method.
     */
    public void onAttach() {
        List<NaviProfileChuileiHistoryData> list = new ArrayList<>();

        switch (type){
            case XIMA_AUDIO:
                List<PlayHistory> ximaHistories = XimaPlayHistoryHelper.getInstance().getAllAlbumsPlayHistory();
                // When the helper returns null or an empty list, the empty list is still pushed
                // below, which clears any cells shown earlier.
                if (CollectionUtil.isListEmpty(ximaHistories)) {
                    break;
                }
                // The copy stops at MAX_SIZE_OF_ITEM. For example, 25 histories copy indices 0–9,
                // and the adapter then reports 11 cells: 10 history cells and one "more" cell.
                for (int i = 0, size = Math.min(ximaHistories.size(), NaviProfileChuileiHistoryHorizontalAdapter.MAX_SIZE_OF_ITEM); i < size; i++) {
                    list.add(NaviProfileChuileiHistoryData.getHistoryCard(ximaHistories.get(i)));
                }
                break;
            case MIGU_TV:
                List<MiguChannelHistory> miguChannelHistories = MiguHistoryHelper.getInstance().getChannelHistory();
                if (CollectionUtil.isListEmpty(miguChannelHistories)) {
                    break;
                }
                for (int i = 0, size = Math.min(miguChannelHistories.size(), NaviProfileChuileiHistoryHorizontalAdapter.MAX_SIZE_OF_ITEM); i < size; i++) {
                    list.add(NaviProfileChuileiHistoryData.getHistoryCard(miguChannelHistories.get(i)));
                }
                break;
            case MIGU_MOVIE:
                List<MiguMovieHistory> miguMovieHistories = MiguHistoryHelper.getInstance().getMovieHistory();
                if (CollectionUtil.isListEmpty(miguMovieHistories)) {
                    break;
                }
                for (int i = 0, size = Math.min(miguMovieHistories.size(), NaviProfileChuileiHistoryHorizontalAdapter.MAX_SIZE_OF_ITEM); i < size; i++) {
                    list.add(NaviProfileChuileiHistoryData.getHistoryCard(miguMovieHistories.get(i)));
                }
                break;
        }
        // The instanceof check also fails when no adapter is set yet, so onAttach does nothing to
        // the view before setType has run.
        if (recyclerView.getAdapter() instanceof NaviProfileChuileiHistoryHorizontalAdapter) {
            ((NaviProfileChuileiHistoryHorizontalAdapter) recyclerView.getAdapter()).setDatas(list);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
