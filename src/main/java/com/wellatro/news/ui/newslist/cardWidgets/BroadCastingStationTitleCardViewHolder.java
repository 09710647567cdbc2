/*
 * Binds a broadcasting station title card through BroadCastStationHeaderViewHelper and wires two
 * tappable areas in the card_broadcasting_station_title layout. Each tap first submits a report
 * carrying the bound card's pageId, then asks the action helper to open the book page or the
 * classification page.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.BroadcastingStationTitleCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BroadCastStationHeaderViewHelper;
import com.wellatro.report.Report;

/**
 * Create the corresponding view for broadcasting station.
 */

public class BroadCastingStationTitleCardViewHolder extends BaseItemViewHolderWithExtraData<BroadcastingStationTitleCard, BroadCastStationHeaderViewHelper> {
    public BroadCastingStationTitleCardViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.card_broadcasting_station_title, BroadCastStationHeaderViewHelper.createFrom());
        // Listeners are set once in the constructor and read the inherited card and actionHelper
        // fields only when tapped, so they act on whichever card was bound last rather than on
        // anything present at construction.
        findViewById(R.id.broadcast_station_book_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //report the click of the book area
                new Report.Builder(801).page(17).card(1202).pageId(card.pageId)
                        .submit();
                actionHelper.launchBookPage();
            }
        });
        findViewById(R.id.broadcast_station_classification_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //report the click of the classification area
                new Report.Builder(801).page(17).card(1203).pageId(card.pageId)
                        .submit();
                // Same report shape as the book area; only the card value differs, 1203 instead of
                // 1202.
                actionHelper.launchClassificationPage();
            }
        });
    }

    @Override
    public void onBindViewHolder(BroadcastingStationTitleCard card, ActionHelperRelatedData actionHelper) {
        super.onBindViewHolder(card, actionHelper);
    }
}
