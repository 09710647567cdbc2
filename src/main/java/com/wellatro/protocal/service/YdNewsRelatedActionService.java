/*
 * Serves the dislike content action: it parses a card from the request, opens DislikeActivity over
 * the current top activity and turns that activity's result code into one ServiceResponse. The
 * Observable is cold, so the screen opens only on subscription, and emission waits for the
 * activity result callback; any other action returns ACTION_NOT_FOUND.
 */
package com.wellatro.protocal.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.ui.content.DislikeActivity;
import com.wellatro.news.util.activitylauncher.ActivityForResultLauncher;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;

import org.json.JSONObject;

public class YdNewsRelatedActionService implements IService {

    public static final String MODULE_NAME = "contentAction";

    private static final String ACTION_DISLIKE = "dislike";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile YdNewsRelatedActionService INSTANCE = null;


    private YdNewsRelatedActionService() {
    }

    public static YdNewsRelatedActionService getInstance() {
        if (INSTANCE == null) {
            synchronized (YdNewsRelatedActionService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YdNewsRelatedActionService();
                }
            }
        }

        return INSTANCE;
    }

    @Override
    public Observable<ServiceResponse> call(ServiceRequest request) {
        // TextUtils.equals is null-safe, so a null action yields ACTION_NOT_FOUND.
        if (TextUtils.equals(request.action, ACTION_DISLIKE)) {
            return doDislikeAction(request);
        }

        return Observable.just(new ServiceResponse(ServiceConstants.ACTION_NOT_FOUND));
    }


    private Observable<ServiceResponse> doDislikeAction(ServiceRequest request) {
        return Observable.create(emitter -> {

            // The card arrives as JSON text inside params; text that is not a JSON object makes
            // the constructor throw, which Observable.create delivers to the subscriber as
            // onError.
            Card card = CardHelper.parseCard(new JSONObject(request.params.optString("card")));


            Activity topAc = AppStateObservable.getInstance().getTopActivity();
            // ActivityForResultLauncher needs a FragmentActivity. If the top activity is not one,
            // nothing is launched and a YdChannelService.FAILED response is emitted.
            if (topAc != null && topAc instanceof FragmentActivity) {
                // Push id and source type are copied from the intent that started the top
                // activity, so the dislike screen carries the same origin; without push_meta the
                // pushId extra is null, and source_type defaults to 0.
                PushMeta pushMeta = (PushMeta) topAc.getIntent().getSerializableExtra("push_meta");
                int sourceType = topAc.getIntent().getIntExtra("source_type", 0);
                Intent intent = new Intent(topAc, DislikeActivity.class);
                intent.putExtra("docid", card.id);
                intent.putExtra("channelid", card.channelId);
                intent.putExtra("source_type", sourceType);
                intent.putExtra("pushId", pushMeta != null ? pushMeta.pid : null);
                intent.putExtra("feedback_at_bottom", false);

                // The whole Card is also passed as a Serializable extra alongside the separate id
                // extras.
                Bundle bundle = new Bundle();
                bundle.putSerializable("card", card);
                intent.putExtras(bundle);

                // The lambda runs when DislikeActivity returns: RESULT_OK maps to success with no
                // payload, RESULT_CANCELED to "dislike canceled" and any other code to "other
                // error", both errors using FAILED.
                ActivityForResultLauncher.init((FragmentActivity) topAc)
                        .startActivityForResult(intent, (resultCode, data) -> {
                            if (resultCode == Activity.RESULT_OK) {
                                emitter.onNext(new ServiceResponse.Builder().successResult(null).build());
                            } else if (resultCode == Activity.RESULT_CANCELED) {
                                emitter.onNext(new ServiceResponse.Builder().errorResult(YdChannelService.FAILED, "dislike canceled").build());
                            } else {
                                emitter.onNext(new ServiceResponse.Builder().errorResult(YdChannelService.FAILED, "other error").build());
                            }
                        });
            } else {
                emitter.onNext(new ServiceResponse.Builder().errorResult(YdChannelService.FAILED, "no activity").build());
                emitter.onComplete();
            }
        });
    }
}
