package com.torbedor.iReader.module.idriver.business;

import android.content.res.Configuration;

/**
 * The business module's widget over the reading page (its reading pendant).
 */
public interface IReadWidget {
    void initDataManager(String bookId, int position);
    void setBookName(String bookName);
    void setFileName(String fileName);
    void refresh(int position);
    void onPaging();
    boolean isHaveReadingPendant();
    void hideReadingPendantView();
    void onConfigurationChanged(Configuration newConfig);
    void onCustomMultiWindowChanged(boolean isInMultiWindowMode);
    void finish();
}
