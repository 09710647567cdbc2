/*
 * Callbacks a welcome screen supplies to decide on the splash and home screens and to report login
 * progress, state and account-creation results.
 */
package com.wellatro.news.ui.guide;

public interface IWelComeStrategy {
    String tryManyTimesFailMsg();
    boolean fragmentDetachActivity();
    boolean canShowSplashScreen();
    boolean canLaunchHomeScreen();
    void showLoginState(String msg, boolean bError);
    void showProgress(boolean isShow);
    void onCreateAccountSuccess();
    void onCreateAccountFailed(String errorMessage);
}
