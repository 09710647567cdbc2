/*
 * Hands each widget list a new WidgetRemoteViewsFactory and holds the one static RemoteViews of
 * widget_layout that the update service edits and pushes to every widget.
 */
package com.wellatro.news.widget;

import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.wellatro.news.R;
import com.wellatro.news.util.PackageUtils;

public class WidgetRemoteViewsService extends RemoteViewsService {
    static RemoteViews rv = new RemoteViews(PackageUtils.getPackageName(),R.layout.widget_layout);
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetRemoteViewsFactory(getApplicationContext());
    }
}
