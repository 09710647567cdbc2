/*
 * Shows the buoy ad on an activity screen, acting as a BuoyAdManager callback and as the
 * BuoyAdAction target of the BuoyAd it creates. startToWork registers with the manager and shows
 * the manager's current card. showAd then filters each card the manager pushes and either shows it
 * fresh or replaces the one on screen; stopWork unregisters and removes the view. mBuoyAd and
 * mCurrentAdCard together track what is attached to rootLayout, which subclasses locate through
 * getInsertedFrameLayoutResourceId. Taps, closes and the first display are reported through
 * AdvertisementUtil and the module's IBuoyAdStatusListener, with a separate path for cards that
 * isHongbaoFakedAdvertisementCard matches.
 */
package com.wellatro.ad.buoy;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.action.GenericAdActionHelper;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.LocationUtils;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.webapp.util.MD5;

public abstract class BuoyAdEntry implements  BuoyAdManager.Callback, BuoyAd.BuoyAdAction {

    /**
     * These two flags are static and volatile, so a value written on any thread is seen by every
     * entry; while either is true, allowToShow and showAdFromBeginning refuse to show a buoy.
     */
    public static volatile boolean isAudioWorking;

    public static volatile boolean isVideoFullWorking;

    private static final int AD_ICON_GIF = 38;

    private static final int ANIMATION_TIME = 300;

    /**
     * Non-null while a buoy is built and attached. showAdFromBeginning returns early while it is
     * set, so closeAd must clear it before another buoy can be shown.
     */
    private BuoyAd mBuoyAd;

    /**
     * The card on screen. allowToShow uses it to drop a card with the same aid, and showAd uses it
     * to choose between a fresh show and a replacement.
     */
    private AdvertisementCard mCurrentAdCard;

    /**
     * Created on the first tap on an ordinary ad and pointed at each later card with setAdCard.
     */
    private GenericAdActionHelper mAdActionHelper;

    /**
     * Looked up once from the activity and cached; a failed lookup leaves it null, and the lookup
     * is tried again on the next show.
     */
    private FrameLayout rootLayout;

    /**
     * Must be the id of a FrameLayout in the activity that getContext returns, because the lookup
     * casts that context to Activity.
     */
    public abstract int getInsertedFrameLayoutResourceId();

    public abstract Context getContext();

    @Override
    public void showAd(AdvertisementCard card) {
        if (BuoyAdManager.isShutDown(card)) {
            closeAd(card, true);
            BuoyAdManager.getInstance().clear();
            return;
        }
        if (isTriggeredByAudio(card)) {
            closeAd(card, true);
            return;
        }

        if (!allowToShow(card)) {
            return;
        }

        if (mCurrentAdCard == null) {
            showAdFromBeginning(card, true);
        } else {
            replaceAd(mCurrentAdCard, card);
        }
    }

    /**
     * Rejects a null card, a card whose aid equals the one on screen, a hongbao card when the did
     * is empty, and any card while audio or full-screen video is active. All other cards are left
     * to AdImpressionManager.
     */
    private boolean allowToShow(AdvertisementCard card) {
        if (card == null) {
            return false;
        }
        if (mCurrentAdCard != null && card.getAid() == mCurrentAdCard.getAid()) {
            return false;
        }
        if(BuoyAdManager.isHongbaoFakedAdvertisementCard(card)) {
            String did = CommonBusinessModule.getInstance().getShuzlimDid();
            if(TextUtils.isEmpty(did)) {
                return false;
            }
        }
        if(!isAudioWorking) {
            if (isVideoFullWorking) {
                return false;
            }
            return AdImpressionManager.getInstance().isAllowShowBuoyAd(card);
        }
        return false;
    }

    /**
     * Registering before refreshing means the manager's current card is shown now and later cards
     * arrive through showAd.
     */
    public void startToWork() {
        BuoyAdManager.getInstance().registerCallback(this);
        refreshUI(true);
    }

    public void stopWork() {
        BuoyAdManager.getInstance().unRegisterCallback(this);
        refreshUI(false);
    }

    /**
     * Shows the manager's current card with animation, or removes it without animation; does
     * nothing when the manager has no card.
     */
    private void refreshUI(boolean isStartToWork) {
        AdvertisementCard tempCard = BuoyAdManager.getInstance().getCurrentAdCard();
        if (tempCard != null) {
            if (isStartToWork) {
                showAdFromBeginning(tempCard, true);
            } else {
                closeAd(tempCard, false);
            }
        }
    }

    /**
     * Checks the impression rules again, then the current group id (a buoy is shown only when it
     * equals g181, ignoring case), then the audio and video flags, and then that no buoy is
     * attached. If the context is not an Activity, the cast fails, the exception is caught and
     * nothing is shown. A BuoyAd that produced no view is discarded.
     */
    private synchronized void showAdFromBeginning(final AdvertisementCard advertisementCard, boolean needAnimation) {
        if (!AdImpressionManager.getInstance().isAllowShowBuoyAd(advertisementCard)) {
            return;
        }
        if (!"g181".equalsIgnoreCase(CommonBusinessModule.getInstance().currentGroupFromId)) {
            return;
        }
        if (isAudioWorking) {
            return;
        }
        if (isVideoFullWorking) {
            return;
        }
        if (mBuoyAd != null) {
            return;
        }
        Context mContext = getContext();
        if (mContext != null) {
            if (rootLayout == null) {
                try {
                    rootLayout = (FrameLayout) ((Activity) mContext).findViewById(getInsertedFrameLayoutResourceId());
                } catch (Exception e) {
                    rootLayout = null;
                }
            }
            if (rootLayout != null) {
                if (mBuoyAd == null) {
                    mBuoyAd = new BuoyAd(mContext, advertisementCard, this);
                }
                if (mBuoyAd.getView() == null) {
                    mBuoyAd = null;
                    return;
                }
                // The buoy is 73 x 97 with a 14 right margin, in scaledDensity units, at the
                // bottom-right corner. With scaledDensity 3.0 that gives 219 x 291 px and a 42 px
                // margin; scaledDensity also includes the user's font scale.
                DisplayMetrics metrics = AdvertisementModule.getApplicationContext().getResources().getDisplayMetrics();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (metrics.scaledDensity * 73.0f), (int) (metrics.scaledDensity * 97.0f));
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.rightMargin = (int) (metrics.scaledDensity * 14.0f);
                params.bottomMargin = 0;
                    // Static images scale up from 10% to full size around their centre over 300
                    // ms; GIF buoys, and calls with needAnimation false, are added without
                    // animation.
                    if (!(advertisementCard.getTemplate() == AD_ICON_GIF) && needAnimation) {
                    ScaleAnimation mScaleOutAnimation = new ScaleAnimation(0.1f,1f,0.1f,1f,Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    mScaleOutAnimation.setInterpolator(new AccelerateInterpolator());
                    mScaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(mScaleOutAnimation);
                    animationSet.setDuration(ANIMATION_TIME);
                    mBuoyAd.getView().setAnimation(animationSet);
                    rootLayout.addView(mBuoyAd.getView(), params);
                } else {
                    rootLayout.addView(mBuoyAd.getView(), params);
                }
                // Every attach is recorded with the impression manager. The view event is sent
                // only while BuoyAdManager.allowToSendViewEvent is true, and the flag is then
                // cleared, so attaching again, for example after stopWork and startToWork, does
                // not report another view until the flag becomes true again.
                AdImpressionManager.getInstance().setShowBuyoAd();
                if (BuoyAdManager.allowToSendViewEvent) {
                    displayAd(advertisementCard);
                    BuoyAdManager.allowToSendViewEvent = false;
                }
                // Set only after a successful attach, so a card that failed a check is not treated
                // as current.
                mCurrentAdCard = advertisementCard;
            }
        }

    }


    /**
     * Clears mCurrentAdCard first, so the next showAd starts fresh even when no buoy is attached.
     * With needAnimation true, it starts a 300 ms shrink to zero, then hides and removes the view.
     * Nulling mBuoyAd lets showAdFromBeginning build a new buoy.
     */
    private void closeAd(AdvertisementCard advertisementCard, boolean needAnimation) {

        mCurrentAdCard = null;

        if (mBuoyAd == null) {
            return;
        }

        if (rootLayout != null && mBuoyAd.getView() != null) {
            if(needAnimation) {
                ScaleAnimation scaleInAnimation = new ScaleAnimation(1f, 0f,1f,0f,Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                scaleInAnimation.setInterpolator(new AccelerateInterpolator());
                scaleInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(scaleInAnimation);
                animationSet.setDuration(ANIMATION_TIME);
                mBuoyAd.getView().startAnimation(animationSet);
                mBuoyAd.getView().setVisibility(View.GONE);
                rootLayout.removeView(mBuoyAd.getView());
            } else {
                mBuoyAd.getView().setVisibility(View.GONE);
                rootLayout.removeView(mBuoyAd.getView());
            }
            mBuoyAd = null;
        }
    }
    /**
     * Removes the buoy on screen with animation, then shows newAd through the same checks as a
     * first show.
     */
    private void replaceAd(AdvertisementCard oldAd, AdvertisementCard newAd) {
        closeAd(mCurrentAdCard, true);

        showAdFromBeginning(newAd, true);

        mCurrentAdCard = newAd;

    }
    private static boolean isTriggeredByAudio(AdvertisementCard card) {
        long aid = card.getAid();
        if (aid == 8080808080L) {  // 表明是由声音触发的悬浮窗广告
            return true;
        }
        return false;
    }

    /**
     * Hongbao cards open the signed URL from HongBaoUrlGenerator in the ad web view route with a
     * bottom toolbar, and return without notifying the status listener. Other cards open their
     * landing page through the shared GenericAdActionHelper. Both paths need rootLayout for a
     * context, so before a container is found an ordinary-ad tap only reaches the listener.
     */
    @Override
    public void clickAd(AdvertisementCard card) {
        if (card == null) {
            return;
        }
        if(BuoyAdManager.isHongbaoFakedAdvertisementCard(card)) {
            String hongbaoUrl = HongBaoUrlGenerator.generate(card);
            if(TextUtils.isEmpty(hongbaoUrl)) {
                return;
            } else {
                if (rootLayout != null) {
                    Context context = rootLayout.getContext();
                    ARouterWrapper.getInstance()
                            .build("/m/adwebview")
                            .withString("url", hongbaoUrl)
                            .withString("webview_toolbar_type", "bottom")
                            .navigation(context);
                }
            }
            return;
        } else {
            if (mAdActionHelper == null) {
                mAdActionHelper = new GenericAdActionHelper(card);
            } else {
                mAdActionHelper.setAdCard(card);
            }
            if (rootLayout != null) {
                Context context = rootLayout.getContext();
                mAdActionHelper.openLandingPage(context);
            }
        }

        IBuoyAdStatusListener listener = AdvertisementModule.getInstance().getBuoyStatusListener();
        if (listener != null) {
            listener.clickBuyoAd(card);
        }
    }

    /**
     * Also clears the manager and records the close time with AdImpressionManager. Only ordinary
     * cards report a close event, and debug builds show a prompt for either kind. The status
     * listener is notified in both cases.
     */
    @Override
    public void clickClose(AdvertisementCard card) {
        closeAd(card, true);
        BuoyAdManager.getInstance().clear();
        AdImpressionManager.getInstance().setCloseBuoyAdTs(card);
        if (BuoyAdManager.isHongbaoFakedAdvertisementCard(card)) {
            if(CommonBusinessModule.getInstance().isDebugBuild()) {
                CustomizedToastUtil.showPrompt("发送红包的关闭事件", true);
            }
        }
        else {
            if(CommonBusinessModule.getInstance().isDebugBuild()) {
                CustomizedToastUtil.showPrompt("发送广告的关闭事件", true);
            }
            AdvertisementUtil.reportEvent( card, "close", true);
        }
        IBuoyAdStatusListener listener = AdvertisementModule.getInstance().getBuoyStatusListener();
        if (listener != null) {
            listener.closeBuyoAd(card);
        }
    }

    /**
     * Ordinary cards report a view event, hongbao cards only show a prompt in debug builds, and
     * the listener is told in both cases.
     */
    @Override
    public void displayAd(AdvertisementCard card) {
        if (BuoyAdManager.isHongbaoFakedAdvertisementCard(card)) {
            if(CommonBusinessModule.getInstance().isDebugBuild()) {
                CustomizedToastUtil.showPrompt("发送红包的展示事件", true);
            }
        } else {
            if(CommonBusinessModule.getInstance().isDebugBuild()) {
                CustomizedToastUtil.showPrompt("发送广告的展示事件", true);
            }
            AdvertisementUtil.reportViewEvent(card);
        }
        IBuoyAdStatusListener listener = AdvertisementModule.getInstance().getBuoyStatusListener();
        if (listener != null) {
            listener.displayBuyoAd(card);
        }
    }



    /**
     * Appends device, account, channel, location and server-time parameters to the card's click
     * URL, then adds an MD5 signature. Returns null for a null card or an empty click URL.
     */
    private static class HongBaoUrlGenerator {
        @Nullable
        static String generate(AdvertisementCard card) {
            if(card == null) {
                return null;
            }
            if(TextUtils.isEmpty(card.getClickUrl())) {
                return null;
            }
            Uri.Builder builder = Uri.parse(card.getClickUrl()).buildUpon();
            if(builder == null) {
                return null;
            }
            HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
            String utk = acc.utk;
            String platform = "1";
            String android_id = DeviceInfoUtil.getAndroidId();
            String imei = DeviceInfoUtil.getRealIMEI();
            String mac_id = DeviceInfoUtil.getMacAddress();
            String distribution = ReportVersionUtil.getChannelName();
            String lbs = String.valueOf(LocationUtils.getLongitude()) + "," + String.valueOf(LocationUtils.getLatitude());
            // The current time converted to server time, in milliseconds.
            String ts = String.valueOf(TimeUtil.convertToServerTimeMillis(System.currentTimeMillis()));
            String did = CommonBusinessModule.getInstance().getShuzlimDid();


            // The signature input joins the non-empty values with no separators, in the order
            // android_id, did, distribution, imei, lbs, mac_id, platform, ts, utk; this differs
            // from the order in which the query parameters are appended. For example, android_id
            // a1, distribution ch, lbs 116.3,39.9, platform 1, ts 1000 and utk u, with the rest
            // empty, give a1ch116.3,39.911000u. lbs always contains a comma, so it is never
            // skipped.
            StringBuilder sb = new StringBuilder();
            if(!TextUtils.isEmpty(android_id)) {
                sb.append(android_id);
            }
            if(!TextUtils.isEmpty(did)) {
                sb.append(did);
            }
            if(!TextUtils.isEmpty(distribution)) {
                sb.append(distribution);
            }
            if(!TextUtils.isEmpty(imei)) {
                sb.append(imei);
            }
            if(!TextUtils.isEmpty(lbs)) {
                sb.append(lbs);
            }
            if(!TextUtils.isEmpty(mac_id)) {
                sb.append(mac_id);
            }
            sb.append(platform);
            sb.append(ts);
            if(!TextUtils.isEmpty(utk)) {
                sb.append(utk);
            }

            if(!TextUtils.isEmpty(utk)) {
                builder.appendQueryParameter("utk", utk);
            }
            builder.appendQueryParameter("platform", platform);
            if(!TextUtils.isEmpty(android_id)) {
                builder.appendQueryParameter("android_id", android_id);
            }
            if(!TextUtils.isEmpty(imei)) {
                builder.appendQueryParameter("imei", imei);
            }
            if(!TextUtils.isEmpty(mac_id)) {
                builder.appendQueryParameter("mac_id", mac_id);
            }
            if(!TextUtils.isEmpty(distribution)) {
                builder.appendQueryParameter("distribution", distribution);
            }
            if(!TextUtils.isEmpty(lbs)) {
                builder.appendQueryParameter("lbs", lbs);
            }
            builder.appendQueryParameter("ts", ts);
            if(!TextUtils.isEmpty(did)) {
                builder.appendQueryParameter("did", did);
            }

            // The MD5 hash of the joined string's bytes is appended last, as the signature
            // parameter.
            MD5 md5 = new MD5();
            byte[] tempArr = sb.toString().getBytes();
            md5.write(tempArr, tempArr.length);
            String calculatedHash = md5.calculateHash();
            builder.appendQueryParameter("signature", calculatedHash);
            builder.build().toString();

            return builder.build().toString();
        }
    }



}
