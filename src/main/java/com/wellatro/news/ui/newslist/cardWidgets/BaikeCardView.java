/*
 * Feed card showing a BaikeCard's image, summary and two to four link tabs, where each clickable
 * view carries its target URL in its tag. The constructors inflate the layout through
 * FeedUiController, and setItemData casts the card, looks up the child views once and fills them.
 * A shared click listener opens the tagged URL in HipuWebViewActivity. After a successful start it
 * sends a card click report, an omni-URL report when hosted in a HipuBaseAppCompatActivity, and a
 * clickBaike event. Attaching the view to a window sends a separate report with the log meta,
 * impId and item id.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.BaikeCard;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class BaikeCardView extends YdLinearLayout implements FeedUiController.ISupportPaddingAdjustment {

    private BaikeCard mCardData;
    /**
     * Public and defaulting to 25; passed to reportClickOmniUrl right after the page id.
     */
    public int cardLogId = 25;


    protected boolean mbViewInited;

    private TextView mTxtSummary;
    private YdNetworkImageView mContentImage;

    private View mTabsView;
    private TextView mTxtTab1;
    private TextView mTxtTab2;
    private TextView mTxtTab3;
    private TextView mTxtTab4;
    private View mViewSp2;
    private View mViewSp3;

    public BaikeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated at construction, so the child views exist before setItemData
        // looks them up.
        FeedUiController.getInstance().inflateLayout(this);
    }

    public BaikeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FeedUiController.getInstance().inflateLayout(this);
    }

    public BaikeCardView(Context context) {
        // Delegates to the two-argument constructor, so inflation happens exactly once.
        this(context, null);
    }

    public void setItemData(Card card) {
        // Any card that is not a BaikeCard throws ClassCastException here.
        mCardData = (BaikeCard) card;
        initWidgets();
        fillData();

    }

    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;

        mContentImage = (YdNetworkImageView) findViewById(R.id.baikeContentImage);
        mTxtSummary = (TextView) findViewById(R.id.baikeContentTxt);

        mTabsView = findViewById(R.id.baikeTabs);
        mTxtTab1 = (TextView) findViewById(R.id.baikeTab1);
        mTxtTab2 = (TextView) findViewById(R.id.baikeTab2);
        mTxtTab3 = (TextView) findViewById(R.id.baikeTab3);
        mTxtTab4 = (TextView) findViewById(R.id.baikeTab4);

        mViewSp2 = findViewById(R.id.baikeSep2);
        mViewSp3 = findViewById(R.id.baikeSep3);


    }

    private void fillData() {
        mContentImage.setImageUrl(mCardData.image, 4, true);
        mContentImage.setTag(mCardData.url);
        mContentImage.setOnClickListener(mClickListener);

        mTxtSummary.setText(mCardData.mSummary);
        mTxtSummary.setTag(mCardData.url);
        mTxtSummary.setOnClickListener(mClickListener);

        // With no list, or fewer than two links, the whole tab row is hidden and the method
        // returns early, which also skips the listener on channel_news_normal_item below.
        if (mCardData.mLinksItem == null || mCardData.mLinksItem.size() < 2) {
            mTabsView.setVisibility(GONE);
            return;
        }
        mTabsView.setVisibility(VISIBLE);
        mTxtTab1.setText(mCardData.mLinksItem.get(0).getText());
        mTxtTab1.setTag(mCardData.mLinksItem.get(0).getUrl());
        mTxtTab1.setOnClickListener(mClickListener);
        mTxtTab2.setText(mCardData.mLinksItem.get(1).getText());
        mTxtTab2.setTag(mCardData.mLinksItem.get(1).getUrl());
        mTxtTab2.setOnClickListener(mClickListener);
        // Example: three links fill tabs one to three and show separator two while hiding tab four
        // and separator three; five or more links fill four tabs and ignore the rest.
        if (mCardData.mLinksItem.size() == 2) {
            mTxtTab3.setVisibility(GONE);
            mTxtTab4.setVisibility(GONE);
            mViewSp2.setVisibility(GONE);
            mViewSp3.setVisibility(GONE);
        } else {
            mTxtTab3.setVisibility(VISIBLE);
            mViewSp2.setVisibility(VISIBLE);
            mTxtTab3.setText(mCardData.mLinksItem.get(2).getText());
            mTxtTab3.setTag(mCardData.mLinksItem.get(2).getUrl());
            mTxtTab3.setOnClickListener(mClickListener);
            if (mCardData.mLinksItem.size() == 3) {
                mTxtTab4.setVisibility(GONE);
                mViewSp3.setVisibility(GONE);
            } else {
                mTxtTab4.setVisibility(VISIBLE);
                mViewSp3.setVisibility(VISIBLE);
                mTxtTab4.setText(mCardData.mLinksItem.get(3).getText());
                mTxtTab4.setTag(mCardData.mLinksItem.get(3).getUrl());
                mTxtTab4.setOnClickListener(mClickListener);
            }
        }

        // The click listener acts only on views whose tag is a String, and this method sets no tag
        // on this view.
        View contentView = findViewById(R.id.channel_news_normal_item);
        contentView.setOnClickListener(mClickListener);

    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object objUrl = v.getTag();
            // Views without a String tag, including ones never given a URL, are ignored.
            if (!(objUrl instanceof String)) {
                return;
            }
            String url = (String) v.getTag();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String lowerUrl = url.toLowerCase();
            if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
                url = "http://" + url;
            }
            try {
                Intent i = new Intent(ContextUtil.getContext(), HipuWebViewActivity.class);
                i.putExtra("url", url);
                i.putExtra("impid", mCardData.impId);
                i.putExtra("logmeta", mCardData.log_meta);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtil.getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                // If no activity handles the intent, none of the reports below are sent.
                return;
            }
            if (mCardData != null) {
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportCardClick(mCardData.id, mCardData.cType, mCardData.impId, mCardData.pageId);
                readDocReportApi.dispatch();
            }

            Context context = v.getContext();
            if (context != null && context instanceof HipuBaseAppCompatActivity) {
                YdReportHelper.reportClickOmniUrl(((ReportPage) context).getPageEnumId(), cardLogId, mCardData, CommonBusinessModule.getInstance().currentGroupId,
                        CommonBusinessModule.getInstance().currentGroupFromId, "");
            }

            ReportProxy.logEvent(getContext(), "clickBaike");
        }
    };


    @Override
    protected void onAttachedToWindow() {
        // Log meta and impId are added only when non-empty, while the item id is always put.
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(mCardData.log_meta)) {
            cv.put("logmeta", mCardData.log_meta);
        }
        if (!TextUtils.isEmpty(mCardData.impId)) {
            cv.put("impid", mCardData.impId);
        }
        cv.put("itemid", mCardData.id);
        YdReportHelper.reportSimpleActionWithContentValues(3026, cv);
        super.onAttachedToWindow();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_baike;
    }

    @Override
    public void adjustCardViewPadding() {
        // Padding rules are applied by FeedUiController, which this card uses for its layout as
        // well.
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
