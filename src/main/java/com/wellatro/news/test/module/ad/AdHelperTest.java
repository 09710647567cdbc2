/*
 * Clickable test that hands its action string to a new ad test helper on each tap. The row's
 * context is cast to Activity, so the row has to sit inside an activity.
 */
package com.wellatro.news.test.module.ad;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.wellatro.ad.ui.splash.test.AdTestHelper;
import com.wellatro.news.test.module.ClickableTest;

abstract public class AdHelperTest extends ClickableTest {

    private static final long serialVersionUID = 2454055292120338713L;

    protected abstract String action();

    @Override
    protected void onClick(@NonNull View view) {
        final AdTestHelper helper = new AdTestHelper((Activity) view.getContext());
        helper.performAction(action());
    }
}
