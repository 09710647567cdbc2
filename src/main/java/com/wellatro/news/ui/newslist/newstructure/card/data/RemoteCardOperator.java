/*
 * Sends user actions on feed cards to the server and reports the results as RxJava Observables:
 * thumbs up and down, comments, favorites, dislikes, bad feedback, source-channel lookup,
 * recommended articles and UGC deletion. Thumbs and recommendations use interfaces created by
 * ApiGenerator and chained with map, zipWith or flatMap. Most other methods wrap a callback-based
 * api task in Observable.create, so the task is built and dispatched only on subscription, once
 * per subscriber. dislikeDoc is the exception: it dispatches immediately and returns nothing. In
 * each task callback, updateApiTask runs before the inherited status getters, and several methods
 * write the results back into the request's Card before emitting it.
 */
package com.wellatro.news.ui.newslist.newstructure.card.data;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.doc.DocApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.api.channel.SearchChannelForKeywordApi;
import com.wellatro.news.api.doc.AddCommentApi;
import com.wellatro.news.api.doc.DeleteDocApi;
import com.wellatro.news.api.doc.LikeDocApi;
import com.wellatro.news.api.doc.LikeDocExternalLinkApi;
import com.wellatro.news.api.doc.UnLikeDocApi;
import com.wellatro.news.api.misc.SendFeedbackApi;
import com.wellatro.news.data.BottomChannel;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.BestArticleRecCard;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.ApiTaskHelper;
import com.wellatro.news.ui.newslist.newstructure.domain.card.BadFeedbackDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.DeleteUgcUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.DislikeDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.FavoriteDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.FetchRecommendDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.SearchDocRecommendChannelUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.NeedBindMobileException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCDeleteApi;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Inherits updateApiTask plus the isApiSuccess, isTaskSuccess and error-code/string getters that
 * every task callback below relies on.
 */
public class RemoteCardOperator extends ApiTaskHelper {

    public RemoteCardOperator() {
    }

    /**
     * Emits one CardResponse wrapping the same Card instance after the server accepts the
     * thumb-up; server errors propagate as onError.
     */
    public Observable<CardResponse> thumbUpDoc(CardRequest request) {
        Card shareCard = request.mCard;

        return ApiGenerator.createApi(DocApi.class)
                .thumbUpNews(shareCard.id, shareCard.id, shareCard.log_meta, shareCard.impId, shareCard.title_sn)
                .map(new Function<JSONObject, Integer>() {
                    @Override
                    public Integer apply(JSONObject dataJson) throws Exception {
                        // optInt returns 0 when "up" is absent; the count is discarded by the zip
                        // function below, which only needs the emission as a signal.
                        return dataJson.optInt("up");
                    }
                }).zipWith(Observable.just(request.mCard), new BiFunction<Integer, Card, CardResponse>() {
                    @Override
                    public CardResponse apply(Integer up, Card card) throws Exception {
                        // The local thumb state is saved only here, after the server call has
                        // emitted; if that call errors, zipWith never invokes this function and
                        // nothing is written.
                        saveArticleThumbStatus(card.id, HipuDBUtil.ThumbValue.THUMB_UP);
                        return CardResponse.create(card);
                    }
                });
    }

    /**
     * Mirrors thumbUpDoc but calls thumbDownNews without title_sn and records THUMB_DOWN once the
     * server responds.
     */
    public Observable<CardResponse> thumbDownDoc(CardRequest request) {
        Card card = request.mCard;
        return ApiGenerator.createApi(DocApi.class)
                .thumbDownNews(card.id, card.id, card.log_meta, card.impId)
                .map(new Function<JSONObject, Integer>() {
                    @Override
                    public Integer apply(JSONObject dataJson) throws Exception {
                        return dataJson.optInt("down");
                    }
                }).zipWith(Observable.just(request.mCard), new BiFunction<Integer, Card, CardResponse>() {
                    @Override
                    public CardResponse apply(Integer down, Card card) throws Exception {
                        // Written only after a successful server emission, so a failed request
                        // leaves the stored thumb state unchanged.
                        saveArticleThumbStatus(card.id, HipuDBUtil.ThumbValue.THUMB_DOWN);
                        return CardResponse.create(card);
                    }
                });
    }

    /**
     * Thin delegate to HipuDBUtil so both thumb paths store their result in the same way.
     */
    private void saveArticleThumbStatus(final String docId, final HipuDBUtil.ThumbValue value) {
        HipuDBUtil.saveArticleThumbStatus(docId, value);
    }

    public Observable<CardResponse> commentDoc(Card card) { return null; }

    /**
     * Posts a comment and emits the finished AddCommentApi itself so the caller can read the
     * server's reply; cancellation completes with no item and no error.
     */
    public Observable<AddCommentApi> addDocComment(final CommentRequest request) {
        final Card card = request.mCard;
        return Observable.create(new ObservableOnSubscribe<AddCommentApi>() {
            @Override
            public void subscribe(ObservableEmitter<AddCommentApi> e) {
                AddCommentApi api = new AddCommentApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(com.wellatro.news.tasks.BaseTask t) {
                        // Once the subscriber has disposed, nothing may be emitted, so the result
                        // is dropped here.
                        if (e.isDisposed()) {
                            return;
                        }

                        AddCommentApi api = (AddCommentApi) t;
                        // This must run before isApiSuccess and the error getters so that they
                        // report on this finished task.
                        updateApiTask(api);
                        if (isApiSuccess()) {
                            e.onNext(api);
                            e.onComplete();
                        } else if (isTaskSuccess()) {
                            int errorCode = getApiErrorCode();
                            if (errorCode == 25) {// a bound mobile number is required
                                e.onError(new NeedBindMobileException());
                            } else {
                                // The task ran but the API rejected it: the API error code and
                                // message are passed through as they are.
                                e.onError(new ApiException(errorCode, getApiErrorString()));
                            }
                        } else {
                            // The task itself failed, so there is no API message; the task error
                            // code is used with an empty string.
                            e.onError(new ApiException(getTaskErrorCode(), ""));
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled request ends the stream quietly, so subscribers see
                        // onComplete with no onNext.
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                api.setParams(card.id, request.mContent, card.log_meta, card.impId, request.mbShowWemedia, card.title_sn, request.mLongitude, request.mLatitude);
                String cType;
                // The checks run in order and the first match wins: a topic reply on an
                // XimaAudioCard is sent as "answer_reply", not "album", and a plain card whose
                // cType is "comic" is sent as "comic" even if it is not a ComicAlbum.
                if (request.mbIsTopic) {
                    cType = "answer_reply";
                } else if(request.mCard instanceof  XimaAudioCard) {
                    cType = "album";
                } else if (request.mCard instanceof ComicAlbum || "comic".equals(request.mCard.cType)) {
                    cType = "comic";
                } else {
                    cType = request.mCard.cType;
                }
                api.setType(cType);
                // Dispatch happens inside subscribe, so every new subscription sends another
                // comment.
                api.dispatch();
            }
        });
    }

    /**
     * @link {FavoriteDocUseCase}
     */
    public Observable<FavoriteDocUseCase.Response> favoriteDoc(final CardRequest request) {
        // Favorites the card; on success it updates the card's like count, isLike and favoriteId
        // before emitting it along with the server's tags.
        final Card card = request.mCard;
        return Observable.create(new ObservableOnSubscribe<FavoriteDocUseCase.Response>() {
            @Override
            public void subscribe(ObservableEmitter<FavoriteDocUseCase.Response> e) {
                LikeDocApi api = new LikeDocApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(com.wellatro.news.tasks.BaseTask t) {
                        if (e.isDisposed()) {
                            return;
                        }
                        LikeDocApi api = (LikeDocApi) t;
                        updateApiTask(api);
                        if (isApiSuccess()) {
                            boolean isSuccess = true;
                            // The same Card object held by the caller is mutated here, so UI bound
                            // to it sees the new state even before onNext arrives.
                            card.likeCount = api.getLikeCount();
                            card.isLike = true;
                            card.favoriteId = api.getFavoriteId();

                            // isSuccess is fixed to true in this branch, so api.getTags() is
                            // always passed along.
                            e.onNext(FavoriteDocUseCase.Response.create(
                                    card, isSuccess ? api.getTags() : null, isSuccess));
                            e.onComplete();
                        } else {
                            if (isTaskSuccess()) {
                                // The API rejected the request: both the task code and the API
                                // code are carried in the DocApiException.
                                e.onError(new DocApiException(getTaskErrorCode(), getApiErrorCode()));
                            } else {
                                // The task failed before any API result existed, so -1 stands in
                                // for the API error code.
                                e.onError(new DocApiException(getTaskErrorCode(), -1));
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                api.setParams(card, card.channelId, request.mSourceType, true, null, card.title_sn);
                api.dispatch();
            }
        });
    }

    /**
     * Favorites an external link by its URL and title. Every completed task is reported as success
     * with null tags, and the task's result is not read.
     */
    public Observable<FavoriteDocUseCase.Response> favoriteExternalDoc(final CardRequest request) {
        final Card card = request.mCard;
        return Observable.create(new ObservableOnSubscribe<FavoriteDocUseCase.Response>() {
            @Override
            public void subscribe(ObservableEmitter<FavoriteDocUseCase.Response> e) {
                LikeDocExternalLinkApi api = new LikeDocExternalLinkApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask baseTask) {
                        // The card is not modified on this path, unlike favoriteDoc.
                        if (!e.isDisposed()) {
                            e.onNext(FavoriteDocUseCase.Response.create(card, null, true));
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                api.setParams(card.url, card.title);
                api.dispatch();
            }
        });

    }

    /**
     * @link {DislikeDocUseCase}
     */
    public void dislikeDoc(DislikeDocUseCase.Request request) {
        // Dispatches the dislike immediately and returns nothing; the listener only records the
        // finished task with updateApiTask, so callers get no result or error.
        DeleteDocApi deleteDocApi = new DeleteDocApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(com.wellatro.news.tasks.BaseTask t) {
                DeleteDocApi api = (DeleteDocApi) t;
                updateApiTask(api);
            }

            @Override
            public void onCancel() {
            }
        });
        Card card = request.card;
        // A null card is replaced by an empty Card so the parameter building below can read its
        // fields without null checks.
        if (card == null) {
            card = new Card();
        }
        // Real content documents send their id as docid; template cards send template_id plus
        // docid when present; other cards send no docid here, only itemid below.
        if (card instanceof ContentCard && ((ContentCard) card).hasRealDocId()) {
            deleteDocApi.addParam("docid", card.id);
        } else if (card instanceof BaseTemplate) {
            BaseTemplate template = (BaseTemplate)card;
            deleteDocApi.addParam("template_id", String.valueOf(template.template));
            if (!TextUtils.isEmpty(card.docid)) {
                deleteDocApi.addParam("docid", card.docid);
            }
        }
        // dislike_type_action is added only when it is non-empty; the remaining params are always
        // added, even when the card fields are null.
        if (!TextUtils.isEmpty(card.dislike_type_action)) {
            deleteDocApi.addParam("dislike_type_action", card.dislike_type_action);
        }
        deleteDocApi.addParam("channel_id", card.channelId);

        deleteDocApi.addParam("data_type", String.valueOf(request.dataType));
        deleteDocApi.addParam("meta", card.log_meta);
        deleteDocApi.addParam("impid", card.impId);
        deleteDocApi.addParam("itemid", card.id);
        deleteDocApi.addParam("ctype", card.cType);
        deleteDocApi.addParam("detail", request.finalReason);

        deleteDocApi.addParam("channel_fromids", request.channelFromId);
        deleteDocApi.addParam("dlkreason", request.dislikeReason);

        // -1 means no reason was chosen and is sent as an empty string; for example, reason 3 is
        // sent as "3".
        deleteDocApi.addParam("reason", request.reason == -1 ? "" : String.valueOf(request.reason));
        // Sent as the text "true" or "false".
        deleteDocApi.addParam("in_content", String.valueOf(request.isInContent));

        deleteDocApi.dispatch();
    }

    /**
     * Removes the favorite and always emits the card, even when the API call failed; only a
     * confirmed, matching reply clears its favorite state.
     */
    public Observable<CardResponse> unFavoriteDoc(final CardRequest request) {
        final Card card = request.mCard;
        final List<String> uids = new ArrayList<>();
        // The favoriteId is read when this method is called, not at subscription, so later changes
        // to the card do not affect which id is sent.
        if (!TextUtils.isEmpty(card.favoriteId)) {
            uids.add(request.mCard.favoriteId);
        }
        return Observable.create(new ObservableOnSubscribe<CardResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CardResponse> e) {
                UnLikeDocApi unLikeDocApi = new UnLikeDocApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(com.wellatro.news.tasks.BaseTask t) {
                        UnLikeDocApi api = (UnLikeDocApi) t;
                        updateApiTask(api);
                        if (isApiSuccess()) {
                            // Only the first returned docid is compared with the card's id; if the
                            // server returns none or a different first id, the card stays
                            // unchanged.
                            if (api.getDocids() != null && !api.getDocids().isEmpty()
                                    && TextUtils.equals(api.getDocids().get(0), card.id)) {
                                // The like count at index 0 is taken as belonging to the first
                                // docid.
                                card.likeCount = api.getLikeCounts().get(0);
                                card.isLike = false;
                                card.favoriteId = null;
                            }
                        }
                        // Reached on success and failure alike, so subscribers cannot tell from
                        // this emission whether the unfavorite succeeded.
                        if (!e.isDisposed()) {
                            e.onNext(CardResponse.create(card));
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });

                // Without a favoriteId the request names the document itself; otherwise it sends
                // the single-element favorite id list.
                if (uids.isEmpty()) {
                    unLikeDocApi.setDocId(request.mCard.id);
                } else {
                    unLikeDocApi.setParams(uids);
                }
                unLikeDocApi.dispatch();
            }
        });
    }

    /**
     * @link {BadFeedbackDocUseCase}
     */
    public Observable<CardResponse> badfeedbackOnDoc(final BadFeedbackDocUseCase.Request request) {
        // Sends user feedback about a document in a channel. Once the task finishes, it emits the
        // request's card whatever the outcome.
        final Card card = request.mCard;
        return Observable.create(new ObservableOnSubscribe<CardResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CardResponse> e) {
                SendFeedbackApi api = new SendFeedbackApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask t) {
                        SendFeedbackApi api = (SendFeedbackApi) t;
                        // The task is recorded, but no success check follows, so an API failure
                        // still leads to onNext below.
                        updateApiTask(api);
                        if (!e.isDisposed()) {
                            e.onNext(CardResponse.create(request.mCard));
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });

                api.setDocInfo(card.id, request.mChannelId);
                api.setFeedbackParams(request.mFeedback, request.mUserName);
                api.dispatch();
            }
        });
    }

    /**
     * Finds the card's source channel among search results and reports whether the user already
     * subscribes to it; a response with a null channel means no match.
     */
    public Observable<SearchDocRecommendChannelUseCase.Response> searchChannelForKeywordForTopChannel(
            final CardRequest request) {
        Card card = request.mCard;
        // Only ContentCards that have a source_channel need a lookup; every other card falls
        // through to the immediate null response at the end.
        if (card instanceof ContentCard && !TextUtils.isEmpty(((ContentCard) card).source_channel)) {
            return Observable.create(new ObservableOnSubscribe<SearchDocRecommendChannelUseCase.Response>() {
                @Override
                public void subscribe(final ObservableEmitter<SearchDocRecommendChannelUseCase.Response> e) {
                    SearchChannelForKeywordApi api = new SearchChannelForKeywordApi(new BaseTaskListener() {
                        @Override
                        public void onAllFinish(com.wellatro.news.tasks.BaseTask t) {
                            SearchChannelForKeywordApi api = (SearchChannelForKeywordApi) t;
                            updateApiTask(api);
                            BottomChannel chn = null;
                            if (isApiSuccess()) {
                                List<Channel> list = api.getResultList();
                                if (list != null && !list.isEmpty()) {
                                    for (Channel channel : list) {
                                        // We-media and theme sub-channels are skipped, and the
                                        // name must match exactly; the loop has no break, so if
                                        // several channels match, the last one wins.
                                        if (!Channel.isWeMediaChannel(channel) && !Channel.isThemeSubChannel(channel)
                                                && TextUtils.equals(channel.name, ((ContentCard)request.mCard).source_channel)) {
                                            chn = new BottomChannel();
                                            chn.bookCount = channel.bookedInfo;
                                            chn.chnName = ((ContentCard) request.mCard).source_channel;
                                            chn.image = channel.image;
                                            // A channel the user already subscribes to is found by
                                            // name in GroupDataManager; in that case its own id
                                            // and fromId take the place of the search result's.
                                            Channel userChannel = GroupDataManager.getInstance().getChannelByName(((ContentCard) request.mCard).source_channel);
                                            if (userChannel == null) {
                                                chn.isBooked = false;
                                                // chnId is left unset for unsubscribed channels;
                                                // only the fromId from the search result identifies
                                                // them.
                                                chn.fromId = channel.fromId;
                                            } else {
                                                // 当前用户已经订阅来源频道
                                                chn.isBooked = true;
                                                chn.chnId = userChannel.id;
                                                chn.fromId = userChannel.fromId;
                                            }
                                        }
                                    }
                                }
                            }
                            // Emitted whether or not the API succeeded; chn stays null on failure
                            // or when nothing matched.
                            if (!e.isDisposed()) {
                                e.onNext(SearchDocRecommendChannelUseCase.Response.create(chn));
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (!e.isDisposed()) {
                                e.onComplete();
                            }
                        }
                    });
                    // The keyword is the source channel name, scoped by the request's group and
                    // the card's channel fromId.
                    api.setQueryKeyword(((ContentCard) request.mCard).source_channel,
                            request.mGroupId, request.mGroupFromId, ((ContentCard) request.mCard).channelFromId);
                    api.dispatch();
                }
            });
        }
        // Emitted at once, without a network call, for cards that have no source channel.
        return Observable.just(SearchDocRecommendChannelUseCase.Response.create(null));
    }

    /**
     * @link {FetchRecommendDocUseCase}
     */
    public Observable<FetchRecommendDocUseCase.Response> fetchRecommendDoc(final FetchRecommendDocUseCase.Request request) {
        // Fetches a recommended-article card for a document, with the error handlers and default
        // retry from ApiDispatcher applied before parsing.
        return ApiGenerator.createApi(ChannelApi.class)
                .getRecommendNewsCard(request.docId)
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry())
                .flatMap(new Function<JSONObject, ObservableSource<FetchRecommendDocUseCase.Response>>() {
                    @Override
                    public ObservableSource<FetchRecommendDocUseCase.Response> apply(JSONObject jsonObject) throws Exception {
                        // The request time is updated on every response that arrives, before
                        // parsing, so an empty result still counts as a request.
                        UserConfig.getInstance().updateRecArticleRequestTime();
                        BestArticleRecCard card = BestArticleRecCard.fromJSON(jsonObject, false);
                        // A null card or one with no items becomes a NullDataException error
                        // instead of an empty emission.
                        if (card != null && !card.getRecCardItems().isEmpty()) {
                            return Observable.just(FetchRecommendDocUseCase.Response.create(card));
                        } else {
                            return Observable.error(new NullDataException(""));
                        }
                    }
                });
    }

    /**
     * @link {DeleteUgcUseCase}
     */
    public Observable<DeleteUgcUseCase.Response> deleteUgc(DeleteUgcUseCase.Request request) {
        // Deletes the given UGC items and always reports through onNext: on success the response
        // holds the deleted ids, on failure it holds the API error string, so subscribers must
        // check which one they got.
        return Observable.create(new ObservableOnSubscribe<DeleteUgcUseCase.Response>() {
            @Override
            public void subscribe(ObservableEmitter<DeleteUgcUseCase.Response> e){
                UGCDeleteApi api = new UGCDeleteApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        UGCDeleteApi api = (UGCDeleteApi) task;
                        updateApiTask(api);
                        if (isApiSuccess()) {
                            // The server returns the ids as one comma-separated string; for
                            // example, "a1,b2" becomes the list [a1, b2].
                            String[] ids = api.getIdList().split(",");
                            if(!e.isDisposed()){
                                e.onNext(DeleteUgcUseCase.Response.create(Arrays.asList(ids)));
                                e.onComplete();
                            }
                        } else {
                            if(!e.isDisposed()) {
                                // API failures are sent as a normal response carrying the error
                                // text, not through onError.
                                e.onNext(DeleteUgcUseCase.Response.create(getApiErrorString()));
                                e.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                }, request.mUgcIdList);

                // The id list passed to the constructor is the whole request; no other params are
                // set before dispatch.
                api.dispatch();
            }
        });
    }

}
