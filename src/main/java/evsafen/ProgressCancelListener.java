package evsafen;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpRequest;

/**
 * Cancelling the "opening" dialog stops the request of the related book.
 */
class ProgressCancelListener implements APP.DialogCancelListener {
    final PlayRelationManager owner;
    final HttpRequest request;

    ProgressCancelListener(PlayRelationManager owner, HttpRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onCancel(Object obj) {
        request.cancel();
    }
}
