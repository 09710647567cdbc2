/*
 * Shows news items in a home-screen widget and keeps a local store of them in step with a remote
 * feed. setData fetches the feed, and insertContent writes new documents to WidgetContentProvide
 * and re-stamps ones already stored. Each widget instance is then rebound through updateAppWidget,
 * and rows not stamped in this fetch are deleted. The refresh button starts that fetch, and
 * onReceive shows the progress bar until stopKeepRunning restores the button; a tapped list row
 * opens the document in NewsActivity and reports the click. onEnabled sets an hourly alarm aimed
 * at AlarmManagerBroadcastReceiver, and onDisabled cancels it.
 */
package com.wellatro.news.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.GuestLoginPosition;
import com.wellatro.news.ui.guide.newuser.guestAccout.ICreateGuestPresenter;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.Log;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WellatroAppWidgetProvider extends AppWidgetProvider {
    /**
     * Intent extra key for the document id read when a list row is tapped; the key string differs
     * from the field name.
     */
    public static final String docId = "will.open.id";
    /**
     * Extra key for the document title in the same open-document broadcast.
     */
    public static final String title = "title";
    public static final String EXTRA_ITEM = "item";
    public static final String ACTION_OPEN_DOC = "open.doc";
    /**
     * Action of the broadcast sent by the widget's refresh button, as wired in updateAppWidget.
     */
    private static final String SYNC_CLICKED = "automaticWidgetSyncButtonClick";
    /**
     * Broadcasts with this action are accepted and ignored.
     */
    private static final String ACTION_UPDATE_ALL = ".widget.UPDATE_ALL";
    private static final String TAG = WellatroAppWidgetProvider.class.getSimpleName();

    /**
     * Set in onEnabled and used in onDisabled to cancel the repeating alarm.
     */
    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        //needed, or onUpdate won't work
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Swap the refresh button for the progress bar on every instance of this widget before
        // fetching; stopKeepRunning swaps them back once the fetch succeeds or fails.
        if (SYNC_CLICKED.equals(intent.getAction())) {
            ReportProxy.logEvent(context, "WidgetUpdate");
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            ComponentName watchWidget = new ComponentName(context, WellatroAppWidgetProvider.class);
            remoteViews.setViewVisibility(R.id.btnUpdate, View.GONE);
            remoteViews.setViewVisibility(R.id.progressBar, View.VISIBLE);
            AppWidgetManager.getInstance(context).updateAppWidget(watchWidget, remoteViews);

            setData();
            return;
        } else if (ACTION_UPDATE_ALL.equals(action)) {
            // No real thing to do
            return;
        } else if (ACTION_OPEN_DOC.equals(action)) {
            String docID = intent.getStringExtra(docId);
            String title = intent.getStringExtra(WellatroAppWidgetProvider.title);

            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver
            // context rather than an activity; CLEAR_TOP finishes any activities above an existing
            // NewsActivity in that task.
            Intent it = new Intent(ContextUtil.getContext(), NewsActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra("docid", docID);
            it.putExtra("title", title);
            it.putExtra("source_type", 20);

            context.startActivity(it);

            // A Card holding only the id and the current group ids, built just to feed the click
            // report.
            Card card = new Card();
            card.id = docID;
            card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
            card.groupId = CommonBusinessModule.getInstance().currentGroupId;
            // The page id comes from the context when it is a HipuBaseAppCompatActivity, cast to
            // ReportPage; otherwise 0 is reported.
            if (context instanceof HipuBaseAppCompatActivity) {
                //wellatro app report
                YdReportHelper.reportClickDoc(((ReportPage) context).getPageEnumId(), card, 20,
                        null, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance()
                                .currentGroupFromId);
            } else {
                //other page report
                YdReportHelper.reportClickDoc(0, card, 20,
                        null, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance()
                                .currentGroupFromId);
            }

            ReportProxy.reportReadDoc(context, TAG);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Only rebinds views and click intents; no new data is fetched here.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        // A new provider instance handles each broadcast, so rebuild the alarm handle to cancel it
        if (mAlarmManager == null) {
            mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            mPendingIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, AlarmManagerBroadcastReceiver.class), 0);
        }
        if (mAlarmManager != null) {
            mAlarmManager.cancel(mPendingIntent);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        // The alarm targets AlarmManagerBroadcastReceiver with request code 0, the same intent
        // onDisabled rebuilds so its cancel matches. RTC does not wake the device; the first run
        // is about 15 minutes from now, then roughly hourly, and inexact so the system may batch
        // it.
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        mAlarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_HOUR, mPendingIntent);
        // With no account yet a guest account is created first, and the fetch runs only from its
        // success callback.
        if (!GlobalDataCache.getInstance().hasAccount()) {
            ApiServiceManager.get(AccountApiService.class).createGuest(
                    new LoginRequest(true, "", 5, GuestLoginPosition.YD_APP_PROVIDER.getPosition()), null,
                    new ICreateGuestPresenter.CreateGuestListenerWrapper() {
                        @Override
                        public void onCreateGuestSuccess(LoginRequest request, LoginResponse loginRequest) {
                            setData();
                        }
                    });
        } else {
            setData();
        }
    }

    /**
     * Public entry point for a refresh; the request runs through APIExecutor and the result
     * arrives in the callback below.
     */
    public static void setData() {
        APIExecutor.AppWidget_getContent("other parameters, so far, nothing here.", new APIExecutor.CallbackWithJson() {

            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                // Taken before insertContent so every row inserted or re-stamped in this pass gets
                // dateLong >= fetchTime and survives removeOldContents; e.g. with fetchTime 1000,
                // rows stamped 1003 stay and a row stamped 500 by an earlier fetch is deleted.
                long fetchTime = System.currentTimeMillis();
                int insertItems = insertContent(json);
                // Called on every success, even with zero new items, so the progress bar is hidden
                // again.
                stopKeepRunning(insertItems);
                // When nothing new was inserted the widgets are not rebound and no stale rows are
                // removed, even if some stored documents have left the feed.
                if (insertItems > 0) {
                    Context context = ContextUtil.getContext();
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    ComponentName thisWidget = new ComponentName(context, WellatroAppWidgetProvider.class);
                    int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
                    for (int appWidgetId : allWidgetIds) {
                        WellatroAppWidgetProvider.updateAppWidget(appWidgetManager, appWidgetId);
                        // Tells the list's data source to reload so the new rows appear.
                        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.appWidgetListView);
                    }

                    //remove old contents
                    removeOldContents(fetchTime);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                stopKeepRunning(0);
            }
        });
    }

    /**
     * Returns the number of newly inserted rows; rows that were only re-stamped are not counted. A
     * response without status "success" and code 0, or with an empty result array, yields 0, and
     * an exception mid-loop ends the pass with the count reached so far.
     */
    private static int insertContent(JSONObject jsonObj) {
        int counter = 0;
        try {
            String stat = JsonUtil.readStringFromJson(jsonObj, "status");
            if (!"success".equalsIgnoreCase(stat)) return 0;

            int status = JsonUtil.readIntFromJson(jsonObj, "code", -1);


            if (status != 0) return 0;

            JSONArray result = jsonObj.getJSONArray("result");
            if (result == null || result.length() == 0) return 0;

            ContentResolver cr = ContextUtil.getContext().getContentResolver();
            // Walks the array from last to first, so the first feed item is written last.
            for (int i = result.length() - 1; i >= 0; i--) {
                JSONObject news = result.getJSONObject(i);
                // Only items whose ctype is news are stored.
                if (!"news".equalsIgnoreCase(news.getString("ctype"))) continue;

                String docID = news.getString("docid");
                if (TextUtils.isEmpty(docID)) continue;
                String where = "docId = ?";

                // The lookup by docId decides between insert and re-stamp, so this method adds at
                // most one row per docId.
                Cursor c = cr.query(WidgetContentProvide.CONTENT_URI, null, where, new String[]{docID}, null);

                //new content,insert into the db
                if (c.getCount() == 0) {
                    c.close();

                    ContentValues toInsert = new ContentValues();
                    try {
                        toInsert.put("title", news.getString("title"));
                        String imageJpg = news.getString("image");
                        // Stores the full JPEG URL built from the feed's image value rather than
                        // the raw value.
                        String realUrl = FullImageUrlHelper.getFullUrl(imageJpg, ImageFormat.JPEG, 3, false, null);
                        toInsert.put("imageUrl", realUrl);
                        toInsert.put("docId", docID);

                        String date = news.getString("date");
                        toInsert.put("date", date);

                        // Passing null makes getLongFromDate return the current time, so dateLong
                        // records when the row was stored, not the feed's date.
                        long realTime = getLongFromDate(null);
                        toInsert.put("dateLong", realTime);

                        // The whole feed item is kept as JSON text in the more column.
                        String more = news.toString();
                        toInsert.put("more", more);

                        cr.insert(WidgetContentProvide.CONTENT_URI, toInsert);
                        counter++;
                    } catch (JSONException | UnsupportedEncodingException e) {
                        Log.d(TAG, TAG + "insertContent():JSONException|UnsupportedEncodingException");
                    }
                } else {
                    c.close();

                    // Still in the feed: refresh the stored time so the row is kept.
                    ContentValues toRefresh = new ContentValues();
                    toRefresh.put("dateLong", getLongFromDate(null));
                    cr.update(WidgetContentProvide.CONTENT_URI, toRefresh, where, new String[]{docID});
                }
            }

        } catch (Exception e) {//may have issue to insert content to DB

        }

        return counter;
    }

    /**
     * Parses text in the form yyyy-MM-dd HH:mm:ss into epoch milliseconds in the default time
     * zone; empty or unparseable input falls back to the current time.
     */
    private static long getLongFromDate(String date) {
        Date parsed;

        if (TextUtils.isEmpty(date)) {
            parsed = new Date(System.currentTimeMillis());
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
            try {
                parsed = sdf.parse(date);
            } catch (Exception e) {
                parsed = new Date(System.currentTimeMillis());
            }
        }

        return parsed.getTime();
    }

    /**
     * Restores the refresh button and hides the progress bar on every instance of this widget;
     * newItems only picks the list scroll position.
     */
    private static void stopKeepRunning(int newItems) {
        Context context = ContextUtil.getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ContextUtil.getContext());
        ComponentName watchWidget = new ComponentName(ContextUtil.getContext(), WellatroAppWidgetProvider.class);
        remoteViews.setViewVisibility(R.id.btnUpdate, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
        if (newItems == 0)
            remoteViews.setRelativeScrollPosition(R.id.appWidgetListView, 0); // if no new data, keep in the position
        else remoteViews.setRelativeScrollPosition(R.id.appWidgetListView, -20); //new data come, scroll the list up
        appWidgetManager.updateAppWidget(watchWidget, remoteViews);
    }


    /**
     * Deletes every row whose dateLong is below fetchTime, which is each document not inserted or
     * re-stamped in the current fetch.
     */
    private static void removeOldContents(long fetchTime) {
        ContentResolver cr = ContextUtil.getContext().getContentResolver();
        cr.delete(WidgetContentProvide.CONTENT_URI, "dateLong < ?", new String[]{String.valueOf(fetchTime)});
    }

    /**
     * Rebuilds the whole view for one widget: list adapter, empty view, refresh button and row
     * click template. Both onUpdate and setData call it.
     */
    public static void updateAppWidget(AppWidgetManager appWidgetManager, int appWidgetId) {
        Context context = ContextUtil.getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

        // Set up the intent that starts the WidgetRemoteViewsService, which will
        // provide the views for this collection.
        Intent intent = new Intent(context, WidgetRemoteViewsService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        remoteViews.setRemoteAdapter(R.id.appWidgetListView, intent);
        // widget_empty_text is shown while the adapter has no rows.
        remoteViews.setEmptyView(R.id.appWidgetListView, R.id.widget_empty_text);

        Intent syncClickIntent = new Intent(context, WellatroAppWidgetProvider.class);
        syncClickIntent.setAction(SYNC_CLICKED);
        syncClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Both broadcasts here use request code 0 but different actions, so they are separate
        // PendingIntents; FLAG_UPDATE_CURRENT replaces their extras on each call.
        PendingIntent syncPendingIntent = PendingIntent.getBroadcast(context, 0, syncClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btnUpdate, syncPendingIntent);

        // The intent template for the list items to start an activity.
        Intent clickIntentTemplate = new Intent(context, WellatroAppWidgetProvider.class);
        // Each row's fill-in intent is merged into this template, so a tap arrives in onReceive as
        // ACTION_OPEN_DOC with that row's extras.
        clickIntentTemplate.setAction(ACTION_OPEN_DOC);
        clickIntentTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setPendingIntentTemplate(R.id.appWidgetListView, clickPendingIntentTemplate);


        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);


    }
}
