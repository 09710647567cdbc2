/*
 * Renders a card's content list as a horizontally scrolling row with fixed item spacing, inside
 * the channel-card base holder that receives a list action helper. The constructor prepares the
 * recycler view's decoration and layout manager and creates the adapter. The adapter is attached
 * only in onBindViewHolder, after its data is set. Cards of other types leave the row as it was.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.presentation.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.migu.MiguMovieListCard;
import com.wellatro.news.ui.newslist.NestedTouchRecyclerView;
import com.wellatro.news.ui.newslist.cardWidgets.HeightDetectedLinearLayoutManager;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.migutv.presentation.adapter.MovieListAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.viewholder.BaseMiguTvChannelViewHolder;
import com.wellatro.news.util.DensityUtil;

public class MovieListViewHolder extends BaseMiguTvChannelViewHolder<MiguTvChannelListCardActionHelper> {

    private NestedTouchRecyclerView recyclerView;
    private MovieListAdapter adapter;

    public MovieListViewHolder(ViewGroup parent) {
        // A new action helper is created for each holder and handed to the base class.
        super(parent, R.layout.card_broadcasting_station_list, new MiguTvChannelListCardActionHelper());
        recyclerView = findViewById(R.id.rv_list);
        // The three spacing values are given in dp and converted to pixels before they reach the
        // decoration.
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(DensityUtil.dp2px(3), DensityUtil.dp2px(4),
                DensityUtil.dp2px(3)));
        // Horizontal and not reversed; the override only defers to the parent behaviour.
        recyclerView.setLayoutManager(new HeightDetectedLinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }
        });
        adapter = new MovieListAdapter(getContext());
    }

    @Override
    public void onBindViewHolder(Card t, MiguTvChannelListCardActionHelper miguTvChannelListCardActionHelper) {
        super.onBindViewHolder(t, miguTvChannelListCardActionHelper);
        if (t instanceof MiguMovieListCard) {
            adapter.setData(((MiguMovieListCard) t).contentList);
            // The adapter is set on every bind, so the very first bind attaches it, and later
            // binds reattach it with the new data.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
