/*
 * Shows a two-button confirmation dialog and forwards the cancel and confirm taps to a
 * ConfirmListener. It passes itself to the listener so the listener can dismiss it, and it never
 * dismisses itself on a tap. If no listener is set, both buttons do nothing.
 */
package com.wellatro.news.ui.settings.clearAccount;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.wellatro.account.R;

public class ClearAccountConfirmDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private TextView cancel, confirm;
    private ConfirmListener mListener;

    /**
     * Protected, so it is created only from this package or from subclasses; it uses the
     * SimpleDialog style.
     */
    protected ClearAccountConfirmDialog(@NonNull Context context) {
        super(context, R.style.SimpleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_account_confirm_dialog);
        cancel = (TextView) findViewById(R.id.cancel);
        confirm = (TextView) findViewById(R.id.confirm);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        setOnDismissListener(this);
        // Back presses and outside taps cannot close the dialog, so the listener's dismiss calls
        // are the only way it closes.
        setCancelable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel) {
            if (mListener != null) {
                mListener.onCancel(this);
            }
        } else if (i == R.id.confirm) {
            if (mListener != null) {
                mListener.onConfirm(this);
            }
        }
    }

    public void setListener(ConfirmListener listener) {
        this.mListener = listener;
    }

    /**
     * Both callbacks receive the dialog that was tapped; ClearAccountActivity dismisses it in each
     * one.
     */
    public interface ConfirmListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
