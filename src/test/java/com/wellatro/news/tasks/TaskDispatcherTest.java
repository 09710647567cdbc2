package com.wellatro.news.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Background tasks as the API calls run them: queued with the dispatcher, run on a worker thread,
 * and their listener told on the main thread; a failing task reports its error.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    private static final class RecordingTask extends BaseTask {
        final CountDownLatch ran = new CountDownLatch(1);
        final boolean fail;
        volatile String thread;

        RecordingTask(Context context, BaseTaskListener listener, boolean fail) {
            super(context, listener);
            this.fail = fail;
        }

        @Override
        public void execute() throws TaskExecuteException {
            thread = Thread.currentThread().getName();
            ran.countDown();
            if (fail) {
                throw new TaskExecuteException(TaskConstants.NETWORK_TIMEOUT);
            }
        }
    }

    private static RecordingTask runTask(boolean fail, final List<BaseTaskResult> results) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecordingTask task = new RecordingTask(context, new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask t) {
                results.add(t.getResult());
            }

            @Override
            public void onCancel() {
            }
        }, fail);
        assertTrue(TaskDispatcher.getInstance(context).addTask(task));
        assertTrue(task.ran.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return task;
    }

    @Test
    public void queuedTaskRunsOffTheMainThreadAndReportsOnIt() throws Exception {
        List<BaseTaskResult> results = Collections.synchronizedList(new ArrayList<BaseTaskResult>());
        RecordingTask task = runTask(false, results);
        assertTrue(!Thread.currentThread().getName().equals(task.thread));
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccessful());
    }

    @Test
    public void failingTaskReportsItsError() throws Exception {
        List<BaseTaskResult> results = Collections.synchronizedList(new ArrayList<BaseTaskResult>());
        runTask(true, results);
        assertEquals(1, results.size());
        assertEquals(TaskConstants.NETWORK_TIMEOUT, results.get(0).getErrorCode());
    }
}
