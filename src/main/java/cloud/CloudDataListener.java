/*
 * Forwards only the event 6 payload of an HTTP request to CloudDataRequest.handleResponse; event 0
 * and every other event are ignored, so the owner gets no error signal from this listener.
 */
package cloud;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class CloudDataListener implements HttpEventListener {
    final CloudDataRequest owner;

    CloudDataListener(CloudDataRequest request) {
        owner = request;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object obj) {
        switch (what) {
            case 0:
                return;
            case 6:
                // The payload goes through untyped, and handleResponse decides how to read it.
                owner.handleResponse(obj);
                return;
            default:
                return;
        }
    }
}
