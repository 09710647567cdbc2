/*
 * Decides whether a narrow divider goes next to a card by checking it against card kinds that rule
 * one out. One method looks only at the card before the slot, the other only at the card in
 * question. Each returns false on the first matching CardTypeCheckerForDivider test and true when
 * none match, so the order of the tests does not change the result. Adding a kind that should
 * block the divider means adding one more early return to the relevant method.
 */
package com.wellatro.news.data.card;

public final class NeedNarrowDividerChecker {
    /**
     * Applied to the previous card: headers, sticky interest and estate switch cards, navigation
     * buttons, home page settings, quick news dates and similar kinds return false, so no narrow
     * divider is placed after them. A null card also returns false.
     */
    public static boolean needInsertNarrowCardDividerOnlyCheckPreviousCard(Card card) {
        if (card == null) {
            return false;
        }
        if (CardTypeCheckerForDivider.isOlympicNewsListHeader(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isOnlyTitleHeader(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isLastRefreshCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isWeMediaHeaderCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isAdThemeHeader(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isCommonHeader(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isThemeChannelHeader(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isThemeListHeader(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isWeMediaHeaderCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isXimaFmHeader(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isThemeRecommendSingleImageCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isChooseInterestStickyCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isEstateSwitchCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isXimaRecentlyListenedCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isXimaFmSearchCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isNavigationButtonCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isHomePageSettingCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isQuickNewsDateCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isBestArticleRecCard(card)) {
            return false;
        }
        // Reached only when the card matched none of the kinds above, for example a plain card
        // type that is not listed here.
        return true;
    }

    /**
     * Applied to the card itself: wide and narrow divider cards return false, so a narrow divider
     * is never stacked on an existing divider, and list tops, FM, search, switch and similar kinds
     * also opt out. Several kinds, such as last refresh, sticky interest and navigation button
     * cards, appear in both methods, so they block the divider whether they are the previous card
     * or the current one.
     */
    public static boolean needInsertNarrowDividerOnlyCheckCurrentCard(Card card) {
        if (CardTypeCheckerForDivider.isWideDivider(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isNarrowDivider(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isRecommendChannelListTop(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isRecommendChannelListTopWithImage(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isRecommendImageChannelListTop(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isOlympicGoldCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isLastRefreshCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isDiscoveryCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isSearchResultWeMedia(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isThemeRecommendSingleImageCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isBestArticleRecCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isFMStationCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isFMCategoryCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isChooseInterestStickyCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isEstateSwitchCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isXimaRecentlyListenedCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isXimaFmSearchCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isNavigationButtonCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isHomePageSettingCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isNewsWithCompactToppingCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isQuickNewsDateCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isAddAttentionCard(card)) {
            return false;
        }
        if (CardTypeCheckerForDivider.isFMContentCard(card)) {
            return false;
        }
        // True only when every test above is false.
        return true;
    }
}
