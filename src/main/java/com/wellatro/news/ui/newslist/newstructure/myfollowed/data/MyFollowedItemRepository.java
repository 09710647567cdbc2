/*
 * Repository, marked deprecated, that loads the followed media list through an APIExecutor JSON
 * callback and keeps the last parsed result in localList. fetchRemote wraps one request in an
 * Observable, parses the channels array into WeMediaCard items, replaces localList and emits one
 * RefreshResponse, or fails with DataParseException or IgnoreException. fetchItemList and
 * fetchChangedItemList both run fetchRemote, getItemList fetches again only when CacheUtil reports
 * the media list as updated, and the card update methods return null, zero or false without
 * touching the list.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.data;

import com.wellatro.network.exception.DataParseException;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.WeMediaCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@UserScope
@Deprecated
public class MyFollowedItemRepository implements IRefreshListRepository<Card, RefreshRequest, RefreshResponse<Card>>, IUpdatableCardListRepository {
	/**
	 * Holds the last successful parse; the callback clears and refills it, and getItemList hands
	 * it out by reference.
	 */
	private final List<Card> localList = new ArrayList<>();

	@Inject
	public MyFollowedItemRepository() {
	}

	@Override
	public Observable<RefreshResponse<Card>> fetchItemList(RefreshRequest request) {
		return fetchRemote();
	}

	protected Observable<RefreshResponse<Card>> fetchRemote() {
		return Observable.create(new ObservableOnSubscribe<RefreshResponse<Card>>() {
			@Override
			public void subscribe(final ObservableEmitter<RefreshResponse<Card>> e) {
				APIExecutor.CallbackWithJson callbackWithJson = new APIExecutor.CallbackWithJson() {
					@Override
					public void onSuccess(int code, JSONObject jsonObject) {
						// Once the subscriber has disposed, parsing and emission are skipped, so
						// localList is not updated either.
						if (e.isDisposed()) return;

						if (jsonObject == null) {
							// A null body counts as a parse failure, not as an empty list.
							e.onError(new DataParseException(25, null));
							return;
						}

						try {
							ArrayList<Card> newsList = new ArrayList<>();
							JSONArray wemediaArray = jsonObject.getJSONArray("channels");
							// Visits indices 0 to length minus 1; an empty array runs zero times
							// and gives an empty list that still replaces localList.
							for (int i = 0; i <= wemediaArray.length() - 1; i++) {
								JSONObject oneWeMedia = wemediaArray.getJSONObject(i);
								WeMediaCard weMediaCard = WeMediaCard.fromJson(oneWeMedia);
								// Entries that WeMediaCard.fromJson returns as null are dropped,
								// so a three-entry array with one rejected entry yields two cards.
								if (weMediaCard != null) {
									newsList.add(weMediaCard);
								}
							}
							// localList is replaced only after the whole array parsed, so a
							// JSONException midway leaves the previous list in place.
							localList.clear();
							localList.addAll(newsList);
							// Emits newsList, not localList, so this response keeps its items if
							// localList is later cleared.
							e.onNext(new RefreshResponse<>(newsList, false));
							e.onComplete();
						} catch (JSONException jsonException) {
							// A missing channels key or a malformed entry ends the stream with
							// IgnoreException in place of the JSON error.
							e.onError(new IgnoreException("task fail"));
						}
					}

					@Override
					public void onFailure(int reason, String message) {
						// Resets the last fetch time to 0 before the disposed check, so it runs
						// even when no one is listening.
						CacheUtil.setLastYidianhaoFetchContentTime(0);
						if (e.isDisposed()) return;
						e.onError(new IgnoreException("task fail"));
					}
				};
				Group g = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
				// When the group is missing or its id is empty, the fixed id "-994" is sent
				// instead.
				APIExecutor.Fetch_Yidiaohao_Content(g == null || TextUtils.isEmpty(g.id) ? "-994" : g.id, "media", -1, -1, true, callbackWithJson);
			}
		});
	}

	@Override
	public Observable<RefreshResponse<Card>> fetchNextPage(RefreshRequest request) {
		return Observable.empty();
	}

	@Override
	public Observable<UpdateResponse<Card>> fetchChangedItemList() {
		// Same request as fetchItemList, with the item list rewrapped as an UpdateResponse.
		return fetchRemote().map(new Function<RefreshResponse<Card>, UpdateResponse<Card>>() {
			@Override
			public UpdateResponse<Card> apply(RefreshResponse<Card> response) {
				return new UpdateResponse<>(response.itemList, false);
			}
		});
	}

	@Override
	public Observable<RefreshResponse<Card>> getItemList(RefreshRequest request) {
		// When CacheUtil reports no update, answers from localList without a request; before any
		// fetch that list is empty.
		return CacheUtil.isWeMediaUpdated() ? fetchRemote() : Observable.just(new RefreshResponse(localList, false));
	}

	@Override
	public Card updateListCard(Card target, int op) {
		// This and the other update hooks below return a fixed value and leave localList
		// untouched.
		return null;
	}

	@Override
	public Card updateListCardSubInfo(Card target, Object subInfo, int op) {
		return null;
	}

	@Override
	public Card fetchCardContent(Card target) {
		return null;
	}

	@Override
	public int getCardPosInList(Card target) {
		return 0;
	}

	@Override
	public boolean insertCards(Card target, Card... insertCards) {
		return false;
	}

	@Override
	public boolean deleteCard(Card target) {
		return false;
	}

	@Override
	public List<Card> deleteCards(List<String> ids) {
		return null;
	}

	@Override
	public void notifyListHasUpdate() {
	}
}
