package cartoon;

import com.torbedor.iReader.cartoon.CartoonHeadCache;

/**
 * Hears how the head load of a cartoon chapter ({@link PageLoadTask}) ended: 1 the head file is
 * ready, 2 it failed, 3 it was cancelled.
 */
public class FeeThread {

    public void onStateChanged(int state, CartoonHeadCache.CartoonTask task) {
    }
}
