/*
 * Closes the given dialog by calling cancel on it when its view is clicked; outerHolder is kept
 * but not read during the click.
 */
package com.torbedor.iReader.ui.presenter;

import android.view.View;

import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final BuyResultRunnable outerHolder;
    final ZYDialog dialog;

    DialogDismissClickListener(BuyResultRunnable outerHolder, ZYDialog dialog) {
        this.outerHolder = outerHolder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
