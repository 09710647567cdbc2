/*
 * A RecyclerView holder that shows one ForumItem in the card_news_forum_item layout: title,
 * source, reply count and relative time. The title colour depends on whether the document was read
 * and whether night mode is on. Views are looked up once in the constructor, and each bind
 * replaces the held item. A click reports the item three ways and then opens a web page or the
 * native news screen by mediaType.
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

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.News;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.ForumItem;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

public class ForumItemViewHolder extends BaseViewHolder<ForumItem> implements View.OnClickListener{
    public int cardLogId = 36;
    private TextView tvTitle, tvSource, tvTime, tvReplies;
    private ForumItem mCardData;

    public ForumItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_forum_item);
        // Lookups happen once per holder at creation, so rebinding a recycled holder only sets
        // values.
        initWidgets();
    }

    private void initWidgets() {
        tvTitle = (TextView) findViewById(R.id.title);
        tvSource = (TextView) findViewById(R.id.source);
        tvReplies = (TextView) findViewById(R.id.replyCount);
        tvTime = (TextView) findViewById(R.id.time);
        // Clicks are taken on the channel_news_normal_item view of the inflated layout.
        findViewById(R.id.channel_news_normal_item).setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(ForumItem newsCard) {
        // Holders are reused across items; mCardData is replaced on each bind, and onClick acts on
        // whichever item was bound last.
        mCardData = newsCard;
        showItemData();
    }

    private void showItemData() {
        // A null item leaves the previous item's texts in the views.
        if (mCardData == null) {
            return;
        }

        // The read flag comes from the global cache by document id and decides the title colour.
        boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCardData.id);
        // The font size is reapplied on each bind so that list text size changes reach recycled
        // holders.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));
        tvTitle.setText(mCardData.title);
        tvSource.setText(mCardData.source);
        tvReplies.setText(mCardData.replyCount);
        // The time string uses the cache's server time offset.
        tvTime.setText(TimeUtil.convertNewsTime(mCardData.date, getContext(),
                GlobalDataCache.getInstance().mServerTimeOffset));
        setTitleColor(tvTitle, hasRead);
    }

    /**
     * Read plus night mode gives content_text_readed_nt, read by day content_text_readed, unread
     * plus night mode content_text_nt, and unread by day content_text.
     */
    protected void setTitleColor(TextView textView, boolean hasRead) {
        boolean nightMode = NightModeConfig.getInstance().getNightMode();
        int resId = 0;
        if (hasRead) {
            if (nightMode) {
                resId = R.color.content_text_readed_nt;
            } else {
                resId = R.color.content_text_readed;
            }
        } else {
            if (nightMode) {
                resId = R.color.content_text_nt;
            } else {
                resId = R.color.content_text;
            }
        }
        textView.setTextColor(getResources().getColor(resId));
    }

    @Override
    public void onClick(View v) {
        ContentValues cv = new ContentValues();
        // logmeta and impid are included only when non-empty; itemid and docId both carry the
        // document id.
        if (!TextUtils.isEmpty(mCardData.log_meta)) {
            cv.put("logmeta", mCardData.log_meta);
        }
        if (!TextUtils.isEmpty(mCardData.impId)) {
            cv.put("impid", mCardData.impId);
        }

        cv.put("itemid", mCardData.id);
        cv.put("docId", mCardData.id);
        // The event is logged against the application context, while navigation below uses the
        // holder's context.
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickForum");
        YdReportHelper.reportActionWithMultiParams(3090, cv);
        // A fresh ReadDocReportApi is created per click and dispatched after reportCardClick fills
        // it.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mCardData.id, mCardData.cType,
                mCardData.impId, mCardData.pageId);
        readDocReportApi.dispatch();
        // mediaType 3 with a non-empty url opens HipuWebViewActivity with the url, and mediaType 0
        // with a non-null id opens NewsActivity. Other cases do nothing beyond the reports.
        if (mCardData.mediaType == 3 && !TextUtils.isEmpty(mCardData.url)) {
            Context context = getContext();
            Intent intent = new Intent(context, HipuWebViewActivity.class);
            intent.putExtra("url", mCardData.url);
            intent.putExtra("docid", mCardData.id);
            intent.putExtra("logmeta", mCardData.log_meta);
            intent.putExtra("impid", mCardData.impId);
            context.startActivity(intent);
        } else if (mCardData.mediaType == 0 && mCardData.id != null) {
            Intent intent = new Intent(getContext(), NewsActivity.class);
            News news = new News();
            news.id = mCardData.id;
            news.title = mCardData.title;
            intent.putExtra("docid", mCardData.id);
            intent.putExtra("impid", mCardData.impId);
            intent.putExtra("logmeta", mCardData.log_meta);
            getContext().startActivity(intent);
        }
    }
}
