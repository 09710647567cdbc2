/*
 * A dialog with left and right buttons whose layout is chosen once, in onCreate, from the
 * night-mode setting. Clicks are forwarded to a DialogListener, and with a null listener they do
 * nothing.
 */
package com.wellatro.news.ui.yidianhao.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.nightmode.preference.NightModeConfig;

public class WellaTroHaoTutorialFinishDialog extends Dialog {
    /**
     * One listener serves both buttons and dispatches by view id, so clicks on any other view are
     * ignored.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.left_button) {
                if (mListener != null) {
                    mListener.onBtnLeftClick();
                }
            } else if (v.getId() == R.id.right_button) {
                if (mListener != null) {
                    mListener.onBtnRightClick();
                }
            }
        }
    };

    private final DialogListener mListener;

    /**
     * The listener is fixed at construction, and the dialog uses the SimpleDialog style.
     */
    protected WellaTroHaoTutorialFinishDialog(Context context, DialogListener listener) {
        super(context, R.style.SimpleDialog);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NightModeConfig.getInstance().getNightMode() ?
                R.layout.dialog_wellatro_hao_tutorial_finish_nt :
                R.layout.dialog_wellatro_hao_tutorial_finish);
        TextView txv = (TextView) findViewById(R.id.left_button);
        txv.setOnClickListener(mOnClickListener);
        txv = (TextView) findViewById(R.id.right_button);
        txv.setOnClickListener(mOnClickListener);
    }

    public interface DialogListener {
        void onBtnLeftClick();

        void onBtnRightClick();
    }
}
