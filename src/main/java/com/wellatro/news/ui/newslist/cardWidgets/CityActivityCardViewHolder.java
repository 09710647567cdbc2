/*
 * Shows the city event card as a view holder, with the same layout and behavior as the card view.
 * The constructor inflates card_local_city, looks up the views and attaches both click listeners.
 * onBindViewHolder stores the card and calls showItemData, which fills the texts and images and
 * turns the header click on or off depending on the landing URL. onClick opens HipuWebViewActivity
 * with either the landing URL or the detail URL, then reports the click with a page id from the
 * context.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.CityActivityCard;
import com.wellatro.terra.BaseViewHolder;

/**
 * The holder is itself the single click listener for both the header area and the body area.
 */
public class CityActivityCardViewHolder extends BaseViewHolder<CityActivityCard> implements View.OnClickListener {
    private CityActivityCard mCard;
    private YdNetworkImageView mHeaderIcon;
    private YdNetworkImageView mImageView;
    private TextView mHeaderTitle;
    private TextView mTitle;
    private TextView mDateText;
    private TextView mLocationText;
    private View mArrow;
    private View mShowMore;

    public CityActivityCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_local_city);
        initWidget();
    }

    private void initWidget() {
        mHeaderTitle = (TextView) findViewById(R.id.header_title);
        mHeaderIcon = (YdNetworkImageView) findViewById(R.id.header_icon);
        mShowMore = findViewById(R.id.display_information);
        mArrow = findViewById(R.id.arrows);
        mTitle = (TextView) findViewById(R.id.news_title);
        mLocationText = (TextView) findViewById(R.id.location_tip);
        mDateText = (TextView) findViewById(R.id.time_tip);
        mImageView = (YdNetworkImageView) findViewById(R.id.news_image);
        // Both click listeners are set at construction; the header's is cleared on bind when there is no landing URL.
        findViewById(R.id.header_content).setOnClickListener(this);
        findViewById(R.id.city_content).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_content:
                // The landing URL goes in the "url" extra of the web view intent.
                Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
                intent.putExtra("url", mCard.mLandingUrl);
                getContext().startActivity(intent);
                // The cast requires the holder's context to be a HipuBaseAppCompatActivity; any
                // other context throws ClassCastException after the web view has already started.
                YdReportHelper.reportClickH5(((HipuBaseAppCompatActivity) getContext()).getPageEnumId(),
                        117, mCard, "header");
                return;
            case R.id.city_content:
                Intent i = new Intent(getContext(), HipuWebViewActivity.class);
                i.putExtra("url", mCard.url);
                getContext().startActivity(i);
                getContext();
                YdReportHelper.reportClickH5(((HipuBaseAppCompatActivity) getContext()).getPageEnumId(),
                        117, mCard, "detail");
                return;
        }
    }

    @Override
    public void onBindViewHolder(CityActivityCard model) {
        // The model is stored before showItemData, which reads only mCard; a null model leaves the
        // views unchanged.
        mCard = model;
        showItemData();
    }

    private void showItemData() {
        if (mCard == null) {
            return;
        }
        // An empty icon URL shows the bundled card_city drawable instead.
        if (TextUtils.isEmpty(mCard.mHeaderIconUrl)) {
            mHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.card_city));
        } else {
            mHeaderIcon.setImageUrl(mCard.mHeaderIconUrl, 4, true);
        }
        mHeaderTitle.setText(mCard.mHeaderTitle);
        // With no landing URL, the header listener set in the constructor is removed. A later card
        // that has one sets it again.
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
        // With no image URL, the image frame is hidden.
        if (TextUtils.isEmpty(mCard.image)) {
            findViewById(R.id.news_image_frame).setVisibility(View.GONE);
        } else {
            findViewById(R.id.news_image_frame).setVisibility(View.VISIBLE);
            mImageView.setImageUrl(mCard.image, 0, true);
        }
    }

}
