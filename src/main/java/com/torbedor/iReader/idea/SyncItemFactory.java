package com.torbedor.iReader.idea;

import android.view.View;

import com.chaozh.iReaderFree.R;

/**
 * The idea editor's clicks: the close button asks to close, the permission row switches the idea
 * between private and public.
 */
class SyncItemFactory implements View.OnClickListener {
    final IdeaEditDialog dialog;

    SyncItemFactory(IdeaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_idea_close) {
            dialog.onCloseRequested();
        } else if (v.getId() == R.id.ll_for_permission) {
            dialog.forSelf = !dialog.forSelf;
            dialog.updatePermissionUi();
        }
    }
}
