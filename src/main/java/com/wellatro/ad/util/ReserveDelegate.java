package com.wellatro.ad.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks the name and phone inputs of a sign-up ad card. A field with a wrong value is marked
 * selected, which its background shows as the error state.
 */
public class ReserveDelegate {
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    private final EditText mNameInput;
    private final EditText mPhoneInput;

    public ReserveDelegate(EditText nameInput, EditText phoneInput) {
        mNameInput = nameInput;
        mPhoneInput = phoneInput;
    }

    public static boolean isNameValid(String name) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim());
    }

    public static boolean isPhoneValid(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    public boolean checkCanSignUp() {
        return isNameValid(text(mNameInput)) && isPhoneValid(text(mPhoneInput));
    }

    /**
     * Marks the wrong fields, so the user sees which one to correct.
     */
    public void errorTipWhenSignUp() {
        boolean nameValid = isNameValid(text(mNameInput));
        boolean phoneValid = isPhoneValid(text(mPhoneInput));
        mNameInput.setSelected(!nameValid);
        mPhoneInput.setSelected(!phoneValid);
    }

    /**
     * A field being edited shows no error; a non-empty field that loses focus is checked.
     */
    public void changeStatus(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setSelected(false);
            return;
        }
        if (v == mNameInput) {
            String name = text(mNameInput);
            mNameInput.setSelected(!TextUtils.isEmpty(name) && !isNameValid(name));
        } else if (v == mPhoneInput) {
            String phone = text(mPhoneInput);
            mPhoneInput.setSelected(!TextUtils.isEmpty(phone) && !isPhoneValid(phone));
        }
    }

    public void resetStatus() {
        mNameInput.setText("");
        mPhoneInput.setText("");
        mNameInput.setSelected(false);
        mPhoneInput.setSelected(false);
    }

    /**
     * The backgrounds follow the day/night theme; redraw them with the current one.
     */
    public void receivedNightModeChange() {
        mNameInput.refreshDrawableState();
        mPhoneInput.refreshDrawableState();
    }

    private static String text(EditText input) {
        return input.getText() == null ? "" : input.getText().toString();
    }
}
