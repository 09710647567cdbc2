/*
 * Binds a car quote card into a list row with a highlighted title, a bottom image, brand, level
 * and guide-price lines, a shared header inserted into the row, and up to three per-model rows.
 * The constructor looks up every view once and keeps them in fields and in parallel arrays indexed
 * by slot. onBindViewHolder then fills those views from the card, putting default strings in place
 * of empty fields and hiding unused slots together with their dividers. Clicking a slot that has a
 * non-empty URL submits a report and then opens that URL in the web view activity.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.header.CommonHeaderViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.CarQuotedPriceCard;
import com.wellatro.news.ui.newslist.data.CommonHeaderCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.report.Report;

public class CarQuotedPriceViewHolder extends BaseItemViewHolderWithExtraData<CarQuotedPriceCard, IActionHelper<CarQuotedPriceCard>> {

    private static final String LIST = "list";

    private final CommonHeaderViewHolder mCommonHeaderViewHolder;
    private final TextView mTitleTextView;
    private final YdNetworkImageView mImageView;
    private final TextView mBrandTextView;
    private final TextView mLevelTextView;
    private final TextView mPriceTextView;
    private CarQuotedPriceCard mCardData;
    /**
     * Slots 0 to 2 hold the model rows. The four TextView arrays below use the same index and are
     * filled by findView.
     */
    private final View[] mCars = new View[3];
    private final TextView[] mTextCarName = new TextView[3];
    private final TextView[] mTextCarYear = new TextView[3];
    private final TextView[] mTextCarGuidePrice = new TextView[3];
    private final TextView[] mTextCarLowestPrice = new TextView[3];

    /**
     * mDividers[k] sits before slot k+1, so slot i uses mDividers[i - 1] and slot 0 has no
     * divider.
     */
    private final View[] mDividers = new View[2];

    public CarQuotedPriceViewHolder(ViewGroup parent) {
        super(parent, R.layout.car_offer_layout, null);
        mCars[0] = findViewById(R.id.car_one);
        mCars[1] = findViewById(R.id.car_two);
        mCars[2] = findViewById(R.id.car_three);
        mDividers[0] = findViewById(R.id.middleDivider1);
        mDividers[1] = findViewById(R.id.middleDivider2);
        // Every slot layout reuses the same child ids, so findView searches inside each slot view
        // rather than the whole item.
        for (int i = 0; i < 3; ++i) {
            findView(mCars[i], i);
        }

        mTitleTextView = (TextView) findViewById(R.id.car_offer_layout_title_text_view);
        mImageView = (YdNetworkImageView) findViewById(R.id.car_offer_layout_image_view);
        mBrandTextView = (TextView) findViewById(R.id.car_offer_layout_brand_text_view);
        mLevelTextView = (TextView) findViewById(R.id.car_offer_layout_level_text_view);
        mPriceTextView = (TextView) findViewById(R.id.car_offer_layout_price_text_view);
        // The header is inserted as the third child of the root, so the inflated root must already
        // hold at least two children.
        mCommonHeaderViewHolder = new CommonHeaderViewHolder((ViewGroup) itemView);
        ((ViewGroup) itemView).addView(mCommonHeaderViewHolder.itemView, 2);
    }

    private void findView(View view, int i) {
        mTextCarName[i] = (TextView) view.findViewById(R.id.car_name);
        mTextCarYear[i] = (TextView) view.findViewById(R.id.car_year);
        mTextCarGuidePrice[i] = (TextView) view.findViewById(R.id.guide_price);
        mTextCarLowestPrice[i] = (TextView) view.findViewById(R.id.lowest_price);
    }


    @Override
    public void onBindViewHolder(CarQuotedPriceCard data, @Nullable ActionHelperRelatedData actionData) {
        super.onBindViewHolder(data, actionData);
        this.mCardData = data;
        if (TextUtils.isEmpty(mCardData.getCarName())) {
            mTitleTextView.setVisibility(View.GONE);
        } else {
            SpannableString string = new SpannableString(getContext().getString(R.string.car_type, mCardData.getCarName()));
            // The span covers the first name-length characters of the formatted title, so only the
            // leading part of the text is coloured red.
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_ed2626)), 0, mCardData.getCarName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitleTextView.setText(string);
            mTitleTextView.setVisibility(View.VISIBLE);
        }
        mImageView.withImageUrl(mCardData.getBottomUrl()).withDirectUrl(FullImageUrlHelper.isDirectUrl(mCardData.getBottomUrl())).withImageSize(0).build();

        if (TextUtils.isEmpty(mCardData.getBrandName())) {
            // An empty brand still shows the brand label, with the car_default_price text as its
            // value.
            this.mBrandTextView.setText(getContext().getString(R.string.car_brand, getContext().getString(R.string.car_default_price)));
        } else {
            this.mBrandTextView.setText(getContext().getString(R.string.car_brand, mCardData.getBrandName()));
        }
        if (TextUtils.isEmpty(mCardData.getCarLevel())) {
            this.mLevelTextView.setText(getContext().getString(R.string.car_level, getContext().getString(R.string.car_default_price)));
        } else {
            this.mLevelTextView.setText(getContext().getString(R.string.car_level, mCardData.getCarLevel()));
        }
        // A range needs both ends, so if either bound is empty the whole line becomes
        // no_car_price.
        if (TextUtils.isEmpty(mCardData.getGuidePriceLow()) || TextUtils.isEmpty(mCardData.getGuidePriceHigh())) {
            this.mPriceTextView.setText(getContext().getString(R.string.no_car_price));
        } else {
            this.mPriceTextView.setText(getContext().getString(R.string.car_price, mCardData.getGuidePriceLow(), mCardData.getGuidePriceHigh()));
        }

        mCommonHeaderViewHolder.onBindViewHolder(CommonHeaderCard.create(data, "fake_common_header"), actionData);

        // The slot count comes from mCarName alone. The year, guide price, lowest price and click
        // URL lists are read at the same indexes, so each needs at least as many entries. With two
        // names, slots 0 and 1 and mDividers[0] are shown, while slot 2 and mDividers[1] are
        // hidden.
        int dataLen = mCardData.mCarName.size();
        int layoutLen = mCars.length;

        for (int i = 0; i < layoutLen; ++i) {
            // The holder is reused across binds, so visibility is set in both branches to clear
            // what an earlier card left behind.
            if (i >= dataLen) {
                mCars[i].setVisibility(View.GONE);
                if (i != 0)
                    mDividers[i - 1].setVisibility(View.GONE);
                continue;
            }

            mCars[i].setVisibility(View.VISIBLE);
            if (i != 0)
                mDividers[i - 1].setVisibility(View.VISIBLE);

            String temp = mCardData.mCarName.get(i);
            mTextCarName[i].setText(temp);
            temp = mCardData.mCarYear.get(i);
            if (TextUtils.isEmpty(temp)) {
                mTextCarYear[i].setText(getResources().getString(R.string.car_default_price));
            } else {
                mTextCarYear[i].setText(temp);
            }
            temp = mCardData.mGuidePrice.get(i);
            if (TextUtils.isEmpty(temp)) {
                mTextCarGuidePrice[i].setText(String.format(getResources().getString(R.string.car_guide_price), getResources().getString(R.string.car_default_price)));
            } else {
                mTextCarGuidePrice[i].setText(String.format(getResources().getString(R.string.car_guide_price), temp));
            }

            temp = mCardData.mLowestPrice.get(i);
            if (TextUtils.isEmpty(temp)) {
                // An empty lowest price shows the bare default text, without the unit format used
                // below.
                mTextCarLowestPrice[i].setText(R.string.car_default_price);
            } else {
                mTextCarLowestPrice[i].setText(getContext().getString(R.string.car_price_with_unit, temp));
            }

            // The URL is captured per slot, and each bind installs a new listener that replaces
            // the one from the previous card.
            final String url = mCardData.mCarClickUrl.get(i);
            mCars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A slot with an empty URL still receives the listener, but clicking it sends
                    // no report and opens no page.
                    if (!TextUtils.isEmpty(url)) {
                        new Report.Builder(701)
                                .page(38)
                                .card(77)
                                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                                .url(url)
                                .actionId(LIST)
                                .pageId(mCardData.pageId)
                                .impressionId(mCardData.impId)
                                .submit();
                        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(url));
                    }
                }
            });
        }
    }
}
