/*
 * Custom view showing up to three quoted car prices with dividers between them, filled from a
 * CarQuotedPriceCard. Every constructor inflates the layout through FeedUiController; setItemData
 * then looks up the child views and fills them, hiding slots beyond the data. The card's parallel
 * lists are read by the same index, and each visible slot opens its click URL in a web page after
 * submitting a report.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.CarQuotedPriceCard;
import com.wellatro.report.Report;

public class CarQuotedPriceCardView extends LinearLayout implements FeedUiController.ISupportPaddingAdjustment {
    private static final String TAG = "CarQuotedPriceCardView";
    public static final String LIST = "list";

    /**
     * Three fixed car slots; slot i, for i of 1 or 2, shows or hides divider i-1 along with
     * itself, so there is one fewer divider than slots.
     */
    private final View mCars[] = new View[3];
    private final TextView mTextCarName[] = new TextView[3];
    private final TextView mTextCarYear[] = new TextView[3];
    private final TextView mTextCarGuidePrice[] = new TextView[3];
    private final TextView mTextCarLowestPrice[] = new TextView[3];
    private final View mDividers[] = new View[2];
    /**
     * Card from the last accepted setItemData call; click listeners read its pageId and impId when
     * tapped.
     */
    private CarQuotedPriceCard mCardData;

    public CarQuotedPriceCardView(Context context) {
        super(context);
        init(context);
    }

    public CarQuotedPriceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarQuotedPriceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public CarQuotedPriceCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // All four constructors funnel here, so inflation happens once however the view is
        // created.
        FeedUiController.getInstance().inflateLayout(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.car_offer_layout;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    public void setItemData(final Card card) {
        // Cards of any other type, and null, are ignored and leave the previous content on screen.
        if (!(card instanceof CarQuotedPriceCard)) {
            return;
        }

        mCardData = (CarQuotedPriceCard) card;
        // View lookups repeat on every call; they must run before showItemData, which reads the
        // arrays filled here.
        initWidgets();
        showItemData();
    }

    private void initWidgets() {
        mCars[0] = findViewById(R.id.car_one);
        mCars[1] = findViewById(R.id.car_two);
        mCars[2] = findViewById(R.id.car_three);
        mDividers[0] = findViewById(R.id.middleDivider1);
        mDividers[1] = findViewById(R.id.middleDivider2);

        for (int i = 0; i < 3; i++) {
            findView(mCars[i], i);
        }
    }

    private void findView(View car, int i) {
        mTextCarName[i] = (TextView) car.findViewById(R.id.car_name);
        mTextCarYear[i] = (TextView) car.findViewById(R.id.car_year);
        mTextCarGuidePrice[i] = (TextView) car.findViewById(R.id.guide_price);
        mTextCarLowestPrice[i] = (TextView) car.findViewById(R.id.lowest_price);
    }

    private void showItemData() {
        // Slot count follows mCarName; mCarYear, mGuidePrice, mLowestPrice and mCarClickUrl are
        // read at the same index, so each must be at least as long. With two names, slots 0 and 1
        // show, while slot 2 and divider 1 are hidden.
        int dataLen = mCardData.mCarName.size();
        int layoutLen = mCars.length;
        for (int i = 0; i < layoutLen; i++) {
            if (i >= dataLen) {
                mCars[i].setVisibility(View.GONE);
                if (i != 0) {
                    mDividers[i - 1].setVisibility(View.GONE);
                }
                continue;
            }
            mCars[i].setVisibility(View.VISIBLE);
            // Visibility is set both ways because the view may be rebound with a different card
            // after slots were hidden.
            if (i != 0) {
                mDividers[i - 1].setVisibility(View.VISIBLE);
            }
            String temp = mCardData.mCarName.get(i);
            mTextCarName[i].setText(temp);

            temp = mCardData.mCarYear.get(i);
            if (TextUtils.isEmpty(temp)) {
                mTextCarYear[i].setVisibility(View.GONE);
            } else {
                mTextCarYear[i].setVisibility(View.VISIBLE);
                mTextCarYear[i].setText(temp);
            }

            temp = mCardData.mGuidePrice.get(i);
            if (TextUtils.isEmpty(temp)) {
                // A missing guide price still shows the car_guide_price label, filled with the
                // default price text.
                mTextCarGuidePrice[i].setText(String.format(getResources().getString(R.string.car_guide_price),
                        getResources().getString(R.string.car_default_price)));
            } else {
                mTextCarGuidePrice[i].setText(String.format(getResources().getString(R.string.car_guide_price), temp));
            }

            temp = mCardData.mLowestPrice.get(i);
            if (TextUtils.isEmpty(temp)) {
                mTextCarLowestPrice[i].setText(R.string.car_default_price);
            } else {
                mTextCarLowestPrice[i].setText(temp);
            }

            // The URL is captured per slot, so each listener opens its own car; an empty URL makes
            // the tap do nothing and sends no report.
            final String url = mCardData.mCarClickUrl.get(i);
            // show the offer info detail page
            mCars[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(url)) {
                        new Report.Builder(701).page(38).card(77).groupId(CommonBusinessModule.getInstance().currentGroupId).groupFromId(CommonBusinessModule.getInstance().currentGroupFromId).url(url).actionId(LIST).pageId(mCardData.pageId).impressionId(mCardData.impId).submit();
                        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(url));
                    }
                }
            });
        }
    }
}
