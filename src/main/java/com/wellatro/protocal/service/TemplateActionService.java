/*
 * Runs the template action named by the request through a TemplateProcessor on the main thread.
 * The processor is configured with the request params, the current top activity and a RefreshData.
 * That RefreshData is looked up by the refreshdata param. When the id is empty or unknown, an
 * empty placeholder is used, so the processor always receives a non-null one. Success emits
 * SUCCESS_RESULT and completes. Any exception is passed to onError. Both are skipped once the
 * subscriber has disposed.
 */
package com.wellatro.protocal.service;

import android.text.TextUtils;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateProcessor;
import com.wellatro.news.ui.newslist.newstructure.common.RefreshDataProvider;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TemplateActionService implements IService {

    private static volatile TemplateActionService service;

    private AppStateObservable appStateObservable = AppStateObservable.getInstance();

    public static TemplateActionService getInstance() {
        if (service == null) {
            synchronized (TemplateActionService.class) {
                if (service == null) {
                    service = new TemplateActionService();
                }
            }
        }
        return service;
    }

    private TemplateActionService() {
    }


    /**
     * Runs the template action named by the request's action on the main thread.
     * params: refreshdata (id of the refresh data to use)
     *
     * @param request
     * @return
     */
    @Override
    public Observable<ServiceResponse> call(final ServiceRequest request) {
        // Work is deferred to subscription, and subscribeOn(mainThread) runs the processor, and
        // the activity it touches, on the UI thread.
        return Observable.create(new ObservableOnSubscribe<ServiceResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ServiceResponse> e) throws Exception {
                try {
                    //具体实现业务逻辑
                    RefreshData refreshData = null;
                    String refreshDataUniqueId = request.params.optString("refreshdata");
                    if (!TextUtils.isEmpty(refreshDataUniqueId)) {
                        refreshData = RefreshDataProvider.getInstance().get(refreshDataUniqueId);
                    }
                    // Covers both an empty id and an id the provider does not know.
                    if (refreshData == null) {
                        refreshData = RefreshData.emptyData("fake refresh data");
                    }

                    TemplateProcessor templateProcessor = new TemplateProcessor();
                    // The chain first selects the processor for the action, then sets data,
                    // context and refresh data; processAction must come last because it runs the
                    // action with that configuration.
                    templateProcessor.actionProcessor(request.action).dataParser(null, request.params).updateContext(appStateObservable.getTopActivity())
                            .updateRefreshData(refreshData)
                            .processAction();
                    // Guarded so that nothing is emitted to a subscriber that has already
                    // disposed.
                    if (!e.isDisposed()) {
                        //成功回调
                        e.onNext(ServiceConstants.SUCCESS_RESULT);
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    if (!e.isDisposed()) {
                        // Catching here turns any failure in the processor into an onError instead
                        // of letting it escape from subscribe.
                        e.onError(exception);
                    }
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
