/*
 * Runs the local news channel on top of the normal channel presenter and adds location-switch
 * handling. A pull refresh sends a request with the ranker "search" and a one-shot location-switch
 * flag read from CacheUtil. After a successful refresh, a response that names a switched location
 * and id may show a yes/no prompt, at most once per half hour. Either answer runs
 * SwitchLocationUseCase. A successful switch opens the new channel and sets the static
 * isCityChanged flag, so the next updateData starts a pull-refresh animation.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local;

import android.app.Activity;
import android.app.Dialog;

import com.wellatro.news.R;
import com.wellatro.news.api.APIException;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchLocationUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.ui.widgets.dialog.LocationSwitchSimpleDialog;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

@RefreshScope
public class LocalChannelPresenter extends BaseNormalChannelPresenter {
    private final SwitchLocationUseCase switchLocationUseCase;
    /**
     * Set by setLocalChannelView and read without a null check by processLocationSwitch and the
     * switch callbacks, so the fragment must call setLocalChannelView before a refresh result
     * arrives.
     */
    private LocalChannelFragment view;
    /**
     * Static, so it is shared by every LocalChannelPresenter: a successful city switch sets it,
     * and the first updateData that sees it clears it.
     */
    public static boolean isCityChanged = false;

    @Inject
    LocalChannelPresenter(
            ChannelData channelData,
            SwitchLocationUseCase switchLocationUseCase,
            ChannelBookStateChangeUseCase bookStateChangeUseCase,
            IncreaseRefCountUseCase increaseRefCountUseCase,
            DecreaseRefCountUseCase decreaseRefCountUseCase,
            ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
            NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
            NormalRefreshPresenter refreshPresenter) {
        super(channelData, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase,
                reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter
        );

        this.switchLocationUseCase = switchLocationUseCase;
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy runs first. The switch-location use case is held only here, so it is
        // disposed here.
        switchLocationUseCase.dispose();
    }

    @Override
    public void updateData() {

        // After a city switch, this one call plays the pull-to-refresh animation instead of the
        // base update. Resetting the flag sends later calls back to super.updateData.
        if (isCityChanged) {
            refreshPresenter.triggerPullAnimationToRefresh();
            isCityChanged = false;
        } else {
            super.updateData();
        }

    }

    public void setLocalChannelView(LocalChannelFragment view) {
        setBaseNormalChannelView(view);
        this.view = view;
    }

    /**
     * override to add "ranker", "isLocationSwitch" parameters
     */
    @Override
    protected void sendRequestWhenPullRefresh() {
        // A cached switch counts only for the channel it was recorded for. isLocationSwitch is
        // true only when the flag is set and the stored channel id equals this channel's id;
        // another channel leaves the cache untouched.
        boolean isLocationSwitch = CacheUtil.isLocationSwitched()
                && TextUtils.equals(channelData.channel.id, CacheUtil.getLastLocationSwitchedChannel());

        if (isLocationSwitch) {
            // Clearing both entries makes the flag one-shot, so the next pull refresh sends false.
            CacheUtil.setLocationSwitched(false);
            CacheUtil.setLastLocationSwitchedChannel(null);
        }

        NormalChannelRequest request = NormalChannelRequest
                .newBuilder(channelData)
                .isLocationSwitch(isLocationSwitch)
                .ranker("search")
                .build();

        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onRefreshSuccess(ChannelResponse response) {
        super.onRefreshSuccess(response);
        processLocationSwitch(response.switchedLocation, response.switchedFomId);
    }

    /**
     * Synchronized, so concurrent calls run one at a time, from the time check through recording
     * the show time.
     */
    private synchronized void processLocationSwitch(final String location, final String fromId) {
        if (!view.isActive() || view.isHidden() || view.isDetached()) {
            return;
        }
        if (TextUtils.isEmpty(location) || TextUtils.isEmpty(fromId)) {
            return;
        }

        // A temporary Channel carrying only the location name and type "local" is enough for the
        // booked-channel lookup. If that city is already booked, no prompt appears.
        Channel tempChannel = new Channel();
        tempChannel.name = location;
        tempChannel.type = "local";
        if (!GroupDataManager.getInstance().isChannelBooked(tempChannel)
                && allowLocationSwitchDlg()) {
            new LocationSwitchSimpleDialog.LocationSwitchSimpleDialogBuilder()
                    .setMessage(
                            ResourceUtil.getString(R.string.new_location_tip_line1),
                            ResourceUtil.getString(R.string.new_location_tip_line2, location))
                    .setLeftBtnStr(ResourceUtil.getString(R.string.no))
                    .setRightBtnStr(ResourceUtil.getString(R.string.yes))
                    .setSimpleListener(new LocationSwitchSimpleDialog.SimpleListener() {
                        @Override
                        public void onBtnLeftClick(Dialog dialog) {
                            // Declining still runs the switch use case, with needSwitch set to
                            // false.
                            locationSwitch(false, location, fromId);
                            ReportProxy.logEvent(ContextUtil.getContext(), "locationSwitchNo");
                            new Report.Builder(3084).submit();
                        }

                        @Override
                        public void onBtnRightClick(Dialog dialog) {
                            locationSwitch(true, location, fromId);
                            ReportProxy.logEvent(ContextUtil.getContext(), "locationSwitchYes");
                            new Report.Builder(3082).submit();
                        }

                    })
                    .createDialog(view.context())
                    .show();
            // The show time is stored right after show, so allowLocationSwitchDlg suppresses
            // prompts for the next half hour, whichever button is pressed.
            CacheUtil.setLastLocationSwitchedTime(System.currentTimeMillis());
            new Report.Builder(3101).submit();
            ReportProxy.logEvent(ContextUtil.getContext(), "locationSwitchDialog");
        }
    }

    /**
     * 比较上次弹窗的时间跟当前时间, 如果从未弹过 (lastTime < 100),
     * 或者相隔时长大于半小时, 则允许弹窗
     *
     * @return true 弹窗
     * false 不弹
     */
    private boolean allowLocationSwitchDlg() {
        final long lastTime = CacheUtil.getLastLocationSwitchedTime();

        // Any real System.currentTimeMillis value is far above 100, so this branch is reached only
        // for a time that was never stored.
        if (lastTime < 100) {
            return true;
        }

        long nowTime = System.currentTimeMillis();
        // 1000 * 60 * 30 = 1,800,000 ms. A prompt at t allows another at t + 1,800,001 but not at
        // exactly t + 1,800,000, because the comparison is strict.
        long LOCATION_ALERT_INTERVAL = 1000 * 60 * 30;
        return nowTime - lastTime > LOCATION_ALERT_INTERVAL;
    }

    private void locationSwitch(boolean needSwitch, String newCityName, String newCityId) {
        // Sends the new city name and id, this channel's group and channel ids, and the user's
        // choice. Each call gets a new SwitchCityObserver.
        switchLocationUseCase.execute(
                SwitchLocationUseCase.RequestParams.create(newCityName, channelData.groupId, channelData.channel.id, newCityId, needSwitch),
                new SwitchCityObserver()
        );
    }

    private void onCitySwitchSuccess(String channelId) {
        // view.context() must be an Activity for this cast to work. The channel id emitted by the
        // use case is the launch target.
        NavibarHomeActivity.launchToChannel((Activity) view.context(), channelId, true);
    }

    private void onCitySwitchFailed() {
        CustomizedToastUtil.showPrompt(view.context().getString(R.string.network_error), false);
    }

    private final class SwitchCityObserver extends DisposableObserver<String> {

        @Override
        public void onNext(String channelId) {
            onCitySwitchSuccess(channelId);
            // Set after the launch, so the next updateData on any LocalChannelPresenter plays the
            // pull animation.
            isCityChanged = true;

            new Report.Builder(3075).submit();
            ReportProxy.logEvent(null, "resetCitySuccess");
        }


        @Override
        public void onError(Throwable e) {
            // Only an APIException shows the network-error prompt and logs an event; any other
            // error is dropped silently.
            if (e instanceof APIException) {
                onCitySwitchFailed();
                ReportProxy.logEvent(null, "resetCityFailed");
            }
        }

        @Override
        public void onComplete() {

        }
    }

}
