package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

/**
 * Told when a dialog of AlertDialogController closes, with the controller's parameter object.
 */
public interface IDismissListener {
    void onDismiss(DialogInterface dialog, Object obj);
}
