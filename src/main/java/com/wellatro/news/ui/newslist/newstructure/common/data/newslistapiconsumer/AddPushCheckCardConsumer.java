/*
 * Keeps a push-check card at the head of the caller's list, in step with notification state. When
 * system notifications or the app push setting is off, and index 0 is not already such a card, a
 * new card is built and inserted at index 0. When both are on and index 0 holds one, that card is
 * removed. The system check comes first, so with both off only one card is added per call.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.ui.newslist.data.PushHistoryCheckCard;
import com.wellatro.news.util.PushHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AddPushCheckCardConsumer<ChannelNewsListResponse extends INewsListResponse<Item>, Item>
        implements Consumer<ChannelNewsListResponse> {

    private final List<Item> localList;
    /**
     * This card type is given to every card this consumer builds.
     */
    private final String PUSH_CHECK = "push_check";
    /**
     * Holds the last card built; it is overwritten on each insertion.
     */
    private PushHistoryCheckCard pushHistoryCheckCard;

    public AddPushCheckCardConsumer(List<Item> localList) {
        this.localList = localList;
    }

    @Override
    public void accept(ChannelNewsListResponse ChannelNewsListResponse) throws Exception {
        if (!YdPushUtil.isNotificationsEnabled() &&
                localList != null &&
                !(localList.get(0) instanceof PushHistoryCheckCard)) {
            // 本地判断没有开启系统通知权限，构造一个PushHistoryCheckCard
            PushHistoryCheckCard.Builder builder = new PushHistoryCheckCard.Builder()
                    .setCardType(PUSH_CHECK);
            pushHistoryCheckCard = builder.build();
            // The cast to the type variable Item is unchecked because of erasure, so it cannot
            // fail here. Item must still be able to hold a PushHistoryCheckCard for later readers
            // of the list.
            localList.add(0, (Item) pushHistoryCheckCard);
        } else if (!PushHelper.getInstance().isPushEnabled() &&
                localList != null &&
                !(localList.get(0) instanceof PushHistoryCheckCard)) {
            // 本地判断APP push没有开启
            PushHistoryCheckCard.Builder builder = new PushHistoryCheckCard.Builder()
                    .setCardType(PUSH_CHECK);
            pushHistoryCheckCard = builder.build();
            localList.add(0, (Item) pushHistoryCheckCard);
        } else if (localList.get(0) instanceof PushHistoryCheckCard &&
                PushHelper.getInstance().isPushEnabled() &&
                YdPushUtil.isNotificationsEnabled()) {
            //如果发现卡片里有PushHistoryCheckCard，并且APP push和系统的push都是开启的，移除该卡
            localList.remove(0);
        }
    }
}
