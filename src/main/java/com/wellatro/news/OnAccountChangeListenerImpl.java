/*
 * Resets per-account state whenever the account changes, then asks for fresh data for the new
 * account. onAccountChange first branches on accountType. For 0 it saves a guest session and
 * reports the guest creation; for any other type it updates privacy and live info, and 2 also
 * resets followed-media flags. Every type then resets report identity, push and location binding,
 * and clears favorites, history, feedback, coins and messages. It posts a LoginEvent and hands
 * coin and blacklist queries to ThreadUtils.post2Logic.
 */
package com.wellatro.news;

import com.networkbench.agent.impl.NBSAppAgent;
import com.shuzlim.sdk.Shuzlim;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.account.api.callback.OnAccountChangeListener;
import com.wellatro.account.util.AccountLogUtil;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.api.coin.CoinAccountApi;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.data.CoinCache;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.persistence.AccountPersistenceManager;
import com.wellatro.news.db.FavoriteDBUtil;
import com.wellatro.news.db.FeedbackDBUtil;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.deeplink.DeepShareManager;
import com.wellatro.news.event.login.LoginEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.replugin.export.RepluginLoginMrg;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.shuwei.BindLocationWaitQuene;
import com.wellatro.news.report.shuwei.SendBindLocationHelper;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.guide.GuestLoginApi;
import com.wellatro.news.ui.guide.privacy.PrivacyUtil;
import com.wellatro.news.ui.guide.welcomFragment.PrivacyPermissionHelper;
import com.wellatro.news.ui.interestsplash.splashapi.SplashInterestLogApi;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.message.data.source.MessageRepository;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.PopularChannelNewLocationHint;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.offline.OfflineSetting;
import com.wellatro.news.ui.settings.FavoriteSyncWorker;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.news.util.TimeCountUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 升级账号后、切换账号、退出后、重新登录后
 * 主要作用：清除当前账号的缓存 数据库，重置全局缓存字段及标志位
 * 重新请求新的数据
 *
 */
public class OnAccountChangeListenerImpl implements OnAccountChangeListener {
    /**
     * The steps in this method run inline, apart from the two Runnables given to
     * ThreadUtils.post2Logic. The timer at the bottom covers only the inline steps.
     */
    @Override
    public void onAccountChange(AccountChangeInfo accountChangeInfo) {
        AccountLogUtil.logAccountChange(accountChangeInfo);
        TimeCountUtil.start("AccountChangeListener");
        // account is dereferenced without a null check, so accountChangeInfo.hipuAccount must be
        // non-null.
        final HipuAccount account = accountChangeInfo.hipuAccount;
        String cookie = accountChangeInfo.cookie;
        // Of these three settings, only the Yidianhao channel flag is unique to type 2. The
        // following flag and the zero fetch time are set again for every type further down.
        if (account.accountType == 2) {
            CacheUtil.setInYidianhaoChannel(false);
            CacheUtil.setUserFollowingChanged(true);
            CacheUtil.setLastYidianhaoFetchContentTime(0);
        }

        //自动创建账号（游客)
        if (account.accountType == 0) {
            // The guest session is saved together with the cookie before any report goes out.
            AccountPersistenceManager.getInstance().saveSessionFromGuest(account, cookie);

            ReportGuestFirstEnterOnlineUtils.CreateUidPbData.Builder builder = new ReportGuestFirstEnterOnlineUtils.CreateUidPbData.Builder();
            boolean isReport = ReportGuestFirstEnterOnlineUtils.reportOnlineCreateGuest(
                    builder.success(true)
                            .reason("auto")
                            .code(0)
                            .requestTimes(1)
                            .apiName(GuestLoginApi.OTHER.getApiName())
                            .apiPosition("").build()
            );

            InterestNavigator.getInstance().setNewUserLoginTime();
            // The creation time is stamped with the wall clock when this callback runs.
            HipuAccount.mNewUserCreatedTimeMillis = System.currentTimeMillis();

            ThreadUtils.post2Logic(new Runnable() {
                @Override
                public void run() {
                    //发送登录插屏广告兴趣信息至服务器
                    JSONObject jsonObject = InterestNavigator.getInstance().getInterestChoiceResult();
                    // A null result means no interest choice was saved, so nothing is sent.
                    if (jsonObject != null) {
                        SplashInterestLogApi splashInterestLogApi = new SplashInterestLogApi(jsonObject, null);
                        splashInterestLogApi.dispatch();
                        // Clearing the saved choice after dispatch keeps the same result from
                        // being sent again on a later guest creation.
                        InterestNavigator.getInstance().saveInterestChoiceResult(null);
                    }

                    // The create_uid device event is sent only when DeviceInfoUtil says the real
                    // IMEI can be read.
                    boolean swReport = DeviceInfoUtil.canGetRealIMEI();
                    if (swReport) {
                        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                        readDocReportApi.reportDeviceEvent("create_uid");
                        readDocReportApi.dispatch();
                    }
                }
            });
        } else {//正常账号注册
            // Reached for every type except 0, including type 2.
            PrivacyPermissionHelper.getInstance().updatePrivacyPermissionState(1);
            RepluginLoginMrg.getInstance().handleZhiboInfo(account);
        }

        // From here on, every account type takes the same steps.
        ApiServiceManager.get(AccountApiService.class).resetReloginStatusInBackgrounPresenter();
        //更新userId信息
        YdReportHelper.getLogMetaInfoProvider().resetUserId();
        HipuApplication.getInstance().reportOpenApp();
        ExperimentManager.getInstance().getExperimentConfig();
        //上报拉取deeplink中保存的信息
        DeepShareManager.getInstance().loadPreservedInfo();

        //切换账户
        ApiServiceManager.get(AppApiService.class).sendAppInfo(!PrivacyUtil.needShowPrivacy());
        // The push token is rebound before the push query starts, so the query runs against the
        // new binding.
        PushHelper.getInstance().rebindPushToken();
        PushHelper.getInstance().startPushQuery();

        // Queued location bind requests are flushed first, then a fresh bind and a wifi location
        // bind are sent.
        BindLocationWaitQuene.getInstance().sendWaiteLocationApi();
        APIExecutor.Bind_Location(true);
        SendBindLocationHelper.sendBindWifiLocationApi();

        GroupDataManager.getInstance().checkUserData(true);
        //航标状态重置
        PopularChannelNewLocationHint.reset();

        ChannelEnterManager.getInstance().reset();
        // Set here for all types, so the same reset in the type-2 branch is repeated.
        CacheUtil.setLastYidianhaoFetchContentTime(0);
        //登录逻辑，退出登录，重新登录
        FavoriteDBUtil.clearAllFavoriteDocs();
        FavoriteDBUtil.clearAllNormalFavoriteDocs();
        FavoriteSyncWorker.saveLastTimeStamp(0, 1);
        FavoriteSyncWorker.saveLastTimeStamp(0, 10);
        // Reading history and feedback are also wiped, so nothing from the previous account stays
        // in the local database.
        HipuDBUtil.removeAllReadingHistoryRecords();
        FeedbackDBUtil.clearAll();
        CoinCache.clear();
        MessageRepository.getInstance().clear();
        UpdateFlagsUtil.getInstance().clearMessageUpdateBean();
        UpdateFlagsUtil.getInstance().cleanMessageUpdateHasShown();
        // The message count is recalculated only after the update data and shown flags are
        // cleared.
        UpdateFlagsUtil.getInstance().calculateMessageUpdateCount(true, false);
        // The event is posted after the local stores are cleared, so any handler that reloads them
        // finds them empty.
        EventBus.getDefault().post(new LoginEvent());

        CacheUtil.setWeMediaUpdated(true);
        CacheUtil.setUserFollowingChanged(true);
        // TODO: maybe it's better split clear cache and fragment recreation
        RefreshComponentManager.getInstance()
                .clearUserComponent();

        // Records LOGIN as the last operation time for RefreshControlUtil.
        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.LOGIN);

        //登录查询Coin信息
        ThreadUtils.post2Logic(new Runnable() {
            // The active account is read from GlobalDataCache when this runs, not taken from the
            // account captured above.
            @Override
            public void run() {
                //用户标识
                NBSAppAgent.setUserIdentifier(String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));

                //请求blacklist
                ApiServiceManager.get(AccountApiService.class).queryBlackList();

                // The coin account query is set up first and only sent by dispatch.
                CoinAccountApi coinAccountApi = new CoinAccountApi(null);
                coinAccountApi.queryCoinAccount();
                coinAccountApi.dispatch();

                // Any offline download running for the previous account is stopped.
                OfflineSetting.getInstance().stopCurrentDownloadService();

                //在非a3的包并且信息初始化完毕的时候、设置信息
                if (!"a3.newsapp.example".startsWith("a3") && !"xiaomi".equals("newsapp")
                        && Shuzlim.hasInited() && GlobalDataCache.getInstance().hasAccount()) {
                    Shuzlim.setUserId(String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));

                }
            }
        });

        // Closes the timer started at the top; the posted Runnables are not timed.
        TimeCountUtil.end("AccountChangeListener");
    }
}
