/*
 * Keeps floating ad cards from the floating-ad database in a static in-memory list. Each call to
 * showFloatingAd overlays one card whose image file is cached and which AdImpressionManager has
 * not marked shown. loadFloatingAds syncs the database with a fresh card list and refills the
 * memory list. showFloatingAd picks a card, queues image downloads for cards lacking a file, and
 * adds the view built by FloatingAdViewBuilder to the decor view. Finished downloads append their
 * cards back to the memory list, so they become candidates on a later call. The decor and floating
 * view references are shared static state, set on show and cleared by closeComponentViews.
 */
package com.wellatro.ad.ui.floating;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdExposeDbUtil;
import com.wellatro.ad.db.FloatingDbORMUtil;
import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.ad.ui.AdResourceDownloadManager;
import com.wellatro.ad.ui.event.FloatingAdShowingEvent;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.PopupTipsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FloatingAdHelper {
    /**
     * Candidate cards for the next showFloatingAd call: refilled from the database by
     * loadFloatingAdsCouldShow, pruned by prepareFloatingAdCouldShow and appended to by finished
     * downloads.
     */
    private static final List<AdvertisementCard> mFloatingAdMap = new ArrayList<AdvertisementCard>();
    /**
     * Set together with mFloatingView when a view is added, and cleared together with it in
     * closeComponentViews.
     */
    private static View mDecoreView;
    private static View mFloatingView;
    /**
     * One helper shared by every shown ad; getActionHelper retargets it to the card being clicked.
     */
    private static AdActionHelper mActionHelper;

    /**
     * Stores the given floating ads:
     * 1. marks cached ads that are no longer in the list as offline
     * 2. replaces the cached ads with the new ones
     *
     * @param cards
     */
    public static void loadFloatingAds(List<AdvertisementCard> cards) {
        // Computed before replaceAdCards so it still compares against the cards stored before this
        // update.
        List<Object> kickedAidList = markOfflineAd(cards);
        if (kickedAidList != null && kickedAidList.isEmpty() == false) {
            Log.d("FloatingAdLog"," mark " + kickedAidList  + "offline" );
            FloatingDbORMUtil.getInstance().markOfflineAds(kickedAidList );
        }
        // A null or empty list skips the replace, so the stored cards stay in the database, only
        // marked offline above.
        if (cards != null && cards.isEmpty() == false) {
            FloatingDbORMUtil.getInstance().replaceAdCards(cards);
            for (AdvertisementCard card : cards) {
                AdImageDownloadUtil.downloadHybridAdImage(card);
            }
        }
        // Runs after the database update so the memory list reflects the new cards.
        loadFloatingAdsCouldShow();
        AdExposeDbUtil.insertAdExposeList(cards);
    }

    /**
     * Returns the aids of stored cards absent from the new list, and never returns null; with a
     * null or empty list every stored card is returned. Example: stored aids 1, 2, 3 and new aids
     * 2, 4 give 1 and 3.
     */
    private static List<Object> markOfflineAd(List<AdvertisementCard> cards) {
        List<AdvertisementCard>  originalAdCardList = FloatingDbORMUtil.getInstance().retrieveAllAdCards();
        List<Object> offlineAidList = new ArrayList<Object>();
        List<Long> nowValidAidList = new ArrayList<Long>();
        if (cards != null && cards.isEmpty() == false) {
            for (AdvertisementCard card : cards) {
                nowValidAidList.add(card.getAid());
            }
        }
        if (originalAdCardList != null && originalAdCardList.isEmpty() == false) {
            for (AdvertisementCard oriCard : originalAdCardList) {
                if (nowValidAidList.isEmpty() == false && nowValidAidList.contains(oriCard.getAid()) == true) {
                    continue;
                }
                offlineAidList.add(oriCard.getAid());
            }
        }
        return offlineAidList;
    }

    /**
     * Walks the memory list in order and returns the first card whose cached image file exists and
     * that is not yet shown, leaving that card in the list. Cards passed over are removed, and
     * those with no file are also queued for download. Example: A without a file, B already shown
     * and C ready gives C, removes A and B, and downloads A.
     */
    private static AdvertisementCard prepareFloatingAdCouldShow() {
        Log.d("FloatingAdLog", "prepareFloatingAdCouldShow");
        // With nothing in memory, downloads are scheduled for the cards the database reports as
        // needing them instead.
        if( mFloatingAdMap.size() < 1){
            scheduleDownloadTask( FloatingDbORMUtil.getInstance().retrieveAdCardNeedDownload() );
            return null;
        }
        List<AdvertisementCard> needDownloadCardList = new ArrayList<AdvertisementCard>();
        Iterator<AdvertisementCard> itr = mFloatingAdMap.iterator();
        while(itr.hasNext()) {
            AdvertisementCard card = itr.next();
            String cachePath = card.getLocalImageFilePath();
            // Added first and taken back out once its file is found, so only cards lacking a file
            // reach the download.
            needDownloadCardList.add(card);
            if(!TextUtils.isEmpty(cachePath)){
                File file = new File(cachePath);
                if(file.exists()){
                    needDownloadCardList.remove(card);
                    if(!AdImpressionManager.isShown(card)) {
                        scheduleDownloadTask(needDownloadCardList);
                        return card;
                    }
                }
            }
            // Reached for a missing file or an already shown card; removing through the iterator
            // keeps the loop valid.
            itr.remove();
        }
        scheduleDownloadTask(needDownloadCardList);
        return null;
    }

    /**
     * Always clears outdated database data first, even for an empty or null list. Cards without an
     * image url or cache path are skipped.
     */
    private static void scheduleDownloadTask(List<AdvertisementCard> needDownloadCardList) {
        Log.d("FloatingAdLog", "scheduleDownloadTask : " + needDownloadCardList);
        removeOutdatedCacheFiles();
        if (needDownloadCardList != null && needDownloadCardList.isEmpty() == false) {

            for (int i = 0; i < needDownloadCardList.size(); i++) {
                final AdvertisementCard card = needDownloadCardList.get(i);
                final String url = card.getImageUrl();
                String path = getCacheImageFilePath(url);
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
                    AdResourceDownloadManager.getInstance().enqueueDownloadRequest(url, path,
                            new AdResourceDownloadManager.AdResourceDownloadListener() {
                                @Override
                                public void onDownloadFinished(String url, String localFilePath) {
                                    Log.d("FloatingAdLog", "Download image successfully for url " + url);
                                    File f = new File(localFilePath);
                                    // Only a file that exists on disk is recorded in the database
                                    // and made a candidate again.
                                    if (f.exists()) {
                                        FloatingDbORMUtil.getInstance().updateImageLocalCacheFileInfo(url, localFilePath);
                                        card.setLocalImageFilePath(localFilePath);
                                        mFloatingAdMap.add(card);
                                    }
                                }

                                @Override
                                public void onDownloadFailed(String url) {
                                    Log.d("FloatingAdLog", "Download image failed for url " + url);
                                }
                            });
                }
            }
        }


    }

    /**
     * Reloads the floating ads that can be shown now into memory.
     */
    public static void loadFloatingAdsCouldShow() {
        // Clearing first drops cards that can no longer be shown now; a null result leaves the
        // list empty.
        mFloatingAdMap.clear();
        List<AdvertisementCard> cards =  FloatingDbORMUtil.getInstance().retrieveAdCardCouldShowNow();
        if (cards != null) {
            mFloatingAdMap.addAll(cards);
        }
    }

    /**
     * Files go under the image cache in a floating_ad folder, named by StorageUtil's digest of the
     * url.
     */
    private static String getCacheImageFilePath(String url) {
        String image_name = StorageUtil.getImageDigestName(url, 0, null);
        String img_folder = StorageUtil.getImageCachePath() + "/floating_ad";
        return img_folder + "/" + image_name;
    }

    /**
     * Adds a floating ad view to the activity's decor view if an ad is ready.
     *
     * @param activity
     * @return the card shown, or null if none was shown
     */
    public static AdvertisementCard showFloatingAd(final Activity activity) {
        Log.d("FloatingAdLog", "showFloatingAd");
        if (activity == null) return null;
        if (activity.isFinishing() == true) return null;
        // Also schedules downloads for cards lacking an image, even when no card is returned.
        final AdvertisementCard card = prepareFloatingAdCouldShow();
        if( card == null ) return null;
        Log.d("FloatingAdLog", "show Ad Card " + card);
        // A file that exists but does not decode is deleted from the database by its path, while
        // the card stays in the memory list.
        if ( ensureValidImage( card.getLocalImageFilePath() ) == false ) {
            Log.e("FloatingAdLog", "invalid image path ");
            FloatingDbORMUtil.getInstance().deleteProblematicMateriel(card.getLocalImageFilePath());
            return null;
        }
        try {
            mDecoreView = activity.getWindow().getDecorView();
            // The view is added only when the decor view is a FrameLayout; otherwise null is
            // returned and nothing is shown.
            if (mDecoreView instanceof FrameLayout) {
                FloatingAdViewBuilder.FloatingAdAction action = new FloatingAdViewBuilder.FloatingAdAction() {
                    @Override
                    public void closeAd() {
                        closeComponentViews();
                    }

                    @Override
                    public void jumpAndCloseAd(AdvertisementCard ad) {
                        // Uses the card chosen here rather than the callback argument; the overlay
                        // closes only when openLandingPage returns true.
                        AdActionHelper aa = getActionHelper(card);
                        boolean canClose = aa.openLandingPage(activity);
                        if (canClose == true){
                            closeComponentViews();
                        }
                    }
                };
                mFloatingView = new FloatingAdViewBuilder(activity, card, action).build();
                // The builder returns null when the image cannot be loaded.
                if (mFloatingView != null) {
                    ((ViewGroup) mDecoreView).addView(mFloatingView);
                    AdvertisementUtil.reportViewEvent(card);
                    EventBus.getDefault().post( new FloatingAdShowingEvent() );
                    return card;
                }
            }
        } catch(Exception e) {
            // Any exception while building or attaching the view is printed and yields null.
            e.printStackTrace();
        }
        return null;
    }

    public static void closeComponentViews() {
        // The view is removed and both references cleared only when a view is attached;
        // AdImpressionManager is told to close in every case.
        if( mDecoreView instanceof FrameLayout ) {
            if ( mFloatingView != null ) {
                ((ViewManager)mDecoreView).removeView( mFloatingView );
                mFloatingView = null;
                mDecoreView = null;
            }
        }
        AdImpressionManager.getInstance().closeFloatingAd();
    }

    public static boolean isFloatingAdShowing() {
        // isShown also requires the view and all its ancestors to be visible and attached, so a
        // detached view reports false.
        return mFloatingView != null && mFloatingView.isShown();
    }

    private static void removeOutdatedCacheFiles() {
        FloatingDbORMUtil.getInstance().deleteOutdatedData();
    }

    private static AdActionHelper getActionHelper(final AdvertisementCard ad) {
        if (mActionHelper == null) {
            mActionHelper = AdActionHelper.newInstance(ad);
        } else {
            mActionHelper.setAdCard(ad);
        }
        return mActionHelper;
    }

    /**
     * Records the exposure time per channel and per ad (aid and tid), then flags the shown state
     * in AdImpressionManager and PopupTipsManager; the card must be non-null.
     */
    public static void updateFloatindAdShownInfo(AdvertisementCard card, String cid, String channelName) {
        FloatingDbORMUtil.updateChannelLastExposeTime(cid, channelName);
        FloatingDbORMUtil.updateLastExposeTime(card.getAid(), card.getTid() );
        AdImpressionManager.getInstance().setShowFloatingAd();
        PopupTipsManager.getInstance().markShowFloatingAds();
    }

    /**
     * Decodes the whole file to a bitmap; an empty path, a null bitmap or an exception gives
     * false.
     */
    private static boolean ensureValidImage(String mLocalImageFilePath) {
        boolean ok = false;
        if(!TextUtils.isEmpty(mLocalImageFilePath)){
            try{
                Bitmap bitmap =  BitmapFactory.decodeFile(mLocalImageFilePath);
                if(bitmap != null){
                    Log.e("FloatingAdLog", "Image can be decoded to bitmap ");
                    ok = true;
                }
            }catch (Exception e){
                Log.e("FloatingAdLog", "Helper ensure valid image meet exception : " + e.getMessage());
            }
        }
        if( !ok ){
            Log.e("FloatingAdLog", "Image CANNOT be decoded to bitmap !!!!");
        }
        return ok;
    }
}
