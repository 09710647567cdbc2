package com.torbedor.iReader.ui.fragment;

import android.view.View;

/** The close button of the channel manager's title bar: closes it as back does, with the result. */
class PluginResources implements View.OnClickListener {
    private final ChannelManagerFragment fragment;

    PluginResources(ChannelManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishWithResult();
    }
}
