/*
 * Drives the home-setting strip in the channel refresh header. Building the presenter sets the
 * channel's expiry in HomePageSettingConfig. A confirm click marks the presenter busy, starts a
 * 10-second timeout and sends the set-as-home request through HomePageSettingActionHelper. A
 * success result cancels the timeout and hides the strip, an error cancels it and clears busy, and
 * completion clears busy. The close button hides the strip once the helper reports the close.
 * setView must run before any click, because it stores the view and creates the timeout runnable
 * that clicks rely on.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou;

import android.os.Handler;
import android.view.View;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.ui.newslist.cardWidgets.navi.HomePageSettingActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.HomePageSettingConfig;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.refreshcomponent.base.BaseRefreshHeaderPresenter;

import io.reactivex.disposables.Disposable;

public class ChannelRefreshHeaderWithHomeSettingPresenter extends BaseRefreshHeaderPresenter
        implements IChannelRefreshHeaderWithHomeSettingPresenter {

    private final ChannelRefreshHeaderWithHomeSettingModel model;

    private IChannelRefreshHeaderWithHomeSettingPresenter.IChannelHeaderWithHomeSettingView mView;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Busy flag that blocks a second request while one is in flight. The timeout, error and
     * completion paths reset it.
     */
    private boolean isProgressing;

    /*package*/ChannelRefreshHeaderWithHomeSettingPresenter(ChannelRefreshHeaderWithHomeSettingModel model) {
        this.model = model;
        // 将该频道的过期时间设为今晚
        HomePageSettingConfig.getInstance().setChannelExpiredTime(model.channelFromId, TimeUtil.getTimesNight());
    }

    public void setView(IChannelRefreshHeaderWithHomeSettingPresenter.IChannelHeaderWithHomeSettingView view) {
        super.setView(view);
        mView = view;
        // 超时回调：请求未在规定时间内返回时提示失败
        mRunnable = new Runnable() {
            @Override
            public void run() {
                isProgressing = false;
                mView.setView(isProgressing);
                CustomizedToastUtil.showPrompt("设置失败，请重试", true);
            }
        };
    }

    @Override
    public void clickHomeSetting(View view) {
        // Two guards: clicks that ClickUtil reports as too fast with a 500 argument are dropped,
        // and so is any click while a request is still busy.
        if (ClickUtil.isFastClick(500)) return;
        if (isProgressing) return;
        isProgressing = true;
        mView.setView(isProgressing);
        // Takes the handler from the clicked view so that the timeout runs on that view's thread.
        // It is kept in a field because the callbacks cancel the same posted runnable.
        mHandler = view.getHandler();
        // 10 * 1000 milliseconds is 10 seconds. If no result arrives by then, the runnable clears
        // busy and shows the failure prompt.
        mHandler.postDelayed(mRunnable, 10 * 1000);
        HomePageSettingActionHelper.clickSetAsHomeButton(model.channelFromId, model.groupFromId, new HomePageSettingActionHelper.Callback() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(EmptyBean emptyBean) {
                // On success the timeout is cancelled, but busy is cleared only in onComplete, so
                // the spinner stays until the stream completes.
                mHandler.removeCallbacks(mRunnable);
                mView.setHomeSettingViewHidden();
            }

            @Override
            public void onError(Throwable t) {
                mHandler.removeCallbacks(mRunnable);
                isProgressing = false;
                mView.setView(isProgressing);
            }

            @Override
            public void onComplete() {
                isProgressing = false;
                mView.setView(isProgressing);
            }
        });
    }

    @Override
    public void clickClose(View view) {
        // The strip is hidden only once the helper calls onClose, not straight away on click.
        HomePageSettingActionHelper.clickCloseButton(model.channelFromId, new HomePageSettingActionHelper.CloseCallback() {
            @Override
            public void onClose() {
                mView.setHomeSettingViewHidden();
            }
        });
    }
}
