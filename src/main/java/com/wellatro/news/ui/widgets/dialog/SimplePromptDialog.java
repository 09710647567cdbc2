/*
 * A SimpleDialog that also shows a text input, optionally pre-filled, and hands the current text
 * to a SimplePromptListener when either the left or the right button is clicked. Its builder
 * extends SimpleDialogBuilder and overrides genereteInstance to create this subclass and pass it
 * the default text and listener. The base builder's plain listener setter is made a no-op, so only
 * the prompt listener is used.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.wellatro.common.R;

public class SimplePromptDialog extends SimpleDialog {
    private EditText mEditText;
    private String mDefalutMsgValue;
    private SimplePromptListener mListener;
    protected SimplePromptDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The input is looked up only after the base onCreate, so the base dialog's content must
        // already contain edit_input.
        super.onCreate(savedInstanceState);
        mEditText = (EditText) findViewById(R.id.edit_input);
        if(!TextUtils.isEmpty(mDefalutMsgValue)){
            mEditText.setText(mDefalutMsgValue);
        }
        // The input is made visible whether or not default text was given.
        mEditText.setVisibility(View.VISIBLE);
    }

    @Override
    protected View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Neither button dismisses the dialog, and the text passed may be empty. With no
            // listener, clicks do nothing.
            if(v.getId() == R.id.txv_left_btn){
                if(mListener!=null){
                    mListener.onBtnLeftClick(SimplePromptDialog.this, mEditText.getText().toString());
                }
            }else if(v.getId() == R.id.txv_right_btn){
                if(mListener!=null){
                    mListener.onBtnRightClick(SimplePromptDialog.this, mEditText.getText().toString());
                }
            }
        }
    };

    public static class SimplePromptDialogBuilder extends SimpleDialogBuilder{
        private String mDefalutMsgValue;
        private SimplePromptListener mListener;

        /**
         * Ignores the listener and returns the builder unchanged, so a SimpleListener set here is
         * never used.
         */
        @Deprecated
        @Override
        public SimpleDialogBuilder setSimpleListener(SimpleListener listener) {
            return this;
        }

        public SimplePromptDialogBuilder setDefalutMessage(String inputDefault){
            mDefalutMsgValue = inputDefault;
            return this;
        }

        public SimplePromptDialogBuilder setSimplePromptListener(SimplePromptListener listener) {
            mListener = listener;
            return this;
        }


        @Override
        protected SimplePromptDialog genereteInstance(Context context) {
            SimplePromptDialog dlg = new SimplePromptDialog(context);
            dlg.mDefalutMsgValue = mDefalutMsgValue;
            dlg.mListener = mListener;
            return dlg;
        }
    }

    public interface SimplePromptListener {
        public void onBtnLeftClick(Dialog dialog, String strText);
        public void onBtnRightClick(Dialog dialog, String strText);
    }

}
