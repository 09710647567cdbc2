/*
 * Routes HTTP events for a CloudAlbumRequestThread: event 0 reports onError to the owner's
 * listener, events 5 and 6 hand the payload to handleResult, and other events are ignored.
 */
package cloud;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class AlbumTaskEventListener
        implements HttpEventListener {
    final CloudAlbumRequestThread owner;

    AlbumTaskEventListener(CloudAlbumRequestThread thread) {
        owner = thread;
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
            case 5:
            case 6: {
                // The payload goes through unchecked; handleResult decides what to do with its
                // type.
                owner.handleResult(obj);
                return;
            }
            default:
        }
    }
}
