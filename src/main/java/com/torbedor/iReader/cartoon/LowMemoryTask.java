/*
 * Shows the low-memory tip as a toast and then finishes the given activity; it is posted to the
 * activity's UI thread when a cartoon page decode runs out of memory.
 */
package com.torbedor.iReader.cartoon;

import android.app.Activity;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

/**
 * LowMemoryTask. (For cartoon)
 */
class LowMemoryTask implements Runnable {

    final PageLoader owner;
    final Activity activity;

    LowMemoryTask(PageLoader owner, Activity act) {
        this.owner = owner;
        this.activity = act;
    }

    @Override
    public void run() {
        APP.showToast(APP.getResources().getString(R.string.low_memory_tip));
        activity.finish();
    }

}
