/*
 * Shows the same question-and-answer card as a reusable BaseViewHolder. The constructor inflates
 * card_news_item_qa_item through the base class and looks up the child views once.
 * onBindViewHolder stores the item, chooses the report id from its type and fills title, source
 * and answer count. onClick opens the url in HipuWebViewActivity and sends the same three click
 * reports. An item must be bound before a click, because onClick reads the stored item without a
 * check.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.QACardItem;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

public class QAListViewHolder extends BaseViewHolder<QACardItem> implements View.OnClickListener {
    /**
     * Holds the last bound item. Holders are reused, so each bind replaces it.
     */
    private QACardItem mCardData;

    // widgets
    private TextView tvTitle, tvSource, tvExtraInfo;
    private View divider;

    /**
     * Report id for reportClickOmniUrl, chosen from the item type on bind.
     */
    public int cardLogId = 32;

    public QAListViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_qa_item);
        // The lookups run once per holder, so binds only write data into cached views.
        tvTitle = (TextView) findViewById(R.id.title);
        tvSource = (TextView) findViewById(R.id.source);
        tvExtraInfo = (TextView) findViewById(R.id.extra);
        divider = findViewById(R.id.divider);
    }

    @Override
    public void onBindViewHolder(QACardItem qaCardItem) {
        // A null item leaves the holder showing its previous data and click listener.
        if (qaCardItem == null) {
            return;
        }
        mCardData = qaCardItem;
        // "qalist" maps to 32, "qa" to 33 and "knowledge" to 45. Other types keep the id left by
        // the item this reused holder showed before.
        if ("qalist".equals(mCardData.cType)) {
            cardLogId = 32;
        } else if ("qa".equals(mCardData.cType)) {
            cardLogId = 33;
        } else if ("knowledge".equals(mCardData.cType)) {
            cardLogId = 45;
        }


        // The list font size is applied on each bind so a setting change reaches recycled rows.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getListTextSize());
        tvTitle.setText(mCardData.title);

        // An empty source is set to GONE so it takes no space.
        if (TextUtils.isEmpty(mCardData.source)) {
            tvSource.setVisibility(View.GONE);
        } else {
            tvSource.setVisibility(View.VISIBLE);
            tvSource.setText(mCardData.source);
        }

        // Zero or negative counts hide the line. For example, a count of 12 shows "12个回答".
        if (mCardData.count < 1) {
            tvExtraInfo.setVisibility(View.GONE);
        } else {
            tvExtraInfo.setVisibility(View.VISIBLE);
            tvExtraInfo.setText(mCardData.count + "个回答");
        }
        // Setting the listener on itemView makes the whole card row clickable.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        final Context ctx = this.getContext();

        // Goto WebViewActivity
        Intent i = new Intent(ctx, HipuWebViewActivity.class);
        i.putExtra("url", mCardData.url);
        i.putExtra("docid", mCardData.id);

        i.putExtra("logmeta", mCardData.log_meta);
        i.putExtra("impid", mCardData.impId);
        ctx.startActivity(i);

        // Report: log event
        Context context = v.getContext();
        // The page enum id is read from the hosting activity. Any other context skips this report.
        if (context != null && context instanceof HipuBaseAppCompatActivity) {
            YdReportHelper.reportClickOmniUrl(((HipuBaseAppCompatActivity) context).getPageEnumId(), cardLogId, mCardData,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId, "");
        }

        // The event is logged with the application context rather than the clicked view's context.
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "qaCardItem");
        // report clicked
        ContentValues cv = new ContentValues();
        // The item id fills both docid and itemid. impid and logmeta are added only when they are
        // non-empty.
        cv.put("docid", mCardData.id);
        if (!TextUtils.isEmpty(mCardData.impId)) {
            cv.put("impid", mCardData.impId);
        }

        cv.put("itemid", mCardData.id);
        if (!TextUtils.isEmpty(mCardData.log_meta)) {
            cv.put("logmeta", mCardData.log_meta);
        }
        YdReportHelper.reportSimpleActionWithContentValues(3038, cv);

        // report card click
        ReadDocReportApi api = new ReadDocReportApi(null);
        // A separate card-click report carries id, type, impression and page id and is sent by
        // dispatch.
        api.reportCardClick(mCardData.id, mCardData.cType, mCardData.impId, mCardData.pageId);
        api.dispatch();
    }
}
