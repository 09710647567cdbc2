/*
 * Same welcome screen, but launching home needs no account.
 */
package com.wellatro.news.ui.guide.welcomFragment;

public class oppoWelcomeFragment extends WelcomeFragment {
    @Override
    public boolean canLaunchHomeScreen() {
        return true;
    }
}
