package com.torbedor.iReader.account.Login.ui;

import android.content.Intent;

import com.torbedor.iReader.ui.activity.ActivityContainer;
import com.torbedor.iReader.ui.fragment.LoginFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

/**
 * The reader's sign-in screen: hosts the login page, which reads the launch extras ("LauncherBy",
 * "LauncherFor", "data", ...). Closing the last page closes the screen.
 */
public class LoginActivity extends ActivityContainer {

    @Override
    protected BaseFragment createPage(Intent intent) {
        return LoginFragment.newInstance(intent.getExtras());
    }
}
