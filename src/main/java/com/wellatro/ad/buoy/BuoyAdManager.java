/*
 * Picks which floating ad card to hand to a single registered callback. A brand promotion card
 * ranks above a card from the API, which ranks above a card loaded from the database. Both public
 * show methods first make sure the card's image file is on disk, enqueueing a download when it is
 * not. Only after that do they post a runnable to the UI thread. The three card slots are read and
 * written inside those runnables, so the ranking is decided there; resend and getCurrentAdCard
 * read the slots in the same order.
 */
package com.wellatro.ad.buoy;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.BaseAdCardDbORMUtil;
import com.wellatro.ad.db.IconDbORMUtil;
import com.wellatro.ad.ui.AdResourceDownloadManager;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.util.Log;

public final class BuoyAdManager {

    /**
     * Reset to true at the start of every showAd call, even when the card is then rejected for
     * having no image URL.
     */
    public static boolean allowToSendViewEvent = true;

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile BuoyAdManager mInstance;
    /**
     * Only one callback is held at a time; registering replaces the previous one.
     */
    private Callback mCallback;
    /**
     * Card last accepted from the database; lowest rank, shown only while the other two slots are
     * empty.
     */
    private AdvertisementCard mOldAd;
    /**
     * Card last accepted from the API; while set, it blocks any later database card until clear()
     * runs.
     */
    private AdvertisementCard mNewAd;
    /**
     * Highest-ranked slot; while it is set, incoming API and database cards are neither stored nor
     * shown, except a shut-down card.
     */
    private AdvertisementCard mBrandPromotionAd;

    /**
     * Set the Ad CardId to be MOCKED_AID_FOR_AUDIO_PLAYING if there is audio resource playing in the article.
     */
    public static final long MOCKED_AID_FOR_AUDIO_PLAYING = 8080808080L;

    /**
     * Set the Ad CardId to be MOCKED_AID_FOR_HONGBAO if the current floating ad is hongbao ad.
     */
    public static final long MOCKED_AID_FOR_HONGBAO = 8080808081L;

    private BuoyAdManager() {
    }

    /**
     * The first, unlocked check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static BuoyAdManager getInstance() {
        if (mInstance == null) {
            synchronized (BuoyAdManager.class) {
                if (mInstance == null) {
                    mInstance = new BuoyAdManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * To send Brand Promotion Ad on UI thread.
     */
    public synchronized void showBrandPromotion(final AdvertisementCard brandPromotionAd) {
        // A null card, or one without an image URL, is dropped silently because there is no image
        // to cache or show.
        if (brandPromotionAd == null || TextUtils.isEmpty(brandPromotionAd.getImageUrl())) {
            return;
        }

        final String url = brandPromotionAd.getImageUrl();
        // Looks up the local path recorded for this image URL; when none is recorded, a new
        // BuoyAdImage path is built below.
        String localUrl = BaseAdCardDbORMUtil.getImagePathForAdCard(url);
        if (AdImageDownloadUtil.imageFileInCache(localUrl)) {
            sendBrandPromotionAdOnUIThread(brandPromotionAd);
        } else {
            String filePath = localUrl;
            if (TextUtils.isEmpty(localUrl)) {
                filePath = AdImageDownloadUtil.getAdImageFilePath(AdImageDownloadUtil.AdImageType.BuoyAdImage, url, null);
            }
            // The download runs asynchronously. The card is delivered only from
            // onDownloadFinished, and only if the file exists afterwards, so a failed download
            // means the card is never stored or shown.
            AdResourceDownloadManager.getInstance().enqueueDownloadRequest(url, filePath, new AdResourceDownloadManager.AdResourceDownloadListener() {
                @Override
                public void onDownloadFinished(String url, String localPath) {
                    Log.d("IconAdLog", "Download image successfully for url " + url);
                    if (AdImageDownloadUtil.imageFileInCache(localPath)) {
                        // Records the downloaded file so a later call for the same URL finds it
                        // cached and skips the download.
                        IconDbORMUtil.getInstance().updateImageLocalCacheFileInfo(url, localPath);
                        sendBrandPromotionAdOnUIThread(brandPromotionAd);
                    }
                }

                @Override
                public void onDownloadFailed(String url) {
                    Log.d("IconAdLog", "Download image failed for url " + url);
                }
            });
        }
    }

    /**
     * Process the new ad and the old ad to find the one to be displayed.
     */
    public synchronized void showAd(final AdvertisementCard adCard, final boolean fromDB) {
        allowToSendViewEvent = true;
        if (adCard == null || TextUtils.isEmpty(adCard.getImageUrl())) {
            return;
        }

        final String url = adCard.getImageUrl();
        String localUrl = BaseAdCardDbORMUtil.getImagePathForAdCard(url);
        if (AdImageDownloadUtil.imageFileInCache(localUrl)) {
            // fromDB chooses the ranking rule: database cards yield to any held API card, while
            // API cards replace whatever is in mNewAd.
            if (fromDB) {
                sendAdFromDBOnUIThread(adCard);
            } else {
                sendAdFromAPIOnUIThread(adCard);
            }
        } else {
            String filePath = localUrl;
            if (TextUtils.isEmpty(localUrl)) {
                filePath = AdImageDownloadUtil.getAdImageFilePath(AdImageDownloadUtil.AdImageType.BuoyAdImage, url, null);
            }
            AdResourceDownloadManager.getInstance().enqueueDownloadRequest(url, filePath, new AdResourceDownloadManager.AdResourceDownloadListener() {
                @Override
                public void onDownloadFinished(String url, String localPath) {
                    Log.d("IconAdLog", "Download image successfully for url " + url);
                    if (AdImageDownloadUtil.imageFileInCache(localPath)) {
                        IconDbORMUtil.getInstance().updateImageLocalCacheFileInfo(url, localPath);
                        if (fromDB) {
                            sendAdFromDBOnUIThread(adCard);
                        } else {
                            sendAdFromAPIOnUIThread(adCard);
                        }
                    }
                }

                @Override
                public void onDownloadFailed(String url) {
                    Log.d("IconAdLog", "Download image failed for url " + url);
                }
            });
        }
    }

    /**
     * Empties all three slots but keeps the callback registered; afterwards a database card can be
     * accepted again.
     */
    public synchronized void clear() {
        mNewAd = null;
        mOldAd = null;
        mBrandPromotionAd = null;
    }

    /**
     * Delivers a database card only when no brand promotion and no API card is held, and skips it
     * if the same aid is already in mOldAd. For example, with mOldAd holding aid 5, an incoming
     * aid 5 does nothing, while aid 6 replaces it and is shown.
     */
    private void sendAdFromDBOnUIThread(final AdvertisementCard adCard) {
        CommonBusinessModule.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // brand promotion ad has the highest priority
                if (mBrandPromotionAd != null) {
                    return;
                }

                // to check whether to send the old ad
                if (mNewAd != null) {
                    return;
                }

                if (mOldAd != null && adCard.getAid() == mOldAd.getAid()) {
                    // the old ad is being shown
                    return;
                }

                // Stored even when no callback is registered, so resend can show it later.
                mOldAd = adCard;
                if (mCallback != null) {
                    mCallback.showAd(adCard);
                }
            }
        });
    }

    /**
     * A shut-down card (noAdTag set) overrides every rank. It wipes all slots, including a brand
     * promotion, and is itself passed to the callback.
     */
    private void sendAdFromAPIOnUIThread(final AdvertisementCard adCard) {
        CommonBusinessModule.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShutDown(adCard)) {
                    // Runs on the UI thread and takes the instance lock through the synchronized
                    // clear().
                    BuoyAdManager.this.clear();
                    if (mCallback != null) {
                        mCallback.showAd(adCard);
                    }

                    return;
                }

                // brand promotion ad has the highest priority
                if (mBrandPromotionAd != null) {
                    return;
                }

                // Ad Card from API has the current highest priority
                mNewAd = adCard;
                if (mCallback != null) {
                    mCallback.showAd(adCard);
                }
            }
        });
    }

    /**
     * Stores and shows a brand promotion card unless one with the same aid is already held. It is
     * not checked against the API or database slots because it outranks them.
     */
    private void sendBrandPromotionAdOnUIThread(final AdvertisementCard promotionCard) {
        CommonBusinessModule.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBrandPromotionAd != null && promotionCard.getAid() == mBrandPromotionAd.getAid()) {
                    return;
                }
                mBrandPromotionAd = promotionCard;

                if (mCallback != null) {
                    mCallback.showAd(promotionCard);
                }
            }
        });
    }

    /**
     * re-show ad
     */
    public synchronized void resend(final boolean isAudioPlaying) {
        // Replays the highest-ranked held card to the callback. When audio is playing, a bare card
        // carrying only MOCKED_AID_FOR_AUDIO_PLAYING is sent instead and the slots are left
        // unchanged. With no callback or no held card, nothing is sent.
        CommonBusinessModule.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    if (isAudioPlaying) {
                        AdvertisementCard audioCard = new AdvertisementCard();
                        audioCard.setAid(MOCKED_AID_FOR_AUDIO_PLAYING);
                        mCallback.showAd(audioCard);
                    } else {
                        if (mBrandPromotionAd != null) {
                            mCallback.showAd(mBrandPromotionAd);
                        } else if (mNewAd != null) {
                            mCallback.showAd(mNewAd);
                        } else if (mOldAd != null) {
                            mCallback.showAd(mOldAd);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier callback; held cards reach the new one only through resend or a later
     * show call.
     */
    public void registerCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Clears the slot only if the same instance is still registered, so a late unregister from an
     * old owner cannot remove a newer callback.
     */
    public void unRegisterCallback(Callback callback) {
        if (mCallback == callback) {
            mCallback = null;
        }
    }

    /**
     * Null counts as not shut down; otherwise the card's noAdTag field decides.
     */
    public static boolean isShutDown(AdvertisementCard card) {
        if (card == null) {
            return false;
        }
        return card.noAdTag;
    }

    /**
     * True only for a non-null card whose aid equals MOCKED_AID_FOR_HONGBAO.
     */
    public static boolean isHongbaoFakedAdvertisementCard(AdvertisementCard card) {
        if (card == null) {
            return false;
        }
        return card.getAid() == MOCKED_AID_FOR_HONGBAO;
    }

    /**
     * Return Ad in display.
     */
    public AdvertisementCard getCurrentAdCard() {
        // Uses the same ranking as resend: brand promotion, then API card, then database card;
        // returns null when all slots are empty.
        return (mBrandPromotionAd != null) ? mBrandPromotionAd : (mNewAd != null) ? mNewAd : mOldAd;
    }

    /**
     * Receives every card chosen for display, including shut-down cards and the audio placeholder
     * card.
     */
    public interface Callback {
        void showAd(AdvertisementCard adCard);
    }
}
