package com.wellatro.news.thread;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Work handed between the main thread and the pools, and its cancelling by the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {

    @Test
    public void tasksOfAClosedScreenAreCancelledAndOthersRun() {
        final List<String> ran = new ArrayList<>();
        Object screen = new Object();
        ThreadUtils.postDelayed2UI(screen, () -> ran.add("screen"), 100);
        ThreadUtils.postDelayed2UI(() -> ran.add("other"), 100);
        Runnable own = () -> ran.add("own");
        ThreadUtils.postDelayed2UI(own, 100);
        ThreadUtils.cancelUITask(screen);
        ThreadUtils.cancelUITask(own);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, ran.size());
        assertEquals("other", ran.get(0));
    }

    @Test
    public void providedValueReachesTheConsumerOnTheMainThread() throws Exception {
        final List<Object> got = new ArrayList<>();
        ThreadUtils.exec(() -> Thread.currentThread().getName(),
                value -> got.add(ThreadUtils.isMainThread() + ":" + (value != null)));
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("true:true", got.get(0));
    }
}
