/*
 * Tells the view, on the handler thread, that no shelf page is available by passing null with
 * false. It does nothing once the view is gone.
 */
package app.cloud.albums;

import com.torbedor.iReader.cloud3.vo.CloudShelfPage;

class EmptyViewRunnable implements Runnable {
    final CloudListListener parent;

    EmptyViewRunnable(CloudListListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.presenter.getView() != null) {
            parent.presenter.getView().onShelfResult((CloudShelfPage) null, false);
        }
    }
}
