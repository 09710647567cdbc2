/*
 * Custom LinearLayout that shows a weather card in the news feed and reports a click before
 * opening the card's landing page. It shows an icon, the current temperature, today's high and
 * low, the weather phenomena, pm25, air quality and location. Each constructor reads the
 * night-mode flag and asks FeedUiController to inflate the layout. setItemData then stores a
 * WeatherCard, looks up the child views once and fills them. Padding adjustment is handed to
 * FeedUiController.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weather;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.WeatherCard;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class PushWeatherCardView extends LinearLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {
    private WeatherCard mWeatherCard;
    YdNetworkImageView weatherIcon;
    YdTextView temperature;
    YdTextView tvPhenomena;
    YdTextView tvMax_MinTemperature;
    YdTextView tvAirQuality;
    YdTextView tvPM25;
    YdTextView tvCity;

    /**
     * Set on the first initWidgets call, so the child lookups and the click listener are done once
     * per view, not on every rebind.
     */
    public boolean mbViewInited;
    protected boolean mbNightMode;

    public PushWeatherCardView(Context context) {
        this(context, null);
    }

    public PushWeatherCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PushWeatherCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from both attribute-taking constructors, and the one-argument constructor goes
     * through the two-argument one, so the layout is requested before any setItemData call looks
     * up children.
     */
    private void init(Context context) {
        mbNightMode = NightModeConfig.getInstance().getNightMode();
        FeedUiController.getInstance().inflateLayout(this);
    }

    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;
        weatherIcon = (YdNetworkImageView) findViewById(R.id.weather_icon);
        temperature = (YdTextView) findViewById(R.id.temperature);
        tvPhenomena = (YdTextView) findViewById(R.id.weather_phenomena);
        tvMax_MinTemperature = (YdTextView) findViewById(R.id.max_min_temperature);
        tvAirQuality = (YdTextView) findViewById(R.id.air_quality);
        tvPM25 = (YdTextView) findViewById(R.id.pm25);
        tvCity = (YdTextView) findViewById(R.id.changeCity);
        findViewById(R.id.weather_area).setOnClickListener(this);
    }

    /**
     * Any card that is not a WeatherCard, null included, is ignored, and the previously shown card
     * stays in place.
     */
    public void setItemData(Card itemData) {
        if (itemData instanceof WeatherCard) {
            mWeatherCard = (WeatherCard) itemData;
            initWidgets();
            showItemData();
        }
    }

    private void showItemData() {
        if (mWeatherCard == null) {
            return;
        }

        if (ImageUtil.shouldDownloadImage() && !TextUtils.isEmpty(mWeatherCard.icon_pic)) {
            weatherIcon.setImageUrl(mWeatherCard.icon_pic, 1, mWeatherCard.icon_pic.startsWith("http"));
        } else {
            weatherIcon.setDefaultImageResId(R.drawable.d_weather_sunny);
        }
        temperature.setText(getResources().getString(R.string.weather_temperature_unit, mWeatherCard.temperature));
        // Spaces are added around the values, so a high of 30 and a low of 20 go into the format
        // string as "30 " and " 20".
        tvMax_MinTemperature.setText(getResources().getString(R.string.max_min_weather_temperature, String.valueOf(mWeatherCard.today_max_temperature) + " ", " " + String.valueOf(mWeatherCard.today_min_temperature)));
        tvPhenomena.setText(mWeatherCard.weather_phenomena);
        String pm_25 = mWeatherCard.pm25 + "";
        tvPM25.setText(pm_25);
        tvAirQuality.setText(mWeatherCard.air_quality);
        tvCity.setText(mWeatherCard.location);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This page id is fixed for the report below; SmallWeatherCardView instead asks a
        // ReportPage context.
        int pageId = 5;
        if (id == R.id.weather_area) {
            ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
            readDocReportApi.reportCardClick(mWeatherCard.id, mWeatherCard.cType,
                    mWeatherCard.impId, mWeatherCard.pageId);
            readDocReportApi.dispatch();
            new Report.Builder(701)
                    .page(pageId)
                    .card(ReportPbUtil.fromCardToPBCardType(mWeatherCard))
                    .impressionId(mWeatherCard.impId).submit();
            // Both reports are sent before this check, so a click is logged even when there is no
            // landing page to open.
            if (!TextUtils.isEmpty(mWeatherCard.landing_url)) {
                HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(mWeatherCard.landing_url).
                        impId(mWeatherCard.impId).logMata(mWeatherCard.log_meta));
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_weather_push;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
