/*
 * Shows a falling-blossom overlay on an activity and keeps the stored blossom configs and their
 * images up to date. updateBlossomConfig saves each config and queues its images for download into
 * the cache folder that FlowerView later reads from. showBlossomView reads the stored config for a
 * channel and, when one exists, adds a FlowerView over the activity's decor view. The view's click
 * or animation-end callback calls dismissBlossomView, which removes the view and resets the shared
 * static state so the next showBlossomView can run.
 */
package com.wellatro.ad.ui.blossoms;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.data.BlosoomConfig;
import com.wellatro.ad.db.BlossomDbORMUtil;
import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.ad.ui.AdResourceDownloadManager;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.PopupTipsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BlossomHelper {

    /**
     * Static state shared by show and dismiss: one overlay is tracked at a time, and
     * flowerIsShowing blocks a second show until dismiss resets it.
     */
    private static FlowerView view;
    private static boolean flowerIsShowing;
    private static List<String> imgList = new ArrayList<>();

    /**
     * Does nothing if the activity is finishing, an overlay is already up, or no config is stored
     * for channelFromId. Otherwise the view event and the expose record are written as the view is
     * attached.
     */
    public static void showBlossomView(final Activity activity, String channelFromId) {
        if (activity.isFinishing()) {
            return;
        }
        if (flowerIsShowing) {
            return;
        }
        view = null;

        final BlosoomConfig blosoomConfig = BlossomDbORMUtil.readFromLocal(channelFromId);
        if (blosoomConfig == null) {
            return;
        }

        view = new FlowerView(activity, blosoomConfig, new FlowerView.FlowerSplashListener() {
            @Override
            public void onFlowerViewClicked() {
                dismissBlossomView(activity);
            }

            @Override
            public void onAnimationFinished() {
                dismissBlossomView(activity);
            }
        });

        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.addView(view);
        AdvertisementUtil.reportViewEvent(blosoomConfig);
        updateBlossomExposeRecord(blosoomConfig);

        flowerIsShowing = true;
        AdImpressionManager.getInstance().setShowBlossomThisTime();
        PopupTipsManager.getInstance().timeMarkForHomeActivity();
    }

    private static void updateBlossomExposeRecord(BlosoomConfig blosoomConfig) {
        if (blosoomConfig == null) return;
        BlossomDbORMUtil.updateBlossomExposeRecord(blosoomConfig);
    }

    /**
     * Callers that hold only a Context use this. A non-Activity context does nothing, and the cast
     * selects the Activity overload below.
     */
    public static void dismissBlossomView(Context context) {
        if (context instanceof Activity) {
            dismissBlossomView((Activity) context);
        }
    }

    /**
     * The view is removed only from a live activity, but the flags are reset and the hide is
     * reported in every case, so a finished activity still frees the next show.
     */
    private static void dismissBlossomView(Activity activity) {
        if (activity != null && !activity.isFinishing() && view != null && flowerIsShowing) {
            view.setVisibility(View.GONE);

            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            rootView.removeView(view);
        }

        flowerIsShowing = false;
        view = null;
        AdImpressionManager.getInstance().setHideBlossomThisTime();
    }

    /**
     * A null list changes nothing stored, and an empty list deletes all stored blossoms. A null
     * entry stops processing of the remaining configs, while an exception in one config is logged
     * and the loop moves on. Images already on disk are reported finished by the download manager
     * without being downloaded.
     */
    public static void updateBlossomConfig(List<BlosoomConfig> blosoomConfigList) {
        imgList.clear();
        if (blosoomConfigList == null || blosoomConfigList.isEmpty()) {
            if (blosoomConfigList != null && blosoomConfigList.isEmpty()) {
                BlossomDbORMUtil.dropAllBlossom();
            }
            return;
        }

        // check overdue data first
        BlossomDbORMUtil.dropOutDatedCacheData();
        for (BlosoomConfig blosoomConfig : blosoomConfigList) {
            if (blosoomConfig == null) {
                return;
            }

            try {
                BlossomDbORMUtil.insertBlossomConfig(blosoomConfig);
                String[] blossomImgs = blosoomConfig.image_urls;
                // A config without image URLs has nothing to download; move on to the next config.
                if (blossomImgs == null || blossomImgs.length == 0) {
                    continue;
                }

                for (String blossomImg : blossomImgs) {
                    if (!TextUtils.isEmpty(blossomImg)) {
                        AdResourceDownloadManager.getInstance().
                                enqueueDownloadRequest(blossomImg,
                                        getImagePath(blossomImg, "blossom"),
                                        new AdResourceDownloadManager.AdResourceDownloadListener() {
                                            @Override
                                            public void onDownloadFinished(@NonNull String url, String localFilePath) {
                                                Log.d("BlossomAdLog", "Download image succeed for url " + url);
                                            }

                                            @Override
                                            public void onDownloadFailed(@NonNull String url) {
                                                Log.d("BlossomAdLog", "Download image failed for url " + url);
                                            }
                                        });
                    }
                }
            } catch (Exception e) {
                Log.e("BlossomAdLog", "Update blossom config failed: " + e);
            }
        }
    }

    /**
     * Returns cache/folderPath/digest-name, the same path FlowerView builds when it loads images.
     * A failed mkdir is only logged; the path is still returned, and the download manager creates
     * missing parent folders itself.
     */
    private static String getImagePath(String imgUrl, String folderPath) {
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }

        String shortName = StorageUtil.getImageDigestName(imgUrl, 0, null);
        String destImageFolder = StorageUtil.getImageCachePath() + "/" + folderPath;
        File imageFile = new File(destImageFolder);
        if (!imageFile.exists() && !imageFile.mkdir()) {
            Log.e("AdvertisementLog", "Create splash image temp folder failed.");
        }

        return destImageFolder + "/" + shortName;
    }
}
