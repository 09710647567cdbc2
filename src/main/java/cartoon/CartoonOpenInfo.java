package cartoon;

import com.torbedor.iReader.cartoon.CartoonHeadCache;
import com.torbedor.iReader.cartoon.CartoonPageModel;

/**
 * A chapter head that is ready, sent with message 910012 (and 910017/910018 to open or update the
 * book): the load priority, the head task it answers and the parsed head.
 */
public class CartoonOpenInfo {
    public final int priority;
    public final CartoonHeadCache.CartoonTask task;
    public final CartoonPageModel header;

    public CartoonOpenInfo(int priority, CartoonHeadCache.CartoonTask task, CartoonPageModel header) {
        this.priority = priority;
        this.task = task;
        this.header = header;
    }
}
