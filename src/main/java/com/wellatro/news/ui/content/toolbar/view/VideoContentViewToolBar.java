/*
 * Prepares the address bar container for video pages by emptying it, giving it a fixed background
 * and turning status bar text white. No toolbar layout is inflated and every interface method does
 * nothing, so the presenter's calls have no visible effect.
 */
package com.wellatro.news.ui.content.toolbar.view;

import android.app.Activity;

import com.wellatro.news.R;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class VideoContentViewToolBar implements IContentViewToolBar {

    private final ContentViewToolBarPresenter mPresenter;

    public VideoContentViewToolBar(Activity activity, ContentViewToolBarPresenter presenter) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        mPresenter = presenter;
        final YdFrameLayout addressBarContainer = (YdFrameLayout) activity.findViewById(R.id.addressBar_container);
        // Without the container the constructor stops here, leaving the status bar untouched while
        // the presenter is still stored.
        if (addressBarContainer == null) {
            return;
        }

        // Clearing leaves the container with no children, so only its background shows.
        addressBarContainer.removeAllViews();
        addressBarContainer.setBackgroundColor(activity.getResources().getColor(R.color.picture_gallery_background));
        addressBarContainer.addStableAttrs(1L);
        SystemBarUtils.setStatusBarTextColorWhite(activity);
    }

    @Override
    public void updateContentView(IContentViewToolBarData contentViewToolBarData) {

    }

    @Override
    public void startLoading() {
    }

    @Override
    public void loadingSuccess() {

    }

    @Override
    public void loadingFail() {

    }

    @Override
    public void invisible() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    @Override
    public void showContent(boolean bookedState) {

    }

    @Override
    public void hideContent() {

    }
}
