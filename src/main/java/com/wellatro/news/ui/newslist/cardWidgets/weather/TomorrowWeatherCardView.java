/*
 * Binds a tomorrow-weather card into a custom RelativeLayout that inflates its own layout through
 * FeedUiController. setItemData stores the card and position, then fills the icons, location,
 * weather text, temperature range, air quality, and either traffic-control numbers or a wear
 * index. Background taps log a report and may open the landing URL in HipuWebViewActivity. The
 * feedback button opens a dislike window, and the chosen reason goes to the helper set by
 * setWeatherActionHelper. adjustCardViewPadding applies the controller's card padding to the
 * divider and the background.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weather;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.TomorrowWeatherCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.WeatherCardViewActionHelper;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class TomorrowWeatherCardView extends YdRelativeLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {
    /**
     * Optional; when it is null, a reason picked in the dislike window is dropped.
     */
    private WeatherCardViewActionHelper mActionHelper;

    /**
     * Guards the child-view lookups in init so they run at most once per instance.
     */
    protected boolean mViewInited;

    private YdRelativeLayout weatherCardBg;
    private YdNetworkImageView weatherIcon;
    private YdNetworkImageView airQualityIcon;
    private YdTextView weatherDesc;
    private YdTextView temperature;
    private YdTextView airQualityDesc;
    private YdTextView airQualityNum;
    private YdTextView limitNumDesc;
    /**
     * The limit label's text as inflated, restored when a card with traffic-control numbers
     * follows one that showed the wear index.
     */
    private CharSequence limitNumDescDefault;
    private YdTextView limitNum1;
    private YdTextView limitNum2;
    private YdTextView location;
    private View fbButton;
    private View sepLine;

    private TomorrowWeatherCard mTomorrowWeatherCard;
    ContentCard card;
    private int mPos;
    private Context mActivity;

    public void setWeatherActionHelper(WeatherCardViewActionHelper actionHelper) {
        this.mActionHelper = actionHelper;
    }

    public TomorrowWeatherCardView(Context context) {
        this(context, null);
    }

    public TomorrowWeatherCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TomorrowWeatherCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates through the shared FeedUiController before anything else, since the findViewById
     * calls below need the children to exist; all three constructors end up here.
     */
    private void init(final Context context) {
        this.mActivity = context;
        FeedUiController.getInstance().inflateLayout(this);

        if (mViewInited) {
            return;
        }
        mViewInited = true;

        weatherCardBg = findViewById(R.id.tomorrow_weather_bg);
        weatherIcon = findViewById(R.id.tomorrow_weather_icon);
        airQualityIcon = findViewById(R.id.tomorrow_weather_air_quality_icon);
        weatherDesc = findViewById(R.id.tomorrow_weather_desc);
        temperature = findViewById(R.id.tomorrow_weather_temp);
        airQualityDesc = findViewById(R.id.tomorrow_weather_air_quality_desc);
        airQualityNum = findViewById(R.id.tomorrow_weather_air_quality_num);
        limitNumDesc = findViewById(R.id.tomorrow_weather_limit_desc);
        limitNumDescDefault = limitNumDesc.getText();
        limitNum1 = findViewById(R.id.tomorrow_weather_limit_num1);
        limitNum2 = findViewById(R.id.tomorrow_weather_limit_num2);
        location = findViewById(R.id.tomorrow_weather_loc);
        fbButton = findViewById(R.id.btnToggle);
        sepLine = findViewById(R.id.tomorrow_weather_sep_line);

        // Both the feedback button and the whole background route to onClick, which tells them
        // apart by view id.
        fbButton.setOnClickListener(this);
        weatherCardBg.setOnClickListener(this);
    }

    /**
     * Items of any other type are ignored, leaving the previous card's content on screen.
     */
    public void setItemData(Card item, int pos) {
        if (item instanceof TomorrowWeatherCard) {
            this.mTomorrowWeatherCard = (TomorrowWeatherCard) item;
            this.mPos = pos;
            showItemData();
        }
    }

    /**
     * Assumes setItemData has stored a card; every view is reset on each call because one view may
     * show different cards in turn.
     */
    protected void showItemData() {
        showNetWorkImage(weatherIcon, mTomorrowWeatherCard.weather_icon, 1);
        showNetWorkImage(airQualityIcon, mTomorrowWeatherCard.air_quality_icon, 4);
        location.setText(mTomorrowWeatherCard.loc);
        weatherDesc.setText(mTomorrowWeatherCard.weather);
        // The string resource is formatted with min then max temperature and passed through
        // Html.fromHtml; String.valueOf then drops any styling, so the view gets plain text.
        String temp = String.valueOf(Html.fromHtml(getResources()
                        .getString(R.string.tomorrow_weather_temp, mTomorrowWeatherCard.min_temperature,
                                mTomorrowWeatherCard.max_temperature)));
        temperature.setText(temp);
        airQualityNum.setText(mTomorrowWeatherCard.air_quality);
        // Reads indexes 0 and 1 directly, so traffic_control must be non-null with at least two
        // entries. For {0, 0} the label switches to the wear-index text and limitNum1 shows
        // wear_index; for {3, 8} the default label returns and the numbers show "3" and "8".
        if (mTomorrowWeatherCard.traffic_control[0] == 0 && mTomorrowWeatherCard.traffic_control[1] == 0) {
            limitNumDesc.setText(R.string.tomorrow_wear_index_desc);
            limitNum1.setText(mTomorrowWeatherCard.wear_index);
            // INVISIBLE rather than GONE keeps the hidden views' space, so the row does not shift
            // between the two modes.
            sepLine.setVisibility(View.INVISIBLE);
            limitNum2.setVisibility(View.INVISIBLE);
        } else {
            limitNumDesc.setText(limitNumDescDefault);
            limitNum1.setText(mTomorrowWeatherCard.traffic_control[0] + "");
            limitNum2.setText(mTomorrowWeatherCard.traffic_control[1] + "");
            sepLine.setVisibility(View.VISIBLE);
            limitNum2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads picUrl only when ImageUtil allows downloads and the URL is non-empty, since
     * TextUtils.isEmpty is true for null and "". A URL starting with "http:" passes true as the
     * last argument and any other passes false; otherwise the profile_default drawable is used.
     * The background ends transparent either way.
     */
    private void showNetWorkImage(YdNetworkImageView imgView, String picUrl, int iconType) {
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
    public void onClick(View view) {
        int itemId = view.getId();
        if (itemId == R.id.btnToggle) {
            handleBadFeedBackAnim(fbButton);
        } else if (itemId == R.id.tomorrow_weather_bg) {
            // Submitted before the landing check, so a tap is logged even when no page opens.
            new Report.Builder(701)
                    .page(17)
                    .card(87).impressionId(mTomorrowWeatherCard.impId)
                    .submit();
            
            if(!TextUtils.isEmpty(mTomorrowWeatherCard.landing_url))
            {
                HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                        .url(mTomorrowWeatherCard.landing_url)
                        .impId(mTomorrowWeatherCard.impId)
                        .logMata(mTomorrowWeatherCard.log_meta));
            }
        }
    }

    /**
     * A new helper is made for each tap, and the window is anchored to the tapped button.
     */
    private void handleBadFeedBackAnim(final View fbView)
    {
        BadFeedBackHelper fbHelper = new BadFeedBackHelper();
        fbHelper.showBadFeedbackWindow(mActivity, card, fbView, new OnBadFeedbackReasonListener<BadFeedbackReason>() {

            @Override
            public void onReason(BadFeedbackReason feedbackReason) {
                if (mActionHelper != null) {
                    mActionHelper.dislikeItem(mTomorrowWeatherCard, feedbackReason);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_weather_stream;
    }

    /**
     * One pixel offset, resolved from the dimension resource the controller returns, sets the
     * divider's left and right margins and the background's horizontal padding; the background
     * keeps its top and bottom padding.
     */
    @Override
    public void adjustCardViewPadding() {
        int startMargin = getResources().getDimensionPixelOffset(FeedUiController.getInstance().applyCardPadding());
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) findViewById(R.id.middleDivider).getLayoutParams();
        lParams.rightMargin = startMargin;
        lParams.leftMargin = startMargin;
        findViewById(R.id.middleDivider).setLayoutParams(lParams);

        View weatherBgView = findViewById(R.id.tomorrow_weather_bg);
        weatherBgView.setPadding(startMargin, weatherBgView.getPaddingTop(), startMargin, weatherBgView.getPaddingBottom());
    }
}
