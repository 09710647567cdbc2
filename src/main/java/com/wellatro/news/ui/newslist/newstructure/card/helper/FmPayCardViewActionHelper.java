/*
 * Opens a paid FM album card. It launches the album detail page with a media report element built
 * from the card and the refresh data. It then sends a card-click request, submits a Report tagged
 * with channel and group ids, and finally adds the card to the read list. The no-argument
 * constructor and createFrom build the helper without an adapter, context or refresh data.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.ui.newslist.data.FMPayAudioCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.report.Report;

/**
 * Description: FM付费专辑Action Helper
 */
public class FmPayCardViewActionHelper extends NewsBaseCardViewHelper<FMPayAudioCard> {

    public FmPayCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public FmPayCardViewActionHelper() {

    }

    public static FmPayCardViewActionHelper createFrom(){
        return new FmPayCardViewActionHelper();
    }

    @Override
    public void openDoc(FMPayAudioCard card) {

        // A null card does nothing: no navigation, no reports and no read marking.
        if(card == null){
            return;
        }

        MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(card, refreshData);
        XimaRouterActivity.launchToAlbumDetailPage(context, card.id, "album", null, mediaReportElement);

        // report
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(card.id, card.cType, card.impId, card.pageId);
        readDocReportApi.dispatch();

        // Empty strings are kept when there is no refresh data or it has no channel.
        String channelId = "";
        String channelFromId = "";

        if (refreshData != null && refreshData.channel != null) {
            channelId = refreshData.channel.id;
            channelFromId = refreshData.channel.fromId;
        }

        // Group ids come from refreshData whenever it exists, even if its fields are null, and
        // only otherwise from the app-wide current group.
        String commonGroupId = refreshData != null ? refreshData.groupId : CommonBusinessModule.getInstance().currentGroupId;
        String commonGroupFromId = refreshData != null ? refreshData.groupFromId : CommonBusinessModule.getInstance().currentGroupFromId;

        new Report.Builder(26).card(95).channelId(channelId).channelFromId(channelFromId).docId(card.id).groupId(commonGroupId).groupFromId(commonGroupFromId)
                .impressionId(card.impId).page(17).submit();

        // The card is added to the read list last, after navigation and both reports.
        GlobalDataCache.getInstance().addToReadedDocList(card.id, null);
    }
}
