/*
 * Reports reading, video, share and comment task events to the server through the tacit API and
 * shows the reward dialog that results. Each try method first checks that the activity is enabled,
 * the user is logged in, the per-day limit and the already-reported caches in TacitTaskCache, and
 * the shared inProgress flag, then builds a TacitUpdateRequest and hands it to sendTacitUpdateApi.
 * Doc reports also need startDocTimer to have run for 8 seconds first, because that timer is what
 * sets reachDocReadTime. The request's callbacks run on the main thread. They record read ids or
 * daily limits in TacitTaskCache, post TacitUpdateEvent, and decide when inProgress is cleared so
 * that the next report can go out.
 */
package com.wellatro.news.ui.lovereward.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.wellatro.apidatasource.api.lovereward.TacitApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.lovereward.constant.TacitTaskCache;
import com.wellatro.news.ui.lovereward.datasource.TacitUpdateRequest;
import com.wellatro.news.ui.lovereward.datasource.TacitUpdateResponse;
import com.wellatro.news.ui.lovereward.event.TacitDialogDismissEvent;
import com.wellatro.news.ui.lovereward.event.TacitUpdateEvent;
import com.wellatro.news.ui.lovereward.rewarddialog.LoveRewardSecondLevelTacitDialog;
import com.wellatro.news.ui.newslist.newstructure.comment.helper.CommentTipsUtil;
import com.wellatro.news.util.CustomizedToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TacitTaskUpdateHelper {
    /**
     * Error codes from ApiException.errorCode that onFail maps to the matching TacitTaskCache
     * daily-limit flag.
     */
    public static final int CODE_DOC_REACH_LIMIT = 937;
    public static final int CODE_VIDEO_REACH_LIMIT = 938;
    public static final int CODE_SHARE_REACH_LIMIT = 939;
    public static final int CODE_COMMENT_REACH_LIMIT = 947;
    /**
     * Values sent as the "type" parameter; the callbacks switch on them to choose what to cache
     * and whether to show a dialog.
     */
    private static final int TYPE_DOC = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_SHARE = 3;
    private static final int TYPE_COMMENT = 4;
    /**
     * Id passed on the previous tryGetTacitForVideo call; passing the same id again blocks a
     * second report.
     */
    private String lastVideoDocId;
    /**
     * Only ever set, to true, by the doc timer; tryGetTacitForDoc sends nothing until it is true.
     */
    private boolean reachDocReadTime;
    /**
     * While true, every try method declines to send. It is set when a request goes out and also
     * when a try method declines. It is cleared on any failure, after the share or comment dialog
     * is posted, and by tryGetTacitForVideo when the video id changes.
     */
    private boolean inProgress;
    /**
     * Created lazily by startDocTimer on the calling thread's looper, and discarded by
     * stopDocTimer so that the next start creates a new one.
     */
    private Handler handler;
    /**
     * Read at callback time, so a context swapped in through setContext before the response
     * arrives is the one used for the dialog.
     */
    private Context context;

    public TacitTaskUpdateHelper(Context context) {
        this.context = context;
    }

    /**
     * Clearing pending callbacks first means that repeated calls restart the 8-second countdown
     * instead of stacking timers.
     */
    public void startDocTimer() {
        // Nothing starts when the activity is off, a report is pending, or today's doc limit is
        // already reached.
        if (!isEnabled() || inProgress || TacitTaskCache.isDocReachLimitToday()) {
            return;
        }
        if (!isLogin()) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reachDocReadTime = true;
            }
        }, 8000L);
    }

    private boolean isEnabled() {
        return LoveActivityInfoUtil.canJoinActivity() && LoveActivityInfoUtil.isInSecondStageTask();
    }

    /**
     * Cancels a pending countdown but leaves reachDocReadTime as it is, so a timer that has
     * already fired still counts.
     */
    public void stopDocTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Sends only when every gate passes and the timer has fired. If the gates pass but the timer
     * has not fired yet, nothing changes, so a later call can still send. If a gate fails, the
     * timer is stopped and inProgress is set, which blocks share, comment and doc reports on this
     * helper until something clears it.
     */
    public void tryGetTacitForDoc(String docId) {
        boolean enable = isEnabled() && isLogin() && !inProgress && !TacitTaskCache.isDocRead(docId) && !TacitTaskCache.isDocReachLimitToday();
        if (enable && reachDocReadTime) {
            inProgress = true;
            TacitUpdateRequest request = new TacitUpdateRequest().setType(TYPE_DOC).setDocId(docId).build();
            sendTacitUpdateApi(request);
        } else if (!enable) {
            stopDocTimer();
            inProgress = true;
        }
    }

    /**
     * A new id clears inProgress before the gates are checked; the same id forces it to true.
     * Example: with calls "a", "a", "b", the first may send, the second is blocked, and the third
     * resets the flag and may send.
     */
    public void tryGetTacitForVideo(String videoDocId) {
        if (!TextUtils.equals(lastVideoDocId, videoDocId)) {
            lastVideoDocId = videoDocId;
            inProgress = false;
        } else {
            inProgress = true;
        }
        if (isEnabled() && !inProgress && isLogin() && !TacitTaskCache.isVideoRead(videoDocId) && !TacitTaskCache.isVideoReachLimitToday()) {
            inProgress = true;
            TacitUpdateRequest request = new TacitUpdateRequest().setType(TYPE_VIDEO).setDocId(videoDocId).build();
            sendTacitUpdateApi(request);
        } else {
            inProgress = true;
        }
    }

    /**
     * Returns true only when a request was actually sent, so the caller can tell whether a report
     * is under way. On any failed gate it sets inProgress and returns false.
     */
    public boolean tryGetTacitForShare() {
        if (isEnabled() && !inProgress && !TacitTaskCache.isShareReachLimitToday() && isLogin()) {
            inProgress = true;
            TacitUpdateRequest request = new TacitUpdateRequest().setType(TYPE_SHARE).build();
            sendTacitUpdateApi(request);
            return true;
        }
        inProgress = true;
        return false;
    }

    /**
     * Same gating as the share report, but checked against the comment daily limit.
     */
    public boolean tryGetTacitForComment() {
        if (isEnabled() && !inProgress && !TacitTaskCache.isCommentReachLimitToday() && isLogin()) {
            inProgress = true;
            TacitUpdateRequest request = new TacitUpdateRequest().setType(TYPE_COMMENT).build();
            sendTacitUpdateApi(request);
            return true;
        }
        inProgress = true;
        return false;
    }

    /**
     * Builds the form parameters: type, userid, an optional fake_date, docid only when the request
     * has a non-empty doc id (share and comment requests have none), and sign.
     */
    private void sendTacitUpdateApi(final TacitUpdateRequest request) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(request.getType()));
        params.put("userid", request.getUserId());
        // fake_date is sent only when the test UI is enabled and the configured time string is
        // non-empty.
        if (CommonModule.isTestUIEnabled() && !TextUtils.isEmpty(GlobalConfig.getInstance().isMyCurrentTime())) {
            params.put("fake_date", GlobalConfig.getInstance().isMyCurrentTime());
        }
        if (!TextUtils.isEmpty(request.getDocId())) {
            params.put("docid", request.getDocId());
        }
        params.put("sign", request.getSign());
        // Applies the dispatcher's default retry, maps the JSON body to a TacitUpdateResponse, and
        // runs the subscription on the io scheduler with results observed on the main thread.
        ApiGenerator.createApi(TacitApi.class)
                .taskReport(params)
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                .map(new Function<JSONObject, TacitUpdateResponse>() {
                    @Override
                    public TacitUpdateResponse apply(JSONObject response) throws Exception {
                        // code defaults to -1 when absent. When "result" exists, tacit and
                        // sum_tacit default to 0. A null body or a missing result keeps whatever
                        // defaults the new response object has.
                        TacitUpdateResponse tacitResponse = new TacitUpdateResponse();
                        if (null != response) {
                            tacitResponse.setCode(response.optInt("code", -1));
                            JSONObject content = response.optJSONObject("result");
                            if (null != content) {
                                tacitResponse.setAddAmount(content.optInt("tacit"));
                                tacitResponse.setCurrentAmount(content.optInt("sum_tacit"));
                            }
                        }
                        return tacitResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiListenerWrapper<TacitUpdateResponse>() {
                    @Override
                    public void onSuccess(final TacitUpdateResponse tacitResponse) {
                        super.onSuccess(tacitResponse);
                        //上报成功，不上报了
                        switch (request.getType()) {
                            case TYPE_DOC:
                                TacitTaskCache.setDocRead(request.getDocId());
                                break;
                            case TYPE_VIDEO:
                                TacitTaskCache.setVideoRead(request.getDocId());
                                break;
                            default:
                                break;
                        }
                        // The update event is posted only when this report actually added tacit,
                        // e.g. tacit 5 posts it and tacit 0 does not.
                        if (tacitResponse.getAddAmount() > 0) {
                            EventBus.getDefault().post(new TacitUpdateEvent(true));
                        }
                        // Doc and video dialogs appear at most once a day, with the day flag set
                        // before the dialog is shown. Share and comment always show one, and only
                        // that path clears inProgress on success; doc and video success leave it
                        // set.
                        switch (request.getType()) {
                            case TYPE_DOC:
                                if (!TacitTaskCache.isDocToastToday()) {
                                    TacitTaskCache.setDocToastToday();
                                    showTacitDialog(context, tacitResponse);
                                }
                                break;
                            case TYPE_VIDEO:
                                if (!TacitTaskCache.isVideoToastToday()) {
                                    TacitTaskCache.setVideoToastToday();
                                    showTacitDialog(context, tacitResponse);
                                }
                                break;
                            case TYPE_SHARE:
                            case TYPE_COMMENT:
                                // Created inside a main-thread callback, so the delayed dialog and
                                // the inProgress reset also run on the main thread, 16 ms later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTacitDialog(context, tacitResponse);
                                        inProgress = false;
                                    }
                                }, 16);
                                break;
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        if (e instanceof ApiException) {
                            int errorCode = ((ApiException) e).errorCode;
                            if (request.getType() == TYPE_SHARE) {
                                EventBus.getDefault().postSticky(new TacitDialogDismissEvent());//分享弹窗先消失,然后显示toast提示
                            }
                            // For 934 the doc or video id is marked as read, so later calls for
                            // that id fail the cache check before any request is sent.
                            if (errorCode == 934) {
                                //重复上报关闭上报
                                switch (request.getType()) {
                                    case TYPE_DOC:
                                        TacitTaskCache.setDocRead(request.getDocId());
                                        break;
                                    case TYPE_VIDEO:
                                        TacitTaskCache.setVideoRead(request.getDocId());
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // A limit code sets that type's daily flag, so the try methods
                                // stop sending for the rest of the day. For share and comment
                                // limits a success prompt is still shown, and a share limit also
                                // posts TacitUpdateEvent(false).
                                switch (errorCode) {
                                    case CODE_DOC_REACH_LIMIT:
                                        TacitTaskCache.setDocReachLimitToday();
                                        break;
                                    case CODE_VIDEO_REACH_LIMIT:
                                        TacitTaskCache.setVideoReachLimitToday();
                                        break;
                                    case CODE_SHARE_REACH_LIMIT:
                                        TacitTaskCache.setShareReachLimitToday();
                                        CustomizedToastUtil.showPrompt(com.wellatro.news.R.string.share_success, true);
                                        EventBus.getDefault().post(new TacitUpdateEvent(false));
                                        break;
                                    case CODE_COMMENT_REACH_LIMIT:
                                        TacitTaskCache.setCommentReachLimitToday();
                                        String msg = CommentTipsUtil.getCommentSuccessTips();
                                        CustomizedToastUtil.showPrompt(msg, true);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Runs for every failure, so a failed report never leaves later reports
                        // blocked.
                        TacitTaskUpdateHelper.this.inProgress = false;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Lets the owner point dialogs at a different context, such as a newer Activity.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Shows nothing unless the context is an Activity in portrait orientation; in landscape or
     * with a non-Activity context the reward is still recorded but no dialog appears.
     */
    private void showTacitDialog(Context context, TacitUpdateResponse tacitResponse) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (isPortrait((Activity) context)) {
            new LoveRewardSecondLevelTacitDialog(context, tacitResponse.getAddAmount(), tacitResponse.getCurrentAmount()).show();
        }
    }

    private boolean isPortrait(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A guest account counts as logged out, just like having no active account.
     */
    private static boolean isLogin() {
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        return acc != null && !acc.isGuestAccount();
    }
}
