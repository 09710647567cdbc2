/*
 * Binds a tomorrow-weather card inside a feed view holder, using the same layout and display rules
 * as the standalone card view. Child views are looked up once into final fields, and
 * onBindViewHolder stores the card and refills every view on each bind. Background taps log a
 * report and may open the landing page. The feedback button opens a dislike window whose reason
 * goes to actionHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weather;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.TomorrowWeatherCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.WeatherCardViewActionHelper;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class TomorrowWeatherCardViewHolder extends BaseItemViewHolderWithExtraData<TomorrowWeatherCard, WeatherCardViewActionHelper<TomorrowWeatherCard>> implements View.OnClickListener {

    /**
     * Field initializers run in order after the super constructor returns, so these lookups rely
     * on the base class having inflated the layout passed to it. limitNumDescDefault must stay
     * below limitNumDesc, or it would read a null field.
     */
    private final YdRelativeLayout weatherCardBg = findViewById(R.id.tomorrow_weather_bg);
    private final YdNetworkImageView weatherIcon = findViewById(R.id.tomorrow_weather_icon);
    private final YdNetworkImageView airQualityIcon = findViewById(R.id.tomorrow_weather_air_quality_icon);
    private final YdTextView weatherDesc = findViewById(R.id.tomorrow_weather_desc);
    private final YdTextView temperature = findViewById(R.id.tomorrow_weather_temp);
    private final YdTextView airQualityNum = findViewById(R.id.tomorrow_weather_air_quality_num);
    private final YdTextView limitNumDesc = findViewById(R.id.tomorrow_weather_limit_desc);
    private final CharSequence limitNumDescDefault = limitNumDesc.getText();
    private final YdTextView limitNum1 = findViewById(R.id.tomorrow_weather_limit_num1);
    private final YdTextView limitNum2 = findViewById(R.id.tomorrow_weather_limit_num2);
    private final YdTextView location = findViewById(R.id.tomorrow_weather_loc);
    private final View fbButton = findViewById(R.id.btnToggle);
    private final View sepLine = findViewById(R.id.tomorrow_weather_sep_line);

    private TomorrowWeatherCard mTomorrowWeatherCard;

    public TomorrowWeatherCardViewHolder(ViewGroup container) {
        super(container, R.layout.card_weather_stream, new WeatherCardViewActionHelper());
        // Listeners are wired once here, not per bind, so onClick acts on whichever card was bound
        // last.
        fbButton.setOnClickListener(this);
        weatherCardBg.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(TomorrowWeatherCard data, ActionHelperRelatedData extraData) {
        super.onBindViewHolder(data, extraData);
        mTomorrowWeatherCard = data;
        showNetWorkImage(weatherIcon, mTomorrowWeatherCard.weather_icon, 1);
        showNetWorkImage(airQualityIcon, mTomorrowWeatherCard.air_quality_icon, 4);
        location.setText(mTomorrowWeatherCard.loc);
        weatherDesc.setText(mTomorrowWeatherCard.weather);
        String temp = String.valueOf(Html.fromHtml(getResources()
                .getString(R.string.tomorrow_weather_temp, mTomorrowWeatherCard.min_temperature,
                        mTomorrowWeatherCard.max_temperature)));
        temperature.setText(temp);
        airQualityNum.setText(mTomorrowWeatherCard.air_quality);
        // Numbers show only when the array is non-null, has at least two entries and is not {0,
        // 0}. For null, {5} or {0, 0} the wear index shows instead; for {3, 8} the numbers show
        // "3" and "8".
        if (mTomorrowWeatherCard.traffic_control != null && mTomorrowWeatherCard.traffic_control.length >= 2 && !(mTomorrowWeatherCard.traffic_control[0] == 0 && mTomorrowWeatherCard.traffic_control[1] == 0)) {
            limitNumDesc.setText(limitNumDescDefault);
            sepLine.setVisibility(View.VISIBLE);
            limitNum2.setVisibility(View.VISIBLE);
            limitNum1.setText(String.valueOf(mTomorrowWeatherCard.traffic_control[0]));
            limitNum2.setText(String.valueOf(mTomorrowWeatherCard.traffic_control[1]));
        } else {
            limitNumDesc.setText(R.string.tomorrow_wear_index_desc);
            limitNum1.setText(mTomorrowWeatherCard.wear_index);
            // INVISIBLE keeps the hidden views' space, so the row does not shift between modes.
            sepLine.setVisibility(View.INVISIBLE);
            limitNum2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same loader as the card view: an allowed download with a non-empty URL passes true for URLs
     * starting with "http:" and false otherwise, else profile_default is used; the background ends
     * transparent.
     */
    private static void showNetWorkImage(YdNetworkImageView imgView, String picUrl, int iconType) {
        imgView.setVisibility(View.VISIBLE);
        if (ImageUtil.shouldDownloadImage() && !TextUtils.isEmpty(picUrl)) {
            if (picUrl.startsWith("http:")) {
                imgView.setImageUrl(picUrl, iconType, true);
            } else {
                imgView.setImageUrl(picUrl, iconType, false);
            }
        } else {
            imgView.setDefaultImageResId(R.drawable.profile_default);
        }
        imgView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        if (itemId == R.id.btnToggle) {
            handleBadFeedBackAnim(fbButton);
        } else if (itemId == R.id.tomorrow_weather_bg) {
            // Submitted before checking the landing URL, so every background tap is logged.
            new Report.Builder(701)
                    .page(17)
                    .card(87).impressionId(mTomorrowWeatherCard.impId)
                    .submit();

            if (!TextUtils.isEmpty(mTomorrowWeatherCard.landing_url)) {
                HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                        .url(mTomorrowWeatherCard.landing_url)
                        .impId(mTomorrowWeatherCard.impId)
                        .logMata(mTomorrowWeatherCard.log_meta));
            }
        }
    }

    /**
     * The window is shown for the bound card and anchored to the button; the chosen reason is
     * passed to actionHelper together with that card.
     */
    private void handleBadFeedBackAnim(final View fbView) {
        BadFeedBackHelper fbHelper = new BadFeedBackHelper();
        fbHelper.showBadFeedbackWindow(getContext(), mTomorrowWeatherCard, fbView, new OnBadFeedbackReasonListener<BadFeedbackReason>() {

            @Override
            public void onReason(BadFeedbackReason feedbackReason) {
                actionHelper.dislikeItem(mTomorrowWeatherCard, feedbackReason);
            }
        });
    }
}
