/*
 * Runs after a successful login started from the cloud dialog: it stores the "first_login" flag,
 * records feature task 3 and opens the cloud page through PluginRouter.startPage.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.task.TaskMgr;

final class LoginSuccessRunnable implements Runnable {
    final Activity activity;

    LoginSuccessRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SPHelper.getInstance().setBoolean("first_login", true);
        TaskMgr.getInstance().addFeatureTask(3);
        PluginRouter.startPage(activity, PluginRouter.pageUrl("CloudFragment"), null);
    }
}
