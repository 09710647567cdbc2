/*
 * Drives a column card that groups child ColumnItemCard entries. Tapping an item reports the click
 * to the server and to CardClickReporter, then opens that item in NewsActivity; tapping the header
 * reports the click and opens the column's channel page, built from the column card's channel
 * fields. The column card is supplied through the constructor or setColumnCard and is read by both
 * click paths.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.data.ColumnCard;
import com.wellatro.news.ui.newslist.data.ColumnItemCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;

public class ColumnCardViewHelper extends NewsBaseCardViewHelper<ColumnCard>{

    /**
     * Stays null when the constructor receives a card that is not a ColumnCard, or after the
     * no-arg constructor until setColumnCard runs.
     */
    private ColumnCard mColumnCard;

    public ColumnCardViewHelper(INewsAdapter newsAdapter, Context context, RefreshData refreshData, Card columnCard) {
        super(newsAdapter, context, refreshData);
        if (columnCard instanceof ColumnCard) {
            mColumnCard = (ColumnCard) columnCard;
        }
    }

    public static ColumnCardViewHelper createFrom() {
        return new ColumnCardViewHelper();
    }

    public ColumnCardViewHelper() {

    }

    public void setColumnCard(ColumnCard columnCard) {
        mColumnCard = columnCard;
    }

    /**
     * Returns a fresh empty list when no column card is set, so callers can size and index it
     * without a null check.
     */
    public ArrayList<ColumnItemCard> getColumnItems() {
        if (mColumnCard == null) {
            return new ArrayList<>();
        }

        return mColumnCard.getChildren();
    }

    /**
     * Out-of-range positions are ignored: with 3 items, positions -1 and 3 return immediately
     * while 0 to 2 proceed; an item without an id is also skipped.
     */
    public void clickItemDoc(int columnItemPos) {
        if (columnItemPos < 0
                || columnItemPos >= getColumnItems().size()) {
            return;
        }

        ColumnItemCard itemCard = getColumnItems().get(columnItemPos);
        if (itemCard == null
                || TextUtils.isEmpty(itemCard.id)) {
            return;
        }

        // Server-side click report for the child item, dispatched before navigation.
        ReadDocReportApi readDocReventApi = new ReadDocReportApi(null);
        readDocReventApi.reportCardClick(itemCard.id, itemCard.cType, itemCard.impId, itemCard.pageId);
        readDocReventApi.dispatch();

        ContentValues cv = new ContentValues();
        cv.put("docId", itemCard.id);
        ReportProxy.logEvent(context, "clickColumnCard");

        // Passes both the parent column and the tapped item so the click is attributed to the item
        // within its column.
        CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, mColumnCard, itemCard);

        // source_type is fixed at 1 here rather than taken from refreshData.
        Intent i = new Intent(context, NewsActivity.class);
        i.putExtra("source_type", 1);
        i.putExtra("newsData", itemCard);
        context.startActivity(i);
    }

    /**
     * Does nothing without a live Activity; past those checks mColumnCard is dereferenced, so it
     * must be set.
     */
    public void clickHeader() {
        if (context == null) {
            return;
        }

        if (!(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
            return;
        }

        // Marks the search entry point and creates a pending event id before the channel page
        // opens.
        SearchActionTraceUtil.getInstance().setCurSearchEntry("channel_finance_fm");
        SearchActionTraceUtil.getInstance().createPendingEventId();

        // The column's fromId fills both id and fromId of the temporary channel used for routing
        // and reporting.
        Channel channel = new Channel();
        channel.name = mColumnCard.mChannelName;
        channel.fromId = mColumnCard.mFromId;
        channel.id = mColumnCard.mFromId;
        channel.unshareFlag = mColumnCard.mChannelUnshare;

        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mColumnCard.id, mColumnCard.cType, mColumnCard.impId, mColumnCard.pageId);
        readDocReportApi.dispatch();

        // The channel click report needs a page enum id, which only a HipuBaseAppCompatActivity
        // supplies; action code 50 identifies this entry.
        if(context instanceof HipuBaseAppCompatActivity){
            YdReportHelper.reportClickChannel(((HipuBaseAppCompatActivity) context).getPageEnumId(),
                    50, channel, mColumnCard, null, null,null);
        }

        ContentValues cv = new ContentValues();
        cv.put("chnId", channel.id);
        cv.put("chnPos", "columnCard");

        ChannelRouter.launchNormalChannel((Activity) context, channel, "");
    }
}
