/*
 * HTTP event listener that holds a CloudTaskOwner and does nothing with any event.
 */
package cloud;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class NoopCloudListener
        implements HttpEventListener {
    final CloudTaskOwner owner;

    NoopCloudListener(CloudTaskOwner taskOwner) {
        owner = taskOwner;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object obj) {
    }
}
