package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.view.booklibrary.DraggableGridView;

/** The grid entered or left edit mode (a long press or the edit button): the labels and icons follow. */
class EditModeListener implements DraggableGridView.OnEditModeListener {
    private final ChannelManagerFragment fragment;

    EditModeListener(ChannelManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        fragment.updateEditState(editMode);
    }
}
