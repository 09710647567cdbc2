package valvivio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import task.Task;

/** A chapter asked for in front while the same chapter downloads behind runs in front. */
@RunWith(RobolectricTestRunner.class)
public class ReadOrderManagerTest {

    /** A task that runs until it is told to stop. */
    private static ValviVioTask chapter(final String key) {
        return new ValviVioTask() {
            @Override
            protected String getTaskKey() {
                return key;
            }

            @Override
            protected int getTaskType() {
                return 0;
            }
        };
    }

    @Test
    public void aChapterRunningBehindAskedInFrontRunsInFrontAndTheRunBehindStops() {
        ReadOrderManager manager = ReadOrderManager.getInstance();
        ValviVioTask behind = chapter("chapter_7_3");
        manager.startBackgroundTask(behind);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Task.STATE_RUNNING, behind.getState());

        ValviVioTask front = chapter("chapter_7_3");
        manager.startFrontTask(front);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Task.STATE_RUNNING, front.getState());
        assertEquals(Task.STATE_CANCELED, behind.getState());
        manager.cancelFrontTask();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
