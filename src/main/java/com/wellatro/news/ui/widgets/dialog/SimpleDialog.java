package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;

/**
 * Confirmation dialog with an optional title, a message and a left and a right button, built
 * through SimpleDialogBuilder. A button click reports to the listener, then closes the dialog.
 */
public class SimpleDialog extends Dialog {

    protected String mTitleStr;
    protected int mTitleRes;
    protected String mMessageStr;
    protected int mMessageGravity = -1;
    protected int mMaxLines = -1;
    protected String mBtnLeftStr;
    protected String mBtnRightStr;
    protected int mLeftColorRes;
    protected SimpleListener mListener;

    protected SimpleDialog(Context context) {
        super(context, R.style.SimpleDialog);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                if (v.getId() == R.id.txv_left_btn) {
                    mListener.onBtnLeftClick(SimpleDialog.this);
                } else if (v.getId() == R.id.txv_right_btn) {
                    mListener.onBtnRightClick(SimpleDialog.this);
                }
            }
            SimpleDialog.this.dismiss();
        }
    };

    /**
     * The listener both buttons get; subclasses that read more views override it.
     */
    protected View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_dialog);
        TextView title = (TextView) findViewById(R.id.txv_title);
        if (mTitleRes != 0) {
            title.setText(mTitleRes);
        } else if (!TextUtils.isEmpty(mTitleStr)) {
            title.setText(mTitleStr);
        } else {
            title.setVisibility(View.GONE);
        }

        TextView message = (TextView) findViewById(R.id.txv_message);
        message.setText(mMessageStr);
        if (mMessageGravity != -1) {
            message.setGravity(mMessageGravity);
        }
        if (mMaxLines > 0) {
            message.setMaxLines(mMaxLines);
        }

        TextView left = (TextView) findViewById(R.id.txv_left_btn);
        left.setText(mBtnLeftStr);
        left.setOnClickListener(getOnClickListener());
        if (mLeftColorRes != 0) {
            left.setTextColor(getContext().getResources().getColor(mLeftColorRes));
        }
        TextView right = (TextView) findViewById(R.id.txv_right_btn);
        right.setText(mBtnRightStr);
        right.setOnClickListener(getOnClickListener());
    }

    public interface SimpleListener {

        void onBtnLeftClick(Dialog dialog);

        void onBtnRightClick(Dialog dialog);
    }

    /**
     * createDialog copies the builder's fields into a new dialog, so a builder can make several.
     */
    public static class SimpleDialogBuilder {
        private String mTitleStr;
        private int mTitleRes;
        private String mMessageStr;
        private int mMessageGravity = -1;
        private int mMaxLines = -1;
        private String mBtnLeftStr;
        private String mBtnRightStr;
        private int mLeftColorRes;
        private SimpleListener mListener;

        public SimpleDialogBuilder setTitle(String title) {
            mTitleStr = title;
            mTitleRes = 0;
            return this;
        }

        public SimpleDialogBuilder setTitle(int titleRes) {
            mTitleRes = titleRes;
            return this;
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            mMessageStr = message == null ? null : message.toString();
            return this;
        }

        public SimpleDialogBuilder setMessageGravity(int gravity) {
            mMessageGravity = gravity;
            return this;
        }

        public SimpleDialogBuilder setMaxLines(int maxLines) {
            mMaxLines = maxLines;
            return this;
        }

        public SimpleDialogBuilder setLeftBtnStr(String str) {
            mBtnLeftStr = str;
            return this;
        }

        public SimpleDialogBuilder setRightBtnStr(String str) {
            mBtnRightStr = str;
            return this;
        }

        public SimpleDialogBuilder setLeftColorRes(int colorRes) {
            mLeftColorRes = colorRes;
            return this;
        }

        public SimpleDialogBuilder setSimpleListener(SimpleListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The dialog to fill; builders of subclasses make their own kind.
         */
        protected SimpleDialog genereteInstance(Context context) {
            return new SimpleDialog(context);
        }

        public SimpleDialog createDialog(Context context) {
            SimpleDialog dialog = genereteInstance(context);
            dialog.mTitleStr = mTitleStr;
            dialog.mTitleRes = mTitleRes;
            dialog.mMessageStr = mMessageStr;
            dialog.mMessageGravity = mMessageGravity;
            dialog.mMaxLines = mMaxLines;
            dialog.mBtnLeftStr = mBtnLeftStr;
            dialog.mBtnRightStr = mBtnRightStr;
            dialog.mLeftColorRes = mLeftColorRes;
            dialog.mListener = mListener;
            return dialog;
        }
    }
}
