/*
 * Requests coin rewards for reading a document, watching a video, sharing or commenting, through
 * CoinUpdateApi. One instance keeps shared state: inProgress blocks new requests, reachDocReadTime
 * is set by an 8-second timer, and lastVideoDocId tracks the current video. startDocTimer must run
 * and fire before tryGetCoinForDoc can dispatch. CoinUpdateListener handles the result, shows
 * reward toasts and clears inProgress through a weak reference to the helper.
 */
package com.wellatro.news.util;

import android.os.Handler;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.api.coin.CoinUpdateApi;
import com.wellatro.news.data.CoinCache;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.ui.newslist.newstructure.comment.helper.CommentTipsUtil;

import java.lang.ref.WeakReference;

public class CoinHelper {

    /**
     * Read once when the helper is constructed; later changes in CoinCache do not affect this
     * instance.
     */
    private final boolean isEnabled = GlobalDataCache.getInstance().getCoinCache().isCoinEnabled();

    /**
     * While true, every tryGetCoin method and startDocTimer returns without dispatching.
     */
    private boolean inProgress;
    private String lastVideoDocId;
    private Handler handler;
    private boolean reachDocReadTime;

    public void startDocTimer() {
        // Calling this again restarts the 8-second wait, because pending callbacks are removed
        // before the new post.
        if (!isEnabled || inProgress || CoinCache.isDocReachLimitToday()) {
            return;
        }
        if (!isLogin()) {
            return;
        }
        if (handler == null) {
            // The Handler binds to the Looper of the thread that first starts the timer.
            handler = new Handler();
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reachDocReadTime = true;
            }
        }, 8 * 1000);
    }

    public void stopDocTimer() {
        if (handler != null) {
            // Dropping the handler means the next startDocTimer creates a fresh one.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void tryGetCoinForDoc(String docId) {
        // Every path through this method leaves inProgress true, whether the request is rejected
        // or dispatched.
        if (!isEnabled || !reachDocReadTime || !isLogin() || inProgress || CoinCache.isDocRead(docId) || CoinCache.isDocReachLimitToday()) {
            stopDocTimer();
            inProgress = true;
            return;
        }
        inProgress = true;
        CoinUpdateApi api = new CoinUpdateApi(new CoinUpdateListener(this, CoinUpdateListener.TYPE_DOC));
        api.setDocType(docId);
        api.dispatch();
    }

    public void tryGetCoinForVideo(String videoDocId) {
        // A different video id resets inProgress. For example, moving from video "a" to "b" allows
        // one new attempt, while repeating "a" stays blocked.
        if (!TextUtils.equals(lastVideoDocId, videoDocId)) {
            lastVideoDocId = videoDocId;
            inProgress = false;
        }
        if (!isEnabled || inProgress || !isLogin() || CoinCache.isVideoRead(videoDocId) || CoinCache.isVideoReachLimitToday()) {
            inProgress = true;
            return;
        }
        inProgress = true;
        CoinUpdateApi api = new CoinUpdateApi(new CoinUpdateListener(this, CoinUpdateListener.TYPE_VIDEO));
        api.setVideoType(videoDocId);
        api.dispatch();
    }

    public boolean tryGetCoinForShare() {
        // Unlike doc and video, this does not set inProgress before dispatching. The return value
        // tells the caller whether a request was sent.
        if (!isEnabled || inProgress || CoinCache.isShareReachLimitToday() || !isLogin()) {
            return false;
        }
        CoinUpdateApi api = new CoinUpdateApi(new CoinUpdateListener(this, CoinUpdateListener.TYPE_SHARE));
        api.setShareType();
        api.dispatch();
        return true;
    }

    public boolean tryGetCoinForComment() {
        if (!isEnabled || inProgress || CoinCache.isCommentReachLimitToday() || !isLogin()) {
            return false;
        }
        CoinUpdateApi api = new CoinUpdateApi(new CoinUpdateListener(this, CoinUpdateListener.TYPE_COMMENT));
        api.setCommentType();
        api.dispatch();
        return true;
    }

    private static boolean isLogin() {
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        // A guest account counts as not logged in.
        return (acc != null) && !acc.isGuestAccount();
    }

    private static final class CoinUpdateListener implements BaseTaskListener {
        static final int TYPE_DOC = 0;
        static final int TYPE_VIDEO = 1;
        static final int TYPE_SHARE = 2;
        static final int TYPE_COMMENT = 3;

        /**
         * Weak, so a pending request does not keep the helper reachable.
         */
        private final WeakReference<CoinHelper> reference;
        private final int type;

        CoinUpdateListener(CoinHelper coinHelper, int type) {
            this.reference = new WeakReference<CoinHelper>(coinHelper);
            this.type = type;
        }

        @Override
        public void onAllFinish(final BaseTask task) {
            CoinUpdateApi api = (CoinUpdateApi) task;
            // Both the task result and the API result must succeed; anything else goes to the
            // failure branch.
            if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                int earnedCoin = api.getEarnedCoin();
                switch (type) {
                    case TYPE_DOC:
                        // The doc and video toasts show at most once per day according to
                        // CoinCache, and not when LoveActivityInfoUtil allows joining. inProgress
                        // is not cleared in these cases.
                        if (!CoinCache.isDocToastToday()) {
                            CoinCache.setDocToastToday();
                            if (!LoveActivityInfoUtil.canJoinActivity()) {
                                CustomizedToastUtil.showDocCoinToast(earnedCoin);
                            }
                        }
                        break;
                    case TYPE_VIDEO:
                        if (!CoinCache.isVideoToastToday()) {
                            CoinCache.setVideoToastToday();
                            if (!LoveActivityInfoUtil.canJoinActivity()) {
                                CustomizedToastUtil.showVideoCoinToast(earnedCoin);
                            }
                        }
                        break;
                    case TYPE_SHARE:
                        if (!LoveActivityInfoUtil.canJoinActivity()) {
                            CustomizedToastUtil.showShareCoinToast(earnedCoin);
                        }
                        // Share and comment clear inProgress on success if the helper is still
                        // alive.
                        CoinHelper coinHelper = reference.get();
                        if (coinHelper == null) {
                            return;
                        }
                        coinHelper.inProgress = false;
                        break;

                    case TYPE_COMMENT:
                        if (!LoveActivityInfoUtil.canJoinActivity()) {
                            CustomizedToastUtil.showCommentCoinToast(earnedCoin);
                        }
                        coinHelper = reference.get();
                        if (coinHelper == null) {
                            return;
                        }
                        coinHelper.inProgress = false;
                        break;
                }
            } else {
                // On failure, inProgress is cleared only after 5 seconds.
                ThreadUtils.postDelayed2UI(new Runnable() {
                    @Override
                    public void run() {
                        CoinHelper coinHelper = reference.get();
                        if (coinHelper == null) {
                            return;
                        }
                        coinHelper.inProgress = false;
                    }
                }, 5 * 1000);
                // Error code 939 shows the share-success prompt and 947 shows the comment-success
                // tips; other codes show nothing.
                switch (((BaseAPITask) task).getAPIResult().getErrorCode()) {
                    case 939:
                        CustomizedToastUtil.showPrompt(R.string.share_success, true);
                        break;
                    case 947:
                        String msg = CommentTipsUtil.getCommentSuccessTips();
                        CustomizedToastUtil.showPrompt(msg, true);
                        break;
                }
            }
        }

        @Override
        public void onCancel() {
            // A cancelled request clears inProgress immediately.
            CoinHelper coinHelper = reference.get();
            if (coinHelper == null) {
                return;
            }
            coinHelper.inProgress = false;
        }
    }

}
