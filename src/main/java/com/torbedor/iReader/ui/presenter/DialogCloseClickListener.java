/*
 * Cancels the dialog it was built with when its view is clicked; the stored BuyResultRunnable is
 * not read during the click.
 */
package com.torbedor.iReader.ui.presenter;

import android.view.View;

import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class DialogCloseClickListener implements View.OnClickListener {
    final BuyResultRunnable outerHolder;
    final ZYDialog dialog;

    DialogCloseClickListener(BuyResultRunnable outerHolder, ZYDialog dialog) {
        this.outerHolder = outerHolder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
