/*
 * Handles taps and impressions on a hot-search list card. A tap on one child entry opens a channel
 * search for it and reports the query word, and reportShown logs an impression for the whole card.
 * Both methods ignore any card that is not a HotSearchListCard. Page-level reports are sent only
 * when the context is a ReportPage.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.data.HotSearchListCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

import java.util.List;

public class HotSearchActionHelper extends BaseCardViewActionHelper<HotSearchListCard> {
    public HotSearchActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData){
        super(adapter,context,refreshData);
    }
    public HotSearchActionHelper() {
    }

    public void handleHotSearch(Card card, int searchItemPos) {
        if(!(card instanceof HotSearchListCard)){
            return;
        }
        HotSearchListCard listCard=(HotSearchListCard) card;
        List<RecommendChannelCard> recList = listCard.getChildren();
        // Negative positions are ignored, and positions past the end return early, so only indices
        // 0 to size-1 act.
        if (searchItemPos >= 0) {
            if (searchItemPos >= recList.size())
                return;
            RecommendChannelCard chnCard = recList.get(searchItemPos);
            ContentValues cv = new ContentValues();
            cv.put("cardHeader",listCard.description);
            // The child's name, id, image and channelFromId are copied into a Channel for the
            // search route.
            Channel c = new Channel();
            c.name = chnCard.name;
            c.id = chnCard.id;
            c.image = chnCard.image;
            c.fromId = chnCard.channelFromId;
            ChannelRouter.searchChannel((Activity) context, c);
            // An empty id marks a keyword entry rather than a channel, and that choice picks the
            // action source label.
            cv.put("actionSrc", TextUtils.isEmpty(c.id)?"clickHotSearchCardKeyword":"clickHotSearchCardChannel");
            if (context instanceof ReportPage){
                YdReportHelper.reportQueryWord(((ReportPage) context).getPageEnumId(),
                        20, c, listCard, c.name, cv);
            }
            //Report the click
            ReportProxy.logEvent(context,"clickChannel");
        }
    }

    public void reportShown(Card card) {
        if(!(card instanceof HotSearchListCard)){
            return;
        }
        HotSearchListCard listCard=(HotSearchListCard) card;
        ContentValues cv = new ContentValues();
        // Applies the same keyword-or-channel split to the list card's own id.
        cv.put("actionSrc", TextUtils.isEmpty(listCard.id)? "readHotSearchCardKeyword":"readHotSearchCardChannel");
        Channel c = new Channel();
        c.id = listCard.id;
        if (context instanceof ReportPage){
            // The impression goes through reportClickChannel, with the refresh keyword as the
            // query and the action source in cv.
            YdReportHelper.reportClickChannel(((ReportPage) context).getPageEnumId(),
                    20, c,listCard,refreshData.keyword, null ,cv);
        }
    }
}
