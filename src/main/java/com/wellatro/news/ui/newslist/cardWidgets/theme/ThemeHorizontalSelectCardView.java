/*
 * Builds a card that shows a description over a horizontally scrolling list of theme channels. The
 * constructor inflates the layout and sets up the list, its spacing and its adapter once.
 * setItemData then pushes a card's description, channel list and page id into the text view and
 * the adapter, and keeps the card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.data.ThemeChannelListCard;
import com.wellatro.news.ui.newthememode.adapter.ThemeSelectAdapter;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.nightmode.widget.YdTextView;

public class ThemeHorizontalSelectCardView extends RelativeLayout {

    private final Context mContext;
    private ThemeChannelListCard mCard;
    private YdTextView tvDescription;
    private YdRecyclerView rvThemes;
    private ThemeSelectAdapter mAdapter;

    public ThemeHorizontalSelectCardView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.card_theme_horizontal_select, this);
        tvDescription = (YdTextView) findViewById(R.id.tvDescription);
        rvThemes = (YdRecyclerView) findViewById(R.id.rvThemes);
        // Horizontal and not reversed, so the channels run from left to right.
        rvThemes.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The decoration is added only once, in init; adding it on every bind would stack the
        // spacing.
        rvThemes.addItemDecoration(new HorizontalSpaceItemDecoration(36));
        mAdapter = new ThemeSelectAdapter();
        rvThemes.setAdapter(mAdapter);
    }

    /**
     * A card of any other type throws ClassCastException at the cast; null passes the cast but
     * fails on the next line.
     */
    public void setItemData(Card card) {
        mCard = (ThemeChannelListCard) card;
        tvDescription.setText(mCard.getDescription());
        mAdapter.setList(mCard.getChannels());
        mAdapter.setPageId(mCard.pageId);
    }
}
