/*
 * Custom LinearLayout for the small weather card: an icon, temperature and air quality inside a
 * tappable weather area, plus a change-city label. setItemData stores the card, looks up the child
 * views and fills them. It hides the weather area when any required field is empty. A tap on the
 * weather area reports the click and opens the landing page. A tap on the change-city label opens
 * city selection only when an optional FunctionCardViewHelper has been set and its current channel
 * is local.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weather;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.SmallWeatherCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.settings.city.presentation.NewCityActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class SmallWeatherCardView extends LinearLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {
	
	private SmallWeatherCard mCard;
	private TextView airQuality;
	private YdNetworkImageView weather;
	private TextView temperature;
	private TextView changeLocation;
	private FunctionCardViewHelper mHelper;
	private View weatherArea;
	
	public SmallWeatherCardView(Context context) {
		this(context, null);
	}
	
	public SmallWeatherCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SmallWeatherCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		FeedUiController.getInstance().inflateLayout(this);
	}

	/**
	 * Optional; without a helper, a tap on the change-city label does nothing.
	 */
	public void setFuncCardViewHelper(FunctionCardViewHelper helper){
		mHelper = helper;
	}
	/**
	 * Null cards are ignored and leave the previous card displayed; any other card is cast to
	 * SmallWeatherCard.
	 */
	public void setItemData(Card itemData, int pos) {
		if (itemData == null) {
			return;
		}
		mCard = (SmallWeatherCard) itemData;
		initWidgets();
		showItemData();
	}

	/**
	 * Runs on every setItemData call, repeating the lookups each time.
	 */
	private void initWidgets() {
		weatherArea = findViewById(R.id.weather_area);
		weather = (YdNetworkImageView) findViewById(R.id.weather);
		temperature = (TextView) findViewById(R.id.temperature);
		airQuality = (TextView) findViewById(R.id.air_quality);
		changeLocation=(TextView)findViewById(R.id.changeCity);
	}

	private void showItemData() {
		if(dataMissing()){
			weatherArea.setVisibility(View.GONE);
		}else{
			weatherArea.setVisibility(View.VISIBLE);
			weather.setImageUrl(mCard.icon_pic, 3, mCard.icon_pic.startsWith("http:"));
			temperature.setText(getResources().getString(R.string.weather_temperature_unit, mCard.temperature));
			airQuality.setText(mCard.air_quality);
		}
		// Listeners are attached even when the weather area is hidden, so the change-city label
		// still responds.
		weatherArea.setOnClickListener(this);
		changeLocation.setOnClickListener(this);
	}
	
	/**
	 * True if any of the four fields is empty. Because landing_url is required here, a visible
	 * weather area always has a URL to open on click.
	 */
	private boolean dataMissing(){
		return TextUtils.isEmpty(mCard.icon_pic)||TextUtils.isEmpty(mCard.temperature)||TextUtils.isEmpty(mCard.air_quality)||TextUtils.isEmpty(mCard.landing_url);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Stays 0 unless the hosting context is a ReportPage, in which case that page's own id is
		// reported.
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
			if (mHelper != null) {
				Channel chnTemp = mHelper.getCurrentChannel();
				// Only local channels open city selection, and getContext must be an Activity for
				// the cast to succeed.
				if (Channel.isLocalChannel(chnTemp)) {
					ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickResetCity");
					NewCityActivity.launch((Activity) getContext(), chnTemp.name, chnTemp.id);
				}
			}
			break;

		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.card_small_weather;
	}

	@Override
	public void adjustCardViewPadding() {
		FeedUiController.getInstance().adjustCardViewPadding(this);
	}

}
