/*
 * Supplies the card list for an immersive video feed and keeps it in the inherited localList.
 * fetchItemList either rebuilds the list from cards preloaded in the request or starts a one-card
 * list from request.firstCard. When that first card is a VideoLiveCard without a video URL, it is
 * loaded again by docid from the document API. fetchNextPage requests related items through
 * NewsRelatedApi and passes them through load-more handling, the video-live check and channel and
 * group tagging on localList. getItemList returns localList without a request.
 */
package com.wellatro.news.ui.content.video.data;

import android.text.TextUtils;

import com.wellatro.apidatasource.api.doc.DocApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfVideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.FillCardChannelAndGroupInfo;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newsmain.api.NewsRelatedApi;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@UserScope
public class VideoImmerseListRepository extends BaseCardRepository
		implements IRefreshListRepository<Card, VideoImmerseRequest, RefreshResponse<Card>> {

	@Inject
	public VideoImmerseListRepository(GenericCardRepositoryHelper repositoryHelper) {
		super(repositoryHelper);
	}

	@Override
	public Observable<RefreshResponse<Card>> fetchItemList(VideoImmerseRequest request) {
		// isPreload chooses between the two refresh paths; neither of them calls the related-news
		// API.
		return request.isPreload ? fetchFromPreloadData(request) : this.fetchSingle(request);
	}

	private Observable<RefreshResponse<Card>> fetchSingle(final VideoImmerseRequest request) {
		// Cleared first, so the list stays empty while a docid lookup is pending and then holds
		// only the matching card.
		localList.clear();
		if (request.firstCard instanceof VideoLiveCard) {
			String url = ((VideoLiveCard) request.firstCard).videoUrl;
			// Only a video card with an empty or null URL needs the lookup; any other card is
			// added as it is below.
			if (TextUtils.isEmpty(url)) {
				Map<String, String> params = new HashMap<>();
				params.put("docid", request.firstCard.docid);
				// Error-handling and scheduler transformers are applied before the flatMap parses
				// the response.
				return ApiGenerator.createApi(DocApi.class).getNewsContent(params).compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry())
						.compose(ApiDispatcher.<JSONObject>applyMainThreadSchedulers())
						.flatMap(new Function<JSONObject, ObservableSource<RefreshResponse<Card>>>() {
							@Override
							public ObservableSource<RefreshResponse<Card>> apply(JSONObject jsonObject) throws Exception {
								try {
									JSONArray docs = jsonObject.getJSONArray("documents");

									// getJSONArray throws JSONException when the key is missing,
									// and the catch below turns that into the same
									// NullDataException.
									if (docs == null || docs.length() < 1) {
										return Observable.error(new NullDataException("Can't get card list !"));
									}
									// Returns at the first document whose docid matches the
									// requested card: if three documents come back and the second
									// matches, only that one goes into localList. A response with
									// no match ends in an error.
									for (int i = 0; i < docs.length(); i++) {
										VideoLiveCard liveCard = VideoLiveCard.fromJSON(docs.getJSONObject(i));
										if (liveCard != null && TextUtils.equals(liveCard.docid,
												request.firstCard.docid)) {
											localList.add(liveCard);
											return Observable.just(new RefreshResponse<Card>(localList, true));
										}
									}
									return Observable.error(new NullDataException("Can't get card list !"));
								} catch (JSONException e) {
									LogUtils.printStackTrace(e);
									return Observable.error(new NullDataException("Can't get card list !"));
								}
							}
						});
			}
		}
		// Reached for cards that are not VideoLiveCard and for video cards that already have a
		// URL; the response reports more items.
		localList.add(request.firstCard);
		return Observable.just(new RefreshResponse<Card>(localList, true));
	}

	private Observable<RefreshResponse<Card>> fetchRemote(VideoImmerseRequest request) {
		if (request == null) {
			return Observable.empty();
		}
		// Asks for related items 0 to 30, since cstart is always 0.
		return sendApiRequest(30, request).compose(new OnLoadMoreComplete<>(localList))
				.doOnNext(new CheckIfVideoLiveCard<>(localList))
				.doOnNext(new FillCardChannelAndGroupInfo<>(request.channelId, request.channelFromId, GroupDataManager.getInstance().getGroupIdWithFromId(request.groupFromId), request.groupFromId))
				.flatMap(new Function<NewsRelatedApi, ObservableSource<RefreshResponse<Card>>>() {

					@Override
					public Observable<RefreshResponse<Card>> apply(NewsRelatedApi newsRelatedApi) {
						// A null API object counts as having no more items.
						return Observable.just(new RefreshResponse<Card>(localList, newsRelatedApi != null && newsRelatedApi.hasMore()));
					}
				});
	}

	/**
	 * Wraps NewsRelatedApi the same way as the channel list: emit the finished task once and
	 * complete, complete with no item on cancel, and emit nothing after disposal.
	 */
	private Observable<NewsRelatedApi> sendApiRequest(final int endPos, final VideoImmerseRequest request) {
		if (request == null) {
			return Observable.empty();
		}
		return Observable.create(new ObservableOnSubscribe<NewsRelatedApi>() {
			@Override
			public void subscribe(final ObservableEmitter<NewsRelatedApi> e) {
				NewsRelatedApi newsRelatedApi = new NewsRelatedApi(new BaseTaskListener() {
					@Override
					public void onAllFinish(BaseTask task) {
						if (!e.isDisposed()) {
							e.onNext(((NewsRelatedApi) task));
							e.onComplete();
						}
					}

					@Override
					public void onCancel() {
						if (!e.isDisposed()) {
							e.onComplete();
						}
					}
				}, request.relatedRequest);
				newsRelatedApi.addParam("cstart", String.valueOf(0));
				newsRelatedApi.addParam("cend", String.valueOf(endPos));
				newsRelatedApi.dispatch();
			}
		});
	}

	/**
	 * An empty parsed list becomes an error, so no empty refresh is returned. Otherwise localList
	 * is replaced by the parsed cards, and the response carries request.fullList itself with
	 * hasMore false.
	 */
	private Observable<RefreshResponse<Card>> fetchFromPreloadData(final VideoImmerseRequest request) {
		List<Card> parsed = parsePreloadList(request);
		if (parsed == null || parsed.isEmpty()) {
			return Observable.error(new NullDataException("Can't get card list !"));
		}
		localList.clear();
		localList.addAll(parsed);
		return Observable.just(new RefreshResponse<Card>(parsed, false));
	}

	/**
	 * Works in place on request.fullList and returns that same list; an empty fullList is returned
	 * unchanged.
	 */
	private List<Card> parsePreloadList(VideoImmerseRequest request) {
		if (request.fullList.isEmpty()) {
			return request.fullList;
		}
		// Cover cards replace cached cards with the same id and move to the front in coverList
		// order: fullList [A,B,C] with coverList [C',A'] becomes [C',A',B]. A cover card with no
		// id match is not added, and null entries on either side are skipped.
		if (request.coverList != null && !request.coverList.isEmpty()) {
			int p = 0;
			for (Card cardServer : request.coverList) {
				for (Iterator<Card> iterator = request.fullList.iterator(); iterator.hasNext(); ) {
					Card cardCache = iterator.next();
					if (cardCache == null || cardServer == null || !cardCache.id.equals(cardServer.id)) {
						continue;
					}
					iterator.remove();
					request.fullList.add(p++, cardServer);
					break;
				}
			}
		}

		// Keeps only VideoLiveCard entries and marks each one immersive with the request's
		// actionSrc; [video, article, video] becomes the two videos.
		for (Iterator<Card> iterator = request.fullList.iterator(); iterator.hasNext(); ) {
			Card card = iterator.next();
			if (!(card instanceof VideoLiveCard)) {
				iterator.remove();
			} else {
				card.playType = "immersive";
				((VideoLiveCard) card).actionSrc = request.actionSrc;
			}
		}
		// Tags each remaining card with group and channel ids, looking the group id up from
		// groupFromId again.
		for (int i = 0; i < request.fullList.size(); i++) {
			Card card = request.fullList.get(i);
			card.setCardGroupChannelIdAndFromId(request.groupFromId, GroupDataManager.getInstance().getGroupIdWithFromId(request.groupFromId), request.channelFromId, request.channelId);
		}
		return request.fullList;
	}

	@Override
	public Observable<RefreshResponse<Card>> fetchNextPage(VideoImmerseRequest request) {
		// No offset is stored, so each call asks for positions 0 to 30 again.
		return fetchRemote(request);
	}

	@Override
	public Observable<RefreshResponse<Card>> getItemList(VideoImmerseRequest request) {
		// Returns localList from memory and reports no more items.
		return Observable.just(new RefreshResponse<Card>(localList, false));
	}

}
