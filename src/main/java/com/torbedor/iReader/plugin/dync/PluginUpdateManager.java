/*
 * Tracks installed plugin versions and drives the download, incremental patching and installation
 * of plugins, announcing results through ActionManager broadcasts. reportPluginVersions posts the
 * installed versions of force-update plugins to the server. downloadPlugin either installs a
 * finished task from downloadTasks or fetches plugin info with PluginInfoParser, with
 * pendingDownloads blocking repeat requests. installDownloadedPlugin patches or takes the full
 * package and installs it only when it is newer than both the bundled and installed copies. It
 * then cancels or starts the queued download. One instance is created lazily and registers a
 * receiver for the install and download actions when constructed.
 */
package com.torbedor.iReader.plugin.dync;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.fileDownload.DownloadParams;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.fileDownload.apk.ApkDownloadHandler;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.idea.JsonChannel;
import com.torbedor.iReader.plugin.AbsPlugin;
import com.torbedor.iReader.plugin.PluginCommon;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.plugin.WebPlugin;
import com.torbedor.iReader.plugin.PluginInstaller;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.PatchUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpRequest;

import java.io.File;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginUpdateManager {
    // 取值范围 大于等于1 最大值为int的最大值
    public static int MIN_VERSION = 1;
    /**
     * PluginRouter treats a required version equal to MAX_VERSION as special: install status then
     * comes from isUpToDate instead of the installed plugin's version.
     */
    public static int MAX_VERSION = Integer.MAX_VALUE;

    // 记录正在下载中的任务, 防止重复提交下载
    HashSet<String> pendingDownloads = new HashSet<>();
    // 记录后台下载完成的任务和信息
    ConcurrentHashMap<String, FileProperty> downloadTasks = new ConcurrentHashMap<>();
    // 记录本地插件版本号
    ConcurrentHashMap<String, Double> installedVersions = new ConcurrentHashMap<>();
    /**
     * Handed to ActionManager in the constructor and built with this manager, so receiving
     * action_plugin_install or action_plugin_download can call back into it.
     */
    private ActionObservable.ActionReceiver actionReceiver = new PluginActionReceiver(this);

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed manager
     * to other threads.
     */
    private static volatile PluginUpdateManager instance = null;

    /**
     * Only getInstance calls this constructor, and it creates one instance, so the receiver is
     * registered once.
     */
    private PluginUpdateManager() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_plugin_install");
        intentFilter.addAction("action_plugin_download");
        ActionManager.registerBroadcastReceiver(actionReceiver, intentFilter);
    }

    public static PluginUpdateManager getInstance() {
        if (instance == null) {
            synchronized (PluginUpdateManager.class) {
                if (instance == null) {
                    instance = new PluginUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the cached versions filled by loadInstalledVersions or onPluginDownloadFailed, not a
     * fresh query. An id never cached returns false; cached 2.0 with version 2 gives true, and
     * with version 3 gives false.
     */
    public boolean isUpToDate(String pluginId, double version) {
        Double installed = installedVersions.get(pluginId);
        return installed != null && installed >= version;
    }

    /**
     * 向服务器发送请求，报告设备上已安装的插件及版本号信息
     */
    public void reportPluginVersions() {
        // Refreshes the cache first so newly installed plugins and changed versions reach the
        // report.
        loadInstalledVersions();
        HashMap<String, Double> plugins = collectForceUpdatePlugins();
        byte[] body = buildReportBody(plugins);
        // The collected map always holds at least the three default ids, so body is null only if
        // building or encoding the body throws.
        if (body != null) {
            PluginListCallback callback = new PluginListCallback(this, plugins);
            HttpRequest request = new HttpRequest();
            request.setListener(callback);
            StringBuilder url = new StringBuilder(URL.URL_INIT_MSG_TASK);
            String packageName = APP.getAppContext().getPackageName();
            // The package query parameter is sent even when the package name is null, with an
            // empty value.
            String pPackage = packageName != null ? "?package=" + packageName : "?package=";
            request.post(URL.appendURLParam(url.append(pPackage).toString()), body);
        }
    }

    /**
     * 从管理配置类中读取支持强制升级的插件列表,并从安装列表中筛选出这些插件,
     * 书城、书籍详情和公共插件缺失时以版本0追加
     */
    public HashMap<String, Double> collectForceUpdatePlugins() {
        HashMap<String, Double> plugins = new HashMap<>();
        ArrayList<String> supportPlugins = null;
        try {
            if (PluginManager.loadDiffPlugin("pluginwebdiff_config")) {
                Class<?> clazz = IreaderApplication.getInstance().getClassLoader()
                      .loadClass("com.torbedor.iReader.plugin.config.PluginConfig");
                Method method = clazz.getDeclaredMethod("getForceUpdatePlugins");
                supportPlugins = (ArrayList<String>) method.invoke(null);
            }
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
        }

        // Only ids that are both cached as installed and listed by the config plugin are kept. If
        // the config cannot be loaded or throws, supportPlugins stays null and just the three
        // defaults are reported.
        for (String plugin : ((AbstractMap<String, Double>) installedVersions).keySet()) {
            if (supportPlugins != null && supportPlugins.contains(plugin)) {
                plugins.put(plugin, installedVersions.get(plugin));
            }
        }
        // These ids are reported with 0.0 when not collected above, so the server receives an
        // entry for each of them every time.
        if (!plugins.containsKey("pluginwebdiff_bookstore")) {
            plugins.put("pluginwebdiff_bookstore", 0.0);
        }
        if (!plugins.containsKey("pluginwebdiff_bookdetail")) {
            plugins.put("pluginwebdiff_bookdetail", 0.0);
        }
        if (!plugins.containsKey("pluginwebdiff_common")) {
            plugins.put("pluginwebdiff_common", 0.0);
        }
        return plugins;
    }

    /**
     * Sends one action_plugin_info broadcast per id, each with actionSuccess and noPlugin false;
     * the map's version values are not used.
     */
    void broadcastPluginInfo(HashMap<String, Double> localPlugins) {
        Set<String> keys = localPlugins.keySet();
        for (String key : keys) {
            Intent intent = new Intent("action_plugin_info");
            intent.putExtra("actionSuccess", false);
            intent.putExtra("pluginId", key);
            intent.putExtra("noPlugin", false);
            ActionManager.sendBroadcast(intent);
        }
    }

    /**
     * Only adds or overwrites cache entries, so an id that is no longer installed keeps its old
     * cached version; ids with null info are skipped.
     */
    private void loadInstalledVersions() {
        ConcurrentHashMap<String, PluginCommon.PluginInfo2> installedPlugins = PluginManager.getInstalledPlugin();
        if (installedPlugins != null) {
            for (String pluginId : ((AbstractMap<String, PluginCommon.PluginInfo2>) installedPlugins).keySet()) {
                PluginCommon.PluginInfo2 info = installedPlugins.get(pluginId);
                if (info != null) {
                    double version = info.getVersion();
                    installedVersions.put(pluginId, version);
                }
            }
        }
    }

    /**
     * Encodes the map as a form body: tasks=17&versions=0&data= followed by a JSON object whose
     * key "17" holds an array of objects with id and version. The JSON text is appended as is, and
     * the whole string is encoded as UTF-8. A null or empty map yields null.
     */
    private byte[] buildReportBody(HashMap<String, Double> localPlugins) {
        if (localPlugins != null && localPlugins.size() > 0) {
            JSONObject body = new JSONObject();
            JSONArray pluginArray = new JSONArray();
            for (String key : localPlugins.keySet()) {
                JSONObject object = new JSONObject();
                try {
                    object.put("id", key);
                    object.put("version", localPlugins.get(key));
                } catch (JSONException e) {
                    LOG.E("log", e.getMessage());
                }
                pluginArray.put(object);
            }
            try {
                body.put(String.valueOf(17), pluginArray);
                String len = "tasks=17&versions=0" + "&" + "data=" + body.toString();
                return len.getBytes("UTF-8");
            } catch (Exception e) {
                LOG.E("log", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 进行插件下载与安装或更新
     *
     * @param force true-更新(不管本地版本) false-如果本地已安装更高版本,不做下载
     */
    public void downloadPlugin(String pluginId, Double pluginVersion, boolean force) {
        if (StringUtil.isEmpty(pluginId)) {
            return;
        }

        // 如果不存在安装版本信息,搜索一下
        if (installedVersions.size() == 0) {
            loadInstalledVersions();
        }

        // 如果之前已经安装了该插件, 检查一下本地安装的插件版本号
        Double installVersion = installedVersions.get(pluginId);
        // The download is skipped only when the installed version is strictly higher. Installed 3
        // with requested 2 broadcasts success with version 2, while installed 2 with requested 2
        // still proceeds.
        if (!force && installVersion != null && installVersion > pluginVersion) {
            broadcastInstallSuccess(pluginId, pluginVersion);
            return;
        }
        // A task already parsed and stored goes straight to installation. Otherwise a new info
        // request is made unless one is in flight for this id; onPluginDownloadFailed is one place
        // that removes the id from pendingDownloads.
        if (downloadTasks.containsKey(pluginId)) {
            installDownloadedPlugin(pluginId);
        } else if (!pendingDownloads.contains(pluginId)) {
            pendingDownloads.add(pluginId);
            JsonChannel<FileProperty> parser = new PluginInfoParser(this);
            parser.setListener(new PluginDownloadCallback(this, pluginId, pluginVersion));
            StringBuilder url = new StringBuilder(URL.URL_CLIENT_PLUGIN);
            url.append("?plugin_id=").append(pluginId);
            // The installed version is sent truncated to an int, so 3.7 becomes 3.
            url.append("&plugin_version=").append((int) PluginManager.getPluginVersion(pluginId));
            url.append("&refresh=").append("1");
            url.append("&package=").append(APP.getPackageName());
            parser.fetch(URL.appendURLParam(url.toString()));
        }
    }

    /**
     * Returns early when no task is stored or its download status is 1. The task is added to
     * FileDownloadManager before any checks. At the end it is cancelled when some copy was
     * installed or is usable, and started otherwise.
     */
    final void installDownloadedPlugin(String pluginId) {
        FileProperty prop = downloadTasks.get(pluginId);
        if (prop == null) return;
        if (prop.downloadInfo.status == 1) {
            return;
        }

        FileDownloadManager.getInstance().add(prop);

        String filePath = prop.getFilePath();

        // 当前本地安装的插件版本号,小于0表示未安装
        double local = -1;
        // 内置插件版本号,小于0表示没有内置
        double assetLocal = -1;
        boolean hasInstalled = false;
        // The -1 defaults let any real version compare higher, so an absent installed or bundled
        // copy never blocks installation.
        if (PluginManager.getInstalledPlugin().containsKey(prop.id))
            local = PluginManager.getInstalledPlugin().get(prop.id).getVersion();
        if (PluginManager.getDefaultPlugin().containsKey(prop.id))
            assetLocal = PluginManager.getDefaultPlugin().get(prop.id);

        if (FILE.isExist(filePath)) {
            //增量更新
            if (!TextUtils.isEmpty(prop.params.get("isDiffUpdate"))) {
                //增量合成
                String oldApkPath = PluginUtil.getAPKPath(prop.id);
                String oldZipPath = PluginUtil.getZipPath(prop.id);
                //增量包
                String newZipPath = filePath;
                // The patch call's result is not read; success is judged by whether the zip path
                // exists afterwards and parses as a package archive.
                PatchUtil.patch(oldApkPath, oldZipPath, newZipPath);
                //合成后删除增量包
                FILE.deleteFileSafe(new File(prop.getFilePath()));

                //新的zip包没有创建成功，执行全量下载
                if (!FILE.isExist(PluginUtil.getZipPath(prop.id))) {
                    ApkDownloadHandler.startFullDownload(prop);
                    return;
                }
                //校验合成后的插件包
                PackageInfo info = IreaderApplication.getInstance().getPackageManager().getPackageArchiveInfo(PluginUtil.getZipPath(prop.id), PackageManager.GET_META_DATA);
                // A zip that PackageManager cannot read is deleted and a full download starts in
                // its place.
                if (info == null || info.applicationInfo == null) {
                    FILE.deleteFileSafe(new File(PluginUtil.getZipPath(prop.id)));
                    ApkDownloadHandler.startFullDownload(prop);
                    return;
                }

                AbsPlugin plugin = PluginFactory.createPlugin(prop.id);
                WebPlugin webPlugin = (WebPlugin) plugin;

                PluginCommon.PluginInfo2 info2 = webPlugin.getPluginInfo();
                double newLocal = info2 != null ? info2.getVersion() : 0.0;
                // 只安装不低于指定版本且比内置版本和已安装版本新的插件
                if (newLocal < prop.version
                        || newLocal <= assetLocal
                        || newLocal <= local) {
                    // Example with target 5, bundled 4 and installed 3: a patched package
                    // reporting 4 is deleted here, while one reporting 5 is installed below.
                    FILE.deleteFileSafe(new File(PluginUtil.getZipPath(prop.id)));
                } else {
                    PluginInstaller.getInstance().installPlugin(webPlugin, prop);
                    hasInstalled = true;
                }
            } else {
                //全量更新
                AbsPlugin mPlugin = PluginFactory.createPlugin(prop.id);
                WebPlugin mWebPlugin = (WebPlugin) mPlugin;
                PluginCommon.PluginInfo2 info = mWebPlugin.getPluginInfo();
                // Unreadable plugin info counts as 0.0, so it fails the check for any positive
                // target version and the downloaded file is deleted.
                double mInfoVersion = info != null ? info.getVersion() : 0.0;
                // 只安装不低于指定版本且比内置版本和已安装版本新的插件
                if (mInfoVersion < prop.version
                        || mInfoVersion <= assetLocal
                        || mInfoVersion <= local) {
                    FILE.deleteFileSafe(new File(filePath));
                } else {
                    PluginInstaller.getInstance().installPlugin(mWebPlugin, prop);
                    hasInstalled = true;
                }
            }
        }

        // 服务器上的版本号不高于本地安装版本或内置版本, 本地版本可用
        if (prop.version <= local || prop.version <= assetLocal) {
            // Success carries the higher of the two local versions; installed 3 and no bundled
            // copy (-1) gives 3. This can fire in addition to a fresh install above.
            broadcastInstallSuccess(pluginId, Math.max(local, assetLocal));
            hasInstalled = true;
        }

        // An installation or a usable local copy cancels the queued task; otherwise the download
        // starts from prop.downloadInfo.filePath.
        if (hasInstalled) {
            FileDownloadManager.getInstance().cancel(prop.getFilePath(), true);
        } else {
            FileDownloadManager.getInstance().start(prop.downloadInfo.filePath);
        }
    }

    public double getLocalVersion(String pluginId) {
        return 1.0;
    }

    /**
     * Builds a silent FileProperty from a server JSON entry, where type is the plugin id. version
     * goes through Double.valueOf, so a missing or non-numeric version throws
     * NumberFormatException. With diffUrl present, the diff is downloaded to the diff zip path,
     * the full URL is kept as updateURL and isDiffUpdate is set; otherwise downloadUrl targets the
     * regular zip path.
     */
    FileProperty parseDownloadTask(JSONObject obj) {
        String type = obj.optString("type");
        String version = obj.optString("version");
        String propertyType = obj.optString("downloadType", "1");
        String downloadUrl = obj.optString("downloadUrl", "");
        DownloadParams params = new DownloadParams();
        params.put("downloadtype", propertyType);

        String zipPath = PluginUtil.getZipPath(type);
        String diffUrl = obj.optString("diffUrl", "");
        if (!TextUtils.isEmpty(diffUrl)) {
            params.put("updateURL", downloadUrl);
            downloadUrl = diffUrl;
            zipPath = PluginUtil.getDiffZipPath(type);
            params.put("isDiffUpdate", "true");
        }

        // The plugin directory is created before the download path inside it is used.
        FILE.createDir(PluginUtil.getPlugDir(type));
        FileProperty prop = new FileProperty(8,
                zipPath,
                0,
                downloadUrl,
                "",
                type,
                "",
                "",
                "",
                "",
                Double.valueOf(version),
                "",
                true,
                params);
        prop.silent = true;
        return prop;
    }

    /**
     * Broadcasts on action_plugin_install, one of the two actions this manager's own receiver is
     * registered for.
     */
    final void broadcastInstallSuccess(String pluginId, double version) {
        Intent intent = new Intent("action_plugin_install");
        intent.putExtra("pluginId", pluginId);
        intent.putExtra("pluginVersion", version);
        intent.putExtra("actionSuccess", true);
        ActionManager.sendBroadcast(intent);
    }

    /**
     * Resets the cached version to what PluginManager reports and clears both the in-flight and
     * the completed record, so a later downloadPlugin starts over. It then broadcasts
     * action_plugin_info with actionSuccess false.
     */
    public void onPluginDownloadFailed(String pluginId) {
        installedVersions.put(pluginId, PluginManager.getPluginVersion(pluginId));
        pendingDownloads.remove(pluginId);
        downloadTasks.remove(pluginId);
        Intent intent = new Intent("action_plugin_info");
        intent.putExtra("actionSuccess", false);
        intent.putExtra("pluginId", pluginId);
        ActionManager.sendBroadcast(intent);
    }
}
