/*
 * Flips the login ViewPager between its two pages with a smooth scroll. Page 0 goes to 1, and any
 * other page goes to 0.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LoginPagerToggleClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginPagerToggleClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.viewPager.setCurrentItem(this.fragment.viewPager.getCurrentItem() == 0 ? 1 : 0, true);
    }
}
