/*
 * Routes ad download and open-link clicks through a remote landing-page service when the build and
 * device allow it, and falls back to the ordinary download or ad action otherwise. downloadApk and
 * openLink reset the card's startAppStoreStatus, then pass a callback to callMiniCardService. That
 * method runs the callback at once on the cached binder, or binds first and runs it from
 * onServiceConnected. A successful callback calls showAppDetailCard, which registers the package's
 * LandingPageListener, adds the card to MiniCardAdCardStore and asks the service to start. The
 * static binder is shared by every helper; a RemoteException or a disconnect nulls it, so the next
 * click binds again.
 */
package com.wellatro.ad.util.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.miui.systemAdSolution.landingPage.ILandingPageService;
import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.download.AdDownloadUtil;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.store.LandingPageListener;
import com.wellatro.ad.util.store.MiniCardAdCardStore;
import com.wellatro.news.util.DeviceHelper;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MIUI 广告点击处理辅助类
 */
public class XiaomiAdActionHelper extends AdActionHelper {
    /**
     * Values stored in adCard.startAppStoreStatus. Each action starts from MINI_CARD_UNKNOWN and
     * sets MINI_CARD_INSTALLED once the service accepted the detail card; openLink can also store
     * 4 when it asked for an automatic download.
     */
    private static final int MINI_CARD_UNKNOWN = -1;
    private static final int MINI_CARD_NOT_INSTALL = 0; // 没有安装
    public static final int MINI_CARD_DOWNLOADING = 1; // 正在下载
    public static final int MINI_CARD_INSTALLING = 2; // 正在安装
    public static final int MINI_CARD_INSTALLED = 3; // 已经安装

    /**
     * Created on the first bind attempt and reused afterwards; destroy unbinds it and sets it back
     * to null.
     */
    private ServiceConnection mSvcConnnection;
    private final HashSet<String> mListenPackage = new HashSet<String>(10);
    /**
     * Static, so a binder obtained by one helper serves all helpers. Null means not yet connected,
     * disconnected, or dropped after a RemoteException, and it makes callMiniCardService bind
     * again.
     */
    private static ILandingPageService mDMService;
    /**
     * Per instance: only this helper's own onServiceConnected and onServiceDisconnected change it,
     * so a helper that used a binder cached by another helper reports false.
     */
    private boolean mMiniCardServiceConnected;
    /**
     * Callback and app info held until onServiceConnected. Each bind attempt overwrites both, and
     * the connection clears the action once it runs.
     */
    private MiniCardConnectedAction mPendingAction;
    private String mPendingAppInfo;


    XiaomiAdActionHelper(@NonNull AdvertisementCard card) {
        super(card);
    }

    @Override
    public void downloadApk(@NonNull final Context context, int downloadSource,
                            final AdDownloadUtil.RealDownloadListener realDownloadListener) {
        // Without a card there is nothing to download, so the click is ignored.
        if (adCard == null) {
            Log.e("AdvertisementLog", "AdvertiseCard or Context is null.");
            return;
        }

        // The superclass's checkButtonDuration decides whether this click is handled at all; when
        // it returns false the status is left untouched.
        if (!checkButtonDuration()) {
            return;
        }

        // Reset first, so any later early return or failed card attempt leaves the status at
        // MINI_CARD_UNKNOWN.
        adCard.startAppStoreStatus = MINI_CARD_UNKNOWN;
        // An empty action URL leaves nothing to download; getAppInfo also decodes this URL into
        // its downloadUrl field.
        if (TextUtils.isEmpty(adCard.actionUrl)) {
            return;
        }

        // Unlike openLink, this path does not consult useMiniCard, so any startAppStore value can
        // reach the service. downloadSource and realDownloadListener are passed on only in the
        // else branch.
        if (supportMiniCard()) {
            // Cards that AdvertisementUtil.supportDownload rejects get neither the service nor the
            // fallback download.
            if (!AdvertisementUtil.supportDownload(adCard)) {
                return;
            }

            callMiniCardService(adCard, new MiniCardConnectedAction() {
                @Override
                public void connectSuccess(String appInfoJsonString) {
                    // Passing true asks the service to start downloading immediately, since the
                    // user pressed download.
                    boolean miniCardDownloadSuccess = showAppDetailCard(adCard, appInfoJsonString, MiniCardAdCardStore
                            .getInstance().getLandingPageListener(adCard), true);

                    // showAppDetailCard returns false when the binder is missing or a remote call
                    // failed. In that case the ordinary download runs instead, with the status
                    // still at MINI_CARD_UNKNOWN.
                    if (miniCardDownloadSuccess) {
                        adCard.startAppStoreStatus = MINI_CARD_INSTALLED;
                    } else {
                        processXiaomiNormalAdDownload(context, adCard);
                    }
                }

                @Override
                public void connectFailed(String appInfoJsonString) {
                    // Reached when bindService refused the bind; the ordinary download runs
                    // instead.
                    processXiaomiNormalAdDownload(context, adCard);
                }
            });

        } else {
            AdDownloadUtil.downloadAd(context, adCard, downloadSource, realDownloadListener);
        }
    }

    /**
     * Checked only by openLink; downloadApk goes to the service whatever this returns.
     */
    private static boolean useMiniCard(AdvertisementCard adCard) {
        //只有当Card的startAppStore为3,或者4的时候,去使用miniCard;
        return adCard.getStartAppStore() == 3 || adCard.getStartAppStore() == 4;
    }

    /**
     * Both must hold: the build flag from AdvertisementModule and the device check from
     * DeviceHelper.
     */
    private static boolean supportMiniCard() {
        return AdvertisementModule.getInstance().isZixunBuild() && DeviceHelper.getInstance().isMIUI();
    }

    /**
     * With a non-null action, exactly one callback runs synchronously when the binder is cached or
     * bindService returns false. After a successful bind, the callback waits for
     * onServiceConnected and runs only if that arrives.
     */
    private void callMiniCardService(@NonNull AdvertisementCard adCard, final MiniCardConnectedAction action) {
        // Built before branching, so the bind extra and the callback receive the same JSON.
        final String appInfoJsonString = getAppInfo(adCard);
        if (mDMService == null) {
            // The intent names both an action and a target package, so the bind reaches that one
            // service; the JSON app info travels as the appInfo extra.
            Intent serviceIntent = new Intent("miui.intent.action.ad.LANDING_PAGE_SERVICE");
            serviceIntent.setPackage("com.miui.systemAdSolution");
            serviceIntent.putExtra("appInfo", appInfoJsonString);
            // The connection object is created once per helper. Later binds reuse it, and it runs
            // the action of the latest call.
            mPendingAction = action;
            mPendingAppInfo = appInfoJsonString;
            if (mSvcConnnection == null) {
                mSvcConnnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        Log.d("YdLogAdvertisement", "service connected");
                        // asInterface turns the raw IBinder into the AIDL interface, a proxy when
                        // the service runs in another process.
                        mDMService = ILandingPageService.Stub.asInterface(service);

                        mMiniCardServiceConnected = true;

                        // The action is copied and cleared before it runs, so a later
                        // onServiceConnected, such as after the service restarts, does not repeat
                        // the old click.
                        MiniCardConnectedAction pendingAction = mPendingAction;
                        String pendingAppInfo = mPendingAppInfo;
                        mPendingAction = null;
                        if (pendingAction != null) {
                            pendingAction.connectSuccess(pendingAppInfo);
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // Clearing the static binder makes the next click bind again rather than
                        // call a dead service.
                        mDMService = null;
                        Log.d("YdLogAdvertisement", "service disconnected");
                        mMiniCardServiceConnected = false;
                    }
                };
            }
            // Binding with the application context keeps the connection independent of the Context
            // passed to downloadApk or openLink.
            boolean res = AdvertisementModule.getApplicationContext().bindService(serviceIntent, mSvcConnnection,
                    Context.BIND_AUTO_CREATE);
            if (res) {
                Log.d("AdvertisementLog", "Ad Service connected.");
            } else {
                // A refused bind reports failure straight away, so the caller's fallback runs.
                Log.d("AdvertisementLog", "Ad Service not connected.");
                if (action != null) {
                    action.connectFailed(appInfoJsonString);
                }
            }
        } else {
            // Cached binder: success is reported at once without binding.
            if (action != null) {
                action.connectSuccess(appInfoJsonString);
            }
        }
    }


    /**
     * Shared fallback for the download path when the card could not be shown or the bind failed.
     */
    private static void processXiaomiNormalAdDownload(Context context, AdvertisementCard adCard) {
        AdvertisementUtil.retreiveNameAnddownloadFile(context, adCard, 1);
    }

    /**
     * Callback used by callMiniCardService. Both methods receive the JSON from getAppInfo;
     * connectSuccess only means a binder is available, not that the card was shown.
     */
    interface MiniCardConnectedAction {

        void connectSuccess(String appInfoJsonString);

        void connectFailed(String appInfoJsonString);

    }

    @Override
    void openLink(final Context context, final String url) {
        // Read up front so the callback, which may run later from onServiceConnected, sees the
        // value at the time of the click.
        final int startAppStore = adCard.getStartAppStore();
        // Reset as in downloadApk, so a fallback leaves MINI_CARD_UNKNOWN.
        adCard.startAppStoreStatus = MINI_CARD_UNKNOWN;

        //只有当Card的startAppStore为3,或者4的时候,去使用miniCard;
        boolean isUseMiniCard = AdvertisementUtil.supportDownload(adCard) && supportMiniCard() && useMiniCard(adCard);

        if (isUseMiniCard) {
            // An installed app that can be opened is launched directly, and the service is not
            // contacted.
            if (AdvertisementUtil.appCanOpen(adCard, context)) {
                directOpenApk(context);
            } else {
                callMiniCardService(adCard, new MiniCardConnectedAction() {
                    @Override
                    public void connectSuccess(String appInfoJsonString) {
                        // Automatic download needs Wi-Fi, an unmetered network and startAppStore
                        // 4. For example, startAppStore 4 on unmetered Wi-Fi gives true and status
                        // 4; startAppStore 3 on the same network, or 4 on a non-Wi-Fi network,
                        // gives false and status MINI_CARD_INSTALLED.
                        String networkStatus = NetworkUtil.getNetworkType();
                        boolean startDownload = false;
                        if ("wifi".equals(networkStatus) && !NetworkUtil.isNetworkMetered()) {
                            startDownload = (startAppStore == 4);
                        }

                        if (startDownload) {
                            adCard.startAppStoreStatus = 4;
                        } else {
                            adCard.startAppStoreStatus = MINI_CARD_INSTALLED;
                        }
                        // The store keeps one listener per package and points it at this card
                        // before it is registered with the service.
                        LandingPageListener listener = MiniCardAdCardStore
                                .getInstance().getLandingPageListener(adCard);
                        boolean miniCardDownloadSuccess = showAppDetailCard(adCard, appInfoJsonString, listener,
                                startDownload);

                        // If the service call failed, the status goes back to MINI_CARD_UNKNOWN
                        // and the plain ad action handles the URL.
                        if (!miniCardDownloadSuccess) {
                            adCard.startAppStoreStatus = MINI_CARD_UNKNOWN;
                            processAdAction(context, url);
                        }
                    }

                    @Override
                    public void connectFailed(String appInfoJsonString) {
                        // Bind refused: fall back to the plain ad action.
                        processAdAction(context, url);
                    }
                });
            }
        } else {
            // The mini card is not allowed for this card, build or device.
            processAdAction(context, url);
        }
    }

    /**
     * Asks the service for the package's installation state. It returns MINI_CARD_UNKNOWN when no
     * binder is cached, and it drops the binder when the call throws, so later calls rebind.
     */
    private static int getPackageInstallationStatus(AdvertisementCard adCard) {
        int packageInstalledStatus = MINI_CARD_UNKNOWN;  //-1 代表没有连接上服务
        if (mDMService != null) {
            try {
                packageInstalledStatus = mDMService.getPackageInstallationStatus(adCard.getPackageName());
            } catch (RemoteException e) {
                mDMService = null;
                Log.e("YdLogAdvertisement", "Cannot connect to connect to remote object. " + e);
            }
        }
        return packageInstalledStatus;
    }

    /**
     * Registers the listener, adds the card to the store and asks the service to start, in that
     * order, so the card is already watched when the listener posts its first event. Returns true
     * only when the binder was set and no remote call threw; a RemoteException clears the shared
     * binder and returns false, so callers fall back.
     */
    private static boolean showAppDetailCard(AdvertisementCard adCard, String appInfoJsonString,
                                             LandingPageListener listener, boolean autoDownload) {
        LogUtils.d("YdLogAdvertisement", "showAppDetailCard for :"
                + adCard.getPackageName() + ", autoDownload：" + autoDownload);
        if (mDMService != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putBoolean("startAppFlags", false);
                bundle.putBoolean("showCancelFlags", true);
                bundle.putInt("marketDownloadType", 1);
                bundle.putInt("floatCardPosition", -1);
                // autoDownload decides whether the service starts downloading now or only shows
                // the card.
                bundle.putBoolean("startDownload", autoDownload);
                // These strings come from the card unchanged; package, name and URLs travel
                // separately in the JSON from getAppInfo.
                bundle.putString("apkChannel", adCard.getApkChannel());
                bundle.putString("ref", adCard.getAppRef());
                bundle.putString("appClientId", adCard.getAppClientId());
                bundle.putString("appSignature", adCard.getAppSignature());
                bundle.putString("nonce", adCard.getNonce());
                LogUtils.v("YdLogAdvertisement", "register landing page listener");
                // Without a listener no callbacks arrive, yet the card is still watched and the
                // start request is still sent.
                if (listener != null) {
                    mDMService.registerListener(appInfoJsonString, listener);
                }
                MiniCardAdCardStore.getInstance().watch(adCard);
                mDMService.startDownload(appInfoJsonString, bundle);
                return true;
            } catch (RemoteException e) {
                mDMService = null;
                LogUtils.e("YdLogAdvertisement", "Cannot connect to connect to remote object. " + e);
            }
        }
        return false;
    }


    /**
     * Same sequence as showAppDetailCard, but with a smaller bundle: no download type, card
     * position or startDownload flag. pkgName is only logged; the bundle values come from this
     * helper's own adCard.
     */
    private boolean startAppDownload(String pkgName, String appInfoJsonString, LandingPageListener listener) {
        LogUtils.d("YdLogAdvertisement", "startAppDownload for :" + pkgName);

        if (mDMService != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putBoolean("startAppFlags", false);
                bundle.putBoolean("showCancelFlags", true);
                bundle.putString("apkChannel", adCard.getApkChannel());
                bundle.putString("ref", adCard.getAppRef());
                bundle.putString("appClientId", adCard.getAppClientId());
                bundle.putString("appSignature", adCard.getAppSignature());
                bundle.putString("nonce", adCard.getNonce());
                Log.v("AdvertisementLog", "register landing page listener for download");
                if (listener != null) {
                    mDMService.registerListener(appInfoJsonString, listener);
                }
                MiniCardAdCardStore.getInstance().watch(adCard);
                mDMService.startDownload(appInfoJsonString, bundle);
                return true;
            } catch (RemoteException e) {
                mDMService = null;
                LogUtils.e("YdLogAdvertisement", "Cannot connect to connect to remote object. " + e);
            }
        }
        return false;
    }

    /**
     * Builds the JSON passed to the service. Fields are added in order and any caught exception
     * skips the rest. For example, a malformed percent escape in iconUrl makes URLDecoder throw
     * IllegalArgumentException, which leaves package, name, description and category but no
     * iconUrl, downloadUrl or ex.
     */
    private static String getAppInfo(@NonNull AdvertisementCard card) {
        JSONObject appJson = new JSONObject();
        try {
            appJson.put("package", card.getPackageName());
            appJson.put("name", card.appName);
            appJson.put("description", card.summary);
            appJson.put("category", card.categoryName);
            // Only a non-empty icon URL is decoded; an empty one is put as it is.
            appJson.put("iconUrl", TextUtils.isEmpty(card.iconUrl) ? card.iconUrl
                    : URLDecoder.decode(card.iconUrl, "utf-8"));
            appJson.put("downloadUrl", URLDecoder.decode(card.actionUrl, "utf-8"));
            appJson.put("ex", card.getEx());
        } catch (JSONException | IllegalArgumentException e) {
            LogUtils.e("YdLogAdvertisement", "getAppInfo error");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns the JSON text even after an error, holding whatever fields were added before it.
        return appJson.toString();
    }

    @Override
    public void destroy() {
        // unbindService throws when the connection is not bound. The exception is caught, and the
        // field then stays set.
        if (mSvcConnnection != null) {
            try {
                AdvertisementModule.getApplicationContext().unbindService(mSvcConnnection);
                mSvcConnnection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True from this helper's onServiceConnected until its onServiceDisconnected.
     */
    public boolean isMiniCardServiceConnected() {
        return mMiniCardServiceConnected;
    }
}
