/*
 * Defines the contract between the home-setting refresh header and its presenter: the presenter
 * handles the two button clicks, and the view offers dismissal of the strip and a busy toggle.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou;

import android.view.View;

import com.wellatro.refreshcomponent.base.IColorfulRefreshHeaderPresenter;

public interface IChannelRefreshHeaderWithHomeSettingPresenter extends IColorfulRefreshHeaderPresenter {

    void clickHomeSetting(View view);

    void clickClose(View view);

    interface IChannelHeaderWithHomeSettingView extends IColorfulRefreshHeaderView {

        void setHomeSettingViewHidden();

        /**
         * true shows the progress bar in place of the button label; false restores the label.
         */
        void setView(boolean isProgressing);
    }
}
