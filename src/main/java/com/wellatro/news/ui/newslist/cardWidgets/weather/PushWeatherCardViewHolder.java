/*
 * List view holder version of PushWeatherCardView, inflating the same card_weather_push layout and
 * binding a WeatherCard to the same child views. Views are looked up once in the constructor.
 * onBindViewHolder replaces the stored card and refills every field. A tap on weather_area reports
 * the click and opens the landing page when one is set.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weather;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.WeatherCard;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

public class PushWeatherCardViewHolder extends BaseViewHolder<WeatherCard> implements View.OnClickListener {

    /**
     * Replaced on every bind, and onClick reads whichever card was bound last, so a click refers
     * to the row's current data.
     */
    private WeatherCard mWeatherCard;

    private final YdNetworkImageView weatherIcon;
    private final YdTextView temperature;
    private final YdTextView tvPhenomena;
    private final YdTextView tvMax_MinTemperature;
    private final YdTextView tvAirQuality;
    private final YdTextView tvPM25;
    private final YdTextView tvCity;

    public PushWeatherCardViewHolder(ViewGroup container) {
        super(container, R.layout.card_weather_push);
        weatherIcon = (YdNetworkImageView) findViewById(R.id.weather_icon);
        temperature = (YdTextView) findViewById(R.id.temperature);
        tvPhenomena = (YdTextView) findViewById(R.id.weather_phenomena);
        tvMax_MinTemperature = (YdTextView) findViewById(R.id.max_min_temperature);
        tvAirQuality = (YdTextView) findViewById(R.id.air_quality);
        tvPM25 = (YdTextView) findViewById(R.id.pm25);
        tvCity = (YdTextView) findViewById(R.id.changeCity);
        findViewById(R.id.weather_area).setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(WeatherCard weatherCard) {
        mWeatherCard = weatherCard;
        // The icon falls back to the sunny drawable when image downloads are off or icon_pic is
        // empty. The last argument is true only for URLs beginning with "http".
        if (ImageUtil.shouldDownloadImage() && !TextUtils.isEmpty(mWeatherCard.icon_pic)) {
            weatherIcon.setImageUrl(mWeatherCard.icon_pic, 1, mWeatherCard.icon_pic.startsWith("http"));
        } else {
            weatherIcon.setDefaultImageResId(R.drawable.d_weather_sunny);
        }
        temperature.setText(getResources().getString(R.string.weather_temperature_unit, mWeatherCard.temperature));
        // Spaces pad the two values, so a high of 30 and a low of 20 enter the format string as
        // "30 " and " 20".
        tvMax_MinTemperature.setText(getResources().getString(R.string.max_min_weather_temperature, String.valueOf(mWeatherCard.today_max_temperature) + " ", " " + String.valueOf(mWeatherCard.today_min_temperature)));
        tvPhenomena.setText(mWeatherCard.weather_phenomena);
        tvPM25.setText(String.valueOf(mWeatherCard.pm25));
        tvAirQuality.setText(mWeatherCard.air_quality);
        tvCity.setText(mWeatherCard.location);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only weather_area has this holder as its listener, so other ids are ignored.
        if (id != R.id.weather_area) {
            return;
        }
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mWeatherCard.id, mWeatherCard.cType,
                mWeatherCard.impId, mWeatherCard.pageId);
        readDocReportApi.dispatch();
        // The page id is fixed at 5 here rather than taken from the hosting context.
        int pageId = 5;
        new Report.Builder(701)
                .page(pageId)
                .card(ReportPbUtil.fromCardToPBCardType(mWeatherCard))
                .impressionId(mWeatherCard.impId).submit();
        // The two click reports have already been sent, so a card without a landing_url is still
        // counted as clicked.
        if (!TextUtils.isEmpty(mWeatherCard.landing_url)) {
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(mWeatherCard.landing_url).
                    impId(mWeatherCard.impId).logMata(mWeatherCard.log_meta));
        }
    }
}
