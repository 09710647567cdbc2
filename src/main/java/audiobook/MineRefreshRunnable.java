/*
 * Applies a network activity-menu reply on the UI thread. Text equal to the stored actMenuJson is
 * skipped; new text is stored, then parsed and shown.
 */
package audiobook;

import android.text.TextUtils;

class MineRefreshRunnable implements Runnable {
    final ActMenuHttpListener listener;
    final Object obj;
    MineRefreshRunnable(ActMenuHttpListener listener,Object obj){
        this.listener = listener;
        this.obj = obj;
    }

    @Override
    public void run() {
        if (null != listener.owner.view && listener.owner.view.isViewAttached()) {
            if (TextUtils.equals((String) obj, listener.owner.view.actMenuJson)) {
                return;
            }
            // Storing the text first makes the next identical reply, from either listener, return
            // early.
            listener.owner.view.actMenuJson = (String) obj;
            listener.owner.view.getView().populateActMenus(listener.owner.parseActMenu(listener.owner.view.actMenuJson));
        }
    }
}
