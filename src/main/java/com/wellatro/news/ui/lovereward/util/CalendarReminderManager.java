/*
 * Adds a reminder event to the device calendar through the CalendarContract content provider, and
 * deletes events by title. The full addCalendarEvent overload stores title, description, start
 * time and reminder multiplier in the singleton and registers it on EventBus. If
 * hasPermissionGroup reports either calendar permission, it inserts at once. Otherwise it asks a
 * BaseActivity for both permissions and waits for a PermissionCalendarEvent. The insert path finds
 * or creates a calendar account, inserts a two-hour event and then a reminder row, and reports the
 * outcome with a toast. All provider calls go through operationEvents, which catches exceptions
 * and returns null.
 */
package com.wellatro.news.ui.lovereward.util;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.lovereward.event.PermissionCalendarEvent;
import com.wellatro.news.util.ContextUtil;

import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarReminderManager {
    /**
     * These three URIs for calendars, events and reminders are parsed again on each use.
     */
    private static String CALENDER_URL = "content://com.android.calendar/calendars";
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    /**
     * Request code handed to BaseActivity.checkPermission when calendar access is missing.
     */
    public static final int PERMISSION_CALENDAR_FOR_RESULT = 1222;

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private volatile static CalendarReminderManager instance;

    /**
     * Values for the local calendar account that addCalendarAccount creates. The account name is
     * also used as owner account and as a URI query parameter.
     */
    private static String CALENDARS_NAME = "boohee";
    private static String CALENDARS_ACCOUNT_NAME = "BOOHEE@boohee.com";
    private static String CALENDARS_ACCOUNT_TYPE = "com.android.boohee";
    private static String CALENDARS_DISPLAY_NAME = "BOOHEE账户";

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static CalendarReminderManager getInstance() {
        if (instance == null) {
            synchronized (CalendarReminderManager.class) {
                if (instance == null) {
                    instance = new CalendarReminderManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否存在日历账户，如果存在返回其id,如果不存在创建一个账户，并返回账户id，否则就返回 -1
     *
     * @return id
     */
    private int checkAndAddCalendarAccount(Context context) {
        // An existing calendar is reused; an account is only created when the query found no rows
        // or failed.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                // Re-queries and returns the first calendar row's id rather than addId.
                return checkCalendarAccount(context);
            } else {
                // -1 covers both a rejected insert and an exception swallowed in operationEvents.
                return -1;
            }
        }
    }

    /**
     * 检查是否存在日历账户，如果存在返回第一个账户的id，不存在返回 -1
     *
     * @return id
     */
    private int checkCalendarAccount(Context context) {
        // Queries all calendars with no selection, so any calendar on the device counts, not only
        // one this class created.
        Cursor cursor = (Cursor) operationEvents(1, Uri.parse(CALENDER_URL), null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            int count = cursor.getCount();
            //存在现有账户，取第一个账户的id返回
            if (count > 0) {
                cursor.moveToFirst();
                // Takes the first row's _ID in the provider's default order.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            // Closes the cursor on every return path, including both returns inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    //添加日历账户，账户创建成功则返回账户id
    private long addCalendarAccount(Context context) {
        // The calendar takes the device's default zone, while events are inserted with a fixed
        // "Asia/Shanghai" zone.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // Calendar rows may only be inserted by a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER and the same account name and type as the values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = (Uri) operationEvents(0, calendarUri, value);

        if (result == null) {
            return -1;
        }

        // parseId reads the trailing numeric path segment of the returned URI as the new row's id.
        long id = ContentUris.parseId(result);
        return id;
    }

    /**
     * Runs on the main thread and subscribes to IBaseEvent, but only acts on
     * PermissionCalendarEvent. It unregisters after that event whether or not permission was
     * granted, so one permission result serves one pending request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof PermissionCalendarEvent) {
            if (((PermissionCalendarEvent) event).isPermission()) {
                // Uses the title, description, time and multiplier stored by the last full
                // addCalendarEvent call.
                addCalendarEvent();
            }
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取第二天的早9点钟
     */
    private Long getMillisNextEarlyMorning() {
        // Example: called at 22:30, this returns 09:00:00.000 the next day in the device's default
        // zone.
        Calendar cal = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year boundaries.
        cal.add(Calendar.DAY_OF_YEAR, +1);
        cal.set(Calendar.HOUR_OF_DAY, 9);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Default title and description for the single-argument overload. Each full call overwrites
     * these fields, so a later single-argument call reuses the last title and description given.
     */
    private String calendarTitle = "千万！绝对！不能错过的现金红包。";
    private String calendarDescription = "曾经有一百万放在我面前，我没有好好珍惜，如果再让我来一次，我会对他说，红包我来了 - 来自一点资讯";
    /**
     * Reminder multiplier: the alert fires previousDate * 15 minutes before the start, so 1 gives
     * 15 minutes and 4 gives 60.
     */
    private int calendarPreviousDate;
    /**
     * Start of the pending event in epoch milliseconds.
     */
    private long calendarReminderTime;

    /**
     * 使用当前的标题和描述添加日历提醒
     */
    public void addCalendarEvent(Context context) {
        addCalendarEvent(context, calendarTitle, calendarDescription);
    }

    public void addCalendarEvent(Context context, String title, String description) {
        // Starts at 09:00 the next day with multiplier 1, so the reminder fires at 08:45.
        addCalendarEvent(context, title, description, getMillisNextEarlyMorning(), 1);
    }

    public void addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        // Registers before the permission check so the PermissionCalendarEvent from the permission
        // request can reach onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stored even when context is null, so these parameters replace the previous ones before
        // the early return.
        calendarTitle = title;
        calendarDescription = description;
        calendarPreviousDate = previousDate;
        calendarReminderTime = reminderTime;
        if (context == null) {
            return;
        }
        // 检查是否有日历权限
        if (PermissionUtil.hasPermissionGroup(Manifest.permission.READ_CALENDAR) || PermissionUtil.hasPermissionGroup(Manifest.permission.WRITE_CALENDAR)) {
            addCalendarEvent();
        } else if (context instanceof BaseActivity) {
            ((BaseActivity) context).checkPermission(PERMISSION_CALENDAR_FOR_RESULT
                    , new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
        }
    }

    private void addCalendarEvent() {
        // Unregisters first so no later PermissionCalendarEvent triggers a second insert for this
        // request.
        EventBus.getDefault().unregister(this);
        // Uses the context from ContextUtil rather than the caller's, so no Activity reference is
        // needed here.
        int calId = checkAndAddCalendarAccount(ContextUtil.getContext()); // 获取日历账户的id
        if (calId < 0) {
            return;
        }

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(calendarReminderTime);
        long start = mCalendar.getTime().getTime();
        //设置活动持续时间 2 小时
        mCalendar.setTimeInMillis(start + 2 * 60 * 60 * 1000);
        long end = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, calendarTitle);
        event.put(CalendarContract.Events.DESCRIPTION, calendarDescription);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);

        // 设置活动开始和结束时间
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);// 设置有闹钟提醒
        // DTSTART and DTEND are absolute epoch milliseconds, so this zone does not shift the start
        // instant.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        //插入活动事件
        Uri newEvent = (Uri) operationEvents(0, Uri.parse(CALENDER_EVENT_URL), event);

        // Null means the insert returned nothing or threw. In the thrown case, operationEvents has
        // already shown its own toast before this one.
        if (newEvent == null) {
            ToastUtils.showShort(ContextUtil.getContext(), "日历添加失败");
            return;
        }

        //活动开始前 calendarPreviousDate * 15 分钟提醒
        ContentValues values = new ContentValues();
        // The reminder row is linked to the event through the id at the end of the new event's
        // URI.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // Example: with calendarPreviousDate 1 this is 15, so a 09:00 event alerts at 08:45.
        values.put(CalendarContract.Reminders.MINUTES, calendarPreviousDate * 15);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        Uri uri = (Uri) operationEvents(0, Uri.parse(CALENDER_REMINDER_URL), values);

        //提示日历提醒是否添加成功
        if (uri == null) {
            ToastUtils.showShort(ContextUtil.getContext(), "日历添加失败");
        } else {
            ToastUtils.showShort(ContextUtil.getContext(), "日历添加成功");
        }
    }

    // 0 插入，1 查询；查询得到的cursor由调用方负责关闭
    private Object operationEvents(int operationType, Uri uri, ContentValues values) {
        // Stays null when insert values are null, when the type is neither 0 nor 1, or when the
        // provider call throws.
        Object obj = null;
        try {
            switch (operationType) {
                case 0: {
                    if (values != null)
                        obj = ContextUtil.getContext().getContentResolver().insert(uri, values);
                }
                break;
                case 1: {
                    // No projection or selection is given, so every column of every row the URI
                    // exposes is returned.
                    obj = ContextUtil.getContext().getContentResolver().query(uri, null, null, null, null);
                }
                break;
            }
        } catch (Exception e) {
            // 日历添加失败
            ToastUtils.showShort(ContextUtil.getContext(), "日历添加失败, 请手动添加");
        }
        // Callers cast the result to Uri for type 0 and to Cursor for type 1.
        return obj;
    }

    /**
     * 删除标题相同的事件
     */
    public void deleteCalendarEvent(Context context, String title) {
        if (context == null) {
            return;
        }
        // Reads every event on the device through the shared query path; the caller's context is
        // only used for the delete.
        Cursor eventCursor = (Cursor) operationEvents(1, Uri.parse(CALENDER_EVENT_URL), null);
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }

        try {
            if (eventCursor.getCount() > 0) {
                //遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    // The column is looked up by the literal name "title", which is the value of
                    // CalendarContract.Events.TITLE.
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    // A null or empty title matches nothing. Every event whose title is equal is
                    // deleted, not just the first.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        // Calendars._ID and Events._ID are both the "_id" column, so this reads
                        // the event's own id.
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));//取得id
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        // A result of -1 stops the loop early, and the finally block still closes
                        // the cursor.
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

}
