/*
 * Retry action for a failed plugin load. It hides the fragment's error view, then shows and
 * animates the loading view, and finally asks the presenter to load the plugin whose name was
 * given at construction.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LoadPluginRetryClickListener implements View.OnClickListener {
    final LoadPluginFragment fragment;
    final String pluginName;

    LoadPluginRetryClickListener(LoadPluginFragment loadPluginFragment, String pluginName) {
        this.fragment = loadPluginFragment;
        this.pluginName = pluginName;
    }

    @Override
    public void onClick(View v) {
        this.fragment.errorView.setVisibility(View.GONE);
        this.fragment.loadingView.setVisibility(View.VISIBLE);
        this.fragment.loadingView.startBallAnimation();
        this.fragment.mPresenter.loadOnAction(this.pluginName);
    }
}
