/*
 * Serves the broadcasting station title card's header, opening FMStationActivity on either the
 * subscribed-stations item or the FM category item by passing the ItemType ordinal. Context and
 * refreshData come from the constructor or from updateRelatedData, so one of them must run before
 * either launch method.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.BroadcastingStationTitleCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationActivity;

public class BroadCastStationHeaderViewHelper implements IActionHelper<BroadcastingStationTitleCard> {

    private RefreshData refreshData;
    private Context mContext;

    public BroadCastStationHeaderViewHelper(RefreshData refreshData, Context context){
        this.refreshData = refreshData;
        mContext = context;
    }

    public BroadCastStationHeaderViewHelper(){
    }

    /**
     * Replaces both fields from relatedData, so a helper built with the no-arg constructor becomes
     * usable after this call.
     */
    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData){
        this.refreshData = relatedData.refreshData;
        this.mContext = relatedData.context;
    }

    public static BroadCastStationHeaderViewHelper createFrom() {
        return new BroadCastStationHeaderViewHelper();
    }
    /**
     * FMStationActivity receives the enum ordinal, so the ItemType declaration order is part of
     * this contract.
     */
    public void launchBookPage(){
        FMStationActivity.launch(mContext, FMStationActivity.ItemType.MY_STATIONS.ordinal());
    }

    public void launchClassificationPage(){
        FMStationActivity.launch(mContext, FMStationActivity.ItemType.FM_CATEGORY.ordinal());

    }
}
