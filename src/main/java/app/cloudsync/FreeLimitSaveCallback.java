/*
 * Callback used by refreshFreeTimes. It empties the manager's map before the listener adds the
 * reply's entries, then records today as the last request date and saves the refilled map. Failure
 * changes neither the date nor the file.
 */
package app.cloudsync;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.sign.SignHelper;

class FreeLimitSaveCallback implements FreeLimitManager.FreeLimitCallback {
    final FreeLimitManager owner;

    FreeLimitSaveCallback(FreeLimitManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPreUpdate() {
        owner.bookFreeEndTimes.clear();
    }

    @Override
    public void onUpdated() {
        SPHelperTemp sph = SPHelperTemp.getInstance();
        sph.setString("request_free_limit_date", SignHelper.getCurrentDate());
        owner.saveToFile();
    }

    @Override
    public void onFailed() {

    }
}
