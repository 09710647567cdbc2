/*
 * Filters the card list of each response passing through an RxJava stream, dropping cards that
 * must not be shown and turning a list left empty into an error. For each emitted response, apply
 * resets the shared unique-card counts. removeInvalidCard then walks the list depth-first,
 * filtering the content of a ComplexListCard before judging that card itself. canShow asks the
 * global cache first, then lets a card of a unique type through only once per response, then hands
 * other cards to one check per kind. Joke cards that stay get profile info filled into their
 * comments.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain.transformer;

import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HotGuideExperiment;
import com.wellatro.news.experiment.LocationAuthorizeSettingCardExperiment;
import com.wellatro.news.plugin.YdPluginManager;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.newslist.data.AppCardLikeNews;
import com.wellatro.news.ui.newslist.data.FunctionCard;
import com.wellatro.news.ui.newslist.data.HomePageSettingCard;
import com.wellatro.news.ui.newslist.data.HotRefreshSignpostCard;
import com.wellatro.news.ui.newslist.data.InterestSelectCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.news.ui.newslist.data.NewsLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.data.WeatherCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.HomePageSettingConfig;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.video.migu.MiguShortVideoManager;
import com.wellatro.thor.domain.bean.BaseResponse;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RemoveInvalidCardTransformer<Response extends BaseResponse<Card>>
        implements ObservableTransformer<Response, Response> {

    /**
     * 每次刷新新闻流列表前初始化一次
     */
    private static class UniqueCardHelper {
        /**
         * Static, so one count table is shared by every transformer instance and every response;
         * each listed type starts at 0 and is set to 1 once a card of that type is kept.
         */
        private static final Map<String, Integer> uniqueCards = new HashMap<String, Integer>(8);
        /**
         * Types whose count was raised since the last reset, so reset only restores those; a type
         * may appear here more than once.
         */
        private static final List<String> modifiedCards = new ArrayList<>(8);

        static {
            uniqueCards.put("externalsearch", 0);
            uniqueCards.put("stockindex", 0);
            uniqueCards.put("card58", 0);
            uniqueCards.put("interest_navigation", 0);
            uniqueCards.put("olympic_navigation", 0);
            uniqueCards.put("refresh_position", 0);
        }

        /**
         * Must run before each response is filtered, or a type kept in an earlier response would
         * block its cards in the next one.
         */
        private static void reset() {
            //recover modified cards' cardType
            for (String cType : modifiedCards) {
                uniqueCards.put(cType, 0);
            }

            //clear the modifiedCards list
            modifiedCards.clear();
        }

        private static boolean isUniqueCard(Card card) {
            return uniqueCards.containsKey(card.cType);
        }

        private static boolean isCardExists(Card card) {
            String cType = card.cType;
            if (isUniqueCard(card)) {
                // Unboxing cannot fail here, since isUniqueCard has just confirmed the key exists.
                int count = uniqueCards.get(cType);

                if (count == 1) {
                    return true; // card duplicated
                } else {
                    // The two navigation types share one slot: keeping either sets both to 1, so a
                    // list with interest_navigation followed by olympic_navigation keeps only the
                    // first.
                    if (card.cTypeIs("interest_navigation", "olympic_navigation")) {
                        uniqueCards.put("interest_navigation", ++count);
                        uniqueCards.put("olympic_navigation", count);
                        modifiedCards.add("interest_navigation");
                        modifiedCards.add("olympic_navigation");
                    } else {
                        // Example: with two externalsearch cards, the first reads 0, is set to 1
                        // and kept; the second reads 1, returns true and is removed.
                        uniqueCards.put(cType, ++count);
                    }
                    modifiedCards.add(cType); //cache modified cards' cardType for recovery
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        // An exception thrown inside doOnNext reaches downstream as onError, so an emptied list
        // ends the stream with NullDataException instead of emitting the response.
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                UniqueCardHelper.reset();
                removeInvalidCard(response.itemList);

                if (response.itemList.isEmpty()) {
                    throw new NullDataException("empty list");
                }
            }
        });
    }

    /**
     * 过滤数据
     */
    @SuppressWarnings("unchecked")
    private void removeInvalidCard(List itemList) {
        // The list is raw: entries that are not Card pass through untouched, and removal goes
        // through the iterator so the walk stays valid.
        Iterator<Object> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            Object itemListObj = iterator.next();
            if (itemListObj instanceof Card) {
                Card card = (Card) itemListObj;

                // Filter the nested cards first.
                if (card instanceof ComplexListCard) {
                    // Recursion runs before canShow on the outer card, so its own check sees
                    // filtered contents, and nested unique cards claim their slot before later
                    // cards in the outer list.
                    removeInvalidCard(((ComplexListCard) card).contentList);
                }

                if (!canShow(card)) {
                    iterator.remove();
                } else {
                    //Fill amazing_comment node
                    fillProfileCommentInfoWithJokeCard(card);
                }
            }
        }
    }

    //Adds profile info to the amazing_comments of joke cards.
    private void fillProfileCommentInfoWithJokeCard(Card card) {
        // Only cards whose cType is joke are touched, and each such card is cast to JokeCard.
        if (card.cTypeIs("joke")) {
            CommentUtil.replaceProfileInfos(((JokeCard) card).amazing_comments);
        }
    }

    private boolean canShow(Card card) {
        // The global check comes first, so a card rejected here never claims a unique-type slot.
        if (canCardShow(card)) {
            // Unique types return here and skip every type-specific check below.
            if (UniqueCardHelper.isUniqueCard(card)) {
                return !UniqueCardHelper.isCardExists(card);
            }

            // Checks run in order and the first match decides; a card matching none of them is
            // shown.
            if (card.cTypeIs("zhibo_video")) {
                return canZhiboCardShow((NewsLiveCard) card);
            } else if (card.cTypeIs("weather")) {
                return canWeatherCardShow((WeatherCard) card);
            } else if (card instanceof MiguTvCard) {
                return canMiguCardShow((MiguTvCard) card);
            } else if (card.cTypeIs("recommend_appcard_view_newslike")) {
                return canAppCardLikeNewsShow((AppCardLikeNews) card);
            } else if (card.cTypeIs("interest_select")) {
                return canInterestCardShow((InterestSelectCard) card);
            } else if (card.cTypeIs("refresh_signpost")) {
                return canRefreshSignPostCardShow((HotRefreshSignpostCard) card);
            } else if (card instanceof ComplexListCard) {
                return canComplexCardShow((ComplexListCard) card);
            } else if (card instanceof FunctionCard) {
                return canFunctionCardShow((FunctionCard) card);
            } else if (card instanceof HomePageSettingCard) {
                return canHomePageSettingCardShow((HomePageSettingCard) card);
            } else if (card instanceof VideoLiveCard) {
                return canVideoLiveCardShow((VideoLiveCard) card);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean canVideoLiveCardShow(VideoLiveCard cards) {
        return MiguShortVideoManager.canVideoLiveCardShow(cards);
    }

    private boolean canHomePageSettingCardShow(HomePageSettingCard card) {
        // A card with id -999 is shown whenever the location authorization experiment allows it,
        // ahead of all the channel checks below.
        if (TextUtils.equals(card.id, "-999") && ExperimentManager.getInstance()
                .getExperiment(LocationAuthorizeSettingCardExperiment.class)
                .isShowLocationAuthorizeSettingCard()) {
            return true;
        }

        // Otherwise the card is hidden when its id is the current channel, a channel already used
        // as the home page, or one whose expiry time reads -1L.
        if (TextUtils.equals(card.id, HomePageSettingConfig.currentChannelId)) {
            return false;
        }

        if (GroupDataManager.getInstance().isChannelHomePage(card.id)) {
            return false;
        }

        if (HomePageSettingConfig.getInstance().getChannelExpiredTime(card.id) == -1L) {
            return false;
        }
        return true;
    }

    private boolean canMiguCardShow(MiguTvCard card) {
        boolean canLiveShow = false;
        // Only tvchannel cards can be hidden, and only when the zhiboplug version check with 130
        // and false returns true; every other Migu card is shown.
        if (TextUtils.equals(card.type, "tvchannel")) {
            canLiveShow = YdPluginManager.isLowVersion("zhiboplug", 130, false);
        }
        return !canLiveShow;
    }

    private boolean canCardShow(Card card) {
        return GlobalDataCache.getInstance().cardCanShow(card);
    }

    /**
     * 直播卡片是否显示
     */
    private boolean canZhiboCardShow(NewsLiveCard card) {
        // Shown only when RePlugin reports the zhiboplug plugin installed.
        boolean canShow = RePlugin.isPluginInstalled("zhiboplug");
        return canShow;
    }

    private boolean canComplexCardShow(ComplexListCard complexListCard) {
        return complexListCard.canShowCard();
    }

    private boolean canWeatherCardShow(WeatherCard card) {
        // Every weather card that passes the global check is shown.
        return true;
    }

    private boolean canAppCardLikeNewsShow(AppCardLikeNews card) {
        // Shown only when the default user data holds a group whose id equals the card's app_id.
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(card.app_id);
        return group != null;
    }

    private boolean canInterestCardShow(InterestSelectCard card) {
        // Hidden once the user has selected interest info.
        return !InterestNavigator.getInstance().hasSelectedInterestInfo();
    }

    private boolean canRefreshSignPostCardShow(HotRefreshSignpostCard card) {
        // Hidden for users in the control group of the hot guide experiment.
        return !ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class).isControlGroup();
    }

    private boolean canFunctionCardShow(FunctionCard card) {
        // Only bottom_tab actions are checked: such a card shows when bottom tab data exists for
        // the type parsed from tabId, and a card with any other action shows.
        return TextUtils.equals(card.action, "bottom_tab")
                ? BottomTabDataProvider.getInstance().getDataByType(BottomTabType.fromString(card.tabId)) != null
                : true;
    }
}
