/*
 * Pages through a channel's news list for the immersive video feed, keeping the cards in the
 * inherited localList. fetchItemList asks for positions 0 to 30 and passes the result through
 * OnRefreshComplete, while fetchNextPage starts at the saved endPosition and uses
 * OnLoadMoreComplete. Both then run the video-live check and the channel and group tagging against
 * localList before building a ChannelResponse. Each response stores the next start offset in
 * endPosition, so a page request follows the fetch that set it. Refresh responses also carry
 * channel info built from the API result, and getItemList answers from localList without a
 * request.
 */
package com.wellatro.news.ui.content.video.data;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.content.video.domain.VideoImmerseChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfVideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.FillCardChannelAndGroupInfo;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@UserScope
public class VideoImmerseChannelListRepository extends BaseCardRepository
		implements IRefreshListRepository<Card, VideoImmerseChannelRequest, ChannelResponse> {

	/**
	 * Start of the next page: the API's offset, or localList size when the API reports -1. It is 0
	 * until the first response arrives.
	 */
	private int endPosition;

	@Inject
	public VideoImmerseChannelListRepository(GenericCardRepositoryHelper repositoryHelper) {
		super(repositoryHelper);
	}

	@Override
	public Observable<ChannelResponse> fetchItemList(VideoImmerseChannelRequest request) {
		return fetchRemote(request);
	}

	private Observable<ChannelResponse> fetchRemote(VideoImmerseChannelRequest request) {
		// Asks for the first 30 positions. OnRefreshComplete is given localList and the following
		// steps act on the same list, so the order of the compose and doOnNext calls matters.
		return sendApiRequest(0, 30, request.channelId, request.groupFromId)
				.compose(new OnRefreshComplete<>(localList))
				.doOnNext(new CheckIfVideoLiveCard<>(localList))
				.doOnNext(new FillCardChannelAndGroupInfo<>(request.channelId, request.channelFromId, request.groupId, request.groupFromId))
				.flatMap(new Function<NewsListApi, ObservableSource<ChannelResponse>>() {
					@Override
					public ObservableSource<ChannelResponse> apply(NewsListApi newsListApi) {
						// Must run before the response is built so that the next fetchNextPage
						// starts from this result's offset.
						calculateEndPosition(newsListApi);
						ChannelResponse.ExtraInfo extraResult = new ChannelResponse.ExtraInfo();
						fillExtraResult(newsListApi, extraResult);
						// hasMore comes straight from the API, and the list passed is localList.
						return Observable.just(ChannelResponse.newBuilder()
								.extraInfo(extraResult)
								.newsList(localList)
								.hasMore(newsListApi.hasMore())
								.build());
					}
				});
	}

	/**
	 * Builds a fresh Channel holding only the subscribe flag and, when the API supplies a
	 * non-empty keyword channel name, that name; the Channel goes into extraInfo.channelInfo. A
	 * null apiResult leaves extraInfo untouched, and a null extraInfo means the Channel is built
	 * and then dropped.
	 */
	public void fillExtraResult(NewsListApi apiResult, ChannelResponse.ExtraInfo extraInfo) {
		if (apiResult == null) {
			return;
		}

		Channel channel = new Channel();
		channel.disableSubscribe = apiResult.getmDisableSubscribe();

		String newChannelName = apiResult.getKeywordChannelName();
		if (!TextUtils.isEmpty(newChannelName) && !TextUtils.equals(channel.name, newChannelName)) {
			channel.name = newChannelName;
		}

		if (extraInfo != null) {
			FetchNewsListResponse.ChannelInfo.Builder builder = new FetchNewsListResponse.ChannelInfo.Builder();
			builder.channel(channel);
			extraInfo.channelInfo = builder.build();
		}
	}

	private Observable<ChannelResponse> fetchFromPreloadData(VideoImmerseChannelRequest request) {
		//不会有预加载的方式
		return Observable.empty();
	}

	/**
	 * Wraps the callback-based NewsListApi in an Observable. The request starts only on subscribe,
	 * the finished task is emitted once and the stream completes, a cancel completes with no item,
	 * and nothing is emitted after disposal. For example, startPos 30 and endPos 60 send cstart=30
	 * and cend=60.
	 */
	private Observable<NewsListApi> sendApiRequest(final int startPos, final int endPos, final String channelId,
	                                               final String groupFromId) {
		return Observable.create(new ObservableOnSubscribe<NewsListApi>() {
			@Override
			public void subscribe(final ObservableEmitter<NewsListApi> e) {
				NewsListApi newsListApi = new NewsListApi(new BaseTaskListener() {
					@Override
					public void onAllFinish(BaseTask task) {
						if (!e.isDisposed()) {
							e.onNext(((NewsListApi) task));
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
				String url = "channel/news-list-for-channel";
				newsListApi.addParam("cstart", String.valueOf(startPos));
				newsListApi.addParam("cend", String.valueOf(endPos));
				newsListApi.addParam("infinite", "true");
				newsListApi.addParam("channel_id", channelId);
				newsListApi.addParam("group_fromid", groupFromId);
				// The path is set before dispatch, and dispatch starts the request.
				newsListApi.queryGenericNews(url);
				newsListApi.dispatch();
			}
		});
	}

	@Override
	public Observable<ChannelResponse> fetchNextPage(VideoImmerseChannelRequest request) {
		// Asks for the next 30 positions after endPosition; after a response with offset 30 this
		// sends cstart=30 and cend=60.
		return sendApiRequest(endPosition, endPosition + 30, request.channelId, request.groupFromId)
				.compose(new OnLoadMoreComplete<>(localList))
				.doOnNext(new CheckIfVideoLiveCard<>(localList))
				.doOnNext(new FillCardChannelAndGroupInfo<>(request.channelId, request.channelFromId, request.groupId, request.groupFromId))
				.flatMap(new Function<NewsListApi, ObservableSource<ChannelResponse>>() {
					@Override
					public ObservableSource<ChannelResponse> apply(NewsListApi newsListApi) {
						// Updating endPosition again lets repeated calls move forward; next-page
						// responses carry no channel info.
						calculateEndPosition(newsListApi);
						return Observable.just(ChannelResponse.newBuilder()
								.newsList(localList)
								.hasMore(newsListApi.hasMore())
								.build());
					}
				});
	}

	@Override
	public Observable<ChannelResponse> getItemList(VideoImmerseChannelRequest request) {
		// Answers from memory with no request, and always reports hasMore as true.
		return Observable.just(ChannelResponse.newBuilder()
				.newsList(localList)
				.hasMore(true)
				.build());
	}

	private void calculateEndPosition(NewsListApi newsListApi) {
		endPosition = newsListApi.getOffset();
		// An offset of -1 falls back to the list size: with 45 cards held, the next page starts at
		// 45.
		if (endPosition == -1) {
			endPosition = localList.size();
		}
	}

}
