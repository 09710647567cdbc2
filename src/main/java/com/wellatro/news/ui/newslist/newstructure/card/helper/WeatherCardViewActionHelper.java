/*
 * Handles weather-card actions in a news list, using the adapter, context and refreshData held by
 * BaseCardViewActionHelper. resetCity opens city selection only for a channel of type "local".
 * getResetBtnVisibility decides whether the reset button shows. launchWeatherDetail sends two
 * click reports and then opens the card's landing page if it has one.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.WeatherCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.settings.city.presentation.NewCityActivity;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

public class WeatherCardViewActionHelper<GenericCard extends Card>
        extends BaseCardViewActionHelper<GenericCard> {

    public WeatherCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public WeatherCardViewActionHelper() {
        super();
    }

    /**
     * Three guards must pass in order: non-null card, non-null channel, and channel type "local".
     * The event is logged only after all of them pass.
     */
    public void resetCity(GenericCard card) {
        if (card == null)
            return;

        Channel channel = refreshData.channel;
        if (channel == null)
            return;

        if (!"local".equals(channel.type))
            return;

        ReportProxy.logEvent(context, "clickResetCity");

        // Precondition: context must be an Activity here, because the cast has no instanceof
        // check.
        NewCityActivity.launch(((Activity) context), channel.name, channel.id);
    }

    /**
     * A null card or channel hides the button. Otherwise it shows when the channel has an id or a
     * fromId.
     */
    public boolean getResetBtnVisibility(GenericCard card) {
        if (card == null || refreshData.channel == null)
            return false;

        return !TextUtils.isEmpty(refreshData.channel.id) || !TextUtils.isEmpty(refreshData.channel.fromId);
    }

    public void launchWeatherDetail(GenericCard card) {
        // A null card or a card of any other class returns before any report is sent.
        if (!(card instanceof WeatherCard)) {
            return;
        }
        WeatherCard weatherCard = (WeatherCard) card;

        // Report the card click through ReadDocReportApi
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        // Card id, card type, impression id and page id come from the card itself; dispatch sends
        // the request.
        readDocReportApi.reportCardClick(weatherCard.id, weatherCard.cType, weatherCard.impId, weatherCard.pageId);
        readDocReportApi.dispatch();

        // Report the click action
        int pageId = 0;
        // pageId stays 0 when the context does not expose a report page.
        if (context instanceof ReportPage) {
            pageId = ((ReportPage) context).getPageEnumId();
        }

        // Event 701 maps the card to its protobuf card type and carries the impression id.
        new Report.Builder(701)
                .page(pageId)
                .card(ReportPbUtil.fromCardToPBCardType(weatherCard))
                .impressionId(weatherCard.impId)
                .submit();

        // Both reports are already sent, so a card with an empty landing_url is counted as clicked
        // although nothing opens.
        if (!TextUtils.isEmpty(weatherCard.landing_url)) {
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(context)
                    .url(weatherCard.landing_url)
                    .impId(weatherCard.impId)
                    .logMata(weatherCard.log_meta));
        }

    }

    @Override
    protected int getReportCardType(GenericCard card) {
        // Returns 87 for every card, whatever its content.
        return 87;
    }
}
