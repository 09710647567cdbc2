package com.wellatro.news.ui.settings.mypurchase.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.wellatro.news.R;

/**
 * Tells the user how to ask for an invoice of the purchases listed on the purchase record page.
 */
public class OrderDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.purchase_invoice_title)
                .setMessage(R.string.purchase_invoice_tip)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
