/*
 * Presenter for the uncertain-local-city screen. The fragment sets the data and view, then calls
 * fetchCurrentCity, which reports success or failure to the view based only on whether the stored
 * city name is empty. selectCity opens the city picker with the channel's name and id. switchCity
 * runs SwitchLocationUseCase, and SwitchCityObserver either navigates home to the returned channel
 * or shows a network-error toast. Each user action, and create, also submits a Report event, and
 * destroy disposes the use case.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchLocationUseCase;
import com.wellatro.news.ui.settings.city.presentation.NewCityActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

@RefreshScope
public class UnCertainLocalChannelPresenter implements IUnCertainLocalChannelPresenter {

    private final SwitchLocationUseCase switchLocationUseCase;

    private IUnCertainLocalChannelView view;

    private UnCertainLocalChannelData data;

    @Inject
    UnCertainLocalChannelPresenter(SwitchLocationUseCase switchLocationUseCase) {
        this.switchLocationUseCase = switchLocationUseCase;
    }

    public void setData(UnCertainLocalChannelData data) {
        this.data = data;
    }

    public void setView(IUnCertainLocalChannelView view) {
        this.view = view;
    }

    @Override
    public void fetchCurrentCity() {
        // No request happens here: an empty name, such as the empty string the data uses when no
        // account is active, counts as a failed fetch.
        if (TextUtils.isEmpty(data.currentCityName)) {
            onCurrentCityNameFetchFailed();
            return;
        }
        onCurrentCityNameFetchSuccess(data.currentCityName);
    }

    @Override
    public void selectCity() {
        if (data.channel != null) {
            onCitySelectSuccess(data.channel);
        }
    }

    @Override
    public void switchCity(String cityName) {
        // Combines the city name from the view with the group id, channel id and from-id captured
        // when the data was built.
        switchLocationUseCase.execute(SwitchLocationUseCase.RequestParams.create(cityName, data.groupId, data.channelId, data.currentCityFromId, true), new SwitchCityObserver());
        reportSwitchCity();
    }

    private void reportSwitchCity() {
        new Report.Builder(801)
                .page(95)
                .actionId("ok")
                .submit();
    }

    private void onCurrentCityNameFetchSuccess(String cityName) {
        view.onCurrentCityNameFetchSuccess(cityName);
    }

    private void onCurrentCityNameFetchFailed() {
        view.onCurrentCityNameFetchFailed();
    }

    private void onCitySelectSuccess(Channel channel) {
        // Casts the view's context to Activity, so context() must return an Activity, as the
        // fragment's getActivity does.
        NewCityActivity.launch((Activity) view.context(), channel.name, channel.id);
        reportSelectCity();
    }

    private void reportSelectCity() {
        new Report.Builder(801)
                .page(95)
                .actionId("Select")
                .submit();
    }

    private void onCitySwitchSuccess(String channelId) {
        // Navigates to the channel id returned by the use case, not the one held in data.
        NavibarHomeActivity.launchToChannel((Activity) view.context(), channelId, true);
    }

    private void onCitySwitchFailed() {
        CustomizedToastUtil.showPrompt(view.context().getString(R.string.network_error), false);
    }

    @Override
    public void create() {
        new Report.Builder(3166)
                .page(95)
                .actionId("GetIP")
                .submit();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        switchLocationUseCase.dispose();
    }

    /**
     * Works only when the view itself implements LifecycleOwner.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return (LifecycleOwner) view;
    }

    /**
     * Callbacks for the switch request: onNext navigates and logs success, onError shows the toast
     * and logs failure, and completion needs no action.
     */
    private final class SwitchCityObserver extends DisposableObserver<String> {
        @Override
        public void onError(Throwable e) {
            UnCertainLocalChannelPresenter.this.onCitySwitchFailed();
            ReportProxy.logEvent(null, "resetCityFailed");
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(String channelId) {
            UnCertainLocalChannelPresenter.this.onCitySwitchSuccess(channelId);
            new Report.Builder(3075)
                    .submit();
            ReportProxy.logEvent(null, "resetCitySuccess");
        }
    }
}
