package com.wellatro.news.widget;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the widget's news list: the titles of the documents WidgetContentProvide keeps, newest
 * first; a tap fills the provider's open-document intent with the row's id and title.
 */
public class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private final Context mContext;
    private final List<String[]> mRows = new ArrayList<>();

    public WidgetRemoteViewsFactory(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        mRows.clear();
        Cursor cursor = mContext.getContentResolver().query(WidgetContentProvide.CONTENT_URI,
                new String[]{"docId", "title"}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                mRows.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onDestroy() {
        mRows.clear();
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        String[] row = mRows.get(position);
        RemoteViews views = new RemoteViews(mContext.getPackageName(), android.R.layout.simple_list_item_1);
        views.setTextViewText(android.R.id.text1, row[1]);
        Intent fillIn = new Intent();
        fillIn.putExtra(WellatroAppWidgetProvider.docId, row[0]);
        fillIn.putExtra(WellatroAppWidgetProvider.title, row[1]);
        views.setOnClickFillInIntent(android.R.id.text1, fillIn);
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
