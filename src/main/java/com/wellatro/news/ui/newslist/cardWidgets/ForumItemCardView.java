/*
 * A LinearLayout card that shows one ForumItem: its title, source, reply count and relative time.
 * The title is coloured by read state and night mode. FeedUiController inflates the layout at
 * construction, and setItemData must be called later to look up the child views once and fill
 * them. A click sends an event log, a multi-parameter action 3090 and a card-click API request. It
 * then opens either a web page or the native news screen, depending on mediaType.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.ForumItem;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportProxy;

public class ForumItemCardView extends LinearLayout implements View.OnClickListener,
        FeedUiController.ISupportPaddingAdjustment {
    public int cardLogId = 36;
    private TextView tvTitle, tvSource, tvTime, tvReplies;
    private ForumItem mCardData;
    /**
     * Set true by the first initWidgets call, so later binds skip the view lookups and the click
     * listener setup.
     */
    public boolean mbViewInited = false;

    public ForumItemCardView(Context context) {
        this(context, null);
    }

    public ForumItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ForumItemCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflation is handed to the shared FeedUiController with this view; getLayoutResId below
        // names this card's layout.
        FeedUiController.getInstance().inflateLayout(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_news_forum_item;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    /**
     * Views are looked up on the first bind rather than in the constructors, and the whole card
     * becomes the click target. The click listener therefore exists only after setItemData has
     * run.
     */
    private void initWidgets() {
        if (mbViewInited) {
            return;
        }

        mbViewInited = true;
        tvTitle = (TextView) findViewById(R.id.title);
        tvSource = (TextView) findViewById(R.id.source);
        tvReplies = (TextView) findViewById(R.id.replyCount);
        tvTime = (TextView) findViewById(R.id.time);
        setOnClickListener(this);
    }

    /**
     * newsCard must be a ForumItem, or the cast throws ClassCastException. initWidgets has to run
     * before showItemData, because showItemData writes into the views it finds.
     */
    public void setItemData(Card newsCard) {
        mCardData = (ForumItem) newsCard;
        initWidgets();
        showItemData();
    }

    private void showItemData() {
        // A null card leaves the texts from the previous bind on screen.
        if (mCardData == null) {
            return;
        }

        // The read flag is looked up by document id in the global cache and decides the title
        // colour below.
        boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCardData.id);
        // The font size is applied again on every bind, so a changed list text size shows when the
        // card is rebound.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));
        tvTitle.setText(mCardData.title);
        tvSource.setText(mCardData.source);
        tvReplies.setText(mCardData.replyCount);
        // The date is converted with the cache's server time offset, so relative times follow
        // server time rather than only the device clock.
        tvTime.setText(TimeUtil.convertNewsTime(mCardData.date, getContext(),
                GlobalDataCache.getInstance().mServerTimeOffset));
        setTitleColor(tvTitle, hasRead);
    }

    /**
     * Picks one of four colours from two flags: read with night mode gives content_text_readed_nt,
     * read by day gives content_text_readed, unread with night mode gives content_text_nt, and
     * unread by day gives content_text.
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
        // logmeta and impid are added only when non-empty, while itemid and docId are both filled
        // with the same document id.
        if (!TextUtils.isEmpty(mCardData.log_meta)) {
            cv.put("logmeta", mCardData.log_meta);
        }
        if (!TextUtils.isEmpty(mCardData.impId)) {
            cv.put("impid", mCardData.impId);
        }

        cv.put("itemid", mCardData.id);
        cv.put("docId", mCardData.id);
        ReportProxy.logEvent(getContext(), "clickForum");
        YdReportHelper.reportActionWithMultiParams(3090, cv);
        // A new ReadDocReportApi is built for each click, and dispatch is called once
        // reportCardClick has filled it.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mCardData.id, mCardData.cType,
                mCardData.impId, mCardData.pageId);
        readDocReportApi.dispatch();
        // mediaType 3 with a non-empty url opens the url in HipuWebViewActivity, and mediaType 0
        // with a non-null id opens NewsActivity. Any other combination only sends the reports
        // above.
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
