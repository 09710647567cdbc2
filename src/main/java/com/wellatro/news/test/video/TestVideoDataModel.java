/*
 * Supplies sample video cards and related-video results to a test screen. Cards are built on
 * demand by parsing the bundled JSON strings in a rotating order. Two cards are cached, one
 * returned by getCard and one by getInterCard. Related videos are requested for the getCard card
 * through APIExecutor, and the reply's array is parsed off the main thread. The resulting list, or
 * the error, goes to the single registered FetchRelatedListener on the Android main thread.
 * getCard must have run before fetchRelatedVideos, because the fetch reads the cached card's
 * fields directly.
 */
package com.wellatro.news.test.video;

import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.util.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestVideoDataModel {
    /**
     * Log tag, the class's simple name, used when a bundled card fails to parse.
     */
    private final String TAG = TestVideoDataModel.class.getSimpleName();
    /**
     * Card built on the first getCard call and reused afterwards; its srcDocId, id and isFromHot
     * drive the related-video request.
     */
    private VideoLiveCard mCard;
    /**
     * Card returned by getInterCard, cached apart from mCard, so the first getCard call and the
     * first getInterCard call each consume their own bundled entry.
     */
    private VideoLiveCard mInterCard;
    // Sample video cards, handed out in turn by generateCard()
    private final String[] cardJson = {
            "{\n" +
                    "\"date\": \"2018-03-21 17:11:26\",\n" +
                    "\"docid\": \"V_01Vfar7S\",\n" +
                    "\"meta\": \"170806765_1521623886107_9762\",\n" +
                    "\"title\": \"[user2video]受阅士兵冲上看台用枪狂扫 内阁大员全部报销 总司令被打成筛子\",\n" +
                    "\"debug\": \"user2video\\t170806765 {\\\"predictId\\\":\\\"207874-170806765-1521623884221\\\",\\\"videoLength\\\":\\\"177.0\\\",\\\"vfactor\\\":\\\"video-modelselect\\\",\\\"allPoint\\\":\\\"170806765 \\\",\\\"mashtype\\\":\\\"ch-rel\\\",\\\"userType\\\":\\\"LW\\\",\\\"factor\\\":\\\"video\\\",\\\"demand\\\":\\\"p13n\\\",\\\"point\\\":\\\"\\\",\\\"federation_mash_type\\\":\\\"video_profile\\\",\\\"document_item_mash_type\\\":\\\"video_profile\\\",\\\"dedup_level\\\":\\\"2\\\",\\\"dedup_type\\\":\\\"channel\\\"}\",\n" +
                    "\"ctype\": \"video_live\",\n" +
                    "\"dtype\": 21,\n" +
                    "\"impid\": \"170806765_1521623886107_9762\",\n" +
                    "\"pageid\": \"CF_g184_t24661\",\n" +
                    "\"itemid\": \"V_01Vfar7S\",\n" +
                    "\"display_flag\": 0,\n" +
                    "\"feedback_forbidden\": false,\n" +
                    "\"wemedia_id\": 655304,\n" +
                    "\"display_mode\": \"inline\",\n" +
                    "\"dislike_reasons\": [\"埃及\", \"军史\", \"军事视频\", \"旧闻、重复\", \"内容质量差\"],\n" +
                    "\"dislike_fromids\": [\"u902\", \"u8570\", \"v25352\", \"\", \"\"],\n" +
                    "\"tags\": [],\n" +
                    "\"keywords\": [\"以色列\", \"埃及\"],\n" +
                    "\"image_urls\": [\"http:\\/\\/img.media.example\\/get-image\\/0LTb13mNSwS\"],\n" +
                    "\"source\": \"兵器观察\",\n" +
                    "\"duration\": 177,\n" +
                    "\"video_url\": \"http:\\/\\/video.news.example\\/video\\/get-url?key=user_upload\\/1520895109287d7a5515adff2848a9d02bfa446089334.mp4\",\n" +
                    "\"vsct\": [\"vsct\\/\\/军事\\/军事历史\"],\n" +
                    "\"summary\": \"受阅士兵冲上看台用枪狂扫 内阁大员全部报销 总司令被打成筛子\",\n" +
                    "\"wm_copyright\": \"原创\",\n" +
                    "\"upload_images\": [\"http:\\/\\/img.media.example\\/get-image\\/0LTb13mNSwS\"],\n" +
                    "\"url\": \"http:\\/\\/www.news.example\\/mp\\/content?id=51406471\",\n" +
                    "\"b_native\": true,\n" +
                    "\"video_urls\": [{\n" +
                    "\"default\": false,\n" +
                    "\"size\": 7903757,\n" +
                    "\"url\": \"http:\\/\\/cdn.media.example\\/user_upload\\/1520895109287d7a5515adff2848a9d02bfa446089334.mp4_sd.mp4\",\n" +
                    "\"quality\": 0\n" +
                    "}, {\n" +
                    "\"default\": true,\n" +
                    "\"size\": 11259071,\n" +
                    "\"url\": \"http:\\/\\/cdn.media.example\\/user_upload\\/1520895109287d7a5515adff2848a9d02bfa446089334.mp4_bd.mp4\",\n" +
                    "\"quality\": 1\n" +
                    "}, {\n" +
                    "\"default\": false,\n" +
                    "\"size\": 22662625,\n" +
                    "\"url\": \"http:\\/\\/cdn.media.example\\/user_upload\\/1520895109287d7a5515adff2848a9d02bfa446089334.mp4_hd.mp4\",\n" +
                    "\"quality\": 2\n" +
                    "}],\n" +
                    "\"category\": \"军事\",\n" +
                    "\"like\": 956,\n" +
                    "\"up\": 390,\n" +
                    "\"down\": 51,\n" +
                    "\"comment_count\": 74,\n" +
                    "\"auth\": true,\n" +
                    "\"is_gov\": false,\n" +
                    "\"content_type\": \"video\",\n" +
                    "\"b_political\": false,\n" +
                    "\"title_sn\": 0,\n" +
                    "\"image\": \"http:\\/\\/img.media.example\\/get-image\\/0LTb13mNSwS\",\n" +
                    "\"wemedia_info\": {\n" +
                    "\"image\": \"http:\\/\\/img.media.example\\/get-image\\/0IFSR1KfcdU\",\n" +
                    "\"name\": \"兵器观察\",\n" +
                    "\"channel_id\": \"m655304\",\n" +
                    "\"summary\": \"纵观天下之兵，洞察环球志略\",\n" +
                    "\"media_domain\": \"军事\",\n" +
                    "\"source_type\": 1,\n" +
                    "\"plus_v\": 0,\n" +
                    "\"authentication\": \"\",\n" +
                    "\"rank\": 5,\n" +
                    "\"fromId\": \"m655304\",\n" +
                    "\"type\": \"media\"\n" +
                    "},\n" +
                    "\"vsct_show\": [\"军事历史\"],\n" +
                    "\"play_position\": 1,\n" +
                    "\"finish_play\": \"base\"\n" +
                    "\t}",
            "{\n" +
                    "\"date\": \"2018-03-21 17:04:46\",\n" +
                    "\"docid\": \"V_01VOKccE\",\n" +
                    "\"meta\": \"170806765_1521623886107_9762\",\n" +
                    "\"title\": \"[user2video]网友：“小米6，想要爱你真的好难”！\",\n" +
                    "\"debug\": \"user2video\\t170806765 {\\\"predictId\\\":\\\"207874-170806765-1521623884221\\\",\\\"videoLength\\\":\\\"155.0\\\",\\\"vfactor\\\":\\\"video-model2newscf\\\",\\\"allPoint\\\":\\\"170806765 \\\",\\\"mashtype\\\":\\\"ch-rel\\\",\\\"userType\\\":\\\"LW\\\",\\\"factor\\\":\\\"video\\\",\\\"demand\\\":\\\"p13n\\\",\\\"point\\\":\\\"\\\",\\\"federation_mash_type\\\":\\\"video_profile\\\",\\\"document_item_mash_type\\\":\\\"video_profile\\\",\\\"dedup_level\\\":\\\"2\\\",\\\"dedup_type\\\":\\\"channel\\\"}\",\n" +
                    "\"ctype\": \"video_live\",\n" +
                    "\"dtype\": 21,\n" +
                    "\"impid\": \"170806765_1521623886107_9762\",\n" +
                    "\"pageid\": \"CF_g184_t24661\",\n" +
                    "\"itemid\": \"V_01VOKccE\",\n" +
                    "\"display_flag\": 0,\n" +
                    "\"feedback_forbidden\": false,\n" +
                    "\"wemedia_id\": 328308,\n" +
                    "\"display_mode\": \"inline\",\n" +
                    "\"dislike_reasons\": [\"小米6\", \"科技\", \"科技视频\", \"旧闻、重复\", \"内容质量差\"],\n" +
                    "\"dislike_fromids\": [\"t30411\", \"c6\", \"v25338\", \"\", \"\"],\n" +
                    "\"tags\": [],\n" +
                    "\"keywords\": [\"小米手机\"],\n" +
                    "\"image_urls\": [\"http:\\/\\/img.media.example\\/get-image\\/0LNOXxL1VuC\"],\n" +
                    "\"source\": \"数码频道\",\n" +
                    "\"duration\": 155,\n" +
                    "\"video_url\": \"http:\\/\\/video.news.example\\/video\\/get-url?key=user_upload\\/1520567839265e8c48434741c08a7ed50304570e4c5ea.mp4\",\n" +
                    "\"vsct\": [\"vsct\\/\\/科技\\/手机\"],\n" +
                    "\"summary\": \"小米6手机无疑在去年的中端旗舰手机市场是比较出色的，一方面是因为这款手机的配置，6GB+64GB上市价格仅2499元的价位，一度成为最为便宜的骁龙835机型，可以说也是无论是性能还是性价比方面都颇为出色！\",\n" +
                    "\"wm_copyright\": \"原创\",\n" +
                    "\"upload_images\": [\"http:\\/\\/img.media.example\\/get-image\\/0LNOXxL1VuC\"],\n" +
                    "\"url\": \"http:\\/\\/www.news.example\\/mp\\/content?id=51092785\",\n" +
                    "\"b_native\": true,\n" +
                    "\"video_urls\": [{\n" +
                    "\"default\": false,\n" +
                    "\"size\": 5061573,\n" +
                    "\"url\": \"http:\\/\\/cdn.media.example\\/user_upload\\/1520567839265e8c48434741c08a7ed50304570e4c5ea.mp4_sd.mp4\",\n" +
                    "\"quality\": 0\n" +
                    "}, {\n" +
                    "\"default\": true,\n" +
                    "\"size\": 6966213,\n" +
                    "\"url\": \"http:\\/\\/cdn.media.example\\/user_upload\\/1520567839265e8c48434741c08a7ed50304570e4c5ea.mp4_bd.mp4\",\n" +
                    "\"quality\": 1\n" +
                    "}, {\n" +
                    "\"default\": false,\n" +
                    "\"size\": 13999575,\n" +
                    "\"url\": \"http:\\/\\/cdn.media.example\\/user_upload\\/1520567839265e8c48434741c08a7ed50304570e4c5ea.mp4_hd.mp4\",\n" +
                    "\"quality\": 2\n" +
                    "}],\n" +
                    "\"category\": \"科技\",\n" +
                    "\"like\": 14,\n" +
                    "\"comment_count\": 7,\n" +
                    "\"up\": 1,\n" +
                    "\"auth\": true,\n" +
                    "\"is_gov\": false,\n" +
                    "\"content_type\": \"video\",\n" +
                    "\"b_political\": false,\n" +
                    "\"title_sn\": 0,\n" +
                    "\"image\": \"http:\\/\\/img.media.example\\/get-image\\/0LNOXxL1VuC\",\n" +
                    "\"wemedia_info\": {\n" +
                    "\"image\": \"http:\\/\\/img.media.example\\/get-image\\/0CXTrOotN0y\",\n" +
                    "\"name\": \"数码频道\",\n" +
                    "\"channel_id\": \"m328308\",\n" +
                    "\"summary\": \"最好看的科技视频，就在数码频道！\",\n" +
                    "\"media_domain\": \"科技\",\n" +
                    "\"source_type\": 1,\n" +
                    "\"plus_v\": 0,\n" +
                    "\"authentication\": \"\",\n" +
                    "\"rank\": 3,\n" +
                    "\"fromId\": \"m328308\",\n" +
                    "\"type\": \"media\"\n" +
                    "},\n" +
                    "\"vsct_show\": [\"手机\"],\n" +
                    "\"play_position\": 1,\n" +
                    "\"finish_play\": \"base\"\n" +
                    "\t}",
            "{\n" +
                    "\"date\": \"2018-03-21 16:58:06\",\n" +
                    "\"docid\": \"V_01WKgKdl\",\n" +
                    "\"meta\": \"170806765_1521623886107_9762\",\n" +
                    "\"title\": \"[推广]日本男子发明重口味神器，获得国家专利，已有一千万人使用\",\n" +
                    "\"debug\": \"推广\\t {\\\"fid\\\":\\\"t24661\\\",\\\"feedback_forbidden\\\":\\\"false\\\",\\\"federation_mash_type\\\":\\\"stickie\\\",\\\"dedup_type\\\":\\\"channel\\\",\\\"document_item_mash_type\\\":\\\"stickie\\\",\\\"mashtype\\\":\\\"ch-rel\\\",\\\"factor\\\":\\\"stickie-video\\\",\\\"dedup_level\\\":\\\"2\\\"}\",\n" +
                    "\"ctype\": \"video_live\",\n" +
                    "\"dtype\": 21,\n" +
                    "\"impid\": \"170806765_1521623886107_9762\",\n" +
                    "\"pageid\": \"CF_g184_t24661\",\n" +
                    "\"itemid\": \"V_01WKgKdl\",\n" +
                    "\"display_flag\": 0,\n" +
                    "\"feedback_forbidden\": false,\n" +
                    "\"wemedia_id\": 616890,\n" +
                    "\"display_mode\": \"inline\",\n" +
                    "\"dislike_reasons\": [\"发明\", \"科技视频\", \"日本\", \"旧闻、重复\", \"重口味\"],\n" +
                    "\"dislike_fromids\": [\"e73018\", \"v25338\", \"u771\", \"\", \"\"],\n" +
                    "\"tags\": [],\n" +
                    "\"keywords\": [\"日本\"],\n" +
                    "\"image_urls\": [\"http:\\/\\/img.media.example\\/get-image\\/0LfaOTBkL0C\"],\n" +
                    "\"source\": \"创意视界\",\n" +
                    "\"duration\": 85,\n" +
                    "\"video_url\": \"http:\\/\\/video.news.example\\/video\\/get-url?key=user_upload\\/152151916857125fe8346da76c60516988eb809bb9434.mp4\",\n" +
                    "\"vsct\": \"科技\\/其他\",\n" +
                    "\"summary\": \"“山本健”发明神器叫做“Haitemitara”，使用的方法简单，将包装打开，然后像穿鞋子一样，把脚放进封严，坐在椅子上，玩上两个小时后，你就可以非常舒爽的开始抠脚了，只不过这画面太美，太过刺激，让我有些反胃。\",\n" +
                    "\"wm_copyright\": \"原创\",\n" +
                    "\"upload_images\": [\"http:\\/\\/img.media.example\\/get-image\\/0LfaOTBkL0C\"],\n" +
                    "\"url\": \"http:\\/\\/www.news.example\\/mp\\/content?id=52123015\",\n" +
                    "\"b_native\": true,\n" +
                    "\"video_urls\": [{\n" +
                    "\"default\": false,\n" +
                    "\"size\": 3962050,\n" +
                    "\"url\": \"http:\\/\\/cdn.media.example\\/user_upload\\/152151916857125fe8346da76c60516988eb809bb9434.mp4_sd.mp4\",\n" +
                    "\"quality\": 0\n" +
                    "}, {\n" +
                    "\"default\": true,\n" +
                    "\"size\": 5694717,\n" +
                    "\"url\": \"http:\\/\\/cdn.media.example\\/user_upload\\/152151916857125fe8346da76c60516988eb809bb9434.mp4_bd.mp4\",\n" +
                    "\"quality\": 1\n" +
                    "}, {\n" +
                    "\"default\": false,\n" +
                    "\"size\": 11234528,\n" +
                    "\"url\": \"http:\\/\\/cdn.media.example\\/user_upload\\/152151916857125fe8346da76c60516988eb809bb9434.mp4_hd.mp4\",\n" +
                    "\"quality\": 2\n" +
                    "}],\n" +
                    "\"category\": \"科技\",\n" +
                    "\"up\": 32,\n" +
                    "\"like\": 62,\n" +
                    "\"down\": 3,\n" +
                    "\"comment_count\": 17,\n" +
                    "\"auth\": true,\n" +
                    "\"is_gov\": false,\n" +
                    "\"content_type\": \"video\",\n" +
                    "\"b_political\": false,\n" +
                    "\"title_sn\": 0,\n" +
                    "\"image\": \"http:\\/\\/img.media.example\\/get-image\\/0LfaOTBkL0C\",\n" +
                    "\"wemedia_info\": {\n" +
                    "\"image\": \"http:\\/\\/img.media.example\\/get-image\\/0HIrUNjVGuu\",\n" +
                    "\"name\": \"创意视界\",\n" +
                    "\"channel_id\": \"m616890\",\n" +
                    "\"summary\": \"两分钟带您看遍 世界大创意\",\n" +
                    "\"media_domain\": \"科技\",\n" +
                    "\"source_type\": 1,\n" +
                    "\"plus_v\": 0,\n" +
                    "\"authentication\": \"\",\n" +
                    "\"rank\": 2,\n" +
                    "\"fromId\": \"m616890\",\n" +
                    "\"type\": \"media\"\n" +
                    "},\n" +
                    "\"play_position\": 1,\n" +
                    "\"finish_play\": \"base\"\n" +
                    "\t}"
    };
    /**
     * Receiver of decoded related videos; while it is null, both parsed lists and parse errors are
     * dropped.
     */
    private FetchRelatedListener fetchRelatedListener;
    /**
     * Index of the next cardJson entry generateCard will parse; kept between 0 and cardJson.length
     * - 1 by wrapping back to 0 after the last entry.
     */
    private int cardIndex;

    /**
     * Returns the same card on every call once one is built. If generateCard returned null, the
     * next call tries again with the same entry, because a failed parse does not move cardIndex.
     */
    public VideoLiveCard getCard(){
        if (mCard == null){
            mCard = generateCard();
        }
        return mCard;
    }

    /**
     * Works like getCard but with its own cache. Which entry it gets depends on call order:
     * getCard then getInterCard yields entries 0 and 1, while the reverse order gives the inter
     * card entry 0 and the main card entry 1.
     */
    public VideoLiveCard getInterCard(){
        if (mInterCard == null){
            mInterCard = generateCard();
        }
        return mInterCard;
    }

    /**
     * Passes mCard's srcDocId, id and isFromHot, plus an empty string as the last argument, to
     * APIExecutor. A null mCard makes this throw NullPointerException before any request is made.
     * On success the reply's array is handed to decodeRecommendVideos.
     */
    public void fetchRelatedVideos(){
        APIExecutor.Fetch_More_Video(mCard.srcDocId, mCard.id, mCard.isFromHot,
                new APIExecutor.CallbackWithJson() {
                    @Override
                    public void onSuccess(int code, JSONObject json) {
                        // The response code is not checked here. optJSONArray yields null when
                        // "recommend_video" is missing or is not an array, and
                        // decodeRecommendVideos treats that as nothing to deliver.
                        decodeRecommendVideos(json.optJSONArray("recommend_video"));
                    }

                    @Override
                    public void onFailure(int reason, String userMessage) {

                    }
                }, "");
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null stops
     * delivery of results and errors.
     */
    public void setFetchRelatedListener(FetchRelatedListener listener) {
        this.fetchRelatedListener = listener;
    }

    /**
     * Parses every element of the array into a Card and delivers the whole list in one onSuccess
     * call, in array order. Parsing runs on an RxJava IO-scheduler thread, and the listener is
     * called on the Android main thread, so the listener may update views directly.
     */
    private void decodeRecommendVideos(final JSONArray videoJson) {
        // A null or empty array returns without calling the listener at all, so the caller sees
        // neither success nor failure.
        if (videoJson == null || videoJson.length() <= 0) {
            return;
        }
        // range emits the indexes 0 to length - 1; for a three-element array that is 0, 1, 2, and
        // each index is mapped to one parsed card before toList gathers them into a single list.
        Flowable.range(0, videoJson.length())
                .map(new Function<Integer, Card>() {
                    @Override
                    public Card apply(Integer integer) throws Exception {
                        // A JSONException from getJSONObject, any exception from parseCard, or a
                        // null return (RxJava 2 rejects null values in map) ends the stream. The
                        // error then goes to the error consumer, and no partial list is delivered.
                        return CardHelper.parseCard(videoJson.getJSONObject(integer));
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Card>>() {
                    @Override
                    public void accept(List<Card> cards) {
                        // The listener field is read at delivery time, so a listener set after the
                        // fetch started still receives the result.
                        if (fetchRelatedListener != null) {
                            fetchRelatedListener.onSuccess(cards);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Receives the first error raised while parsing; the cards parsed before
                        // it are discarded.
                        if (fetchRelatedListener != null) {
                            fetchRelatedListener.onFailure(throwable);
                        }
                    }
                });
    }

    /**
     * Parses cardJson[cardIndex] into a VideoLiveCard and advances the index, wrapping to 0 after
     * the last entry. With three entries, successive calls use entries 0, 1, 2, 0 and so on. On
     * any exception, the message and stack trace are logged, cardIndex stays where it was, and
     * null is returned.
     */
    private VideoLiveCard generateCard() {
        try {
            // Because of the wrap below, this is false only when cardJson is empty; the method
            // then returns null.
            if (cardIndex < cardJson.length) {
                VideoLiveCard card = VideoLiveCard.fromJSON(new JSONObject(cardJson[cardIndex]));
                // Incremented only after fromJSON succeeds, so an entry that fails to parse is
                // retried on the next call rather than skipped.
                cardIndex++;
                if (cardIndex >= cardJson.length){
                    cardIndex = 0;
                }
                return card;
            }
        }catch (Exception e){
            LogUtils.e(TAG, e.getMessage(),e);
        }
        return null;
    }

    /**
     * Callback pair for related-video results. decodeRecommendVideos calls onSuccess with the full
     * parsed list, or onFailure with the parsing error, on the Android main thread. Without a
     * modifier, the interface is visible only within this package.
     */
    interface FetchRelatedListener{
        void onSuccess(List<Card> cardList);

        void onFailure(Throwable error);
    }
}
