/*
 * Opens audio content from a parsed action, either as an album detail page or by playing a track
 * directly through XimaPlayerHelper. Both paths attach a report element built from refreshData and
 * use the context, so updateRefreshDataAndContext must run first.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;

/**
 * 喜马拉雅跳转
 */
public class XimaAudioAction implements ITemplateAction<XimaAudioAction.Data> {
    private Context context;
    private RefreshData refreshData;

    @Override
    public void processAction(IActionDataParser<Data> dataParser) {
        if (dataParser == null) {
            return;
        }
        Data templateInfo = dataParser.parse();
        long ximaAlbumId = templateInfo.albumId;
        long trackId = templateInfo.trackId;
        String playSource = templateInfo.docId;
        MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(null, refreshData);
        // Direct play needs both ids. With playInAlbum set or either id 0, the album page opens,
        // and its last argument is !playInAlbum; e.g. albumId 5 with trackId 0 and playInAlbum
        // false opens the page with that flag true.
        if (templateInfo.playInAlbum || ximaAlbumId == 0 || trackId == 0) {/*访问喜马拉雅栏目*/
            XimaRouterActivity.launchToAlbumDetailPage(context, playSource, "album", null, templateInfo.autoPlay,
                    null, mediaReportElement, templateInfo.orderNum, templateInfo.trackId, ximaAlbumId, !templateInfo.playInAlbum);
        } else {/*喜马拉雅播放*/
            // orderNum is passed as the track's position in the album, alongside the paid flag,
            // source type and push metadata from refreshData.
            int nth = templateInfo.orderNum;
            boolean isPaid = templateInfo.isPaid;
            XimaPlayerHelper.getInstance().click_Nth_Track_In_Album((Activity) context, true, ximaAlbumId,
                    isPaid, trackId, nth, refreshData.sourceType, playSource, "album",
                    refreshData.pushMeta, mediaReportElement);
        }
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        // An empty RefreshData replaces null so report creation and sourceType reads have an
        // object.
        if (refreshData == null) {
            refreshData = RefreshData.emptyData("");
        }
        this.context = context;
        this.refreshData = refreshData;
    }

    public static class Data implements IActionData {
        public boolean isTransit;
        public long albumId;//喜马拉雅Album id
        public long trackId;
        public boolean playInAlbum;//true时打开专辑详情页
        public boolean autoPlay;//打开专辑详情页时是否自动播放
        public boolean isPaid;
        public int orderNum;
        public String docId;//文章docId
    }
}
