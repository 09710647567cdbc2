/*
 * Decides whether a feed card gets a wide divider, by matching its cType against a fixed list or
 * by per-class checks on display type and other fields. needAddDivider is the only entry point: it
 * ORs the private helpers here with checks from CardTypeCheckerForDivider and stops at the first
 * match. Each helper first tests the card's runtime class, so a card of an unrelated class yields
 * false rather than failing a cast.
 */
package com.wellatro.news.data.card;

import com.wellatro.news.data.comic.ComicOperationalCard;
import com.wellatro.news.ui.newslist.data.FunctionCard;
import com.wellatro.news.ui.newslist.data.NewsLikeJike;
import com.wellatro.news.ui.newslist.data.NewsLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveJikeCard;
import com.wellatro.news.ui.newslist.data.WendaCard;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;

public final class NeedWideDividerBetweenSameCardChecker {
    /**
     * The cType list is tried first, but a card whose cType is not listed can still qualify
     * through any of the class-based checks. Because the terms are only ORed, their order changes
     * how much work is done, not the result.
     */
    protected static boolean needAddDivider(Card card) {
        return card.cTypeIs("recommend_channellist", "channellist", "newslist", "car_quoted_price", "tweet", "duanneirong", "chargeable_audiolist", "theme_special_topic", "car_brand_price", "car_quoted_price") || isWendaCardWithDivider(card) || isJikeVideoCard(card)
                || isFuncCardWithDivider(card) || isNewsLiveCardWithDivider(card)
                || isVideoLiveLargeCard(card) || CardTypeCheckerForDivider.isPictureCard(card) ||
                CardTypeCheckerForDivider.isPictureVineCard(card) || isNewsLikeJike(card)
                || CardTypeCheckerForDivider.isJokeCard(card) || CardTypeCheckerForDivider.isJikeCard(card) || CardTypeCheckerForDivider.isProfileCard(card)
                || isComicCard(card) || isTemplate(card);
    }

    /**
     * Display types 72 and 73 qualify unconditionally, while 70 and 71 qualify only when extra is
     * set. Any other display type, for example 10, falls through to false.
     */
    private static boolean isWendaCardWithDivider(Card card) {
        if (card instanceof WendaCard) {
            WendaCard wendaCard = (WendaCard) card;
            if (wendaCard.displayType == 72 || wendaCard.displayType == 73) {
                return true;
            }
            if (wendaCard.displayType == 70 || wendaCard.displayType == 71) {
                return wendaCard.extra != null;
            }
        }
        return false;
    }

    /**
     * Only a VideoLiveJikeCard with display type 26 qualifies; other display types of the same
     * class do not.
     */
    private static boolean isJikeVideoCard(Card card) {
        if (card instanceof VideoLiveJikeCard) {
            VideoLiveJikeCard videoLiveJikeCard = (VideoLiveJikeCard) card;
            if (videoLiveJikeCard.displayType == 26) {
                return true;
            }
        }
        return false;
    }

    /**
     * A display type of -1 is the only value that qualifies a FunctionCard.
     */
    private static boolean isFuncCardWithDivider(Card card) {
        if (card instanceof FunctionCard) {
            FunctionCard funcCard = (FunctionCard) card;
            if (funcCard.displayType == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * A NewsLiveCard qualifies only when its cType is "zhibo_video". A card of another class with
     * that cType is not matched by this helper.
     */
    private static boolean isNewsLiveCardWithDivider(Card card) {
        if (card instanceof NewsLiveCard) {
            return card.cTypeIs("zhibo_video");
        }
        return false;
    }

    /**
     * displayType is read from Card itself, so only the class test is needed and no cast is
     * required.
     */
    private static boolean isVideoLiveLargeCard(Card card) {
        return (card instanceof VideoLiveCard) && card.displayType == 21;
    }

    private static boolean isNewsLikeJike(Card card) {
        return card instanceof NewsLikeJike;
    }

    private static boolean isComicCard(Card card) {
        return card instanceof ComicOperationalCard;
    }

    /**
     * Templates decide for themselves through needWideDivider, so this check changes whenever the
     * template's own rule changes.
     */
    private static boolean isTemplate(Card card) {
        return (card instanceof BaseTemplate) && ((BaseTemplate) card).needWideDivider();
    }
}
