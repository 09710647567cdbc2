/*
 * Holds the process-wide configuration of a dynamic view engine: parser factories, attribute and
 * data-binding method maps, XML preprocessors, the JS bridge dispatcher, storage and asset paths,
 * and version strings. A Builder collects these settings and build() turns them into the single
 * shared instance; init(Application) must then be called to load the persisted debug flag and set
 * up ResourceManager and JsEngine. Until build() runs, getInstance() returns a placeholder whose
 * fields are all null, and after onDestory it returns null. Remote mode is passed through to
 * ResourceManager rather than stored here.
 */
package com.wellatro.chameleon;

import android.app.Application;
import android.text.TextUtils;

import com.wellatro.chameleon.annotation.SetAttributeMethodInfo;
import com.wellatro.chameleon.cache.XmlParseResultCache;
import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.chameleon.control.version.IChameleonDownload;
import com.wellatro.chameleon.js.BridgeService;
import com.wellatro.chameleon.js.JsEngine;
import com.wellatro.chameleon.parser.layout.IViewLayoutParamsParserFactory;
import com.wellatro.chameleon.parser.layout.ViewLayoutParamsParserFactory;
import com.wellatro.chameleon.parser.preprocess.IPreprocessor;
import com.wellatro.chameleon.utils.SpUtil;
import com.wellatro.news.util.ContextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Chameleon {

    /**
     * Placeholder built with a null Builder, so the constructor returns early and every field
     * keeps its default; it marks the instance as not yet built.
     */
    private static Chameleon DUMMY = new Chameleon(null);

    /**
     * volatile so that the double-checked locking in getInstance(Builder) publishes a fully
     * constructed instance to other threads.
     */
    private static volatile Chameleon instance = DUMMY;

    private IViewLayoutParamsParserFactory viewLayoutParamsParserFactory;
    private List<IViewParserFactory> viewParserFactoryList;// View自定义解析器
    private Map<Class, List<SetAttributeMethodInfo>> setAttributeMethodMap;
    private Map<Class, List<SetAttributeMethodInfo>> bindDataMethodMap;
    private Set<IPreprocessor> preprocessorSet;// xml树预处理
    private BridgeService.IAppDispatcher appDispatcher;// js native 桥接器
    private String storagePath;
    private String assetPath;
    private IChameleonDownload chameleonDownload;
    private XmlParseResultCache xmlParseResultCache;

    private JsEngine jsEngine;

    private boolean isDebugMode;

    private String appVersion;//app版本号

    private String bridgeVersion;//JS 和java 桥接的版本

    /**
     * A null builder leaves every field at its default; only DUMMY is built this way, since
     * build() always passes itself.
     */
    private Chameleon(Builder builder) {
        if (builder == null) {
            return;
        }
        this.viewLayoutParamsParserFactory = builder.viewLayoutParamsParserFactory;
        this.viewParserFactoryList = builder.viewParserFactoryList;
        this.setAttributeMethodMap = builder.setAttributeMethodMap;
        this.bindDataMethodMap = builder.bindDataMethodMap;
        this.preprocessorSet = builder.preprocessorSet;
        this.appDispatcher = builder.appDispatcher;
        xmlParseResultCache = XmlParseResultCache.getInstance();
        this.assetPath = builder.assetPath;
        // Needs ContextUtil.getContext() to return a Context already, since the path is resolved
        // against its files dir when build() runs.
        this.storagePath = createChameleonStorageDir(builder.storagePath);
        this.chameleonDownload = builder.chameleonDownload;
        this.appVersion = builder.appVersion;
    }

    /**
     * Returns filesDir + separator + subPath, using "chameleon" when subPath is null or empty; for
     * example, a null storagePath gives filesDir + "/chameleon" on Android. Only the path string
     * is built here, and no directory is created.
     */
    private String createChameleonStorageDir(String subPath) {
        if (TextUtils.isEmpty(subPath)) {
            subPath = "chameleon";
        }
        return ContextUtil.getContext().getFilesDir() + File.separator + subPath;
    }

    /**
     * Replaces the instance only while it is still DUMMY or null, so a second build() with
     * different settings returns the existing instance and that Builder's values are ignored.
     */
    private static Chameleon getInstance(Builder builder) {
        if (instance == DUMMY || instance == null) {
            synchronized (Chameleon.class) {
                if (instance == DUMMY || instance == null) {
                    instance = new Chameleon(builder);
                }
            }
        }
        return instance;
    }

    public static Chameleon getInstance() {
        return instance;
    }

    /**
     * The flag is read from preferences here, so a value saved by setDebugMode takes effect only
     * on the next init. The previous ResourceManager instance is cleared before the new one gets
     * the flag, and jsEngine stays null until this runs.
     */
    public void init(Application application) {
        SpUtil.init(application);
        isDebugMode = SpUtil.with().getBoolean("DEBUG_MODE", false);
        ResourceManager.clearPreviousInstance();
        ResourceManager.getInstance().setDebugMode(isDebugMode);
        jsEngine = JsEngine.getInstance();

        jsEngine.setDebugMode(isDebugMode);
        jsEngine.setJsNativeBridgeInterface(appDispatcher);
        jsEngine.initWebViewProvider(application);
    }

    public IViewLayoutParamsParserFactory getViewLayoutParamsParserFactory() {
        return viewLayoutParamsParserFactory;
    }

    public List<IViewParserFactory> getViewParserFactoryList() {
        return viewParserFactoryList;
    }

    public Map<Class, List<SetAttributeMethodInfo>> getSetAttributeMethodMap() {
        return setAttributeMethodMap;
    }

    public Map<Class, List<SetAttributeMethodInfo>> getBindDataMethodMap() {
        return bindDataMethodMap;
    }

    public Set<IPreprocessor> getPreprocessorSet() {
        return preprocessorSet;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public IChameleonDownload getChameleonDownload() {
        return chameleonDownload;
    }

    public BridgeService.IAppDispatcher getNativeJsBridge(){
        return appDispatcher;
    }

    /**
     * 保存Chameleon引擎是否为Debug模式，下次init时生效
     */
    public void setDebugMode(boolean debugMode) {
        // Writes the preference only; isDebugMode() keeps returning the value loaded by the last
        // init.
        SpUtil.with().put("DEBUG_MODE", debugMode);
    }

    /**
     * 引擎是否为Debug模式
     */
    public boolean isDebugMode() {
        return isDebugMode;
    }

    /**
     * app版本号
     *
     * @return app版本号
     */
    public String getAppVersion() {
        return appVersion;
    }


    /**
     * Not set by the Builder, so it stays null until this is called.
     */
    public void setBridgeVersion(String version) {
        this.bridgeVersion = version;
    }

    /**
     * js和java 约定的版本号（一对一）
     */
    public String getBridgeVersion() {
        return bridgeVersion;
    }

    /**
     * 切换远程模式
     * true:调用远程server, false:调用本地assets
     */
    public void setRemoteMode(boolean useRemote, String remoteRoot) {
        ResourceManager.getInstance().switchToRemote(useRemote, remoteRoot);
    }

    /**
     * 是否是远程模式
     *
     * @return boolean true:远程模式, false:本地assets模式
     */
    public boolean isRemoteMode() {
        return ResourceManager.getInstance().isUseRemote();
    }

    public String getRemoteRoot() {
        return ResourceManager.getInstance().getRemoteRoot();
    }

    /**
     * Clears JsEngine and the parse cache, then sets instance to null rather than DUMMY, so
     * getInstance() returns null until build() runs again.
     */
    public void onDestory() {
        JsEngine.getInstance().onDestory();
        XmlParseResultCache.getInstance().onDestory();
        instance = null;
    }

    public static class Builder {

        /**
         * Assigned here and again in the constructor; either way a default factory is present
         * unless setViewLayoutParamsParserFactory replaces it.
         */
        private IViewLayoutParamsParserFactory viewLayoutParamsParserFactory = new ViewLayoutParamsParserFactory();
        private List<IViewParserFactory> viewParserFactoryList;// View自定义解析器
        private Map<Class, List<SetAttributeMethodInfo>> setAttributeMethodMap;
        private Map<Class, List<SetAttributeMethodInfo>> bindDataMethodMap;
        private Set<IPreprocessor> preprocessorSet;
        private BridgeService.IAppDispatcher appDispatcher;
        private String storagePath;
        private String assetPath;
        private String appVersion;
        private IChameleonDownload chameleonDownload;

        public Builder() {
            viewLayoutParamsParserFactory = new ViewLayoutParamsParserFactory();
            viewParserFactoryList = new ArrayList<>();
            setAttributeMethodMap = new HashMap<>();
            bindDataMethodMap = new HashMap<>();
            // A TreeSet orders preprocessors by their natural ordering, so each IPreprocessor must
            // be Comparable, and of two that compare as equal only the first one added is kept.
            preprocessorSet = new TreeSet<>();
        }

        public Builder addViewParserFactory(IViewParserFactory val) {
            viewParserFactoryList.add(val);
            return this;
        }

        /**
         * putAll means a later map's entry for the same Class replaces the earlier list instead of
         * merging with it.
         */
        public Builder addSetAttributeMethodMap(Map<Class, List<SetAttributeMethodInfo>> val) {
            setAttributeMethodMap.putAll(val);
            return this;
        }

        public Builder addBindDataMethodMap(Map<Class, List<SetAttributeMethodInfo>> val) {
            bindDataMethodMap.putAll(val);
            return this;
        }

        public Builder setViewLayoutParamsParserFactory(IViewLayoutParamsParserFactory parserFactory) {
            this.viewLayoutParamsParserFactory = parserFactory;
            return this;
        }

        public Builder setJsNativeBridgeService(BridgeService.IAppDispatcher dispatcher) {
            this.appDispatcher = dispatcher;
            return this;
        }

        public Builder setPreprocessor(IPreprocessor processor) {
            preprocessorSet.add(processor);
            return this;
        }

        public Builder storagePath(String path) {
            this.storagePath = path;
            return this;
        }

        public Builder assetPath(String path) {
            this.assetPath = path;
            return this;
        }

        public Builder chameleonDownload(IChameleonDownload download) {
            this.chameleonDownload = download;
            return this;
        }

        public Builder appVersion(String version) {
            this.appVersion = version;
            return this;
        }

        public Chameleon build() {
            // assetPath is the only required setting; a null or empty value throws before any
            // instance is created.
            if (TextUtils.isEmpty(assetPath)) {
                throw new IllegalArgumentException("assetPath must be set");
            }
            return Chameleon.getInstance(this);
        }
    }
}
