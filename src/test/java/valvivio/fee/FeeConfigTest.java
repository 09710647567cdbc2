package valvivio.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import downloader.BaseDownloadTask;
import downloader.DownloadInfo;

/** The serialized books' download queue runs two downloads at once; the others wait their turn. */
public class FeeConfigTest {

    /** A download that only notes that it was started: the queue alone decides when. */
    private static BaseDownloadTask download(String path) {
        BaseDownloadTask task = new BaseDownloadTask() {
            @Override
            public void start() {
                mDownloadInfo.status = DownloadInfo.STATUS_RUNNING;
            }
        };
        task.init(new DownloadInfo("http://127.0.0.1/" + path, path));
        return task;
    }

    @Test
    public void aThirdDownloadWaitsUntilARunningOneLeaves() {
        FeeConfig queue = new FeeConfig();
        queue.addTask(download("a.zyepub"));
        queue.addTask(download("b.zyepub"));
        queue.addTask(download("c.zyepub"));

        assertEquals(2, queue.getRunningCount());
        assertNotNull(queue.getWaitingTask("c.zyepub"));
        assertNull(queue.getWaitingTask("a.zyepub"));

        queue.removeTask("a.zyepub");
        assertTrue(queue.isRunning("c.zyepub"));

        queue.cancelTaskInternal("b.zyepub");
        assertFalse(queue.hasTask("b.zyepub"));
        assertFalse(queue.exists("b.zyepub"));
        assertTrue(queue.exists("c.zyepub"));
    }
}
