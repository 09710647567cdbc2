/*
 * Dagger module that exposes a caller-supplied Context and MediaReportElement to the graph. Both
 * are stored at construction and returned unchanged. Because each is marked @RefreshScope, it is
 * cached once per component, and the generated factory rejects a null report element.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.inject;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Module;
import dagger.Provides;

@Module
public class XimaPaidModule {

    private Context context;
    private MediaReportElement mediaReportElement;

    public XimaPaidModule(Context context, MediaReportElement mediaReportElement) {
        this.context = context;
        this.mediaReportElement = mediaReportElement;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public MediaReportElement provideMediaReportElement() {
        return mediaReportElement;
    }
}
