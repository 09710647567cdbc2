/*
 * Manages the application's plugin APKs. It keeps an on-disk JSON list of installed plugins and
 * reinstalls the built-in default of any plugin whose installed version is older than the default
 * version. It loads plugin APKs into a PluginClassLoader that then replaces the application's
 * class loader, and unloads them again. After each load or unload it builds a new AssetManager
 * from the host asset paths, the WebView package and each loaded plugin APK. That AssetManager is
 * wrapped in PluginResources and injected by reflection, and inflater caches are cleared so views
 * resolve against the new classes. init must run first, because it captures the base context,
 * package info and original class loader that loading, unloading and resource injection rely on.
 */
package com.torbedor.iReader.plugin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.plugin.PluginCommon.PluginInfo2;
import com.torbedor.iReader.plugin.PluginCommon.PluginStorage;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.ClassCacheHelper;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all the state here is shared by the whole process rather than held
 * per instance.
 */
public class PluginManager {
    /**
     * This key names the plugin id in the JSON objects that getDefaultPluginJson and
     * saveInstalledPlugins write; readInstalledPlugins reads the same "id" key back.
     */
    public static final String PLUGIN_ID = "id";
    public static final String PLUGIN_VERSION = "version";
    @SuppressLint("StaticFieldLeak")
    public static Context mBaseContext;
    private static final Object loadLock = new Object();
    /**
     * The class loader the base context had at init. unloadPlugin restores it once the last plugin
     * is removed, and loadHotFixPlugin re-parents it.
     */
    public static ClassLoader mBaseClassLoader = null;
    /**
     * The object held in the base context's mPackageInfo field, read by reflection in init.
     * updateResources replaces its mResources, and unloadPlugin replaces its mClassLoader.
     */
    public static Object mPackageInfo = null;
    /**
     * Stays null until the first getInstalledPlugin call fills it from disk; addInstalledPlugin
     * and unInstalledPlugin then edit this same map and persist it.
     */
    private static ConcurrentHashMap<String, PluginInfo2> installedPlugins = null;
    /**
     * Stays null until the first putLoadedPlugin call. isLoaded and loadDiffPlugin treat null as
     * "nothing loaded yet".
     */
    private static HashMap<String, PluginInfo2> loadedDiffPlugins = null;
    /**
     * Maps a plugin id to its path info. updateResources passes this value to
     * PluginUtil.getAPKPath to locate each loaded APK.
     */
    private static HashMap<String, String> pluginPaths = null;

    private static final Object installedLock = new Object();
    /**
     * Guards the lazy creation of loadedDiffPlugins and pluginPaths, and the paired puts into
     * them.
     */
    private static Object loadedLock = new Object();

    /**
     * 内置插件的默认版本号，本地插件版本低于默认版本号时重新安装该插件
     */
    private static HashMap<String, Double> defaultPlugins = new HashMap<String, Double>();

    static {
        // This is the only built-in default registered here. getDefaultPluginJson skips it, and
        // updateResources does not add its APK to the asset paths.
        defaultPlugins.put("pluginwebdiff_config", 610103.0);
    }

    /**
     * updateResources adds these paths when the list is non-empty; otherwise it falls back to the
     * host APK's resource path. The list is filled only by collectAssetPaths.
     */
    private static ArrayList<String> assetPaths = new ArrayList<String>();

    /**
     * Read and set only inside the synchronized block below, so the hot-fix loop runs at most once
     * per process.
     */
    private static boolean hotFixInitialized = false;//初始化热修复插件标识
    public static void initHotFixPlugins() {//初始化热修复插件
        // The check and the set happen together under the class lock. A second caller returns
        // immediately, even while the first caller is still installing.
        synchronized (PluginManager.class) {
            if (hotFixInitialized)
                return;
            hotFixInitialized = true;
        }
        ConcurrentHashMap<String, PluginInfo2> installs = getInstalledPlugin();//获取已安装插件
        HashMap<String, Double> defaults = getDefaultPlugin();//获取默认配置插件
        for (String id : defaults.keySet()) {//遍历默认插件
            if (PluginUtil.isHotFix(id)) {//只有修复插件需要处理，过滤其他类型插件
                // -1 stands for "not installed", so any non-negative default counts as newer. For
                // example, with default 610103.0 and no installed entry, 610103.0 > -1 and
                // installDefault runs.
                Double default_version = -1d;
                Double install_version = -1d;
                default_version = defaults.get(id);
                if (installs.containsKey(id)) {//如果存在该插件
                    install_version = installs.get(id).getVersion();//将对应的版本信息记录下来
                }
                // The factory result is cast to WebPlugin unchecked. Only ids accepted by
                // PluginUtil.isHotFix reach this point.
                WebPlugin plugin = (WebPlugin) PluginFactory.createPlugin(id);

                if (default_version > install_version) {//如果默认插件的版本高于已安装插件版本，则重新安装该插件
                    plugin.installDefault();
                }
            }
        }
    }

    /**
     * 提前加载多Dex文件
     */
    public static void preLoadDexFile() {
        // Preloading applies only after loadDiffPlugin or loadInstalledPlugins has swapped in a
        // PluginClassLoader; with the original loader nothing happens.
        if (IreaderApplication.getInstance().mClassLoader != null && IreaderApplication.getInstance().mClassLoader instanceof PluginClassLoader) {
            DexPathElement[] elements = ((PluginClassLoader) IreaderApplication.getInstance().mClassLoader).getDexElements();
            if (elements != null) {
                // The loop bound of length - 1 skips the final element. With a single element,
                // nothing is preloaded.
                for (int i = 0; i < elements.length - 1; i++) {//最后一个element不做预加载
                    if (elements[i] != null)
                        elements[i].preload();
                }
            }
        }
    }

    /**
     * Installs the bundled default for one id, only when a default version exists and it is newer
     * than the installed version.
     */
    public static void installAdPlugin(String pluginId) {
        ConcurrentHashMap<String, PluginInfo2> installs = getInstalledPlugin();//获取已安装插件

        Double default_version = -1d;
        Double install_version = -1d;
        HashMap<String, Double> defaults = getDefaultPlugin();//获取默认配置插件
        // This lookup returns null for ids without a default, and the null check before the
        // comparison prevents unboxing a null Double.
        default_version = defaults.get(pluginId);
        if (installs.get(pluginId) != null) {//如果存在该插件
            install_version = installs.get(pluginId).getVersion();//将对应的版本信息记录下来
        }
        WebPlugin plugin = (WebPlugin) PluginFactory.createPlugin(pluginId);


        // For example, with default 3.0 and installed 2.0 the default is reinstalled. With
        // installed 3.0, or with no default entry, nothing happens.
        if (plugin != null && default_version != null && default_version > install_version) {
            plugin.installDefault();
        }
    }

    /**
     * Brings every default plugin up to its default version, except hot-fix ids, which
     * initHotFixPlugins handles, and the ad plugin, which installAdPlugin handles.
     */
    public static void installInitPlugins() {
        ConcurrentHashMap<String, PluginInfo2> installs = getInstalledPlugin();//获取已安装插件
        HashMap<String, Double> defaults = getDefaultPlugin();//获取默认配置插件
        for (String id : defaults.keySet()) {//遍历默认插件
            if (!PluginUtil.isHotFix(id) && !"pluginwebdiff_ad".equals(id)) {
                Double default_version = -1d;
                Double install_version = -1d;
                default_version = defaults.get(id);//获取默认配置插件的版本号
                if (installs.get(id) != null) {
                    install_version = installs.get(id).getVersion();//获取已安装插件的版本号
                }
                WebPlugin plugin = (WebPlugin) PluginFactory.createPlugin(id);//创建插件对象


                // default_version comes from iterating the defaults' own keys, so here it is a
                // stored value rather than the -1 placeholder.
                if (plugin != null && default_version > install_version) {//低于默认插件版本号将重新安装该插件
                    if (plugin.installDefault()) {//安装成功

                        try {
                            if ("pluginwebdiff_bookdetail".equals(id)) {//预先为该插件APK生成dex缓存
                                // Constructing a DexClassLoader writes the dex cache for the APK
                                // into the given directory. The loader object itself is discarded,
                                // and any failure is only logged, so the install result stands.
                                new DexClassLoader(PluginUtil.getAPKPath(id),
                                        PluginUtil.getDexCacheParentDirectPath(id), null, IreaderApplication.getInstance().getClassLoader().getParent());
                            }
                        } catch (Throwable e) {
                            LOG.E("log", e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取已安装插件列表
     */
    public static ConcurrentHashMap<String, PluginInfo2> getInstalledPlugin() {
        // The first call reads the list from disk. Later calls return that same map, so changes
        // made through addInstalledPlugin or unInstalledPlugin are seen by every caller.
        if (installedPlugins != null)
            return installedPlugins;
        installedPlugins = readInstalledPlugins();
        return installedPlugins;
    }

    public static boolean isInstall(String id) {
        // Calling getInstalledPlugin first ensures installedPlugins has been read before it is
        // queried.
        getInstalledPlugin();
        return installedPlugins != null && installedPlugins.containsKey(id);
    }

    /**
     * 获取已加载的插件
     */
    public static HashMap<String, PluginInfo2> getLoadedDiffPlugin() {
        return loadedDiffPlugins;
    }

    public static boolean isLoaded(String id) {
        return loadedDiffPlugins != null && loadedDiffPlugins.containsKey(id);
    }

    /**
     * True only when the loaded version is at least the requested one. For example, loaded 3.0 and
     * requested 2.0 gives true; requested 4.0 gives false.
     */
    public static boolean isLoaded(String id, Double version) {
        return loadedDiffPlugins != null && loadedDiffPlugins.containsKey(id) && loadedDiffPlugins.get(id).getVersion() >= version;
    }

    /**
     * Both maps are created lazily under loadedLock. The path is recorded alongside the info
     * because updateResources later rebuilds each plugin's APK path from it.
     */
    private static void putLoadedPlugin(String id, PluginInfo2 pluginInfo, String path) {
        synchronized (loadedLock) {
            if (loadedDiffPlugins == null) {
                loadedDiffPlugins = new HashMap<String, PluginInfo2>();
            }
            if (pluginPaths == null) {
                pluginPaths = new HashMap<String, String>();
            }
            loadedDiffPlugins.put(id, pluginInfo);
            pluginPaths.put(id, path);
        }
    }

    public static HashMap<String, Double> getDefaultPlugin() {
        return defaultPlugins;
    }

    /**
     * Produces an object whose key "17" holds an array of {"id","version"} pairs for each default
     * except the config plugin. When no other default exists, the object is returned without that
     * key.
     */
    public static JSONObject getDefaultPluginJson() {
        JSONObject mine = null;
        HashMap<String, Double> map = PluginManager.defaultPlugins;
        if (map != null) {
            mine = new JSONObject();
            JSONArray array = new JSONArray();
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {

                String id = it.next();
                // The config plugin is left out of the reported list.
                if ("pluginwebdiff_config".equals(id)) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                try {
                    obj.put(PLUGIN_ID, id);
                    obj.put(PLUGIN_VERSION, map.get(id));
                } catch (JSONException e) {
                    LOG.E("log", e.getMessage());
                }
                array.put(obj);
            }
            // The array is attached only when it has entries, so callers can detect an empty
            // report by the missing key.
            if (array.length() > 0) {
                try {
                    mine.put(String.valueOf(17), array);
                } catch (JSONException e) {
                    LOG.E("log", e.getMessage());
                }
            }
        }
        return mine;
    }

    /**
     * 从本地安装列表读取已安装的插件，并过滤掉版本低于内置插件默认版本的数据
     */
    private static ConcurrentHashMap<String, PluginInfo2> readInstalledPlugins() {
        // Reads the whole list file into memory in 512-byte chunks. A missing file or an empty
        // file yields an empty map.
        long start = System.currentTimeMillis();
        ConcurrentHashMap<String, PluginInfo2> map = new ConcurrentHashMap<String, PluginInfo2>();

        String path = getInstalledListPath();
        File file = new File(path);
        if (file.exists()) {
            try {
                InputStream inStream = new FileInputStream(file);
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                int len = 0;
                byte[] buffer = new byte[512];
                int total = 0;
                while ((len = inStream.read(buffer, 0, buffer.length)) > 0) {
                    outstream.write(buffer, 0, len);
                    total += len;
                }
                inStream.close();
                outstream.close();
                if (total > 0) {
                    String content = new String(outstream.toByteArray(), "UTF-8");
                    JSONArray array = new JSONArray(content);
                    if (array != null) {
                        PluginInfo2 pluginInfo = null;
                        WebPlugin plugin = null;
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // Each entry holds an id and a "meta" string. A non-empty meta is
                            // parsed into a PluginInfo2 and pushed into the plugin; otherwise the
                            // plugin's own getPluginInfo is used.
                            String id = obj.optString("id", "");
                            String meta = obj.optString("meta");
                            if (TextUtils.isEmpty(meta)) {
                                pluginInfo = null;
                            } else {
                                pluginInfo = new PluginInfo2(meta);
                            }
                            plugin = (WebPlugin) PluginFactory.createPlugin(id);
                            // Ids the factory cannot create are dropped, as are entries for which
                            // neither source yields plugin info.
                            if (plugin == null) {
                                continue;
                            }
                            if (pluginInfo == null) {
                                pluginInfo = plugin.getPluginInfo();
                            } else {
                                plugin.setPluginInfo(pluginInfo);
                            }
                            if (pluginInfo == null) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(id)) {
                                // pluginweb_search entries below version 25.0 are dropped from the
                                // list.
                                if (id.equals("pluginweb_search") && pluginInfo.getVersion() < 25.0) {
                                    continue;
                                }
                                // An entry is kept only if the plugin reports itself valid and no
                                // default version is higher. For example, default 610103.0 against
                                // installed 610100.0 drops the entry, so that plugin reads as not
                                // installed.
                                if (plugin.isValid()) {
                                    if ((getDefaultPlugin().get(id) == null || !(getDefaultPlugin().get(id) > pluginInfo.getVersion())))
                                        map.put(id, pluginInfo);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while reading or parsing returns the entries collected so far, so
                // a corrupt file can give a partial map.
                LOG.E("log", e.getMessage());
                return map;
            }
        }
        // Logs how long the read took, in milliseconds.
        LOG.E("splash", "readinstall " + (System.currentTimeMillis() - start));
        return map;
    }

    /**
     * Adding replaces any existing entry with the same id, and the whole list is then rewritten to
     * disk. getInstalledPlugin returns a map here, so this path reports true.
     */
    public static boolean addInstalledPlugin(String id, PluginInfo2 pluginInfo) {
        if (getInstalledPlugin() != null) {
            synchronized (installedLock) {
                installedPlugins.put(id, pluginInfo);
            }
            saveInstalledPlugins();
            return true;
        }
        return false;
    }

    /**
     * Rewrites the entire list file from the in-memory map under installedLock.
     * readInstalledPlugins feeds each meta string back into new PluginInfo2(meta), so toString and
     * that constructor must stay compatible.
     */
    private static boolean saveInstalledPlugins() {
        synchronized (installedLock) {
            if (installedPlugins != null) {
                FileOutputStream stream = null;
                try {
                    JSONArray array = new JSONArray();
                    ConcurrentHashMap<String, PluginInfo2> map = installedPlugins;
                    for (String id : map.keySet()) {
                        PluginInfo2 info = map.get(id);
                        JSONObject obj = new JSONObject();
                        obj.put(PLUGIN_ID, id);
                        obj.put("meta", info.toString());//已安装插件列表
                        array.put(obj);
                    }
                    String content = array.toString();
                    String path = getInstalledListPath();
                    File file = new File(path);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    stream = new FileOutputStream(file);
                    stream.write(content.getBytes());
                    return true;
                } catch (Exception e) {
                    LOG.E("log", e.getMessage());
                    return false;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            LOG.E("log", e.getMessage());
                        }
                    }
                }
            }
        }
        // Reached when installedPlugins is still null, meaning there is nothing to persist; this
        // case also reports true.
        return true;
    }

    private static String getInstalledListPath() {
        // The file name is appended directly, without adding a separator, to the string
        // PluginStorage.getPluginDir returns.
        return PluginStorage.getPluginDir() + "installedlist.plugin";
    }

    /**
     * 加载插件(使用新的ClassLoader加载APK)
     */
    public static boolean loadDiffPlugin(String id) {
        // A required version of 0 means any already loaded version of the plugin satisfies the
        // request.
        return loadDiffPlugin(id, 0);
    }

     /**
     * 按本地已安装版本与默认版本中较高的版本加载
     */
    public static boolean loadLastVersionDiffPlugin(String id) {
        // The requested version is the higher of the installed and default versions. For example,
        // installed 5.0 and default 6.0 requests 6.0, which makes loadDiffPlugin reinstall the
        // default. With neither version present, the request is -1.
        WebPlugin plugin = (WebPlugin) PluginFactory.createPlugin(id);
        PluginInfo2 pluginInfo = plugin.getPluginInfo();

        double version = -1;
        if (pluginInfo != null)
            version = pluginInfo.getVersion();
        Double ver = getDefaultPlugin().get(id);
        double dft = version;
        if (ver != null)
            dft = ver.doubleValue();
        return loadDiffPlugin(id, Math.max(version, dft));
    }

    public static boolean loadDiffPlugin(String id, double version) {
        synchronized (loadLock) {
            // Work is done only when the plugin is not loaded, or its loaded version is below the
            // request; otherwise the method returns true straight away.
            if (getLoadedDiffPlugin() == null || getLoadedDiffPlugin().containsKey(id) == false || !(getLoadedDiffPlugin().get(id).getVersion() >= version)) {//如果该插件尚未加载或已加载的版本过低
                WebPlugin plugin = (WebPlugin) PluginFactory.createPlugin(id);
                String apkPath = PluginUtil.getAPKPath(id);
                // If the APK file is missing, an id with no default produces a custom crash report
                // and false. An id that has a default is first installed from its bundled copy.
                if (FILE.isExist(apkPath) == false) {
                    if (getDefaultPlugin().containsKey(id) == false) {//如果该插件压根不存在于默认中
                        CrashHandler.throwCustomCrash(new Exception("have no this plugin id: " + id));
                        return false;
                    }
                    if (plugin.installDefault() == false) {
                        return false;
                    }
                    apkPath = PluginUtil.getAPKPath(id);
                }
                PluginInfo2 info = plugin.getPluginInfo();
                // Reinstalls the default when local info is missing, or when the default is newer
                // than the local copy and still meets the request. For example, local 4, default 6
                // and request 5 reinstalls; a request of 7 does not, and the check that follows
                // then fails.
                if (info == null || (getDefaultPlugin().get(id) != null && getDefaultPlugin().get(id) > info.getVersion() && getDefaultPlugin().get(id) >= version)) {//默认版本高于本地版本时需要重新安装
                    plugin.installDefault();
                    info = plugin.getPluginInfo();
                    apkPath = PluginUtil.getAPKPath(id);
                }
                // After any reinstall, the load fails unless the available version meets the
                // request.
                if (info == null || info.getVersion() < version) {
                    return false;
                }

                ClassLoader classloader = IreaderApplication.getInstance().mClassLoader;

                // Replacing an already loaded, older copy: its entry is removed from and re-added
                // to the existing PluginClassLoader, so only the new APK stays registered.
                if (getLoadedDiffPlugin() != null && getLoadedDiffPlugin().containsKey(id)) {

                    if (classloader instanceof PluginClassLoader) {
                        ((PluginClassLoader) classloader).removePlugin(id);
                        ((PluginClassLoader) classloader).addPlugin(id, apkPath, PluginUtil.getLibFileInside(id), PluginUtil.getPathInfo(id));
                    }
                } else {
                    if (classloader instanceof PluginClassLoader) {
                        ((PluginClassLoader) classloader).addPlugin(id, apkPath, PluginUtil.getLibFileInside(id), PluginUtil.getPathInfo(id));
                    } else {
                        // For the first plugin, the current loader becomes the parent of a new
                        // PluginClassLoader over the host code path, and that loader becomes the
                        // application's mClassLoader.
                        classloader = new PluginClassLoader(
                                IreaderApplication.getInstance().getPackageCodePath(), classloader);
                        ((PluginClassLoader) classloader).addPlugin(id, apkPath, PluginUtil.getLibFileInside(id), PluginUtil.getPathInfo(id));
                        IreaderApplication.getInstance().mClassLoader = classloader;
                    }
                }
                // Clearing the inflater caches keeps previously cached view constructors from the
                // old classes from being reused.
                clearInflaterCaches();

                // The plugin must be recorded before updateResources runs, because updateResources
                // adds an asset path for each entry in loadedDiffPlugins.
                putLoadedPlugin(id, info, PluginUtil.getPathInfo(id));
                updateResources();
            }
        }
        return true;
    }

    /**
     * Empties LayoutInflater's static constructor cache, then ClassCacheHelper's cache, then the
     * support library's TintContextWrapper cache while holding that class's CACHE_LOCK. Failures
     * in the first step print a stack trace; failures in the last step, such as the class not
     * being present, are ignored.
     */
    private static void clearInflaterCaches() {
        try {
            Field       field = LayoutInflater.class.getDeclaredField("sConstructorMap");
            field.setAccessible(true);
            Map<String, Constructor<? extends View>> map = (Map<String, Constructor<? extends View>>) field.get(null);
            map.clear();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        ClassCacheHelper.clearCache();

        try {
            Class cls = IreaderApplication.getInstance().getClassLoader().loadClass("android.support.v7.widget.TintContextWrapper");
            Field cacheListField = cls.getDeclaredField("sCache");
            Field lockField      = cls.getDeclaredField("CACHE_LOCK");
            if (lockField != null) {
                lockField.setAccessible(true);
                synchronized (lockField.get(null)) {
                    cacheListField.setAccessible(true);
                    List list = (List) cacheListField.get(null);
                    list.clear();
                }
            } else {
                cacheListField.setAccessible(true);
                List list = (List) cacheListField.get(null);
                list.clear();
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Calls a clear() method on the cache object when Util.getMethod finds one, then does the same
     * for its mThemedEntries field. Invocation errors are swallowed, so a cache without these
     * members is simply left as is.
     */
    private static void clearCacheObject(Object o) {
        if (o == null) {
            return;
        }
        Method method = Util.getMethod(o.getClass(), "clear");
        if (method != null) {
            try {
                method.invoke(o);
            } catch (Exception e) {

            }
        }
        Object themedCache = Util.getField(o, "mThemedEntries");
        if (themedCache != null) {
            method = Util.getMethod(themedCache.getClass(), "clear");
            if (method != null) {
                try {
                    method.invoke(themedCache);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Flushes the layout cache, then clears each drawable, color, animator and state-list cache
     * that exists on the given resources object.
     */
    public static void clearResoucesDrawableCache(Object resources) {
        if (resources == null) {
            return;
        }
        Method method  = Util.getMethod(resources.getClass(), "flushLayoutCache");
        if (method != null) {
            try {
                method.invoke(resources);
            } catch (Throwable e) {
                LOG.E("log", e.getMessage());
            }
        }
        Object drawableCache = Util.getField(resources, "mDrawableCache");
        clearCacheObject(drawableCache);
        Object colorDrawableCache = Util.getField(resources, "mColorDrawableCache");
        clearCacheObject(colorDrawableCache);
        Object colorStateListCache = Util.getField(resources, "mColorStateListCache");
        clearCacheObject(colorStateListCache);
        Object animatorCache = Util.getField(resources, "mAnimatorCache");
        clearCacheObject(animatorCache);
        Object stateListAnimatorCache = Util.getField(resources, "mStateListAnimatorCache");
        clearCacheObject(stateListAnimatorCache);
        // The typed-array pool is emptied by calling acquire until it returns null, which discards
        // every pooled instance.
        Object typedArrayPool = Util.getField(resources, "mTypedArrayPool");
        if (typedArrayPool != null) {
            method = Util.getMethod(typedArrayPool.getClass(), "acquire");
            try {
                while (method.invoke(typedArrayPool) != null) {
                    //取空池中的对象
                }
            } catch (IllegalAccessException e) {
                LOG.E("log", e.getMessage());
            } catch (InvocationTargetException e) {
                LOG.E("log", e.getMessage());
            }
        }
    }


    /**
     * Builds a fresh AssetManager on each call rather than extending the old one, so a plugin that
     * has been unloaded drops out. Paths are added in this order: host paths, then the WebView
     * package, then each loaded plugin's APK.
     */
    private static void updateResources() {
        try {
            // AssetManager's constructor and addAssetPath are not part of the public API, so both
            // are reached through reflection.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            if (assetPaths.size() == 0) {
                String apkPath = IreaderApplication.getInstance().getPackageResourcePath();
                addAssetPath.invoke(assetManager, apkPath);
            } else {
                for (String p : assetPaths) {
                    addAssetPath.invoke(assetManager, p);
                }
            }
            addWebViewAssetPath(IreaderApplication.getInstance().getResources(), assetManager);
            if (loadedDiffPlugins != null && loadedDiffPlugins.size() != 0) {
                for (String key : loadedDiffPlugins.keySet()) {
                    if (key.equalsIgnoreCase("pluginwebdiff_config") == false)
                        addAssetPath.invoke(assetManager, PluginUtil.getAPKPath(key, pluginPaths.get(key)));
                }
            }

            // The new resources keep the host's display metrics and configuration, so only the
            // asset sources change.
            PluginResources resources = new PluginResources(assetManager,
                    IreaderApplication.getInstance().getResources().getDisplayMetrics(),
                    IreaderApplication.getInstance().getResources().getConfiguration()
            );
            // The same PluginResources instance is set on the base context, on mPackageInfo and on
            // the application, so every lookup path sees identical resources.
            Util.setFieldAllClass(IreaderApplication.getInstance().getBaseContext(),
                    "mResources",
                    resources);
            Util.setField(mPackageInfo, "mResources", resources);
            IreaderApplication.getInstance().setResources(resources);
            // Clears the base context's cached theme, which was built on the previous resources.
            Util.setField(IreaderApplication.getInstance().getBaseContext(), "mTheme", null);
        } catch (Throwable e) {
            // Any failure is sent to CrashHandler instead of being thrown to the caller.
            CrashHandler.throwCustomCrash(e);
        }
    }

    /**
     * When the last plugin is removed, the original class loader is restored on the package info,
     * the current thread and the application. Otherwise the plugin is removed from the active
     * PluginClassLoader. If the active loader is not a PluginClassLoader, the method returns
     * before resources are rebuilt.
     */
    private static void unloadPlugin(String id) {
        synchronized (loadLock) {
            if (isLoaded(id) && PluginManager.loadedDiffPlugins != null) {

                PluginManager.loadedDiffPlugins.remove(id);
                clearInflaterCaches();
                if (PluginManager.loadedDiffPlugins.size() == 0) {
                    Util.setField(mPackageInfo, "mClassLoader", mBaseClassLoader);
                    Thread.currentThread().setContextClassLoader(mBaseClassLoader);
                    IreaderApplication.getInstance().mClassLoader = mBaseClassLoader;
                    Thread.currentThread().setContextClassLoader(mBaseClassLoader);
                } else {
                    ClassLoader classloader = IreaderApplication.getInstance().mClassLoader;
                    if (!(classloader instanceof PluginClassLoader)) {
                        return;
                    } else
                        ((PluginClassLoader) classloader).removePlugin(id);
                }

                updateResources();
            }
        }
    }

    /**
     * Unloads the plugin first so its classes and resources are dropped, then removes it from the
     * installed list and persists the list.
     */
    public static boolean unInstalledPlugin(String id) {
        unloadPlugin(id);
        if (getInstalledPlugin() != null) {
            synchronized (installedLock) {
                installedPlugins.remove(id);
            }
            saveInstalledPlugins();
            return true;
        }
        return false;

    }

    /**
     * Must run before any plugin loading, because it captures mPackageInfo and the base class
     * loader that unloading and resource injection depend on. Installed plugins load here only
     * when CartoonBookView.shouldLoadPlugins() returns true.
     */
    public static void init(Application app) {
        mPackageInfo = Util.getField(app.getBaseContext(), "mPackageInfo");
        mBaseContext = app.getBaseContext();
        IreaderApplication.getInstance().mClassLoader = mBaseContext.getClassLoader();
        mBaseClassLoader = mBaseContext.getClassLoader();
        IreaderApplication.getInstance().setResources(mBaseContext.getResources());
        IreaderApplication.getInstance().mResources = mBaseContext.getResources();
        if (CartoonBookView.shouldLoadPlugins()) {
            loadInstalledPlugins();
        }
    }

    /**
     * Reads the AssetManager's loaded asset paths through its getStringBlockCount and
     * getCookieName methods. Cookies are numbered from 1 to the count, and duplicate paths are
     * kept once.
     */
    private static void collectAssetPaths(Context ctx) {
        try {
            assetPaths.clear();
            AssetManager am = ctx.getAssets();
            Method getStringBlockCount = Util.getMethod(am.getClass(), "getStringBlockCount");
            Method getCookieName = Util.getMethod(am.getClass(), "getCookieName", int.class);
            int count = (Integer) getStringBlockCount.invoke(am);

            for (int i = 1; i <= count; ++i) {
                String assetPath = (String) getCookieName.invoke(am, i);
                if (!assetPaths.contains(assetPath)) {
                    assetPaths.add(assetPath);
                }
            }
        } catch (Throwable e) {
            LOG.e(e);
        }
    }

    /**
     * On API 21 and above, asks WebViewFactory for the loaded WebView package and adds that
     * package's source APK to the new AssetManager. It uses addAssetPathAsSharedLibrary when that
     * method exists, and plain addAssetPath otherwise.
     */
    private static void addWebViewAssetPath(Resources res, AssetManager am) {
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 21) {
            try {
                Class webViewFactoryClass = mBaseClassLoader.loadClass("android.webkit.WebViewFactory");
                Method getLoadedPackageInfo = webViewFactoryClass.getDeclaredMethod("getLoadedPackageInfo");
                PackageInfo pi = (PackageInfo) getLoadedPackageInfo.invoke(null);
                if (pi != null && pi.applicationInfo != null) {
                    String sourceDir = pi.applicationInfo.sourceDir;
                    AssetManager assetManager = res.getAssets();

                    Method addAssetPathAsSharedLibrary = Util.getMethod(assetManager.getClass(), "addAssetPathAsSharedLibrary", String.class);
                    if (addAssetPathAsSharedLibrary != null) {
                        addAssetPathAsSharedLibrary.invoke(am, sourceDir);
                    } else {
                        Method addAssetPath = Util.getMethod(assetManager.getClass(), "addAssetPath", String.class);
                        addAssetPath.invoke(am, sourceDir);
                    }

                }
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Synchronized on the class. A hot-fix APK is either added to an existing BookPlayLauncher or
     * placed in a new one that is inserted as the base loader's parent by writing its "parent"
     * field. Because class loading delegates to the parent first, classes in the hot-fix APK are
     * found before the base loader's own.
     */
    private static synchronized void loadHotFixPlugin(String id) {//加载热修复插件
        if (PluginUtil.isHotFix(id)) { //如果是热修复插件
            ConcurrentHashMap<String, PluginInfo2> map = getInstalledPlugin();//获取已安装插件列表
            ClassLoader classloader = IreaderApplication.getInstance().getBaseContext().getClassLoader().getParent();
            if (classloader instanceof BookPlayLauncher) {
                ((BookPlayLauncher) classloader).addDexPath(PluginUtil.getAPKPath(id), PluginUtil.getLibFileInside(id)
                        , PluginUtil.getPathInfo(id));

            } else {
               ArrayList<String> path = new ArrayList<String>();
                path.add(PluginUtil.getPathInfo(id));

                BookPlayLauncher dexloader = new BookPlayLauncher(PluginUtil.getAPKPath(id),
                        PluginUtil.getDexCacheParentDirectPath(id), PluginUtil.getLibFileInside(id), path, mBaseClassLoader.getParent());
                dexloader.setBaseClassLoader(mBaseClassLoader);
                Util.setField(mBaseClassLoader, "parent", dexloader);
            }
            // Records the loaded plugin using its installed-list entry, which is null if the id is
            // not in that list.
            putLoadedPlugin(id, map.get(id), PluginUtil.getPathInfo(id));//记录已加载的插件
        }
    }

    /**
     * Puts every installed web plugin into one new PluginClassLoader whose parent is the base
     * context's loader, then installs that loader and rebuilds resources. Early returns leave
     * installedLoaded false, so a later call can try again.
     */
    public static void loadInstalledPlugins() {//插件加载
        synchronized (loadLock) {
            if (installedLoaded) {
                return;
            }
            ConcurrentHashMap<String, PluginInfo2> map = getInstalledPlugin();
            // With no installed plugins, nothing is loaded, no class loader is swapped and no
            // caches are cleared.
            if (map.isEmpty())//没有安装任何的插件
                return;
            boolean success = false;//插件是否已加载
            PluginClassLoader classloader = null;
            for (String id : map.keySet()) {
                if (PluginUtil.isWebPlugin(id) == false) {
                    continue;
                }
                if (classloader == null) {
                    classloader = new PluginClassLoader(IreaderApplication.getInstance().getPackageCodePath(),
                            IreaderApplication.getInstance().getBaseContext().getClassLoader());

                }
                classloader.addPlugin(id, PluginUtil.getAPKPath(id), PluginUtil.getLibFileInside(id), PluginUtil.getPathInfo(id));

                putLoadedPlugin(id, map.get(id), PluginUtil.getPathInfo(id));
                success = true;
            }
            // The inflater caches are cleared even when no web plugin was found.
            clearInflaterCaches();

            if (!success)
                return;

            if (classloader != null) {
                IreaderApplication.getInstance().mClassLoader = classloader;
            }

            updateResources();

            // The flag is set only after a load succeeds and resources have been rebuilt.
            installedLoaded = true;
        }
    }

    /**
     * Read and written only under loadLock in loadInstalledPlugins.
     */
    private static boolean installedLoaded = false;//插件已加载标记

    /**
     * @param id 插件ID
     * @return version
     */
    public static double getPluginVersion(String id) {
        // Returns 0 when the plugin is not in the installed list, or when its info has no version.
        getInstalledPlugin();
        PluginInfo2 pluginInfo = installedPlugins.get(id);
        if (pluginInfo != null) {
            Double v = installedPlugins.get(id).getVersion();
            if (v != null) {
                return v.doubleValue();
            }
        }
        return 0;
    }

    /**
     * 两分钟内再次崩溃时卸载热修复插件，否则记录本次崩溃时间
     *
     * @param mContext
     */
    public static void onCrash(Context mContext) {
        // Acts only while hotfix_class is installed. A crash that comes within two minutes (120000
        // ms) of the recorded crash uninstalls the hot-fix plugin; otherwise the current time is
        // recorded. For example, a crash 90000 ms after the previous one uninstalls, while 200000
        // ms later, or a negative gap, just records the new time.
        if (getInstalledPlugin().get("hotfix_class") != null) {
            long now = System.currentTimeMillis();
            String time = Util.readString(PluginUtil.getCrashTimeFilePath(mContext));
            if (TextUtils.isEmpty(time)) {
                Util.writeString(PluginUtil.getCrashTimeFilePath(mContext), String.valueOf(now));
            } else {
                long timeDiff = now - Long.valueOf(time);

                if (timeDiff > 0 && timeDiff < 2 * 60 * 1000) {
                    PluginFactory.createPlugin("hotfix_class").uninstall();//卸载热修复插件
                } else {
                    Util.writeString(PluginUtil.getCrashTimeFilePath(mContext), String.valueOf(now));
                }
            }
        }
    }

    public static Double getBookStoreVersion() {
        // Returns null when no default version has been registered under this id.
        return defaultPlugins.get("pluginwebdiff_bookstore");
    }
}
