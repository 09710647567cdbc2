/*
 * Contract for the toolbar shown above a content page. The integer codes identify the toolbar
 * kinds. The methods let a presenter push data, drive a subscribe progress state, and show or hide
 * the bar.
 */
package com.wellatro.news.ui.content.toolbar.view;

import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;

public interface IContentViewToolBar {
    int UNKNOWN = -1;
    int NEWS = 0;
    int PICTURE_GALLERY = 1;
    int WEB = 3;
    int VIDEO = 4;
    int SIMPLE = 5;
    int NEWS_WITH_BUBBLE = 6;
    int NEWS_WEMEDIA = 7;
    int DUANNEIRONG = 8;
    int EMPTY_PICTURE_GALLERY = 9;
    int NEWS_WITH_BUBBLE_NEW = 10;

    void updateContentView(IContentViewToolBarData contentViewToolBarData);

    void startLoading();

    void loadingSuccess();

    void loadingFail();

    void invisible();

    void hide();

    void show();

    void showContent(boolean bookedState);

    void hideContent();

}
