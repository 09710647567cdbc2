/*
 * Supplies festival images to a refresh header, as a singleton bound to the config singleton.
 * fetchImage answers synchronously: it fails when the config says not to show or when five decodes
 * have found nothing. Once decoding has succeeded, it returns a random cached bitmap and counts a
 * show; otherwise it starts one decode on the IO pool and fails for now. The decode fills the
 * bitmap list from the configured local paths, and a later fetchImage, such as the one the header
 * makes after a refresh completes, picks it up. destroy only clears the view.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Bitmap;

import com.wellatro.news.thread.NamedRunnable;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.longscreenshot.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class FestivalRefreshHeaderPresenter implements IRefreshHeaderWithImagePresenter {

    private static final int MAX_DECODE_TRY_COUNT = 5;
    private static volatile FestivalRefreshHeaderPresenter mInstance;
    private IRefreshHeaderWithImageView view;
    private FestivalRefreshHeaderConfig festivalRefreshHeaderConfig;
    /**
     * Once true it is never reset in this class, so decoded bitmaps are reused for the life of the
     * singleton.
     */
    private volatile boolean isImagesDecodedSuccess;
    /**
     * Guards against starting a second decode while one is running.
     */
    private volatile boolean isImagesDecoding;
    private List<Bitmap> bitmaps;
    private Random random;
    /**
     * Counts decode runs that produced no bitmap; at MAX_DECODE_TRY_COUNT fetchImage stops trying.
     */
    private AtomicInteger decodeTryCount;

    public static FestivalRefreshHeaderPresenter getInstance() {
        if (mInstance == null) {
            synchronized (FestivalRefreshHeaderPresenter.class) {
                if (mInstance == null) {
                    mInstance = new FestivalRefreshHeaderPresenter(FestivalRefreshHeaderConfig.getInstance());
                }
            }
        }
        return mInstance;
    }

    private FestivalRefreshHeaderPresenter(FestivalRefreshHeaderConfig festivalRefreshHeaderConfig) {
        this.festivalRefreshHeaderConfig = festivalRefreshHeaderConfig;
        bitmaps = new ArrayList<>();
        random = new Random();
        decodeTryCount = new AtomicInteger();
    }

    public void setView(IRefreshHeaderWithImageView view) {
        this.view = view;
    }

    @Override
    public void fetchImage() {
        if (view == null) {
            return;
        }
        if (!festivalRefreshHeaderConfig.shouldShowImage()) {
            view.onImageFetchFail();
            return;
        }
        if (decodeTryCount.get() >= MAX_DECODE_TRY_COUNT) {
            view.onImageFetchFail();
            return;
        }
        if (isImagesDecodedSuccess) {
            // bitmaps is non-empty here, since the success flag is set only after at least one
            // bitmap was added.
            view.onImageFetchSuccess(bitmaps.get(random.nextInt(bitmaps.size())));
            festivalRefreshHeaderConfig.increaseAndCommitShowCountOneDay();
            return;
        }
        if (!isImagesDecoding) {
            isImagesDecoding = true;
            ThreadUtils.post2IoThreadPool(new NamedRunnable("FestivalRefreshHeaderImageDecode") {
                @Override
                protected void execute() {
                    bitmaps.clear();
                    for (String path : festivalRefreshHeaderConfig.getImageLocalPaths()) {
                        if (new File(path).exists()) {
                            // Passes the configured width and height; files that do not exist or
                            // fail to decode are skipped.
                            Bitmap bitmap = BitmapUtil.decodeBitmapFromPath(path, festivalRefreshHeaderConfig.getImageWidth(), festivalRefreshHeaderConfig.getImageHeight());
                            if (bitmap != null) {
                                bitmaps.add(bitmap);
                            }
                        }
                    }
                    if (bitmaps.isEmpty()) {
                        decodeTryCount.incrementAndGet();
                    } else {
                        isImagesDecodedSuccess = true;
                    }
                    isImagesDecoding = false;
                }
            });
        }
        // Reached both when a decode was just started and when one is already running, so the view
        // shows no image until a later call.
        view.onImageFetchFail();
    }

    @Override
    public void fetchBackgroundColor() {
        if (view != null) {
            view.onBackgroundColorFetch(SkinLoaderProvider.getInstance().getPrimaryColor());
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
        // After this, fetchImage and fetchBackgroundColor do nothing until setView is called
        // again.
        view = null;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return null;
    }
}
