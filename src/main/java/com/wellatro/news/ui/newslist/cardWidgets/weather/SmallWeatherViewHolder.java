/*
 * List view holder version of SmallWeatherCardView, built on BaseItemViewHolderWithExtraData with
 * a new FunctionCardViewHelper for each holder. The constructor inflates card_small_weather and
 * looks up the child views once. onBindViewHolder hands the card and the ActionHelperRelatedData
 * to the base class, stores the card, and fills or hides the weather area. A click either reports
 * and opens the landing page or, for a local channel, opens city selection using the channel from
 * actionHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weather;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.SmallWeatherCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.settings.city.presentation.NewCityActivity;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class SmallWeatherViewHolder extends BaseItemViewHolderWithExtraData<SmallWeatherCard, FunctionCardViewHelper<SmallWeatherCard>> implements View.OnClickListener {

    private SmallWeatherCard mCard;
    private final View weatherArea;
    private final YdNetworkImageView weather;
    private final TextView temperature;
    private final TextView airQuality;
    private final TextView changeLocation;

    public SmallWeatherViewHolder(ViewGroup container) {
        // Each holder creates its own FunctionCardViewHelper rather than sharing one.
        super(container, R.layout.card_small_weather, new FunctionCardViewHelper());
        weatherArea = findViewById(R.id.weather_area);
        weather = (YdNetworkImageView) findViewById(R.id.weather);
        temperature = (TextView) findViewById(R.id.temperature);
        airQuality = (TextView) findViewById(R.id.air_quality);
        changeLocation = (TextView) findViewById(R.id.changeCity);
    }

    @Override
    public void onBindViewHolder(SmallWeatherCard smallWeatherCard, ActionHelperRelatedData relatedData) {
        // The base class receives the card and related data first, before this holder stores the
        // card and redraws.
        super.onBindViewHolder(smallWeatherCard, relatedData);
        mCard = smallWeatherCard;
        showItemData();
    }

    private void showItemData() {
        // Hides the whole weather area if icon_pic, temperature, air_quality or landing_url is
        // empty, so a visible area always has a landing URL for the click handler.
        if (dataMissing()) {
            weatherArea.setVisibility(View.GONE);
        } else {
            weatherArea.setVisibility(View.VISIBLE);
            weather.setImageUrl(mCard.icon_pic, 3, mCard.icon_pic.startsWith("http:"));
            temperature.setText(getResources().getString(R.string.weather_temperature_unit, mCard.temperature));
            airQuality.setText(mCard.air_quality);
        }
        // Listeners are set on every bind, even when the weather area is hidden.
        weatherArea.setOnClickListener(this);
        changeLocation.setOnClickListener(this);
    }

    private boolean dataMissing() {
        return TextUtils.isEmpty(mCard.icon_pic) || TextUtils.isEmpty(mCard.temperature) || TextUtils.isEmpty(mCard.air_quality) || TextUtils.isEmpty(mCard.landing_url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reported as 0 unless the hosting context implements ReportPage.
        int pageId = 0;
        Context context = getContext();
        if (context instanceof ReportPage) {
            pageId = ((ReportPage) context).getPageEnumId();
        }
        switch (id) {
            case R.id.weather_area:
                new Report.Builder(701)
                        .page(pageId)
                        .card(ReportPbUtil.fromCardToPBCardType(mCard))
                        .impressionId(mCard.impId).submit();
                HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(mCard.landing_url)
                        .impId(mCard.impId).logMata(mCard.log_meta));
                break;
            case R.id.changeCity:
                // Only a local channel opens city selection, passing the channel's name and id;
                // getContext must be an Activity for the cast to succeed.
                Channel chnTemp = actionHelper.getCurrentChannel();
                if (Channel.isLocalChannel(chnTemp)) {
                    ReportProxy.logEvent(getContext(), "clickResetCity");
                    NewCityActivity.launch((Activity) getContext(), chnTemp.name, chnTemp.id);
                }
                break;

        }
    }
}
