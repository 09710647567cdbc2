/*
 * Handles the "dislike" action for a card rendered by the chameleon layer. It resolves the card
 * from its instanceId, the anchor view from ref and instanceId in the top activity, and the list's
 * RefreshData from the refreshdata id. It then shows the bad-feedback window anchored on that
 * view. Each reason the window emits starts a DislikeDocUseCase, and the stream answers
 * SUCCESS_RESULT without waiting for that request. Missing pieces answer FAIL_RESULT, and any
 * other action ends in an ActionNotFoundException error.
 */
package com.wellatro.protocal.service;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.chameleon.ChameleonHelper;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardParseHelper;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdapterOpsEvent;
import com.wellatro.news.ui.newslist.newstructure.common.RefreshDataProvider;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.DislikeDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.protocal.ServiceManager;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CardService implements IService {

  /**
   * Lazily created singleton; volatile together with the double check in getInstance, so another
   * thread never sees a partly built instance.
   */
  private static volatile CardService service;
  /**
   * One helper shared by every call to the singleton.
   */
  private BadFeedBackHelper helper = new BadFeedBackHelper();
  private AppStateObservable appStateObservable = AppStateObservable.getInstance();


  public static CardService getInstance() {
    if (service == null) {
      synchronized (CardService.class) {
        if (service == null) {
          service = new CardService();
        }
      }
    }
    return service;
  }

  private CardService() {
  }

  @Override
  public Observable<ServiceResponse> call(ServiceRequest request) {
    if (TextUtils.equals(request.action, "dislike")) {
      JSONObject originalData = (JSONObject) ChameleonHelper.findDataById(request.params.optString("instanceId"));
      final Card card = CardParseHelper.createFrom(originalData);

      View badFeedbackBtn = ChameleonHelper.findViewByRef(
          AppStateObservable.getInstance().getTopActivity(),
          request.params.optString("ref"),
          request.params.optString("instanceId")
      );
      final AppCompatActivity activity = (AppCompatActivity) appStateObservable.getTopActivity();
      RefreshData tmpRefreshData = null;
      String refreshDataUniqueId = request.params.optString("refreshdata");
      // An empty or absent refreshdata id skips the lookup, and a miss falls back to
      // RefreshData.emptyData, so refreshData is never null inside the callback.
      if (!TextUtils.isEmpty(refreshDataUniqueId)) {
        tmpRefreshData = RefreshDataProvider.getInstance().get(refreshDataUniqueId);
      }

      if (tmpRefreshData == null) {
        tmpRefreshData = RefreshData.emptyData("fake refresh data");
      }
      final RefreshData refreshData = tmpRefreshData;

      // Checked after all lookups: a missing or finishing activity, card or anchor view answers
      // FAIL_RESULT (code 10, "params error") instead of showing the window.
      if (activity == null || activity.isFinishing() || card == null || badFeedbackBtn == null) {
        return Observable.just(ServiceConstants.FAIL_RESULT);
      }

      return helper.showBadFeedbackWindow(
          activity, card, badFeedbackBtn
      ).flatMap(new Function<BadFeedbackReason, ObservableSource<ServiceResponse>>() {
        @Override
        public ObservableSource<ServiceResponse> apply(BadFeedbackReason badFeedbackReason) throws Exception {
          DislikeDocUseCase dislikeDocUseCase = new DislikeDocUseCase(activity, Schedulers.io(), AndroidSchedulers.mainThread());
          // When the window gives no source ids, a ContentCard's WeMediaFromId is used instead.
          if (com.wellatro.thor.util.TextUtils.isEmpty(badFeedbackReason.getFromIds()) && card instanceof ContentCard) {
            badFeedbackReason.setFromIds(((ContentCard) card).WeMediaFromId);
          }
          DefaultDisposableObserver<CardResponse> observer = new DefaultDisposableObserver<CardResponse>() {
            @Override
            public void onNext(CardResponse cardResponse) {
              // Each successful response posts AdapterOpsEvent(0) on the default EventBus.
              EventBus.getDefault().post(new AdapterOpsEvent(0));
            }
          };
          // A given reason sends the selected reasons and source ids; otherwise only the window's
          // dlkreason is sent. Both branches ask for the card to be deleted from the repository.
          if (badFeedbackReason.isReasonGiven()) {
            dislikeDocUseCase.execute(
                DislikeDocUseCase.Request.newBuilder()
                    .card(card)
                    .channelId(refreshData.channel.id)
                    .channelFromId(badFeedbackReason.getFromIds())
                    .finalReason(badFeedbackReason.getSelectedReasons())
                    .dataType(refreshData.sourceType)
                    .needDeleteCardFromRepo(true)
                    .build(),
                observer
            );
          } else {
            dislikeDocUseCase.execute(
                DislikeDocUseCase.Request.newBuilder()
                    .card(card)
                    .channelId(refreshData.channel.id)
                    .dataType(refreshData.sourceType)
                    .dislikeReason(badFeedbackReason.getDlkreason())
                    .needDeleteCardFromRepo(true)
                    .build(),
                observer
            );
          }

          // Returned as soon as the use case starts, so success means the window produced a
          // reason, not that the report succeeded.
          return Observable.just(ServiceConstants.SUCCESS_RESULT);
        }
      }).subscribeOn(AndroidSchedulers.mainThread());


    }
    // Reached for any action other than dislike.
    return Observable.error(new ServiceManager.ActionNotFoundException());
  }
}
