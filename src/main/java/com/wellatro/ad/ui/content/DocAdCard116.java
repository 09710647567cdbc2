/*
 * Turns the activity card into an inline sign-up form. The inherited activity row no longer
 * navigates; instead, a button validates the name and phone inputs through a ReserveDelegate and
 * submits a reservation. The delegate also tracks input focus and night-mode changes. Those
 * changes arrive through a broadcast receiver that the owner registers and unregisters with the
 * paired methods.
 */
package com.wellatro.ad.ui.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdToastUtil;
import com.wellatro.ad.util.ReserveDelegate;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;

public class DocAdCard116 extends DocAdCard111 {
    private final EditText mNameInput;
    private final EditText mPhoneInput;
    private final Button mSignUp;
    /**
     * Created as a field before the constructor assigns mDelegate, but only read when focus
     * changes, by which time the delegate exists.
     */
    private final View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (null != mDelegate) {
                mDelegate.changeStatus(v, hasFocus);
            }
        }
    };

    private final ReserveDelegate mDelegate;

    public DocAdCard116(View itemView) {
        super(itemView);
        final float inputTextSize = FontUtil.getAdjustFixedFontSize(12);
        mKeepDefaultTag = true;
        // Replaces the size DocAdCard111 set from 11 with the shared size adjusted from 12, which
        // the inputs and button also use.
        mHuodongName.setTextSize(inputTextSize);
        // Clearing the listener removes the inherited navigation and reporting on the activity
        // row; its touch listener stays in place.
        itemView.findViewById(R.id.activity_container).setOnClickListener(null);
        mNameInput = itemView.findViewById(R.id.inputName);
        mNameInput.setTextSize(inputTextSize);
        mPhoneInput = itemView.findViewById(R.id.inputPhone);
        mPhoneInput.setTextSize(inputTextSize);
        mDelegate = new ReserveDelegate(mNameInput, mPhoneInput);
        mSignUp = itemView.findViewById(R.id.signUp);
        mSignUp.setTextSize(inputTextSize);
        mSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViewNSReport();
                // The soft keyboard is closed only when the view's context is an Activity, since
                // the window token comes from that activity's decor view.
                if (null != itemView.getContext() && itemView.getContext() instanceof Activity) {
                    final Activity a = (Activity) itemView.getContext();
                    final InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (null != imm) {
                        imm.hideSoftInputFromWindow(a.getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                final String name = mNameInput.getText().toString();
                final String phone = mPhoneInput.getText().toString();
                // Both inputs lose their selected state before validation runs.
                mNameInput.setSelected(false);
                mPhoneInput.setSelected(false);
                final boolean noErrorOccurred = mDelegate.checkCanSignUp();

                if (noErrorOccurred) {
                    // 预定
                    getAdHelper(mAdCard).eventReserve(name, phone, v.getContext());
                    // The success toast follows the reserve call directly and does not check any
                    // result from it.
                    AdToastUtil.showSignUpSuccessToast();
                } else {
                    // showHint
                    mDelegate.errorTipWhenSignUp();
                }
            }
        });
        mNameInput.setOnFocusChangeListener(mFocusChangeListener);
        mPhoneInput.setOnFocusChangeListener(mFocusChangeListener);
    }

    @Override
    public void onBind(AdvertisementCard card, String docId) {
        super.onBind(card, docId);
        // Dp转换为Px
        final int tagPadding = (int) itemView.getResources().getDimension(R.dimen.ad_template_116_tag_padding);
        // Only the horizontal padding changes; top and bottom keep the tag's current values.
        mTag.setPadding(tagPadding, mTag.getPaddingTop(), tagPadding, mTag.getPaddingBottom());
        // 报名按钮的文字设置
        if (!TextUtils.isEmpty(mAdCard.huodongButtonDesc)) {
            mSignUp.setText(mAdCard.huodongButtonDesc);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != mDelegate) {
                mDelegate.receivedNightModeChange();
            }
        }

    };

    /**
     * Registers the same receiver instance that unReceiveNightModeChangeEvent removes. Nothing in
     * this class calls either method, so the owner must pair them.
     */
    public void receiveNightModeChangeEvent() {
        NMAssistBroadcastUtil.registerNMAssistBroadcast(itemView.getContext(), mReceiver);
    }

    public void unReceiveNightModeChangeEvent() {
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(itemView.getContext(), mReceiver);
    }

    @Override
    protected int getTagColor() {
        // Overrides the base tag color with white for this template.
        return itemView.getResources().getColor(R.color.ad_white);
    }
}
