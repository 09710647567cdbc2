/*
 * Clickable test that asks its subclass for an Intent on each tap and starts it from the row's
 * context; a null Intent makes the tap do nothing.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

abstract public class StartActivityTest extends ClickableTest {

    private static final long serialVersionUID = -4969250752377304869L;

    protected abstract Intent createIntent(Context context);

    @Override
    protected void onClick(@NonNull View view) {
        final Intent intent = createIntent(view.getContext());
        if (intent != null) {
            view.getContext().startActivity(intent);
        }
    }
}
