/*
 * Loads cartoon page bitmaps on one background worker thread and reports each outcome through
 * APP.sendMessage: 910015 with the bitmap, or 910016 on failure. newTask builds a CachedPage, and
 * dispatchTask either answers at once from the shared ImageCache, refreshes a task already pending
 * for the same path, or queues the page. The worker then serves each queued page from the cache,
 * from a local paint file through a cached cartcore, or by downloading the bytes and decoding them
 * online. The static WaitState sLoadLock is shared by the download wait and the network gate in
 * awaitFeeState; setLoadState releases that gate. shutdown sets the stop flag, queues a wake-up
 * page and notifies both static locks so the worker can leave its loop.
 */
package com.torbedor.iReader.cartoon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.webp.libwebpJNI;
import com.torbedor.iReader.JNI.runtime.cartcore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cartoon.CartoonBookView.CartCache;
import com.torbedor.iReader.cartoon.CartoonDrmLoader.DrmState;
import com.torbedor.iReader.cartoon.CartoonPageModel.CartoonPage;
import com.torbedor.iReader.core.drm.DrmPathResolver;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import cartoon.CachedPage;
import cartoon.CachedPage.WaitState;
import cartoon.CartoonTaskInfo;
import imagecache.ImageCache;

import java.util.LinkedHashMap;
import java.util.concurrent.PriorityBlockingQueue;

public class PageLoader {

    /**
     * Gate states read by awaitFeeState: IDLE may prompt the user, LOAD lets downloads proceed,
     * and PAUSE refuses them until clearWaitState or resetState goes back to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOAD = 1;
    private static final int STATE_PAUSE = 2;
    /**
     * Static, so every PageLoader shares it: it holds the download completion (done/success) and
     * the gate decision read by isFeeAllowed, and it is the monitor the worker waits on.
     */
    private static final WaitState sLoadLock = new WaitState();
    /**
     * Static DRM result holder that is filled while decoding online pages; shutdown resets it and
     * notifies any waiter.
     */
    private static final DrmState sDecodeLock = new DrmState();
    private final PageWorkThread mWorker;
    /**
     * Set by shutdown; the worker checks it after each blocking wait and returns from run once it
     * is true.
     */
    private boolean mStopped;
    /**
     * Pages waiting for the worker; take blocks while the queue is empty.
     */
    private final PriorityBlockingQueue<CachedPage> mTaskQueue;
    /**
     * Pending tasks keyed by page path; dispatchTask consults it so the same path is not queued
     * twice, and the worker removes each page's key after handling it.
     */
    private final LinkedHashMap<String, CachedPage> mTaskMap;
    private ImageCache mImageCache;
    /**
     * Gets one FeeRequest after every successful download and is cancelled in shutdown.
     */
    private FeeThread mFeeThread;
    private int mState;

    /**
     * Both threads start here, so each PageLoader owns a running worker and a running FeeThread
     * until shutdown.
     */
    public PageLoader() {
        mState = STATE_IDLE;
        mImageCache = VolleyLoader.getInstance().getImageLoader().getImageCache();
        mFeeThread = new FeeThread();
        mFeeThread.start();
        mTaskQueue = new PriorityBlockingQueue<CachedPage>();
        mTaskMap = new LinkedHashMap<String, CachedPage>();
        mWorker = new PageWorkThread();
        mWorker.start();
    }

    /**
     * The cache key combines book id, chapter id and page index. The page is dispatched at once
     * and returned even when it was answered from the cache or merged into an existing pending
     * task.
     */
    public CachedPage newTask(CartoonPage bookinfo, String bookId, int idx) {
        CachedPage page = new CachedPage(bookinfo.url, bookId, bookinfo.header.chapterId,
                bookinfo.index, bookinfo.size, idx,
                CartoonBookUtil.buildPageCacheKey(bookId, bookinfo.header.chapterId, bookinfo.index));
        page.bookInfo = bookinfo;
        dispatchTask(page);
        return page;
    }

    /**
     * Order matters: the flag is set first so each woken wait sees it, the dummy page unblocks
     * take, and the two notifyAll calls release a worker blocked on a download or a DRM state. Any
     * exception is swallowed.
     */
    public void shutdown() {
        mStopped = true;
        try {
            // Dummy page with an empty book id and chapter 0, which the worker's filter drops
            // before it checks mStopped.
            dispatchTask(new CachedPage("", "", 0, 0, 0, 0, ""));
            synchronized (sLoadLock) {
                sLoadLock.reset();
                sLoadLock.notifyAll();
            }
            synchronized (sDecodeLock) {
                sDecodeLock.reset();
                sDecodeLock.notifyAll();
            }
            synchronized (mTaskMap) {
                mTaskMap.clear();
            }
            if (mFeeThread != null) {
                mFeeThread.cancel();
            }
        } catch (Exception e) {
            // shutdown is best effort
        }
    }

    /**
     * A null page is ignored.
     */
    private void dispatchTask(final CachedPage page) {
        String key = page == null ? "" : page.getPagePath();
        if (page == null) return;
        // Cache hit: a valid bitmap is reported straight away with 910015 for cartoon-type pages
        // and nothing is queued. An invalid first read is retried once.
        Bitmap bitmap = mImageCache.get(key);

        if (BitmapUtil2.isBitmapInvalid(bitmap)) bitmap = mImageCache.get(key);
        if (!BitmapUtil2.isBitmapInvalid(bitmap)) {
            if (!CartoonBookUtil.isCartoonBookType(page.type)) return;
            CartoonTaskInfo info = new CartoonTaskInfo(page.bookId, page.chapterId, page.pageIndex);
            info.bitmap = bitmap;
            APP.sendMessage(910015, info);
            return;
        }
        // Same page path already pending: no second task is made. Only a change to a cartoon type
        // is copied onto the pending page, together with a fresh timestamp.
        boolean isWaiting = mTaskMap.containsKey(key);
        if (isWaiting) {
            CachedPage renewPage = mTaskMap.get(key);
            if (renewPage != null) {// renew
                if (renewPage.type != page.type && CartoonBookUtil.isCartoonBookType(page.type)) {
                    renewPage.setType(page.type);
                    renewPage.refreshTimestamp();
                }
            }
        } else {
            // New page path: the page goes to the worker queue.
            mTaskQueue.add(page);
        }
    }

    /**
     * Records a page under its path unless that path is already present, so the first registered
     * page wins.
     */
    private void cacheTask(final CachedPage page) {
        String key = page == null ? "" : page.getPagePath();
        synchronized (mTaskMap) {
            if (!mTaskMap.containsKey(key)) mTaskMap.put(key, page);
        }
    }

    private void removeTask(String key) {
        synchronized (mTaskMap) {
            mTaskMap.remove(key);
        }
    }

    /**
     * Drops both the pending keys and the queued pages under the map lock; a page the worker has
     * already taken still completes.
     */
    public void clearTasks() {
        synchronized (mTaskMap) {
            mTaskMap.clear();
            mTaskQueue.clear();
        }
    }

    // ------- CACHE -------
    private void cacheBitmap(String key, Bitmap b) {
        // Invalid bitmaps and empty keys are not stored, so a failed decode leaves no cache entry.
        synchronized (mImageCache) {
            if (!BitmapUtil2.isBitmapInvalid(b) && !StringUtil.isEmpty(key))
                mImageCache.put(key, b);
        }
    }

    /**
     * Single consumer of mTaskQueue that handles one page at a time, so mFailCount and the
     * download wait on sLoadLock always concern the current page.
     */
    private class PageWorkThread extends Thread {
        /**
         * Decode attempts for the current page. It is reset to 0 for each page and capped by the
         * >1 checks, which allow at most two decode attempts per page.
         */
        private int mFailCount;

        private PageWorkThread() {
            super("---Cartoon PageWork Thread");
        }

        @Override
        public void run() {

            CachedPage page = null;
            while (!mStopped) {
                try {
                    page = mTaskQueue.take();
                    if (page != null) {
                        // A numeric or empty bookId (shutdown's wake-up page) with chapterId 0 matches
                        // no real chapter. Such a page is dropped, and the loop only checks whether to stop.
                        if (!(StringUtil.isNumeric(page.bookId) || StringUtil.isEmpty(page.bookId)) || page.chapterId != 0) {
                            // Clears the previous page's load result before anything is done for
                            // this page.
                            sLoadLock.reset();
                            mFailCount = 0;
                            String key = page.getPagePath();
                            // The cache may have been filled since dispatch, for example by an
                            // earlier task for the same path; a hit is sent and the page is
                            // skipped.
                            Bitmap b = mImageCache.get(key);
                            if (BitmapUtil2.isBitmapInvalid(b)) b = mImageCache.get(key);
                            if (!BitmapUtil2.isBitmapInvalid(b)) {
                                LOG.I("LOG", "onPageFinish Cache:" + key);
                                sendBitmapResult(page, b);
                                continue;
                            }
                            // An existing paint file for this book and chapter sends the page to
                            // decodeDrmPage instead of downloading it.
                            if (FILE.isExist(PATH.getPaintPath(page.bookId,
                                    String.valueOf(page.chapterId)))) {
                                // DRM
                                decodeDrmPage(page);
                                continue;
                            }
                            // No local file: the network gate must allow loading before a download
                            // starts. Otherwise 910016 is sent for cartoon pages and the page is
                            // dropped.
                            if (page != null && !FILE.isExist(page.getLocalPath())) {
                                // May block while the gate is IDLE and the net alert is on, until
                                // setLoadState records the user's choice.
                                awaitFeeState();
                                if (!isFeeAllowed()) {
                                    if (CartoonBookUtil.isCartoonBookType(page.type)) {
                                        APP.sendMessage(
                                                910016,
                                                new CartoonTaskInfo(page.bookId,
                                                        page.chapterId,
                                                        page.pageIndex));
                                    }
                                    continue;
                                }
                                if (mStopped) {
                                    return;
                                }
                                // Reset again because awaitFeeState may have completed the lock;
                                // the download then signals completion through this same
                                // WaitState.
                                sLoadLock.reset();
                                page.setWaitState(sLoadLock);
                                page.download();
                            } else {
                                // A local file needs no download, so the lock is marked complete
                                // and the wait below falls straight through.
                                sLoadLock.complete();
                            }
                            // Waits until the download marks done or shutdown notifies. Checking
                            // done first avoids waiting after a completion that has already
                            // happened.
                            synchronized (sLoadLock) {
                                if (!sLoadLock.done) {
                                    sLoadLock.wait();
                                }
                            }
                            if (mStopped) {
                                return;
                            }
                            // On success the fee thread gets a request and the downloaded bytes
                            // are decoded; otherwise 910016 is sent.
                            if (sLoadLock.success) {
                                mFeeThread.enqueue(new FeeThread.FeeRequest());
                                decodeOnlinePage(page, page.readBytes());
                            } else {
                                sendError(page);
                            }
                        } else if (mStopped) {
                            return;
                        }
                    }
                } catch (InterruptedException ie) {
                    if (mStopped) {
                        return;
                    }
                } finally {
                    // Runs on continue, return and exceptions alike, so the page path always
                    // leaves mTaskMap and the same page can be dispatched again.
                    if (page != null) removeTask(page.getPagePath());
                }
            }
            if (page != null) removeTask(page.getPagePath());
        }

        /**
         * Results for pages whose type is not a cartoon book type are dropped here, as they are in
         * sendResult and sendError.
         */
        private void sendBitmapResult(CachedPage page, Bitmap data) {
            if (!CartoonBookUtil.isCartoonBookType(page.type)) return;
            CartoonTaskInfo info = new CartoonTaskInfo(page.bookId, page.chapterId, page.pageIndex);
            info.bitmap = data;
            APP.sendMessage(910015, info);
        }

        private void sendResult(CachedPage page, CartoonTaskInfo info) {
            if (!CartoonBookUtil.isCartoonBookType(page.type)) return;
            APP.sendMessage(910015, info);
        }

        /**
         * Decodes a page from the local paint file through a cartcore cached per book and chapter
         * under the false flag, separate from decodeOnlinePage's true-flag instance. A newly
         * created instance gets its token from DrmPathResolver once.
         */
        private void decodeDrmPage(CachedPage page) {
            String key = CartCache.getPaintPath(page.bookId, page.chapterId, false);
            cartcore decodeJNI = CartCache.getCart(key);
            if (decodeJNI == null) {
                String paintPath = PATH.getPaintPath(page.bookId, String.valueOf(page.chapterId));
                decodeJNI = new cartcore(paintPath);
                CartCache.putCart(key, decodeJNI);
                String token = DrmPathResolver.resolve(Integer.parseInt(page.bookId),
                        page.chapterId);
                decodeJNI.setToken(token);
            }

            CartoonTaskInfo errInfo = new CartoonTaskInfo(page.bookId, page.chapterId,
                    page.pageIndex);
            // Attempt cap: with mFailCount reset to 0, the first call makes it 1, a retry from
            // case 2 or 3 makes it 2, and a third call sends 910016 and stops.
            if (mFailCount > 1) {
                if (CartoonBookUtil.isCartoonBookType(page.type)) {
                    APP.sendMessage(910016, errInfo);
                }
                return;
            }
            mFailCount++;

            // 处理没有获取到Token的情况
            if (!decodeJNI.isTokenStatus()) {
                // openBook's code picks the next step: 0 sets result 1, 405 and 407 request a
                // token (407 with the true flag), 406 starts a DRM check, and 408 sets result 5.
                // The state's fields are read right after the loader call returns.
                int isFree = decodeJNI.openBook();
                DrmState state = new DrmState();
                switch (isFree) {
                    case 0:
                        state.result = 1;
                        break;
                    case 405:
                        CartoonDrmLoader loader = new CartoonDrmLoader(page.bookId, page.chapterId,
                                false, state);
                        loader.requestToken();
                        break;
                    case 406:
                        loader = new CartoonDrmLoader(page.bookId, page.chapterId, false, state);
                        loader.startDrmCheck();
                        break;
                    case 407:
                        loader = new CartoonDrmLoader(page.bookId, page.chapterId, true, state);
                        loader.requestToken();
                        break;
                    case 408:
                        state.result = 5;
                        break;
                    default:
                        break;
                }
                // The DRM result details are copied into the info so that a failure message
                // carries them.
                errInfo.resultType = state.resultType;
                errInfo.resultVipCode = state.resultVipCode;
                errInfo.drmStatus = state.resultArg2;
                // Result 1 enables the decode below, 2 or 3 retries within the attempt cap, 4 also
                // posts the DRM status, and 4 or 5 report failure. Any other result leaves the
                // token status unchanged, so nothing is decoded or sent.
                switch (state.result) {
                    case 1:
                        decodeJNI.setTokenStatus(true);
                        break;
                    case 2:
                    case 3:
                        // 重新更新Token
                        decodeJNI.setToken(DrmPathResolver.resolve(Integer.parseInt(page.bookId),
                                page.chapterId));
                        decodeDrmPage(page);
                        return;
                    case 4:
                        sendDrmStatus(page.chapterId, errInfo, state.resultArg1);
                        if (CartoonBookUtil.isCartoonBookType(page.type)) {
                            APP.sendMessage(910016, errInfo);
                        }
                        break;
                    case 5:
                        if (CartoonBookUtil.isCartoonBookType(page.type)) {
                            APP.sendMessage(910016, errInfo);
                        }
                        break;
                    default:
                        break;
                }
            }

            if (decodeJNI.isTokenStatus()) {
                // The buffer size comes from page.level; 0 falls back to 500 * 1024 = 512000
                // bytes.
                int size = page.level;
                if (size == 0) size = 500 * 1024;
                byte[] pd = new byte[size];
                Bitmap bitmap = null;
                // Native reads are serialized across all cartcore instances. Region mode reads the
                // page's sourceIndex and crops it; otherwise pageIndex is read as a whole image.
                synchronized (cartcore.class) {
                    if (page.bookInfo.header.isRegionMode()) {
                        int bitmapSize = decodeJNI.getImageData(page.bookInfo.sourceIndex, size, pd);
                        bitmap = decodeRegion(page, pd, 0, bitmapSize, page.cacheKey);
                    } else {
                        int bitmapSize = decodeJNI.getImageData(page.pageIndex, size, pd);
                        bitmap = decodeBitmap(pd, 0, bitmapSize, page.cacheKey);
                    }
                }

                // 此处进行缓存图片
                cacheBitmap(page.getPagePath(), bitmap);

                // The info object, which holds any DRM fields, is reused as the success message
                // with the bitmap; that bitmap is null if decoding failed.
                if (CartoonBookUtil.isCartoonBookType(page.type)) {
                    errInfo.bitmap = bitmap;
                    sendResult(page, errInfo);
                }
            }
        }

        /**
         * Carries only the book, chapter and page index, without DRM details.
         */
        private void sendError(CachedPage page) {
            if (CartoonBookUtil.isCartoonBookType(page.type)) {
                APP.sendMessage(910016,
                        new CartoonTaskInfo(page.bookId, page.chapterId, page.pageIndex));
            }
        }

        // 漫画下载模式
        private void decodeOnlinePage(CachedPage page, byte[] data) {
            // Checks the downloaded bytes through the native decodeOnlinePage on a cartcore cached
            // under the true flag, then decodes them. Unlike decodeDrmPage, the token is set on
            // every call.
            LOG.I("LOG", "onPageFinish:" + page.pageIndex + " FeeType:" + page.type);
            CartoonTaskInfo errInfo = new CartoonTaskInfo(page.bookId, page.chapterId,
                    page.pageIndex);
            // Same two-attempt cap as decodeDrmPage, sharing the page's mFailCount.
            if (mFailCount > 1) {
                if (CartoonBookUtil.isCartoonBookType(page.type))
                    APP.sendMessage(910016, errInfo);
                return;
            }
            mFailCount++;

            cartcore decodeJNI = CartCache.getCart(CartCache.getPaintPath(page.bookId,
                    page.chapterId, true));
            if (decodeJNI == null) {
                String pathPaint = PATH.getPaintPath(String.valueOf(page.bookId),
                        String.valueOf(page.chapterId));

                decodeJNI = new cartcore(pathPaint);
                CartCache.putCart(
                        CartCache.getPaintPath(page.bookId, page.chapterId, true), decodeJNI);
            }

            String token = DrmPathResolver.resolve(Integer.parseInt(page.bookId), page.chapterId);
            decodeJNI.setToken(token);

            int ret;
            try {
                page.getPagePath();
                // bookId is parsed as an int, so a non-numeric id throws into the catch, which
                // reports 910016.
                ret = decodeJNI.decodeOnlinePage(Integer.parseInt(page.bookId), page.chapterId,
                        data);
                // Reset on every attempt, then filled either directly or by the CartoonDrmLoader
                // handed to it, using the same code mapping as openBook in decodeDrmPage.
                sDecodeLock.reset();
                switch (ret) {
                    case 0:
                        sDecodeLock.result = 1;
                        break;
                    case 405:
                        CartoonDrmLoader loader = new CartoonDrmLoader(page.bookId, page.chapterId,
                                false, sDecodeLock);
                        loader.requestToken();
                        break;
                    case 406:
                        loader = new CartoonDrmLoader(page.bookId, page.chapterId, false,
                                sDecodeLock);
                        loader.startDrmCheck();
                        break;
                    case 407:
                        loader = new CartoonDrmLoader(page.bookId, page.chapterId, true, sDecodeLock);
                        loader.requestToken();
                        break;
                    case 408:
                        sDecodeLock.result = 5;
                        break;
                    default:
                        break;
                }
                errInfo.resultType = sDecodeLock.resultType;
                errInfo.resultVipCode = sDecodeLock.resultVipCode;
                errInfo.drmStatus = sDecodeLock.resultArg2;
                // Result 1 decodes the original bytes (region crop or whole image), caches them
                // and sends them; 2 or 3 retries with the same token. Case 4 posts the DRM status
                // and falls through into case 5's failure message, and other results send nothing.
                switch (sDecodeLock.result) {
                    case 1:
                        decodeJNI.setTokenStatus(true);
                        Bitmap bitmap;
                        if (page.bookInfo.header.isRegionMode()) {
                            bitmap = decodeRegion(page, data, 0, data.length, page.cacheKey);
                        } else {
                            bitmap = decodeBitmap(data, 0, data.length, page.cacheKey);
                        }

                        // 此处进行缓存图片
                        cacheBitmap(page.getPagePath(), bitmap);

                        errInfo.bitmap = bitmap;
                        sendResult(page, errInfo);
                        return;
                    case 2:
                    case 3:
                        // 需要重新进行绑定
                        decodeJNI.setToken(token);
                        decodeOnlinePage(page, data);
                        return;
                    case 4:
                        sendDrmStatus(page.chapterId, errInfo, sDecodeLock.resultArg1);
                    case 5:
                        if (CartoonBookUtil.isCartoonBookType(page.type)) {
                            APP.sendMessage(910016, errInfo);
                        }
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
                if (CartoonBookUtil.isCartoonBookType(page.type)) {
                    APP.sendMessage(910016, errInfo);
                }
                LOG.e(e);
            }
        }

    }

    // --------- NETWORK STATE LOGIC ---------
    public final void awaitFeeState() {
        // Decides the lock state that the next isFeeAllowed reads: net type -1 resets it, net type
        // 3 completes it, and every other type follows mState.
        synchronized (sLoadLock) {
            switch (Device.getNetType()) {
                case -1:
                    sLoadLock.reset();
                    break;
                case 3:
                    sLoadLock.complete();
                    break;
                default:
                    if (mState == STATE_LOAD) {
                        sLoadLock.complete();
                    } else if (mState == STATE_PAUSE) {
                        sLoadLock.reset();
                    } else if (mState == STATE_IDLE) {
                        WaitState waitState = sLoadLock;
                        // With the alert on, success is set false, 910025 is posted to the current
                        // handler after 1000 ms, and wait releases the monitor so setLoadState can
                        // enter, record the choice and notify. Without a handler the lock is reset
                        // instead.
                        if (CartoonHelper.isCartoonNetAlert()) {
                            waitState.success = false;
                            try {
                                Handler handler = APP.getCurrHandler();
                                if (handler != null) {
                                    handler.sendEmptyMessageDelayed(910025, 1000);
                                    waitState.wait();
                                } else {
                                    sLoadLock.reset();
                                }

                            } catch (InterruptedException e) {
                                LOG.e(e);
                            }
                        } else {
                            waitState.complete();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * true moves to LOAD and false to PAUSE, so later awaitFeeState calls decide without prompting
     * until the state is IDLE again. notify wakes one thread waiting on sLoadLock.
     */
    public final void setLoadState(boolean isNormal) {
        synchronized (sLoadLock) {
            sLoadLock.success = isNormal;
            if (isNormal) {
                mState = STATE_LOAD;
            } else {
                mState = STATE_PAUSE;
            }
            sLoadLock.notify();
        }
    }

    public final void resetState() {
        // Makes the next awaitFeeState in the default network branch go through the IDLE path
        // again.
        mState = STATE_IDLE;
    }

    public final void clearWaitState() {
        // Only PAUSE returns to IDLE, so a refused load can be asked again while an accepted LOAD
        // stays in place.
        if (mState == STATE_PAUSE) mState = STATE_IDLE;
    }

    public static final boolean isFeeAllowed() {
        // Reads the shared success flag. It is only meaningful right after awaitFeeState, because
        // the download wait writes the same field.
        return sLoadLock.success;
    }

    /**
     * Crops the full image width between bookInfo.startOffset and endOffset; width 800 with
     * offsets 1200 and 2400 gives an 800x1200 bitmap. Exceptions are logged, other Throwables make
     * the image loader free memory, and null is returned on any failure.
     */
    private final Bitmap decodeRegion(CachedPage page, byte[] data, int off, int len, String key) {
        BitmapRegionDecoder decoder = null;
        try {
            decoder = BitmapRegionDecoder.newInstance(data, 0, len, false);
            return decoder.decodeRegion(new Rect(0, page.bookInfo.startOffset, page.bookInfo.width,
                    page.bookInfo.endOffset), null);
        } catch (Exception oom) {
            LOG.e(oom);
        } catch (Throwable oom) {
            if (VolleyLoader.getInstance().getImageLoader() != null)
                VolleyLoader.getInstance().getImageLoader().onLowMemory();
        } finally {
            // The decoder is recycled on success and failure alike; the returned bitmap is
            // separate from it.
            if (decoder != null && !decoder.isRecycled()) {
                decoder.recycle();
            }
        }
        return null;
    }

    private final Bitmap decodeBitmap(byte[] data, int off, int len, String key) {
        Bitmap bitmap = null;
        // A zero length gives null at once.
        if (len == 0) return null;
        try {
            // Non-WebP data goes through BitmapFactory with the shared decode options.
            if (!isWebP(data)) {
                bitmap = BitmapFactory.decodeByteArray(data, off, len,
                        CartoonBookUtil.getDecodeOptions());
            } else {
                int[] w = new int[] {
                        0
                };
                int[] h = new int[] {
                        0
                };
                // WebP: the dimensions come back through the one-element arrays and the data is
                // decoded straight into an RGB_565 bitmap. If that fails, the bitmap is recycled
                // and an RGBA pixel array is converted instead, leaving null when that array is
                // empty.
                libwebpJNI.webPGetInfo(data, len, w, h);
                bitmap = Bitmap.createBitmap(w[0], h[0], Bitmap.Config.RGB_565);
                if (!libwebpJNI.webPDecodeRGB565ToBitmap(data, len, w, h, bitmap)) {
                    if (!BitmapUtil2.isBitmapInvalid(bitmap)) bitmap.recycle();
                    bitmap = null;
                    int[] colors = libwebpJNI.webPDecodeRGBA(data, len, w, h);
                    if (colors != null && colors.length > 0) {
                        bitmap = Bitmap.createBitmap(colors, w[0], h[0], Bitmap.Config.RGB_565);
                    }
                }
            }
            boolean enableBitmapEdger = ConfigMgr.getInstance().getReadConfig().mEnableBitmapEdger;
        } catch (OutOfMemoryError e) {
            // Running out of memory posts a LowMemoryTask to the current activity's UI thread,
            // which shows the tip and finishes that activity.
            Activity act = APP.getCurrActivity();
            if (act != null) act.runOnUiThread(new LowMemoryTask(PageLoader.this, act));
        } catch (Throwable t) {
            LOG.e(t);
        }
        return bitmap;
    }

    private final boolean isWebP(byte[] data) {
        // Matches the RIFF container signature at bytes 0-3 and WEBP at bytes 8-11; data of 12
        // bytes or fewer never matches.
        return data != null && data.length > 12 && (data[0] == 'R' && data[1] == 'I' &&
                data[2] == 'F' && data[3] == 'F' && data[8] == 'W' && data[9] == 'E' &&
                data[10] == 'B' && data[11] == 'P');
    }

    private void sendDrmStatus(int currentPage, CartoonTaskInfo errInfo, int status) {
        // Only resultType 20708 is forwarded, as message 412 to the current handler with the
        // chapter id in arg1, the given status in arg2, the VIP code as obj and the DRM status
        // under KEY_DRM_STATUS.
        if (20708 == errInfo.resultType) {
            Handler h = APP.getCurrHandler();
            if (h != null) {
                Message msg = h.obtainMessage();
                msg.what = 412;
                msg.arg1 = currentPage;
                msg.arg2 = status;
                msg.obj = errInfo.resultVipCode;
                Bundle data = new Bundle();
                data.putInt("KEY_DRM_STATUS", errInfo.drmStatus);
                msg.setData(data);
                h.sendMessage(msg);
            }
        }
    }
}
