/*
 * Collects events in memory and, once enough are pending or a direct flush is requested, appends
 * each as one line to the channel's log file, either plain or through EncryptOutputStream. add
 * assigns sequence numbers under the instance lock. A file above 100 KB is renamed to a uniquely
 * named backup before the next write, which also triggers BEvent's upload timer. A header line
 * starts each new file only on the fallback path.
 */
package com.torbedor.iReader.Platform.Collection.behavior.repair;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

import org.json.JSONObject;

public class EventQueue {
    private static final int DEFAULT_CACHE_SIZE = 10;
    /**
     * 102400 bytes. The size is checked before writing, so a file can grow past it by one flush's
     * worth of lines.
     */
    private static final int MAX_FILE_SIZE = 100 * 1024;

    private Queue<BaseEvent2> eventList = new LinkedList<>();
    private EventConfig config;

    public EventQueue() {
    }

    public EventQueue(EventConfig config) {
        this.config = config;
    }

    public void add(BaseEvent2 event) {
        add(event, false);
    }

    /**
     * A NewSessionEvent resets the counter and gets 0, while other events get the next number:
     * events A, B, session S, C get 1, 2, 0, 1.
     */
    public synchronized void add(BaseEvent2 event, boolean flushDirectly) {
        if (event instanceof NewSessionEvent) {
            LOG.d("new session reset");
            sequence = 0;
        } else {
            sequence++;
        }
        event.seq = sequence;
        eventList.offer(event);
        flushToFile(flushDirectly);
    }

    private int sequence;


    public void flushToFile(boolean flushDirectly) {
        try {
            int cacheSize = DEFAULT_CACHE_SIZE;
            if (config != null) {
                cacheSize = config.getCacheSize();
            }
            LOG.dRealtime(config, "realtime2 EventQueue this: " + this + " flushToFile mConfig: " + config + " cacheSize: " + cacheSize + " mEventList.size: " + eventList.size());
            // With cache size 10, nine pending events wait and the tenth causes a write of all
            // ten; flushDirectly writes whatever is pending.
            if (flushDirectly || (eventList.size() >= cacheSize)) {
                boolean isNewFile = false;
                String logPath = "";
                boolean isMainLogPath = false;
                if (config != null && !TextUtils.isEmpty(config.getLogPath())) {
                    logPath = config.getLogPath() + File.separator + "mob_analysis.sjbd";
                } else {
                    isMainLogPath = true;
                    logPath = BEvent.sLogPath + File.separator + "mob_analysis.sjbd";
                }
                File file = new File(logPath);
                if (!file.exists()) {
                    LOG.d("cache file not exist create " + file.getAbsolutePath());
                    file.createNewFile();
                    isNewFile = true;
                } else {
                    LOG.d("cache file exist " + file.getAbsolutePath());
                }
                // 日志超过100K,备份文件并重写
                LOG.dRealtime(config, "realtime2 EventQueue this: " + this + " flushToFile length: " + file.length() + " FILE_MAX_SIZE: " + MAX_FILE_SIZE);
                // The current file is renamed to the backup and an empty file is created at the
                // same path, which counts as new for the header check.
                if (file.length() > MAX_FILE_SIZE) {
                    LOG.d("cache file too large,backUpFile...");
                    String backUpFile = "";
                    if (config != null && !TextUtils.isEmpty(config.getLogPath())) {
                        backUpFile = config.getLogPath() + File.separator + "mob_analysis_" + UUID.randomUUID() + ".sjbd";
                    } else {
                        backUpFile = BEvent.sLogPath + File.separator + "mob_analysis_" + UUID
                                .randomUUID() + ".sjbd";
                    }
                    LOG.dRealtime(config, "realtime2 EventQueue this: " + this + " flushToFile backUpFile: " + backUpFile);
                    FILE.rename(logPath, backUpFile);
                    file.createNewFile();
                    BEvent.trigUploadTimer(0, 2, config);
                    isNewFile = true;
                }

                PrintWriter writer;
                // Opened in append mode so earlier lines stay; the flag choosing encryption must
                // match the reader in CartoonBookView.
                FileOutputStream fos = new FileOutputStream(logPath, true);
                if(EventFlags.LOG_PLAIN_TEXT){
                    writer = new PrintWriter(fos);
                }else {
                    EncryptOutputStream eos = new EncryptOutputStream(fos);
                    writer = new PrintWriter(eos);
                }

                //新文件，第一行写入文件头
                if (isNewFile && isMainLogPath) {
                    writer.println(buildHeader());
                }
                BaseEvent2 event;
                // Drains the queue in insertion order, flushing after each line so it is pushed
                // through the writer to the file.
                while ((event = eventList.poll()) != null) {
                    writer.println(event.serialize());
                    //写完一条马上print进文件
                    writer.flush();
                }
                writer.close();
            }

        } catch (Exception e) {
            LOG.e("flushToFile::", e);
        }
    }

    /**
     * The header uses sn 0 and the same session_id key as events. Any error while filling it is
     * swallowed, and the fields added so far are returned.
     */
    private String buildHeader() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "header");
            json.put("session_id", SPHelperTemp.getInstance().getString("session_id", ""));
            json.put("ts", System.currentTimeMillis());
            json.put("sn", 0);
            json.put("package_name", EventUtils.getPackageName(BEvent.getAppContext()));
            json.put("app_version", Device.APP_UPDATE_VERSION);
            json.put("device_id", Account.getInstance().getDeviceId());
            json.put("user_id", Account.getInstance().getUserName());
            json.put("rgt", "7");
            json.put("channel_id", Device.CHANNEL_ID);
            json.put("channel_id2", "");
            json.put("channel_inner", "");
        } catch (Throwable e) {
        }
        return json.toString();
    }
}
