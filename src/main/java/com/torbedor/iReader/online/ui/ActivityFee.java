package com.torbedor.iReader.online.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * The fee (order and payment) page, started for request 4096 with "start_from" 1 from the
 * reading screen and 2 from elsewhere. Pay state 1 means a payment was made on it; the download
 * managers wait for it to close before they go on.
 */
public class ActivityFee extends ActivityOnline {

    public static final int PAY_STATE_NONE = 0;
    public static final int PAY_STATE_PAID = 1;

    private int mPayState = PAY_STATE_NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // its callers name the order page "feeUrl"
        Intent intent = getIntent();
        if (!intent.hasExtra("url") && intent.hasExtra("feeUrl")) {
            intent.putExtra("url", intent.getStringExtra("feeUrl"));
        }
        super.onCreate(savedInstanceState);
    }

    public int getPayState() {
        return mPayState;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // a pay screen started from this page came back done
        if (resultCode == RESULT_OK) {
            mPayState = PAY_STATE_PAID;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
