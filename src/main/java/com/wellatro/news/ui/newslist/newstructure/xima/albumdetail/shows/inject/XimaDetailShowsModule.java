/*
 * Supplies the context, document id and request start captured at construction to the injection
 * graph; each provides method returns its stored field unchanged, one value per component.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.inject;

import android.content.Context;

import com.wellatro.thor.annotation.RefreshScope;

import dagger.Module;
import dagger.Provides;

@Module
public class XimaDetailShowsModule {
    private Context context;
    private String docId;
    private int requestStart;

    public XimaDetailShowsModule(Context context, String docId, int requestStart) {
        this.context = context;
        this.docId = docId;
        this.requestStart = requestStart;
    }

    @Provides
    @RefreshScope
    public Context provideContext() {
        return context;
    }

    @Provides
    @RefreshScope
    public String provideDocId() {
        return docId;
    }

    /**
     * Returned as a primitive, so unlike the id it can never be null.
     */
    @Provides
    @RefreshScope
    public int provideRequestStart() {
        return requestStart;
    }
}
