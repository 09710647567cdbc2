/*
 * Turns a discovery card's sub cards into typed item rows for display, and opens the screens those
 * items point to. The two build methods read a DiscoveryCard's displayType and subCardList and
 * wrap entries in DiscoveryCardItemData, whose type selects the layout; a display type a builder
 * does not handle gives an empty list. Each launch method returns silently on a null context and
 * otherwise starts an activity or navigator. launchShortVideo first records the card as the forced
 * document in CacheUtil. The shown action helper calls these launchers from its click handlers,
 * chosen by the CONTENT_* action type.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.Bean.DiscoveryCardItemData;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme.KuaishouThemeLandingPageActivity;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newthememode.ui.SimpleThemeChannelActivity;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryCollectionUtils {
    /**
     * Values of a card's actionType; the click handlers switch on these to pick which launch
     * method runs.
     */
    public static final String CONTENT_VIDEO = "immersion";
    public static final String CONTENT_SHORT_VIDEO = "full_screen_immersive";
    public static final String CONTENT_CHANNEL = "channel";
    public static final String CONTENT_ARTICLE = "article";
    public static final String CONTENT_URL = "url";
    public static final String CONTENT_ALBUM = "discover_album";


    /**
     * build item cards with one theme and display as multi card type.
     */
    public static List<DiscoveryCardItemData> buildOneThemeMultiCardList(DiscoveryCard discoveryCard) {
        List<DiscoveryCardItemData> itemDataList = new ArrayList<>();
        // Only display types 144 and 145 use this layout; any other type gives an empty list, so
        // the caller must pick the builder that matches the card's type.
        if (!(discoveryCard.displayType == 144
                || discoveryCard.displayType == 145)) {
            return itemDataList;
        }
        List<Card> subCardList = discoveryCard.subCardList;
        if (subCardList == null || subCardList.isEmpty()) {
            return itemDataList;
        }
        // Only the first sub card is read, and its contentList, not the sub card list, supplies
        // the items; if that first sub card is not a DiscoveryItemCard the result stays empty.
        if (subCardList.get(0) instanceof DiscoveryCard.DiscoveryItemCard) {
            DiscoveryCard.DiscoveryItemCard itemCardData = (DiscoveryCard.DiscoveryItemCard) subCardList.get(0);
            // Fewer than DiscoveryCard.MIN_COUNT entries yields no items at all rather than a
            // partial row.
            if (itemCardData.contentList == null || itemCardData.contentList.size() < DiscoveryCard.MIN_COUNT) {
                return itemDataList;
            }
            int contentSize = itemCardData.contentList.size();
            for (int i = 0; i < contentSize; i++) {
                // Every entry gets the same multi-card type; for example a content list of 4
                // yields 4 items of type DISCOVERY_ONE_THEME_MULTI_CARD, in list order.
                itemDataList.add(new DiscoveryCardItemData(
                        DiscoveryCardItemData.DISCOVERY_ONE_THEME_MULTI_CARD, itemCardData.contentList.get(i)
                ));
            }
        }
        return itemDataList;
    }

    /**
     * build item cards with one theme and display as different card type.
     */
    public static List<DiscoveryCardItemData> buildOneThemeOneCardDataList(DiscoveryCard discoveryCard) {
        List<DiscoveryCardItemData> itemDataList = new ArrayList<>();
        List<Card> subCardList = discoveryCard.subCardList;
        if (subCardList == null || subCardList.isEmpty()) {
            return itemDataList;
        }
        // Unlike the multi-card builder, each sub card becomes its own item and the parent's
        // display type picks the layout: 140 small, 141 wide, 142 big, 143 full-screen picture.
        int cardType = discoveryCard.displayType;
        int size = subCardList.size();
        DiscoveryCardItemData tempData;
        for (int i = 0; i < size; i++) {
            // Reset on each pass because the default branch assigns nothing, so an unmatched card
            // can never reuse the previous card's item.
            tempData = null;
            Card card = subCardList.get(i);
            switch (cardType) {
                case 140:
                    tempData = new DiscoveryCardItemData(DiscoveryCardItemData.DISCOVERY_SMALL_CARD, card);
                    break;

                case 142:
                    tempData = new DiscoveryCardItemData(DiscoveryCardItemData.DISCOVERY_BIG_CARD, card);
                    break;

                case 141:
                    tempData = new DiscoveryCardItemData(DiscoveryCardItemData.DISCOVERY_WIDE_CARD, card);
                    break;

                case 143:
                    tempData = new DiscoveryCardItemData(DiscoveryCardItemData.DISCOVERY_FULL_SCREEN_PIC_CARD, card);
                    break;

                // Any other display type leaves tempData null for every card, so the returned list
                // is empty.
                default:
                    break;
            }
            if (tempData != null) {
                itemDataList.add(tempData);
            }
        }
        return itemDataList;
    }

    /**
     * A null view is ignored; the size is set before the URL so it is already in place when the
     * image is requested.
     */
    public static void showCustomizedImageUrl(YdNetworkImageView imageView, @Nullable String imageUrl, int width, int height) {
        if (imageView == null) {
            return;
        }
        imageView.setCustomizedImageSize(width, height);
        imageView.setImageUrl(imageUrl, 5, false);
    }


    public static void launchShortVideo(Context context, String channelFromId, Card card) {
        if (context == null) {
            return;
        }
        // Only a card with a non-empty id is recorded as the forced document together with its
        // channel; with a null card, empty strings are sent as the play card ids instead.
        if (card != null && !TextUtils.isEmpty(card.id)) {
            CacheUtil.setForceDocId(card.id);
            CacheUtil.setForceDocIdInChannelId(channelFromId);
        }
        new VineNavigator(context, VineConsts.TYPE_TOPIC)//short video
                .setChannelFromId(channelFromId)
                .fromDiscover()
                .setPlayCardId(card == null ? "" : card.id)
                .setPlayCardImpId(card == null ? "" : card.impId)
                .navigate(context);
    }

    public static void launchKuaishouThemeLandingPage(Context context, Channel channel) {
        if (context == null || channel == null) {
            return;
        }
        KuaishouThemeLandingPageActivity.launch((Activity) context, channel);
    }

    public static void launchImmerseVideo(Context context, Channel channel, Card card) {
        if (context == null || channel == null) {
            return;
        }
        // Without a fromId nothing is launched; a null card is replaced by an empty Card, so the
        // activity always receives a card object.
        if (TextUtils.isEmpty(channel.fromId)) {
            return;
        }
        Card cardData = card == null ? new Card() : card;
        VideoImmerseActivity.launchDefaultConfigActivity((Activity) context,
                channel,
                2, false, cardData,
                1);
    }

    public static void launchArticle(Context context, String docId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("docid", docId);
        context.startActivity(intent);
    }

    public static void launchSimpleChannel(Context context, String fromId) {
        if (context == null) {
            return;
        }
        // Builds a minimal channel whose id and fromId are both the given id; no other channel
        // fields are filled.
        Channel channel = new Channel();
        channel.id = fromId;
        channel.fromId = fromId;
        SimpleThemeChannelActivity.launch((Activity) context, channel, 0);
    }

    public static void launchUrl(Context context, String url) {
        if (context == null) {
            return;
        }
        // Opens the URL in the in-app web view with a top toolbar and the external flag set.
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(context)
                .url(url)
                .toolbarType("top")
                .fromExternal(true));
    }

    /**
     * In the shown callers contentCards is the comma-separated id string built by
     * getCollectionContentIds.
     */
    public static void launchDiscoveryList(Context context, String albumId, String contentCards) {
        if (context == null) {
            return;
        }
        ThemeDiscoverListActivity.launch((Activity) context, albumId, contentCards);
    }
}
