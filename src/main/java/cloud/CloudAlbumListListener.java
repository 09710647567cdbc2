/*
 * Passes HTTP events to a CloudAlbumListThread: event 0 goes to notifyError and event 6 to
 * parseAlbumResponse, and other events are ignored.
 */
package cloud;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class CloudAlbumListListener implements HttpEventListener {
    final CloudAlbumListThread owner;

    CloudAlbumListListener(CloudAlbumListThread thread) {
        owner = thread;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object obj) {
        switch (what) {
            case 0:
                owner.notifyError(what);
                return;
            case 6:
                // Assumes the event 6 payload is a byte array.
                owner.parseAlbumResponse((byte[]) obj);
                return;
        }
    }
}
