/*
 * Collects card exposure records per page and sends them in batches through OnlineReport built
 * with argument 2. Callers add records either directly by cache key or through the list helpers,
 * which read the visible range of a list or nested RecyclerView. Each adapter item becomes an
 * OnlineEntity through the inherited CardReporter helpers and goes into the PageEntity for its
 * page unique id. A sendCardViewInfo call submits that page's pending records and marks their keys
 * as sent, so a key is stored and sent at most once per page entity. Separately, create and
 * destroy manage Rx interval timers that call an IRxOnTimeReport callback on the Android main
 * thread.
 */
package com.wellatro.news.report.card;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.newslist.data.BestArticleRecCard;
import com.wellatro.news.ui.newslist.data.ColumnItemCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.data.LiveSportsItem;
import com.wellatro.news.ui.newslist.data.YoGalleryCard;
import com.wellatro.news.ui.newslist.data.chameleon.ChameleonWrapperData;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.OnlineReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import wellatro.data.rawlog.online.nano.OnlineEntity;
import wellatro.data.rawlog.online.nano.OnlinePushInfo;

/**
 * Used as a single shared instance from getInstance. It gets getCardExposeCacheKey and the
 * get*OnlineEntity builders from CardReporter, and each item's record is built from these.
 */
public class CardExposeReporter extends CardReporter {
    private static final String TAG = "CardExposeReporter";
    /**
     * Repeat period of each timer started by create, in milliseconds: 30 * 1000 = 30000, so one
     * tick every 30 seconds after the first.
     */
    private static final int TIME_PERIOD = 30 * 1000;
    /**
     * Wait in milliseconds before a list scan runs when the caller passes delay = true; with delay
     * = false the runnable is posted with 0.
     */
    private static final int INIT_EXPOSE_DELAY = 500;

    /**
     * Timer handles keyed by the caller object's hashCode(). A second create for an equal key
     * overwrites the entry without disposing the earlier Disposable, so each create should be
     * paired with one destroy.
     */
    private final Map<Integer, Disposable> mapDisposables = new HashMap<>();
    /**
     * One PageEntity per page unique id, created on first use by createPageEntity. No method in
     * this class removes entries, including clear.
     */
    private final Map<String, PageEntity> pageEntityMap = new HashMap<>();

    /**
     * Holder class: the JVM creates sInstance when Inner is first initialised, which happens on
     * the first getInstance call.
     */
    private static class Inner {
        private final static CardExposeReporter sInstance = new CardExposeReporter();
    }

    private CardExposeReporter() {
    }

    public static CardExposeReporter getInstance() {
        return Inner.sInstance;
    }

    /**
     * Starts a timer whose first tick comes after 2000 ms and then every TIME_PERIOD, so ticks
     * arrive at roughly 2 s, 32 s and 62 s. Ticks are delivered on the Android main thread. A null
     * onTimeReport makes the ticks do nothing, and errors are only logged at debug level.
     */
    public void create(Object obj, final IRxOnTimeReport onTimeReport) {
        Disposable disposable = Observable.interval(2000L, TIME_PERIOD, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if (onTimeReport != null) {
                    onTimeReport.onTimeReport();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.d(TAG, throwable.getMessage());
            }
        });
        // The key is the hash code, not the object, so destroy must be passed an object with the
        // same hashCode() to find this timer.
        mapDisposables.put(obj.hashCode(), disposable);
    }

    /**
     * Stops and forgets the timer stored for obj's hash code. Nothing happens when no timer was
     * stored for it.
     */
    public void destroy(final Object obj) {
        Disposable disposable = mapDisposables.get(obj.hashCode());
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            // The entry is removed even when the timer was already disposed, so a later create for
            // the same object starts from an empty slot.
            mapDisposables.remove(obj.hashCode());
        }
    }

    /**
     * Disposes every running timer and empties the timer map. Page records in pageEntityMap are
     * left as they are.
     */
    public void clear() {
        if (!mapDisposables.isEmpty()) {
            for (Disposable disposable : mapDisposables.values()) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mapDisposables.clear();
        }
    }

    /**
     * Adds one record to the page's pending set. An empty or null cacheKey throws only when
     * LogUtils reports a debug build; otherwise the call goes on and stores under that key. The
     * page entity is created if missing. PageEntity ignores a null onlineEntity and any key that
     * is already pending or sent.
     */
    public void storageCardViewInfo(String pageUniqueId, String cacheKey, @Nullable OnlineEntity onlineEntity) {
        if (TextUtils.isEmpty(cacheKey)) {
            if (LogUtils.isDebug()) {
                throw new RuntimeException("storageCardViewInfo key is empty...");
            }
        }
        PageEntity pageEntity = createPageEntity(pageUniqueId);
        pageEntity.storageCardViewInfo(cacheKey, onlineEntity);
    }

    /**
     * Get-or-create: repeated calls with the same id return the same instance. A null id works
     * too, because HashMap accepts a null key.
     */
    public PageEntity createPageEntity(String pageUniqueId) {
        if (pageEntityMap.containsKey(pageUniqueId)) {
            return pageEntityMap.get(pageUniqueId);
        } else {
            PageEntity pageEntity = new PageEntity();
            pageEntityMap.put(pageUniqueId, pageEntity);
            return pageEntity;
        }
    }

    /**
     * Looks in the pending set first and then in the sent set. Returns null when the page or the
     * key is unknown, or when the page has not been registered.
     */
    public OnlineEntity getCardOnlineEntity(String pageUniqueId, String cacheKey) {
        PageEntity pageEntity = pageEntityMap.get(pageUniqueId);
        if (pageEntity != null) {
            return pageEntity.getOnlineEntity(cacheKey);
        }
        return null;
    }

    /**
     * Unlike createPageEntity, this never creates an entity and returns null for an unknown page
     * id.
     */
    public PageEntity getPageEntity(String pageUniqueId) {
        return pageEntityMap.get(pageUniqueId);
    }

    /**
     * Registers or updates the page context: action source, page, channel pair and group pair. The
     * group pair is read later only by the flush variant that also takes push info. A null
     * pushMeta leaves any push info stored earlier unchanged.
     */
    public void setPageInfo(String pageUniqueId, int actionSrc, int page,
                            String groupId, String groupFromId, String channelId, String channelFromId,
                            PushMeta pushMeta) {
        PageEntity pageEntity = createPageEntity(pageUniqueId);
        pageEntity.setActionSrc(actionSrc, page);
        pageEntity.setChannel(channelId, channelFromId);
        pageEntity.setGroup(groupId, groupFromId);
        if (pushMeta != null) {
            // The push fields are copied one to one from PushMeta, and its pushLog goes into
            // transInfo under the "push_log" key.
            OnlinePushInfo onlinePushInfo = new OnlineReport.OnlinePushInfoBuilder()
                    .rstype(pushMeta.rstype).rtype(pushMeta.rtype).pID(pushMeta.pid)
                    .transInfo("push_log", pushMeta.pushLog).build();
            pageEntity.setOnlinePushInfo(onlinePushInfo);
        }
    }

    /**
     * Same as the full form, but it does not touch the channel or group fields.
     */
    public void setPageInfo(String pageUniqueId, int actionSrc, int page, PushMeta pushMeta) {
        PageEntity pageEntity = createPageEntity(pageUniqueId);
        pageEntity.setActionSrc(actionSrc, page);
        if (pushMeta != null) {
            OnlinePushInfo onlinePushInfo = new OnlineReport.OnlinePushInfoBuilder()
                    .rstype(pushMeta.rstype).rtype(pushMeta.rtype).pID(pushMeta.pid)
                    .transInfo("push_log", pushMeta.pushLog).build();
            pageEntity.setOnlinePushInfo(onlinePushInfo);
        }
    }

    /**
     * Creates the page entity if needed and records only the action source and page.
     */
    public void setPageInfo(String pageUniqueId, int actionSrc, int page) {
        PageEntity pageEntity = createPageEntity(pageUniqueId);
        pageEntity.setActionSrc(actionSrc, page);
    }

    /**
     * Sends everything pending for the page with just the action source and page. An unknown page
     * id does nothing and, unlike the setPageInfo methods, creates no entity.
     */
    public void sendCardViewInfo(String pageUniqueId, int actionSrc, int page) {
        if (pageEntityMap.containsKey(pageUniqueId)) {
            PageEntity pageEntity = pageEntityMap.get(pageUniqueId);
            pageEntity.sendCardViewInfo(actionSrc, page);
        }
    }

    /**
     * 不带渠道
     */
    public void sendCardViewInfo(String pageUniqueId, int actionSrc, int page, PushMeta pushMeta) {
        // With a non-null pushMeta the push info is rebuilt and attached to the submitted batch,
        // and it also replaces the entity's stored push info. A null pushMeta uses the plain
        // flush.
        if (pageEntityMap.containsKey(pageUniqueId)) {
            PageEntity pageEntity = pageEntityMap.get(pageUniqueId);
            if (pushMeta != null) {
                OnlinePushInfo onlinePushInfo = new OnlineReport.OnlinePushInfoBuilder()
                        .rstype(pushMeta.rstype).rtype(pushMeta.rtype).pID(pushMeta.pid)
                        .transInfo("push_log", pushMeta.pushLog).build();
                pageEntity.sendCardViewInfo(actionSrc, page, onlinePushInfo);
            } else {
                pageEntity.sendCardViewInfo(actionSrc, page);
            }
        }
    }

    /**
     * Delegates with a null pushMeta, so this takes the flush path that has no push info.
     */
    public void sendCardViewInfo(String pageUniqueId, int actionSrc, int page, String channelId, String channelFromId) {
        sendCardViewInfo(pageUniqueId, actionSrc, page, channelId, channelFromId, null);
    }

    /**
     * 带渠道
     */
    public void sendCardViewInfo(String pageUniqueId, int actionSrc, int page,
                                 String channelId, String channelFromId, PushMeta pushMeta) {
        // Any Exception thrown while building push info or submitting is caught and dropped.
        // Because PageEntity moves entries to the sent set only after submit returns, records
        // whose submit threw stay pending for the next flush.
        if (pageEntityMap.containsKey(pageUniqueId)) {
            PageEntity pageEntity = pageEntityMap.get(pageUniqueId);
            try {
                if (pushMeta != null) {
                    OnlinePushInfo onlinePushInfo = new OnlineReport.OnlinePushInfoBuilder()
                            .rstype(pushMeta.rstype).rtype(pushMeta.rtype).pID(pushMeta.pid)
                            .transInfo("push_log", pushMeta.pushLog).build();
                    pageEntity.sendCardViewInfo(actionSrc, page, channelId, channelFromId, onlinePushInfo);
                } else {
                    pageEntity.sendCardViewInfo(actionSrc, page, channelId, channelFromId);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Stores the visible children of a nested RecyclerView whose items are in data. Unknown layout
     * managers give -1, which is clamped to 0, so only index 0 is considered. With showLoop the
     * positions are reduced modulo data.size(): for size 5, first 8 and last 11 become 3 and 1,
     * then 6, giving indices 3, 4, 0, 1. With showLoop, an empty data list throws
     * ArithmeticException from the modulo.
     */
    public void storageCardViewInfo(RefreshData refreshData, RecyclerView.LayoutManager layoutManager,
                                    int position, Card card, List<?> data, boolean showLoop) {
        int firstVisibleItem = Math.max(getFirstVisiblePos(layoutManager), 0);
        int lastVisibleItem = Math.max(getLastVisiblePos(layoutManager), 0);
        if (showLoop) {
            firstVisibleItem %= data.size();
            lastVisibleItem %= data.size();
            // A window that wraps past the end of data continues from index 0.
            if (lastVisibleItem < firstVisibleItem) {
                lastVisibleItem += data.size();
            }
        }

        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            int index = showLoop ? i % data.size() : i;
            // Without showLoop, a visible position past the end of data is skipped instead of
            // raising IndexOutOfBoundsException.
            if (index < data.size()) {
                Object item = data.get(index);
                storageCardViewInfo(refreshData, position, card, index, item);
            }
        }
    }

    /**
     * Non-looping form: positions are used as list indices directly.
     */
    public void storageCardViewInfo(RefreshData refreshData, RecyclerView.LayoutManager layoutManager,
                                    int position, Card card, List<?> data) {
        storageCardViewInfo(refreshData, layoutManager, position, card, data, false);
    }

    /**
     * Stores every item in data with its index as the item position, whether or not it is on
     * screen.
     */
    public void storageCardViewInfo(RefreshData refreshData, int position, Card card, List<?> data) {
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            storageCardViewInfo(refreshData, position, card, i, item);
        }
    }

    /**
     * Builds the key from the parent card plus the item, so the same item under two parent cards
     * counts separately. Items are handled by type: Card goes through getDocOnlineEntity, Channel
     * through getChannelOnlineEntity, and GalleryItem through getDocOnlineEntity. The Card test
     * comes first. Any other type is only logged, and a null item throws NullPointerException at
     * getClass().
     */
    public void storageCardViewInfo(RefreshData refreshData, int position, Card card, int itemPosition, Object item) {
        if (item instanceof Card) {
            Card contentCard = (Card) item;
            if (item instanceof BestArticleRecCard.RecCardItem) {
                BestArticleRecCard.RecCardItem recCardItem = (BestArticleRecCard.RecCardItem) item;
                // A recommendation item with type 0 is skipped and no record is stored for it.
                if (recCardItem.type == 0) {
                    return;
                }
            }
            storageCardViewInfo(refreshData.uniqueId, getCardExposeCacheKey(card, contentCard),
                    getDocOnlineEntity(card, contentCard, position, itemPosition));
        } else if (item instanceof Channel) {
            Channel channel = (Channel) item;
            storageCardViewInfo(refreshData.uniqueId, getCardExposeCacheKey(card, channel),
                    getChannelOnlineEntity(card, channel, position, itemPosition));
        } else if (item instanceof YoGalleryCard.GalleryItem) {
            YoGalleryCard.GalleryItem galleryItem = (YoGalleryCard.GalleryItem) item;
            storageCardViewInfo(refreshData.uniqueId, getCardExposeCacheKey(card, galleryItem),
                    getDocOnlineEntity(card, galleryItem, position, itemPosition));
        } else {
            LogUtils.d(TAG, "storageCardViewInfo2 Card " + item.getClass().getSimpleName());
        }
    }

    /**
     * Stores a template that sits three levels deep, passing the list position, the child index
     * and the grandchild index to the entity builder.
     */
    public void storageTemplateInfo(RefreshData refreshData, BaseTemplate contentCard, BaseTemplate item, int position,
                                    int itemPosition, int subItemPosition) {
        storageCardViewInfo(refreshData.uniqueId, getCardExposeCacheKey(contentCard, item),
                getThreeLayerTemplateOnlineEntity(contentCard, item, position, itemPosition, subItemPosition));
    }

    /**
     * Two-level form of the template store, without a sub-item index.
     */
    public void storageTemplateInfo(RefreshData refreshData, BaseTemplate contentCard, BaseTemplate item, int position,
                                    int itemPosition) {
        storageCardViewInfo(refreshData.uniqueId, getCardExposeCacheKey(contentCard, item),
                getTwoLayerTemplateOnlineEntity(contentCard, item, position, itemPosition));
    }

    /**
     * Finds the row view for an adapter position. For a ListView, a visible position maps to child
     * index position - firstPos (first 10, position 12 gives child 2). Off-screen positions ask
     * the adapter to build a new view with a null convertView. A RecyclerView returns null for
     * positions it has not laid out, and any other list type gets null.
     */
    @Nullable
    private static View getViewInPosition(int position, INewsListV2 listV2) {
        if (listV2 instanceof ListView) {
            ListView listView = (ListView) listV2;
            int firstPos = listView.getFirstVisiblePosition();
            int lastPos = listView.getLastVisiblePosition();
            if (position >= firstPos && position <= lastPos) {
                return listView.getChildAt(position - firstPos);
            } else {
                return listView.getAdapter().getView(position, null, listView);
            }
        } else if (listV2 instanceof RecyclerView) {
            RecyclerView listView = (RecyclerView) listV2;
            RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
            return layoutManager.findViewByPosition(position);
        }
        return null;
    }

    /**
     * Returns the on-screen height in pixels of the view's visible part, found through
     * getGlobalVisibleRect. It is 0 when no part is visible: a 200 px card with 100 px on screen
     * gives 100.
     */
    private static double getViewVisibleHeight(View view) {
        Rect outRect = new Rect();
        double visibleHeight = 0;
        if (view.getGlobalVisibleRect(outRect)) {
            visibleHeight = outRect.height();
        }
        return visibleHeight;
    }

    /**
     * Stores the rows in a fixed position range that the caller computed, with no visibility
     * check. The range is captured now, but the adapter is read when the posted runnable runs,
     * after INIT_EXPOSE_DELAY if delay is set. Positions at or beyond getNewsCount() are skipped.
     * fromId and contentId are passed as null.
     */
    public void reportCardsInNewsList(Context context, final String uniqueId,
                                      final INewsListV2 childRecyclerView, final INewsAdapter adapter,
                                      final int firstVisiblePos, final int lastVisiblePos,
                                      boolean delay) {
        if (adapter == null) {
            return;
        }
        if (childRecyclerView == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // TreeMap keeps positions in ascending order, so records are built in list order.
                Map<Integer, Object> itemAbsPosItemMap = new TreeMap<>();
                for (int pos = firstVisiblePos; pos <= lastVisiblePos; pos++) {
                    if (pos < adapter.getNewsCount()) {
                        itemAbsPosItemMap.put(pos, adapter.getNewsItem(pos));
                    }
                }
                if (!itemAbsPosItemMap.isEmpty()) {
                    storageListCardViewInfo(uniqueId, null, null, itemAbsPosItemMap);
                }
            }
        };
        ThreadUtils.postDelayed2UI(context, runnable, delay ? INIT_EXPOSE_DELAY : 0);
    }

    /**
     * 收藏
     */
    public void reportCardInCollectionList(Context context, final String uniqueId, final String collectionContentId,
                                           final String collectionContentDocId, final INewsListV2 childRecyclerView,
                                           final INewsAdapter adapter, boolean delay) {
        if (adapter == null) {
            return;
        }
        if (childRecyclerView == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int firstVisiblePos = Math.max(childRecyclerView.getFirstVisiblePos(), 0);
                int lastVisiblePos = Math.max(childRecyclerView.getLastVisiblePos(), 0);

                Map<Integer, Object> itemAbsPosItemMap = new TreeMap<>();
                for (int pos = firstVisiblePos; pos <= lastVisiblePos; pos++) {
                    View view = getViewInPosition(pos, childRecyclerView);
                    // A row counts only when its view exists and some part of it is on screen,
                    // since the test is visible height > 0. Rows that are laid out but scrolled
                    // fully off are left out.
                    if (view != null && !(getViewVisibleHeight(view) <= 0)) {
                        if (pos < adapter.getNewsCount()) {
                            itemAbsPosItemMap.put(pos, adapter.getNewsItem(pos));
                        }
                    }
                }
                if (!itemAbsPosItemMap.isEmpty()) {
                    storageListCardViewInfo(uniqueId, collectionContentId, collectionContentDocId,
                            itemAbsPosItemMap);
                }
            }
        };
        ThreadUtils.postDelayed2UI(context, runnable, delay ? INIT_EXPOSE_DELAY : 0);
    }

    /**
     * Main list scan. It reads the visible range when the runnable runs, optionally drops rows
     * with no visible pixels, and keys content rows relative to the header. Header rows and
     * content rows are stored through two separate passes, both tagged with fromChannelId.
     */
    public void reportCardsInNewsList(Context context, final String uniqueId,
                                      final String fromChannelId,
                                      final INewsListV2 childRecyclerView, final INewsAdapter adapter,
                                      final int headerCount, boolean delay, final boolean checkExposure) {
        if (adapter == null) {
            return;
        }
        if (childRecyclerView == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int firstVisiblePos = Math.max(childRecyclerView.getFirstVisiblePos(), 0);
                int lastVisiblePos = Math.max(childRecyclerView.getLastVisiblePos(), 0);

                Map<Integer, Object> itemAbsPosItemMap = new TreeMap<>();
                // Header rows are kept apart, since content rows can share their positions.
                Map<Integer, Object> headerPosItemMap = new TreeMap<>();
                for (int pos = firstVisiblePos; pos <= lastVisiblePos; pos++) {
                    // With checkExposure false, every position in the visible range is taken, even
                    // when its view is missing or fully clipped.
                    if (checkExposure) {
                        View view = getViewInPosition(pos, childRecyclerView);
                        if (view == null || getViewVisibleHeight(view) <= 0) {
                            continue;
                        }
                    }

                    if (pos < adapter.getNewsCount()) {
                        // positions after the header are counted from the end of the header
                        int absPos = pos;
                        Map<Integer, Object> targetMap = pos < headerCount ? headerPosItemMap : itemAbsPosItemMap;
                        // With headerCount 2 and visible positions 0..5, positions 0 and 1 go to
                        // the header map as 0 and 1, and positions 2..5 go to the content map as
                        // 0..3.
                        if (headerCount > 0 && absPos >= headerCount) {
                            absPos -= headerCount;
                        }
                        targetMap.put(absPos, adapter.getNewsItem(pos));
                    }
                }
                // Header records are stored before content records. An empty header map is fine
                // because storageListCardViewInfo returns early on it.
                storageListCardViewInfo(uniqueId, fromChannelId, null, headerPosItemMap);
                if (!itemAbsPosItemMap.isEmpty()) {
                    storageListCardViewInfo(uniqueId, fromChannelId, null, itemAbsPosItemMap);
                }
            }
        };
        ThreadUtils.postDelayed2UI(context, runnable, delay ? INIT_EXPOSE_DELAY : 0);
    }

    /**
     * Convenience form: no channel id, no header rows and no exposure check.
     */
    public void reportCardsInNewsList(Context context, String uniqueId,
                                      INewsListV2 childRecyclerView, INewsAdapter adapter, boolean delay) {
        reportCardsInNewsList(context, uniqueId, null, childRecyclerView, adapter, 0, delay, false);
    }

    /**
     * Turns each positioned item into one record, or one record per child. The instanceof chain is
     * tested in order, so an object matching several types takes the first branch. Fake cards and
     * scrollable cards are skipped, and any other Card falls back to a widget record. A null item
     * throws NullPointerException when it reaches the logging branch.
     */
    private void storageListCardViewInfo(final String uniqueId, final String fromId, final String contentId,
                                         Map<Integer, Object> itemAbsPosItemMap) {
        if (itemAbsPosItemMap == null || itemAbsPosItemMap.isEmpty()) {
            return;
        }

        for (Map.Entry<Integer, Object> entry : itemAbsPosItemMap.entrySet()) {
            int position = entry.getKey();
            Object itemObject = entry.getValue();

            if (itemObject instanceof Card) {
                Card card = (Card) itemObject;
                if (card.isFakeCard() || card.canScroll()) {
                    continue;
                }
                if (itemObject instanceof ChameleonWrapperData) {
                    ChameleonWrapperData wrapperData = (ChameleonWrapperData) itemObject;
                    storageCardViewInfo(uniqueId, getCardExposeCacheKey(wrapperData),
                            getChameleonDataOnlineEntity(wrapperData, fromId, position));
                } else if (itemObject instanceof BaseTemplate) {
                    BaseTemplate template = (BaseTemplate) itemObject;
                    storageCardViewInfo(uniqueId, getCardExposeCacheKey(template),
                            getSingleTemplateOnlineEntity(template, template.action,
                                    template.getTemplateActionParamJsonObject(), position));
                } else if (itemObject instanceof ContentCard) {
                    ContentCard contentCard = (ContentCard) itemObject;
                    storageCardViewInfo(uniqueId, getCardExposeCacheKey(contentCard),
                            getDocOnlineEntity(contentCard, fromId, contentId, position));
                } else if (itemObject instanceof RecommendChannelCard) {
                    RecommendChannelCard channelCard = (RecommendChannelCard) itemObject;
                    storageCardViewInfo(uniqueId, getCardExposeCacheKey(channelCard, channelCard.channel),
                            getChannelOnlineEntity(channelCard, channelCard.channel, position));
                } else if (itemObject instanceof AdvertisementCard) {
                    AdvertisementCard adCard = (AdvertisementCard) itemObject;
                    storageCardViewInfo(uniqueId, getCardExposeCacheKey(adCard),
                            getAdOnlineEntity(adCard, position));
                } else if (itemObject instanceof ComplexListCard) {
                    ComplexListCard complexListCard = (ComplexListCard) itemObject;
                    List<?> cardItems = complexListCard.getChildren();
                    // A FullContentNaviCard or a complex card with size() 0 is reported as one
                    // widget record. Otherwise each child gets its own record, keyed by the parent
                    // card plus the child.
                    if (complexListCard instanceof FullContentNaviCard || complexListCard.size() == 0) {
                        storageCardViewInfo(uniqueId, getCardExposeCacheKey(complexListCard),
                                getWidgetOnlineEntity(complexListCard, position));
                    } else {
                        // All children are stored with their index i as the item position, whether
                        // or not each child is on screen.
                        for (int i = 0; i < cardItems.size(); i++) {
                            Object object = cardItems.get(i);
                            if (object instanceof ContentCard) {
                                ContentCard contentCard = (ContentCard) object;
                                storageCardViewInfo(uniqueId, getCardExposeCacheKey(complexListCard, contentCard),
                                        getDocOnlineEntity(complexListCard, contentCard, position, i));
                            } else if (object instanceof ColumnItemCard) {
                                ColumnItemCard contentCard = (ColumnItemCard) object;
                                storageCardViewInfo(uniqueId, getCardExposeCacheKey(complexListCard, contentCard),
                                        getDocOnlineEntity(complexListCard, contentCard, position, i));
                            } else if (object instanceof RecommendChannelCard) {
                                RecommendChannelCard channelCard = (RecommendChannelCard) object;
                                storageCardViewInfo(uniqueId, getCardExposeCacheKey(complexListCard, channelCard.channel),
                                        getChannelOnlineEntity(complexListCard, channelCard.channel, position, i));
                            } else if (object instanceof LiveSportsItem) {
                                LiveSportsItem contentCard = (LiveSportsItem) object;
                                storageCardViewInfo(uniqueId, getCardExposeCacheKey(complexListCard, contentCard),
                                        getDocOnlineEntity(complexListCard, contentCard, position, i));
                            } else if (object instanceof FullContentNaviItem) {
                                FullContentNaviItem contentCard = (FullContentNaviItem) object;
                                storageCardViewInfo(uniqueId, getCardExposeCacheKey(complexListCard, contentCard),
                                        getDocOnlineEntity(complexListCard, contentCard, position, i));
                            } else {
                                LogUtils.d(TAG, "Card "
                                        + itemObject.getClass().getSimpleName() + " "
                                        + object.getClass().getSimpleName());
                            }
                        }
                    }
                } else {
                    storageCardViewInfo(uniqueId, getCardExposeCacheKey(card),
                            getWidgetOnlineEntity(card, position));
                }
            } else if (itemObject instanceof CommentViewItem) {
                // Unchecked cast: the wrapped data is assumed to be a Card, and canScroll() is
                // called on it.
                CommentViewItem<Card> commentViewItem = (CommentViewItem<Card>) itemObject;
                if (commentViewItem.data instanceof BaseTemplate) {
                    if (!commentViewItem.data.canScroll()) { // 跳过可滑动的卡片
                        BaseTemplate template = (BaseTemplate) commentViewItem.data;
                        storageCardViewInfo(uniqueId, getCardExposeCacheKey(template),
                                getSingleTemplateOnlineEntity(template, template.action,
                                        template.getTemplateActionParamJsonObject(), position));
                    }
                } else if (commentViewItem.type == 14
                        || commentViewItem.type == 8
                        || commentViewItem.type == 47
                        || commentViewItem.type == 48
                        || commentViewItem.type == 61) {
                    storageCardViewInfo(uniqueId, getCardExposeCacheKey(commentViewItem),
                            getCommentOnlineEntity(commentViewItem, fromId, position));
                }
            } else {

                // Items that are neither a Card nor a CommentViewItem produce no record and are
                // only logged.
                LogUtils.d(TAG, "storageCardViewInfo Card " + itemObject.getClass().getSimpleName());
            }
        }
    }

    /**
     * For LinearLayoutManager this returns findFirstVisibleItemPosition, which is -1 (NO_POSITION)
     * when nothing is laid out. For StaggeredGridLayoutManager it returns the entry for span 0.
     * Other managers give -1, and callers clamp these values to 0.
     */
    private static int getFirstVisiblePos(RecyclerView.LayoutManager layoutManager) {
        int firstVisibleItem = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager)
                    .findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] firstVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
            firstVisibleItem = firstVisibleItemPositions[0];
        }
        return firstVisibleItem;
    }

    private static int getLastVisiblePos(RecyclerView.LayoutManager layoutManager) {
        int lastVisibleItemPosition = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(into);
            // For staggered grids, takes the last span's entry from the per-span array filled by
            // findLastVisibleItemPositions.
            lastVisibleItemPosition = into[into.length - 1];
        }
        return lastVisibleItemPosition;
    }

    /**
     * Callback run on each tick of a timer started by create.
     */
    public interface IRxOnTimeReport {
        void onTimeReport();
    }

    /**
     * Per-page exposure state. planSendViewInfo holds records that are waiting and hasSendViewInfo
     * holds records already submitted, both keyed by cache key. A key stored once is blocked from
     * being stored again until the entity is dropped, so each card is reported once per page
     * entity. The other fields keep the last page context given by setPageInfo or a flush.
     */
    static class PageEntity {
        private final Map<String, OnlineEntity> hasSendViewInfo = new HashMap<>();
        private final Map<String, OnlineEntity> planSendViewInfo = new HashMap<>();

        String channelId;
        String channelFromId;

        String groupId;
        String groupFromId;

        int page;
        int actionSrc;
        OnlinePushInfo onlinePushInfo;

        /**
         * A record is accepted only when the key is in neither set and the entity is non-null.
         * Repeated scans of the same visible card therefore add nothing.
         */
        public void storageCardViewInfo(String cacheKey, @Nullable OnlineEntity onlineEntity) {
            if (!hasSendViewInfo.containsKey(cacheKey)
                    && !planSendViewInfo.containsKey(cacheKey)
                    && onlineEntity != null) {
                planSendViewInfo.put(cacheKey, onlineEntity);
                if (LogUtils.isDebug()) {
                    LogUtils.d(TAG, "storageCardViewInfo = " + cacheKey + " onlineEntity = " + onlineEntity
                            .id.id + " " + onlineEntity.ctype);
                }
            }
        }

        /**
         * Records actionSrc and page even when nothing is pending. A non-empty pending set is
         * submitted as one batch.
         */
        public void sendCardViewInfo(int actionSrc, int page) {
            this.actionSrc = actionSrc;
            this.page = page;
            if (!planSendViewInfo.isEmpty()) {
                // The values are copied into a new list before submit, so clearing the pending map
                // afterwards does not change what was handed to the report.
                new OnlineReport.Builder(2)
                        .onlineEntity(new ArrayList<>(planSendViewInfo.values()))
                        .actionSrc(actionSrc)
                        .page(page)
                        .submit();
                // Keys are copied into the sent set before the pending set is cleared. This keeps
                // them blocked from later storageCardViewInfo calls.
                hasSendViewInfo.putAll(planSendViewInfo);
                planSendViewInfo.clear();
            }
        }

        public void sendCardViewInfo(int actionSrc, int page, OnlinePushInfo onlinePushInfo) {
            this.actionSrc = actionSrc;
            this.page = page;
            this.onlinePushInfo = onlinePushInfo;
            if (!planSendViewInfo.isEmpty()) {
                new OnlineReport.Builder(2)
                        .onlineEntity(new ArrayList<>(planSendViewInfo.values()))
                        .actionSrc(actionSrc)
                        .page(page)
                        .pushInfo(onlinePushInfo)
                        .submit();
                hasSendViewInfo.putAll(planSendViewInfo);
                planSendViewInfo.clear();
            }
        }

        /**
         * True while at least one record is waiting for the next flush.
         */
        public boolean hasLocalViewInfo() {
            return !planSendViewInfo.isEmpty();
        }

        /**
         * Takes its group ids from CommonBusinessModule's current values, not from this entity's
         * groupId and groupFromId.
         */
        public void sendCardViewInfo(int actionSrc, int page, String channelId, String channelFromId) {
            this.actionSrc = actionSrc;
            this.page = page;
            this.channelId = channelId;
            this.channelFromId = channelFromId;
            if (!planSendViewInfo.isEmpty()) {
                new OnlineReport.Builder(2)
                        .onlineEntity(new ArrayList<>(planSendViewInfo.values()))
                        .actionSrc(actionSrc)
                        .page(page)
                        .fromId(channelFromId)
                        .channelId(channelId)
                        .groupId(CommonBusinessModule.getInstance().currentGroupId)
                        .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                        .submit();
                hasSendViewInfo.putAll(planSendViewInfo);
                planSendViewInfo.clear();
            }
        }

        /**
         * Prefers the group ids saved by setPageInfo and falls back to CommonBusinessModule's
         * current ids when a saved id is empty or null. For example, an empty groupId with a
         * current group id set sends the current one.
         */
        public void sendCardViewInfo(int actionSrc, int page,
                                     String channelId, String channelFromId,
                                     OnlinePushInfo onlinePushInfo) {
            this.actionSrc = actionSrc;
            this.page = page;
            this.channelFromId = channelFromId;
            this.channelId = channelId;
            this.onlinePushInfo = onlinePushInfo;
            if (!planSendViewInfo.isEmpty()) {
                new OnlineReport.Builder(2)
                        .onlineEntity(new ArrayList<>(planSendViewInfo.values()))
                        .actionSrc(actionSrc)
                        .page(page)
                        .fromId(channelFromId)
                        .channelId(channelId)
                        .groupId(TextUtils.isEmpty(groupId) ? CommonBusinessModule.getInstance().currentGroupId : groupId)
                        .groupFromId(TextUtils.isEmpty(groupFromId) ? CommonBusinessModule.getInstance().currentGroupFromId : groupFromId)
                        .pushInfo(onlinePushInfo)
                        .submit();
                hasSendViewInfo.putAll(planSendViewInfo);
                planSendViewInfo.clear();
            }
        }

        /**
         * Stores the context without sending anything; flush methods overwrite these fields with
         * their own arguments.
         */
        public void setActionSrc(int actionSrc, int page) {
            this.actionSrc = actionSrc;
            this.page = page;
        }

        public void setOnlinePushInfo(OnlinePushInfo onlinePushInfo) {
            this.onlinePushInfo = onlinePushInfo;
        }

        public void setChannel(String channelId, String channelFromId) {
            this.channelId = channelId;
            this.channelFromId = channelFromId;
        }

        public void setGroup(String groupId, String groupFromId) {
            this.groupId = groupId;
            this.groupFromId = groupFromId;
        }

        /**
         * A pending record wins over a sent one for the same key. A key found in neither set gives
         * null.
         */
        public OnlineEntity getOnlineEntity(String cacheKey) {
            Map<String, OnlineEntity> onlineEntityMap = planSendViewInfo.containsKey(cacheKey)
                    ? planSendViewInfo : hasSendViewInfo;
            return onlineEntityMap.get(cacheKey);
        }
    }
}
