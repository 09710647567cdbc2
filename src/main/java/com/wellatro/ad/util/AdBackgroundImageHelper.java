/*
 * Prepares a background bitmap for list ads of template 37, sized to the list view, and caches it
 * by ad id. updateBackgroundAd picks those cards from a card list and hands each to
 * handleBackgroundAd. That method records the list's screen position and size and then, on the
 * logic thread, builds the bitmap from the downloaded file or starts the download.
 * handleBackgroundBitmap decodes, widens, crops and scales the image to exactly the list size,
 * stores it in backgroundAdMap and posts ScrollAdScaleFinishEvent. It reads the static list size,
 * so it returns null until handleBackgroundAd has run.
 */
package com.wellatro.ad.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.event.ScrollAdScaleFinishEvent;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.BitmapUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class AdBackgroundImageHelper {
    /**
     * Finished bitmaps keyed by ad id; a present entry makes handleBackgroundAd skip that ad.
     */
    public static LongSparseArray<Bitmap> backgroundAdMap = new LongSparseArray<>();
    /**
     * Set to the list's on-screen y by each handleBackgroundAd call; 278 is only the value before
     * the first call.
     */
    public static int mListViewStartH = 278; //列表距离屏幕顶部的距离(默认278)

    private static int[] mListViewWH = new int[]{0, 0}; //列表宽高

    private AdBackgroundImageHelper() {
    }

    public static void updateBackgroundAd(View mListView, List<Card> newsList) {
        AdvertisementCard backgroundAdCard;
        for (Card card : newsList) {
            if (card instanceof AdvertisementCard) {
                backgroundAdCard = (AdvertisementCard) card;
                if (backgroundAdCard.getTemplate() == 37) {
                    handleBackgroundAd(mListView, backgroundAdCard);
                }
            }
        }
    }

    //预先处理背景图显示矩阵（CacheMap）
    public static void handleBackgroundAd(View mListView, final AdvertisementCard backgroundAd) {
        if (mListView == null) {
            return;
        }

        if (backgroundAd == null) {
            return;
        }

        // Position and size are read on the calling thread before posting, so the logic-thread
        // work sees the list as measured at call time.
        int[] location = new int[2];
        mListView.getLocationOnScreen(location);
        mListViewStartH = location[1]; //x,y
        mListViewWH[0] = mListView.getMeasuredWidth();
        mListViewWH[1] = mListView.getMeasuredHeight();
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(backgroundAd.backgroundImagePath)) { //背景图已下载到本地
                    //某个广告后台下发多次，不重复处理
                    if (null != backgroundAdMap.get(backgroundAd.getAid())) {
                        return;
                    }
                    handleBackgroundBitmap(backgroundAd); //自动放入AdBackgroundImageHelper.backgroundAdMap

                } else {
                    //未下载到本地开始下载
                    AdImageDownloadUtil.downloadAdBackgroundImage(backgroundAd, null);
                }
            }
        });
    }

    //裁剪&缩放待解析的cacheBitmap
    @Nullable
    public static Bitmap handleBackgroundBitmap(AdvertisementCard backgroundAd) {
        if (backgroundAd == null) {
            return null;
        }
        String backgroundPath = backgroundAd.backgroundImagePath;
        // The full decode comes first; a missing or unreadable file returns null before any size
        // work.
        Bitmap cacheBitmap = BitmapFactory.decodeFile(backgroundPath);
        if (cacheBitmap == null) {
            return null;
        }

        //列表宽高
        int listViewWidth = mListViewWH[0];
        int listViewHeight = mListViewWH[1];

        //背景图宽高
        int[] srcImageWidthHeight = getImageWidthHeight(backgroundPath);

        if (listViewWidth == 0 || srcImageWidthHeight[0] == 0) {
            return null;
        }

        //列表高宽比
        float vertiResizeRate = listViewHeight / (float) listViewWidth;

        //横向缩放系数: newImageWidth / srcImageWidth
        float hResizeRate = listViewWidth / (float) srcImageWidthHeight[0];

        //小屏、图片太窄时，处理以防图片裁剪太多导致拉伸空白区域, 图片宽度放大1.1倍
        if (vertiResizeRate < 1.35 && listViewWidth > srcImageWidthHeight[0]) {
            int newImageW = (int) (srcImageWidthHeight[0] * 1.1);
            if (newImageW < listViewWidth) {
                cacheBitmap = Bitmap.createScaledBitmap(cacheBitmap, newImageW, srcImageWidthHeight[1], true);
                hResizeRate = listViewWidth / (float) newImageW;
            }
        }

        //背景图最终显示高度
        int newImageH = (int) (srcImageWidthHeight[1] * hResizeRate); //等比例缩放后高度

        if (newImageH > listViewHeight) { //超过列表高度则按比例裁剪
            cacheBitmap = BitmapUtils.cutBitmapWithRect(cacheBitmap, hResizeRate, listViewWidth, listViewHeight);
        }

        // The final scale always yields the list's width and height, whether or not the image was
        // cropped.
        Bitmap info = Bitmap.createScaledBitmap(cacheBitmap, listViewWidth, listViewHeight, true);

        // Only a non-null result is cached and announced.
        if (info != null) {
            backgroundAdMap.put(backgroundAd.getAid(), info);
            EventBus.getDefault().post(new ScrollAdScaleFinishEvent(backgroundAd));
        }

        return info;
    }

    private static int[] getImageWidthHeight(String backgroundImagePath) {
        //先拿到图片宽高
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the file header for its dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(backgroundImagePath, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        return new int[]{imageWidth, imageHeight};
    }
}
