/*
 * Offers a single text field where a tester types a document id, and on confirm opens NewsActivity
 * for that id. The hint comes from the app's string resources, and the field accepts plain text.
 */
package com.wellatro.news.test.module.card;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.HipuApplication;
import com.wellatro.news.R;
import com.wellatro.news.test.module.SingleEditTextTest;
import com.wellatro.news.ui.newsmain.NewsActivity;

public class OpenDocTest extends SingleEditTextTest {
    private static final long serialVersionUID = -2639551730539410594L;

    @Override
    public String id() {
        return "Open doc";
    }

    @Override
    public String name() {
        return "通过docId打开文章";
    }

    @Override
    protected int inputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected String hint() {
        return HipuApplication.getInstance().getApplication().getString(R.string.test_input_doc_id);
    }

    @Override
    protected void onConfirm(View v, String input) {
        // Empty or null input is ignored, so confirming a blank field opens nothing.
        if (!TextUtils.isEmpty(input)) {
            Intent intent = new Intent(v.getContext(), NewsActivity.class);
            intent.putExtra("docid", input);
            intent.putExtra("testOpenDocWithInternalServer", false);
            // Started from the view's context without a cast, unlike the ChannelRouter-based
            // tests.
            v.getContext().startActivity(intent);
        }
    }
}
