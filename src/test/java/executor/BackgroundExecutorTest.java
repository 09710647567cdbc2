package executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.torbedor.iReader.app.IreaderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The reader's background jobs and its main-thread hand-over, in the started app. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundExecutorTest {

    @Test
    public void jobRunsOnTheReadersExecutorOffTheMainThread() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Thread> ranOn = new AtomicReference<>();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ranOn.set(Thread.currentThread());
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), ranOn.get());
    }

    @Test
    public void uiWorkRunsAtOnceOnTheMainThreadAndIsPostedFromOthers() throws Exception {
        final StringBuilder order = new StringBuilder();
        IreaderApplication app = IreaderApplication.getInstance();
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                order.append("main;");
            }
        });
        order.append("after-main;");

        final CountDownLatch posted = new CountDownLatch(1);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                IreaderApplication.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        order.append("from-job;");
                    }
                });
                posted.countDown();
            }
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertEquals("main;after-main;", order.toString());
        ShadowLooper.idleMainLooper();
        assertEquals("main;after-main;from-job;", order.toString());
    }
}
