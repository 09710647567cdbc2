/*
 * Switches the login fragment to its other tab and keeps its state in step. It stores the new tab
 * index, scrolls the pager, carries the typed input across, refreshes the views and tracks the tab
 * show.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.account.Login.model.LoginModel;

class LoginTabSwitchClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginTabSwitchClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        // currentTab is set first so that refreshViews and trackLoginShow both see the new tab;
        // page 0 gives 1, and any other page gives 0.
        this.fragment.currentTab = this.fragment.viewPager.getCurrentItem() == 0 ? 1 : 0;
        this.fragment.viewPager.setCurrentItem(this.fragment.currentTab, true);
        if (this.fragment.tabHeader != null) {
            String text = this.fragment.tabHeader.getInputText();
            this.fragment.setInputText(text);
        }
        this.fragment.refreshViews();
        LoginModel.trackLoginShow(this.fragment.currentTab);
    }
}
