package com.torbedor.iReader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import imagecache.ImageCache;

/**
 * The reader's bitmap loader. Resource and local-file bitmaps are decoded once and kept in a
 * memory cache; a remote image is downloaded to its cache path first, then decoded and kept under
 * that path. While loading is paused (a list is flinging), new remote requests wait until it is
 * resumed. Listeners hear the result on the main thread.
 */
public class VolleyLoader {

    private static volatile VolleyLoader sInstance;

    private final ImageCache mImageCache;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> mPausedRequests = new ArrayList<Runnable>();
    private boolean mPaused;
    private String mSkinName = "";

    private VolleyLoader() {
        int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        mImageCache = new ImageCache(maxBytes);
    }

    public static VolleyLoader getInstance() {
        if (sInstance == null) {
            synchronized (VolleyLoader.class) {
                if (sInstance == null) {
                    sInstance = new VolleyLoader();
                }
            }
        }
        return sInstance;
    }

    /** The loader behind the cache; the reader asks it for the cache and for low-memory trims. */
    public VolleyLoader getImageLoader() {
        return this;
    }

    public ImageCache getImageCache() {
        return mImageCache;
    }

    public void onLowMemory() {
        mImageCache.clear();
    }

    private String resourceKey(int resId) {
        return "res:" + mSkinName + ":" + resId;
    }

    /** A resource's bitmap, decoded once per skin. */
    public Bitmap get(Context context, int resId) {
        String key = resourceKey(resId);
        Bitmap bitmap = mImageCache.get(key);
        if (bitmap == null && context != null) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (Throwable e) {
                LOG.e(e);
            }
            mImageCache.put(key, bitmap);
        }
        return bitmap;
    }

    /** A local image file's bitmap; null when the file is missing or no image. */
    public Bitmap get(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = mImageCache.get(path);
        if (bitmap == null && FILE.isExist(path)) {
            bitmap = decodeFile(path, 0, 0);
            mImageCache.put(path, bitmap);
        }
        return bitmap;
    }

    public Bitmap getCachedBitmap(String key) {
        return mImageCache.get(key);
    }

    /**
     * The kept bitmap of key, else the image file at key decoded to fit width x height (0 for no
     * limit) and kept; null when there is neither.
     */
    public Bitmap getCachedBitmap(String key, int width, int height) {
        Bitmap bitmap = mImageCache.get(key);
        if (bitmap == null && !TextUtils.isEmpty(key) && FILE.isExist(key)) {
            bitmap = decodeFile(key, width, height);
            mImageCache.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Loads url into cachePath and hands the bitmap to listener (which may be null for a preload).
     * An image already in memory is answered at once; one already on disk is only decoded.
     */
    public ImageContainer get(final String url, final String cachePath, final ImageListener listener) {
        final ImageContainer container = new ImageContainer(mImageCache.get(cachePath), url, cachePath);
        if (container.mBitmap != null) {
            if (listener != null) {
                listener.onResponse(container, true);
            }
            return container;
        }
        Runnable load = new Runnable() {
            @Override
            public void run() {
                load(url, cachePath, container, listener);
            }
        };
        synchronized (mPausedRequests) {
            if (mPaused) {
                mPausedRequests.add(load);
                return container;
            }
        }
        load.run();
        return container;
    }

    private void load(String url, final String cachePath, final ImageContainer container, final ImageListener listener) {
        if (!TextUtils.isEmpty(cachePath) && FILE.isExist(cachePath)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    deliverFile(cachePath, container, listener);
                }
            }).start();
            return;
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cachePath)) {
            deliverError(listener, "no url or cache path", cachePath);
            return;
        }
        HttpRequest request = new HttpRequest();
        request.setOnHttpEventListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int what, Object data) {
                if (what == HttpEvent.EVENT_ON_FILE_FINISH) {
                    deliverFile(cachePath, container, listener);
                } else if (what == HttpEvent.EVENT_ON_ERROR) {
                    deliverError(listener, String.valueOf(data), cachePath);
                }
            }
        });
        request.download(url, cachePath);
    }

    private void deliverFile(String cachePath, final ImageContainer container, final ImageListener listener) {
        final Bitmap bitmap = decodeFile(cachePath, 0, 0);
        if (bitmap == null) {
            FILE.delete(cachePath);
            deliverError(listener, "not an image: " + cachePath, cachePath);
            return;
        }
        mImageCache.put(cachePath, bitmap);
        container.mBitmap = bitmap;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(container, false);
                }
            });
        }
    }

    private void deliverError(final ImageListener listener, final String message, final String cachePath) {
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onErrorResponse(new ErrorVolley(message, cachePath));
                }
            });
        }
    }

    private static Bitmap decodeFile(String path, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
            }
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            LOG.e(e);
            return null;
        }
    }

    /** Holds back remote requests (while a list flings) until resumeLoadBitmap. */
    public void pauseLoadBitmap() {
        synchronized (mPausedRequests) {
            mPaused = true;
        }
    }

    public void resumeLoadBitmap() {
        List<Runnable> waiting;
        synchronized (mPausedRequests) {
            mPaused = false;
            waiting = new ArrayList<Runnable>(mPausedRequests);
            mPausedRequests.clear();
        }
        for (Runnable r : waiting) {
            r.run();
        }
    }

    /** A new skin draws resources anew: resource bitmaps are decoded again under its name. */
    public void switchSkinName(String skinName) {
        mSkinName = skinName == null ? "" : skinName;
    }
}
