/*
 * Passes HTTP events to a CloudBookIdListThread: event 0 calls listener3.onFailed with an empty
 * message, event 6 goes to parseBookIds, and other events are ignored.
 */
package cloud;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class CloudBookIdListListener
        implements HttpEventListener {
    final CloudBookIdListThread owner;

    CloudBookIdListListener(CloudBookIdListThread thread) {
        owner = thread;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object obj) {
        switch (what) {
            case 0: {
                if (owner.listener3 != null) {
                    owner.listener3.onFailed("");
                }
                return;
            }
            case 6: {
                // Assumes the event 6 payload is a byte array.
                owner.parseBookIds((byte[]) obj);
                return;
            }
            default:
        }
    }
}
