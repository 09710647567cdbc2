/*
 * Presenter for the related-content section under an article or video. It requests related cards
 * through the refresh or get-list use cases. It also injects the response's JSON into the page
 * through JavaScript. It turns the cards into typed CommentViewItem rows for the view. Alongside
 * this it records which related docs and videos were shown, so that reportReadDoc and
 * reportRelatedVideoViewed can send them through ReadDocReportApi. The view is held weakly and
 * checked before every UI call. create and destroy must be paired so the shared reference count
 * goes up and back down.
 */
package com.wellatro.news.ui.newsmain;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.wellatro.ad.ContentAdType;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.chuanshanjia.util.ToutiaoAdHelper;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.cleanmvp.EmptyResponse;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.NewsToHotNewsExperiment;
import com.wellatro.news.ui.comment.card.RecommendedAudioVideoCard;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.newslist.data.HotTrackingBigPicCard;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.Template3001;
import com.wellatro.news.ui.newslist.data.Template3002And3003;
import com.wellatro.news.ui.newslist.data.Template3XBaseInfo;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexTopLayer;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.news.ui.newsmain.data.XimaRelatedFakeCard;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedResponse;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.rxlifecycle.DisposeDueToReachEndLifecycleEventException;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.presentation.RefreshView;
import com.wellatro.video.VideoFilter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class NewsRelatedPresenter implements NewsRelatedContract.Presenter {
    /**
     * Cap on shown items for VideoLiveCard or iQiyi source cards while the list is folded.
     * PictureGalleryCard sources use the next constant instead.
     */
    private static final int RECOMMENDED_VIDEO_SHOW_COUNT = 10;
    private static final int RECOMMENDED_PIC_SHOW_COUNT = 12;
    /**
     * Weak so the presenter does not keep a finished screen alive. Every read must handle a null
     * result.
     */
    private final WeakReference<NewsRelatedContract.View> mView;
    private final DecreaseRefCountUseCase mDecreaseRefCountUseCase;
    private final RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> mRefreshUseCase;
    private final LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> mLoadMoreUseCase;
    private final GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> mGetListUseCase;
    private final IncreaseRefCountUseCase mIncreaseRefCountUseCase;
    /**
     * One shared placeholder card for header, footer and divider rows that have no content of
     * their own.
     */
    private final Card DUMMY_OBJECT = new Card();
    /**
     * Source card whose related content is shown. setCard replaces a null card with an empty Card,
     * so this field is not null after construction.
     */
    private Card mCard;
    private String mReqId;
    private String channelFromId;
    private String channelId;
    /**
     * While true, the loop in transViewData stops after recommendShowCount items. expandAllItems
     * clears it, and initialize sets it again.
     */
    private boolean fold = true;
    /**
     * JSON entries of related docs that were added to the list. They accumulate across responses
     * until initialize clears the field. reportReadDoc sends them.
     */
    private JSONArray relativeDocs;
    /**
     * Latches after the first reportReadDoc, so related docs are reported at most once per
     * initialize.
     */
    private boolean hasViewRelativeDoc;
    private String mCType;
    private List<Card> allCommendVideos;
    private String mDocId;
    /**
     * Source doc id taken from a VideoLiveCard in the constructor only. Later setCard calls do not
     * change it.
     */
    private String mSrcId;
    private boolean mNeedVideoAd;
    private String wemediaId;
    private String mSource;
    private String pushDocType;
    private String presetId;
    private int epidemic;
    /**
     * Adapter positions already counted by updateRelateVideoHolder. Each position is counted once.
     */
    private List<Integer> mAddedRelatedVideoViewed;
    /**
     * Number of distinct related-video holders bound since the list was last built.
     * reportRelatedVideoViewed uses it as an index limit into allRelativeNews.
     */
    private int mRelatedVideosViewedCount;
    /**
     * Related VideoLiveCards in the order they were added as rows. Null until the first non-empty
     * response.
     */
    private List<Card> allRelativeNews;
    /**
     * Set once a list has been built, so holder binding is not counted before any data exists.
     */
    private boolean initRelatedVideos;
    /**
     * Set when any related VideoLiveCard row was added. Only initialize clears it.
     * reportRelatedVideoViewed sends nothing without it.
     */
    private boolean hasRelativeVideo;
    /**
     * Set when any related doc row was added. It gates reportReadDoc.
     */
    private boolean hasRelativeDoc;

    public NewsRelatedPresenter(@NonNull NewsRelatedContract.View view,
                                @NonNull Card card,
                                RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> mRefreshUseCase,
                                LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> mLoadMoreUseCase,
                                GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> mGetListUseCase,
                                IncreaseRefCountUseCase mIncreaseRefCountUseCase,
                                DecreaseRefCountUseCase mDecreaseRefCountUseCase,
                                String source, String pushDocType, String presetId, int epidemic) {
        // setCard runs before the channel setters can be called, so channelFromId and channelId
        // are still null here. Only group ids are copied onto the card.
        this.mView = new WeakReference<>(view);
        setCard(card);
        if (card instanceof VideoLiveCard) {
            this.mSrcId = ((VideoLiveCard) card).srcDocId;
        }
        this.mRefreshUseCase = mRefreshUseCase;
        this.mLoadMoreUseCase = mLoadMoreUseCase;
        this.mGetListUseCase = mGetListUseCase;
        this.mIncreaseRefCountUseCase = mIncreaseRefCountUseCase;
        this.mDecreaseRefCountUseCase = mDecreaseRefCountUseCase;
        this.mSource = source;
        this.pushDocType = pushDocType;
        this.presetId = presetId;
        this.epidemic = epidemic;
    }

    @Override
    public void setCard(Card card) {
        // mDocId, mCType and a new request id are updated only for a non-null card. A null card
        // keeps the previous doc id and request id.
        if (card != null) {
            mCard = card;
            mDocId = card.id;
            mCType = card.cType;
            mReqId = generateReqId();
        } else {
            mCard = new Card();
        }
        // Channel ids are copied onto the card only if a setter supplied them before this call.
        if (!TextUtils.isEmpty(this.channelFromId)) {
            this.mCard.channelFromId = this.channelFromId;
        }
        if (!TextUtils.isEmpty(this.channelId)) {
            this.mCard.channelId = this.channelId;
        }
        // Group ids come from the CommonBusinessModule singleton as it stands when this runs, not
        // when a request is later sent.
        mCard.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        mCard.groupId = CommonBusinessModule.getInstance().currentGroupId;
    }

    @Override
    public String getReqId() {
        return mReqId;
    }

    @Override
    public void expandAllItems() {
        // Unfolds the list and takes the isCache path. No new request is built, and the result is
        // rebuilt without the item cap.
        fold = false;
        sendRequest(true);
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> view) {

    }

    @Override
    public void updateData() {

    }

    @Override
    public void clickRefresh() {
        NewsRelatedContract.View newsRelatedView = mView.get();
        //view is gone, do not send request
        if (newsRelatedView == null || !newsRelatedView.isAlive()) {
            return;
        }
        //force refresh, ignore old cached data
        sendRequest(false);
    }

    /**
     * True runs the get-list use case with a null request. False builds a fresh NewsRelatedRequest
     * from the current fields and runs the refresh use case. Both paths feed the same kind of
     * observer.
     */
    private void sendRequest(boolean isCache) {
        if (isCache) {
            mGetListUseCase.execute(null, getFreshObserver());
        } else {
            // The request snapshots the fields at call time, so setters called afterwards do not
            // affect a request already sent.
            NewsRelatedRequest newRequest = new NewsRelatedRequest(mSrcId, mDocId, mCType, "",
                    mReqId, "", mNeedVideoAd, "", "", mSource, pushDocType, presetId)
                    .setChannelFromId(channelFromId)
                    .setChannelId(channelId)
                    .setGroupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                    .setGroupId(CommonBusinessModule.getInstance().currentGroupId)
                    .setWeMediaId(wemediaId)
                    .setEpidemic(epidemic)
                    ;

            mRefreshUseCase.execute(newRequest, getFreshObserver());
        }
    }

    @Override
    public void initialize() {
        // Clears per-article state before a forced refresh. mRelatedVideosViewedCount and
        // mAddedRelatedVideoViewed are reset later, in transViewData, once data arrives.
        hasViewRelativeDoc = false;
        allCommendVideos = null;
        allRelativeNews = null;
        relativeDocs = null;
        initRelatedVideos = false;
        hasRelativeVideo = false;
        hasRelativeDoc = false;
        fold = true;
        clickRefresh();
    }

    @Override
    public List<Card> getRecommendVideos() {
        // Returns the list built from the last response, or null before any response or after
        // initialize.
        return allCommendVideos;
    }

    private void updateList(List<CommentViewItem<Card>> newData) {
        // Results arriving after the view is gone or no longer alive are dropped without an error.
        NewsRelatedContract.View newsRelatedView = mView.get();
        //do not publish data to ui layer
        if (newsRelatedView == null || !newsRelatedView.isAlive()) {
            return;
        }
        newsRelatedView.updateRelated(newData);
    }

    /**
     * Example: for a PictureGalleryCard source with 20 related items and fold true, only items 1
     * to 12 are handled. Integer.MAX_VALUE means no cap for other sources.
     */
    private int recommendShowCount() {
        if (mCard instanceof VideoLiveCard || isIQiYi(mCard)) {
            return RECOMMENDED_VIDEO_SHOW_COUNT;
        } else if (mCard instanceof PictureGalleryCard) {
            return RECOMMENDED_PIC_SHOW_COUNT;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Builds the rows for one response. It also resets the viewed-video tracking and replaces
     * allRelativeNews. The result is null for empty input, and the caller turns that into an empty
     * list.
     */
    private List<CommentViewItem<Card>> transViewData(List<Card> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        updateAllRecommendVideos(data);

        final List<CommentViewItem<Card>> mItemList = new ArrayList<>();

        allRelativeNews = new ArrayList<>();

        initRelatedVideos = true;
        // Viewed counts refer to the rows of this list only, so they restart with each rebuild.
        mRelatedVideosViewedCount = 0;
        if (mAddedRelatedVideoViewed == null) {
            mAddedRelatedVideoViewed = new ArrayList<>();
        }
        mAddedRelatedVideoViewed.clear();
        int count = 0;
        boolean appendDefaultTitle = false;

        if (((mCard instanceof News && !isIQiYi(mCard)) || mCard instanceof PictureGalleryCard)) {
            appendDefaultTitle = true;
        }
        // Only plain news sources opened from a push of type instant trigger the experiment call.
        // It runs before the list is built.
        if (appendDefaultTitle && mCard != null && "news".equals(mCard.cType)) {
            if ("push".equals(mSource) && "instant".equals(pushDocType)) {
                // 热点实验：隐藏相关推荐标题
                ExperimentManager.getInstance().getExperiment(NewsToHotNewsExperiment.class).hideRelatedTitle();
            }
        }

        boolean appendBottomItem = false;
        boolean addYouKuItem = this.isYouku(mCard);
        boolean add1905Item = this.is1905(mCard);
        boolean addKeepItem = this.isKeep(mCard);

        // 当前卡片为喜马拉雅音频时，单独处理相关推荐
        if (mCard instanceof XimaAudioCard) {
            return addXiMaFmRelatedCard(data, mItemList);
        }

        // Header row. Any rows added after it signal real content to the check after the loop.
        mItemList.add(new CommentViewItem<Card>(66, DUMMY_OBJECT));

        final int initItemSize = mItemList.size();

        for (Card item : data) {
            // count goes up for every item, including ones later skipped with continue, so played
            // videos and dropped ads still use up the folded cap.
            count += 1;

            if (appendBottomItem) {
                mItemList.add(new CommentViewItem<Card>(40, DUMMY_OBJECT));
                appendBottomItem = false;
            }

            // At the first item past the cap the loop stops. Video sources also get a type 9 row
            // at the cut point. Example: a video source with 15 items adds 10 rows, then type 9
            // when count reaches 11.
            if (count > recommendShowCount() && fold) {
                if (mCard instanceof VideoLiveCard || isIQiYi(mCard)) {
                    mItemList.add(new CommentViewItem<Card>(9, DUMMY_OBJECT));
                }
                break;
            } else if (item instanceof Template3XBaseInfo) {
                // The instanceof checks are tested in order, so template and complex-layer cards
                // win over the source-type branches below.
                this.addTemplate3X(item, data, mItemList);

            } else if (item instanceof TemplateComplexTopLayer) {
                this.addTemplateComplexTopLayer(item, data, mItemList);

            } else if (mCard instanceof VideoLiveCard && item instanceof VideoLiveCard) {
                hasRelativeVideo = true;
                // remember the source doc id on the related video
                VideoLiveCard videoLiveCard = (VideoLiveCard) item;
                videoLiveCard.srcDocId = mCard.id;
                // Each of the three brand rows is added at most once, just before the first
                // related video. Each carries the source card, not the item.
                if (addYouKuItem) {
                    mItemList.add(new CommentViewItem<Card>(34, mCard));
                    addYouKuItem = false;
                }
                if (add1905Item) {
                    mItemList.add(new CommentViewItem<Card>(51, mCard));
                    add1905Item = false;
                }
                if (addKeepItem) {
                    mItemList.add(new CommentViewItem<Card>(52, mCard));
                    addKeepItem = false;
                }
                // Played videos are skipped after the brand rows, so those rows appear even if
                // every related video was already played.
                if (VideoFilter.getInstance().playedContains(item.id)) {
                    continue;
                }
                // The position passed is the item's index in the response list, not its row index.
                // displayType 23 selects row type 48, and any other value selects 8.
                mItemList.add(item.displayType == 23 ?
                        new CommentViewItem<Card>(48, item, data.indexOf(item))
                        : new CommentViewItem<Card>(8, item, data.indexOf(item)));
                allRelativeNews.add(item);

            } else if (isIQiYi(item)) {
                mItemList.add(new CommentViewItem<Card>(8, item, data.indexOf(item)));
            } else if (item instanceof AdvertisementCard) {
                AdvertisementCard advertisementCard = (AdvertisementCard) item;
                // The helper may return null, and the ad is then dropped without a row.
                advertisementCard = ToutiaoAdHelper.addToutiaoCardYesOrNo(null, advertisementCard, 4);
                if (advertisementCard == null) {
                    continue;
                }
                // Templates with no matching ContentAdType produce no row.
                ContentAdType type = ContentAdType.getTypeByTemplate(advertisementCard.getTemplate());
                if (type != null) {
                    mItemList.add(new CommentViewItem<Card>(type, advertisementCard, data.indexOf(item)));
                }
            } else if (mCard instanceof PictureGalleryCard && item instanceof PictureGalleryCard) {
                int index = data.indexOf(item);
                hasRelativeDoc = true;
                mItemList.add(new CommentViewItem<Card>(43, item, index));
                addRelativeDoc(item, index);
            } else if (item instanceof HotTrackingBigPicCard) {
                // initRelatedVideos was set to true above, so the flag passed here is always true.
                mItemList.add(new CommentViewItem<Card>(61, item, initRelatedVideos));
            } else {
                hasRelativeDoc = true;
                final int itemIndex = data.indexOf(item);
                // Relevant-scope items map by class and displayType to rows 48, 47 or 49. Any
                // other combination hits continue and is also left out of relativeDocs.
                if (TextUtils.equals(item.displayScope, "relevant")) {
                    if (item instanceof VideoLiveCard && item.displayType == 23) {
                        mItemList.add(new CommentViewItem<Card>(48, item, itemIndex));
                    } else if (item instanceof News && item.displayType == 3) {
                        mItemList.add(new CommentViewItem<Card>(47, item, itemIndex));
                    } else if (((item instanceof VideoLiveCard && item.displayType == 22)
                            || (item instanceof News && item.displayType <= 1))) {
                        mItemList.add(new CommentViewItem<Card>(49, item, itemIndex));
                    } else {
                        continue;
                    }
                } else {
                    mItemList.add(new CommentViewItem<Card>(14, item, itemIndex));
                }
                addRelativeDoc(item, itemIndex);
            }
        }
        // initItemSize is 1, the header alone. The closing row is added only when the loop
        // produced at least one more row.
        if (initItemSize != mItemList.size()) {
            mItemList.add(new CommentViewItem<Card>(45, DUMMY_OBJECT, -11));
        }
        return mItemList;
    }

    @Nullable
    private List<CommentViewItem<Card>> addXiMaFmRelatedCard(List<Card> data, List<CommentViewItem<Card>> mItemList) {
        if (data == null || data.size() < 6) {
            return mItemList;
        }

        List<XiMaFMAlbumCard> relatedList = new ArrayList<>();
        for (Card item : data) {
            if (item instanceof XiMaFMAlbumCard) {
                if (relatedList.size() < 6) {
                    relatedList.add((XiMaFMAlbumCard) item);
                    // The group row is emitted exactly when the sixth album arrives, so it keeps
                    // the position of that album in the stream.
                    if (relatedList.size() == 6) {
                        mItemList.add(new CommentViewItem<Card>(45, DUMMY_OBJECT));
                        XimaRelatedFakeCard fakeCard = new XimaRelatedFakeCard();
                        fakeCard.contentList.clear();
                        fakeCard.contentList.addAll(relatedList);
                        mItemList.add(new CommentViewItem<Card>(54, fakeCard));
                    }
                } else {
                    mItemList.add(new CommentViewItem<Card>(63, item));
                }
            }
        }
        return mItemList;
    }

    private void addTemplateComplexTopLayer(Card item, List<Card> data, List<CommentViewItem<Card>> mItemList) {
        // Only TemplateComplexTopLayer maps to a row type (62). Any other card leaves type at -1
        // and adds nothing.
        int type = -1;
        int index = data.indexOf(item);
        if (item instanceof TemplateComplexTopLayer) {
            type = 62;
        }
        if (type != -1) {
            hasRelativeDoc = true;
            mItemList.add(new CommentViewItem<Card>(type, item, index));
            addRelativeDoc(item, data.indexOf(item));
        }
    }

    private void addTemplate3X(Card item, List<Card> data, List<CommentViewItem<Card>> mItemList) {
        // Template3001 maps to 57. Template3002And3003 maps by its template field: 3002 to 58,
        // 3003 to 59, 3004 to 60. Any other value adds no row and no report entry.
        int type = -1;
        int index = data.indexOf(item);
        if (item instanceof Template3001) {
            type = 57;
        } else if (item instanceof Template3002And3003) {
            Template3002And3003 template3002And3003 = (Template3002And3003) item;
            if (template3002And3003.template == 3002) {
                type = 58;
            } else if (template3002And3003.template == 3003) {
                type = 59;
            } else if (template3002And3003.template == 3004) {
                type = 60;
            }
        }
        if (type != -1) {
            hasRelativeDoc = true;
            mItemList.add(new CommentViewItem<Card>(type, item, index));
            addRelativeDoc(item, data.indexOf(item));
        }
    }

    /**
     * pos is stored as a string holding the item's index in the response list, and trans_info as
     * the card's transInfo serialized to JSON. On a JSON error the entry is skipped and the error
     * is logged.
     */
    private void addRelativeDoc(Card card, int pos) {
        if (relativeDocs == null) {
            relativeDocs = new JSONArray();
        }
        try {
            JSONObject relateObj = new JSONObject();
            relateObj.put("docid", card.id);
            relateObj.put("pos", String.valueOf(pos));
            relateObj.put("trans_info", JsonUtil.toJson(card.transInfo));
            relativeDocs.put(relateObj);

        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Keeps every related VideoLiveCard that is not in the played set, whether or not the fold cap
     * later hides it. A new list replaces the old one on each response.
     */
    private void updateAllRecommendVideos(List<Card> data) {
        allCommendVideos = new ArrayList<>();
        for (Card item : data) {
            if (item instanceof VideoLiveCard && !VideoFilter.getInstance().playedContains(item.id)) {
                allCommendVideos.add(item);
            }
        }
    }

    /**
     * Each call returns a new observer, so every request delivers into its own chain.
     */
    private DefaultDisposableObserver<NewsRelatedResponse> getFreshObserver() {
        return new DefaultDisposableObserver<NewsRelatedResponse>() {
            // The Disposable returned by subscribe is not kept, which this annotation silences for
            // lint.
            @SuppressLint("CheckResult")
            @Override
            public void onNext(final NewsRelatedResponse response) {
                // The JS call runs on the main thread because it touches the view. The list is
                // also built on the main thread, so the fields it resets are not shared across
                // threads, and the result goes to updateList.
                Flowable.just(response)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<NewsRelatedResponse>() {
                            @Override
                            public void accept(@NonNull NewsRelatedResponse response) {

                                NewsRelatedContract.View newsRelatedView = mView.get();
                                JSONObject requiredJsonObject = response.requiredJsonObject;
                                // The JavaScript is sent only when the view still exists and the
                                // response has a non-empty JSON object. Unlike updateList, isAlive
                                // is not checked here.
                                if (newsRelatedView != null && requiredJsonObject != null && requiredJsonObject.length() > 0) {
                                    StringBuilder buff = new StringBuilder();
                                    // The && chain makes the call a no-op when the page has no
                                    // window.wellatro object.
                                    buff.append("javascript:window.wellatro && window.wellatro.HB_SetContentRelated && window.wellatro.HB_SetContentRelated(");
                                    buff.append(requiredJsonObject);
                                    buff.append(")");
                                    newsRelatedView.loadJs(buff.toString());
                                }
                            }
                        })
                        .flatMap(new Function<NewsRelatedResponse, Publisher<List<CommentViewItem<Card>>>>() {
                            @Override
                            public Publisher<List<CommentViewItem<Card>>> apply(@NonNull NewsRelatedResponse cardRefreshResponse) {
                                List<CommentViewItem<Card>> items = transViewData(cardRefreshResponse.itemList);
                                // An empty list replaces null because RxJava streams cannot emit
                                // null. The view then receives an empty update.
                                return Flowable.just(items != null ? items : new ArrayList<CommentViewItem<Card>>());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<CommentViewItem<Card>>>() {
                            @Override
                            public void accept(@NonNull List<CommentViewItem<Card>> commentViewItemList) {
                                updateList(commentViewItemList);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {
                                // Dispose errors caused by reaching the end lifecycle event are
                                // expected, so they are swallowed. Any other error is printed.
                                if (!(throwable instanceof DisposeDueToReachEndLifecycleEventException)) {
                                    throwable.printStackTrace();
                                }
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        };
    }

    @Override
    public void reportRelatedVideoViewed(String srcImpId) {
        // Does nothing until a list has been built.
        if (allRelativeNews == null) {
            return;
        }
        JSONArray relative = null;
        try {
            relative = new JSONArray();
            // Only indices below the viewed count are reported, and only VideoLiveCards among
            // them. Example: a count of 3 with 5 related videos reports indices 0, 1 and 2. pos
            // here is the index in allRelativeNews, not in the response.
            for (int i = 0; i < allRelativeNews.size(); ++i) {
                if (i < mRelatedVideosViewedCount) {
                    Card card = allRelativeNews.get(i);
                    if (card instanceof VideoLiveCard) {
                        JSONObject item = new JSONObject();
                        item.put("docid", card.id);
                        item.put("pos", String.valueOf(i));
                        item.put("trans_info", JsonUtil.toJson(card.transInfo));
                        relative.put(item);
                    }
                }
            }
            // The payload is built even when no related video exists, but it is sent only if one
            // was added.
            if (hasRelativeVideo) {
                ReadDocReportApi api = new ReadDocReportApi(null);
                api.reportRelativeNewsView(mCard, TimeUtil.getCurrentTimeForLog(),
                        srcImpId, relative, "video_live", "relatedVideos");
                api.dispatch();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportReadDoc(String srcImpId) {
        // Reports at most once between initialize calls, and only if related docs were shown.
        // relativeDocs holds everything accumulated since the last initialize.
        if (hasRelativeDoc && !hasViewRelativeDoc) {
            hasViewRelativeDoc = true;
            ReadDocReportApi api = new ReadDocReportApi(null);
            api.reportRelativeNewsView(mCard, TimeUtil.getCurrentTimeForLog(),
                    srcImpId, relativeDocs, mCard.cType, "relatedNews", null);
            api.dispatch();
        }
    }

    @Override
    public void updateRelateVideoHolder(RecyclerView.ViewHolder holder, int position) {
        // Counts distinct adapter positions of recommended video holders bound since the last
        // rebuild. Rebinding the same position does not increase the count.
        if (initRelatedVideos && holder instanceof RecommendedAudioVideoCard) {
            if (mAddedRelatedVideoViewed != null && !mAddedRelatedVideoViewed.contains(position)) {
                mRelatedVideosViewedCount++;
                mAddedRelatedVideoViewed.add(position);
            }
        }
    }

    @Override
    public void setNeedVideoAd(boolean needVideoAd) {
        mNeedVideoAd = needVideoAd;
    }

    @Override
    public void setWemediaId(String wemediaId) {
        this.wemediaId = wemediaId;
    }

    @Override
    public void setChannelFromId(String channelFromId) {
        this.channelFromId = channelFromId;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    private boolean isYouku(Card card) {
        return card instanceof VideoLiveCard && ((VideoLiveCard) card).isYoukuCard();
    }

    private boolean is1905(Card card) {
        return card instanceof VideoLiveCard && ((VideoLiveCard) card).is1905Card();
    }

    private boolean isKeep(Card card) {
        return card instanceof VideoLiveCard && ((VideoLiveCard) card).isKeepCard();
    }

    private boolean isIQiYi(Card card) {
        return card instanceof VideoCard && TextUtils.equals("iqiyi_video", ((VideoCard) card).from);
    }

    @Override
    public void create() {
        // Increments the shared reference count. The empty observer ignores the result. It must be
        // balanced by destroy. The request id is regenerated here, replacing the one set during
        // construction.
        mIncreaseRefCountUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver<EmptyResponse>() {
        });
        mReqId = generateReqId();
    }

    /**
     * Joins the active account's utk, the current time in milliseconds and the card id with
     * underscores, leaving out missing parts. Example: utk "ab", millis 1000 and id "x9" give
     * "ab_1000_x9". With no account and no id the result is just "1000".
     */
    private String generateReqId() {
        String prefix = "";
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (account != null && !TextUtils.isEmpty(account.utk)) {
            prefix += account.utk + "_";
        }
        prefix += System.currentTimeMillis();
        if (mCard != null && !TextUtils.isEmpty(mCard.id)) {
            prefix += "_" + mCard.id;
        }
        return prefix;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Decrements the same count that create raised. Its result is ignored.
        mDecreaseRefCountUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver<EmptyResponse>() {
        });
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        NewsRelatedContract.View newsRelatedView = mView.get();
        // Returns the view as a LifecycleOwner only when it is an AppCompatActivity. For other
        // views, or when the view is gone, it returns null.
        if (newsRelatedView instanceof AppCompatActivity) {
            return (LifecycleOwner) newsRelatedView;
        }
        return null;
    }
}
