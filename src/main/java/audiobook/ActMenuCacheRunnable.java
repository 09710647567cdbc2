/*
 * Shows cached activity-menu JSON on the UI thread, unless it equals the presenter's stored
 * actMenuJson.
 */
package audiobook;

import android.text.TextUtils;

class ActMenuCacheRunnable implements Runnable {
    final ActMenuCacheListener listener;
    final String text;
    ActMenuCacheRunnable(ActMenuCacheListener listener,String text){
        this.listener = listener;
        this.text = text;
    }
    @Override
    public void run() {
        // Attachment is checked again because the view can detach between posting and running.
        if (null != listener.owner.view && listener.owner.view.isViewAttached()) {
            if (TextUtils.equals(text, listener.owner.view.actMenuJson)) {
                return;
            }
            // The text is shown but not stored in actMenuJson, unlike MineRefreshRunnable.
            listener.owner.view.getView().populateActMenus(listener.owner.parseActMenu(text));
        }
    }
}
