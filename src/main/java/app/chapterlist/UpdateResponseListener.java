/*
 * Routes HTTP events to MagazineUpdateChecker. Only event 5 is acted on: its data is cast to
 * String and passed to handleUpdateResponse, and event 0 and all other events are ignored.
 */
package app.chapterlist;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class UpdateResponseListener implements HttpEventListener {

    final MagazineUpdateChecker checker;

    UpdateResponseListener(MagazineUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onHttpEvent(HttpEvent task, int event, Object data) {

        switch (event) {
            case 0:
                break;
            case 5:
                checker.handleUpdateResponse((String) data);
                break;
            default:
                break;
        }
    }
}
