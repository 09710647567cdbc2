package com.wellatro.news.util.fetchnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.util.fetchnews.job.YdJobService;
import com.wellatro.news.util.fetchnews.job.YdJobServiceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gray-wake broadcast reaches WakeReceiver through the manifest and wakes NewsFetchService, as
 * does the periodic job the start-up schedules; the background start-up also registers the unlock
 * receiver that pops the server's news.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeReceiverTest {

    @Test
    public void grayWakeStartsTheNewsFetch() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(WakeReceiver.GRAY_WAKE_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NewsFetchService.class.getName(), started.getComponent().getClassName());
        assertEquals("alarm", started.getStringExtra("from"));
    }

    @Test
    public void backgroundStartRegistersTheUnlockReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        BgJobManager.startJob(app);

        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_USER_PRESENT)));
    }

    @Test
    public void scheduledJobServiceWakesTheNewsFetch() {
        Application app = RuntimeEnvironment.getApplication();
        YdJobServiceHelper.initJobService(app);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo periodic = scheduler.getPendingJob(YdJobService.PERIODIC_JOB_ID);
        assertEquals(YdJobService.class.getName(), periodic.getService().getClassName());

        Robolectric.buildService(YdJobService.class).create();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NewsFetchService.class.getName(), started.getComponent().getClassName());
        assertEquals("job", started.getStringExtra("from"));
    }
}
