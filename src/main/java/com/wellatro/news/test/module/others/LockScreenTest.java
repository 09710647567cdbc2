/*
 * Clickable test entry that starts the lock-screen activity through its static launch helper,
 * using the context of the clicked view.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.lockscreen.LockScreenActivity;
import com.wellatro.news.test.module.ClickableTest;

public class LockScreenTest extends ClickableTest {

    @Override
    protected void onClick(View view) {
        LockScreenActivity.launchActivity(view.getContext());
    }

    @Override
    public String id() {
        return "lockScreenTest";
    }

    @Override
    public String name() {
        return "锁屏";
    }
}
