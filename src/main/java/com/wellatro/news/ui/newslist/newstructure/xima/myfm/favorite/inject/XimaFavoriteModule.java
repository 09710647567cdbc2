package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.inject;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.inject.XimaHistoryModule;

import dagger.Module;

/** The favourites page provides what the history page does: its context and report element. */
@Module
public class XimaFavoriteModule extends XimaHistoryModule {

    public XimaFavoriteModule(Context context, MediaReportElement mediaReportElement) {
        super(context, mediaReportElement);
    }
}
