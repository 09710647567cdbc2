/*
 * Decides whether a wide divider belongs between two adjacent cards in this package's feed lists.
 * needAddDivider first forces a divider after an empty footer, then lets a list of exclusions veto
 * it. Otherwise it asks for a divider when the pair matches a set of card kinds, or when either
 * card needs one on its own. The per-card rule combines special cases keyed on cType, displayType
 * and concrete class with NORMAL_ITEM_ARRAY, a static table of cType values filled once at class
 * load.
 */
package com.wellatro.news.data.card;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.comic.ComicOperationalCard;
import com.wellatro.news.ui.newslist.data.BaikeMYCard;
import com.wellatro.news.ui.newslist.data.MoviePreviewCard;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowListCard;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaHeader;
import com.wellatro.news.ui.yidianhao.feed.data.WemediaDataManger;

import java.util.HashMap;
import java.util.Map;

final class NeedWideDividerBetweenDifferentCardChecker {

    /**
     * A value of true marks an ordinary card type that needs no wide divider on its own account;
     * false marks a type that does. A cType missing from the map is treated like true. The 47
     * entries stay below the resize threshold of 48 that capacity 64 gives at the default 0.75
     * load factor.
     */
    private static final Map<String, Boolean> NORMAL_ITEM_ARRAY = new HashMap<>(64);

    static {
        NORMAL_ITEM_ARRAY.put("news", true);
        NORMAL_ITEM_ARRAY.put("advertisement", true);
        NORMAL_ITEM_ARRAY.put("audio", true);
        NORMAL_ITEM_ARRAY.put("refresh_position", true);
        NORMAL_ITEM_ARRAY.put("video", true);
        NORMAL_ITEM_ARRAY.put("fake_upload_video", true);
        NORMAL_ITEM_ARRAY.put("column", true);
        NORMAL_ITEM_ARRAY.put("forum", true);
        NORMAL_ITEM_ARRAY.put("music_card", true);
        NORMAL_ITEM_ARRAY.put("picture_gallery", true);
        NORMAL_ITEM_ARRAY.put("appcard_with_news", true);
        NORMAL_ITEM_ARRAY.put("olympic_gold", true);
        NORMAL_ITEM_ARRAY.put("movie_review", true);
        NORMAL_ITEM_ARRAY.put("weather", true);
        NORMAL_ITEM_ARRAY.put("interest_navigation", true);
        NORMAL_ITEM_ARRAY.put("movie_navigation", true);
        NORMAL_ITEM_ARRAY.put("olympic_navigation", true);
        NORMAL_ITEM_ARRAY.put("recommend_appcard_view_newslike", true);
        NORMAL_ITEM_ARRAY.put("recommend_appcard_add_newslike", true);
        NORMAL_ITEM_ARRAY.put("channel_promotion", true);
        NORMAL_ITEM_ARRAY.put("my_stock", true);
        NORMAL_ITEM_ARRAY.put("small_weather", true);
        NORMAL_ITEM_ARRAY.put("editor_hotnews", true);
        NORMAL_ITEM_ARRAY.put("tomorrow_weather", true);
        NORMAL_ITEM_ARRAY.put("weather_push", true);
        NORMAL_ITEM_ARRAY.put("remind_itinerary", true);
        NORMAL_ITEM_ARRAY.put("input_stock", true);
        NORMAL_ITEM_ARRAY.put("app_promotion", true);
        NORMAL_ITEM_ARRAY.put("ec_audio", true);
        NORMAL_ITEM_ARRAY.put("wemedia", true);
        NORMAL_ITEM_ARRAY.put("relatedArticleList", true);
        NORMAL_ITEM_ARRAY.put("gallery", true);
        NORMAL_ITEM_ARRAY.put("refresh_signpost", true);
        NORMAL_ITEM_ARRAY.put("world_cup_match_lives", true);
        NORMAL_ITEM_ARRAY.put("discover_loading", true);
        NORMAL_ITEM_ARRAY.put("loading_gallery", true);
        NORMAL_ITEM_ARRAY.put("discovery_loading_finish_card", true);
        NORMAL_ITEM_ARRAY.put("list", true);
        NORMAL_ITEM_ARRAY.put("fake_choose_interest", true);
        NORMAL_ITEM_ARRAY.put("fake_choose_interest_sticky", false);
        NORMAL_ITEM_ARRAY.put("car_brand_price", false);
        NORMAL_ITEM_ARRAY.put("car_quoted_price", false);
        NORMAL_ITEM_ARRAY.put("album", true);
        NORMAL_ITEM_ARRAY.put("hot_boutique_audios", true);
        NORMAL_ITEM_ARRAY.put("recently_listened", true);
        NORMAL_ITEM_ARRAY.put("fake_xima_fm_header", true);
        NORMAL_ITEM_ARRAY.put("fm_card", true);
    }

    /**
     * The order matters: an empty footer as the previous card wins even over the exclusions, and
     * the exclusions win over every reason to add a divider. Example: a previous card of cType
     * "news" and a current card of cType "car_brand_price" that match no exclusion or pair rule
     * still get a divider, because the current card's table value is false.
     */
    protected static boolean needAddDivider(Card currentCard, Card previousCard) {
        if (CardTypeCheckerForDivider.isEmptyFooterCard(previousCard)) {
            return true;
        }
        if (noNeedAddDividerBetweenCurrentAndPreviousCard(currentCard, previousCard)) {
            return false;
        }
        return needAddDividerBetweenCurrentAndPreviousCard(currentCard, previousCard) || needAddDivider(currentCard) || needAddDivider(previousCard);
    }

    private static boolean noNeedAddDividerBetweenCurrentAndPreviousCard(Card currentCard, Card previousCard) {
        // Most vetoes depend on the previous card: dividers, headers, last refresh, list tops,
        // sticky interest and estate switch cards. The image channel list top vetoes only when the
        // current card is neither a picture card nor a comic operation card, so those two can
        // still get a divider after it. On the current side, dividers, common footers, last
        // refresh and estate switch cards veto.
        return CardTypeCheckerForDivider.isWideDivider(previousCard) || CardTypeCheckerForDivider.isNarrowDivider(previousCard) || CardTypeCheckerForDivider.isLastRefreshCard(previousCard) || CardTypeCheckerForDivider.isRecommendChannelListTop(previousCard) || CardTypeCheckerForDivider.isRecommendChannelListTopWithImage(previousCard) || (CardTypeCheckerForDivider.isRecommendImageChannelListTop(previousCard) && !CardTypeCheckerForDivider.isPictureCard(currentCard) && !isComicOperationCard(currentCard)) || CardTypeCheckerForDivider.isWeMediaHeaderCard(previousCard) || CardTypeCheckerForDivider.isThemeDiscoverTipCard(previousCard) || CardTypeCheckerForDivider.isCommonHeader(previousCard) || CardTypeCheckerForDivider.isOnlyTitleHeader(previousCard) || CardTypeCheckerForDivider.isAdThemeHeader(previousCard) || CardTypeCheckerForDivider.isThemeChannelHeader(previousCard) || CardTypeCheckerForDivider.isThemeListHeader(previousCard) || CardTypeCheckerForDivider.isOlympicNewsListHeader(previousCard) || CardTypeCheckerForDivider.isChooseInterestStickyCard(previousCard) || CardTypeCheckerForDivider.isEstateSwitchCard(previousCard) || CardTypeCheckerForDivider.isWideDivider(currentCard) || CardTypeCheckerForDivider.isNarrowDivider(currentCard) || CardTypeCheckerForDivider.isCommonFooter(currentCard) || CardTypeCheckerForDivider.isLastRefreshCard(currentCard) || CardTypeCheckerForDivider.isEstateSwitchCard(currentCard);
    }

    private static boolean needAddDividerBetweenCurrentAndPreviousCard(Card currentCard, Card previousCard) {
        // A match on either side asks for a divider. Most kinds are checked on both cards, but
        // WeMedia navigation, joke title and search WeMedia follow list cards count only as the
        // previous card, and theme list headers count only as the current card.
        return CardTypeCheckerForDivider.isJokeCard(previousCard) || CardTypeCheckerForDivider.isJikeCard(previousCard) || CardTypeCheckerForDivider.isJokeCard(currentCard) || CardTypeCheckerForDivider.isJikeCard(currentCard) || CardTypeCheckerForDivider.isPictureCard(previousCard) || CardTypeCheckerForDivider.isPictureCard(currentCard) || CardTypeCheckerForDivider.isPictureVineCard(previousCard) || CardTypeCheckerForDivider.isPictureVineCard(currentCard) || CardTypeCheckerForDivider.isWeMediaNavigationCard(previousCard) || CardTypeCheckerForDivider.isWeMediaRecommendCard(previousCard) || CardTypeCheckerForDivider.isWeMediaRecommendCard(currentCard) || CardTypeCheckerForDivider.isJokeTitleCard(previousCard) || CardTypeCheckerForDivider.isThemeListHeader(currentCard) || CardTypeCheckerForDivider.isThemeSpecialTopicCard(previousCard) || CardTypeCheckerForDivider.isThemeSpecialTopicCard(currentCard) || CardTypeCheckerForDivider.isThemeCenterListCard(previousCard) || CardTypeCheckerForDivider.isThemeCenterListCard(currentCard) || CardTypeCheckerForDivider.isProfileCard(previousCard) || CardTypeCheckerForDivider.isProfileCard(currentCard) || isNewsLikeJike(previousCard) || isNewsLikeJike(currentCard) || isComicOperationCard(currentCard) || isComicOperationCard(previousCard) || isTemplate(currentCard) || isTemplate(previousCard) || isKuaiShouVideoTwoItem(currentCard) || isKuaiShouVideoTwoItem(previousCard) || isBaikeMYCard(currentCard) || isBaikeMYCard(previousCard) || isSearchWeMediaFollowListCard(previousCard);
    }

    /**
     * The opt-out checks run first, so a card they match gets no divider even if the table maps
     * its cType to false. The video live and comic operation cases then force a divider before the
     * table is consulted.
     */
    private static boolean needAddDivider(Card card) {
        if (isWeMediaCardNoNeedAddDivider(card) || isWeMediaHeaderNoNeedAddDivider(card) || isFunctionCardNoNeedAddDivider(card) || isLiveCardNoNeedAddDivider(card) || isZhiHuCardNoNeedAddDivider(card) || isAppRecommendCardNoNeedAddDivider(card)) {
            return false;
        }
        if (isVideoLiveCardNeedAddDivider(card)) {
            return true;
        }
        if (isComicOperationCard(card)) {
            return true;
        }
        // Only cType values mapped to false reach true here: "fake_choose_interest_sticky",
        // "car_brand_price" and "car_quoted_price". A null or unlisted cType gets null from the
        // map and returns false.
        Boolean result = NORMAL_ITEM_ARRAY.get(card.cType);
        if (result == null || result.booleanValue()) {
            return false;
        }
        return true;
    }

    private static boolean isWeMediaHeaderNoNeedAddDivider(Card card) {
        if (!(card instanceof WeMediaHeaderCard)) {
            return false;
        }
        // A WeMedia header card opts out when the book button is not shown for its related card.
        return !WemediaDataManger.showBookButton(((WeMediaHeaderCard) card).relatedCard);
    }

    private static boolean isWeMediaCardNoNeedAddDivider(Card card) {
        // Applies only to WeMediaHeader cards in the "wemedia" display scope (matched ignoring
        // case) with one of the four listed cTypes. Such a card opts out when its channel info is
        // incomplete or its book button is hidden. Separately, every refresh_position card opts
        // out.
        if ("wemedia".equalsIgnoreCase(card.displayScope) && (card instanceof WeMediaHeader) && card.cTypeIs("news", "video_live", "picture_gallery", "joke")) {
            return !isWeMediaHeaderInfoValid((WeMediaHeader) card) || !((WeMediaHeader) card).showBookButtuon();
        }
        if (card.cTypeIs("refresh_position")) {
            return true;
        }
        return false;
    }

    private static boolean isWeMediaHeaderInfoValid(WeMediaHeader weMediaHeader) {
        Channel weMediaChannel = weMediaHeader.getWeMediaChannel();
        // Valid only with a channel that has both a non-empty name and a non-empty image.
        return weMediaChannel != null && !TextUtils.isEmpty(weMediaChannel.name) && !TextUtils.isEmpty(weMediaChannel.image);
    }

    private static boolean isFunctionCardNoNeedAddDivider(Card card) {
        int displayType = card.displayType;
        // Only the listed displayType values opt out; a "feature" card with any other displayType
        // falls through to the remaining checks.
        return card.cTypeIs("feature") && (displayType == 15 || displayType == 18 || displayType == 14 || displayType == 19);
    }

    private static boolean isLiveCardNoNeedAddDivider(Card card) {
        int displayType = card.displayType;
        return card.cTypeIs("zhibo_video") && displayType == 100;
    }

    private static boolean isZhiHuCardNoNeedAddDivider(Card card) {
        int displayType = card.displayType;
        return card.cTypeIs("wenda") && (displayType == 74 || displayType == 75 || displayType == 76);
    }

    private static boolean isAppRecommendCardNoNeedAddDivider(Card card) {
        int displayType = card.displayType;
        return card.cTypeIs("appcard") && (displayType == 59 || displayType == 60);
    }

    private static boolean isNewsLikeJike(Card card) {
        int displayType = card.displayType;
        return card.cTypeIs("news") && displayType == 62;
    }

    private static boolean isVideoLiveCardNeedAddDivider(Card card) {
        int displayType = card.displayType;
        // This pair forces a divider ahead of the table lookup, where "video_live" has no entry.
        return card.cTypeIs("video_live") && displayType == 21;
    }

    private static boolean isComicOperationCard(Card card) {
        return card instanceof ComicOperationalCard;
    }

    private static boolean isTemplate(Card card) {
        // A template decides for itself through needWideDivider; any other card returns false.
        return (card instanceof BaseTemplate) && ((BaseTemplate) card).needWideDivider();
    }

    private static boolean isKuaiShouVideoTwoItem(Card card) {
        return card instanceof MoviePreviewCard;
    }

    private static boolean isBaikeMYCard(Card card) {
        return card instanceof BaikeMYCard;
    }

    private static boolean isSearchWeMediaFollowListCard(Card card) {
        return card instanceof SearchWeMediaFollowListCard;
    }
}
