/*
 * Filters plugin broadcasts for LoadPluginPresenter. Intents with no extras, or whose pluginId
 * extra differs from the presenter's (ignoring case), are dropped. The rest are posted as
 * PluginResultRunnable to the view's handler, so they are handled on that handler's thread.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.idea.ActionObservable;

class PluginActionReceiver extends ActionObservable.ActionReceiver {
    final LoadPluginPresenter presenter;

    PluginActionReceiver(LoadPluginPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getExtras() == null) {
            return;
        }
        if (!intent.getExtras().getString(LoadPluginPresenter.KEY_PLUGIN_ID).equalsIgnoreCase(presenter.pluginId)) {
            return;
        }
        presenter.mView.getHandler().post(new PluginResultRunnable(this, intent));
    }
}
