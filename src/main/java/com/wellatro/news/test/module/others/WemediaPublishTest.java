/*
 * Shows a single text field prefilled with a test address and, on confirm, opens the publish web
 * activity with whatever the user typed.
 */
package com.wellatro.news.test.module.others;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.HipuApplication;
import com.wellatro.news.R;
import com.wellatro.news.test.module.SingleEditTextTest;
import com.wellatro.news.ui.content.WmPublishWebActivity;

public class WemediaPublishTest extends SingleEditTextTest {
    private static final long serialVersionUID = -8142678108993063435L;

    @Override
    public String id() {
        return "WmPublishAct";
    }

    @Override
    public String name() {
        return "自媒体发文";
    }

    @Override
    protected CharSequence initialText() {
        return "http://mptest.news.example:3090";
    }

    @Override
    protected int inputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * The hint is loaded from the application's resources on each call, not from the context of
     * the hosting view.
     */
    @Override
    protected String hint() {
        return HipuApplication.getInstance().getApplication().getString(R.string.test_input_website);
    }

    @Override
    protected void onConfirm(View v, String input) {
        // Null or empty input is ignored, so confirming a cleared field opens nothing; input made
        // only of spaces is not empty and is passed on unchanged.
        if (!TextUtils.isEmpty(input)) {
            WmPublishWebActivity.launchActivity(v.getContext(), input);
        }
    }
}
