/*
 * Refreshes the app widget's news list from the server. Each handled intent runs updateContent,
 * which requests widget content through APIExecutor. On success, insertContent writes news items
 * into the WidgetContentProvide table and stopKeepRunning restores the refresh button. When at
 * least one item was new, the rows this response did not mention are deleted and every widget
 * instance is rebound to its list, while a failure only restores the button. stopKeepRunning and
 * notifyWidgetUpdate both edit the single static RemoteViews held by WidgetRemoteViewsService
 * before pushing it.
 */
package com.wellatro.news.widget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.wellatro.news.R;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.Log;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class WidgetContentUpdateService extends IntentService {
    private static final String TAG = WidgetContentUpdateService.class.getSimpleName();

    public WidgetContentUpdateService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        updateContent();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Deletes the rows stored before fetchTime; rows inserted or refreshed since are kept.
     */
    private void removeOldContents(long fetchTime) {
        ContentResolver cr = this.getContentResolver();
        cr.delete(WidgetContentProvide.CONTENT_URI, "dateLong < ?", new String[]{String.valueOf(fetchTime)});
    }

    private void updateContent() {

        String otherParams = "other parameters, so far, nothing here.";
        APIExecutor.AppWidget_getContent(otherParams, new APIExecutor.CallbackWithJson() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                // The start time is taken before inserting because every inserted or refreshed row
                // gets the current time as dateLong, which is then at least insertStart, so the
                // later delete removes only rows this response did not mention. If the response
                // held only docids already stored, count is 0 and nothing is deleted or rebound.
                long insertStart = System.currentTimeMillis();
                int count = insertContent(jsonObject);
                stopKeepRunning(count);
                if (count > 0) {
                    removeOldContents(insertStart);
                    notifyWidgetUpdate();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                stopKeepRunning(0);
            }
        });
    }

    /**
     * Returns how many new rows were inserted. A status other than "success" (in any case), or a
     * code other than 0 (with -1 used when the code is missing), yields 0. Items are read from the
     * last array entry to the first. Any exception outside the per-item block, such as a missing
     * "result", "ctype" or "docid", stops the loop and returns the count reached so far.
     */
    private int insertContent(JSONObject jsonObj) {
        String status = JsonUtil.readStringFromJson(jsonObj, "status");
        int count = 0;
        //status is success
        try {
            if ("success".equalsIgnoreCase(status)) {
                int nCode = JsonUtil.readIntFromJson(jsonObj, "code", -1);
                if (nCode == 0) {
                    JSONArray array = jsonObj.getJSONArray("result");
                    if (array == null || array.length() == 0) {
                        return 0;
                    }
                    ContentResolver cr = this.getContentResolver();
                    for (int i = array.length() - 1; i >= 0; i--) {
                        JSONObject obj = array.getJSONObject(i);
                        String cType = obj.getString("ctype");
                        // Only news items with a non-empty docid are stored. A docid already in
                        // the provider is not inserted again or counted.
                        if ("news".equalsIgnoreCase(cType)) {
                            String docId = obj.getString("docid");
                            if (!TextUtils.isEmpty(docId)) {
                                String selection = "docId = ?";
                                Cursor cursor = cr.query(WidgetContentProvide.CONTENT_URI, null, selection, new String[]{docId}, null);
                                if (cursor.getCount() != 0) {
                                    cursor.close();
                                    // Still in the feed: refresh the stored time so the row is kept.
                                    ContentValues refresh = new ContentValues();
                                    refresh.put("dateLong", getLongFromDate(null));
                                    cr.update(WidgetContentProvide.CONTENT_URI, refresh, selection, new String[]{docId});
                                } else {
                                    cursor.close();
                                    ContentValues cvs = new ContentValues();
                                    // A missing title, image or date throws here and skips only
                                    // this item, which is not counted; the date string is stored
                                    // as sent, while dateLong records the insert time rather than
                                    // that date.
                                    try {
                                        String title = obj.getString("title");
                                        cvs.put("title", title);
                                        String imageUrl = FullImageUrlHelper.getFullUrl(obj.getString("image"), ImageFormat.JPEG, 3, false, null);
                                        cvs.put("imageUrl", imageUrl);
                                        cvs.put("docId", docId);
                                        String dateString = obj.getString("date");
                                        cvs.put("date", dateString);
                                        long date = getLongFromDate(null);
                                        cvs.put("dateLong", date);
                                        // The whole item JSON is kept in "more", so fields not
                                        // copied into their own columns stay available.
                                        String more = obj.toString();
                                        cvs.put("more", more);

                                        cr.insert(WidgetContentProvide.CONTENT_URI, cvs);
                                        count++;
                                    } catch (JSONException | UnsupportedEncodingException e) {
                                        Log.d(TAG, TAG + "insertContent():" + JSONException.class.getSimpleName() + "|" + UnsupportedEncodingException.class.getSimpleName());
                                    }
                                }
                            }
                        }
                    }
                    return count;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            // items inserted before the failure still count
            return count;
        }
        return 0;
    }


    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds; a null or empty string, or
     * one that fails to parse, gives the current time. Both calls in this class pass null, so
     * every stored dateLong is the time of writing.
     */
    private long getLongFromDate(String dateString) {
        Date date;
        if (TextUtils.isEmpty(dateString)) {
            date = new Date(System.currentTimeMillis());
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
            try {
                date = formatter.parse(dateString);
            } catch (Exception e) {
                date = new Date(System.currentTimeMillis());
            }
        }
        return date.getTime();
    }

    /**
     * Ends the loading state on the shared RemoteViews: the refresh button reappears and the
     * progress bar is hidden. With new items the list is also asked to scroll by -20 positions,
     * toward its start, while with none the relative offset is 0. Updating by ComponentName
     * applies the views to every instance of this provider.
     */
    private void stopKeepRunning(int count) {
        RemoteViews rv = WidgetRemoteViewsService.rv;

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ContextUtil.getContext());

        ComponentName watchWidget = new ComponentName(ContextUtil.getContext(), WellatroAppWidgetProvider.class);
        rv.setViewVisibility(R.id.btnUpdate, View.VISIBLE);
        rv.setViewVisibility(R.id.progressBar, View.GONE);
        if (count == 0) {
            rv.setRelativeScrollPosition(R.id.appWidgetListView, 0);
        } else {
            rv.setRelativeScrollPosition(R.id.appWidgetListView, -20);
        }
        appWidgetManager.updateAppWidget(watchWidget, rv);
    }

    /**
     * Rebinds each widget instance: its list gets a remote adapter from WidgetRemoteViewsService
     * keyed by the widget id, an empty-state view, and a click template that broadcasts "open.doc"
     * with the widget id to WellatroAppWidgetProvider. Calling notifyAppWidgetViewDataChanged
     * after updateAppWidget makes the list's factory reload its rows. With no widget placed,
     * getAppWidgetIds returns an empty array and the loop does nothing.
     */
    private static void notifyWidgetUpdate() {
        Context context = ContextUtil.getContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        ComponentName thisWidget = new ComponentName(context, WellatroAppWidgetProvider.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int widgetId : allWidgetIds) {
            Intent intent = new Intent(context, WidgetRemoteViewsService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

            RemoteViews rv = WidgetRemoteViewsService.rv;
            rv.setRemoteAdapter(widgetId, R.id.appWidgetListView, intent);
            rv.setEmptyView(R.id.appWidgetListView, R.id.widget_empty_text);
            Intent templateIntent = new Intent(context, WellatroAppWidgetProvider.class);
            templateIntent.setAction("open.doc");
            templateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // Intents that differ only in extras match the same PendingIntent, so with request
            // code 0 each pass reuses one PendingIntent, and FLAG_UPDATE_CURRENT replaces its
            // widget-id extra with this widget's id.
            PendingIntent toastPendingIntent = PendingIntent.getBroadcast(context, 0, templateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setPendingIntentTemplate(R.id.appWidgetListView, toastPendingIntent);
            // 通知更新
            appWidgetManager.updateAppWidget(widgetId, rv);
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.appWidgetListView);
        }
    }
}
