/*
 * Handles user actions on an AdvertisementCard: opening landing pages, launching installed apps,
 * dialing, submitting lead forms and, through subclasses, downloading. newInstance picks the
 * Xiaomi variant only on a Zixun build running MIUI, and otherwise picks GenericAdActionHelper.
 * openLandingPage reports a click and then routes the card. Aiwan URLs go out as an EventBus
 * event, video ads go to a video page, and card types 1, 2, 4 and 8 go to channel, article, mini
 * program or template routing. Downloadable and other cards reach the subclass openLink through
 * _openLink. Subclasses supply downloadApk, openLink and destroy, and can use processAdAction,
 * openWithDeepLink and the per-instance click debounce in checkButtonDuration.
 */
package com.wellatro.ad.util.action;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.AiwanConstants;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.download.AdDownloadUtil;
import com.wellatro.ad.thirdad.IOpenLandingPageInterceptor;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.ui.event.AdAiwanOpenEvent;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.JumpToWeChatUtil;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.data.Channel;
import com.wellatro.news.util.DeviceHelper;
import com.wellatro.news.util.LocationUtils;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.video.VideoManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public abstract class AdActionHelper {
    public static final long DISABLE_DOWNLOAD_DURATION = 500; // 500毫秒内，不能重复点击下载按钮
    /**
     * Package-private so subclasses can read it, and replaceable through setAdCard. Only
     * openLandingPage, openThirdAdLandingPage and GenericAdActionHelper.downloadApk check it for
     * null.
     */
    AdvertisementCard adCard;

    AdActionHelper(@NonNull AdvertisementCard adCard) {
        this.adCard = adCard;
    }

    public static AdActionHelper newInstance(@NonNull AdvertisementCard adCard) {
        AdActionHelper adActionHelper;
        if (AdvertisementModule.getInstance().isZixunBuild() && DeviceHelper.getInstance().isMIUI()) {
            adActionHelper = new XiaomiAdActionHelper(adCard);
        } else {
            adActionHelper = new GenericAdActionHelper(adCard);
        }
        return adActionHelper;
    }

    /**
     * 下载APK
     */
    public abstract void downloadApk(@NonNull Context context, int downloadSource, AdDownloadUtil.RealDownloadListener realListener);

    /**
     * 打开APK，优先使用deep link，否则按包名启动
     */
    public void directOpenApk(Context context) {
        // Falls back to a package-name launch whenever openWithDeepLink returns false, which
        // covers no deep link, app not installed, and a failed open; the launch result is ignored.
        if (!openWithDeepLink(context)) {
            doStartApplicationWithPackageName(context, adCard.getPackageName());
        }
    }

    /**
     * 如果提供有deeplink并且app是安装好的，直接打开
     *
     * @return 是否已经成功打开app，如果是，不需要在执行普通的打开app逻辑
     */
    public boolean openWithDeepLink(Context context) {
        String url = adCard.getDeeplinkUrl();
        if (!TextUtils.isEmpty(url)) {
            // Deep-link attempts are reported with 0 and package launches with 1. Each attempt
            // reports a start and then one success or fail; an empty deep link reports nothing.
            AdvertisementUtil.reportAppLaunchStartEvent(adCard, 0);
            boolean appInstalled = AdvertisementUtil.isAppInstalledAccordingToDeepLinkUrl(url, context);
            if (appInstalled) {
                if (SchemeUtil.openAppWithUrl(context, url)) {
                    AdvertisementUtil.reportAppLaunchSuccessEvent(adCard, 0);
                    return true;
                } else {
                    AdvertisementUtil.reportAppLaunchFailEvent(adCard, 0);
                }
            } else {
                AdvertisementUtil.reportAppLaunchFailEvent(adCard, 0);
            }
        }
        return false;
    }

    /**
     * do start application with package name according by the given package name
     *
     * @param context       context
     * @param packagename   given package name
     * @return application is started, or not
     */
    private boolean doStartApplicationWithPackageName(Context context, String packagename) {
        AdvertisementUtil.reportAppLaunchStartEvent(adCard, 1);
        // get packageinfo
        PackageInfo packageinfo = null;
        try {
            // An uninstalled package throws NameNotFoundException; both that and a null result are
            // reported as a launch failure.
            packageinfo = context.getPackageManager().getPackageInfo(packagename, 0);
            if (packageinfo == null) {
                AdvertisementUtil.reportAppLaunchFailEvent(adCard, 1);
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.printStackTrace(e);
            AdvertisementUtil.reportAppLaunchFailEvent(adCard, 1);
            return false;
        }

        // create resolveIntent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // get resolveinfo list
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // get resolveinfo
        ResolveInfo resolveinfo = null;
        // Uses only the first launcher activity the query returns; the loop breaks right after the
        // first assignment.
        for (ResolveInfo tempResolveInfo : resolveinfoList) {
            resolveinfo = tempResolveInfo;
            break;
        }

        // start application if resolveinfo is not null
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;

            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK is needed because the context may not be an Activity, and Android requires
            // this flag to start an activity from a non-Activity context.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            launchIntent.setComponent(cn);
            context.startActivity(launchIntent);
            AdvertisementUtil.reportAppLaunchSuccessEvent(adCard, 1);
            return true;
        } else {
            AdvertisementUtil.reportAppLaunchFailEvent(adCard, 1);
            return false;
        }
    }

    public void setAdCard(AdvertisementCard adCard) {
        this.adCard = adCard;
    }

    public boolean openLandingPage(@NonNull Context context) {
        // A null card or a card of type -1 aborts with false before any click is reported.
        if (adCard == null || adCard.getType() == -1) {
            Log.e("AdvertisementLog", "AdvertiseCard or Context is null.");
            return false;
        }

        // A fresh session id is generated, and the click is reported before routing, so it is
        // counted even when the chosen route opens nothing.
        String adSid = UUID.randomUUID().toString();
        AdvertisementUtil.reportClickEvent(adCard, true, adSid);

        // Aiwan URLs are not opened here; the event carries the card to whichever subscriber
        // handles it.
        if (AiwanConstants.isAiwanAdvertisement(adCard.url)) {
            EventBus.getDefault().post(new AdAiwanOpenEvent(adCard));
            return true;
        }
        // A video ad returns early only when the video page actually opened; otherwise it falls
        // through to the normal routing.
        if (AdvertisementUtil.isVideoAd(adCard)) {
            boolean videoPageOpenSuccess = _openVideoContentPage(context);
            if (videoPageOpenSuccess) {
                return true;
            }
        }

        // Download-capable cards always go through _openLink, whatever their type.
        if (AdvertisementUtil.supportDownload(adCard)) {
            _openLink(context, adCard);
        } else {
            // accessDeepLink is cleared for every card that does not support download, before the
            // type dispatch.
            adCard.accessDeepLink = false;
            if (adCard.getType() == 1) {
                Channel channel = new Channel();
                channel.id = adCard.getAdChannelId();
                channel.fromId = adCard.getAdChannelId();
                channel.name = adCard.getAdChannelName();
                channel.type = adCard.getAdChannelType();
                channel.image = adCard.getAdChannelImage();
                // Channel navigation happens only with an Activity context, but true is returned
                // either way.
                if (context instanceof Activity) {
                    ARouterWrapper.getInstance().build("/m/channel")
                            .withBoolean("key_ad", true)
                            .withSerializable("key_channel", channel)
                            .navigation(context);
                }
                return true;

            } else if (adCard.getType() == 2) {
                ARouterWrapper.getInstance().build("/m/article")
                        .withString("docid", adCard.getDocId())
                        .withLong("cid", System.currentTimeMillis())
                        .navigation(context);
                return true;

            } else if (isCardSupportJumpToMiniProgram(adCard) && adCard.getType() == 4 && !TextUtils.isEmpty(adCard.getMiniProgramId())) {
                JumpToWeChatUtil.jumpToMiniProgram(adCard.getMiniProgramId(), adCard.getMiniProgramPath());
                return true;

            } else if (adCard.getType() == 8) {
                // If there is no template router, nothing opens, yet the method still reports
                // success.
                if (CommonBusinessModule.getInstance().getTemplateRouter() != null) {
                    CommonBusinessModule.getInstance().getTemplateRouter()
                            .process(context, adCard, adCard.getAction(), adCard.getActionParams());
                }
                return true;
            } else {
                _openLink(context, adCard);
            }
        }
        // True is returned for every valid card, even when _openLink exits early on an empty URL.
        return true;
    }

    private boolean _openVideoContentPage(@NonNull Context context) {
        if (adCard != null) {
            long cid = System.currentTimeMillis();
            String adClickUrl;
            // 第三方广告，上报 url 使用原始的 url，不需要加宏替换
            if (ThirdAdData.isThirdAd(adCard)) {
                adClickUrl = adCard.getClickUrl();
            } else {
                adClickUrl = AdMonitorHelper.getUrlWithMacro(adCard.getClickUrl(), String.valueOf(adCard.getAid()), true);
            }

            // Hybrid content takes priority and opens the web view with the click URL before
            // video_type is looked at.
            if (!TextUtils.isEmpty(adCard.getHybridContentString())) {
                launchCardInWebView(adClickUrl, adCard);
                return true;
            } else {
                // The native video page opens only for video_type 1 with a non-empty video URL;
                // otherwise false lets the caller fall back.
                if (adCard.video_type == 1 && !TextUtils.isEmpty(adCard.videoUrl)) {
                    // The landing-page event reports the card's raw click URL, not the
                    // macro-substituted adClickUrl.
                    AdvertisementUtil.reportLandingPageEvent(adCard, cid, adCard.getClickUrl());
                    AdvertisementUtil.reportVideoClickEvent(adCard, UUID.randomUUID().toString());
                    // The video URL is handed to VideoManager before navigating to /m/advideo.
                    VideoManager.getInstance().beforeSwitchVideo();
                    VideoManager.getInstance().setSwitchVideoUrl(adCard.videoUrl);
                    ARouterWrapper.getInstance().build("/m/advideo")
                            .withBoolean("is_night", NightModeConfig.getInstance().getNightMode())
                            .withSerializable("ad_card", adCard)
                            .withLong("cid", cid)
                            .navigation(context);
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isCardSupportJumpToMiniProgram(AdvertisementCard card) {
        return card.getTemplate() != 9
                && card.getTemplate() != 19;
    }

    private static boolean isJumptoVine(AdvertisementCard card) {
        return card.getTemplate() == 112;
    }

    /**
     * Unlike openLandingPage, no click event is reported here. An interceptor that returns true
     * consumes the action entirely.
     */
    public boolean openThirdAdLandingPage(@NonNull Context context, IOpenLandingPageInterceptor interceptor) {
        if (adCard == null || adCard.getType() == -1) {
            Log.e("AdvertisementLog", "AdvertiseCard or Context is null.");
            return false;
        } else {
            if (interceptor != null && interceptor.doSomeThing()) {
                return true;
            }
            if (AdvertisementUtil.isVideoAd(adCard)) {
                boolean videoPageOpenSuccess = _openVideoContentPage(context);
                if (videoPageOpenSuccess) {
                    return true;
                }
            }
            // Third-party cards fall back to the web view with the raw click URL, without macro
            // substitution.
            String adClickUrl = adCard.getClickUrl();
            launchCardInWebView(adClickUrl, adCard);
            return true;
        }
    }

    private void _openLink(Context context, AdvertisementCard card) {
        String url;
        if (ThirdAdData.isThirdAd(card)) {
            // 第三方广告，上报 url 使用原始的 url，不需要加宏替换
            url = card.getClickUrl();
        } else {
            // Own ads have their macros filled in using the ad's aid before opening.
            url = AdMonitorHelper.getUrlWithMacro(card.getClickUrl(), String.valueOf(card.getAid()), true);
        }
        // An empty URL means nothing is opened and nothing is reported here.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        openLink(context, url);
    }

    /**
     * 电话唤起广告
     *
     * @param context current context
     */
    public void openDial(Context context) {
        // A null context or an empty phone number returns before any event is reported.
        if (context == null || TextUtils.isEmpty(adCard.phoneNumber)) {
            return;
        }
        // 隐式intent，由系统找出相应的程序处理
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adCard.phoneNumber));
        // The dialer starts only if some activity resolves the intent, but the click and reserve
        // events below are reported regardless.
        if (intent.resolveActivity(AdvertisementModule.getApplicationContext().getPackageManager()) != null) {
            context.startActivity(intent);
        }
        String sid = UUID.randomUUID().toString();
        AdvertisementUtil.reportClickEvent(adCard, true, sid);
        AdvertisementUtil.reportReserveEvent(adCard, null, null, sid);
    }

    /**
     * 外链类广告，留资提交
     *
     * @param name    表单名字
     * @param phone   手机号码
     * @param context context
     */
    public void eventReserve(String name, String phone, Context context) {
        if (context == null) {
            return;
        }

        // The form URL is preferred over the click URL, and the literal text "null" is rejected
        // like an empty value.
        String host = TextUtils.isEmpty(adCard.huodongFormUrl) ? adCard.getClickUrl() : adCard.huodongFormUrl;

        if (TextUtils.isEmpty(host) || "null".equalsIgnoreCase(host)) {
            return;
        }
        long cid = System.currentTimeMillis();
        String reserveSid = UUID.randomUUID().toString();
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }

        String province = "null";
        String city = "null";
        String locationStr = null;
        try {
            // The city name is decoded and expected as "province,city". "A,B" yields province A
            // and city B, while "A" leaves city as the literal "null".
            locationStr = URLDecoder.decode(LocationUtils.getCityName(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(locationStr)) {
            String[] locationInfo = locationStr.split(",");
            if (locationInfo.length > 0 && !TextUtils.isEmpty(locationInfo[0])) {
                province = locationInfo[0];
            }
            if (locationInfo.length > 1 && !TextUtils.isEmpty(locationInfo[1])) {
                city = locationInfo[1];
            }
        }
        // Name, province and city are URL-encoded before being appended to the query string.
        try {
            name = URLEncoder.encode(name, "utf-8");
            province = URLEncoder.encode(province, "utf-8");
            city = URLEncoder.encode(city, "utf-8");
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        // A "?" starts the query when the host has none; otherwise the parameters are joined with
        // "&".
        String clickUrl = host.contains("?") ?
                (host + "&clientName=" + name + "&clientPhone=" + phone + "&clickId=" + reserveSid + "&province=" + province + "&city=" + city) :
                (host + "?clientName=" + name + "&clientPhone=" + phone + "&clickId=" + reserveSid + "&province=" + province + "&city=" + city);
        // All three reports run before navigation, and the opened URL is clickUrl passed through
        // getUrlWithMacro with the ad's aid.
        AdvertisementUtil.reportReserveEvent(adCard, name, phone, reserveSid);
        // report click event
        AdvertisementUtil.reportSimpleClickMonitors(adCard);
        AdvertisementUtil.reportLandingPageEvent(adCard, cid, clickUrl);
        ARouterWrapper.getInstance().build("/m/adwebview").withSerializable("ad_card", adCard)
                .withString("url", AdMonitorHelper
                        .getUrlWithMacro(clickUrl, String.valueOf(adCard.getAid()), true))
                .withLong("cid", cid).navigation();
    }

    /**
     * Shared fallback for subclasses: the deep link is tried first, and the web view opens only if
     * that does not succeed.
     */
    void processAdAction(Context context, String adClickUrl) {
        if (!openWithDeepLink(context)) {
            launchCardInWebView(adClickUrl, adCard);
        }
    }

    private void launchCardInWebView(String adClickUrl, AdvertisementCard adCard) {
        long cid = System.currentTimeMillis();
        // The landing-page event always uses the card's raw click URL, even when adClickUrl was
        // macro-substituted.
        AdvertisementUtil.reportLandingPageEvent(adCard, cid, adCard.getClickUrl());

        final String path = "/m/adwebview";
        ARouterWrapper.getInstance().build(path).withSerializable("ad_card", adCard)
                .withString("url", adClickUrl)
                .withLong("cid", cid).navigation();
    }

    abstract void openLink(Context context, String adClickUrl);

    /**
     * Returns false when the previous accepted call was less than DISABLE_DOWNLOAD_DURATION ago.
     * Rejected calls leave lastClickTime unchanged: a call accepted at 1000 means 1400 is rejected
     * and 1550 is accepted. The first call always passes because lastClickTime starts at 0.
     */
    boolean checkButtonDuration() {
        long current = System.currentTimeMillis();
        if (current - lastClickTime < DISABLE_DOWNLOAD_DURATION) {
            return false;
        }
        lastClickTime = current;
        return true;
    }

    /**
     * Kept per instance, so separate helpers debounce independently.
     */
    private long lastClickTime;

    public abstract void destroy();
}
