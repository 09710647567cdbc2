package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.view.booklibrary.DraggableGridView;

/** The "my channels" grid's drags: a dropped channel has moved, so the grid is drawn again. */
class DragListener implements DraggableGridView.OnDragListener {
    private final ChannelManagerFragment fragment;

    DragListener(ChannelManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditStateChanged(boolean isEditState) {
        fragment.updateEditState(isEditState);
    }

    @Override
    public void onDragDrop(int lastPosition) {
        if (fragment.mMyChannelAdapter.isChanged()) {
            fragment.mChannelEdited = true;
        }
        fragment.mMyChannelAdapter.notifyDataSetChanged();
    }
}
