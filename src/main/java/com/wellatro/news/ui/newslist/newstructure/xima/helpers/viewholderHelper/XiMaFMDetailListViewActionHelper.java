/*
 * Handles a tap on a track in an album's detail list. It reports the click (code 2502, page 310)
 * with the track id and album doc id. Then, if the track names its subordinated album, it sets
 * XimaPlayerHelper's play-event parameters and asks it to play that track within the album.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper;

import android.app.Activity;
import android.content.Context;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.report.Report;

public class XiMaFMDetailListViewActionHelper {
    public void onClick(final Context context, final AlbumBean.Tracks trackData, MediaReportElement reportElement) {
        // A null track returns before anything is reported.
        if (trackData == null)
            return;
        new Report.Builder(2502)
                .page(310)
                .extraParams("track_id", trackData.getId())
                .docId(trackData.getAlbumDocId())
                .submit();
        AlbumBean.Tracks.SubordinatedAlbum mAlbumData = trackData.getSubordinated_album();
        // A track without a subordinated album is still reported but not played.
        if (mAlbumData == null)
            return;
        XimaPlayerHelper.XimaPlayEventParams params = new XimaPlayerHelper.XimaPlayEventParams()
                .setPage(310)
                .setActionId("album_click")
                .setCType("Album")
                .setChannelName("\u7535\u53f0");
        // The parameters are stored on the shared XimaPlayerHelper instance before the play call
        // is made on that same instance.
        XimaPlayerHelper.getInstance().setXimaPlayParams(params);
        XimaPlayerHelper.getInstance().click_Nth_Track_In_Album((Activity) context,
                true, mAlbumData.getId(), trackData.isFakeAlbumIsPaid(), trackData.getId(),
                trackData.getOrder_num(), 1, trackData.getAlbumDocId(),
                "album", trackData.getFakeXimaLocalSubscribieCount(), null, reportElement);
    }
}
