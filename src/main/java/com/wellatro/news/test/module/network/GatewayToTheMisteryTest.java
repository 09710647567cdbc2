package com.wellatro.news.test.module.network;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.wellatro.news.test.module.SingleEditTextTest;

public class GatewayToTheMisteryTest extends SingleEditTextTest {
    private static final long serialVersionUID = -4700681882804297018L;

    @Override
    public String id() {
        return "Gateway to the Mistery";
    }

    @Override
    public String name() {
        return "Gateway To The Mistery";
    }

    @Override
    protected int inputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected String hint() {
        return "";
    }

    /**
     * The field is prefilled with a deep link, so confirming without editing opens it.
     */
    @Override
    protected CharSequence initialText() {
        return "wellatro://gallerywall";
    }

    /**
     * Empty input does nothing. Any other text is parsed as a URI and sent as ACTION_VIEW. If no
     * activity handles it, startActivity throws ActivityNotFoundException, which is caught here and
     * reported with a toast.
     */
    @Override
    protected void onConfirm(final View v, final String input) {
        if (!TextUtils.isEmpty(input)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(input));
            try {
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(v.getContext(), "No app can open: " + input, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
