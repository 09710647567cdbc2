/*
 * Shows an FM search card whose whole item view is a click target; a tap picks a channel and
 * passes it, with the view's context, to the search action helper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.XiMaFMSearchCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.fm.XiMaFMSearchViewActionHelper;

/**
 * Gets the Channel from refreshData in relatedData; hardcodes the channel if missing.
 */
public class XiMaFMSearchCardViewHolder extends BaseItemViewHolderWithExtraData<XiMaFMSearchCard, XiMaFMSearchViewActionHelper> implements View.OnClickListener {
    public XiMaFMSearchCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_fm_search_card, new XiMaFMSearchViewActionHelper());
        initWidgets();
    }

    /**
     * The holder itself is the listener, so onClick below handles taps anywhere on the card.
     */
    private void initWidgets() {
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(XiMaFMSearchCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
    }

    @Override
    public void onClick(View v) {
        // The default is used only when relatedData or its refreshData is null; otherwise the
        // refresh data's channel replaces it.
        Channel channel = new Channel();
        channel.fromId = "t19189";
        if (relatedData != null && relatedData.refreshData != null) {
            channel = relatedData.refreshData.channel;
        }
        actionHelper.onClick(v.getContext(), channel);
    }
}
