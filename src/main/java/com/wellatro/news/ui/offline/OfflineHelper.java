/*
 * Fetches news for offline reading in three blocking steps whose outputs feed one another:
 * GetDocListForChannel pulls a channel's card list and writes it to the channel cache file,
 * GetContentForDocList fetches and stores full content for the news ids in such a list, and
 * FetchNewsImages queues one stored article's thumbnails on an OfflineImageDownloader. The first
 * two share one retry scheme, up to RETRY_MAX queries with a SLEEP_UNTIL_NEXT_TRY-second pause on
 * the calling thread between them, and return null when they give up.
 */
package com.wellatro.news.ui.offline;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.navibar.ChannelDataManager;
import com.wellatro.news.ui.newslist.data.NewsListCard;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.RefreshControlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineHelper {
    private static final String TAG = OfflineHelper.class.getSimpleName();
    /**
     * Number of queries each fetch makes before giving up.
     */
    private static final int RETRY_MAX = 3;
    // seconds
    private static final int SLEEP_UNTIL_NEXT_TRY = 2;


    /**
     * Returns the channel's cards, or null for an empty id or after three failed queries. The id
     * picks the query: "-999" asks for 60 popular items, "-998" for 30 hot items, any other id for
     * 30 items of that channel. The RefreshControlUtil bookkeeping is written on every attempt,
     * failed ones included.
     */
    public static List<Card> GetDocListForChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) return null;

        int retry = RETRY_MAX;

        BlockedNewsListApi req = new BlockedNewsListApi();

        do {
            boolean res;
            if (channelId.equals("-999")) {
                res = req.queryPopularNewsList(0, 60);
                RefreshControlUtil.OPERATION versionOperation = RefreshControlUtil.OPERATION.POPULAR_NEWS;
                RefreshControlUtil.saveLastOperationTime(versionOperation);
            } else if (!channelId.equals("-998")) {
                res = req.queryChannelNewsList(0, 30, channelId);
                RefreshControlUtil.saveIndividualChannelNeedUpdate(channelId);
            } else {
                res = req.queryHotNewsList(0, 30);
                RefreshControlUtil.OPERATION versionOperation = RefreshControlUtil.OPERATION.HOT_NEWS;
                RefreshControlUtil.saveLastOperationTime(versionOperation);
            }
            if (res) {
                break;
            }
            // With RETRY_MAX at 3 there are at most three queries and two sleeps; an interrupt
            // during a sleep is printed and the next attempt starts at once.
            retry--;
            if (retry <= 0) {
                return null;
            }
            try {
                Thread.sleep(SLEEP_UNTIL_NEXT_TRY * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);

        List<Card> resultList = new ArrayList<Card>();
        if (req.getResultList() != null) {
            resultList.addAll(req.getResultList());
        }

        Group g = ChannelDataManager.findBelongedGroup(channelId);
        String groupId = null;
        String groupName = "";
        // A channel outside any group is looked up with an empty group id.
        if (g == null) {
            groupId = "";
        } else {
            groupId = g.id;
            groupName = g.fromId;
        }
        // A clone of the user's stored channel, made with cloneWithoutNewsList, receives the fresh
        // cards; with no stored channel a bare Channel carrying only the id is saved instead.
        Channel localChnForInfo = GlobalDataCache.getInstance().getDefaultUserData().getUserChannel(channelId, groupId);
        Channel localChn = new Channel();
        if (localChnForInfo != null) {
            localChn = localChnForInfo.cloneWithoutNewsList();
        } else {
            localChn.id = channelId;
        }
        localChn.newsList.addAll(resultList);

        // The cache source is 1 for an ordinary channel, 2 when isPopularChannel holds and 5 when
        // isHotChannel holds; popular is tested first.
        int source = 1;
        if (Channel.isPopularChannel(localChn)) {
            source = 2;
        } else if (Channel.isHotChannel(localChn)) {
            source = 5;
        }
        ChannelDataManager.saveOfflineResultToCacheFile(localChn, source);
        return resultList;
    }

    /**
     * Returns full content for the news in newsList as News items, or null when all queries fail
     * or no result list comes back. Ids come from top-level "news" cards and from the children of
     * "newslist" cards that are NewsListCard instances; other types and null entries add nothing.
     */
    public static List<News> GetContentForDocList(List<Card> newsList) {
        BlockedNewsContentApi req = new BlockedNewsContentApi();

        // Two slots per card to start, grown when list cards hold more children. Unfilled slots
        // stay null, and the whole array, trailing nulls included, is passed to queryDocsContent.
        String[] docIds = new String[2 * newsList.size()];
        int k = 0;
        int listSize = newsList.size();
        for (int i = 0; i < listSize; i++) {
            Card item = newsList.get(i);
            if (item != null) {
                if (item.cTypeIs("newslist")) {
                    ComplexListCard newsListCard = (ComplexListCard) item;
                    if (newsListCard instanceof NewsListCard) {
                        NewsListCard c = (NewsListCard) newsListCard;
                        Iterable<Card> recommandNewsList = c.getChildren();
                        for (Card card : recommandNewsList) {
                            // Doubling keeps every id: three "newslist" cards start six slots, and
                            // a seventh child id grows the array to twelve.
                            if (k == docIds.length) docIds = Arrays.copyOf(docIds, docIds.length * 2);
                            docIds[k++] = card.id;
                        }
                    }
                } else if (item.cTypeIs("news")) {
                    if (k == docIds.length) docIds = Arrays.copyOf(docIds, docIds.length * 2);
                    docIds[k++] = item.id;
                }
            }
        }

        boolean operation_succ = false;

        int retry = RETRY_MAX;
        do {
            // The count is checked at the top, so after the third failure the loop still sleeps
            // once before exiting.
            if (retry <= 0) break;
            operation_succ = req.queryDocsContent(docIds);
            if (operation_succ) break;
            retry--;
            try {
                Thread.sleep(SLEEP_UNTIL_NEXT_TRY * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);

        if (!operation_succ) return null;

        List<Card> resultList = req.getResultList();
        if (resultList == null) return null;

        List<News> result = new ArrayList<News>();
        int n = resultList.size();
        // The offline flag is set before saveNewsContents receives the list; image urls and
        // display type are copied only afterwards.
        for (Card item : resultList) {
            if (item instanceof News) {
                ((News) item).mOfflineContent = true;
            }
        }
        HipuDBUtil.saveNewsContents(resultList);

        // Results are matched by id against top-level cards only, so content for a list card's
        // child keeps its own urls and display type. Any exception here, such as a failed cast,
        // ends the loop and returns the items gathered so far.
        for (int i = 0; i < n; i++) {
            try {
                Card item = resultList.get(i);
                if (item != null) {
                    for (int j = 0; j < listSize; j++) {
                        Card tmp = newsList.get(j);
                        if (tmp != null) {
                            if (item.id != null && item.id.equals(tmp.id)) {
                                // set image urls
                                if (item instanceof News) {
                                    ((ContentCard) item).imageUrls = ((ContentCard) tmp).imageUrls;
                                    ((News) item).displayType = ((News) tmp).displayType;
                                }
                                break;
                            }
                        }
                    }
                    News news = (News) item;
                    result.add(news);
                }
            } catch (Exception e) {
                return result;
            }
        }
        return result;
    }

    /**
     * Queues one article's thumbnails and returns the ids newly queued. Null means the stored JSON
     * failed to parse or has no "content"; an empty list means there are no image urls. For
     * display type 3 the urls are first re-read from the stored JSON.
     */
    public static List<String> FetchNewsImages(News item, OfflineImageDownloader imgDownloader, String chnId) {
        JSONObject json;
        String realContent = null;
        List<String> imageIdListForThisChannel = new ArrayList<String>();
        try {
            json = new JSONObject(item.fullJsonContent);
            if (item.displayType == 3) {
                News tmpItem = News.fromJSON(json);
                if (tmpItem != null)
                    item.imageUrls = tmpItem.imageUrls;
            }
            realContent = json.optString("content");
        } catch (JSONException e) {
        }
        if (TextUtils.isEmpty(realContent)) return null;

        if (item.imageUrls == null || item.imageUrls.isEmpty()) return imageIdListForThisChannel;

        for (int i = 0; i < item.imageUrls.size(); i++) {
            String itemUrl = item.imageUrls.get(i);
            // An http url is UTF-8 URL-encoded, and the result serves as both image id and part of
            // the thumbnail url; other values pass unchanged. A failed encoding skips that image.
            if (!TextUtils.isEmpty(itemUrl) && itemUrl.startsWith("http")) {
                try {
                    itemUrl = URLEncoder.encode(itemUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Log.d(TAG, TAG + "FetchNewsImages():UnsupportedEncodingException");
                    e.printStackTrace();
                    continue;
                }
            }
            String image = itemUrl;
            String imageUrl = "http://img.example/image/" + image + "?type=thumbnail_580x000";

            String id = item.id;

            // addRequest returns false for a url already queued on this downloader, so a picture
            // shared by several articles is listed only once.
            if (imgDownloader.addRequest(imageUrl, image, chnId,
                    new OfflineImageDownloader.CallbackRunOnDownloaderThread() {
                        @Override
                        public void onSuccess(byte[] data) {
                        }

                        @Override
                        public void onFailure() {
                        }
                    })) {
                imageIdListForThisChannel.add(image);
            }

        }

        return imageIdListForThisChannel;
    }
}
