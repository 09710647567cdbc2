/*
 * Supplies the Android Context handed in at construction, the one binding this graph needs from
 * outside.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.inject;

import android.content.Context;

import com.wellatro.thor.annotation.RefreshScope;

import dagger.Module;
import dagger.Provides;

@Module
public class XimaCategoryAllModule {

    private Context context;

    public XimaCategoryAllModule(Context context) {
        this.context = context;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }
}
