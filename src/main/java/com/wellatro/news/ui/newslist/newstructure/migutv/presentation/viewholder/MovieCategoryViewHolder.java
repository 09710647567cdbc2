/*
 * Shows a card's category entries as a horizontal strip: the constructor inflates the layout and
 * wires one adapter to the inner recycler view, and each bind swaps that adapter's data. Cards of
 * other types only go through the base bind, so the strip keeps whatever it showed before.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.presentation.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.migu.MiguMovieCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.presentation.adapter.MovieCategoryAdapter;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.terra.BaseViewHolder;

public class MovieCategoryViewHolder extends BaseViewHolder<Card>{

    /**
     * Created with the holder and reused on every bind, so a recycled holder keeps the same
     * adapter instance.
     */
    private MovieCategoryAdapter adapter = new MovieCategoryAdapter();
    private YdRecyclerView recyclerView;

    public MovieCategoryViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_migu_movie_category_layout);
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.migu_movie_category_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL ,false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(Card t) {
        super.onBindViewHolder(t);
        if (t instanceof MiguMovieCategoryCard) {
            // The data is replaced and a full refresh is signalled, so no item-level animation or
            // diffing takes place.
            adapter.setData(((MiguMovieCategoryCard) t).categories);
            adapter.notifyDataSetChanged();
        }
    }

}
