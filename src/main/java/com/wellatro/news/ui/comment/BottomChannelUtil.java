/*
 * Picks one recommended channel, or the article author's channel, from a document's JSON and binds
 * it to the content view toolbar. initRecommendedChannels reads up to four entries from
 * "bottom_channels", marks the ones the user already booked and drops media-type entries. It then
 * chooses a top channel: the first sticky one, else the first unbooked subscribable one, else the
 * first entry. A we-media choice is discarded. For news lists it hands either that channel or the
 * author channel to setTopChannel, with a toolbar type that depends on authorType and
 * "author_dtype". Both methods share the PopupTipsManager "unbooked top recommended channel" flag:
 * it is reset here and only setTopChannel sets it again.
 */
package com.wellatro.news.ui.comment;

import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.BottomChannel;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.ContentPresentationEventReporter;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarMediaChannel;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.PopupTipsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomChannelUtil {
    /**
     * Upper bound on entries read from "bottom_channels"; any entries past this index are ignored.
     */
    public static final int RELATED_NEWS_COUNT = 4;

    public static void initRecommendedChannels(ContentViewToolBarPresenter toolBarPresenter,
                                               JSONObject jsonObject,
                                               ArrayList<CommentViewItem> items,
                                               Card card,
                                               boolean isNewsList,
                                               int authorType) throws JSONException {
        // Unless the current group exists and is bookable, the method does nothing at all, so the
        // popup flag below is not reset either.
        Group group = GlobalDataCache.getInstance().getDefaultUserData()
                .getGroupById(CommonBusinessModule.getInstance().currentGroupId);
        if (group == null || !group.docBookable) {
            return;
        }
        // Parsed before the isNewsList check but only used in the toolbar branches at the end; a
        // missing key leaves authorChannel null.
        JSONObject authorInfo = jsonObject.optJSONObject("related_wemedia");
        ContentViewToolBarMediaChannel authorChannel = null;
        if (authorInfo != null) {
            authorChannel = ContentViewToolBarMediaChannel.fromJSON(authorInfo);
        }

        BottomChannel topChannel = null;
        // Cleared before each selection so a true left over from an earlier document does not
        // persist; setTopChannel is the only place that sets it back to true.
        PopupTipsManager.getInstance().setHasUnbookedTopRecommendedChannel(false);
        JSONArray chns = jsonObject.optJSONArray("bottom_channels");
        if (chns != null) {
            // With 6 entries only indexes 0 to 3 are read; entries that fromJSON returns as null
            // are skipped, so the list can end up shorter than count.
            int count = Math.min(chns.length(), RELATED_NEWS_COUNT);
            List<BottomChannel> recommendedChns = new ArrayList<BottomChannel>(count);
            for (int i = 0; i < count; i++) {
                BottomChannel chn = BottomChannel.fromJSON(chns.getJSONObject(i));
                if (chn != null) {
                    if (GroupDataManager.getInstance().isChannelBooked(chn.getChannel())) {
                        chn.isBooked = true;
                    }
                    // Media-type entries still get their booked mark but never reach
                    // recommendedChns, so they can't become the top channel.
                    if (!"media".equalsIgnoreCase(chn.type)) {
                        recommendedChns.add(chn);
                    }
                }
            }

            if (!recommendedChns.isEmpty()) {
                for (BottomChannel channel : recommendedChns) {
                    // A sticky channel wins even when it is already booked.
                    if (channel.isSticky) {
                        topChannel = channel;
                        break;
                    }
                }

                // if no stick channel, find first unbooked
                if (topChannel == null) {
                    for (BottomChannel channel : recommendedChns) {
                        if (!channel.isBooked && Channel.canSubscribe(channel.disableSubscribe)) {
                            topChannel = channel;
                            break;
                        }
                    }
                }

                // if all channels are booked, use first one
                if (topChannel == null) {
                    // Fallback taken even if this channel cannot be subscribed; setTopChannel then
                    // skips binding it.
                    topChannel = recommendedChns.get(0);
                }
                boolean isWeMedia;

                // A we media top channel (by type, or a fromId / chnId starting with m) is dropped.
                if (!TextUtils.isEmpty(topChannel.fromId) && topChannel.fromId.startsWith("m")) {
                    isWeMedia = true;
                } else if ("media".equalsIgnoreCase(topChannel.type)) {
                    isWeMedia = true;
                } else if (!TextUtils.isEmpty(topChannel.chnId) && topChannel.chnId.startsWith("m")) {
                    isWeMedia = true;
                } else {
                    isWeMedia = false;
                }

                // A null topChannel makes the later setTopChannel call with type 5 return without
                // touching the toolbar.
                if (isWeMedia) {
                    topChannel = null;
                } else if (isNewsList) {
                    ContentPresentationEventReporter.getInstance().addRecChannels(topChannel.chnId, true);
                    recommendedChns.remove(topChannel);
                }
            }
        }

        // Outside a news list nothing is bound and addRecChannels is not called, though the popup
        // flag has already been reset.
        if (!isNewsList) {
            return;
        }
        // tool bar display logic
        if (authorType == 1) {
            if ("yidianhao".equalsIgnoreCase(jsonObject.optString("author_dtype"))) {
                setTopChannel(toolBarPresenter, authorChannel, card, 1);
                return;
            }
            setTopChannel(toolBarPresenter, authorChannel, card, 9);
        } else {
            if (authorChannel != null && "yidianhao".equalsIgnoreCase(jsonObject.optString("author_dtype"))) {
                setTopChannel(toolBarPresenter, authorChannel, card, 7);
                return;
            }
            setTopChannel(toolBarPresenter, topChannel, card, 5);
        }
    }

    /**
     * Does nothing for a null presenter or channel. A BottomChannel is bound only if subscribable.
     * The author media channel is always bound, after its chnId is replaced by the id of the
     * user's channel with the same fromId, if the user has one.
     */
    private static void setTopChannel(ContentViewToolBarPresenter toolBarPresenter,
                                               IContentViewToolBarData channel, Card card, int type) {
        if (toolBarPresenter == null || channel == null) {
            return;
        }
        boolean isBottomChannel = channel instanceof BottomChannel;
        if (isBottomChannel) {
            if (Channel.canSubscribe(((BottomChannel) channel).disableSubscribe)) {
                toolBarPresenter.updateToolBar(type);
                toolBarPresenter.bindData(channel, card);
            }
        } else {
            toolBarPresenter.updateToolBar(type);
            // This cast holds for the calls above, which pass either a BottomChannel or the
            // ContentViewToolBarMediaChannel built from "related_wemedia".
            Channel userChn = GroupDataManager.getInstance().getUserChannel(((ContentViewToolBarMediaChannel) channel).fromId);
            if (userChn != null) {
                ((ContentViewToolBarMediaChannel) channel).chnId = userChn.id;
            }
            toolBarPresenter.bindData(channel, card);
        }

        // Runs whether or not the channel was bound above; the lookup is by channel name, not id.
        if (isBottomChannel && GroupDataManager.getInstance().getChannelByName(((BottomChannel) channel).chnName) == null) {
            PopupTipsManager.getInstance().setHasUnbookedTopRecommendedChannel(true);
        }
    }

}
