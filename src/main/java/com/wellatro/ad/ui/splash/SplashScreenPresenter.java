/*
 * Handles a tap on the splash ad. It picks a destination from the config's type, opens it through
 * ARouter, WeChat or a template route, reports the click, and tells the launch-screen state
 * handler whether the app may move past the splash. A tap with nothing to open is reported
 * straight to the listener with a status code and returns early. Otherwise the handler is first
 * told not to advance, the video is stopped, and the chosen route runs. The private
 * finishShowingSplashScreen then reports, notifies and closes the splash. Any exception or missing
 * activity goes to failedToLaunchLandingPage, which lets the app advance again.
 */
package com.wellatro.ad.ui.splash;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.ad.AdGlobalConfig;
import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.ui.event.AdTemplateEvent;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.JumpToWeChatUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.VrManager;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.DeferredRefreshEventForDeepLink;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;

import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class SplashScreenPresenter {
    /**
     * Request code passed to every ARouter navigation below, so the host activity can match the
     * result when the landing page returns.
     */
    public static final int REQUEST_SHOW_SPLASH = 304;

    private SplashScreenConfig mConfig;
    private LaunchScreenStateHandler mHelper;
    private ISplashStateListener mSplashStateListener;

    private SplashScreenFragment fragment;

    /**
     * Created here but not read by this class.
     */
    SplashVideoPlayerProvider playerProvider;

    public SplashScreenPresenter(SplashScreenConfig config, LaunchScreenStateHandler helper, ISplashStateListener splashStateListener,
                                 SplashScreenFragment fragment) {
        this.mConfig = config;
        this.mHelper = helper;
        this.mSplashStateListener = splashStateListener;
        this.fragment = fragment;
        this.playerProvider = new SplashVideoPlayerProvider();
    }


    /**
     * click the launch screen banner
     */
    public void clickLaunchActivity(SplashScreenConfig config, SplashVideoView videoView, String clickUrl) {
        // The whole flow is wrapped so that any failure while routing still lets the launch
        // continue through failedToLaunchLandingPage.
        try {
            if (config == null) {
                canGoNextScreen(true);
                return;
            }

            // These three early exits pass status codes 100, 101 and 102 to the listener. Only the
            // first (type -1) reports a click. None of them blocks the next screen or marks the
            // fragment clicked.
            if (config.getType() == -1) {
                AdvertisementUtil.reportClickEvent(config, true, null);
                if (mSplashStateListener != null) {
                    mSplashStateListener.onShowLandingPage(100, "");
                }
                return;
            } else if (config.getType() == 0 && TextUtils.isEmpty(clickUrl)) {
                if (mSplashStateListener != null) {
                    mSplashStateListener.onShowLandingPage(101, "");
                }
                return;
            } else if (config.getType() == 3 && TextUtils.isEmpty(config.getPanoramaUrl())) {
                if (mSplashStateListener != null) {
                    mSplashStateListener.onShowLandingPage(102, "");
                }
                return;
            }

            Log.e("AdvertisementLog", "on click");
            // Blocks the automatic move to the next screen before navigation starts, so the splash
            // timer cannot race the landing page being opened.
            canGoNextScreen(false);

            fragment.setHasClicked(true);
            if (videoView != null) {
                // Passing false makes the video report its end event as user-interrupted rather
                // than finished.
                videoView.releaseVideoAndReportEvent(false);
            }

            // The status code sent to the listener starts at 100. Routes overwrite it with 101
            // (web), 103 (channel), 104 (article), 105 (deeplink) and 108 (template). The VR and
            // mini-program routes keep 100.
            boolean success = false;
            // Only the web and deeplink routes set this, because they report the click themselves
            // with an open_link_type parameter. For every other route finishShowingSplashScreen
            // sends a plain click report instead.
            boolean isClick = false;
            int type = 100;

            Activity ctx = fragment.getActivity();
            if (ctx == null) {
                failedToLaunchLandingPage();
                return;
            }

            if (config.getType() == 3 && VrManager.supportVr()) { // vr
                config.setClickUrl(clickUrl);
                AdvertisementUtil.reportVideoClickEvent(config, UUID.randomUUID().toString());
                ARouterWrapper.getInstance().build("/m/vr")
                        .withSerializable("card", config)
                        .withLong("cid", System.currentTimeMillis())
                        .navigation(ctx, REQUEST_SHOW_SPLASH);
                success = true;
            }
            else if (config.getType() == 0) { // url type
                HashMap<String, String> params = new HashMap<>();
                String openLinkType = null;
                if (!TextUtils.isEmpty(config.getDeeplinkUrl())) {
                    try {
                        // Set before the attempt so that, if the scheme is blocked, the deeplink
                        // fails or an exception occurs, the fallback web view is reported as a
                        // failed deeplink.
                        openLinkType = "h5_deeplink_fail";
                        String scheme = Uri.parse(config.getDeeplinkUrl()).getScheme();
                        if (scheme != null) {
                            // Lowercased so that, for example, a scheme parsed as "MyApp" matches
                            // a whitelist entry "myapp". A URL with no scheme leaves null, which
                            // is then looked up as is.
                            scheme = scheme.toLowerCase();
                        }
                        // The scheme whitelist applies only when isZixunBuild is true. A scheme
                        // outside it skips the deeplink silently and falls through to the web
                        // view.
                        if (AdvertisementModule.getInstance().isZixunBuild()
                                && !AdGlobalConfig.getInstance().getSplashSchemeWhiteList().contains(scheme)) {
                            // do nothing
                        } else if (AdActionHelper.newInstance(config).openWithDeepLink(ctx)) {
                            params.put("open_link_type", "deeplink");
                            AdvertisementUtil.reportClickEvent(config, true, null, params);
                            type = 105;
                            isClick = true;
                            // A successful deeplink finishes here and returns, skipping the web
                            // view and the ad-message event below.
                            finishShowingSplashScreen(true, type, isClick, config, false);
                            return;
                        }
                    } catch (Exception ex) {
                        LogUtils.printStackTrace(ex);
                    }
                } else {
                    openLinkType = "h5_no_deeplink";
                }
                params.put("open_link_type", openLinkType);
                type = 101;

                ARouterWrapper.getInstance().build("/m/adwebview")
                        .withSerializable("ad_card", config)
                        .withString("url", AdMonitorHelper.updateThirdPartyClickUrl(clickUrl, String.valueOf(config.getAid())))
                        .withBoolean("launchScreen", true)
                        .withLong("cid", System.currentTimeMillis())
                        .withString("webview_toolbar_type", config.getProgressBar() == 1 ? "fullscreen" : "top")
                        .withString("bg_color", config.getBgColor())
                        .navigation(ctx, REQUEST_SHOW_SPLASH);
                success = true;
                isClick = true;
                AdvertisementUtil.reportClickEvent(config, true, null, params);
            } else if (config.getType() == 1) { // channel type
                Channel channel = new Channel();
                channel.id = config.getAdChannelId();
                // fromId is set to the same id as the channel itself.
                channel.fromId = channel.id;
                channel.name = config.getAdChannelName();
                channel.type = config.getAdChannelType();
                channel.image = config.getAdChannelImage();
                ARouterWrapper.getInstance().build("/m/channel")
                        .withBoolean("key_ad", true)
                        .withSerializable("key_channel", channel)
                        .withLong("key_cid", System.currentTimeMillis())
                        .navigation(ctx, REQUEST_SHOW_SPLASH);
                type = 103;
                success = true;
            } else if (config.getType() == 2) { // go article
                ARouterWrapper.getInstance().build("/m/article")
                        .withString("docid", config.getDocId())
                        .withLong("cid", System.currentTimeMillis())
                        .navigation(ctx, REQUEST_SHOW_SPLASH);
                type = 104;
                success = true;
            } else if (config.getType() == 4 && !TextUtils.isEmpty(config.getMiniProgramId())) {
                JumpToWeChatUtil.jumpToMiniProgram(config.getMiniProgramId(), config.getMiniProgramPath());
                success = true;
            }else if (config.getType() == 8){
                // Session 2 routes the template action directly when a template router exists,
                // doing nothing otherwise. Other sessions post a sticky event so a subscriber
                // registered later still receives it.
                if(config.session == 2){
                    if(CommonBusinessModule.getInstance().getTemplateRouter() != null){
                        CommonBusinessModule.getInstance().getTemplateRouter().process(ctx,config,config.getAction(),config.getActionParams());
                    }
                }else{
                    EventBus.getDefault().postSticky(new AdTemplateEvent(config,config.getAction(),config.getActionParams()));
                }
                type = 108;
                success = true;
            }

            // Posted as sticky so the pending refresh survives until its receiver registers,
            // whichever route was taken.
            if (!TextUtils.isEmpty(config.getAdMessage())) {
                EventBus.getDefault().postSticky(new DeferredRefreshEventForDeepLink(config.getAdMessage()));
            }
            // template clicks close the splash screen directly
            finishShowingSplashScreen(success, type, isClick, config, (config.getType() == 8));
        } catch (Exception e) {
            failedToLaunchLandingPage();
        }
    }

    public void clickLaunchActivity(SplashVideoView videoView, int index) {
        // Uses the shared mConfig after it has been overwritten with the tapped entry's click
        // settings.
        SplashScreenConfig config = updateClickParam(index);
        clickLaunchActivity(config, videoView, config.getClickUrl());
    }

    // 根据点击的索引更新配置信息
    private SplashScreenConfig updateClickParam(int index) {
        // An index outside the list leaves the config unchanged, so the click uses whatever
        // settings it already held. The setters mutate the shared config in place, so later clicks
        // start from the previous tap's values.
        if (index < mConfig.multiClickType.size()) {
            AdvertisementCard.MultiClickTypeEntity clickType = mConfig.multiClickType.get(index);

            mConfig.setDeeplinkUrl(clickType.deepLinkUrl);
            mConfig.setClickUrl(clickType.url);
            mConfig.setType(clickType.clickType);

            mConfig.setAdChannelType(clickType.channelType);
            mConfig.setAdChannelId(clickType.channelId);
            mConfig.setAdChannelName(clickType.channelName);
            mConfig.setAdChannelImage(clickType.channelImage);

            mConfig.setDocId(clickType.docId);
        }
        return mConfig;
    }

    public void closeSplash(String fileName) {
        if (mHelper != null) {
            mHelper.finishShowingSplashScreen();
            // A non-empty file name means the material could not be loaded. The failure reason is
            // recorded and the file is deleted so it is not shown again.
            if (!TextUtils.isEmpty(fileName)) {
                mHelper.addSplashFailReason("download_fail");
                mHelper.deleteProblematicMateriel(fileName);
            }
        }
    }

    public void finishShowingSplashScreen() {
        if (mHelper != null) {
            mHelper.finishShowingSplashScreen();
        }
    }

    public void deleteProblematicMateriel(String fileName, boolean canGoNext) {
        if (mHelper != null) {
            mHelper.deleteProblematicMateriel(fileName, canGoNext);
        }
    }

    /**
     * Reopens the path to the next screen and clears the clicked flag, undoing the blocking step
     * taken before navigation.
     */
    private void failedToLaunchLandingPage() {
        canGoNextScreen(true);
        if (mHelper != null) {
            mHelper.setSplashScreenHasBeenClicked(false);
        }
    }

    private void canGoNextScreen(boolean canGoNext) {
        if (mHelper != null) {
            mHelper.setCanGoNextScreen(canGoNext);
        }
    }

    public void hideSlideTipView(boolean hide) {
        fragment.hideSlideTipView(hide);
    }

    private void finishShowingSplashScreen(boolean success, final int type, boolean isClick,
                                           final AdvertisementCard config, final boolean closeImmediately) {
        // Reports the click only when the route did not already report it, so each tap is counted
        // once.
        if (!isClick) {
            AdvertisementUtil.reportClickEvent(config, true, null);
        }
        if (success) {
            if (mSplashStateListener != null) {
                mSplashStateListener.onShowLandingPage(type, String.valueOf(config.getAid()));
            }
            // Session 3 waits 500 ms before closing the splash; other sessions close it at once.
            if (config.session == 3) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHelper.finishShowingSplashScreen(true, closeImmediately);
                    }
                }, 500);
            } else {
                mHelper.finishShowingSplashScreen(true, closeImmediately);
            }
            // After 1000 ms the splash background is shown again, but only if the fragment still
            // has a background view and an activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.getSplashBg() != null && fragment.getActivity() != null)
                        fragment.getSplashBg().setVisibility(View.VISIBLE);
                }
            }, 1000);
        }
    }
}
