/*
 * View holder that binds a WeatherCard into the card_weather layout: current conditions, today's
 * high and low, and a two-day forecast. The constructor passes the layout and a new
 * WeatherCardViewActionHelper to the base class, then looks up every child view once.
 * onBindViewHolder refills those views from the bound card on each bind. Background and
 * change-city clicks go to the inherited actionHelper, which also decides whether change-city is
 * visible.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weather;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.WeatherCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.WeatherCardViewActionHelper;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class WeatherCardViewHolder extends BaseItemViewHolderWithExtraData<WeatherCard, WeatherCardViewActionHelper<WeatherCard>>
        implements View.OnClickListener {
    /**
     * Card from the latest bind; onClick passes it to the helper, so each click acts on the most
     * recently bound card.
     */
    private WeatherCard mWeatherCard;

    private final TextView[] days = new TextView[2];
    private final TextView[] futureMaxMinTemperatures = new TextView[2];
    private final YdNetworkImageView[] futureWeatherIcons = new YdNetworkImageView[2];
    public int cardLogId = 46;

    /**
     * Read once in the constructor, so a holder keeps the night-mode state it was created with.
     */
    protected boolean mbNightMode;
    View mask;
    private final YdNetworkImageView weatherBackground;
    private final YdNetworkImageView weatherIcon;
    private final TextView tvTemperature;
    private final TextView tvPhenomena;
    private final TextView tvPM25;
    private final TextView tvAirQuality;
    private final TextView max_minTemperature;
    private final TextView tvChangeCity;

    public WeatherCardViewHolder(ViewGroup itemView) {
        super(itemView, R.layout.card_weather, new WeatherCardViewActionHelper());

        mbNightMode = NightModeConfig.getInstance().getNightMode();

        mask = findViewById(R.id.mask);
        weatherBackground = (YdNetworkImageView) findViewById(R.id.weather_background);

        weatherIcon = (YdNetworkImageView) findViewById(R.id.weather_icon);
        tvTemperature = (TextView) findViewById(R.id.temperature);
        tvPhenomena = (TextView) findViewById(R.id.weather_phenomena);
        tvPM25 = (TextView) findViewById(R.id.pm25);
        tvAirQuality = (TextView) findViewById(R.id.air_quality);
        max_minTemperature = (TextView) findViewById(R.id.max_min_temperature);
        tvChangeCity = (TextView) findViewById(R.id.changeCity);

        tvChangeCity.setOnClickListener(this);
        weatherBackground.setOnClickListener(this);

        View view;
        view = findViewById(R.id.tomorrow);
        findSubView(view, 0);

        view = findViewById(R.id.day_after_tomorrow);
        findSubView(view, 1);
    }

    /**
     * Fills slot i (0 for tomorrow, 1 for the day after) of the forecast widget arrays; a missing
     * panel leaves its slot null.
     */
    private void findSubView(View v, int i) {
        if (v == null) {
            return;
        }
        days[i] = (TextView) v.findViewById(R.id.day);
        futureMaxMinTemperatures[i] = (TextView) v.findViewById(R.id.max_min_temperature);
        futureWeatherIcons[i] = (YdNetworkImageView) v.findViewById(R.id.weather_icon);
    }

    @Override
    public void onBindViewHolder(WeatherCard storable, ActionHelperRelatedData extraData) {
        super.onBindViewHolder(storable, extraData);


        mWeatherCard = storable;
        showBackGround();
        showWeatherImage(weatherIcon, mWeatherCard.icon_pic, 1);

        // Both branches set the mask, so a reused holder does not keep the mask visibility from an
        // earlier bind.
        if (mbNightMode) {
            mask.setFocusable(true);
            mask.setVisibility(View.VISIBLE);
        } else {
            mask.setVisibility(View.INVISIBLE);
        }

        // Visibility always follows the helper's verdict for this card; INVISIBLE keeps the
        // button's space in the layout.
        tvChangeCity.setVisibility(actionHelper.getResetBtnVisibility(mWeatherCard) ? View.VISIBLE : View.INVISIBLE);

        if (TextUtils.isEmpty(mWeatherCard.temperature)) {
            tvTemperature.setVisibility(View.INVISIBLE);
        } else {
            tvTemperature.setVisibility(View.VISIBLE);
            tvTemperature.setText(getResources().getString(R.string.weather_temperature_unit, mWeatherCard.temperature));
        }

        if (TextUtils.isEmpty(mWeatherCard.weather_phenomena)) {
            tvPhenomena.setVisibility(View.INVISIBLE);
        } else {
            tvPhenomena.setVisibility(View.VISIBLE);
            tvPhenomena.setText(mWeatherCard.weather_phenomena);
        }

        // The value -1 means no reading and hides the view; otherwise pm25 = 120, for example, is
        // shown as "120".
        if (mWeatherCard.pm25 == -1) {
            tvPM25.setVisibility(View.INVISIBLE);
        } else {
            tvPM25.setVisibility(View.VISIBLE);
            String pmValue = mWeatherCard.pm25 + "";
            tvPM25.setText(pmValue);
        }

        if (TextUtils.isEmpty(mWeatherCard.air_quality)) {
            tvAirQuality.setVisibility(View.INVISIBLE);
        } else {
            tvAirQuality.setVisibility(View.VISIBLE);
            tvAirQuality.setText(mWeatherCard.air_quality);
        }

        showMaxMinTemperature(max_minTemperature,
                mWeatherCard.today_max_temperature,
                mWeatherCard.today_min_temperature);
        showMoreTomorrowInformation();
    }

    /**
     * Formats max then min as strings into max_min_weather_temperature, e.g. 28 and 19 become "28"
     * and "19".
     */
    private void showMaxMinTemperature(TextView tvTemperature, int maxTemperature, int minTemperature) {
        tvTemperature.setText(getResources().getString(R.string.max_min_weather_temperature,
                String.valueOf(maxTemperature), String.valueOf(minTemperature)));
    }

    /**
     * Made visible even when no URL is set; with downloads off or an empty bg_pic, the previous
     * image stays. Only an "http:" prefix passes true as the third argument.
     */
    private void showBackGround() {
        weatherBackground.setVisibility(View.VISIBLE);
        if (ImageUtil.shouldDownloadImage()) {
            if (TextUtils.isEmpty(mWeatherCard.bg_pic)) return;
            if (mWeatherCard.bg_pic.startsWith("http:")) {
                weatherBackground.setImageUrl(mWeatherCard.bg_pic, 1, true);
            } else {
                weatherBackground.setImageUrl(mWeatherCard.bg_pic, 1, false);
            }
        }
    }

    /**
     * Falls back to the cloudy default icon when downloads are off or weatherPic is empty. Any
     * existing background is then cleared to transparent.
     */
    private void showWeatherImage(YdNetworkImageView weatherImage, String weatherPic, int size) {
        weatherImage.setVisibility(View.VISIBLE);
        if (ImageUtil.shouldDownloadImage() && !TextUtils.isEmpty(weatherPic)) {
            if (weatherPic.startsWith("http:")) {
                weatherImage.setImageUrl(weatherPic, size, true);
            } else {
                weatherImage.setImageUrl(weatherPic, size, false);
            }
        } else {
            weatherImage.setDefaultImageResId(R.drawable.card_weather_cloudy_icon);
        }

        if (weatherImage.getBackground() != null) {
            weatherImage.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Covers two slots, matching the arrays that findSubView fills. It requires both panels to be
     * present and the card's forecast arrays to have at least two entries. Updates are skipped for
     * empty day names or icons.
     */
    private void showMoreTomorrowInformation() {
        for (int i = 0; i < 2; i++) {
            if (!TextUtils.isEmpty(mWeatherCard.days[i])) {
                days[i].setText(mWeatherCard.days[i]);
            }
            if (!TextUtils.isEmpty(mWeatherCard.future_weather_icon[i])) {
                showWeatherImage(futureWeatherIcons[i], mWeatherCard.future_weather_icon[i], 4);
            }
            if (!TextUtils.isEmpty(String.valueOf(mWeatherCard.future_max_temperature[i]))) {
                showMaxMinTemperature(futureMaxMinTemperatures[i], mWeatherCard.future_max_temperature[i], mWeatherCard.future_min_temperature[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes by view id to the weather detail or to the city reset, passing the last bound
        // card.
        int id = v.getId();
        if (id == R.id.weather_background) {
            actionHelper.launchWeatherDetail(mWeatherCard);
        } else if (id == R.id.changeCity) {
            actionHelper.resetCity(mWeatherCard);
        }
    }

}
