/*
 * Text field test that reads a whole number and passes it to the ad impression manager as the ad
 * delete list length. The field uses the number keyboard and takes its hint from a string
 * resource.
 */
package com.wellatro.news.test.module.ad;

import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;

import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.R;
import com.wellatro.news.test.module.SingleEditTextTest;

public class AdDeleteListLengthTest extends SingleEditTextTest {

    private static final long serialVersionUID = 6595463224362309932L;

    @NonNull
    @Override
    public String id() {
        return "ad delete list length";
    }

    @NonNull
    @Override
    public String name() {
        return "Ad Delete List Length";
    }

    @NonNull
    @Override
    protected String hint() {
        return HipuApplication.getInstance().getApplication().getString(R.string.test_ad_delete_list_length);
    }

    @Override
    protected int inputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    protected void onConfirm(@NonNull View view, @NonNull String input) {
        int length;
        try {
            // Empty or non-numeric input such as "12a" throws and is silently ignored, as does a
            // number beyond int range such as "99999999999".
            length = Integer.valueOf(input);
        } catch (NumberFormatException e) {
            return;
        }
        AdImpressionManager.getInstance().setAdDeleteListLength(length);
    }
}
