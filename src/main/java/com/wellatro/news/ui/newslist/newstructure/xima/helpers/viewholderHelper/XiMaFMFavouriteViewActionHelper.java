/*
 * Handles actions on a favourite-list item. Tapping the item submits a Report event (code 26, page
 * 304) and opens the album detail page for the favourite's source doc id. The more button opens
 * the cancel/top popup through XiMaFavouriteCancelAndToplUtil. The unfavourite, top and cancel-top
 * actions each forward a non-empty doc id to the presenter held in relatedData, which
 * updateRelatedData must supply beforehand.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper;

import android.content.Context;
import android.view.View;

import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.viewholder.XimaFavoriteActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.xima.widgets.XiMaFavouriteCancelAndToplUtil;
import com.wellatro.report.Report;
import com.wellatro.thor.util.TextUtils;

public class XiMaFMFavouriteViewActionHelper {
    public static final String SET_TOP = "update";
    public static final String CANCEL_FAVOURITE = "cancel_favorite";
    public static final String CANCEL_STOP = "cancel_stop";
    /**
     * Null until updateRelatedData is called; while it or its presenter is null, the three
     * presenter actions return without doing anything.
     */
    private XimaFavoriteActionHelperRelatedData relatedData;

    public void updateRelatedData(XimaFavoriteActionHelperRelatedData relatedData) {
        this.relatedData = relatedData;
    }

    public void onClickMore(Context context, int type, View view, XiMaFavouriteCancelAndToplUtil.OnXiMaFavouriteCancelAndTopListener dataDeletor) {
        // A missing context, anchor view or listener leaves the popup unshown.
        if (context == null || view == null || dataDeletor == null)
            return;
        XiMaFavouriteCancelAndToplUtil.showCancelAndTopWindow(context, type, view, dataDeletor);
    }

    public void cancelFavourite(String mSourceDocId) {
        // An empty or null id is dropped before the presenter is consulted; setTop and cancleTop
        // apply the same two guards in the same order.
        if (TextUtils.isEmpty(mSourceDocId))
            return;
        if (!checkPresenterValid()) {
            return;
        }
        relatedData.presenter.unFavorite(mSourceDocId);
    }

    public void setTop(String mSourceDocId) {
        if (TextUtils.isEmpty(mSourceDocId))
            return;
        if (!checkPresenterValid()) {
            return;
        }
        relatedData.presenter.top(mSourceDocId);
    }

    public void cancleTop(String mSourceDocId) {
        if (TextUtils.isEmpty(mSourceDocId))
            return;
        if (!checkPresenterValid()) {
            return;
        }
        relatedData.presenter.cancelTop(mSourceDocId);
    }

    /**
     * Both relatedData and its presenter must be non-null for this to return true.
     */
    public boolean checkPresenterValid() {
        if (relatedData != null && relatedData.presenter != null) {
            return true;
        }
        return false;
    }

    public void onClick(Context context, XiMaFavoriteBean xiMaFavoriteBean) {
        // A bean with no favorite record is ignored, since the doc id used below comes from that
        // record.
        if (xiMaFavoriteBean == null || xiMaFavoriteBean.favorite == null)
            return;
        new Report.Builder(26)
                .page(304)
                .cType(xiMaFavoriteBean.cType)
                .docId(xiMaFavoriteBean.favorite.mSourceDocId)
                .submit();
        // The report element is read from relatedData, so updateRelatedData must have run before
        // this tap.
        XimaRouterActivity.launchToAlbumDetailPage(context, xiMaFavoriteBean.favorite.mSourceDocId, "album", null, relatedData.mediaReportElement);
    }
}
