/*
 * Groups the interfaces for a screen that shows hot themes and the user's own themes. These are a
 * tabbed View with a loading state, a Presenter, and two list views that the Presenter also
 * drives.
 */
package com.wellatro.news.ui.newthememode.contract;

import android.content.Context;

import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;

import java.util.List;

public interface HotThemeAndMyThemeContract {

    interface View extends BaseView<Presenter> {

        void setDataForTab(CharSequence[] tabs);

        Context getContext();

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {

        void getHotThemes();

        /**
         * The hot-theme and my-theme list views reach the presenter through these add methods,
         * separately from the main View, which gets its presenter through setPresenter.
         */
        void addHotThemeView(HotThemeView view);

        void refreshHotThemesData();

        void getMyThemes();

        void addMyThemeView(MyThemeView view);

        void refreshMyThemesData();

        void onPagerChanged(int position);

        /**
         * Booking and unbooking are both reported as a channel type and subtype pair.
         */
        void onChannelBooked(int channelType, int subType);

        void onChannelunBooked(int channelType, int subType);
    }

    interface MyThemeView {
        void showError();

        void hideError();

        void hideAllView();

        void onDataChanged();

        void showMyTheme(List<ThemeSubscribedChannel> myThemes);

        void showEmptyLayout();
    }

    interface HotThemeView {
        void onDataChanged();

        void setHotThemes(List<ThemeSubscribedChannel> hotThemes);

        void showEmpty();

        void hideEmpty();
    }
}
