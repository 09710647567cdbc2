/*
 * Shows a city event card: a header with an icon and a title, and a body with a title, a date, a
 * location and an optional image. A tap opens a URL in HipuWebViewActivity and reports the click.
 * setItemData accepts only a CityActivityCard, runs initWidgets once to find the views, and then
 * showItemData fills them. The header is clickable only when the card has a landing URL, while the
 * body always routes taps to onClick. onClick picks which URL to open from the id of the tapped
 * view.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.CityActivityCard;
import com.wellatro.report.ReportPage;

public class CityActivityCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment{
    private CityActivityCard mCard;
    private YdNetworkImageView mHeaderIcon;
    private YdNetworkImageView mImageView;
    private TextView mHeaderTitle;
    private TextView mTitle;
    private TextView mDateText;
    private TextView mLocationText;
    private View mArrow;
    private View mShowMore;
    private View headerLayout;
    /**
     * This field shadows the inherited field of the same name. initWidgets reads and sets this
     * one.
     */
    private boolean mbViewInited;

    @Override
    public int getLayoutResId() {
        return R.layout.card_local_city;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    /**
     * Views are not looked up here; setItemData triggers initWidgets on the first bind.
     */
    public CityActivityCardView(Context context) {
        super(context);
    }

    @Override
    protected void showItemData() {
        if (mCard == null) {
            return;
        }
        // An empty icon URL falls back to the bundled card_city drawable; otherwise the icon loads
        // from the URL.
        if (TextUtils.isEmpty(mCard.mHeaderIconUrl)) {
            mHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.card_city));
        } else {
            mHeaderIcon.setImageUrl(mCard.mHeaderIconUrl, 4, true);
        }
        mHeaderTitle.setText(mCard.mHeaderTitle);
        // Without a landing URL, the arrow and the more label are hidden and the header listener
        // is removed, so a header tap does nothing.
        if (TextUtils.isEmpty(mCard.mLandingUrl)) {
            mArrow.setVisibility(View.GONE);
            mShowMore.setVisibility(View.GONE);
            findViewById(R.id.header_content).setOnClickListener(null);
        } else {
            mArrow.setVisibility(View.VISIBLE);
            mShowMore.setVisibility(View.VISIBLE);
            findViewById(R.id.header_content).setOnClickListener(this);
        }
        mTitle.setText(mCard.title);
        mDateText.setText(mCard.date);
        mLocationText.setText(mCard.mLocation);
        // With no image URL, the whole image frame is hidden instead of leaving an empty slot.
        if (TextUtils.isEmpty(mCard.image)) {
            findViewById(R.id.news_image_frame).setVisibility(View.GONE);
        } else {
            findViewById(R.id.news_image_frame).setVisibility(View.VISIBLE);
            mImageView.setImageUrl(mCard.image, 0, true);
        }
    }

    /**
     * Card types other than CityActivityCard are ignored, and the view keeps its previous content.
     */
    public void setItemData(Card itemData) {
        if (itemData instanceof CityActivityCard) {
            mCard = (CityActivityCard) itemData;
            initWidgets();
            showItemData();
        }
    }

    @Override
    protected void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mHeaderTitle = (TextView) findViewById(R.id.header_title);
        mHeaderIcon = (YdNetworkImageView) findViewById(R.id.header_icon);
        mShowMore = findViewById(R.id.display_information);
        mArrow = findViewById(R.id.arrows);
        headerLayout = findViewById(R.id.header_content);

        mTitle = (TextView)findViewById(R.id.news_title);
        mLocationText = (TextView)findViewById(R.id.location_tip);
        mDateText = (TextView)findViewById(R.id.time_tip);
        mImageView = (YdNetworkImageView)findViewById(R.id.news_image);
        // The body listener is set once here. The header listener is reset on every showItemData.
        findViewById(R.id.city_content).setOnClickListener(this);

        mbViewInited = true;
    }

    @Override
    public void onClick(View v) {
        // A header tap opens mLandingUrl with the tag "header", and a body tap opens mCard.url
        // with the tag "detail". Both report with 117 and a page id read from the context cast to
        // ReportPage.
        switch (v.getId()) {
            case R.id.header_content:
                Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
                intent.putExtra("url", mCard.mLandingUrl);
                getContext().startActivity(intent);
                YdReportHelper.reportClickH5(((ReportPage) getContext()).getPageEnumId(),
                        117, mCard, "header");
                return;
            case R.id.city_content:
                Intent i = new Intent(getContext(), HipuWebViewActivity.class);
                i.putExtra("url", mCard.url);
                getContext().startActivity(i);
                getContext();
                YdReportHelper.reportClickH5(((ReportPage) getContext()).getPageEnumId(),
                        117, mCard, "detail");
                return;
        }
    }
}
