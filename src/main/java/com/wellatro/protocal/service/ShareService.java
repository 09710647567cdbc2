/*
 * Opens share UI for two request actions and reports the outcome as a ServiceResponse stream. For
 * "doc", it rebuilds a Card from JSON data found by the instanceId param and shows a
 * ShareFragment. For "qrCodeShare", it builds a QuickNewsCard from the params and hands it to
 * QuickNewsCardViewHelper. Either action first needs the top activity to be a FragmentActivity
 * that is not finishing; otherwise it yields FAIL_RESULT. Any other action yields an
 * ActionNotFoundException error.
 */
package com.wellatro.protocal.service;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.wellatro.chameleon.ChameleonHelper;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardParseHelper;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.kuaixun.QuickNewsCardViewHelper;
import com.wellatro.news.ui.newslist.data.QuickNewsCard;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.protocal.ServiceManager;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;
import com.wellatro.share2.IShareDataAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

/**
 * 分享Service
 */
public class ShareService implements IService {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile ShareService service;

    /**
     * Read once when the singleton is built and queried on every call to find the activity the
     * share UI attaches to.
     */
    private AppStateObservable appStateObservable = AppStateObservable.getInstance();

    public static ShareService getInstance() {
        if (service == null) {
            synchronized (ShareService.class) {
                if (service == null) {
                    service = new ShareService();
                }
            }
        }
        return service;
    }

    private ShareService() {
    }


    @Override
    public Observable<ServiceResponse> call(ServiceRequest request) {
        String action = request.action;
        if (TextUtils.equals(action, "doc")) {
            // The activity is checked here, when call runs, and is not checked again when the
            // returned Observable is subscribed, so a late subscriber still uses this reference.
            final Activity activity = appStateObservable.getTopActivity();
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                // Nothing runs until subscription, and subscribeOn(mainThread) moves the fragment
                // work onto the UI thread, where showing a fragment must happen.
                return Observable.create(new ObservableOnSubscribe<ServiceResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<ServiceResponse> e) throws Exception {
                        //具体实现业务逻辑
                        JSONObject doc = (JSONObject)ChameleonHelper.findDataById(request.params.optString("instanceId"));
                        Card card = CardParseHelper.createFrom(doc);
                        // The parsed card's channelFromId selects the user channel that the share
                        // data adapter is built with.
                        IShareDataAdapter mShareDataAdapter = BaseCardShareDataAdapter.create(card, GroupDataManager.getInstance().getUserChannel(card.channelFromId));
                        ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().shareDataAdapter(mShareDataAdapter)
                                .skipReport(true));
                        shareFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), null);

                        //成功回调
                        e.onNext(ServiceConstants.SUCCESS_RESULT);
                        // Completing right after one SUCCESS_RESULT means a subscriber sees
                        // success as soon as the dialog is shown, not when sharing finishes.
                        e.onComplete();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
            }
            // A missing or finishing activity is reported as an ordinary FAIL_RESULT emission
            // rather than an error, which keeps it apart from the unknown-action error below.
            return Observable.just(ServiceConstants.FAIL_RESULT);
        } else if (TextUtils.equals(action, "qrCodeShare")) {
            final Activity activity = appStateObservable.getTopActivity();
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                return Observable.create(new ObservableOnSubscribe<ServiceResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<ServiceResponse> e) throws Exception {
                        QuickNewsCard quickNewsCard = new QuickNewsCard();
                        // createFrom returns the card that is actually used; the empty instance
                        // above serves only to make that call.
                        quickNewsCard =(QuickNewsCard) quickNewsCard.createFrom(request.params);
                        QuickNewsCardViewHelper quickNewsCardViewHelper =QuickNewsCardViewHelper.createFrom();
                        quickNewsCardViewHelper.shareAction(activity, quickNewsCard.summary,  quickNewsCard);
                        //成功回调
                        e.onNext(ServiceConstants.SUCCESS_RESULT);
                        e.onComplete();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
            }
            return Observable.just(ServiceConstants.FAIL_RESULT);
        }
        return Observable.error(new ServiceManager.ActionNotFoundException());
    }
}
