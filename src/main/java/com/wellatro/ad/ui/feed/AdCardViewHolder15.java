/*
 * Binds a sign-up ad card with name and phone inputs and a sign-up button. A ReserveDelegate owns
 * the inputs' validation and status. The button hides the keyboard, reads both inputs and asks the
 * delegate whether sign-up may go ahead. It then sends a reserve event and shows a toast, or lets
 * the delegate show an error. Gaining focus in either input asks the feed listener to expose the
 * input box. A night-mode broadcast receiver is registered in onAttach and unregistered in
 * destroy, and it forwards changes to the delegate.
 */
package com.wellatro.ad.ui.feed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.wellatro.ad.R;
import com.wellatro.ad.util.AdToastUtil;
import com.wellatro.ad.util.ReserveDelegate;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;

public class AdCardViewHolder15 extends AdBaseViewHolder {
    private static final String TAG = AdCardViewHolder15.class.getSimpleName();
    private YdNetworkImageView mLargeImage;
    private Button mSignUp;
    private ReserveDelegate mDelegate;
    private EditText mNameInput;
    private EditText mPhoneInput;

    public AdCardViewHolder15(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_15);
        mKeepDefaultTag = true;
        mLargeImage = (YdNetworkImageView) findViewById(R.id.large_image);
        float textSize = FontUtil.getAdjustFixedFontSize(13.0f);
        mNameInput = (EditText) findViewById(R.id.inputName);
        mNameInput.setTextSize(textSize);
        mPhoneInput = (EditText) findViewById(R.id.inputPhone);
        mPhoneInput.setTextSize(textSize);
        // The delegate is built after both inputs are found because it takes them as arguments.
        mDelegate = new ReserveDelegate(mNameInput, mPhoneInput);
        mSignUp = (Button) findViewById(R.id.signUp);
        mSignUp.setTextSize(textSize);
        mSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view report is sent on every tap, even when validation later fails.
                doViewNSReport();

                // Hides the soft keyboard through the window's decor view token. This works only
                // when the context is an Activity.
                if (getContext() != null && getContext() instanceof Activity) {
                    Activity a = (Activity) getContext();
                    InputMethodManager imm = (InputMethodManager) a.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(a.getWindow().getDecorView().getWindowToken(), 0);
                    }
                }

                // Text is read before focus is cleared. Clearing focus fires the focus listener
                // with hasFocus false, so the delegate updates its status before checkCanSignUp
                // runs.
                String name = mNameInput.getText().toString();
                String phone = mPhoneInput.getText().toString();
                mNameInput.clearFocus();
                mPhoneInput.clearFocus();
                boolean canSignUp = mDelegate.checkCanSignUp();
                if (canSignUp) {
                    // The reserve event receives the raw input text. On success a fixed toast is
                    // shown; nothing here clears the inputs.
                    getActionHelper(mAdCard).eventReserve(name, phone, v.getContext());
                    AdToastUtil.showSignUpSuccessToast();
                } else {
                    mDelegate.errorTipWhenSignUp();
                }
            }
        });
        mNameInput.setOnFocusChangeListener(mFocusChangeListener);
        mPhoneInput.setOnFocusChangeListener(mFocusChangeListener);
    }

    /**
     * Passes the card's current top offset and 200L to the feedback listener's exposeAdInputBox.
     */
    private void onInputFocusChanged() {
        if (mFocusChangeListener != null) {
            mFeedBackListener.exposeAdInputBox(itemView.getTop(), 200L);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to both inputs.
     */
    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (mDelegate != null) {
                mDelegate.changeStatus(v, hasFocus);
            }
            // Only gaining focus triggers the expose call. Losing focus only updates the delegate.
            if (hasFocus) {
                onInputFocusChanged();
            }
        }
    };

    @Override
    protected void displayAdsData() {
        // The delegate's status is reset on every bind, because a recycled holder may carry input
        // state from another card.
        if (mDelegate != null) {
            mDelegate.resetStatus();
        }
        if (TextUtils.isEmpty(mAdCard.title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mAdCard.title);
        }
        // With an empty description the button keeps its current text.
        if (!TextUtils.isEmpty(mAdCard.huodongButtonDesc)) {
            mSignUp.setText(mAdCard.huodongButtonDesc);
        }
        if (!TextUtils.isEmpty(mAdCard.getImageUrl())) {
            mLargeImage.setVisibility(View.VISIBLE);
            initImage(mLargeImage, mAdCard.getImageUrl(), 7);
        } else {
            mLargeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), mReceiver);
    }

    /**
     * Forwards any received night-mode broadcast to the delegate so it can restyle the inputs.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDelegate != null) {
                mDelegate.receivedNightModeChange();
            }
        }
    };

    @Override
    public void onAttach() {
        super.onAttach();
        NMAssistBroadcastUtil.registerNMAssistBroadcast(getContext(), mReceiver);
    }
}
