/*
 * Two-message dialog with left and right buttons, built through its nested builder, which copies
 * every option onto a new instance. Values reach the views only in onCreate, which runs on the
 * first show and picks a night or day layout from NightModeConfig. A button click sets
 * userMakesChoice, calls the matching SimpleListener method and dismisses. A dismissal without a
 * click, such as a back press, becomes the left callback, or the right one if the builder asked
 * for it, so the listener hears one button callback whether the user taps or backs out.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.nightmode.preference.NightModeConfig;

public class LocationSwitchSimpleDialog extends Dialog {

    private boolean mUsingRightButtonWhenBackPressed;
    protected String mMessageStr1;
    protected String mMessageStr2;
    private String mBtnRightStr;
    private String mBtnLeftStr;
    /**
     * -1 means keep the layout's colour; opaque white is also -1 as an int, so passing it leaves
     * the layout colour in place.
     */
    private int mLeftButtonColor = -1;
    private boolean mNeedLeftButton = true;
    private SimpleListener mListener;
    /**
     * Lets the dismiss listener tell a button tap from a back press or any other dismissal.
     */
    private boolean userMakesChoice;

    /**
     * Protected, so code outside the package and its subclasses gets instances from the builder.
     */
    protected LocationSwitchSimpleDialog(Context context) {
        super(context, R.style.SimpleDialog);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Set before the callback and the dismiss, so the dismiss listener that runs next
            // skips its fallback callback.
            userMakesChoice = true;
            if (v.getId() == R.id.txv_left_btn) {
                if (mListener == null)
                    return;
                mListener.onBtnLeftClick(LocationSwitchSimpleDialog.this);
                LocationSwitchSimpleDialog.this.dismiss();
            } else if (v.getId() == R.id.txv_right_btn) {
                if (mListener == null)
                    return;
                mListener.onBtnRightClick(LocationSwitchSimpleDialog.this);
                LocationSwitchSimpleDialog.this.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NightModeConfig.getInstance().getNightMode() ? R.layout.location_switch_simple_dialog_nt : R.layout.location_switch_simple_dialog);
        TextView txv = (TextView) findViewById(R.id.txv_message1);
        txv.setText(mMessageStr1);

        txv = (TextView) findViewById(R.id.txv_message2);
        txv.setText(mMessageStr2);

        txv = (TextView) findViewById(R.id.txv_left_btn);
        txv.setText(mBtnLeftStr);
        // Hiding the left button also hides the separator; the listener attached below stays on a
        // view that cannot be clicked while gone.
        if (!mNeedLeftButton) {
            txv.setVisibility(View.GONE);
            findViewById(R.id.seperator).setVisibility(View.GONE);
        }

        txv.setOnClickListener(mOnClickListener);
        if (mLeftButtonColor != -1)
            txv.setTextColor(mLeftButtonColor);

        txv = (TextView) findViewById(R.id.txv_right_btn);
        txv.setText(mBtnRightStr);
        txv.setOnClickListener(mOnClickListener);

        // With setRightButtonWhenBackPressed() a back press calls onBtnRightClick; without it the
        // same press calls onBtnLeftClick.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (userMakesChoice) {
                    return;
                }

                if (mListener != null) {
                    if (mUsingRightButtonWhenBackPressed) {
                        mListener.onBtnRightClick(LocationSwitchSimpleDialog.this);
                    } else {
                        mListener.onBtnLeftClick(LocationSwitchSimpleDialog.this);
                    }
                }
            }
        });
    }

    public interface SimpleListener {

        public void onBtnLeftClick(Dialog dialog);

        public void onBtnRightClick(Dialog dialog);
    }

    /**
     * Holds options until createDialog. Defaults are a visible left button, no custom colour, and
     * the left callback as the back-press choice.
     */
    public static class LocationSwitchSimpleDialogBuilder {

        private boolean mUsingRightButtonWhenBackPressed;

        public LocationSwitchSimpleDialogBuilder() {
        }

        private String mMessageStr1;
        private String mMessageStr2;
        private String mBtnRightStr;
        private String mBtnLeftStr;
        private int mLeftButtonColor = -1;
        private boolean mNeedLeftButton = true;
        private SimpleListener mListener;

        public LocationSwitchSimpleDialogBuilder setMessage(String str1, String str2) {
            this.mMessageStr1 = str1;
            this.mMessageStr2 = str2;
            return this;
        }

        public LocationSwitchSimpleDialogBuilder setLeftBtnStr(String str) {
            this.mBtnLeftStr = str;
            return this;
        }

        public LocationSwitchSimpleDialogBuilder setRightBtnStr(String str) {
            this.mBtnRightStr = str;
            return this;
        }

        public LocationSwitchSimpleDialogBuilder setSimpleListener(SimpleListener listener) {
            this.mListener = listener;
            return this;
        }

        public LocationSwitchSimpleDialogBuilder setLeftButtonTextColor(int color) {
            this.mLeftButtonColor = color;
            return this;
        }

        public LocationSwitchSimpleDialogBuilder setRightButtonWhenBackPressed() {
            mUsingRightButtonWhenBackPressed = true;
            return this;
        }

        public LocationSwitchSimpleDialogBuilder setNeedLeftButton(boolean need) {
            mNeedLeftButton = need;
            return this;
        }

        /**
         * Each call makes a new dialog from the current settings, so one builder can produce
         * several. A new option must be copied here or the dialog never sees it.
         */
        public LocationSwitchSimpleDialog createDialog(Context context) {
            LocationSwitchSimpleDialog dialog = new LocationSwitchSimpleDialog(context);
            dialog.mMessageStr1 = this.mMessageStr1;
            dialog.mMessageStr2 = this.mMessageStr2;
            dialog.mBtnLeftStr = this.mBtnLeftStr;
            dialog.mBtnRightStr = this.mBtnRightStr;
            dialog.mLeftButtonColor = this.mLeftButtonColor;
            dialog.mListener = this.mListener;
            dialog.mUsingRightButtonWhenBackPressed = this.mUsingRightButtonWhenBackPressed;
            dialog.mNeedLeftButton = this.mNeedLeftButton;
            return dialog;
        }

    }
}
