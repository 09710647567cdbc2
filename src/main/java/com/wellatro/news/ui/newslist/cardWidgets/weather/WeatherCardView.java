/*
 * Custom FrameLayout that shows one weather card: current conditions, today's high and low, and a
 * two-day forecast. Constructors read the night-mode flag and have FeedUiController inflate the
 * layout. setItemData then stores the card, optionally applies a background file, looks up child
 * views once through initWidgets, and fills them in showItemData. Clicks on the background or the
 * change-city text go to a WeatherCardViewActionHelper set with setWeatherViewActionHelper; that
 * helper also decides whether change-city is shown. adjustCardViewPadding applies the feed's
 * horizontal card padding to the content panel.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.StaticUiResourceManager;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.WeatherCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.WeatherCardViewActionHelper;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class WeatherCardView extends FrameLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {
    /**
     * Set the first time initWidgets runs, so later setItemData calls do not repeat the view
     * lookups and listener registration.
     */
    public boolean mbViewInited;
    /**
     * Read once in init, so an existing view keeps the night-mode state it was created with.
     */
    protected boolean mbNightMode;
    private WeatherCard mWeatherCard;
    private int mPosition;
    /**
     * Optional; while it is null, clicks do nothing and the change-city text keeps its current
     * visibility.
     */
    private WeatherCardViewActionHelper mActionHelper;

    private YdNetworkImageView weatherBackground;
    private YdNetworkImageView weatherIcon;
    private TextView tvChangeCity;
    private TextView tvTemperature;
    private TextView tvPhenomena;
    private TextView tvPM25;
    private TextView tvAirQuality;
    private TextView max_minTemperature;

    /**
     * Index 0 holds the tomorrow panel's widgets and index 1 the day-after-tomorrow panel's,
     * matching the first two entries of the card's forecast arrays.
     */
    private final TextView[] days = new TextView[2];
    private final TextView[] futureMaxMinTemperatures = new TextView[2];
    private final YdNetworkImageView[] futureWeatherIcons = new YdNetworkImageView[2];
    View mask;
    public int cardLogId = 46;

    public WeatherCardView(Context context) {
        this(context, null);
    }

    public WeatherCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Widget fields are not looked up here; they stay null until the first setItemData reaches
     * initWidgets.
     */
    private void init(Context context) {
        mbNightMode = NightModeConfig.getInstance().getNightMode();
        FeedUiController.getInstance().inflateLayout(this);
    }

    private void initWidgets() {
        if (mbViewInited)
            return;
        mbViewInited = true;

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

    public void setWeatherViewActionHelper(WeatherCardViewActionHelper helper) {
        mActionHelper = helper;
    }

    private void findSubView(View v, int i) {
        if (v == null) {
            return;
        }
        days[i] = (TextView) v.findViewById(R.id.day);
        futureMaxMinTemperatures[i] = (TextView) v.findViewById(R.id.max_min_temperature);
        futureWeatherIcons[i] = (YdNetworkImageView) v.findViewById(R.id.weather_icon);
    }

    /**
     * 设置数据
     *
     * @param position 这个卡片在所有卡片中出现的位置
     */
    public void setItemData(Card card, int position) {
        // The position is stored even when the card is not a WeatherCard; in that case the
        // previous card and its displayed values stay as they were.
        mPosition = position;

        if (card instanceof WeatherCard) {
            mWeatherCard = (WeatherCard) card;
        } else {
            return;
        }

        // A non-empty local path replaces this view's background with a drawable decoded from that
        // file: API 16 and later use setBackground, and earlier releases use
        // setBackgroundDrawable.
        String filePath = StaticUiResourceManager.getInstance().getStaticResInfo(3).mLocalFilePath;
        if (!TextUtils.isEmpty(filePath)) {
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(Drawable.createFromPath(filePath));
            } else {
                setBackgroundDrawable(Drawable.createFromPath(filePath));
            }
        }
        // Must run before showItemData, which uses the widget fields that initWidgets assigns.
        initWidgets();
        showItemData();
    }

    private void showItemData() {
        showBackGround();
        showWeatherImage(weatherIcon, mWeatherCard.icon_pic, 1);

        if (mbNightMode) {
            mask.setFocusable(true);
            mask.setVisibility(View.VISIBLE);
        }

        if (null != mActionHelper) {
            tvChangeCity.setVisibility(mActionHelper.getResetBtnVisibility(mWeatherCard) ? View.VISIBLE : View.INVISIBLE);
        }

        // Empty fields hide their text view with INVISIBLE rather than GONE, so the layout keeps
        // their space.
        if (TextUtils.isEmpty(mWeatherCard.temperature)) {
            tvTemperature.setVisibility(View.INVISIBLE);
        } else {
            tvTemperature.setVisibility(VISIBLE);
            tvTemperature.setText(getResources().getString(R.string.weather_temperature_unit, mWeatherCard.temperature));
        }

        if (TextUtils.isEmpty(mWeatherCard.weather_phenomena)) {
            tvPhenomena.setVisibility(View.INVISIBLE);
        } else {
            tvPhenomena.setVisibility(VISIBLE);
            tvPhenomena.setText(mWeatherCard.weather_phenomena);
        }

        // The value -1 marks a missing PM2.5 reading; any other value is shown as its decimal
        // string, e.g. 75 becomes "75".
        if (mWeatherCard.pm25 == -1) {
            tvPM25.setVisibility(View.INVISIBLE);
        } else {
            tvPM25.setVisibility(VISIBLE);
            String pmValue = mWeatherCard.pm25 + "";
            tvPM25.setText(pmValue);
        }

        if (TextUtils.isEmpty(mWeatherCard.air_quality)) {
            tvAirQuality.setVisibility(View.INVISIBLE);
        } else {
            tvAirQuality.setVisibility(VISIBLE);
            tvAirQuality.setText(mWeatherCard.air_quality);
        }

        showMaxMinTemperature(max_minTemperature,
                mWeatherCard.today_max_temperature,
                mWeatherCard.today_min_temperature);
        showMoreTomorrowInformation();
    }

    /**
     * Turns both ints into strings and formats them into max_min_weather_temperature, e.g. 30 and
     * 21 become "30" and "21"; today's range and each forecast day use it.
     */
    private void showMaxMinTemperature(TextView tvTemperature, int maxTemperature, int minTemperature) {
        tvTemperature.setText(getResources().getString(R.string.max_min_weather_temperature,
                String.valueOf(maxTemperature), String.valueOf(minTemperature)));
    }

    /**
     * The view is made visible even when downloads are off or bg_pic is empty; then no URL is set
     * and any earlier image remains. Only URLs starting with "http:" pass true as the third
     * argument, so "https:" passes false.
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
     * Loads weatherPic at the caller's size when downloads are allowed and the string is
     * non-empty, otherwise sets the cloudy default icon. Any existing background is then replaced
     * with transparent.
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
     * Walks both forecast slots. This relies on both panels having been found and on the card's
     * forecast arrays holding at least two entries. An empty day name or icon leaves that widget
     * as it was.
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
        // Dispatches on the clicked view's id; with no helper set, both clicks are ignored.
        int id = v.getId();
        if (id == R.id.weather_background) {
            if (mActionHelper != null)
                mActionHelper.launchWeatherDetail(mWeatherCard);
        } else if (id == R.id.changeCity) {
            if (mActionHelper != null)
                mActionHelper.resetCity(mWeatherCard);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_weather;
    }

    @Override
    public void adjustCardViewPadding() {
        // applyCardPadding yields a dimension resource id, which is resolved to pixels and applied
        // as equal left and right margins. The cast to FrameLayout.LayoutParams requires the
        // content panel's parent to be a FrameLayout.
        int padding = FeedUiController.getInstance().applyCardPadding();
        int horizontalPadding = getResources().getDimensionPixelOffset(padding);

        LayoutParams lp = (LayoutParams) findViewById(R.id.content_panel).getLayoutParams();
        lp.rightMargin = horizontalPadding;
        lp.leftMargin = horizontalPadding;
        findViewById(R.id.content_panel).setLayoutParams(lp);
    }
}
