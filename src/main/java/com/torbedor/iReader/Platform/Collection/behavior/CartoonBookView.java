/*
 * Sets up one event channel whose log directory sits in the app's cache, registers its config and
 * EventQueue with BEvent, and lets callers post parameter maps through BEvent, add events straight
 * to the queue, or re-post the cached log file as one bracketed batch. If neither cache directory
 * can be resolved, the constructor returns before init, and config and eventQueue stay null.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.repair.EventConfig;
import com.torbedor.iReader.Platform.Collection.behavior.repair.EventData;
import com.torbedor.iReader.Platform.Collection.behavior.repair.EventFlags;
import com.torbedor.iReader.Platform.Collection.behavior.repair.EventPost;
import com.torbedor.iReader.Platform.Collection.behavior.repair.EventQueue;
import com.torbedor.iReader.Platform.Collection.behavior.repair.DecryptInputStream;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public class CartoonBookView {
    String logDir;
    private EventConfig config;
    private EventQueue eventQueue;

    public CartoonBookView() {
        try {
            // A null external cache directory is turned into an exception, so the same catch block
            // handles both a null result and a thrown error by falling back to the internal cache
            // directory.
            File externalCacheDir = BEvent.getAppContext().getExternalCacheDir();
            if (externalCacheDir == null) {
                throw new IllegalStateException("external cache dir unavailable");
            }
            logDir = externalCacheDir + File.separator + ".mob_analysis_uc_event";
        } catch (Throwable e) {
            LOG.e("getExternalCacheDir fail", e);
            try {
                logDir = BEvent.getAppContext().getCacheDir() + File.separator + ".mob_analysis_uc_event";
            } catch (Exception e1) {
                LOG.e("getCacheDir fail", e1);
                return;
            }
        }
        FILE.createDir(logDir);
        init();
    }

    private void init() {
        // A cache size of 0 makes EventQueue.flushToFile write on every add, since any pending
        // count is at least 0. The upload listener gets this instance so it can delete logDir when
        // asked to clear the cache.
        config = new EventConfig.Builder()
                .setLogPath(logDir)
                .setCacheSize(0)
                .setDelayTime(0)
                .setScene(EventConfig.SCENE_UC_EVENT)
                .setTopic(EventDefine.EventTopics.UC_EVENT)
                .setUploadListener(new PluginResources(this))
                .build();
        eventQueue = new EventQueue(config);
        FILE.createDir(logDir);
        BEvent.addEventQueue(config, eventQueue);
    }

    public EventConfig getConfig() {
        return config;
    }

    /**
     * Goes through BEvent with this channel's config, unlike postEvent, which adds to the queue
     * directly.
     */
    public void postParams(Map<String, String> map) {
        EventData data = new EventData(EventDefine.EventTopics.UC_EVENT, map);
        BEvent.post(new EventPost(data, config));
    }

    /**
     * Wraps the comma-joined cache lines in brackets. For example, lines {"a":1} and {"b":2} give
     * [{"a":1},{"b":2}], while a missing or empty file gives [] and nothing is posted.
     */
    public void uploadCachedEvents() {
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(readCacheFile()).append("]");
        //有缓存数据，才需要上传
        if (!"[]".equals(builder.toString())) {
            BEvent.post(new EventPost(builder.toString(), config));
        }
    }

    public void startUploadTimer() {
        BEvent.trigUploadTimer(0, 1, config);
    }

    /**
     * 读取缓存文件,读完之后并不会清空文件
     */
    private String readCacheFile() {
        String result = "";
        String fileName = config.getLogPath() + File.separator + "mob_analysis.sjbd";
        StringBuilder sb = new StringBuilder();
        File file = new File(fileName);
        if (file.exists()) {
            FileInputStream fis = null;
            DecryptInputStream dis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(file);
                // Must match EventQueue, which uses the same flag to choose plain output or
                // EncryptOutputStream.
                if(EventFlags.LOG_PLAIN_TEXT){
                    isr = new InputStreamReader(fis);
                }else {
                    dis = new DecryptInputStream(fis);
                    isr = new InputStreamReader(dis);
                }
                br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line).append(",");
                }
                result = sb.toString();

            } catch (FileNotFoundException e) {
                LOG.E("UserCenter", "readCacheFile::: 找不到指定文件");
            } catch (IOException e) {
                LOG.E("UserCenter", "readCacheFile::: 读取文件失败");
            } finally {
                try {
                    if (br != null)
                        br.close();
                    if (isr != null)
                        isr.close();
                    if (dis != null)
                        dis.close();
                    if (fis != null)
                        fis.close();
                } catch (IOException e) {
                    LOG.E("UserCenter", "readCacheFile::: 关闭IO流时IOException");
                }
            }
        }

        // 去掉最后一个","
        if (!TextUtils.isEmpty(result)) {
            // Each line was followed by a comma, so cutting at the last comma removes only the
            // trailing one; an empty result is left as is.
            result = result.substring(0, result.lastIndexOf(","));
        }
        return result;
    }

    public void postEvent(EventData data) {
        eventQueue.add(data);
    }
}
