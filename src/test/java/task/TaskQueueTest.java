package task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A canceled queue says it is idle and no more: a task ending after the cancel goes on to nothing. */
@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    @Test
    public void aTaskEndingAfterTheCancelDoesNotStartTheNextChapter() {
        final List<String> heard = new ArrayList<>();
        TaskQueue queue = new TaskQueue();
        queue.setQueueListener(new TaskQueue.QueueListener() {
            @Override
            public void onNextChapter() {
                heard.add("next");
            }

            @Override
            public void onQueueIdle() {
                heard.add("idle");
            }
        });
        Task chapter = new Task() {
        };
        queue.add(chapter);
        shadowOf(Looper.getMainLooper()).idle();

        queue.cancel();
        chapter.finishFailure();

        assertEquals("[idle]", heard.toString());
    }
}
