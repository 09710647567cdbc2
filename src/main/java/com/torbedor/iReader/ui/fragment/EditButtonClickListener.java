package com.torbedor.iReader.ui.fragment;

import android.view.View;

/** The edit/finish button: switches the "my channels" grid's edit mode, unless a move is running. */
class EditButtonClickListener implements View.OnClickListener {
    private final ChannelManagerFragment fragment;

    EditButtonClickListener(ChannelManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isBusy()) {
            return;
        }
        fragment.mMyChannelGrid.setEditMode(!fragment.mMyChannelGrid.isEditMode());
    }
}
