/*
 * Static actions for a card that offers to set a channel as the home page. clickSetAsHomeButton
 * sends the set-home request for a channel and group. The response is handled on the main thread
 * with the default retry, and each stage is passed to an optional Callback. clickCloseButton
 * records the channel as dismissed, notifies an optional CloseCallback and reports the close.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.HomePageSettingConfig;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class HomePageSettingActionHelper {

    /**
     * Mirrors the Observer stages, so a caller can follow the request. A null callback is allowed
     * and skipped.
     */
    public interface Callback {
        void onSubscribe(Disposable d);

        void onNext(EmptyBean emptyBean);

        void onError(Throwable e);

        void onComplete();
    }

    public interface CloseCallback {
        void onClose();
    }

    public static void clickSetAsHomeButton(final String channelFromId, String groupFromId, final Callback callback) {
        ApiGenerator.createApi(ChannelApi.class)
                .setAsHome(channelFromId, groupFromId)
                .compose(ApiDispatcher.applyMainThreadSchedulers())
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .subscribe(new Observer<EmptyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (callback != null) {
                            callback.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(EmptyBean emptyBean) {
                        // On success the prompt shows and the groups are refreshed from the
                        // server. The saved current channel id is updated before the caller's
                        // onNext runs. The success report and event are sent after it.
                        CustomizedToastUtil.showPrompt("设置成功", true);
                        GroupDataManager.getInstance().updateGroupsFromServer();
                        HomePageSettingConfig.currentChannelId = channelFromId;
                        if (callback != null) {
                            callback.onNext(emptyBean);
                        }

                        Report.Builder builder = new Report.Builder(4003)
                                .page(17)
                                .card(1059)
                                .channelFromId(channelFromId);
                        builder.submit();

                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("channelFromId", channelFromId);
                        eventMap.put("success", "true");
                        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "click_HomeSettingCard", eventMap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure a retry prompt shows, the caller is told, and the same event
                        // is logged with success set to false.
                        CustomizedToastUtil.showPrompt("设置失败，请重试", true);
                        if (callback != null) {
                            callback.onError(e);
                        }
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("channelFromId", channelFromId);
                        eventMap.put("success", "false");
                        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "click_HomeSettingCard", eventMap);
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });

        // Submitted right after subscribing, so the "Set" click is reported whether or not the
        // request later succeeds.
        Report.Builder builder = new Report.Builder(801).page(17).card(1059).actionId("Set").channelFromId(channelFromId);
        builder.submit();
    }

    public static void clickCloseButton(String channelFromId, CloseCallback closeCallback) {
        // Stores -1 as the expiry time for this channel in HomePageSettingConfig.
        HomePageSettingConfig.getInstance().setChannelExpiredTime(channelFromId, -1L);

        if (closeCallback != null) {
            closeCallback.onClose();
        }
        Report.Builder builder = new Report.Builder(801).page(17).card(1059).actionId("Shut").channelFromId(channelFromId);
        builder.submit();

        // Logged with only the channel id as its parameter; no success flag is sent for a close.
        ReportProxy.logEventWithParam(ContextUtil.getContext(), "close_HomeSettingCard", "channelFromId", channelFromId);
    }
}
