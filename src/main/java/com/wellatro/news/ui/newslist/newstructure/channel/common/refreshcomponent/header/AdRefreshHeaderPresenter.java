/*
 * Picks an image from the model's PTRConfig list, loads it from the local cache, scales it to the
 * screen width and passes it to the header view. It also tracks how long to hold the header after
 * a refresh. fetchImage takes the first config that AdImpressionManager still allows and drops
 * disallowed ones from the shared list. A missing or unreadable file starts a download and reports
 * failure, so the view clears its image. finishRefresh removes the displayed config from the list,
 * records and reports the view, and returns the model's delay.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.wellatro.ad.data.PTRConfig;
import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.ad.ui.ptr.PTRHelper;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.thor.util.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class AdRefreshHeaderPresenter implements IAdRefreshHeaderPresenter {

    private IRefreshHeaderWithImagePresenter.IRefreshHeaderWithImageView view;
    private final AdChannelRefreshModel model;

    public AdRefreshHeaderPresenter(AdChannelRefreshModel model) {
        this.model = model;
    }

    public void setView(IAdRefreshHeaderPresenter.IAdRefreshHeaderView view) {
        this.view = view;
    }

    @Override
    public void fetchImage() {
        final List<PTRConfig> ptrConfigList = model.ptrConfigList();
        // This changes the model's list: disallowed configs ahead of the chosen one are removed.
        PTRConfig ptrConfig = getFirstUnUsedPTR(ptrConfigList);
        if (ptrConfig != null) {
            Bitmap bitmap;
            String url = ptrConfig.getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                String shortName = StorageUtil.getImageDigestName(url, 0, null);
                // Looks in the ptr subfolder of the image cache for a file named by StorageUtil's
                // digest of the URL.
                String dir = StorageUtil.getImageCachePath() + "/ptr";
                String temp = dir + "/" + shortName;
                File file = new File(temp);
                try {
                    if (file.exists()) {
                        Drawable d = Drawable.createFromPath(temp);
                        // The file exists but cannot be decoded. It is deleted and downloaded
                        // again, and the config moves to the end of the list so later fetches try
                        // the other configs first.
                        if (d == null) {
                            file.delete();
                            PTRHelper.donwLoadImageFormServer(url);
                            if (ptrConfigList.contains(ptrConfig)) {
                                ptrConfigList.remove(ptrConfig);
                                ptrConfigList.add(ptrConfig);
                            }
                            onImageFetchFail();
                        } else {
                            int imageH = ((BitmapDrawable) d).getBitmap().getHeight();//图片的高度
                            int imageW = ((BitmapDrawable) d).getBitmap().getWidth();//图片的宽度
                            int scaleW = DensityUtil.getScreenWidth();//手机屏幕的宽度
                            // The height keeps the aspect ratio at screen width. Example: a
                            // 720x360 image on a 1080 px screen gives 1080 / 720 * 360 = 540.
                            int scaleH = (int) ((float) scaleW / imageW * imageH);
                            bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) d).getBitmap(),
                                    scaleW,
                                    scaleH,//高度按比例计算，避免图片拉伸
                                    false);
                            // Only a successful load marks the config as current, and
                            // finishRefresh later removes that config.
                            model.setCurrentConfig(ptrConfig);
                            onImageFetchSuccess(bitmap, ptrConfig.getAdDuration());
                        }
                    } else {
                        // Not cached yet, so a download starts and this cycle shows no image.
                        PTRHelper.donwLoadImageFormServer(url);
                        onImageFetchFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onImageFetchFail();
                }
            } else {
                onImageFetchFail();
            }
        } else {
            onImageFetchFail();
        }
    }

    private void onImageFetchSuccess(Bitmap bitmap, int duration) {
        view.onImageFetchSuccess(bitmap);
        model.setShowDuration(duration);
    }

    private void onImageFetchFail() {
        view.onImageFetchFail();
        // Clearing the show duration makes delayDuration fall back to its default.
        model.resetShowDuration();
    }

    private PTRConfig getFirstUnUsedPTR(List<PTRConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return null;
        }
        // A null first entry makes the list count as empty. Entries not allowed to show are
        // removed from the list as the loop passes them.
        if (configs.get(0) != null) {
            for (Iterator<PTRConfig> configIterator = configs.iterator(); configIterator.hasNext(); ) {
                PTRConfig ptrConfig = configIterator.next();
                if (AdImpressionManager.getInstance().allowShowP2RAds(ptrConfig.getImageUrl())) {
                    return ptrConfig;
                }
                configIterator.remove();
            }
        }
        return null;
    }

    @Override
    public void startRefresh() {
        model.startRefresh();
    }

    @Override
    public int finishRefresh() {
        // A config is reported only if it is still in the list and is removed now.
        PTRConfig config = removeCurrentPtrImage();
        if (config != null) {
            AdImpressionManager.getInstance().setShowP2RThisTime();
            AdvertisementUtil.reportViewEvent(config);
            PTRHelper.refreshConfig(config);
        }
        model.finishRefresh();
        // The returned delay uses the refresh time that was just stored.
        return model.delayDuration();
    }

    @Override
    public int animationTime() {
        return model.delayDuration();
    }

    private PTRConfig removeCurrentPtrImage() {
        List<PTRConfig> ptrConfigList = model.ptrConfigList();
        PTRConfig currentConfig = model.currentPtrConfig();
        if (ptrConfigList != null && !ptrConfigList.isEmpty() && ptrConfigList.remove(currentConfig)) {
            return currentConfig;
        } else {
            return null;
        }
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return null;
    }

    @Override
    public void fetchBackgroundColor() {
        // The colour comes from the channel's group through GroupUtil.
        view.onBackgroundColorFetch(model.groupBackgroundColor());
    }
}
