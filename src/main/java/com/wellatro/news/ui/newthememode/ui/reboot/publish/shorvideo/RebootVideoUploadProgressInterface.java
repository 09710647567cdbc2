/*
 * Reports upload results to a WebView page. On each resume it registers itself as a callback on
 * the upload tasks that exist at that moment, and on each pause it removes callbacks by its tag.
 * Tasks created while the owner stays resumed are attached only at the next resume. When a task
 * succeeds, it calls the page function named by the manager's stored callback and passes the task
 * result. Every callback first confirms that the task still belongs to a card in the manager.
 */
package com.wellatro.news.ui.newthememode.ui.reboot.publish.shorvideo;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.webkit.WebView;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.ugcvideo.UploadVideoCard;
import com.wellatro.news.ugcvideo.task.AbsTask;
import com.wellatro.news.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RebootVideoUploadProgressInterface extends AbsTask.CallbackAdapter implements LifecycleObserver {
    private static final String TAG = "RebootVideoUploadProgressInterface";
    private final WebView vWeb;

    public RebootVideoUploadProgressInterface(LifecycleOwner lifecycle, WebView vWeb) {
        // When the owner is already past those states, the lifecycle registry replays the events
        // on addObserver, so onResume may run before vWeb is assigned; onResume does not read
        // vWeb.
        lifecycle.getLifecycle().addObserver(this);
        this.vWeb = vWeb;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        List<AbsTask<Void, JSONObject>> tasks = getTasks();
        if (tasks.isEmpty()) {
            return;
        }
        for (AbsTask<Void, JSONObject> task : tasks) {
            task.addCallback(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        List<AbsTask<Void, JSONObject>> tasks = getTasks();
        if (tasks.isEmpty()) {
            return;
        }
        for (AbsTask<Void, JSONObject> task : tasks) {
            // Removal is by tag, so any callback on the task that reports the same tag is also
            // removed.
            task.removeCallback(tag());
        }
    }

    private static List<AbsTask<Void, JSONObject>> getTasks() {
        List<UploadVideoCard> list = RebootUgcShortVideoManager.getInstance().getUploadVideoCards();
        // The list is a snapshot of each card's upload task, taken at call time.
        List<AbsTask<Void, JSONObject>> tasks = new ArrayList<>(list.size());
        for (UploadVideoCard uploadVideoCard : list) {
            tasks.add(uploadVideoCard.getUploadLittleVideoTask());
        }
        return tasks;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onProcess(AbsTask<?, ?> task) {
        // Progress events are only checked; nothing is sent to the page.
        if (!checkTaskInFlight(task)) {
            return;
        }
    }

    @Override
    public void onSucceed(AbsTask<?, ?> task) {
        if (!checkTaskInFlight(task)) {
            return;
        }
        Object obj = task.getResult();
        if (obj != null) {
            String result = obj.toString();
            final String callback = RebootUgcShortVideoManager.getInstance().getH5Callback();
            // For callback "onDone" and result {"id":1}, this builds
            // javascript:window.wellatro.onDone && window.wellatro.onDone({"id":1});void(0); the
            // && skips the call when the function is undefined, and void(0) gives the URL no value
            // to display.
            final String execFunc = "javascript:window.wellatro." + callback + " && window.wellatro." + callback + "(" + result + ");void(0);";
            vWeb.loadUrl(execFunc);
        }
    }

    @Override
    public void onFail(AbsTask<?, ?> task) {
        // Failure events are checked but not reported to the page.
        if (!checkTaskInFlight(task)) {
            return;
        }
    }

    private boolean checkTaskInFlight(AbsTask<?, ?> task) {
        List<UploadVideoCard> list = RebootUgcShortVideoManager.getInstance().getUploadVideoCards();
        UploadVideoCard uploadVideoCard = null;
        for (UploadVideoCard card : list) {
            // Tasks are matched by reference, not by equals.
            if (card.getUploadLittleVideoTask() == task) {
                uploadVideoCard = card;
                break;
            }
        }
        if (uploadVideoCard == null) {
            // Debug builds throw so that an unknown task shows up at once; release builds log it
            // and ignore the event.
            if (BuildConfig.DEBUG) {
                throw new NullPointerException("未找到相应的卡片信息");
            }
            LogUtils.d(TAG, "not found relevant card!");
            return false;
        }
        return true;
    }
}
