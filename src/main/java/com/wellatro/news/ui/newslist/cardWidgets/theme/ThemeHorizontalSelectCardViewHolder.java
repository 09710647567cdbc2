/*
 * Holds the horizontal theme chooser for a recycler list: a card's description above a
 * horizontally scrolling row of channels. The constructor builds the list's layout manager,
 * spacing and adapter once per holder. onBindViewHolder only swaps in the bound card's
 * description, channels and page id, so a recycled holder reuses the same adapter.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.data.ThemeChannelListCard;
import com.wellatro.news.ui.newthememode.adapter.ThemeSelectAdapter;
import com.wellatro.terra.BaseViewHolder;

public class ThemeHorizontalSelectCardViewHolder extends BaseViewHolder<ThemeChannelListCard> {

    private final TextView tvDescription;
    private final ThemeSelectAdapter mAdapter;

    public ThemeHorizontalSelectCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_theme_horizontal_select);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        // The list is reached only through its adapter after setup, so it needs no field.
        RecyclerView rvThemes = (RecyclerView) findViewById(R.id.rvThemes);
        rvThemes.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Added once per holder, so rebinding does not stack the spacing.
        rvThemes.addItemDecoration(new HorizontalSpaceItemDecoration(36));
        mAdapter = new ThemeSelectAdapter();
        rvThemes.setAdapter(mAdapter);
    }

    @Override
    public void onBindViewHolder(ThemeChannelListCard themeChannelListCard) {
        tvDescription.setText(themeChannelListCard.getDescription());
        mAdapter.setList(themeChannelListCard.getChannels());
        mAdapter.setPageId(themeChannelListCard.pageId);
    }
}
