/*
 * Forwards a click on a row control to the owner's selection listener, if one is set, passing
 * along the clicked view.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    private final CloudNoteAdapter owner;

    ActionClickListener(CloudNoteAdapter cloudNoteAdapter) {
        owner = cloudNoteAdapter;
    }

    @Override
    public void onClick(View view) {
        if (owner.selectionListener != null) {
            owner.selectionListener.onItemClick(view);
        }
    }
}
