/*
 * Opens the slide-style picture viewer for a picture card, starting at the tapped position in the
 * list.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.ui.content.SlideViewActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class PictureCardViewActionHelper extends BaseCardViewActionHelper {
    public PictureCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    /**
     * The context must be an Activity; the whole refreshData goes along, so the viewer can page
     * through the list from adapterPos.
     */
    public void showPictureDetail(int adapterPos) {
        SlideViewActivity.launchActivity((Activity) context, refreshData, adapterPos);
    }
}
