/*
 * Passes HTTP events to a CloudAlbumTaskOwner: event 0 reports onError to the owner's listener,
 * event 6 goes to parseTaskResponse, and other events are ignored.
 */
package cloud;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class CloudTaskEventListener
        implements HttpEventListener {
    final CloudAlbumTaskOwner owner;

    CloudTaskEventListener(CloudAlbumTaskOwner taskOwner) {
        owner = taskOwner;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object obj) {
        switch (what) {
            case 0: {
                if (owner.listener != null) {
                    // Only case 0 gets here, so the error code passed on is always 0.
                    owner.listener.onError(what);
                }
                return;
            }
            case 6: {
                // Assumes the event 6 payload is a byte array.
                owner.parseTaskResponse((byte[]) obj);
                return;
            }
            default:
        }
    }
}
