/*
 * Reports card clicks. It keeps its own stack of live activities and, for each activity, an
 * ordered list of page codes, and derives the current and previous page from them. The activity
 * lifecycle callbacks and the page push/pop methods must be called from outside for this state to
 * exist; without them every report falls back to page 7 with previous page 0. Most click overloads
 * turn the clicked item into one or more cache keys and pass them to reportClickEventImp, which
 * looks up the OnlineEntity that CardExposeReporter stored for that page and key, waiting briefly
 * if none is there yet. The comic and template-more methods build their entity directly and submit
 * without that lookup.
 */
package com.wellatro.news.report.card;

import android.app.Activity;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.navibar.ChannelDataManager;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.newslist.data.BestArticleRecCard;
import com.wellatro.news.ui.newslist.data.ColumnItemCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.data.LiveSportsItem;
import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.news.ui.newslist.data.YoGalleryCard;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.OnlineReport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONObject;

import wellatro.data.rawlog.online.nano.OnlineEntity;
import wellatro.data.rawlog.online.nano.OnlinePushInfo;

public class CardClickReporter extends CardReporter {
    private static final String TAG = "CardClickReporter";
    /**
     * Activities in creation order as weak references, newest last; entries whose activity is
     * finished are pruned lazily by getTopActivity and getPreviousActivity.
     */
    private final List<WeakReference<Activity>> activityStack = new Stack<>();
    /**
     * Maps an activity's hashCode to the very WeakReference placed in activityStack, so
     * onActivityDestroyed can remove that exact object, since WeakReference equality is identity.
     */
    private final Map<Integer, WeakReference<Activity>> weakReferenceMap = new HashMap<>();
    /**
     * Per activity hashCode, the page codes pushed while it was on top, oldest first; the last
     * element is read as the current page and the one before it as the previous page.
     */
    private final Map<Integer, List<Integer>> stackMap = new HashMap<>();

    /**
     * Holder idiom: the singleton is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class Inner {
        private static final CardClickReporter sInstance = new CardClickReporter();
    }

    public static CardClickReporter getInstance() {
        return CardClickReporter.Inner.sInstance;
    }

    private CardClickReporter() {
    }

    /**
     * Appends the page code to the top activity's list even if it is already there, so pushing 8
     * onto [1, 8] gives [1, 8, 8]; nothing happens when no live activity is tracked.
     */
    public void pushPageStack(int page) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        List<Integer> stackPage;
        if (stackMap.containsKey(activity.hashCode())) {
            stackPage = stackMap.get(activity.hashCode());
        } else {
            stackPage = new ArrayList<>();
        }
        stackPage.add(page);
        stackMap.put(activity.hashCode(), stackPage);
    }

    /**
     * Like pushPageStack but skips a page code already in the list: pushing 8 onto [1, 8] leaves
     * [1, 8], while pushing 13 gives [1, 8, 13].
     */
    public void pushSingleTaskPageStack(int page) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        List<Integer> stackPage;
        if (stackMap.containsKey(activity.hashCode())) {
            stackPage = stackMap.get(activity.hashCode());
            if (!stackPage.contains(page)) {
                stackPage.add(page);
            }
        } else {
            stackPage = new ArrayList<>();
            stackPage.add(page);
        }
        stackMap.put(activity.hashCode(), stackPage);
    }

    /**
     * Empties the whole list kept for the top activity; its key stays in stackMap, so
     * getOnlinePage then reports the default page 7 for it and getPreviousActivity still counts
     * it.
     */
    public void popPageStack(int page) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        if (stackMap.containsKey(activity.hashCode())) {
            stackMap.get(activity.hashCode()).clear();
        }
    }

    /**
     * Each created activity must pass through here before getTopActivity can return it; the same
     * reference object goes into both the stack and the lookup map.
     */
    public void onActivityCreated(Activity activity) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        activityStack.add(activityWeakReference);
        weakReferenceMap.put(activity.hashCode(), activityWeakReference);
    }

    /**
     * Finds the stored reference by hashCode so the identical object can be removed from
     * activityStack; an activity that was never registered is ignored.
     */
    public void onActivityDestroyed(Activity activity) {
        WeakReference<Activity> activityWeakReference = weakReferenceMap.get(activity.hashCode());
        if (activityWeakReference != null) {
            weakReferenceMap.remove(activity.hashCode());
            activityStack.remove(activityWeakReference);
        }
    }

    /**
     * Scans from the newest entry down and returns the first whose activity ContextUtil does not
     * report as finished, removing each rejected entry on the way; removing at index i does not
     * shift the lower indices still to be visited. Returns null when the stack is empty or every
     * entry is rejected.
     */
    private Activity getTopActivity() {
        if (!activityStack.isEmpty()) {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i) != null && !ContextUtil.isActivityFinish(activityStack.get(i).get())) {
                    return activityStack.get(i).get();
                } else {
                    activityStack.remove(i);
                }
            }
        }
        return null;
    }

    /**
     * Walks down from the newest live activity, counting only those that have a stackMap entry,
     * and returns the second one counted; with live activities A (entry), B (no entry), C (entry)
     * from the top, it returns C. Finished entries are removed as in getTopActivity, and null
     * comes back if fewer than two qualify.
     */
    private Activity getPreviousActivity() {
        if (!activityStack.isEmpty()) {
            int top = 0;
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i) != null && !ContextUtil.isActivityFinish(activityStack.get(i).get())) {
                    if (stackMap.containsKey(activityStack.get(i).get().hashCode())) {
                        top++;
                    }
                    if (top == 2) {
                        return activityStack.get(i).get();
                    }
                } else {
                    activityStack.remove(i);
                }
            }
        }
        return null;
    }

    /**
     * Reports a comic album click at once, building the entity from the album and positions
     * instead of looking up an exposure cache entry; page and previous page come from
     * getOnlinePage at call time.
     */
    public void reportClickComicAlbumEvent(int actionSrc, int toPage, ComicAlbum comicAlbum, int pos, int posX) {
        OnlineEntity entity = getComicAlbumOnlineEntity(comicAlbum, pos, posX);
        int[] onlinePages = getOnlinePage();
        int page = onlinePages[0];
        int previousPage = onlinePages[1];
        new OnlineReport.Builder(3)
                .onlineEntity(entity)
                .actionSrc(actionSrc)
                .previousPage(previousPage)
                .page(page)
                .toPage(toPage)
                .toPageId(comicAlbum.docid)
                .fromId(comicAlbum.channelFromId)
                .channelId(comicAlbum.channelId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .submit();
        LogUtils.d(TAG, "reportClickComicAlbumEvent Card " + entity.id + "page = " + page + " previousPage = " + previousPage + " toPage = " + toPage + " pos = " + pos);
    }

    /**
     * Same report for a chapter of an album, with both positions passed as 0 and the target id
     * still taken from the album.
     */
    public void reportClickComicAlbumSessionEvent(int actionSrc, int toPage, ComicAlbum comicAlbum, ComicChapter chapter) {
        OnlineEntity entity = getComicAlbumSessionOnlineEntity(comicAlbum, chapter, 0, 0);
        int[] onlinePages = getOnlinePage();
        int page = onlinePages[0];
        int previousPage = onlinePages[1];
        new OnlineReport.Builder(3)
                .onlineEntity(entity)
                .actionSrc(actionSrc)
                .previousPage(previousPage)
                .page(page)
                .toPage(toPage)
                .toPageId(comicAlbum.docid)
                .fromId(comicAlbum.channelFromId)
                .channelId(comicAlbum.channelId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .submit();
    }

    /**
     * Wraps a single known exposure cache key in a list so it goes through the same lookup and
     * delayed-send path as the other overloads.
     */
    public void reportClickEvent(String uniqueId, String onlineEntityKey, int toPage, String toPageId) {
        List<String>cacheKey = new ArrayList<>();
        cacheKey.add(onlineEntityKey);
        reportClickEventImp(uniqueId, cacheKey, toPage, toPageId);
    }

    /**
     * Handles a sub-item clicked inside a card: the key is built from the outer card together with
     * the item, the target id comes from the item, and toPage is always 8. A content type not
     * listed below yields no key, and reportClickEventImp then returns without reporting.
     */
    public void reportClickEvent(String uniqueId, Card card, Object content) {
        LogUtils.d(TAG, "reportClickEvent Card2 === ");
        if (TextUtils.isEmpty(uniqueId)) {
            return;
        }
        if (card == null) {
            return;
        }
        if (content == null) {
            return;
        }
        List<String> cacheKeyList = new ArrayList<>();
        String cacheKey = "";
        String toPageId = "";
        if (content instanceof Card) {
            Card contentCard = (Card) content;
            // A recommendation item with type 0 is not reported at all.
            if (content instanceof BestArticleRecCard.RecCardItem) {
                BestArticleRecCard.RecCardItem recCardItem = (BestArticleRecCard.RecCardItem) content;
                if (recCardItem.type == 0) {
                    return;
                }
            }
            cacheKey = getCardExposeCacheKey(card, contentCard);
            toPageId = contentCard.id;

        } else if (content instanceof Channel) {
            Channel channel = (Channel) content;
            cacheKey = getCardExposeCacheKey(card, channel);
            toPageId = channel.fromId;

        } else if (content instanceof YoGalleryCard.GalleryItem) {
            YoGalleryCard.GalleryItem galleryItem = (YoGalleryCard.GalleryItem) content;
            cacheKey = getCardExposeCacheKey(card, galleryItem);
            toPageId = galleryItem.docId;

        } else {
            LogUtils.d(TAG, "reportClickEvent Card " + content.getClass().getSimpleName());
        }
        if (!TextUtils.isEmpty(cacheKey)) {
            cacheKeyList.add(cacheKey);
        }
        reportClickEventImp(uniqueId, cacheKeyList, 8, toPageId);
    }

    public void reportClickEvent(String uniqueId, Object card) {
        reportClickEvent(uniqueId, card, 8);
    }

    /**
     * Reports a click on a card or list item. An item inside a non-empty parent list gets up to
     * two keys, one pairing it with the parent and one for the item alone, and reportClickEventImp
     * uses the first key that has a cached entity. A card without a parent gets one key; an
     * advertisement card that matches neither earlier type gets none and so is not reported.
     */
    @SuppressWarnings("unchecked")
    public void reportClickEvent(String uniqueId, Object card, int toPage) {
        LogUtils.d(TAG, "reportClickEvent Card === ");
        if (TextUtils.isEmpty(uniqueId)) {
            return;
        }
        if (card == null) {
            return;
        }
        Card parentCard = null;
        String toPageId = "";
        boolean isCard = card instanceof Card;
        if (isCard) {
            parentCard = ((Card) card).parentCard;
        } else if (card instanceof FullContentNaviItem) {
            parentCard = ((FullContentNaviItem) card).parentCard;
        }

        List<String> cacheKeyList = new ArrayList<>();
        String cacheKey = "";
        String secondCacheKey = "";
        if (parentCard != null) {
            // A parent card must be a ComplexListCard here, otherwise this cast throws
            // ClassCastException.
            ComplexListCard complexListCard = (ComplexListCard) parentCard;
            // Navigation-list parents and empty lists skip the per-item keys and go to the else
            // branch, which keys on the parent alone and leaves toPageId empty.
            if (!(complexListCard instanceof FullContentNaviCard) && complexListCard.size() != 0) {
                boolean isContentCard = card instanceof ContentCard;
                if (isContentCard) {
                    ContentCard castCard = (ContentCard) card;
                    cacheKey = getCardExposeCacheKey(complexListCard, castCard);
                    toPageId = castCard.id;
                } else if (card instanceof ColumnItemCard) {
                    ColumnItemCard castCard = (ColumnItemCard) card;
                    cacheKey = getCardExposeCacheKey(complexListCard, castCard);
                    toPageId = castCard.id;
                } else if (card instanceof RecommendChannelCard) {
                    RecommendChannelCard castCard = (RecommendChannelCard) card;
                    cacheKey = getCardExposeCacheKey(complexListCard, castCard.channel);
                    toPageId = castCard.id;
                } else if (card instanceof LiveSportsItem) {
                    LiveSportsItem castCard = (LiveSportsItem) card;
                    cacheKey = getCardExposeCacheKey(complexListCard, castCard);
                    toPageId = castCard.id;
                } else if (card instanceof FullContentNaviItem) {
                    FullContentNaviItem castCard = (FullContentNaviItem) card;
                    cacheKey = getCardExposeCacheKey(complexListCard, castCard);
                } else {
                    LogUtils.d(TAG, "Card " + parentCard.getClass().getSimpleName() + " " + card.getClass().getSimpleName());
                }

                // The second, item-only key is tried after the parent-and-item key; a ContentCard
                // in a list gets keys [list+item, item], and toPageId is its id.
                if (isContentCard) {
                    ContentCard contentCard = (ContentCard) card;
                    secondCacheKey = getCardExposeCacheKey(contentCard);
                    toPageId = contentCard.id;
                } else if (card instanceof RecommendChannelCard) {
                    RecommendChannelCard channelCard = (RecommendChannelCard) card;
                    secondCacheKey = getCardExposeCacheKey(channelCard, channelCard.channel);
                    toPageId = channelCard.id;
                } else if (!(card instanceof AdvertisementCard)) {
                    Card baseCard = (Card) card;
                    secondCacheKey = getCardExposeCacheKey(baseCard);
                    toPageId = baseCard.id;
                }
            } else {
                cacheKey = getCardExposeCacheKey(complexListCard);
            }
        } else {
            if (isCard) {
                Card baseCard = (Card) card;
                // Fake cards and scrollable cards are not reported as clicks here.
                if (baseCard.isFakeCard()) {
                    return;
                }
                if (baseCard.canScroll()) {
                    return;
                }
                if (card instanceof ContentCard) {
                    ContentCard contentCard = (ContentCard) card;
                    cacheKey = getCardExposeCacheKey(contentCard);
                } else if (card instanceof RecommendChannelCard) {
                    RecommendChannelCard channelCard = (RecommendChannelCard) card;
                    cacheKey = getCardExposeCacheKey(channelCard, channelCard.channel);
                } else if (!(card instanceof AdvertisementCard)) {
                    cacheKey = getCardExposeCacheKey(baseCard);
                }
                // toPageId is set from the card id even when no key was produced.
                toPageId = baseCard.id;
            } else if (card instanceof CommentViewItem) {
                CommentViewItem<Card> item = (CommentViewItem<Card>) card;
                if (item.type == ItemType.RELATED_NEWS || item.type == ItemType.VIDEO_RECOMMENDED
                        || item.type == ItemType.RELATED_NEWS_MULTI_IMAGE || item.type == ItemType.RELATED_NEWS_BIG_IMAGE_VIDEO
                        || item.type == ItemType.HOT_TRACKING) {
                    cacheKey = getCardExposeCacheKey(item);
                    toPageId = item.data.id;
                }
            } else {
                LogUtils.d(TAG, "reportClickEvent Card " + card.getClass().getSimpleName());
            }
        }

        // Keys are added in priority order: the combined key first, then the item-only key.
        if (!TextUtils.isEmpty(cacheKey)) {
            cacheKeyList.add(cacheKey);
        }
        if (!TextUtils.isEmpty(secondCacheKey)) {
            cacheKeyList.add(secondCacheKey);
        }
        reportClickEventImp(uniqueId, cacheKeyList, toPage, toPageId);
    }

    /**
     * Reports a click on a whole template; toPage is derived from the template's action and the
     * target id is left empty.
     */
    public void reportClickEvent(String uniqueId,
                                 BaseTemplate template) {
        LogUtils.d(TAG, "reportClickEvent BaseTemplate === ");
        if (TextUtils.isEmpty(uniqueId)) {
            return;
        }
        if (template == null) {
            return;
        }
        List<String>cacheKeyList = new ArrayList<>();

        int toPage = getTemplateToPage(template.action, template.getTemplateActionParamJsonObject());
        String cacheKey = getCardExposeCacheKey(template);
        if (!TextUtils.isEmpty(cacheKey)) {
            cacheKeyList.add(cacheKey);
        }
        reportClickEventImp(uniqueId, cacheKeyList, toPage, "");
    }

    /**
     * Reports a click on a sub-item of a template; the key is built from both, while toPage comes
     * from the sub-item's own action.
     */
    public void reportClickEvent(String uniqueId,
                                 BaseTemplate template, BaseTemplate subItem) {
        LogUtils.d(TAG, "reportClickEvent BaseTemplate === ");
        if (TextUtils.isEmpty(uniqueId)) {
            return;
        }
        if (template == null) {
            return;
        }
        List<String>cacheKeyList = new ArrayList<>();
        int toPage = getTemplateToPage(subItem.action, subItem.getTemplateActionParamJsonObject());
        String cacheKey = getCardExposeCacheKey(template, subItem);
        if (!TextUtils.isEmpty(cacheKey)) {
            cacheKeyList.add(cacheKey);
        }
        reportClickEventImp(uniqueId, cacheKeyList, toPage, "");
    }

    /**
     * Reports a click on a template's more entry by sending at once, with an entity built from the
     * given action, params and position and no exposure cache lookup; a blank action drops the
     * report.
     */
    public void reportClickMoreEventOnTemplate(String uniqueId,
                                               BaseTemplate template, String action, JSONObject actionParams, int pos) {
        if (TextUtils.isEmpty(uniqueId)) {
            return;
        }
        if (template == null) {
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        int toPage = getTemplateToPage(action, actionParams);

        int[] onlinePages = getOnlinePage();
        int finalPage = onlinePages[0];
        int finalPreviousPage = onlinePages[1];

        // createPageEntity supplies only actionSrc here; channel ids and push info are sent empty,
        // and a toPage of 0 from an unmatched bottom tab is replaced by the current page.
        CardExposeReporter.PageEntity pageEntity = CardExposeReporter.getInstance().createPageEntity(uniqueId);
        sendCardViewInfo(pageEntity.actionSrc, finalPreviousPage, finalPage, toPage == 0 ? finalPage : toPage, "",
                getSingleTemplateOnlineEntity(template, action, actionParams, pos), "", "", null);

    }

    /**
     * Maps a template action and its params to the toPage code. Each comparison ignores case and a
     * null action matches none of them, so it ends at 32. Only the bottom_tab branch can fall
     * through to the final return 0, which callers replace with the current page.
     */
    private int getTemplateToPage(String action, JSONObject actionParams) {
        if ("doc".equalsIgnoreCase(action)
                || "video".equalsIgnoreCase(action)
                || "gallery".equalsIgnoreCase(action)
                || "duanneirong".equalsIgnoreCase(action)
                || "comic".equalsIgnoreCase(action)
                || "joke".equalsIgnoreCase(action)
                || "audio".equalsIgnoreCase(action)
                || "topic".equalsIgnoreCase(action)
                || "novel".equalsIgnoreCase(action)
                || "live_video".equalsIgnoreCase(action)) {
            return 8;
        } else if ("tv".equalsIgnoreCase(action)) {
            // For tv, the params are parsed into a throwaway MiguTvCard only to read its type:
            // channel, tvchannel and category give 7, docid and movie give 8, and anything else
            // gives 32.
            MiguTvCard miguCard = new MiguTvCard();
            MiguTvCard.parseDisplayConfig(miguCard, actionParams);
            if ("channel".equalsIgnoreCase(miguCard.type) || "tvchannel".equalsIgnoreCase(miguCard.type)) {
                return 7;
            } else if ("docid".equalsIgnoreCase(miguCard.type) || "movie".equalsIgnoreCase(miguCard.type)) {
                return 8;
            } else if ("category".equalsIgnoreCase(miguCard.type)) {
                return 7;
            } else {
                return 32;
            }
        } else if ("channel".equalsIgnoreCase(action)) {
            // For channel, the from_id param locates the group that holds that channel; a group
            // whose fromId is "g181" gives 1, and any other group or no group gives 13. Null
            // params search with an empty id.
            String channelId = actionParams == null ? "" : actionParams.optString("from_id");
            Group group = ChannelDataManager.findBelongedGroup(channelId);
            if (group != null && TextUtils.equals(group.fromId, "g181")) {
                return 1;
            }
            return 13;
        } else if ("rank_list".equalsIgnoreCase(action)) {
            return 27;
        } else if ("profile".equalsIgnoreCase(action)) {
            return 21;
        } else if ("bottom_tab".equalsIgnoreCase(action)) {
            // For bottom_tab, the tab param is converted with BottomTabType.fromString and mapped
            // to a fixed code; a type not listed below leaves the chain and reaches the return 0.
            String tab = actionParams == null ? "" : actionParams.optString("tab");
            BottomTabType bottomTabType = BottomTabType.fromString(tab);
            if (bottomTabType == BottomTabType.HOME_PAGE) {
                return 1;
            } else if (bottomTabType == BottomTabType.VIDEO) {
                return 2;
            } else if (bottomTabType == BottomTabType.SHORT_VIDEO) {
                return 3;
            } else if (bottomTabType == BottomTabType.FM) {
                return 26;
            } else if (bottomTabType == BottomTabType.PROFILE) {
                return 5;
            } else if (bottomTabType == BottomTabType.REBOOT) {
                return 23;
            } else if (bottomTabType == BottomTabType.NONE) {
                return 7;
            } else if (bottomTabType == BottomTabType.NOVEL) {
                return 33;
            }
        } else if ("wemedia_center".equalsIgnoreCase(action)) {
            // For wemedia_center, the result depends on whether the default user data holds the
            // "g181" channel: 1 if it does, otherwise 7.
            Channel yidianhaoChannel = GlobalDataCache.getInstance().getDefaultUserData().getYidianhaoChannel("g181");
            if (yidianhaoChannel != null) {
                return 1;
            } else {
                return 7;
            }
        } else {
            return 32;

        }
        // unmatched bottom tab
        return 0;
    }

    /**
     * Pages are read now, at click time, while the entity lookup and send happen in the runnable,
     * possibly later; the runnable sends for the first key in list order that has an entity in the
     * page's cache, then stops.
     */
    private void reportClickEventImp(final String uniqueId, final List<String> cacheKey, int toPage, final String toPageId) {
        LogUtils.d(TAG, "reportClickEventImp cache key = " + cacheKey + " uniqueId = " + uniqueId);
        // With no keys there is nothing to look up, so the click is dropped.
        if (cacheKey.isEmpty()) {
            if (LogUtils.isDebug()) {
                LogUtils.d(TAG, "can not found cache key", true);
            }
            return;
        }
        int[] onlinePages = getOnlinePage();
        final int finalPage = onlinePages[0];
        final int finalPreviousPage = onlinePages[1];
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                CardExposeReporter.PageEntity pageEntity = CardExposeReporter.getInstance().getPageEntity(uniqueId);
                if (pageEntity != null) {
                    boolean foundCacheEntity = false;
                    for (String finalCacheKey : cacheKey) {
                        OnlineEntity onlineEntity = pageEntity.getOnlineEntity(finalCacheKey);
                        if (onlineEntity != null) {
                            // A page recorded on the page entity wins over the computed current
                            // page, where 0 means none was recorded; a toPage of 0 likewise
                            // becomes that page.
                            int curPage = pageEntity.page == 0 ? finalPage : pageEntity.page;
                            sendCardViewInfo(pageEntity.actionSrc, finalPreviousPage, curPage, toPage == 0 ? curPage : toPage, toPageId,
                                    onlineEntity, pageEntity.channelId, pageEntity.channelFromId, pageEntity.onlinePushInfo);
                            foundCacheEntity = true;
                            break;
                        }
                    }
                    if (!foundCacheEntity) {
                        LogUtils.d(TAG, "can not found onlineEntity...", true);
                    }
                } else {
                    LogUtils.d(TAG, "can not found pageEntity...", true);
                }
            }
        };
        // If any key already has an entity, the send happens synchronously; otherwise it is posted
        // to the UI thread after 550 ms, so an entity the exposure reporter stores in the meantime
        // can still be found. If it is still missing then, only a log line results.
        boolean foundEntity = false;
        for (String key : cacheKey) {
            if (CardExposeReporter.getInstance().getCardOnlineEntity(uniqueId, key) != null) {
                foundEntity = true;
                break;
            }
        }
        if (!foundEntity) {
            ThreadUtils.postDelayed2UI(runnable, 550L);
        } else {
            runnable.run();
        }
    }

    /**
     * Submits one report of type 3; the group id and group from id are read from
     * CommonBusinessModule when this runs, which for a delayed send is after the 550 ms wait
     * rather than at the click.
     */
    private void sendCardViewInfo(int actionSrc, int previousPage, int page, int toPage, String toPageId,
                                  OnlineEntity entity, String channelId, String channelFromId, OnlinePushInfo onlinePushInfo) {
        new OnlineReport.Builder(3)
                .onlineEntity(entity)
                .actionSrc(actionSrc)
                .previousPage(previousPage)
                .page(page)
                .toPage(toPage)
                .toPageId(toPageId)
                .fromId(channelFromId)
                .channelId(channelId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .pushInfo(onlinePushInfo)
                .submit();
        LogUtils.d(TAG, "sendCardViewInfo Card " + entity.id + "page = " + page + " previousPage = " + previousPage + " toPage = " + toPage);
    }

    /**
     * Returns {page, previousPage}, defaulting to {7, 0}. With the top activity's list [1, 8] it
     * gives {8, 1}; with a single-entry list [8], the previous page is the last entry of the
     * previous activity's list, so [1, 13] there gives {8, 13}. An empty or missing list keeps the
     * defaults.
     */
    private int[] getOnlinePage() {
        int page = 7;
        int previousPage = 0;
        Activity activity = getTopActivity();
        if (activity != null && stackMap.containsKey(activity.hashCode())) {
            List<Integer> stackPage = stackMap.get(activity.hashCode());
            if (stackPage.size() > 1) {
                page = stackPage.get(stackPage.size() - 1);
                previousPage = stackPage.get(stackPage.size() - 2);
            } else if (stackPage.size() == 1) {
                page = stackPage.get(stackPage.size() - 1);
                Activity activityPrevious = getPreviousActivity();
                if (activityPrevious != null && stackMap.containsKey(activityPrevious.hashCode())) {
                    List<Integer> stackPagePrevious = stackMap.get(activityPrevious.hashCode());
                    if (stackPagePrevious.size() >= 1) {
                        previousPage = stackPagePrevious.get(stackPagePrevious.size() - 1);
                    }
                }
            }
        }
        return new int[]{page, previousPage};
    }
}
