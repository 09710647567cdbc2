/*
 * Drives the real-estate channel: it reuses the normal-channel refresh, list and reference-count
 * behaviour and adds a location-switch flow. Pull-to-refresh sends a request with the ranker set
 * to "search". After a successful refresh, if the response names a new location and the fragment
 * is visible, it shows a yes/no dialog. Choosing yes runs the switch use case, and a successful
 * result opens that channel on the home activity and then refreshes again. The fragment must be
 * attached through setRealEstateChannelView before any refresh result arrives, since the location
 * logic reads the view field without a null check.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate;

import android.app.Activity;
import android.app.Dialog;

import com.wellatro.news.R;
import com.wellatro.news.api.APIException;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchRealEstateLocationUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.ui.widgets.dialog.LocationSwitchSimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

@RefreshScope
public class RealEstateChannelPresenter extends BaseNormalChannelPresenter {
    /**
     * Use case that performs the server-side location switch; destroy disposes it together with
     * the base presenter's resources.
     */
    private final SwitchRealEstateLocationUseCase switchRealEstateLocationUseCase;
    /**
     * The concrete fragment, kept so the presenter can check visibility and get a Context; it
     * stays null until setRealEstateChannelView is called.
     */
    private RealEstateChannelFragment view;

    @Inject
    RealEstateChannelPresenter(ChannelData channelData,
                               SwitchRealEstateLocationUseCase switchRealEstateLocationUseCase,
                               ChannelBookStateChangeUseCase bookStateChangeUseCase,
                               IncreaseRefCountUseCase increaseRefCountUseCase,
                               DecreaseRefCountUseCase decreaseRefCountUseCase,
                               ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                               NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                               NormalRefreshPresenter refreshPresenter) {
        super(channelData, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase,
                reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
        this.switchRealEstateLocationUseCase = switchRealEstateLocationUseCase;
    }

    /**
     * The view is registered with the base presenter as well as stored here, so the list behaviour
     * and the location prompt both point at the same fragment.
     */
    public void setRealEstateChannelView(RealEstateChannelFragment view) {
        setBaseNormalChannelView(view);
        this.view = view;
    }

    @Override
    public void destroy() {
        // The parent's cleanup runs first, then any running location-switch request is disposed so
        // its observer no longer calls back into a destroyed view.
        super.destroy();
        switchRealEstateLocationUseCase.dispose();
    }

    @Override
    protected void sendRequestWhenPullRefresh() {
        // Builds the refresh request from the current channel data each time, so a refresh after a
        // city switch carries the same channel and group fields.
        NormalChannelRequest request = NormalChannelRequest.newBuilder(channelData).ranker("search").build();
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onRefreshSuccess(ChannelResponse response) {
        // The base class handles the list update first; the location prompt only checks the
        // response's switch fields afterwards.
        super.onRefreshSuccess(response);
        processLocationSwitch(response.switchRealEstateName, response.switchRealEstateFromId);
    }

    /**
     * Guarded by the presenter's monitor. The dialog appears only when the fragment is active, not
     * hidden and not detached, and both name and fromId are non-empty. If either is null or empty,
     * nothing happens and nothing is reported.
     */
    private synchronized void processLocationSwitch(final String name, final String fromId) {
        if (view.isActive() && !view.isHidden() && !view.isDetached() && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(fromId)) {
            new LocationSwitchSimpleDialog.LocationSwitchSimpleDialogBuilder()
                    .setMessage(ResourceUtil.getString(R.string.new_location_tip_line1), ResourceUtil.getString(R.string.new_location_tip_line2, name))
                    .setLeftBtnStr(ResourceUtil.getString(R.string.real_estate_popup_no))
                    .setRightBtnStr(ResourceUtil.getString(R.string.real_estate_popup_yes))
                    .setSimpleListener(new LocationSwitchSimpleDialog.SimpleListener() {
                        @Override
                        public void onBtnLeftClick(Dialog dialog) {
                            // Left button: only the "no" action is reported; the dialog closes
                            // without any switch.
                            new Report.Builder(801)
                                    .page(17)
                                    .card(137)
                                    .actionId("no")
                                    .submit();
                        }

                        @Override
                        public void onBtnRightClick(Dialog dialog) {
                            // 切换
                            locationSwitch(fromId);
                            // The "yes" action is reported after the switch request starts, so the
                            // report does not wait for the network result.
                            new Report.Builder(801)
                                    .page(17)
                                    .card(137)
                                    .actionId("yes")
                                    .submit();
                        }
                    })
                    .createDialog(view.context()).show();
            // Submitted once each time the dialog is shown, independent of which button is later
            // pressed.
            new Report.Builder(2501)
                    .page(17)
                    .card(137)
                    .submit();
        }
    }

    private void locationSwitch(String newCityId) {
        // Sends the channel's group id, the current channel id and the target id from the
        // response, and receives the results in a fresh SwitchCityObserver.
        switchRealEstateLocationUseCase.execute(SwitchRealEstateLocationUseCase.RequestParams.create(channelData.groupId, channelData.channel.id, newCityId), new SwitchCityObserver());
    }

    /**
     * The id returned by the switch use case selects the channel that the home activity opens. The
     * view's context must be an Activity, or the cast fails.
     */
    private void onCitySwitchSuccess(String channelFromId) {
        //切换频道：navibarhome
        NavibarHomeActivity.launchToChannel((Activity) view.context(), channelFromId, true);
        //ui刷新
        sendRequestWhenPullRefresh();
    }

    private void onCitySwitchFailed() {
        CustomizedToastUtil.showPrompt(view.context().getString(R.string.network_error), false);
    }

    /**
     * Receives the new channel id from the switch use case; an inner class so it can reach the
     * presenter's view and helpers.
     */
    private final class SwitchCityObserver extends DisposableObserver<String> {
        @Override
        public void onNext(String channelFromId) {
            onCitySwitchSuccess(channelFromId);
        }

        @Override
        public void onError(Throwable e) {
            // Only an APIException shows the network-error prompt.
            if (e instanceof APIException) {
                onCitySwitchFailed();
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
