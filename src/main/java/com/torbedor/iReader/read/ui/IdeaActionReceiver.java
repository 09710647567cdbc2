package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.idea.ActionObservable;

/**
 * An idea was deleted elsewhere ("action_delete_idea"): the cached ideas are dropped and the page
 * redrawn, so its idea marks and counts follow.
 */
class IdeaActionReceiver extends ActionObservable.ActionReceiver {
    final BookBrowserFragment fragment;

    IdeaActionReceiver(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"action_delete_idea".equals(intent.getAction())) {
            return;
        }
        if (fragment.ideaManager != null) {
            fragment.ideaManager.clearCache();
        }
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onRefreshInfobar();
            fragment.scheduleRefresh();
        }
    }
}
