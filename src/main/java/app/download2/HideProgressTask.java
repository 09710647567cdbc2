/*
 * Runnable that hides the app progress dialog, so the call can be posted to a handler instead of
 * made directly.
 */
package app.download2;

import com.torbedor.iReader.app.APP;

class HideProgressTask implements Runnable {
    final AccountSafeHelper owner;

    HideProgressTask(final AccountSafeHelper launcher) {
        super();
        this.owner = launcher;
    }

    @Override
    public void run() {
        APP.hideProgressDialog();
    }
}
