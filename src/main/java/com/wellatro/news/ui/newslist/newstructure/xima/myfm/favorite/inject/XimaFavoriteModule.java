package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.inject;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Module;
import dagger.Provides;

@Module
public class XimaFavoriteModule {
    private Context context;
    private MediaReportElement mediaReportElement;


    /**
     * Both values are kept as given and never checked here. A null mediaReportElement is only
     * rejected later, when its provider is called.
     */
    public XimaFavoriteModule(Context context, MediaReportElement mediaReportElement) {
        this.context = context;
        this.mediaReportElement = mediaReportElement;
    }

    @Provides
    @RefreshScope
    public Context provideContext() {
        return context;
    }

    @Provides
    @RefreshScope
    public MediaReportElement provideMediaReportElement() {
        return mediaReportElement;
    }
}
