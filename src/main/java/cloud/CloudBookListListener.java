/*
 * Passes HTTP events to a CloudBookListThread: event 0 calls listener2.onFailed with an empty
 * message, event 6 goes to parseBookList, and other events are ignored.
 */
package cloud;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class CloudBookListListener
        implements HttpEventListener {
    final CloudBookListThread owner;

    CloudBookListListener(CloudBookListThread thread) {
        owner = thread;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object obj) {
        switch (what) {
            case 0: {
                if (owner.listener2 != null) {
                    // The empty message lets the receiver tell a network error from the parse
                    // failure, which carries a fixed text.
                    owner.listener2.onFailed("");
                }
                return;
            }
            case 6: {
                // Assumes the event 6 payload is a byte array.
                owner.parseBookList((byte[]) obj);
                return;
            }
            default:
        }
    }
}
