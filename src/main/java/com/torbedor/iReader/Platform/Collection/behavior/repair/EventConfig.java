/*
 * Holds one event channel's settings, filled through the nested Builder and copied into a new
 * instance by build; the config itself has no setters. The scene and data type constants are
 * shared with callers such as CartoonBookView and with PlainTextEvent, which switches on the data
 * type.
 */
package com.torbedor.iReader.Platform.Collection.behavior.repair;

import java.io.Serializable;

/**
 * 配置类，跟业务相关
 */
public class EventConfig implements Serializable {

    /**
     * Scene and data type codes come in matching pairs per channel; PlainTextEvent.serialize
     * switches on the DATA_ values.
     */
    public static final int SCENE_UC_EVENT = 4;
    public static final int SCENE_BOOKSTORE_SHOW = 2;
    public static final int DATA_TYPE_BOOKSTORE = 2;
    public static final String SHOW_BOOK_STORE = "SHOW_BOOK_STORE";
    public static final int SCENE_REALTIME_REPAIR = 5;
    public static final int DATA_REALTIME_REPAIR = 5;
    //收集安装的app信息
    public static final int SCENE_COLLECT_APP = 3;
    public static final int DATA_COLLECT_APP = 3;

    /**
     * 异常信息写日志的适配器
     */
    private String logAdapter;

    /**
     * 日志路径
     */
    private String logPath;

    /**
     * 区分不同业务的场景
     */
    private int scene;

    /**
     * 延迟时间
     */
    private long delayTime;

    /**
     * 业务自定义数据类型
     */
    private int dataType;

    /**
     * 缓存大小，累积多少条写入一次文件
     */
    private int cacheSize;

    /**
     * 日志拆分文件大小
     */
    private long minFileSize;

    /**
     * 该日志对外的标识
     */
    private String topic;

    /**
     * 业务自定义的数据
     */
    private Object paramData;

    /**
     * 上传监听
     */
    private UploadListener uploadListener;

    /**
     * 是否在app启动时运行
     */
    private boolean runOnAppStart;

    public String getLogAdapter() {
        return logAdapter;
    }

    /**
     * EventQueue writes mob_analysis.sjbd under this directory. If it is null or empty, the queue
     * falls back to BEvent.sLogPath and also writes a header line into new files.
     */
    public String getLogPath() {
        return logPath;
    }

    public int getScene() {
        return scene;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * EventQueue flushes once its pending count reaches this value, so 0 means every add is
     * written at once; a queue built without a config uses 10 instead.
     */
    public int getCacheSize() {
        return cacheSize;
    }

    public long getMinFileSize() {
        return minFileSize;
    }

    public String getTopic() {
        return topic;
    }

    public Object getParamData() {
        return paramData;
    }

    public UploadListener getUploadListener() {
        return uploadListener;
    }

    public boolean runOnAppStart() {
        return runOnAppStart;
    }

    public static class Builder implements Serializable {

        private String logAdapter;
        private String logPath;
        private long delayTime;
        private int scene;
        private int dataType;
        private int cacheSize;
        private long minFileSize;
        private String topic;
        private UploadListener uploadListener;
        private Object paramData;
        /**
         * The only non-zero default: configs run on app start unless runOnAppStart(false) is
         * called, while every other field defaults to 0 or null.
         */
        private boolean runOnAppStart = true;

        public Builder() {
        }

        public Builder setLogAdapter(String logAdapter) {
            this.logAdapter = logAdapter;
            return this;
        }

        public Builder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        public Builder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder setDelayTime(long delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder setDataType(int dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        /**
         * Takes an int but stores it in a long field, so values above Integer.MAX_VALUE cannot be
         * set here.
         */
        public Builder setMinFileSize(int minFileSize) {
            this.minFileSize = minFileSize;
            return this;
        }

        public Builder setTopic(String topic) {
            this.topic = topic;
            return this;
        }

        public Builder setUploadListener(UploadListener uploadListener) {
            this.uploadListener = uploadListener;
            return this;
        }

        public Builder setParamData(Object paramData) {
            this.paramData = paramData;
            return this;
        }

        public Builder runOnAppStart(boolean runOnAppStart) {
            this.runOnAppStart = runOnAppStart;
            return this;
        }

        /**
         * Copies every builder field into a fresh EventConfig, so later setter calls do not change
         * configs already built, though the listener and paramData objects are shared by
         * reference.
         */
        public EventConfig build() {
            EventConfig config = new EventConfig();
            config.logAdapter = logAdapter;
            config.logPath = logPath;
            config.scene = scene;
            config.delayTime = delayTime;
            config.dataType = dataType;
            config.cacheSize = cacheSize;
            config.minFileSize = minFileSize;
            config.topic = topic;
            config.uploadListener = uploadListener;
            config.paramData = paramData;
            config.runOnAppStart = runOnAppStart;
            return config;
        }

    }
}
