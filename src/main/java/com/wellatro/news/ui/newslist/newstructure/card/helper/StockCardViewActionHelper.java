/*
 * Handles user actions on a stock-index card: it logs impressions, turns a tap on the whole card
 * or on one stock entry into a Channel and opens it, and deletes a row while sending a dislike. A
 * tap builds the Channel from the card's own fromId or from one entry of its items array. It then
 * reports the click with the current group ids from CommonBusinessModule and routes to a stock
 * channel page or a preview screen. The inherited adapter, context and refreshData must be set
 * before the click and delete methods run, and context must be an Activity for the launches.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.app.AppPreviewActivity;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.data.StockIdxsCard;
import com.wellatro.news.ui.newslist.data.StockIndexItem;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.DislikeDocUseCase;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StockCardViewActionHelper extends BaseCardViewActionHelper<StockIdxsCard> {
    public StockCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public StockCardViewActionHelper() {
    }

    public static StockCardViewActionHelper createFrom() {
        return new StockCardViewActionHelper();
    }

    /**
     * Sends impression report 3032 with the item id and log meta, adding impid only when it is
     * non-empty, then logs a showStockIdxCard event; a null card sends nothing.
     */
    public void reportShowing(com.wellatro.news.data.card.Card card) {
        if (card == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(card.impId)) {
            cv.put("impid", card.impId);
        }
        cv.put("itemid", card.id);
        cv.put("logmeta", card.log_meta);
        YdReportHelper.reportSimpleActionWithContentValues(3032, cv);
        ReportProxy.logEvent(context, "showStockIdxCard");
    }

    /**
     * Returns null when the card is not a StockIdxsCard, has no items array, or stockPos is
     * outside 0 to length minus one; for example, with three items, position 3 gives null.
     */
    private StockIndexItem getIndividualStockItem(com.wellatro.news.data.card.Card card, int stockPos) {
        if (!(card instanceof StockIdxsCard)) {
            return null;
        }
        StockIdxsCard idxCard = (StockIdxsCard) card;
        if ((idxCard.items == null) || (stockPos < 0)) {
            return null;
        }
        if (stockPos >= idxCard.items.length) {
            return null;
        }
        return idxCard.items[stockPos];
    }

    // 0 是组合本身，其他是各个单独股票 item
    public void clickStockGroup(com.wellatro.news.data.card.Card card, int stockPos) {
        if (card == null) {
            return;
        }
        Channel channel = new Channel();
        // Positions above zero index items directly, so position 2 reads items[2] and items[0] is
        // never picked here. Zero and negative positions take the card's fromId and leave the
        // channel name unset.
        if (stockPos > 0) {
            StockIndexItem item = getIndividualStockItem(card, stockPos);
            if (item == null) {
                return;
            }
            channel.name = item.name;
            channel.id = channel.fromId = item.fromId;
            channel.type = item.type;
        } else {
            if (!(card instanceof StockIdxsCard)) {
                return;
            }
            channel.fromId = channel.id = ((StockIdxsCard) card).fromId;
        }
        // A channel is reported and opened only if it has a fromId or a name; in the whole-card
        // branch the name is never set, so an empty card fromId does nothing.
        if (!TextUtils.isEmpty(channel.fromId) || !TextUtils.isEmpty(channel.name)) {
            YdReportHelper.reportClickChannel(17, 28, card.pageId, channel,
                    CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
            // Optional-stock channels open a preview of a fixed fake group instead of a channel
            // page; every other channel opens the stock channel page.
            if (Channel.isOptionalStockChannel(channel)) {
                Group group = new Group();
                group.id = Group.FROMID_FAKE;
                group.fromId = Group.FROMID_FAKE;
                group.grouptype = "group_fake";
                group.name = "示例行情";
                group.type = "group";
                AppPreviewActivity.launchActivity(context, group);
            } else {
                ChannelRouter.launchStockChannel(((Activity) context), channel, false);
            }
        }
    }

    /**
     * Builds and reports the channel exactly as clickStockGroup does, but always opens the stock
     * channel page, with no optional-stock preview branch.
     */
    public void clickChannel(com.wellatro.news.data.card.Card card, int stockPos) {
        if (card == null) {
            return;
        }
        Channel channel = new Channel();
        if (stockPos > 0) {
            StockIndexItem item = getIndividualStockItem(card, stockPos);
            if (item == null) {
                return;
            }
            channel.name = item.name;
            channel.id = channel.fromId = item.fromId;
            channel.type = item.type;
        } else {
            if (!(card instanceof StockIdxsCard)) {
                return;
            }
            channel.fromId = channel.id = ((StockIdxsCard) card).fromId;
        }
        if (!TextUtils.isEmpty(channel.fromId) || !TextUtils.isEmpty(channel.name)) {
            YdReportHelper.reportClickChannel(17, 28, card.pageId, channel,
                    CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
            ChannelRouter.launchStockChannel(((Activity) context), channel, false);
        }
    }

    /**
     * The row is removed from the adapter before the dislike request is sent, so it disappears
     * whatever the request's outcome. callBackData must be non-null because its dislike reason is
     * read, and refreshData.channel supplies the channel id.
     */
    public void deleteRow(View view, com.wellatro.news.data.card.Card card, BadFeedbackReason callBackData) {
        if (card == null) {
            return;
        }
        adapter.removeRow(view);

        // Work runs on the io scheduler and results arrive on the main thread, bound to the
        // presenter's lifecycle owner.
        DislikeDocUseCase useCase = new DislikeDocUseCase(adapter.getPresenter().getLifecycleOwner(),
                Schedulers.io(), AndroidSchedulers.mainThread());
        useCase.execute(DislikeDocUseCase.Request.newBuilder()
                        .card(card)
                        .channelId(refreshData.channel.id)
                        .dataType(refreshData.sourceType)
                        .finalReason(callBackData.getDlkreason())
                        .build(),
                new DefaultDisposableObserver());
    }
}
