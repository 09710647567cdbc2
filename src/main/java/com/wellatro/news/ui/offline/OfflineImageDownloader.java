/*
 * Queues image requests for offline reading, loads them through the app's image loader, and lets a
 * thread block until a caller-supplied count of outstanding images reaches zero. addRequest
 * deduplicates by url and appends a Volley request to the pending list, beginDownloadImages posts
 * a cache-only load to the UI thread for each pending entry, and waitUntilQueueIsEmpty waits on
 * mLock. Every completion path reports through downloaderCallback and then notifies mLock, which
 * wakes the waiter to recheck its count.
 */
package com.wellatro.news.ui.offline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wellatro.news.ImageLoaderMgr;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.helper.util.ImageContextUtil;
import com.wellatro.news.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineImageDownloader {
    private final String TAG = "OFFLINE";
    private final boolean mCookieNeed = true;
    private final Request.Priority mPriority = Request.Priority.LOW;
    private final List<ImageRequest> mPendingImageRequests = new ArrayList<>();
    /**
     * Every url ever accepted, kept for the life of this object, so a url is accepted only once
     * even after its load has ended.
     */
    private final List<String> mAllImageUrls = new ArrayList<>();
    /**
     * Volley's DefaultRetryPolicy with a 2000 ms initial timeout, one retry and a backoff
     * multiplier of 1.
     */
    private final RetryPolicy mRetryPolicy = new DefaultRetryPolicy(2000, 1, 1);
    /**
     * Guards both lists and is the monitor that waitUntilQueueIsEmpty waits on and each completion
     * notifies.
     */
    private final Object mLock = new Object();
    /**
     * Starts as the no-op sDummy so completion code can call it without a null check; setCallback
     * replaces it.
     */
    DownloaderCallback downloaderCallback = sDummy;

    public OfflineImageDownloader(Context context) {
    }


    public void setCallback(@NonNull DownloaderCallback c) {
        downloaderCallback = c;
    }

    static DownloaderCallback sDummy = new DownloaderCallback() {
        @Override
        public void imageDoneChannel(String image, String channel, boolean succ) {
            //nothing
        }
    };

    public interface WhenToEnd {
        int getCurrentLeft();
    }

    public interface DownloaderCallback {
        void imageDoneChannel(String image, String channel, boolean succ);
    }


    /**
     * Returns false and adds nothing when imgUrl was accepted before; the check and the add share
     * one lock, so two concurrent callers cannot both accept the same url. Otherwise it builds a
     * low-priority GET request that sends gzip encoding, plus the cached cookie when one exists,
     * tagged "OFFLINE", and appends it to the pending list.
     */
    public boolean addRequest(String imgUrl, String imgId, String channel, CallbackRunOnDownloaderThread cb) {
        synchronized (mLock) {
            if (mAllImageUrls.contains(imgUrl)) return false;
            mAllImageUrls.add(imgUrl);
        }
        ImageRequest iq = new ImageRequest(imgUrl, imgId, channel, cb) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Accept-Encoding", "gzip, deflate");
                if (mCookieNeed) {
                    String oldCookie = GlobalDataCache.getInstance().getCookie();
                    if (oldCookie != null) {
                        params.put("Cookie", oldCookie);
                    }
                }
                return params;
            }

            @Override
            public Priority getPriority() {
                return mPriority;
            }
        };
        if (mRetryPolicy != null) iq.setRetryPolicy(mRetryPolicy);
        iq.setTag(TAG);
        synchronized (mLock) {
            mPendingImageRequests.add(iq);
        }
        return true;
    }


    /**
     * Blocks until the condition reports zero left. wait releases mLock, letting completions enter
     * their synchronized blocks to notify; because they report through downloaderCallback first, a
     * count updated in imageDoneChannel is already current when the loop rechecks. An interrupt
     * ends the wait early.
     */
    public void waitUntilQueueIsEmpty(WhenToEnd condition) {
        synchronized (mLock) {
            try {
                while (condition.getCurrentLeft() != 0) {
                    mLock.wait();
                }
            } catch (InterruptedException ignore) {
            }
            cancelAllRequest();
        }
    }


    /**
     * Loads each pending entry by its image id mImage, not by its thumbnail url mUrl, with size
     * option 3 through the cache-only loader, starting every load on the UI thread.
     */
    public void beginDownloadImages() {
        for (final ImageRequest imageRequest : mPendingImageRequests) {
            final RequestImageInfo requestImageInfo = RequestImageInfo.newBuilder()
                    .requestUrl(imageRequest.mImage).imageSize(3).customizedImageSize(null).build();
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderMgr.getInstance()
                            .createImageLoader(ImageContextUtil.getApplicationContext())
                            .withImageRequestInfo(requestImageInfo)
                            .withCacheImageOnly(new RequestListener() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e,
                                                            Object model, Target target, boolean isFirstResource) {
                                    downloaderCallback.imageDoneChannel(imageRequest.mImage, imageRequest.mChannel, false);
                                    synchronized (mLock) {
                                        mLock.notify();
                                    }
                                    // Returning false leaves Glide's normal handling of the target
                                    // in place; the same holds on success.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target,
                                                               DataSource dataSource, boolean isFirstResource) {
                                    downloaderCallback.imageDoneChannel(imageRequest.mImage, imageRequest.mChannel, true);
                                    synchronized (mLock) {
                                        mLock.notify();
                                    }
                                    return false;
                                }
                            });
                }
            });
        }
    }

    /**
     * One queued image; on the Volley path it reports its own outcome from the parse methods, so
     * deliverResponse has nothing left to do.
     */
    public class ImageRequest extends Request<Object> {
        public final String mUrl;
        public final CallbackRunOnDownloaderThread mCallback;
        public final String mImage;
        public final String mChannel;

        public ImageRequest(String url, String image,
                            String channel, CallbackRunOnDownloaderThread cb) {
            super(Method.GET, url, null /* errorListener */);
            mUrl = url;
            mCallback = cb;
            mImage = image;
            mChannel = channel;
        }

        /**
         * True only with a non-empty url and a callback.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(mUrl) && mCallback != null;
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            // Both 200 and 304 count as success, and the raw response bytes go to the per-request
            // callback before mLock is notified.
            if (response.statusCode == 200 ||
                    response.statusCode == 304) {
                downloaderCallback.imageDoneChannel(mImage, mChannel, true);
                mCallback.onSuccess(response.data);
            } else {
                downloaderCallback.imageDoneChannel(mImage, mChannel, false);
                mCallback.onFailure();
            }
            synchronized (mLock) {
                mLock.notify();
            }
            return null;
        }

        @Override
        protected void deliverResponse(Object response) {
        }

        /**
         * A network error reports failure to both callbacks and notifies mLock before the error
         * goes back to Volley.
         */
        @Override
        protected VolleyError parseNetworkError(VolleyError volleyError) {
            downloaderCallback.imageDoneChannel(mImage, mChannel, false);
            mCallback.onFailure();
            synchronized (mLock) {
                mLock.notify();
            }
            return volleyError;
        }
    }


    /**
     * Per-request callback, handed the response bytes on success.
     */
    public interface CallbackRunOnDownloaderThread {
        void onSuccess(byte[] data);

        void onFailure();
    }

    public void cancelAllRequest() {
        synchronized (mLock) {
        }
    }
}
