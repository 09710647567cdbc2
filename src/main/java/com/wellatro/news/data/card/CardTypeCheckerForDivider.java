/*
 * Groups static predicates that classify a Card for divider decisions. Each one tests the cType
 * through cTypeIs, the concrete card class, or display type numbers. The predicates are
 * independent and may overlap: display type 24 satisfies both the sticky-profile and the
 * video-profile checks. Checks that read cType or displayType dereference the card, so they need a
 * non-null card; the instanceof-only checks return false for null.
 */
package com.wellatro.news.data.card;

import android.text.TextUtils;

import com.wellatro.news.data.comic.ComicOperationalCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.HomePageSettingCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.QuickNewsDateCard;
import com.wellatro.news.ui.newslist.data.RecommendChannelListCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;

final class CardTypeCheckerForDivider {

    static boolean isWideDivider(Card card) {
        return card.cTypeIs("fake_wide_divider");
    }

    static boolean isNarrowDivider(Card card) {
        return card.cTypeIs("fake_narrow_divider");
    }

    static boolean isLastRefreshCard(Card card) {
        return card.cTypeIs("refresh_position");
    }

    static boolean isDiscoveryCard(Card card) {
        // Matches when cTypeIs accepts any of the three discovery loading names.
        return card.cTypeIs("discover_loading", "loading_gallery", "discovery_loading_finish_card");
    }

    static boolean isCommonFooter(Card card) {
        return card.cTypeIs("fake_common_footer");
    }

    static boolean isRecommendChannelListTop(Card card) {
        // Only flat recommend channel lists count; any other card class gives false.
        if (card instanceof RecommendChannelListCard) {
            return ((RecommendChannelListCard) card).isFlat;
        }
        return false;
    }

    static boolean isRecommendChannelListTopWithImage(Card card) {
        // Requires a FullContentNaviCard with button style, compared ignoring case, and the
        // olympic_navigation cType; isNavigationButtonCard applies the same test to
        // interest_navigation.
        if (card instanceof FullContentNaviCard) {
            FullContentNaviCard fullContentNaviCard = (FullContentNaviCard) card;
            return "button".equalsIgnoreCase(fullContentNaviCard.mDisplayStyle)
                    && fullContentNaviCard.cTypeIs("olympic_navigation");
        }
        return false;
    }

    static boolean isRecommendImageChannelListTop(Card card) {
        if (card instanceof FullContentNaviCard) {
            FullContentNaviCard fullContentNaviCard = (FullContentNaviCard) card;
            // Icon-style navigation cards count unless their cType is movie_navigation.
            return "icon".equalsIgnoreCase(fullContentNaviCard.mDisplayStyle) && fullContentNaviCard.cTypeIsNot("movie_navigation");
        }
        return false;
    }

    static boolean isWeMediaHeaderCard(Card card) {
        return card.cTypeIs("fake_wemedia_header");
    }

    static boolean isWeMediaRecommendCard(Card card) {
        return card.cTypeIs("recommend_wemediachannellist");
    }

    static boolean isWeMediaNavigationCard(Card card) {
        return card.cTypeIs("wemedia_navigation");
    }

    static boolean isThemeDiscoverTipCard(Card card) {
        return card.cTypeIs("discover_top_tips_card");
    }

    static boolean isCommonHeader(Card card) {
        return card.cTypeIs("fake_common_header");
    }

    static boolean isXimaFmHeader(Card card) {
        return card.cTypeIs("fake_xima_fm_header");
    }

    static boolean isOlympicNewsListHeader(Card card) {
        return card.cTypeIs("fake_olympic_header");
    }

    static boolean isOlympicGoldCard(Card card) {
        return card.cTypeIs("olympic_gold");
    }

    static boolean isOnlyTitleHeader(Card card) {
        return card.cTypeIs("fake_only_header");
    }

    static boolean isAdThemeHeader(Card card) {
        return card.cTypeIs("fake_ad_theme_header");
    }

    static boolean isThemeChannelHeader(Card card) {
        return card.cTypeIs("fake_theme_channel_header");
    }

    static boolean isThemeListHeader(Card card) {
        return card.cTypeIs("fake_theme_list_header");
    }

    static boolean isPictureGalleryCard(Card card) {
        return card.cTypeIs("picture_gallery");
    }

    static boolean isThemeRecommendSingleImageCard(Card card) {
        return card.cTypeIs("discover_list");
    }

    static boolean isEmptyFooterCard(Card card) {
        return card.cTypeIs("fake_empty_footer");
    }

    static boolean isSearchResultWeMedia(Card card) {
        return card.cTypeIs("wemedia");
    }

    static boolean isBestArticleRecCard(Card card) {
        return card.cTypeIs("relatedArticleList");
    }

    static boolean isJokeCard(Card card) {
        // These are class checks, so subclasses of these card types match too.
        return card instanceof JokeCard;
    }

    static boolean isJikeCard(Card card) {
        return card instanceof JikeCard;
    }

    static boolean isPictureCard(Card card) {
        return card instanceof PictureCard;
    }

    static boolean isPictureVineCard(Card card) {
        // Only VideoLiveCard instances with display type 28 qualify; other video cards fail.
        return card instanceof VideoLiveCard && card.displayType == 28;
    }

    static boolean isJokeTitleCard(Card card) {
        return card.cTypeIs("joke_navigation");
    }

    static boolean isThemeSpecialTopicCard(Card card) {
        return card.cTypeIs("theme_special_topic");
    }

    static boolean isThemeCenterListCard(Card card) {
        return card.cTypeIs("theme_aggregate");
    }

    static boolean isAdvertisement(Card card) {
        return card.cTypeIs("advertisement");
    }

    /**
     * Combines the seven profile checks below with a short-circuit or; display type 24 alone is
     * enough, through either the sticky or the video check.
     */
    static boolean isProfileCard(Card card) {
        return isProfileStickyCard(card) || isProfileComment(card) || isProfileJikeCard(card) ||
                isProfileNewsCard(card) || isProfileJokeCard(card) || isProfileGalleryCard(card) ||
                isProfileVideoCard(card);
    }

    /**
     * Display type 24, or any of the four wemedia profile cTypes, marks a sticky profile card.
     */
    static boolean isProfileStickyCard(Card card) {
        return card.displayType == 24 ||
                card.cTypeIs("wemedia_profile_gallery", "wemedia_profile_pictures"
                        , "wemedia_profile_1info", "wemedia_profile_pinfo");

    }

    static boolean isProfileComment(Card card) {
        return card.cTypeIs("profile_comment");

    }

    static boolean isProfileJikeCard(Card card) {
        return card.displayType == 220;

    }

    static boolean isProfileNewsCard(Card card) {
        // Display types 300 to 304 plus 307; 305 and 306 are not included.
        return card.displayType == 300 || card.displayType == 301 || card.displayType == 302 ||
                card.displayType == 303 || card.displayType == 304 || card.displayType == 307;

    }

    static boolean isProfileJokeCard(Card card) {
        // Display types 310 through 313.
        return card.displayType == 310 || card.displayType == 311 || card.displayType == 312 || card.displayType == 313;

    }

    static boolean isProfileGalleryCard(Card card) {
        return card.displayType == 350 || card.displayType == 357;

    }

    static boolean isProfileVideoCard(Card card) {
        // Shares display type 24 with isProfileStickyCard, so such a card passes both.
        return card.displayType == 325 || card.displayType == 322 || card.displayType == 24;

    }

    static boolean isFMStationCard(Card card) {
        return card.cTypeIs("fake_fm_card");
    }

    static boolean isFMCategoryCard(Card card) {
        return card.cTypeIs("fake_fm_category_card");
    }

    static boolean isFMContentCard(Card card) {
        // Needs both the audio cType and a display scope of exactly fm; TextUtils.equals is
        // case-sensitive and treats a null scope as unequal.
        return card.cTypeIs("audio") && TextUtils.equals(card.displayScope, "fm");
    }


    static boolean isChooseInterestStickyCard(Card card) {
        return card.cTypeIs("fake_choose_interest_sticky");
    }

    static boolean isEstateSwitchCard(Card card) {
        return card.cTypeIs("estate_switch");
    }

    static boolean isXimaRecentlyListenedCard(Card card) {
        return card.cTypeIs("recently_listened");
    }

    static boolean isXimaFmSearchCard(Card card) {
        return card.cTypeIs("audio_search");
    }

    static boolean isNavigationButtonCard(Card card) {
        if (card instanceof FullContentNaviCard) {
            FullContentNaviCard fullContentNaviCard = (FullContentNaviCard) card;
            // The style comparison ignores case, but the cType must be interest_navigation.
            return "button".equalsIgnoreCase(fullContentNaviCard.mDisplayStyle) &&
                    fullContentNaviCard.cTypeIs("interest_navigation");
        }
        return false;
    }

    static boolean isComicOperationCard(Card card) {

        return card instanceof ComicOperationalCard;
    }

    static boolean isHomePageSettingCard(Card card) {
        return card instanceof HomePageSettingCard;
    }

    static boolean isNewsWithCompactToppingCard(Card card) {
        // Only News cards with hardSticky set count.
        return (card instanceof News) && ((News) card).hardSticky;
    }

    static boolean isQuickNewsDateCard(Card card) {
        return card instanceof QuickNewsDateCard;
    }

    static boolean isAddAttentionCard(Card card) {
        return card.cTypeIs("fake_attention_card");
    }
}
