/*
 * Closes the plugin-loading screen after PluginResultRunnable has started an activity. If the host
 * is LoadPluginActivity, the whole activity finishes; otherwise only the fragment finishes,
 * without animation. Nothing happens once the presenter's view is null.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.ui.activity.LoadPluginActivity;

class FinishRunnable implements Runnable {
    final PluginResultRunnable parent;

    FinishRunnable(PluginResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.receiver.presenter.mView != null) {
            if (parent.receiver.presenter.mView.getActivity() instanceof LoadPluginActivity) {
                parent.receiver.presenter.mView.getActivity().finish();
            } else {
                parent.receiver.presenter.mView.finishWithoutAnimation();
            }
        }
    }
}
