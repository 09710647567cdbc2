/*
 * Rewrites each response's item list into a flat list of displayable feed rows by running a
 * transformer over the RxJava stream. For every incoming card it normalises the tag icon, stamps a
 * report type, clones it and hands the clone to a dispatcher that picks an insert routine by the
 * card's runtime type. The insert routines put synthetic header, footer, divider and date cards
 * around the card or expand a list card into its children, and all of them append to the shared
 * flattenCardList field. Every row except a few direct additions passes through insertCardSelf,
 * which drops cards with no valid or a broken view type. When the loop ends, the response's
 * itemList is replaced in place with the flattened result.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain.transformer;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.data.card.WeMediaHeaderCard;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AllCardViewHolderGenerateHelper;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.BrokenCardViewTypeManager;
import com.wellatro.news.ui.newslist.data.AudioListCard;
import com.wellatro.news.ui.newslist.data.BaikeCard;
import com.wellatro.news.ui.newslist.data.CardSearchChannelList;
import com.wellatro.news.ui.newslist.data.ChannelListCard;
import com.wellatro.news.ui.newslist.data.CommonFooterCard;
import com.wellatro.news.ui.newslist.data.CommonHeaderCard;
import com.wellatro.news.ui.newslist.data.EmptyFooterCard;
import com.wellatro.news.ui.newslist.data.HotBookListCard;
import com.wellatro.news.ui.newslist.data.HotEventCard;
import com.wellatro.news.ui.newslist.data.ItineraryCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.LiveSportsCard;
import com.wellatro.news.ui.newslist.data.MovieGallaryCard;
import com.wellatro.news.ui.newslist.data.MoviePreviewCard;
import com.wellatro.news.ui.newslist.data.MusicCard;
import com.wellatro.news.ui.newslist.data.NewsListCard;
import com.wellatro.news.ui.newslist.data.OnlyTitleHeaderCard;
import com.wellatro.news.ui.newslist.data.PKCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.QAListCard;
import com.wellatro.news.ui.newslist.data.QuickNewsCard;
import com.wellatro.news.ui.newslist.data.QuickNewsDateCard;
import com.wellatro.news.ui.newslist.data.SuicideHelpCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.data.WeiboCelebrityCard;
import com.wellatro.news.ui.newslist.data.XiMaFMCard;
import com.wellatro.news.ui.newslist.data.XiMaFMHotBoutiqueAudiosCard;
import com.wellatro.news.ui.newslist.data.XiMaFMRecentlyListenCard;
import com.wellatro.news.ui.newslist.themechannel.ThemeChannelCommonHeaderCard;
import com.wellatro.news.ui.profile.data.ProfileNewsCard;
import com.wellatro.news.ui.themechannel.data.ThemeChannelDataManager;
import com.wellatro.news.ui.themechannel.data.ThemeChannelHeader;
import com.wellatro.news.ui.themechannel.data.ThemeChannelNews;
import com.wellatro.news.ui.themechannel.data.ThemeChannelPictureGalleryCard;
import com.wellatro.news.ui.themechannel.data.ThemeChannelVideoCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaJokeCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaNews;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaPictureGalleryCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMeidaVideoCard;
import com.wellatro.news.ui.yidianhao.feed.data.WemediaDataManger;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * CardList 预处理类
 */
public class ProcessCardListTransformer<Response extends BaseResponse<Card>>
        implements ObservableTransformer<Response, Response> {

    /**
     * Output buffer shared by every insert helper during one accept call. It is replaced with a
     * new list at the start of each response, so the helpers only have meaning while accept is
     * running, and insertQuickNewsDateCard reads its last entry to decide on date separators.
     */
    private List<Card> flattenCardList; // flatten card list

    /**
     * init card list and flat it.
     */
    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        // doOnNext changes each response in place and passes the same object downstream, so
        // subscribers see the flattened list instead of the server's original item order.
        return upstream
                .doOnNext(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        // A fresh buffer per response keeps rows from an earlier emission out of
                        // this one.
                        flattenCardList = new ArrayList<>();

                        for (Card item : response.itemList) {
                            // tag_icon and cardLogId are set on the original item before clone()
                            // is called, and only the clone goes to the dispatcher; the item
                            // itself stays in itemList until the clear below.
                            preProcessCard(item);
                            // set log type
                            item.cardLogId = ReportPbUtil.fromCardToPBCardType(item);
                            insertCardToFlattenCardListDiffWithCardType((Card) item.clone());
                        }

                        // The clear only happens after the loop has finished iterating itemList,
                        // and flattenCardList is a separate list, so clearing does not empty the
                        // rows just built.
                        response.itemList.clear();
                        response.itemList.addAll(flattenCardList);
                    }
                });
    }

    // some common process
    private void preProcessCard(Card card) {
        // Single hook for changes that apply to every card whatever its type; it currently
        // delegates only to preProcessAllCard.
        preProcessAllCard(card);
    }

    private void preProcessAllCard(Card card) {
        if (!TextUtils.isEmpty(card.tag_icon) && !card.tag_icon.startsWith("http")) {
            card.tag_icon = "http://static.example/c/" + card.tag_icon;
        }
    }

    /**
     * The checks run in order and the first matching instanceof wins, so a card that is an
     * instance of several listed types is handled by the earliest branch. Moving a branch can
     * change which routine a subclass reaches. Unmatched types go straight to insertCardSelf.
     */
    private void insertCardToFlattenCardListDiffWithCardType(Card card) {
        if (card instanceof News) {
            insertNews((News) card);
        } else if (card instanceof AdvertisementCard) {
            insertAdvertisement((AdvertisementCard) card);
        } else if (card instanceof CardSearchChannelList) {
            insertCardSearchChannelList((CardSearchChannelList) card);
        } else if (card instanceof ChannelListCard) {
            insertChannelListCard((ChannelListCard) card);
        } else if (card instanceof ItineraryCard) {
            insertItineraryCard((ItineraryCard) card);
        } else if (card instanceof PKCard) {
            insertPkCard((PKCard) card);
        } else if (card instanceof VideoLiveCard) {
            insertVideoLiveCard((VideoLiveCard) card);
        } else if (card instanceof JokeCard) {
            insertJokeCard((JokeCard) card);
        } else if (card instanceof NewsListCard) {
            insertNewsListCard((NewsListCard) card);
        } else if (card instanceof PictureGalleryCard) {
            insertPictureGalleryCard((PictureGalleryCard) card);
        } else if (card instanceof WeiboCelebrityCard) {
            insertWeiboStarCard((WeiboCelebrityCard) card);
        } else if (card instanceof LiveSportsCard) {
            insertLiveSportsCard((LiveSportsCard) card);
        } else if (card instanceof MusicCard) {
            insertMusicCard((MusicCard) card);
        } else if (card instanceof MoviePreviewCard) {
            insertMoviePreview((MoviePreviewCard) card);
        } else if (card instanceof MovieGallaryCard) {
            insertMovieGallaryCard((MovieGallaryCard) card);
        } else if (card instanceof AudioListCard) {
            insertAudioListCard((AudioListCard) card);
        } else if (card instanceof HotBookListCard) {
            insertHotBooksCard((HotBookListCard) card);
        } else if (card instanceof SuicideHelpCard) {
            insertSuicideHelpCard((SuicideHelpCard) card);
        } else if (card instanceof JikeCard) {
            insertJikePicCard((JikeCard) card);
        } else if (card instanceof QAListCard) {
            insertQaListCard((QAListCard) card);
        } else if (card instanceof BaikeCard) {
            insertBaikeCard((BaikeCard) card);
        } else if (card instanceof XiMaFMRecentlyListenCard) {
            insertFmRecentlyListenCard((XiMaFMRecentlyListenCard) card);
        } else if (card instanceof XiMaFMHotBoutiqueAudiosCard) {
            insertXiMaFMHotBoutiqueAudiosCard((XiMaFMHotBoutiqueAudiosCard) card);
        } else if (card instanceof XiMaFMCard) {
            insertXimaFMCard((XiMaFMCard) card);
        } else if (card instanceof QuickNewsCard) {
            insertQuickNewsDateCard((QuickNewsCard) card);
        } else {
            insertCardSelf(card);
        }
    }

    private void insertNews(News card) {
        // When the picture is hidden the layout is forced: ProfileNewsCard becomes 300,
        // HotEventCard 198 and any other News 0. Because this runs before the check on 6, a
        // picture-gone card never takes the PictureCard path.
        if (ViewHolderImageUtil.isPictureGone(card)) {
            card.displayType = card instanceof ProfileNewsCard ? 300 : card instanceof HotEventCard ? 198 : 0;
        }
        // The theme channel or we-media header is inserted before the news row, so it appears
        // directly above it.
        if (card instanceof ThemeChannelNews) {
            insertThemeChannelHeader(ThemeChannelCommonHeaderCard.create((ThemeChannelNews) card, card));
        } else if (card instanceof WeMediaNews) {
            insertWideDividerAndWeMediaHeaderIfNecessary(WeMediaHeaderCard.create((WeMediaNews) card, card));
        }

        // Display type 6 swaps the news for a new PictureCard built with copyContent(card, true).
        // Only the PictureCard is inserted, and the original News is dropped.
        if (card.displayType == 6) {
            PictureCard result = new PictureCard();
            result.copyContent(card, true);
            insertCardSelf(result);
        } else {
            insertCardSelf(card);
        }
    }

    private void insertAdvertisement(AdvertisementCard card) {
        // Expired ads are silently dropped, with no placeholder row.
        if (card.isNotExpired()) {
            insertCardSelf(card);
        }
    }

    /**
     * 订阅分类
     *
     * @param card card
     */
    private void insertCardSearchChannelList(CardSearchChannelList card) {
        List<RecommendChannelCard> subList = card.getChildren();
        // A null or empty child list produces nothing at all, not even the header.
        if (subList != null) {
            if (subList.size() < 1) return;
            int length = subList.size();
            // An ambiguous card shows at most 3 children while collapsed. For example, with 5
            // children and expanded false, length is min(3, 5) = 3; with expanded true all 5 are
            // shown. Non-ambiguous cards always show every child.
            if (card.isAmbiCard) {
                length = (card.expanded) ? subList.size() : Math.min(3, subList.size());
            }
            insertCommonHeaderCard(CommonHeaderCard.create(card, "fake_common_header"));
            for (int i = 0; i < length; i++) {
                RecommendChannelCard subItem = subList.get(i);
                insertCardSelf(subItem);
            }

            // The footer appears only when children are actually hidden. For 5 collapsed children
            // you get header, 3 rows and a footer, and expanded then becomes true. With exactly 3
            // children no footer is added and expanded stays false.
            if (card.isAmbiCard && subList.size() > 3 && !card.expanded) {
                insertCommonFooterCard(new CommonFooterCard(card));

                // Because the flag is set on this card object, a later pass through this method
                // with the same object lists every child and adds no footer.
                card.expanded = true;
            }
        }
    }

    /**
     * 频道快捷入口
     *
     * @param card card
     */
    private void insertChannelListCard(ChannelListCard card) {
        // The icon style keeps the card as one row under a header. The actor navigation id gets a
        // title-only header; every other id gets the common header.
        if ("icon".equalsIgnoreCase(card.mDisplayStyle)) {
            // Header
            if ("channellist_actor_navigation".equals(card.id)) {
                OnlyTitleHeaderCard headerCard = OnlyTitleHeaderCard.create(card);
                insertCardSelf(headerCard);
            } else {
                CommonHeaderCard commonHeaderCard = CommonHeaderCard.create(card, "fake_common_header");
                insertCardSelf(commonHeaderCard);
            }

            // Content
            flattenCardList.add(card);
            return;
        }
        // The editor style adds nothing to the list, neither header nor children.
        if ("editor".equalsIgnoreCase(card.mDisplayStyle)) {
            return;
        }

        Iterable<RecommendChannelCard> subList = card.getChildren();
        if (subList != null) {
            // Any other style replaces the card with its children, again added directly, so no
            // header is added and canCardShow is not applied to them.
            flattenCardList.addAll(card.getChildren());
        }
    }

    /**
     * 视频
     *
     * @param card card
     */
    private void insertVideoLiveCard(VideoLiveCard card) {
        if (card instanceof WeMeidaVideoCard) {
            insertWideDividerAndWeMediaHeaderIfNecessary(WeMediaHeaderCard.create((WeMeidaVideoCard) card, card));
        } else if (card instanceof ThemeChannelVideoCard && card.displayType == 27) {
            insertThemeChannelHeader(ThemeChannelCommonHeaderCard.create((ThemeChannelHeader) card, card));
        }
        insertCardSelf(card);
    }

    /**
     * 图集
     *
     * @param card card
     */
    private void insertPictureGalleryCard(PictureGalleryCard card) {
        if (card instanceof WeMediaPictureGalleryCard) {
            insertWideDividerAndWeMediaHeaderIfNecessary(WeMediaHeaderCard.create((WeMediaPictureGalleryCard) card, card));
        } else if (card instanceof ThemeChannelPictureGalleryCard) {
            // A theme channel header is added only for gallery display types 49 and 58. This
            // method is also used for the picture gallery children of movie gallery cards, so
            // those children can receive headers too.
            if (card.displayType == 49
                    || card.displayType == 58) {
                insertThemeChannelHeader(ThemeChannelCommonHeaderCard.create((ThemeChannelHeader) card, card));
            }
        }
        insertCardSelf(card);
    }

    private void insertJokeCard(JokeCard card) {
        if (card instanceof WeMediaJokeCard) {
            insertWideDividerAndWeMediaHeaderIfNecessary(WeMediaHeaderCard.create((WeMediaJokeCard) card, card));
        }
        insertCardSelf(card);
    }

    /**
     * 旅行服务
     *
     * @param card card
     */
    private void insertItineraryCard(ItineraryCard card) {
        // The header and the card appear only when TimeUtil.dateDiffInDays(card.date) lies between
        // 0 and 30 inclusive; otherwise the card is dropped. The card row itself is added
        // directly, skipping canCardShow, while the header goes through the filter.
        if (TimeUtil.dateDiffInDays(card.date) >= 0 && TimeUtil.dateDiffInDays(card.date) <= 30) {
            insertCommonHeaderCard(CommonHeaderCard.create(card, "fake_common_header"));
            flattenCardList.add(card);
        }
    }


    private void insertNewsListCard(NewsListCard card) {
        // cType must be non-null, because a String switch on null throws NullPointerException.
        // Each case chooses a header variant and a child-expansion routine.
        switch (card.cType) {
            case "governAffair_newslist":
                insertCommonHeaderCard(CommonHeaderCard.create(card, "fake_common_header"));
                insertGovernNewsListCard(card);
                break;
            case "specialTopic_newslist":
                insertCommonHeaderCard(CommonHeaderCard.create(card, "fake_theme_list_header"));
                insertThemeNewsListCard(card);
                // The footer needs footerTitle, action and actionType all non-empty, and
                // mDisplayInfo must be non-null for this check to run.
                if (!TextUtils.isEmpty(card.mDisplayInfo.footerTitle)
                        && !TextUtils.isEmpty(card.mDisplayInfo.action)
                        && !TextUtils.isEmpty(card.mDisplayInfo.actionType)) {
                    insertCommonFooterCard(new CommonFooterCard(card));
                }
                break;
            case "ad_special_topic":
                insertAdThemeHeader(card);
                insertNormalNewsListCard(card);
                if (!TextUtils.isEmpty(card.mDisplayInfo.footerTitle)
                        && !TextUtils.isEmpty(card.mDisplayInfo.action)
                        && !TextUtils.isEmpty(card.mDisplayInfo.actionType)) {
                    insertCommonFooterCard(new CommonFooterCard(card));
                }
                break;
            case "olympic_newslist":
                insertCommonHeaderCard(CommonHeaderCard.create(card, "fake_olympic_header"));
                insertNormalNewsListCard(card);
                break;
            case "internetFlash_newslist":
                // Flash lists get no header; insertKuaiXunListCard keeps the list card as one row.
                insertKuaiXunListCard(card);
                break;
            default: {
                CommonHeaderCard normalHeader = CommonHeaderCard.create(card, "fake_common_header");
                insertCommonHeaderCard(normalHeader);
                insertNormalNewsListCard(card);
                break;
            }
        }
        // Every case ends with an EmptyFooterCard, even when the expansion routine rejected the
        // children. For example, a government list with 1 child yields only a header and this
        // footer, and a flash list with 2 children yields just this footer.
        insertEmptyFooterCard(new EmptyFooterCard(card));
    }

    private void insertXiMaFMHotBoutiqueAudiosCard(XiMaFMHotBoutiqueAudiosCard card) {
        insertCommonHeaderCard(CommonHeaderCard.create(card, "fake_xima_fm_header"));
        insertCardSelf(card);
    }

    private void insertNormalNewsListCard(NewsListCard card) {
        // A threshold of 0 never filters, since a size is never below 0. Only the general flow is
        // kept here.
        if (filterComplexListAccordingToSubItemCount(card, 0)) {
            return;
        }
        List<Card> subList = getComplexListCardSubItems(card);
        for (Card subItem : subList) {
            // Video children are checked before ContentCard, so a video card never takes the
            // content conversion path. Children that are neither type are dropped.
            if (subItem instanceof VideoLiveCard) {
                convertVideoCardInSubList((VideoLiveCard) subItem);
            } else if (subItem instanceof ContentCard) {
                covertSubItemInNewsListCard((ContentCard) subItem);
            }
        }
    }

    private void convertVideoCardInSubList(VideoLiveCard videoCard) {
        // Only video display types 21, 22, 23 and 25 are kept as rows. Any other display type
        // drops the video without a replacement.
        switch (videoCard.displayType) {
            case 21:
            case 22:
            case 23:
            case 25:
                insertCardSelf(videoCard);
                break;
            default:
        }
    }

    private void covertSubItemInNewsListCard(ContentCard contentCard) {
        // Normal list children get a layout chosen from their cType: news becomes 0 without an
        // image and 1 with one, picture_gallery becomes 50 and video_live becomes 22. Any other
        // cType keeps its existing displayType and is still inserted.
        if (contentCard.cTypeIs("news")) {
            contentCard.displayType = TextUtils.isEmpty(contentCard.image) ? 0 : 1;
        } else if (contentCard.cTypeIs("picture_gallery")) {
            contentCard.displayType = 50;
        } else if (contentCard.cTypeIs("video_live")) {
            contentCard.displayType = 22;
        }
        insertCardSelf(contentCard);
    }

    private void insertGovernNewsListCard(NewsListCard card) {
        // Government lists need at least 2 children, so 0 or 1 children produce no rows here.
        if (filterComplexListAccordingToSubItemCount(card, 2)) {
            return;
        }
        List<Card> subList = getComplexListCardSubItems(card);
        for (Card subItem : subList) {
            if (subItem instanceof VideoLiveCard) {
                convertVideoCardInSubList((VideoLiveCard) subItem);
            } else if (subItem instanceof ContentCard) {
                ContentCard contentCard = (ContentCard) subItem;
                // The fill runs before the conversion, so covertSubItemInNewsListCard receives the
                // child with cType already set to governAffair_newslist and with the parent's
                // channel ids.
                fillSubItemInGovernNewsListCard(contentCard, card);
                covertSubItemInNewsListCard(contentCard);
            }
        }
    }

    private void fillSubItemInGovernNewsListCard(ContentCard contentCard, NewsListCard newsListCard) {
        contentCard.cType = "governAffair_newslist";
        contentCard.channelFromId = newsListCard.channelFromId;
        contentCard.channelId = newsListCard.channelId;
    }

    private void insertThemeNewsListCard(NewsListCard card) {
        if (filterComplexListAccordingToSubItemCount(card, 0)) {
            return;
        }
        List<Card> subList = getComplexListCardSubItems(card);
        for (Card subItem : subList) {
            if (subItem instanceof VideoLiveCard) {
                convertVideoCardInSubList((VideoLiveCard) subItem);
            } else if (subItem instanceof ContentCard) {
                covertSubItemInThemeListCard((ContentCard) subItem);
            }
        }
    }

    private void covertSubItemInThemeListCard(ContentCard contentCard) {
        // Theme list children keep display type 3 and everything else becomes 1. For example, 0
        // and 50 both become 1.
        if (contentCard.displayType != 3) {
            contentCard.displayType = 1;
        }
        insertCardSelf(contentCard);
    }

    private void insertAdThemeHeader(NewsListCard listCard) {
        CommonHeaderCard adHeader;
        // An ad special topic with a non-empty adImage gets the ad theme header; otherwise it
        // falls back to the plain theme list header.
        if (!TextUtils.isEmpty(listCard.mDisplayInfo.adImage)) {
            adHeader = CommonHeaderCard.create(listCard, "fake_ad_theme_header");
        } else {
            adHeader = CommonHeaderCard.create(listCard, "fake_theme_list_header");
        }
        insertCommonHeaderCard(adHeader);
    }

    private void insertKuaiXunListCard(NewsListCard card) {
        // Flash lists with fewer than 3 children are dropped. Otherwise the whole list card is
        // inserted as one row and is not split into children.
        if (filterComplexListAccordingToSubItemCount(card, 3)) {
            return;
        }
        insertCardSelf(card);
    }

    /**
     * 明星发福利
     */
    private void insertWeiboStarCard(WeiboCelebrityCard weiboCelebrityCard) {
        // Only display type 65 is shown; any other celebrity card is dropped.
        if (weiboCelebrityCard.displayType == 65) {
            insertCardSelf(weiboCelebrityCard);
        }
    }

    /**
     * 直播NBA
     */
    private void insertLiveSportsCard(LiveSportsCard liveSportsCard) {
        // At least one child is required. The children replace the parent and no header is added.
        if (filterComplexListAccordingToSubItemCount(liveSportsCard, 1)) {
            return;
        }

        List<Card> subList = getComplexListCardSubItems(liveSportsCard);
        for (int i = 0; i < subList.size(); i++) {
            insertCardSelf(subList.get(i));
        }
    }

    /**
     * 歌单
     */
    private void insertMusicCard(MusicCard musicCard) {
        if (filterComplexListAccordingToSubItemCount(musicCard, 1)) {
            return;
        }

        // The header is added only after the count check, so an empty song list produces no orphan
        // header.
        CommonHeaderCard themeListHeader = CommonHeaderCard.create(musicCard, "fake_common_header");
        insertCommonHeaderCard(themeListHeader);
        List<Card> subList = getComplexListCardSubItems(musicCard);
        for (int i = 0; i < subList.size(); i++) {
            subList.size();
            insertCardSelf(subList.get(i));
        }
    }

    /**
     * 电影（剧照外露）
     */
    private void insertMoviePreview(MoviePreviewCard moviePreviewCard) {
        if (filterComplexListAccordingToSubItemCount(moviePreviewCard, 1)) {
            return;
        }

        // Display type 225 keeps the movie as a single row. Any other value shows a title header
        // followed only by the children whose cType is video_live.
        if (moviePreviewCard.displayType == 225) {
            insertCardSelf(moviePreviewCard);
        } else {
            insertCardSelf(OnlyTitleHeaderCard.create(moviePreviewCard));
            List<Card> subList = getComplexListCardSubItems(moviePreviewCard);
            for (Card card : subList) {
                if (card.cTypeIs("video_live")) {
                    insertCardSelf(card);
                }
            }
        }
    }

    /**
     * 电影（剧照）
     */
    private void insertMovieGallaryCard(MovieGallaryCard movieGallaryCard) {
        if (filterComplexListAccordingToSubItemCount(movieGallaryCard, 1)) {
            return;
        }
        // Only PictureGalleryCard children are kept, and they go through insertPictureGalleryCard,
        // so they may get their own we-media or theme headers. Other children are dropped.
        insertCardSelf(OnlyTitleHeaderCard.create(movieGallaryCard));
        List<Card> subList = getComplexListCardSubItems(movieGallaryCard);
        for (Card card : subList) {
            if (card instanceof PictureGalleryCard) {
                insertPictureGalleryCard((PictureGalleryCard) card);
            }
        }
    }


    /**
     * 音频频道
     */
    private void insertAudioListCard(AudioListCard audioListCard) {
        // Fewer than 3 children drops the card along with its header. Otherwise the parent card is
        // inserted as one row after the header.
        if (filterComplexListAccordingToSubItemCount(audioListCard, 3)) {
            return;
        }

        insertCardSelf(CommonHeaderCard.create(audioListCard, "fake_common_header"));
        insertCardSelf(audioListCard);
    }

    //热门图书频道
    private void insertHotBooksCard(HotBookListCard hotBookListCard) {
        // No child count check is made; the header and card are always attempted.
        insertCardSelf(CommonHeaderCard.create(hotBookListCard, "fake_common_header"));
        insertCardSelf(hotBookListCard);
    }

    private void insertSuicideHelpCard(SuicideHelpCard suicideHelpCard) {
        // The footer follows the card even if canCardShow rejects the card itself.
        insertCardSelf(suicideHelpCard);
        insertCommonFooterCard(new CommonFooterCard(suicideHelpCard));
    }

    private void insertJikePicCard(JikeCard jikeCard) {
        // The theme header is added only when ThemeChannelDataManager says so, and it sits
        // directly above the card.
        if (ThemeChannelDataManager.needShowThemeChannelCommonHeader(jikeCard)) {
            insertThemeChannelHeader(ThemeChannelCommonHeaderCard.create((ThemeChannelHeader) jikeCard, jikeCard));
        }

        insertCardSelf(jikeCard);
    }

    private void insertQaListCard(QAListCard qaListCard) {
        if (filterComplexListAccordingToSubItemCount(qaListCard, 1)) {
            return;
        }

        insertCommonHeaderCard(CommonHeaderCard.create(qaListCard, "fake_common_header"));
        List<Card> subList = getComplexListCardSubItems(qaListCard);
        for (Card card : subList) {
            // Every child's cType is overwritten with "qalist" before insertion, which changes the
            // child object itself.
            card.cType = "qalist";

            insertCardSelf(card);
        }
        // The footer depends only on footerTitle; action and actionType are not checked here,
        // unlike the news list footers.
        if (!TextUtils.isEmpty(qaListCard.mDisplayInfo.footerTitle)) {
            insertCommonFooterCard(new CommonFooterCard(qaListCard));
        }
    }

    private void insertBaikeCard(BaikeCard baikeCard) {
        insertCommonHeaderCard(CommonHeaderCard.create(baikeCard, "fake_common_header"));
        insertCardSelf(baikeCard);
    }

    private List<Card> getComplexListCardSubItems(ComplexListCard complexListCard) {
        // A null child list is replaced with an empty one, so callers can call size() and loop
        // without their own null checks.
        List<Card> subList = complexListCard.getChildren();
        if (subList == null) {
            subList = new ArrayList<>();
        }

        return subList;
    }

    /**
     * Returns true when the list should be skipped, meaning it has fewer children than the
     * threshold. A threshold of 1 rejects only empty lists, and 0 never rejects.
     */
    private boolean filterComplexListAccordingToSubItemCount(ComplexListCard complexListCard, int threshold) {
        List<Card> subItems = getComplexListCardSubItems(complexListCard);
        return subItems.size() < threshold;
    }

    private void insertPkCard(PKCard card) {
        CommonHeaderCard commonHeaderCard = CommonHeaderCard.create(card, "fake_common_header");
        insertCardSelf(commonHeaderCard);
        insertCardSelf(card);
    }

    private void insertXimaFMCard(XiMaFMCard card) {
        // Display type 135 adds an FM header before the card. Any other value inserts just the
        // card.
        if (card != null && 135 == card.displayType) {
            CommonHeaderCard commonHeaderCard = CommonHeaderCard.create(card, "fake_xima_fm_header");
            insertCardSelf(commonHeaderCard);
            insertCardSelf(card);
        } else {
            insertCardSelf(card);
        }
    }

    private void insertFmRecentlyListenCard(XiMaFMRecentlyListenCard card) {
        insertCardSelf(card);
    }

    /* ------------------ base insert helper methods --------------------*/

    private void insertCommonHeaderCard(CommonHeaderCard commonHeaderCard) {
        insertCardSelf(commonHeaderCard);
    }

    private void insertThemeChannelHeader(ThemeChannelCommonHeaderCard card) {
        insertCardSelf(card);
    }

    private void insertCommonFooterCard(CommonFooterCard card) {
        insertCardSelf(card);
    }

    private void insertEmptyFooterCard(EmptyFooterCard card) {
        insertCardSelf(card);
    }

    private void insertWideDividerAndWeMediaHeaderIfNecessary(WeMediaHeaderCard card) {
        // Only the we-media header card is inserted, and only when WemediaDataManger approves the
        // card it relates to; no separate divider row is added.
        if (WemediaDataManger.needShowWemediaChannelCommonHeader(card.relatedCard)) {
            insertWeMediaHeader(card);
        }
    }

    private void insertWeMediaHeader(WeMediaHeaderCard card) {
        insertCardSelf(card);
    }

    /**
     * A date separator is placed before a quick news row according to the previous row in the
     * whole flattened output, which may come from an earlier item of the response.
     */
    private void insertQuickNewsDateCard(QuickNewsCard card) {
        if (flattenCardList.size() <= 0) {
            // At the start of the output, a separator needs a non-empty date of exactly 19
            // characters.
            if (!TextUtils.isEmpty(card.date) && card.date.length() == 19) {
                QuickNewsDateCard dateCard = QuickNewsDateCard.create(card);
                insertCardSelf(dateCard);
            }
        } else {
            Card preCard = flattenCardList.get(flattenCardList.size() - 1);
            // After another quick news row, a separator is added only when the day changes, and no
            // date length check is made. For example, two same-day items produce one separator,
            // placed before the first.
            if (preCard instanceof QuickNewsCard) {
                if (!card.isSameDay((QuickNewsCard) preCard)) {
                    QuickNewsDateCard dateCard = QuickNewsDateCard.create(card);
                    insertCardSelf(dateCard);
                }
            } else {
                // After a non-quick-news row, the same 19-character rule as at the start applies.
                if (!TextUtils.isEmpty(card.date) && card.date.length() == 19) {
                    QuickNewsDateCard dateCard = QuickNewsDateCard.create(card);
                    insertCardSelf(dateCard);
                }
            }
        }
        insertCardSelf(card);
    }

    /**
     * Common gate for almost every row: null cards and cards canCardShow rejects are dropped
     * without error. Direct flattenCardList.add calls elsewhere bypass it.
     */
    private void insertCardSelf(Card card) {
        if (card == null) {
            return;
        }

        if (!canCardShow(card)) {
            return;
        }

        flattenCardList.add(card);
    }

    private boolean canCardShow(Card card) {
        int viewType = AllCardViewHolderGenerateHelper.getInstance().getItemType(card);
        // A card is shown only when the view holder helper maps it to a non-negative view type
        // that BrokenCardViewTypeManager has not marked as broken.
        return viewType >= 0 && !BrokenCardViewTypeManager.isCardBroken(viewType);
    }
}
