/*
 * Asks the user whether to continue or abandon a login or bind step, and reports the choice
 * through OnItemSelectedListener. The tip text depends on the bind flag given to the constructor.
 * Each button, and the back key, reports once and then dismisses the dialog.
 */
package com.wellatro.news.ui.guide.richmanrace;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.wellatro.account.R;

public class QuitLoginDialog extends Dialog {
    public final static String QUIT_TAG = "quit_login_dlg_tag";
    private final Context mContext;
    private final OnItemSelectedListener listener;
    private final boolean bind;

    private View viewGoon;
    private View viewAbandon;

    private TextView tvTip;

    public QuitLoginDialog(@NonNull Context context, boolean bind, @NonNull OnItemSelectedListener listener) {
        super(context, R.style.RichmanDialog);
        mContext = context;
        this.listener = listener;
        this.bind = bind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quit_login);
        viewGoon = findViewById(R.id.img_dlg_quitlogin_continue);
        viewAbandon = findViewById(R.id.img_dlg_quitlogin_abandon);
        tvTip = findViewById(R.id.txt_dlg_quitloginbind_tip);

        viewGoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue maps to isAbandon false and abandon maps to true. The listener is
                // called before dismiss.
                if (listener != null) listener.onItemSelected(false);
                dismiss();
            }
        });
        viewAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemSelected(true);
                dismiss();
            }
        });

        // bind true shows the bind tip; false shows the login tip.
        tvTip.setText(bind ? mContext.getResources().getString(R.string.richman_quitdlg_bind_tip) :
                mContext.getResources().getString(R.string.richman_quitdlg_login_tip));
    }

    @Override
    public void onBackPressed() {
        // Back counts as continuing (false). After dismiss, super still runs the dialog's default
        // back handling.
        if (listener != null) listener.onItemSelected(false);
        dismiss();
        super.onBackPressed();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(boolean isAbandon);
    }
}
