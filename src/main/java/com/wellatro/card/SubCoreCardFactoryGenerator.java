/*
 * Maps a template-type string to a card factory object and keeps one instance for each distinct
 * string. generateFactory is the only public entry point. It looks the string up in a static map
 * and, on a miss, calls createFactory, which runs a chain of case-insensitive string comparisons
 * and builds the class for the first literal that matches. A non-null result is stored under the
 * exact string given, so later calls with that string get the same object. A string that matches
 * nothing gives null and is not stored.
 */
package com.wellatro.card;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicOperationalCard;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.migu.MiguMovieCategoryCard;
import com.wellatro.news.ui.migu.MiguMovieListCard;
import com.wellatro.news.ui.migu.MiguPersonalCenterCard;
import com.wellatro.news.ui.migu.MiguProgramCard;
import com.wellatro.news.ui.migu.MiguProgramListCard;
import com.wellatro.news.ui.newslist.data.AmazingCommentCard;
import com.wellatro.news.ui.newslist.data.AppCardLikeNews;
import com.wellatro.news.ui.newslist.data.AppCardWithNews;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.AudioListCard;
import com.wellatro.news.ui.newslist.data.BaikeCard;
import com.wellatro.news.ui.newslist.data.BaikeMYCard;
import com.wellatro.news.ui.newslist.data.BestArticleRecCard;
import com.wellatro.news.ui.newslist.data.BroadcastingStationTitleCard;
import com.wellatro.news.ui.newslist.data.CarBrandPriceCard;
import com.wellatro.news.ui.newslist.data.CarQuotedPriceCard;
import com.wellatro.news.ui.newslist.data.CardFactoryForAppRecommend;
import com.wellatro.news.ui.newslist.data.CardFactoryForFunctions;
import com.wellatro.news.ui.newslist.data.CardFactoryForGallery;
import com.wellatro.news.ui.newslist.data.CardFactoryForHotTracking;
import com.wellatro.news.ui.newslist.data.CardFactoryForJike;
import com.wellatro.news.ui.newslist.data.CardFactoryForJokeCard;
import com.wellatro.news.ui.newslist.data.CardFactoryForNormalNews;
import com.wellatro.news.ui.newslist.data.CardFactoryForPictureGallery;
import com.wellatro.news.ui.newslist.data.CardFactoryForVideoLive;
import com.wellatro.news.ui.newslist.data.CardSearchChannelList;
import com.wellatro.news.ui.newslist.data.ChannelListCard;
import com.wellatro.news.ui.newslist.data.ChannelRecommendCard;
import com.wellatro.news.ui.newslist.data.ChannelSubscribeCard;
import com.wellatro.news.ui.newslist.data.CityActivityCard;
import com.wellatro.news.ui.newslist.data.ColumnCard;
import com.wellatro.news.ui.newslist.data.DaZongCard;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;
import com.wellatro.news.ui.newslist.data.DiscoveryGalleryPicCard;
import com.wellatro.news.ui.newslist.data.EditorHotTopicCard;
import com.wellatro.news.ui.newslist.data.EpidemicCard;
import com.wellatro.news.ui.newslist.data.EstateSwitchCard;
import com.wellatro.news.ui.newslist.data.FMPayAudioCard;
import com.wellatro.news.ui.newslist.data.FMStationCard;
import com.wellatro.news.ui.newslist.data.FendaCard;
import com.wellatro.news.ui.newslist.data.ForumItem;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.HotBookListCard;
import com.wellatro.news.ui.newslist.data.HotEventCard;
import com.wellatro.news.ui.newslist.data.HotRefreshSignpostCard;
import com.wellatro.news.ui.newslist.data.HotSearchListCard;
import com.wellatro.news.ui.newslist.data.ImageTextLiveCard;
import com.wellatro.news.ui.newslist.data.InputStockCard;
import com.wellatro.news.ui.newslist.data.InterestGraphCard;
import com.wellatro.news.ui.newslist.data.InterestSelectCard;
import com.wellatro.news.ui.newslist.data.ItineraryCard;
import com.wellatro.news.ui.newslist.data.JokeTitleCard;
import com.wellatro.news.ui.newslist.data.KnowledgeCard;
import com.wellatro.news.ui.newslist.data.LastRefreshPosCard;
import com.wellatro.news.ui.newslist.data.LiveSportsCard;
import com.wellatro.news.ui.newslist.data.LiveSportsTwoCard;
import com.wellatro.news.ui.newslist.data.Local58Card;
import com.wellatro.news.ui.newslist.data.LongVideoCard;
import com.wellatro.news.ui.newslist.data.MainPageItineraryCard;
import com.wellatro.news.ui.newslist.data.MaoyanBuyTicketCard;
import com.wellatro.news.ui.newslist.data.MaoyanMovieCard;
import com.wellatro.news.ui.newslist.data.MovieDescriptionCard;
import com.wellatro.news.ui.newslist.data.MovieGallaryCard;
import com.wellatro.news.ui.newslist.data.MovieMetaCard;
import com.wellatro.news.ui.newslist.data.MoviePreviewCard;
import com.wellatro.news.ui.newslist.data.MovieReviewCard;
import com.wellatro.news.ui.newslist.data.MusicCard;
import com.wellatro.news.ui.newslist.data.NewsForPushList;
import com.wellatro.news.ui.newslist.data.NewsListCard;
import com.wellatro.news.ui.newslist.data.NewsLiveCard;
import com.wellatro.news.ui.newslist.data.NovelCard;
import com.wellatro.news.ui.newslist.data.NovelPromotionCard;
import com.wellatro.news.ui.newslist.data.OlympicGoldCard;
import com.wellatro.news.ui.newslist.data.OlympicTallyCard;
import com.wellatro.news.ui.newslist.data.OneWordInfoCard;
import com.wellatro.news.ui.newslist.data.OptionalStockCard;
import com.wellatro.news.ui.newslist.data.PKCard;
import com.wellatro.news.ui.newslist.data.PhoneOfferCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.PolicyInfoCard;
import com.wellatro.news.ui.newslist.data.QACardItem;
import com.wellatro.news.ui.newslist.data.QAListCard;
import com.wellatro.news.ui.newslist.data.QiHuSearchCard;
import com.wellatro.news.ui.newslist.data.QuickNewsCard;
import com.wellatro.news.ui.newslist.data.ReBangCard;
import com.wellatro.news.ui.newslist.data.RecommendChannelListCard;
import com.wellatro.news.ui.newslist.data.RecommendedAppsInHorizontalCard;
import com.wellatro.news.ui.newslist.data.RelatedChannelCard;
import com.wellatro.news.ui.newslist.data.ReminderCard;
import com.wellatro.news.ui.newslist.data.SearchResultKuaishouCard;
import com.wellatro.news.ui.newslist.data.SearchResultWeMediaCard;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowCard;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowListCard;
import com.wellatro.news.ui.newslist.data.SmallWeatherCard;
import com.wellatro.news.ui.newslist.data.StaticExtendCard;
import com.wellatro.news.ui.newslist.data.StockIdxsCard;
import com.wellatro.news.ui.newslist.data.StockMarketCard;
import com.wellatro.news.ui.newslist.data.SubscribedWemediaCard;
import com.wellatro.news.ui.newslist.data.SuicideHelpCard;
import com.wellatro.news.ui.newslist.data.TestingCard;
import com.wellatro.news.ui.newslist.data.ThemeCard;
import com.wellatro.news.ui.newslist.data.ThemeCenterListCard;
import com.wellatro.news.ui.newslist.data.ThemeChannelBannerCard;
import com.wellatro.news.ui.newslist.data.ThemeChannelListCard;
import com.wellatro.news.ui.newslist.data.ThemeItemListCard;
import com.wellatro.news.ui.newslist.data.ThemeRecommendSingleImageCard;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.news.ui.newslist.data.TomorrowWeatherCard;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.data.WeMediaCard;
import com.wellatro.news.ui.newslist.data.WeMediaNavigationCard;
import com.wellatro.news.ui.newslist.data.WeatherCard;
import com.wellatro.news.ui.newslist.data.WeiboCard;
import com.wellatro.news.ui.newslist.data.WeiboCelebrityCard;
import com.wellatro.news.ui.newslist.data.WemediaProfileGalleryCard;
import com.wellatro.news.ui.newslist.data.WemediaTopChannelCard;
import com.wellatro.news.ui.newslist.data.WendaCard;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.data.XiMaFMCard;
import com.wellatro.news.ui.newslist.data.XiMaFMHotBoutiqueAudiosCard;
import com.wellatro.news.ui.newslist.data.XiMaFMRecentlyListenCard;
import com.wellatro.news.ui.newslist.data.XiMaFMSearchCard;
import com.wellatro.news.ui.newslist.data.WellaTroHaoPromotionCard;
import com.wellatro.news.ui.profile.data.CardFactoryForProfileComment;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaBannerCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaFollowCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaRecommendCard;
import com.wellatro.yd_annotations.card.CardFactoryGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * Final and holding only static members, so it is used through the class itself rather than
 * through instances; the annotation comes from the project's yd_annotations package, and nothing
 * in the logic below reads it.
 */
@CardFactoryGenerator
public final class SubCoreCardFactoryGenerator {
    /**
     * Cache from the exact string passed to generateFactory to the factory built for it. Keys keep
     * the caller's casing, so "news" and "NEWS" become two entries, each with its own
     * CardFactoryForNormalNews, even though createFactory treats them alike. Only non-null
     * factories are put here and nothing is ever removed, so the map grows by at most one entry
     * per distinct matching string.
     */
    private static final Map<String, Object> cardFactoryMap = new HashMap<>();

    /**
     * Returns the cached factory for templateType, creating and caching it on the first request.
     * The result is typed Object, so callers must cast it to the type they expect. Every later
     * caller with the same string shares the instance, so any state a factory keeps is shared too.
     * Example: the first call with "Weather" misses the map, createFactory matches "weather"
     * ignoring case and builds a WeatherCard, which is stored under "Weather" and returned by
     * every later "Weather" call.
     */
    public static Object generateFactory(String templateType) {
        // HashMap accepts a null key, so a null templateType just misses here rather than
        // throwing.
        Object factory = cardFactoryMap.get(templateType);
        // A null here means the string was either never requested or was requested before and
        // matched nothing, because misses are not cached.
        if (factory == null) {
            // A string with no match goes through the whole comparison chain again on every call,
            // because a null result is never stored.
            factory = createFactory(templateType);
            // Keeping null out of the map means a null from get above always means "not created
            // yet" and never a cached miss.
            if (factory != null) {
                cardFactoryMap.put(templateType, factory);
            }
        }
        // This is the cached object, a newly built and now cached one, or null when no branch
        // matched.
        return factory;
    }

    /**
     * Builds a new factory for templateType by testing it against one literal per branch with
     * String.equalsIgnoreCase, so the input's casing does not matter, and returns the first match
     * or null. Every call that reaches a constructor makes a fresh object; caching is left to
     * generateFactory. Each comparison covers the whole string, so "video" does not match
     * "video_album" or "videolist". A branch can only hide a later one if their two literals are
     * equal when case is ignored.
     */
    private static Object createFactory(String templateType) {
        // The literal is the receiver, so a null templateType makes each equalsIgnoreCase return
        // false instead of throwing, and control falls through to the final return null.
        if ("migu_timeline_list".equalsIgnoreCase(templateType)) {
            return new MiguProgramListCard();
        }
        if ("tv_personal_center".equalsIgnoreCase(templateType)) {
            return new MiguPersonalCenterCard();
        }
        if ("video_category".equalsIgnoreCase(templateType)) {
            return new MiguMovieCategoryCard();
        }
        if ("video_album_list".equalsIgnoreCase(templateType)) {
            return new MiguMovieListCard();
        }
        if ("tv_live".equalsIgnoreCase(templateType)) {
            return new MiguProgramCard();
        }
        if ("migu_category".equalsIgnoreCase(templateType)) {
            return new MiguChannelCard();
        }
        if ("wemedia_follow".equalsIgnoreCase(templateType)) {
            return new WeMediaFollowCard();
        }
        if ("recommend_wemediachannellist".equalsIgnoreCase(templateType)) {
            return new WeMediaRecommendCard();
        }
        if ("wemedia_banner".equalsIgnoreCase(templateType)) {
            return new WeMediaBannerCard();
        }
        if ("profile_comment".equalsIgnoreCase(templateType)) {
            return new CardFactoryForProfileComment();
        }
        // Matching is on the whole string: "album" builds XiMaFMAlbumCard, while "video_album"
        // further down builds LongVideoCard and "comic" builds ComicAlbum.
        if ("album".equalsIgnoreCase(templateType)) {
            return new XiMaFMAlbumCard();
        }
        if ("theme_channel_banner".equalsIgnoreCase(templateType)) {
            return new ThemeChannelBannerCard();
        }
        if ("relatedArticleList".equalsIgnoreCase(templateType)) {
            return new BestArticleRecCard();
        }
        if ("yidianhao_promotion".equalsIgnoreCase(templateType)) {
            return new WellaTroHaoPromotionCard();
        }
        if ("small_weather".equalsIgnoreCase(templateType)) {
            return new SmallWeatherCard();
        }
        if ("hot_boutique_audios".equalsIgnoreCase(templateType)) {
            return new XiMaFMHotBoutiqueAudiosCard();
        }
        if ("tomorrow_weather".equalsIgnoreCase(templateType)) {
            return new TomorrowWeatherCard();
        }
        if ("knowledge".equalsIgnoreCase(templateType)) {
            return new KnowledgeCard();
        }
        if ("video_album".equalsIgnoreCase(templateType)) {
            return new LongVideoCard();
        }
        if ("god_comment".equalsIgnoreCase(templateType)) {
            return new AmazingCommentCard();
        }
        if ("sports_matchlives".equalsIgnoreCase(templateType)) {
            return new LiveSportsTwoCard();
        }
        if ("joke".equalsIgnoreCase(templateType)) {
            return new CardFactoryForJokeCard();
        }
        if ("audio".equalsIgnoreCase(templateType)) {
            return new AudioCard();
        }
        if ("hotlist".equalsIgnoreCase(templateType)) {
            return new ReBangCard();
        }
        if ("city_activity".equalsIgnoreCase(templateType)) {
            return new CityActivityCard();
        }
        if ("interest_select".equalsIgnoreCase(templateType)) {
            return new InterestSelectCard();
        }
        if ("sports_matchlist".equalsIgnoreCase(templateType)) {
            return new LiveSportsCard();
        }
        if ("wemedia_profile_pinfo".equalsIgnoreCase(templateType)) {
            return new PolicyInfoCard();
        }
        if ("zhibo_video".equalsIgnoreCase(templateType)) {
            return new NewsLiveCard();
        }
        if ("phone_offer".equalsIgnoreCase(templateType)) {
            return new PhoneOfferCard();
        }
        if ("my_stock".equalsIgnoreCase(templateType)) {
            return new OptionalStockCard();
        }
        if ("theme_item_list".equalsIgnoreCase(templateType)) {
            return new ThemeItemListCard();
        }
        if ("loading_gallery".equalsIgnoreCase(templateType)) {
            return new DiscoveryGalleryPicCard();
        }
        if ("applist".equalsIgnoreCase(templateType)) {
            return new RecommendedAppsInHorizontalCard();
        }
        // This branch and the seven after it all build NewsListCard, so eight template strings
        // share one class. Each string is cached under its own key, so, for example, "newslist"
        // and "olympic_newslist" get separate NewsListCard instances.
        if ("newslist".equalsIgnoreCase(templateType)) {
            return new NewsListCard();
        }
        // Mixed-case literals like this one still match input in any casing, e.g.
        // "governaffair_newslist" or "GOVERNAFFAIR_NEWSLIST", because of equalsIgnoreCase.
        if ("governAffair_newslist".equalsIgnoreCase(templateType)) {
            return new NewsListCard();
        }
        if ("specialTopic_newslist".equalsIgnoreCase(templateType)) {
            return new NewsListCard();
        }
        if ("guessmore_newslist".equalsIgnoreCase(templateType)) {
            return new NewsListCard();
        }
        if ("ad_special_topic".equalsIgnoreCase(templateType)) {
            return new NewsListCard();
        }
        if ("adChannel_newslist".equalsIgnoreCase(templateType)) {
            return new NewsListCard();
        }
        if ("olympic_newslist".equalsIgnoreCase(templateType)) {
            return new NewsListCard();
        }
        if ("internetFlash_newslist".equalsIgnoreCase(templateType)) {
            return new NewsListCard();
        }
        if ("maoyan_movie".equalsIgnoreCase(templateType)) {
            return new MaoyanMovieCard();
        }
        if ("feature".equalsIgnoreCase(templateType)) {
            return new CardFactoryForFunctions();
        }
        if ("fm_navigation".equalsIgnoreCase(templateType)) {
            return new BroadcastingStationTitleCard();
        }
        if ("recommend_channellist".equalsIgnoreCase(templateType)) {
            return new RecommendChannelListCard();
        }
        if ("ec_audio".equalsIgnoreCase(templateType)) {
            return new FMPayAudioCard();
        }
        // The gallery-related keys go to different classes: "gallery" builds
        // CardFactoryForGallery, "gallerylist" MovieGallaryCard, "picture_gallery"
        // CardFactoryForPictureGallery, and "loading_gallery" DiscoveryGalleryPicCard.
        if ("gallery".equalsIgnoreCase(templateType)) {
            return new CardFactoryForGallery();
        }
        // "weather" and "weather_push" both build WeatherCard, but as separate cache keys they end
        // up with two distinct instances. "small_weather" and "tomorrow_weather" go to their own
        // classes above.
        if ("weather".equalsIgnoreCase(templateType)) {
            return new WeatherCard();
        }
        if ("weather_push".equalsIgnoreCase(templateType)) {
            return new WeatherCard();
        }
        if ("gallerylist".equalsIgnoreCase(templateType)) {
            return new MovieGallaryCard();
        }
        if ("channellist".equalsIgnoreCase(templateType)) {
            return new ChannelListCard();
        }
        if ("static_extend".equalsIgnoreCase(templateType)) {
            return new StaticExtendCard();
        }
        if ("app_promotion".equalsIgnoreCase(templateType)) {
            return new NovelPromotionCard();
        }
        if ("picture_gallery".equalsIgnoreCase(templateType)) {
            return new CardFactoryForPictureGallery();
        }
        if ("maoyan_booking".equalsIgnoreCase(templateType)) {
            return new MaoyanBuyTicketCard();
        }
        if ("wemedia_simple_info".equalsIgnoreCase(templateType)) {
            return new SearchWeMediaFollowCard();
        }
        if ("discover_list".equalsIgnoreCase(templateType)) {
            return new ThemeRecommendSingleImageCard();
        }
        if ("theme_special_topic".equalsIgnoreCase(templateType)) {
            return new ThemeSpecialTopicCard();
        }
        // "channel" is an exact match, so it builds WeMediaCard only for that word; "channellist",
        // "channel_promotion" and "theme_channel_list" each reach their own branches.
        if ("channel".equalsIgnoreCase(templateType)) {
            return new WeMediaCard();
        }
        if ("wenda".equalsIgnoreCase(templateType)) {
            return new WendaCard();
        }
        if ("theme_channel_list".equalsIgnoreCase(templateType)) {
            return new ThemeChannelListCard();
        }
        if ("channel_promotion".equalsIgnoreCase(templateType)) {
            return new ChannelRecommendCard();
        }
        if ("audio_search".equalsIgnoreCase(templateType)) {
            return new XiMaFMSearchCard();
        }
        if ("estate_switch".equalsIgnoreCase(templateType)) {
            return new EstateSwitchCard();
        }
        // "searchchannellist" and the next branch's "anti_ambiguity" both produce
        // CardSearchChannelList, each cached under its own key.
        if ("searchchannellist".equalsIgnoreCase(templateType)) {
            return new CardSearchChannelList();
        }
        if ("anti_ambiguity".equalsIgnoreCase(templateType)) {
            return new CardSearchChannelList();
        }
        // "wemedia_profile_gallery" and "wemedia_profile_pictures" share
        // WemediaProfileGalleryCard, while other "wemedia_profile_" keys, "pinfo" and "1info", map
        // to PolicyInfoCard and OneWordInfoCard.
        if ("wemedia_profile_gallery".equalsIgnoreCase(templateType)) {
            return new WemediaProfileGalleryCard();
        }
        if ("wemedia_profile_pictures".equalsIgnoreCase(templateType)) {
            return new WemediaProfileGalleryCard();
        }
        if ("refresh_position".equalsIgnoreCase(templateType)) {
            return new LastRefreshPosCard();
        }
        if ("refresh_signpost".equalsIgnoreCase(templateType)) {
            return new HotRefreshSignpostCard();
        }
        if ("tweet".equalsIgnoreCase(templateType)) {
            return new WeiboCelebrityCard();
        }
        // "news" is separate from "newslist" above, so plain news items get
        // CardFactoryForNormalNews and not NewsListCard.
        if ("news".equalsIgnoreCase(templateType)) {
            return new CardFactoryForNormalNews();
        }
        if ("recently_listened".equalsIgnoreCase(templateType)) {
            return new XiMaFMRecentlyListenCard();
        }
        if ("input_stock".equalsIgnoreCase(templateType)) {
            return new InputStockCard();
        }
        if ("appcard_with_news".equalsIgnoreCase(templateType)) {
            return new AppCardWithNews();
        }
        if ("movie_description".equalsIgnoreCase(templateType)) {
            return new MovieDescriptionCard();
        }
        // Exact match keeps "wemedia" apart from the many "wemedia_" prefixed keys; only this
        // literal yields SearchResultWeMediaCard.
        if ("wemedia".equalsIgnoreCase(templateType)) {
            return new SearchResultWeMediaCard();
        }
        if ("clickRelatedChannel".equalsIgnoreCase(templateType)) {
            return new RelatedChannelCard();
        }
        if ("welfare_suicide".equalsIgnoreCase(templateType)) {
            return new SuicideHelpCard();
        }
        if ("reminder".equalsIgnoreCase(templateType)) {
            return new ReminderCard();
        }
        if ("video_live".equalsIgnoreCase(templateType)) {
            return new CardFactoryForVideoLive();
        }
        if ("wemedia_navigation".equalsIgnoreCase(templateType)) {
            return new WeMediaNavigationCard();
        }
        if ("baike".equalsIgnoreCase(templateType)) {
            return new BaikeCard();
        }
        if ("externalsearch".equalsIgnoreCase(templateType)) {
            return new QiHuSearchCard();
        }
        if ("movie_meta".equalsIgnoreCase(templateType)) {
            return new MovieMetaCard();
        }
        if ("olympic_tally".equalsIgnoreCase(templateType)) {
            return new OlympicTallyCard();
        }
        if ("audiolist".equalsIgnoreCase(templateType)) {
            return new AudioListCard();
        }
        if ("editor_hotnews".equalsIgnoreCase(templateType)) {
            return new EditorHotTopicCard();
        }
        if ("wemedia_profile_1info".equalsIgnoreCase(templateType)) {
            return new OneWordInfoCard();
        }
        // This branch and the next two send three navigation keys to FullContentNaviCard. Other
        // "_navigation" keys go elsewhere: fm_navigation to BroadcastingStationTitleCard,
        // wemedia_navigation to WeMediaNavigationCard, wholenet_navigation to InterestGraphCard,
        // joke_navigation to JokeTitleCard and search_navigation to ChannelSubscribeCard.
        if ("interest_navigation".equalsIgnoreCase(templateType)) {
            return new FullContentNaviCard();
        }
        if ("olympic_navigation".equalsIgnoreCase(templateType)) {
            return new FullContentNaviCard();
        }
        if ("movie_navigation".equalsIgnoreCase(templateType)) {
            return new FullContentNaviCard();
        }
        if ("forum".equalsIgnoreCase(templateType)) {
            return new ForumItem();
        }
        if ("wemedia_simple_info_list".equalsIgnoreCase(templateType)) {
            return new SearchWeMediaFollowListCard();
        }
        // "column" and "chargeable_audiolist" both build ColumnCard, while plain "audiolist" above
        // builds AudioListCard, so the prefix picks a different class.
        if ("column".equalsIgnoreCase(templateType)) {
            return new ColumnCard();
        }
        if ("chargeable_audiolist".equalsIgnoreCase(templateType)) {
            return new ColumnCard();
        }
        if ("itinerary".equalsIgnoreCase(templateType)) {
            return new ItineraryCard();
        }
        if ("fake_fm_card".equalsIgnoreCase(templateType)) {
            return new FMStationCard();
        }
        // "individualstock" and "individualstock2" both build StockMarketCard; the other stock
        // keys map to other classes: "stockindex" to StockIdxsCard, "my_stock" to
        // OptionalStockCard and "input_stock" to InputStockCard.
        if ("individualstock".equalsIgnoreCase(templateType)) {
            return new StockMarketCard();
        }
        if ("individualstock2".equalsIgnoreCase(templateType)) {
            return new StockMarketCard();
        }
        if ("wholenet_navigation".equalsIgnoreCase(templateType)) {
            return new InterestGraphCard();
        }
        if ("qalist".equalsIgnoreCase(templateType)) {
            return new QAListCard();
        }
        if ("yesnoquestion".equalsIgnoreCase(templateType)) {
            return new PKCard();
        }
        if ("car_brand_price".equalsIgnoreCase(templateType)) {
            return new CarBrandPriceCard();
        }
        if ("card58".equalsIgnoreCase(templateType)) {
            return new Local58Card();
        }
        if ("theme".equalsIgnoreCase(templateType)) {
            return new ThemeCard();
        }
        if ("music_card".equalsIgnoreCase(templateType)) {
            return new MusicCard();
        }
        if ("fm_card".equalsIgnoreCase(templateType)) {
            return new XiMaFMCard();
        }
        // Only the exact "video" reaches VideoCard; "video_live", "video_album", "video_category"
        // and "videolist" each return from their own branch first or later.
        if ("video".equalsIgnoreCase(templateType)) {
            return new VideoCard();
        }
        if ("joke_navigation".equalsIgnoreCase(templateType)) {
            return new JokeTitleCard();
        }
        if ("duanneirong".equalsIgnoreCase(templateType)) {
            return new CardFactoryForJike();
        }
        if ("movie_review".equalsIgnoreCase(templateType)) {
            return new MovieReviewCard();
        }
        if ("weibo".equalsIgnoreCase(templateType)) {
            return new WeiboCard();
        }
        if ("bulk_commodity_trade_info".equalsIgnoreCase(templateType)) {
            return new DaZongCard();
        }
        if ("zhibo_imagetext".equalsIgnoreCase(templateType)) {
            return new ImageTextLiveCard();
        }
        if ("stockindex".equalsIgnoreCase(templateType)) {
            return new StockIdxsCard();
        }
        if ("hot_tracking".equalsIgnoreCase(templateType)) {
            return new CardFactoryForHotTracking();
        }
        if ("subscribed_wemedia".equalsIgnoreCase(templateType)) {
            return new SubscribedWemediaCard();
        }
        if ("discover_loading".equalsIgnoreCase(templateType)) {
            return new DiscoveryCard();
        }
        if ("theme_aggregate".equalsIgnoreCase(templateType)) {
            return new ThemeCenterListCard();
        }
        if ("listquestion".equalsIgnoreCase(templateType)) {
            return new TestingCard();
        }
        if ("searchlist".equalsIgnoreCase(templateType)) {
            return new HotSearchListCard();
        }
        if ("quick_news".equalsIgnoreCase(templateType)) {
            return new QuickNewsCard();
        }
        if ("videolist".equalsIgnoreCase(templateType)) {
            return new MoviePreviewCard();
        }
        if ("hot_book_list".equalsIgnoreCase(templateType)) {
            return new HotBookListCard();
        }
        if ("search_navigation".equalsIgnoreCase(templateType)) {
            return new ChannelSubscribeCard();
        }
        if ("baikemy".equalsIgnoreCase(templateType)) {
            return new BaikeMYCard();
        }
        if ("picture".equalsIgnoreCase(templateType)) {
            return new PictureCard();
        }
        if ("searchmicrolist".equalsIgnoreCase(templateType)) {
            return new SearchResultKuaishouCard();
        }
        if ("novel".equalsIgnoreCase(templateType)) {
            return new NovelCard();
        }
        // "list" matches only the bare word, so it never catches "newslist", "qalist" or other
        // keys ending in "list"; those are decided by their own exact literals.
        if ("list".equalsIgnoreCase(templateType)) {
            return new NewsForPushList();
        }
        if ("wemedia_top_channel".equalsIgnoreCase(templateType)) {
            return new WemediaTopChannelCard();
        }
        if ("fenda".equalsIgnoreCase(templateType)) {
            return new FendaCard();
        }
        if ("hotevent".equalsIgnoreCase(templateType)) {
            return new HotEventCard();
        }
        // This branch and the next both build AppCardLikeNews, while "appcard" alone builds
        // CardFactoryForAppRecommend and "appcard_with_news" builds AppCardWithNews.
        if ("recommend_appcard_add_newslike".equalsIgnoreCase(templateType)) {
            return new AppCardLikeNews();
        }
        if ("recommend_appcard_view_newslike".equalsIgnoreCase(templateType)) {
            return new AppCardLikeNews();
        }
        if ("qa".equalsIgnoreCase(templateType)) {
            return new QACardItem();
        }
        if ("olympic_gold".equalsIgnoreCase(templateType)) {
            return new OlympicGoldCard();
        }
        if ("appcard".equalsIgnoreCase(templateType)) {
            return new CardFactoryForAppRecommend();
        }
        if ("car_quoted_price".equalsIgnoreCase(templateType)) {
            return new CarQuotedPriceCard();
        }
        if ("remind_itinerary".equalsIgnoreCase(templateType)) {
            return new MainPageItineraryCard();
        }
        if ("manual_special_topic".equalsIgnoreCase(templateType)) {
            return new EpidemicCard();
        }
        // The two comic keys build classes from the news.data.comic package rather than the
        // newslist data package used by most branches.
        if ("comic".equalsIgnoreCase(templateType)) {
            return new ComicAlbum();
        }
        if ("operational_regular".equalsIgnoreCase(templateType)) {
            return new ComicOperationalCard();
        }
        // Reached for null or any string that matches no literal above; generateFactory passes
        // this null back to its caller without caching it. To support a new template type, a
        // branch returning a fresh instance must sit before this line, and strings already cached
        // keep the instance they had.
        return null;
    }
}
