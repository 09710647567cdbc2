/*
 * Binds a card with a large image, a summary and up to four link tabs, storing each view's target
 * URL in its tag. One shared onClick reads that tag, adds an http scheme when none is present,
 * starts the web view activity with the card's impression id and log metadata, and then sends
 * click reports. onAttach sends a view report from the bound card, so onBindViewHolder must run
 * before it.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.BaikeCard;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

public class BaikeViewHolder extends BaseViewHolder<BaikeCard> implements
        View.OnClickListener {

    private final TextView mTxtSummary;
    private final View mTabsView;
    private final TextView mTxtTab1;
    private final TextView mTxtTab2;
    private final TextView mTxtTab3;
    private final TextView mTxtTab4;
    private final View mViewSp2;
    private final View mViewSp3;
    private final YdNetworkImageView mContentImage;
    /**
     * Set on each bind; onClick and onAttach both read it.
     */
    private BaikeCard mCardData;

    public BaikeViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.card_baike);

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

    @Override
    public void onClick(View v) {
        // Only String tags are handled; a view whose tag is unset or not a String does nothing.
        Object tag = v.getTag();
        if (tag instanceof String) {
            String url = (String) v.getTag();
            if (TextUtils.isEmpty(url))
                return;
            String lowerUrl = url.toLowerCase();
            if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://"))
                url = "http://" + url;

            try {
                // Started from the context given by ContextUtil, so FLAG_ACTIVITY_NEW_TASK is
                // added; Android requires it when the starting context is not an activity.
                Intent i = new Intent(ContextUtil.getContext(),
                        HipuWebViewActivity.class);
                i.putExtra("url", url);
                i.putExtra("impid", mCardData.impId);
                i.putExtra("logmeta", mCardData.log_meta);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtil.getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                return;
            }

            if (mCardData != null) {
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportCardClick(mCardData.id, mCardData.cType, mCardData.impId, mCardData.pageId);
                readDocReportApi.dispatch();
            }

            // report click omni url event
            Context context = v.getContext();
            if (context != null && context instanceof HipuBaseAppCompatActivity) {
                YdReportHelper.reportClickOmniUrl(((ReportPage) context).getPageEnumId(), mCardData.cardLogId, mCardData,
                        CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, "");
            }

            // report click
            ReportProxy.logEvent(getContext(), "clickBaike");
        }
    }

    @Override
    public void onBindViewHolder(BaikeCard baikeCard) {
        mCardData = baikeCard;

        // big image
        mContentImage.setImageUrl(mCardData.image, 4, true);
        mContentImage.setTag(mCardData.url);
        mContentImage.setOnClickListener(this);

        // content
        mTxtSummary.setText(mCardData.mSummary);
        mTxtSummary.setTag(mCardData.url);
        mTxtSummary.setOnClickListener(this);

        // tabs
        if (mCardData.mLinksItem != null && mCardData.mLinksItem.size() >= 2) {
            // The four views are first made visible again, because a reused holder may have hidden
            // them in an earlier bind.
            mTabsView.setVisibility(View.VISIBLE);
            mTxtTab3.setVisibility(View.VISIBLE);
            mTxtTab4.setVisibility(View.VISIBLE);
            mViewSp2.setVisibility(View.VISIBLE);
            mViewSp3.setVisibility(View.VISIBLE);
            mTxtTab1.setText(mCardData.mLinksItem.get(0).getText());
            mTxtTab1.setTag(mCardData.mLinksItem.get(0).getUrl());
            mTxtTab1.setOnClickListener(this);

            mTxtTab2.setText(mCardData.mLinksItem.get(1).getText());
            mTxtTab2.setTag(mCardData.mLinksItem.get(1).getUrl());
            mTxtTab2.setOnClickListener(this);

            // With 2 links, tabs 3 and 4 and both separators are hidden. With 3 links, only tab 4
            // and the third separator are hidden. With 4 or more, the first four links fill the
            // tabs and the rest are ignored.
            if (mCardData.mLinksItem.size() == 2) {
                mTxtTab3.setVisibility(View.GONE);
                mTxtTab4.setVisibility(View.GONE);
                mViewSp2.setVisibility(View.GONE);
                mViewSp3.setVisibility(View.GONE);
            } else {
                mTxtTab3.setText(mCardData.mLinksItem.get(2).getText());
                mTxtTab3.setTag(mCardData.mLinksItem.get(2).getUrl());
                mTxtTab3.setOnClickListener(this);

                if (mCardData.mLinksItem.size() == 3) {
                    mTxtTab4.setVisibility(View.GONE);
                    mViewSp3.setVisibility(View.GONE);
                } else {
                    mTxtTab4.setText(mCardData.mLinksItem.get(3).getText());
                    mTxtTab4.setTag(mCardData.mLinksItem.get(3).getUrl());
                    mTxtTab4.setOnClickListener(this);
                }
            }

            // whole item click
            findViewById(R.id.channel_news_normal_item).setOnClickListener(this);
        } else {
            // With fewer than two links, or a null link list, the whole tab row is hidden.
            mTabsView.setVisibility(View.GONE);
        }

    }

    /**
     * Log metadata and impression id are added only when non-empty, while the item id is always
     * put before the report is sent.
     */
    @Override
    public void onAttach() {
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(mCardData.log_meta)) {
            cv.put("logmeta", mCardData.log_meta);
        }
        if (!TextUtils.isEmpty(mCardData.impId)) {
            cv.put("impid", mCardData.impId);
        }
        cv.put("itemid", mCardData.id);
        YdReportHelper.reportSimpleActionWithContentValues(3026, cv);
    }
}
