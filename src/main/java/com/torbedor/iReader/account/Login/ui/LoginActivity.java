package com.torbedor.iReader.account.Login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.LoginFragment;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;

/**
 * The reader's sign-in screen: hosts the login page, which reads the launch extras ("LauncherBy",
 * "LauncherFor", "data", ...). Closing the last page closes the screen.
 */
public class LoginActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        CoverFragmentManager manager = getCoverFragmentManager();
        manager.onPostCreate();
        if (manager.getFragmentCount() == 0) {
            manager.startFragment(LoginFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    public void onBackPressed() {
        CoverFragmentManager manager = getCoverFragmentManager();
        if (manager.getTopFragment() != null && manager.getTopFragment().onBackPress()) {
            return;
        }
        if (manager.getFragmentCount() > 1) {
            manager.finishFragment(manager.getTopFragment());
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getCoverFragmentManager().onActivityResult(requestCode, resultCode, data);
    }
}
