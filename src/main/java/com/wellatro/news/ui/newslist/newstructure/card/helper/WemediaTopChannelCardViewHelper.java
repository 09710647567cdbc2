/*
 * Backs a ranking card of we-media channels, with page 88 on both reports. launchWemediaList opens
 * a fixed ranking web page, with a night flag in night mode, and reports it. launchArticle opens a
 * doc through the base class's openDoc. It then reports the open, using the channel of the card
 * stored by setWemediaTopChannelCard.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.WemediaTopChannelCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

public class WemediaTopChannelCardViewHelper extends NewsBaseCardViewHelper<WemediaTopChannelCard> {

    /**
     * Used only for the channel id in reportOfflineOpenDoc; it may be null, and the report then
     * sends "".
     */
    private WemediaTopChannelCard wemediaTopChannelCard;

    public WemediaTopChannelCardViewHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public WemediaTopChannelCardViewHelper() {
    }


    public void setWemediaTopChannelCard(WemediaTopChannelCard wemediaTopChannelCard) {
        this.wemediaTopChannelCard = wemediaTopChannelCard;
    }


    public void launchWemediaList() {
        String url = "https://atlas.newsapp.example/client/mprank";
        if (NightModeConfig.getInstance().getNightMode()) {
            // Appends with '&' if the URL already has a query, else with '?'; the fixed URL has
            // none, so night mode gives ".../mprank?night=1".
            url = url.lastIndexOf('?') != -1 ? url + "&night=1" : url + "?night=1";
        }
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(context)
                .url(url)
                .toolbarType("transparent"));
        // Event 801 on card type 721 is sent right after the launch request.
        new Report.Builder(801)
                .page(88)
                .card(721)
                .submit();
    }


    public void launchArticle(WemediaTopChannelCard card) {
        // A null card neither opens nor reports.
        if (card == null)
            return;
        openDoc(card);
        reportOfflineOpenDoc(card);
    }


    /**
     * The channel id falls back to "" when either the stored card or its we-media channel is null;
     * otherwise it is that channel's fromId.
     */
    private void reportOfflineOpenDoc(Card card) {
        new Report.Builder(26)
                .page(88)
                .card(720)
                .docId(card.id)
                .channelId(wemediaTopChannelCard == null ? "" : wemediaTopChannelCard.getWeMediaChannel() == null ? "" : wemediaTopChannelCard.getWeMediaChannel().fromId)
                .submit();
    }

}
