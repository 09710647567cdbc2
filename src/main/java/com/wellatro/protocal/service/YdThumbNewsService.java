/*
 * Handles thumbs-up and thumbs-down requests for a news item. Each action builds a minimal Card
 * from docId and channelId, applies the vote to it locally, and runs ThumbUpUseCase on the io
 * scheduler with results observed on the main thread. The card in the use case's response decides
 * whether a success carrying the vote count or a FAILED error is emitted. Work starts only when
 * the returned Observable is subscribed, and the top activity is handed to the use case when it is
 * a LifecycleOwner.
 */
package com.wellatro.protocal.service;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbUpUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class YdThumbNewsService implements IService {

    public static final String MODULE_NAME = "thumbsUp";

    private static final String ACTION_THUMB_NEWS_UP = "thumbsUpNews";
    private static final String ACTION_THUMB_NEWS_DOWN = "thumbsDownNews";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile YdThumbNewsService INSTANCE = null;


    private YdThumbNewsService() {
    }

    public static YdThumbNewsService getInstance() {
        if (INSTANCE == null) {
            synchronized (YdThumbNewsService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YdThumbNewsService();
                }
            }
        }

        return INSTANCE;
    }

    @Override
    public Observable<ServiceResponse> call(ServiceRequest request) {
        String action = request.action;
        // TextUtils.equals is null-safe; any other action, null included, gets ACTION_NOT_FOUND.
        if (TextUtils.equals(action, ACTION_THUMB_NEWS_UP)) {
            return doThumbNewsUp(request);
        } else if (TextUtils.equals(action, ACTION_THUMB_NEWS_DOWN)) {
            return doThumbNewsDown(request);
        }

        return Observable.just(new ServiceResponse(ServiceConstants.ACTION_NOT_FOUND));
    }


    private Observable<ServiceResponse> doThumbNewsUp(ServiceRequest request) {
        return Observable.create(emitter -> {

            // Only id and channelId are set on the card; missing params become empty strings
            // through optString.
            final String docId = request.params.optString("docId");
            final String channelId = request.params.optString("channelId");
            Card card = new Card();
            card.id = docId;
            card.channelId = channelId;

            // The vote is applied to the card before the request, so the card placed in
            // CardRequest already carries the up state.
            card.thumbUp();

            // A new use case is built per request; doThumbNewsDown uses the same ThumbUpUseCase
            // class with a card set by thumbDown instead.
            ThumbUpUseCase useCase = new ThumbUpUseCase(getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
            useCase.execute(CardRequest.create(card, 0, card.channelId),
                    new DefaultDisposableObserver<CardResponse>() {
                        @Override
                        public void onNext(CardResponse cardResponse) {
                            // Success requires the returned card to be in the up state; the
                            // payload carries its count, e.g. {"up": 12}.
                            if (cardResponse.mCard.isUp) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("up", cardResponse.mCard.up);
                                    emitter.onNext(new ServiceResponse.Builder().successResult(object).build());
                                } catch (JSONException e) {
                                    LogUtils.printStackTrace(e);
                                }
                            } else {
                                emitter.onNext(new ServiceResponse.Builder().errorResult(YdChannelService.FAILED, "thumb up is called but the result is not up state").build());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any use-case error becomes FAILED with "Api error"; the Throwable
                            // itself is not passed to the caller.
                            emitter.onNext(new ServiceResponse.Builder().errorResult(YdChannelService.FAILED, "Api error").build());
                        }
                    });
        });
    }

    private Observable<ServiceResponse> doThumbNewsDown(ServiceRequest request) {
        return Observable.create(emitter -> {
            final String docId = request.params.optString("docId");
            final String channelId = request.params.optString("channelId");

            Card card = new Card();
            card.id = docId;
            card.channelId = channelId;

            // Same flow as doThumbNewsUp, but it votes with thumbDown, checks isDown and returns
            // the count under "down".
            card.thumbDown();

            ThumbUpUseCase useCase = new ThumbUpUseCase(getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
            useCase.execute(CardRequest.create(card, 0, card.channelId),
                    new DefaultDisposableObserver<CardResponse>() {
                        @Override
                        public void onNext(CardResponse cardResponse) {
                            // A response card that is not in the down state is reported as FAILED
                            // rather than success.
                            if (cardResponse.mCard.isDown) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("down", cardResponse.mCard.down);
                                    emitter.onNext(new ServiceResponse.Builder().successResult(object).build());
                                } catch (JSONException e) {
                                    LogUtils.printStackTrace(e);
                                }
                            } else {
                                emitter.onNext(new ServiceResponse.Builder().errorResult(YdChannelService.FAILED, "thumb down is called but the result is not down state").build());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            emitter.onNext(new ServiceResponse.Builder().errorResult(YdChannelService.FAILED, "Api error").build());
                        }
                    });
        });
    }

    /**
     * Returns the top activity as a LifecycleOwner, or null when there is none or it does not
     * implement LifecycleOwner; that null is passed into ThumbUpUseCase as is.
     */
    private LifecycleOwner getLifecycleOwner() {
        Activity ac = AppStateObservable.getInstance().getTopActivity();

        LifecycleOwner owner = null;
        if (ac != null && ac instanceof LifecycleOwner) {
            owner = (LifecycleOwner) ac;
        }

        return owner;
    }

}
