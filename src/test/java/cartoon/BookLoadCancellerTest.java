package cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonHeadCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Closing a cartoon book cancels the head loads of its chapters: each load hears that it was
 * cancelled (state 3) and its chapter is no longer asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class BookLoadCancellerTest {

    @Test
    public void cancellingABookAbortsItsHeadLoads() {
        String head = PATH.getCartoonPaintHeadPath("12", "3");
        PageLoadTask load = new PageLoadTask("", new CartoonHeadCache.CartoonTask("12", 3, 0,
                PATH.getPaintPath("12", "3"), 11, head));
        final List<Integer> states = new ArrayList<>();
        load.setListener(new FeeThread() {
            @Override
            public void onStateChanged(int state, CartoonHeadCache.CartoonTask task) {
                states.add(state);
            }
        });
        BookLoadCanceller canceller = BookLoadCanceller.getInstance();
        canceller.addTask(load);
        assertFalse(canceller.needLoad("12", 3));

        canceller.cancel("12");

        assertEquals("[3]", states.toString());
        assertTrue(canceller.abortedChapters.contains(3));
        assertFalse(canceller.needLoad("12", 3));
        assertTrue(canceller.needLoad("12", 4));
    }
}
