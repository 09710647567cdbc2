/*
 * Drives a one-time guide toward the popular channel. While the user stays in the default channel
 * for stayHotTimeThreshold milliseconds, it either posts a red-point event or attaches a bottom
 * news popup built from FakePushApi data, with HotGuideExperiment choosing which. All state is
 * static and shared: prepare resets it, setChannelPosInAdapter and setToPos track channel
 * positions, resumeTimer and pauseTimer add stay time to timePassed through a Handler, and
 * finishAllHint ends the guide when the popular channel is entered. setEnable gates the channel
 * and timer entry points, and a separate PopupWindow image hint has its own show and close
 * methods.
 */
package com.wellatro.news.ui.navibar;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.wellatro.news.R;
import com.wellatro.news.api.push.FakePushApi;
import com.wellatro.news.event.ui.EnterPopularChannelEvent;
import com.wellatro.news.event.ui.ItemNeedMonitorEvent;
import com.wellatro.news.event.ui.PopularRedPointEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HotGuideExperiment;
import com.wellatro.news.push.fakedlg.bean.PushInfo;
import com.wellatro.news.push.popup.NaviBottomNewsPopupView;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.guide.LikePopularBubble;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.report.Report;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class PopularChannelNewLocationHint {

    /**
     * Set by prepare: true only when the experiment allows either the red point or the bottom news
     * layer; the timer methods return early while it is false.
     */
    private static boolean allowShowRedPointOrNewsLayer;
    /**
     * True while the red point or bottom layer is on screen; cleared on finish, by the popup's
     * close button and when showing the layer fails.
     */
    private static boolean redPointOrNewsLayerShowing;
    /**
     * True once the guide is finished for good (popular channel entered or popup closed by the
     * user); the timer callback and the closing paths check it, so nothing shows again until
     * prepare resets it.
     */
    private static boolean redPointOrNewsLayerShown;
    /**
     * Milliseconds spent in the default channel; a value above stayHotTimeThreshold marks the
     * timer as done, so several methods set it to threshold + 1 or threshold - 1 to steer the next
     * resumeTimer.
     */
    private static long timePassed;
    /**
     * These two flags limit the exposure reports below to one submission each until the matching
     * cancel method clears them.
     */
    private static boolean hasCardReport;
    private static boolean hasBottomNewsLayerReport;

    /**
     * Always returns false, so callers that check it before showPopupHint never show the image
     * hint.
     */
    public static boolean allowShowPopupHint() {
        return false;
    }

    public static synchronized void popupHintShown() {
        PopupTipsManager.getInstance().setShowPopularChannelTips();
    }

    /**
     * Shows the popular_channel_tips image as a non-focusable PopupWindow at (hmargin, y) from the
     * top-left of root and returns true; returns false when a hint already exists, the activity is
     * null or finishing, root is null, or showing throws.
     */
    public static synchronized boolean showPopupHint(Activity activity, ViewGroup root, int hmargin, int
            y) {
        if (popupHint == null && activity != null && !activity.isFinishing() && root != null) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable
                    .popular_channel_tips));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setBackgroundColor(0);
            imageView.setLayoutParams(layoutParams);
            int w = imageView.getDrawable().getIntrinsicWidth();
            int h = imageView.getDrawable().getIntrinsicHeight();

            popupHint = new PopupWindow(imageView, w, h);
            popupHint.setOutsideTouchable(false);
            popupHint.setFocusable(false);

            try {
                popupHint.showAtLocation(root, Gravity.LEFT | Gravity.TOP, hmargin, y);
                return true;
            } catch (Exception e) {
                // Clearing the field lets a later call try again instead of treating the failed
                // window as shown.
                popupHint = null;
            }
        }
        return false;
    }

    /**
     * Dismisses the image hint only while the activity is alive; the finally block clears
     * popupHint in every case, including a finishing activity or a throwing dismiss, so the next
     * showPopupHint can build a new one.
     */
    public static void closePopupWindowOnTop(Activity activity) {
        try {
            if (popupHint != null && activity != null && !activity.isFinishing()) {
                popupHint.dismiss();
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        } finally {
            popupHint = null;
        }
    }

    public static int getPopularChannelpos() {
        return popularChannelpos;
    }

    private static final String TAG = PopularChannelNewLocationHint.class.getSimpleName();
    private static boolean enable;
    private static final Handler handler = new Handler();
    private static long startTime;
    /**
     * prepare sets this to 5000 when a guide is allowed, or to -1 when neither guide is allowed.
     */
    private static long stayHotTimeThreshold = 5 * 1000;//默认5s
    private static int defaultChannelPos = -1;
    /**
     * Both positions stay -1 until setChannelPosInAdapter supplies them; setToPos compares each
     * tapped position against them.
     */
    private static int popularChannelpos = -1;
    private static int currentNaviPos = -1;//初始无位置
    private static PopupWindow popupHint;
    /**
     * Weak, so the static state does not hold the activity; showBottomLayer and the popup click
     * read the activity from it.
     */
    private static WeakReference<Activity> currentActivityRef;
    /**
     * True while the current navigation position is the default channel; resumeTimer only runs
     * then.
     */
    private static boolean isInDefaultChannel;

    /**
     * Resets the timer and display flags, removes any attached popup and picks the mode: red point
     * or bottom layer get a 5000 ms threshold, the bottom layer also starts loading content,
     * otherwise the threshold is -1 and the guide is off. Because the activity reference is
     * cleared here, bindActivity must follow prepare or showBottomLayer finds no activity.
     */
    public static void prepare(HotGuideExperiment hotGuideExperiment) {
        if(currentActivityRef != null){
            currentActivityRef.clear();
        }
        timePassed = 0;
        startTime = 0;
        redPointOrNewsLayerShowing = false;
        redPointOrNewsLayerShown = false;

        closePushPopup();

        if (hotGuideExperiment.allowNaviRedPoint()) {
            allowShowRedPointOrNewsLayer = true;
            stayHotTimeThreshold = 5 * 1000;
        } else if (hotGuideExperiment.allowNewsBottomLayer()) {
            // Dropping earlier content makes prepareBottomNewsLayerData fetch fresh data instead
            // of returning early.
            apiOngoing = false;
            fakePushInfo = null;
            allowShowRedPointOrNewsLayer = true;
            stayHotTimeThreshold = 5 * 1000;
            prepareBottomNewsLayerData();
        } else {
            stayHotTimeThreshold = -1;
            allowShowRedPointOrNewsLayer = false;
        }
    }


    /**
     * Stores the adapter positions, recomputes isInDefaultChannel against the last position given
     * to setToPos, and posts ItemNeedMonitorEvent with the popular position; ignored while
     * disabled.
     */
    public static void setChannelPosInAdapter(int defaultChannelPos, int popularChannelpos) {
        if (!enable) {
            return;
        }
        LogUtils.d(TAG, "setChannelPosInAdapter : defaultChannelPos - " + defaultChannelPos + ", popularChannelPos - " + popularChannelpos);
        PopularChannelNewLocationHint.defaultChannelPos = defaultChannelPos;
        PopularChannelNewLocationHint.popularChannelpos = popularChannelpos;
        isInDefaultChannel = currentNaviPos == defaultChannelPos;


        EventBus.getDefault().post(new ItemNeedMonitorEvent(popularChannelpos));
    }

    /**
     * Entering the popular channel finishes the guide; entering the default channel with the guide
     * allowed resumes the timer and returns with isInDefaultChannel true; otherwise the bottom
     * popup is closed under the bottom-layer experiment. Every path but the default one ends with
     * isInDefaultChannel false.
     */
    public static void setToPos(int pos) {
        if (!enable) {
            return;
        }
        LogUtils.d(TAG, "setToPos : " + pos);
        currentNaviPos = pos;
        //点击了热点频道，打断计时
        //切换到别的频道，开始计时
        if (pos == popularChannelpos) {
            finishAllHint();
        } else {
            //默认频道点击逻辑
            if (pos == defaultChannelPos && allowShowRedPointOrNewsLayer) {
                isInDefaultChannel = true;
                resumeTimer();
                return;
            }

            //非默认频道点击，关闭可能显示的push
            if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class)
                    .allowNewsBottomLayer()) {
                closePushPopup();
            }
        }

        isInDefaultChannel = false;
    }

    /* 红点或者新闻引导层显示行为 */
    private static void showRedPointOrBottomNewsLayer() {
        // Under the bottom-layer experiment it shows the popup once content has arrived, otherwise
        // starts loading it; under the red-point experiment it posts PopularRedPointEvent(true).
        if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class)
                .allowNewsBottomLayer()) {

            boolean addToDecorView = false;
            if (fakePushInfo != null) {
                addToDecorView = showBottomLayer();
            } else {
                prepareBottomNewsLayerData();
            }

            if (addToDecorView) {
                redPointOrNewsLayerShowing = true;
                // threshold + 1 marks the timer as done, so resumeTimer no longer schedules and
                // only re-checks the showing layer.
                timePassed = stayHotTimeThreshold + 1;
            } else {
                redPointOrNewsLayerShowing = false;
                // threshold - 1 leaves 1 ms on the timer, so the next resumeTimer retries after a
                // 1 ms delay, e.g. 5000 - 4999 = 1.
                timePassed = stayHotTimeThreshold - 1;
            }

        } else if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class)
                .allowNaviRedPoint()) {
            EventBus.getDefault().post(new PopularRedPointEvent(true));
            redPointOrNewsLayerShowing = true;
            timePassed = stayHotTimeThreshold + 1;
        }
    }

    /* 彻底完结 */
    private static void finishAllHint() {
        // Ends the guide for good: posts EnterPopularChannelEvent, sets LikePopularBubble's flag,
        // and for either experiment marks the timer done and the guide shown before hiding the red
        // point or removing the popup.
        EventBus.getDefault().post(new EnterPopularChannelEvent());
        LikePopularBubble.hasClickedInNewsContentLayer = true;

        if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class)
                .allowNaviRedPoint()) {
            timePassed = stayHotTimeThreshold + 1;
            redPointOrNewsLayerShown = true;
            redPointOrNewsLayerShowing = false;
            EventBus.getDefault().post(new PopularRedPointEvent(false));
        } else if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class)
                .allowNewsBottomLayer()) {
            timePassed = stayHotTimeThreshold + 1;
            redPointOrNewsLayerShown = true;
            redPointOrNewsLayerShowing = false;
            closePushPopup();
        }
    }

    /**
     * A null activity leaves the previous reference untouched.
     */
    public static void bindActivity(Activity activity) {
        if (activity != null) {
            if(currentActivityRef != null){
                currentActivityRef.clear();
            }
            currentActivityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Clears the activity reference and removes the bottom popup only if it is still showing and
     * the guide is unfinished; the red point and any pending timer are left as they are.
     */
    public static void destroy() {
        if(currentActivityRef != null){
            currentActivityRef.clear();
        }

        if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class)
                .allowNewsBottomLayer() && redPointOrNewsLayerShowing && !redPointOrNewsLayerShown) {
            closePushPopup();
        }
    }

    /**
     * Runs only when enabled, in the default channel and with the guide allowed. With time left it
     * schedules the show step after stayHotTimeThreshold - timePassed ms, e.g. 5000 - 3000 = 2000
     * ms. Once time is up it re-shows a still-showing, unfinished bottom layer, which
     * showBottomLayer treats as already attached if the popup is still there.
     */
    public static void resumeTimer() {
        if (!enable || !isInDefaultChannel) {
            return;
        }

        if (!allowShowRedPointOrNewsLayer) {
            return;
        }

        //可以显示小红点暨计时
        if (allowShowRedPointOrNewsLayer && stayHotTimeThreshold >= timePassed) {
            LogUtils.d(TAG, "resumeTimer : remain time" + (stayHotTimeThreshold - timePassed));
            // pauseTimer subtracts this start time to add the elapsed stay to timePassed.
            startTime = System.currentTimeMillis();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked at run time because the guide may have finished during the delay.
                    if (!redPointOrNewsLayerShown) {
                        showRedPointOrBottomNewsLayer();
                    }
                }
            }, stayHotTimeThreshold - timePassed);

            //小红点已经显示暨计时完成，按照最新逻辑进行再次确认
        } else if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class)
                .allowNewsBottomLayer() && redPointOrNewsLayerShowing && !redPointOrNewsLayerShown) {
            showRedPointOrBottomNewsLayer();
        }
    }

    /*  计时器中断行为 */
    public static void pauseTimer() {
        // Adds the time since the last resume to timePassed, then sets startTime to -1 so a second
        // pause without a resume adds nothing. The pending show is cancelled only when outside the
        // default channel or in a functional tab; otherwise it stays queued.
        LogUtils.d(TAG, "pauseTimer : ");
        if (enable) {
            if (!allowShowRedPointOrNewsLayer) {
                return;
            }

            if (!isInDefaultChannel || ChannelEnterManager.getInstance().isInFunctionalTab()) {
                handler.removeCallbacksAndMessages(null);
            }

            if (startTime > 0) {
                timePassed += System.currentTimeMillis() - startTime;
            }
            startTime = -1;
        }

        // While enabled and not in a functional tab the bottom popup is kept; a disabled guide or
        // a functional tab falls through to close it.
        if (enable && !ChannelEnterManager.getInstance().isInFunctionalTab()) {
            return;
        }

        //切换到其他界面后关闭新闻层
        if (ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class)
                .allowNewsBottomLayer()) {
            if (redPointOrNewsLayerShowing && !redPointOrNewsLayerShown) {
                closePushPopup();
            }
        }
    }

    /**
     * Returns the red-dot drawable for the popular tab only under the red-point experiment after
     * the timer has run out, while the dot is showing and the guide unfinished; otherwise an empty
     * drawable whose variant depends on the control group.
     */
    public static NaviTabDrawableParam getWavePointForPopularChannel(boolean alignBottom) {
        final boolean allowShowForPopularChannel =
                ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class)
                        .allowNaviRedPoint() &&
                        stayHotTimeThreshold < timePassed && !redPointOrNewsLayerShown &&
                        redPointOrNewsLayerShowing;

        if (allowShowForPopularChannel) {
            return NaviTabDrawableParam.createForLocalRes(
                    R.drawable.red_dot,
                    -1, -1,
                    alignBottom ? R.layout.navi_item_popular_wave_channel_align_bottom
                            : R.layout.navi_item_popular_wave_channel,
                    alignBottom);
        } else {
            return ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class).isControlGroup()
                    ? NaviTabDrawableParam.createForEmpty(alignBottom)
                    : NaviTabDrawableParam.createForEmptyRec(alignBottom);
        }
    }

    /**
     * Cancels every pending Handler callback, re-runs prepare with the current experiment and
     * hides the red point.
     */
    public static void reset() {
        handler.removeCallbacksAndMessages(null);
        prepare(ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class));
        EventBus.getDefault().post(new PopularRedPointEvent(false));
    }

    public static boolean isRedPointOrNewsLayerShowing() {
        return enable && redPointOrNewsLayerShowing;
    }

    public static void setEnable(boolean enable) {
        PopularChannelNewLocationHint.enable = enable;
    }

    /**-------------------------------- bottom news layer ---------------------------------**/
    private static PushInfo fakePushInfo;
    private static boolean apiOngoing;
    private static ViewGroup decorView;
    private static NaviBottomNewsPopupView popupView;

    /**
     * Returns true when the popup is attached now or was already attached; false when the activity
     * is gone or building or adding the view throws. Needs fakePushInfo to be loaded.
     */
    private static boolean showBottomLayer() {
        Activity activity = currentActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        if (decorView != null && popupView != null) {
            return true;
        }

        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int) activity.getResources().getDimension(R.dimen.push_popup_height));
        layoutParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The 95 is in pixels; when the window decor view is used, the navigation bar height is
        // added below so the popup sits above that bar.
        layoutParam.bottomMargin = 95;

        if (activity instanceof BaseActivity) {
            // BaseActivity's cover container is used first, with the window decor view as the
            // fallback.
            decorView = ((BaseActivity) activity).getCoverContainer();
        }

        if (decorView == null) {
            decorView = (ViewGroup) activity.getWindow().getDecorView();
            int naviBarHeight = SystemBarUtils.getNavBarHeight(activity);
            if (naviBarHeight > 0) {
                layoutParam.bottomMargin += naviBarHeight;
            }
        }

        try {
            popupView = new NaviBottomNewsPopupView(activity);
            popupView.setLayoutParams(layoutParam);
            popupView.setPurpose(1);
            popupView.setContent(fakePushInfo.getContent(), fakePushInfo.getImg(), new NaviBottomNewsPopupView.ActionListener() {
                @Override
                public void onClose() {
                    closePushPopup();


                    // The close button ends the guide for good, unlike closePushPopup alone, which
                    // leaves redPointOrNewsLayerShown false.
                    redPointOrNewsLayerShown = true;
                    redPointOrNewsLayerShowing = false;

                }

                @Override
                public void onClick() {
                    closePushPopup();

                    Activity activity = currentActivityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        // Opens the pushed document by forcing its id into the cache and
                        // refreshing the target channel, then reports the click.
                        CacheUtil.setForceDocId(fakePushInfo.getDocId());
                        AppBaseFragment.isForceRefreshChannel = true;

                        NavibarHomeActivity.launchToChannel(activity, "-999", false);
                    }
                    new Report.Builder(1910)
                            .page(17)
                            .card(130)
                            .docId(fakePushInfo.getDocId())
                            .submit();

                }
            });
            decorView.addView(popupView);

            doViewBottomNewsLayer();
            return true;
        } catch (Exception e) {
            //do nothing on any exception
        }
        return false;
    }

    /**
     * Forgets both views so the next showBottomLayer builds a fresh popup, and resets the exposure
     * flag so that popup reports again; does nothing when no popup is attached.
     */
    public static void closePushPopup() {
        if (decorView == null || popupView == null) {
            return;
        }
        decorView.removeView(popupView);
        popupView = null;
        decorView = null;

        cancelViewBottomNewsLayer();
    }

    /**
     * Starts an asynchronous request unless content is already cached; fakePushInfo is set only
     * when both the request and the API result succeed, so a failure leaves it null and the next
     * show attempt requests again.
     */
    private static void prepareBottomNewsLayerData() {
        if (fakePushInfo != null) {
            return;
        }
        apiOngoing = true;
        FakePushApi fakePushApi = new FakePushApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask bTask) {
                if (bTask instanceof FakePushApi) {
                    FakePushApi task = (FakePushApi) bTask;
                    if (task.getResult().isSuccessful() && task.getAPIResult().isSuccessful()) {
                        fakePushInfo = new PushInfo();
                        fakePushInfo.parse(task.getContentResult());
                    }
                    apiOngoing = false;
                }
            }

            @Override
            public void onCancel() {
                apiOngoing = false;
            }
        });
        fakePushApi.setFromNewsLayer();
        fakePushApi.dispatch();
    }

    public static synchronized void doViewHotRefreshSignpost() {
        // Submitted once until cancelViewHotRefreshSignpost clears the flag.
        if (!hasCardReport) {
            new Report.Builder(1909)
                    .page(17)
                    .card(125)
                    .submit();
            hasCardReport = true;
        }
    }

    public static synchronized void cancelViewHotRefreshSignpost() {
        hasCardReport = false;
    }

    public static synchronized void doViewBottomNewsLayer() {
        // Submitted once per popup with the pushed document id; closePushPopup clears the flag
        // through cancelViewBottomNewsLayer.
        if (!hasBottomNewsLayerReport) {
            new Report.Builder(1909)
                    .page(17)
                    .card(130)
                    .docId(fakePushInfo.getDocId())
                    .submit();
            hasBottomNewsLayerReport = true;
        }
    }

    public static synchronized void cancelViewBottomNewsLayer() {
        hasBottomNewsLayerReport = false;
    }

}
