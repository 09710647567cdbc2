package cloud;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

/**
 * Hears the answer to a notes backup post: its bytes (event 6) go to the sync's status check; the
 * answer as text (event 5) and errors are not needed.
 */
class CartoonListHttpListener implements HttpEventListener {

    final BookNoteSync syncTask;

    CartoonListHttpListener(BookNoteSync syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object param) {
        if (type == 6) {
            syncTask.handleStatusResponse(param);
        }
    }
}
