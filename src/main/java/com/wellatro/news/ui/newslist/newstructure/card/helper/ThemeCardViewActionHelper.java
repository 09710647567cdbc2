/*
 * Handles actions on a theme channel header: subscribing to its channel, opening the channel page,
 * and telling the view whether to show it as subscribed. Each path gets the Channel from
 * getThemeChannel and asks GroupDataManager whether it is already booked, then reports before
 * subscribing or launching. Subscribing needs the inherited context to be a
 * HipuBaseAppCompatActivity, and launching needs an Activity.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.themechannel.ThemeChannelCommonHeaderCard;
import com.wellatro.news.ui.newthememode.ui.SimpleThemeChannelActivity;
import com.wellatro.news.ui.themechannel.data.ThemeChannelHeader;
import com.wellatro.news.util.subscribe.SubscribeInvoker;
import com.wellatro.news.util.subscribe.command.ISubscriptionCommand;
import com.wellatro.news.util.subscribe.command.SubscribeChannelCommand;
import com.wellatro.report.Report;

public class ThemeCardViewActionHelper extends BaseCardViewActionHelper<ThemeChannelCommonHeaderCard> {

    public ThemeCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public ThemeCardViewActionHelper() {
    }

    public static ThemeCardViewActionHelper createFrom() {
        return new ThemeCardViewActionHelper();
    }

    /**
     * Returns true only when a subscription was started; a null card, a null channel or an already
     * booked channel returns false with no report. The header must also be a Card, since it is
     * cast to read pageId and displayScope.
     */
    public boolean subscribeThemeChannel(ThemeChannelHeader card, ISubscriptionCommand.Callback callBack) {
        if ((card != null)) {
            Channel channel = card.getThemeChannel();
            if ((channel != null) && (!GroupDataManager.getInstance().isChannelBooked(channel))) {
                Report.Builder builder = new Report.Builder(301)
                        .page(17)
                        .channelFromId(channel.fromId)
                        .channelName(channel.name);
                com.wellatro.news.data.card.Card card1 = (com.wellatro.news.data.card.Card) card;
                builder.pageId(card1.pageId).extraParams("display_scope", card1.displayScope).submit();

                // The command runs through SubscribeInvoker and its outcome goes to callBack, so
                // the true returned here only means the request was started.
                ISubscriptionCommand command = new SubscribeChannelCommand(
                        (HipuBaseAppCompatActivity) context, channel, callBack);
                SubscribeInvoker invoker = new SubscribeInvoker(command);
                invoker.invoke();

                return true;
            }
        }
        return false;
    }

    public void launchThemeChannel(ThemeChannelHeader card) {
        if (card == null) {
            return;
        }

        Channel channel = card.getThemeChannel();
        if (channel == null) {
            return;
        }

        // For a booked channel the id is swapped for that of the booked channel with the same
        // name, which changes the Channel object the header returned; no match keeps the old id.
        if (GroupDataManager.getInstance().isChannelBooked(channel)) {
            Channel c = GroupDataManager.getInstance().getChannelByName(channel.name);
            if (c != null) {
                channel.id = c.id;
            }
        }

        new Report.Builder(300)
                .page(17)
                .card(1041)
                .channelFromId(channel.fromId)
                .channelName(channel.name)
                .pageId(card.getRelatedCard().pageId)
                .extraParams("display_scope", card.getRelatedCard().displayScope)
                .submit();

        SimpleThemeChannelActivity.launch(((Activity) context), channel, 0);
    }

    /**
     * True only when the header still shows its book button and its channel is already booked; a
     * null card or channel gives false.
     */
    public boolean getThemeChannelSubscribeStatus(ThemeChannelHeader card) {
        if (card != null) {
            if (!card.showBookButton()) { // 检测当前card是否还要展示预约按钮
                return false;
            }
            Channel channel = card.getThemeChannel();
            if ((channel != null) && (GroupDataManager.getInstance().isChannelBooked(channel))) {
                return true;
            }
        }
        return false;
    }
}
