package com.torbedor.iReader.Platform.Collection.behavior;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.torbedor.iReader.Platform.Collection.behavior.repair.EventConfig;
import com.torbedor.iReader.Platform.Collection.behavior.repair.EventQueue;
import com.torbedor.iReader.Platform.Collection.behavior.repair.EventUploader;
import com.torbedor.iReader.Platform.Collection.behavior.repair.JsonEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The reader's behaviour events: each goes into an event queue, which writes it to the log files
 * under {@link #sLogPath}; an upload timer sends the files.
 */
public class BEvent {

    public static final String TYPE_EVENT = "event";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_SHOW = "show";

    /** The folder of the event logs. */
    public static String sLogPath = APP.getAppContext().getFilesDir().getAbsolutePath() + "/behavior";

    private static final EventQueue sDefaultQueue = new EventQueue();
    private static final SparseArray<EventQueue> sQueues = new SparseArray<EventQueue>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static Context getAppContext() {
        return APP.getAppContext();
    }

    /** Registers the queue that takes the events of a config's scene. */
    public static synchronized void addEventQueue(EventConfig config, EventQueue queue) {
        sQueues.put(config.getScene(), queue);
    }

    private static synchronized EventQueue queueOf(EventConfig config) {
        EventQueue q = config == null ? null : sQueues.get(config.getScene());
        return q == null ? sDefaultQueue : q;
    }

    public static void event(String name) {
        queueOf(null).add(new JsonEvent(TYPE_EVENT, name, "{}"));
    }

    public static void event(String name, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("value", value);
        event(name, params);
    }

    public static void event(String name, int value) {
        event(name, String.valueOf(value));
    }

    public static void event(String name, boolean value) {
        event(name, String.valueOf(value));
    }

    public static void event(String name, Map<String, String> params) {
        queueOf(null).add(new JsonEvent(TYPE_EVENT, name, params));
    }

    /** With flushDirectly the queue writes to its file at once. */
    public static void event(String name, Map<String, String> params, boolean flushDirectly) {
        queueOf(null).add(new JsonEvent(TYPE_EVENT, name, params), flushDirectly);
    }

    public static void clickEvent(EventMapData data, boolean flushDirectly, EventConfig config) {
        queueOf(config).add(new JsonEvent(TYPE_CLICK, TYPE_CLICK, data.toMap()), flushDirectly);
    }

    public static void clickEvent(Map<String, String> params, boolean flushDirectly, EventConfig config) {
        queueOf(config).add(new JsonEvent(TYPE_CLICK, TYPE_CLICK, params), flushDirectly);
    }

    public static void showEvent(EventMapData data, boolean flushDirectly, EventConfig config) {
        queueOf(config).add(new JsonEvent(TYPE_SHOW, TYPE_SHOW, data.toMap()), flushDirectly);
    }

    public static void showEvent(Map<String, String> params, boolean flushDirectly, EventConfig config) {
        queueOf(config).add(new JsonEvent(TYPE_SHOW, TYPE_SHOW, params), flushDirectly);
    }

    /** Runs an event job on the reader's executor. */
    public static void post(Runnable job) {
        IreaderApplication.getInstance().execute(job);
    }

    /**
     * Starts an upload of the config's logs after delayMs. type 1 is the first upload after a
     * start, type 2 a repeat.
     */
    public static void trigUploadTimer(long delayMs, int type, final EventConfig config) {
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                post(config == null ? new EventUploader() : new EventUploader(config));
            }
        }, delayMs);
    }
}
