/*
 * Binds a theme heading card in the holder-based list, using a plain CommonNewsCardViewHelper and
 * decorating the title with dashes.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discoverylist;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.ThemeDiscoverTipCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.nightmode.widget.YdTextView;

public class ThemeDiscoverTipCardViewHolder extends BaseItemViewHolderWithExtraData<ThemeDiscoverTipCard, CommonNewsCardViewHelper<ThemeDiscoverTipCard>> {

    private final YdTextView tvTip;

    public ThemeDiscoverTipCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_theme_discover_tip, new CommonNewsCardViewHelper<>());
        tvTip = findViewById(R.id.tvTip);
    }

    @Override
    public void onBindViewHolder(ThemeDiscoverTipCard card, ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(card, actionHelperRelatedData);
        // card is dereferenced directly, so it must be non-null here.
        String tip = card.title;
        // Empty or null titles clear the text; any other title appears as "— title —", matching
        // the card view.
        tvTip.setText(TextUtils.isEmpty(tip) ? "" : "— " + tip + " —");
    }
}
