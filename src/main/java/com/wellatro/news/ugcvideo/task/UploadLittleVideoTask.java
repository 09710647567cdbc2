/*
 * Publishes a short video by building a chain of tasks and reporting for the whole chain.
 * QueryTokenTask hands its result to a ConcurrentTask that uploads the cover image and the video
 * side by side, and that task's result array feeds UploadLittleVideoUrlsTask. Callbacks on each
 * stage forward failure and progress to this task, and success of the last stage copies its JSON
 * result here. Progress is a weighted sum over the chain. Retry restarts at the head, where
 * successful stages that need no retry are skipped.
 */
package com.wellatro.news.ugcvideo.task;

import android.support.annotation.Nullable;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.ResourceUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 取得result时可以发现是一条小视频json串
 */
public class UploadLittleVideoTask extends AbsTask<Void, JSONObject> {
    private final PublishVideoInfo mPublishVideoInfo;
    /**
     * Sum of the chain's weights, computed once in the constructor.
     */
    private volatile int mWeight;
    private final QueryTokenTask mQueryTokenTask;
    private final HipuAccount mAccount;

    public UploadLittleVideoTask(PublishVideoInfo publishVideoInfo, HipuAccount account, Map<String, Object> extraParams) {
        this.mPublishVideoInfo = publishVideoInfo;
        this.mAccount = account;

        // 最后结束的是UploadLittleVideoUrlsTask
        final UploadLittleVideoUrlsTask uploadLittleVideoUrlsTask = new UploadLittleVideoUrlsTask(mPublishVideoInfo,
                extraParams);
        // Shared by all three stages; it runs only when a stage's own handleException returns
        // false, so the cover upload's own message replaces it.
        final ExceptionHandler exceptionHandler = new ExceptionHandler() {
            @Override
            public void handleException(Exception e) {
                ToastUtils.showShort(ContextUtil.getContext(), ResourceUtil.getString(R.string.video_upload_failed));
            }
        };
        uploadLittleVideoUrlsTask.setExceptionHandler(exceptionHandler);
        uploadLittleVideoUrlsTask.addCallback(new CallbackAdapter() {

            @Override
            public void onSucceed(AbsTask<?, ?> task) {
                setResult(uploadLittleVideoUrlsTask.getResult());
                notifySucceed();
            }

            @Override
            public void onFail(AbsTask<?, ?> task) {
                // Fails this task, then resets the progress of the whole chain to 0 through
                // resetProgress.
                notifyFail(null);
                resetProgress();
            }

            @Override
            public void onProgressChange(AbsTask<?, ?> task, int progress, int max) {
                setProgress(calculateProgress());
            }
        });

        final ConcurrentTask<String> concurrentTask = new ConcurrentTask<>(uploadLittleVideoUrlsTask);

        UploadVideoTask uploadVideoTask = new UploadVideoTask(publishVideoInfo.getFilePath());

        UploadCoverImageTask uploadFile = new UploadCoverImageTask(publishVideoInfo.getCoverPath());

        // The order of addTask fixes result slots: index 0 holds the cover image pair, index 1 the
        // video task's result.
        concurrentTask.addTask(uploadFile);
        concurrentTask.addTask(uploadVideoTask);
        concurrentTask.setExceptionHandler(exceptionHandler);

        // No onSucceed here, because on success the chain starts UploadLittleVideoUrlsTask by
        // itself.
        concurrentTask.addCallback(new CallbackAdapter() {

            @Override
            public void onFail(AbsTask<?, ?> task) {
                notifyFail(null);
                resetProgress();
            }

            @Override
            public void onProgressChange(AbsTask<?, ?> task, int progress, int max) {
                setProgress(calculateProgress());
            }
        });

        mQueryTokenTask = new QueryTokenTask(concurrentTask);
        mQueryTokenTask.setExceptionHandler(exceptionHandler);
        mQueryTokenTask.addCallback(new CallbackAdapter() {

            @Override
            public void onFail(AbsTask<?, ?> task) {
                notifyFail(null);
                resetProgress();
            }

            @Override
            public void onProgressChange(AbsTask<?, ?> task, int progress, int max) {
                setProgress(calculateProgress());
            }
        });

        // Runs after the chain is built, so the concurrent task's weight already includes both
        // uploads.
        calculateWeight();
    }

    @Nullable
    public AbsTask<?, ?> getFailedTask() {
        // Walks the chain from its head and returns the first failed stage, or null when none
        // failed.
        AbsTask<?, ?> testTask = mQueryTokenTask;
        do {
            if (testTask.isFailed()) {
                return testTask;
            }
            testTask = testTask.getNextTask();
        } while (null != testTask);

        return null;
    }

    public HipuAccount getAccount() {
        return mAccount;
    }

    @Override
    protected void resetProgress() {
        mQueryTokenTask.resetProgress();
    }

    public PublishVideoInfo getPublishVideoInfo() {
        return mPublishVideoInfo;
    }

    private int calculateProgress() {
        float result = 0;
        AbsTask<?, ?> testTask = mQueryTokenTask;
        do {
            // Example: weights 3, 20 and 2 (total 25) at progress 100, 50 and 0 give 12 + 40 + 0 =
            // 52.
            result += testTask.getProgress() * testTask.weight() / (float) weight();
            testTask = testTask.getNextTask();
        } while (null != testTask);

        return (int) result;
    }

    private void calculateWeight() {
        AbsTask<?, ?> testTask = mQueryTokenTask;
        do {
            mWeight += testTask.weight();
            testTask = testTask.getNextTask();
        } while (null != testTask);
    }

    @Override
    protected void onRetry() {
        AbsTask<?, ?> testTask = mQueryTokenTask;
        do {
            // Progress is zeroed first; stages that retry skips then set themselves to 100.
            testTask.setProgress(0);
            testTask = testTask.getNextTask();
        } while (null != testTask);

        mQueryTokenTask.retry();
    }

    @Override
    protected void onStart() {
        // Only the head is started; each later stage starts when the one before it succeeds.
        mQueryTokenTask.start();
    }

    @Override
    public int weight() {
        return mWeight;
    }
}
