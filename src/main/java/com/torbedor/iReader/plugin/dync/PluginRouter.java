package com.torbedor.iReader.plugin.dync;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.batch.ui.SelectionsFragment;
import com.torbedor.iReader.cloud3.ui.ActivityMyCloudNoteList;
import com.torbedor.iReader.cloud3.ui.BookNoteListFragment;
import com.torbedor.iReader.cloud3.ui.CloudFragment;
import com.torbedor.iReader.module.ModuleManager;
import com.torbedor.iReader.module.idriver.IModule;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.plugin.AbsPlugin;
import com.torbedor.iReader.plugin.PluginCommon;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.WebPlugin;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.activity.ClubPlayerActivity;
import com.torbedor.iReader.ui.fragment.AboutFragment;
import com.torbedor.iReader.ui.fragment.ChannelManagerFragment;
import com.torbedor.iReader.ui.fragment.DgConfigFragment;
import com.torbedor.iReader.ui.fragment.LoadPluginFragment;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import java.lang.reflect.Method;
import java.net.URI;

/**
 * 插件路由分发器
 * 包含：跳转到指定页面、创建页面
 */
public final class PluginRouter {
    private static final String PLUGIN_SCHEME = "plugin";
    /**
     * PAGE_SCHEME and the two HTTP constants are compared case-insensitively against the parsed
     * URI scheme in resolveRoute.
     */
    private static final String PAGE_SCHEME = "page";
    private static final String HTTP_SCHEME = "http";
    private static final String HTTPS_SCHEME = "https";

    private static ArrayMap<String, String> pageRegistry = new ArrayMap<>();

    static {
        pageRegistry.put("ActivityMyCloudNoteList", ActivityMyCloudNoteList.class.getName());
        pageRegistry.put("CloudFragment", CloudFragment.class.getName());

        pageRegistry.put("ClubPlayerActivity", ClubPlayerActivity.class.getName());
        pageRegistry.put("SelectionsFragment", SelectionsFragment.class.getName());
        pageRegistry.put("BookNoteListFragment", BookNoteListFragment.class.getName());
        pageRegistry.put("ActivityFee", ActivityFee.class.getName());

        pageRegistry.put("AboutFragment", AboutFragment.class.getName());
        pageRegistry.put("DgConfigFragment", DgConfigFragment.class.getName());
        pageRegistry.put("WebFragment", WebFragment.class.getName());
        pageRegistry.put("ChannelManagerFragment", ChannelManagerFragment.class.getName());
        pageRegistry.put("CloudFragment", CloudFragment.class.getName());
        pageRegistry.put("DgConfigFragment", DgConfigFragment.class.getName());

    }

    public static final String KEY_SKIP_START_ACTIVITY = "BUNDLE_KEY_SKIP_START_ACTIVITY";
    public static final String KEY_NOT_FULLSCREEN = "BUNDLE_KEY_NOT_FULLSCREEN";
    /**
     * 配合KEY_NOT_FULLSCREEN使用
     */
    public static final String KEY_NOT_FULLSCREEN_TITLE = "BUNDLE_KEY_NOT_FULLSCREEN_TITLE";

    /**
     * Defaults requestCode to -1, which reaches the six-argument overload with isJustStartActivity
     * true and isNewActivity false.
     */
    public static boolean startPage(Activity activity, String url, Bundle args) {
        return startPage(activity, url, args, -1);
    }

    /**
     * Writes force into the startWebFragment flag, replacing any value already in args, so false
     * makes startPage refuse a WebFragment target; a null args gets a fresh Bundle first so the
     * flag can be stored.
     */
    public static boolean startPage(boolean isJustStartActivity, Activity activity, String url, Bundle args, boolean force) {
        if (args == null) args = new Bundle();
        args.putBoolean("startWebFragment", force);
        return startPage(isJustStartActivity, activity, url, args, -1);
    }

    public static boolean startPage(Activity activity, String url, Bundle args, boolean force) {
        return startPage(true, activity, url, args, force);
    }

    public static boolean startPage(Activity activity, String url, Bundle args, int requestCode) {
        return startPage(true, activity, url, args, requestCode, false);
    }

    public static boolean startPage(boolean isJustStartActivity, Activity activity, String url, Bundle args, int requestCode) {
        return startPage(isJustStartActivity, activity, url, args, requestCode, false);
    }

    /**
     * Returns true only when a launch happened: the external viewer was handed the URL, or the
     * resolved launcher's startForResultInternal reported success. A blocked URL, an unresolved
     * route or a WebFragment target while startWebFragment is false all return false. The caller's
     * Bundle is changed in place: url, newActivity and possibly startWebFragment are written into
     * it.
     */
    public static boolean startPage(boolean isJustStartActivity, Activity activity, String url, Bundle args, int requestCode, boolean isNewActivity) {
        // 黑名单
        if (!PluginRely.getAccountSwitch() && isBlockedUrl(url)) {
            return false;
        }
        // 外链需要外部打开界面的功能
        if (url != null && (url.startsWith("http://") || url.startsWith("https://")) && url.toLowerCase().contains("launch=outside")) {
            return openExternalUrl(activity, url);
        }
        if (args == null) {
            args = new Bundle();
        }
        // A url key already supplied by the caller wins; otherwise the URL is stored with every
        // space removed, matching the form passed to resolveRoute.
        if (url != null && !args.containsKey("url")) {
            args.putString("url", url.replace(" ", ""));

        }

        // 如果当前界面是代理界面，强制以新界面打开
        if (activity instanceof ActivityBase && ((ActivityBase) activity).isDelegateActivity()) {
            args.putBoolean("startWebFragment", true);
            isNewActivity = true;
        }
        // newActivity is written only if absent, so a value already in the caller's Bundle beats
        // both the parameter and the delegate override above.
        if (!args.containsKey("newActivity")) {
            args.putBoolean("newActivity", isNewActivity);
        }

        PluginLauncher launcher = resolveRoute(url == null ? null : url.replace(" ", ""), args);

        // A missing startWebFragment key counts as true, so only an explicit false excludes a
        // WebFragment target.
        if (args.getBoolean("startWebFragment", true)) {
            if (launcher != null && launcher.startForResultInternal(isJustStartActivity, activity, requestCode)) {
                return true;
            }
        } else {
            // 不允许使用WebFragment时，排除目标为WebFragment的情况
            if (launcher != null && launcher.targetClass != WebFragment.class
                    && launcher.startForResultInternal(isJustStartActivity, activity, requestCode)) {
                return true;
            }
        }

        return false;
    }

    public static boolean startPage(Activity activity, String url, Bundle args, int requestCode, boolean IsNewActivity) {
        return startPage(true, activity, url, args, requestCode, IsNewActivity);
    }

    private static boolean isBlockedUrl(String url) {
        if (StringUtil.isEmptyNull(url)) {
            return false;
        }
        boolean isUserSpace = url.contains("ca=User_Space.Index") || url.contains("/zyuc/homepage/index?") || url.contains("/zyuc/homepage/home/index");
        boolean isPersonalPage = url.startsWith("plugin://") && (url.contains("PersonalFragment") || url.contains("MineDetailFragment"));
        return isUserSpace || isPersonalPage;
    }

    /**
     * Returns true once the intent is built even when activity is null and nothing starts; returns
     * false only when parsing or startActivity throws, for example ActivityNotFoundException when
     * no app handles ACTION_VIEW.
     */
    private static boolean openExternalUrl(Activity activity, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (activity != null) {
                activity.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
            return false;
        }
    }

    /**
     * Resolves through the full chain in resolveRoute (plugin, page registry, web) and asks the
     * launcher for a fragment; returns null when nothing matches. The url stored in the Bundle
     * keeps its spaces, unlike startPage.
     */
    public static BaseFragment createFragment(String url, Bundle mBundle) {
        if (mBundle == null) mBundle = new Bundle();
        if (!mBundle.containsKey("url")) mBundle.putString("url", url);
        PluginLauncher launcher = resolveRoute(url, mBundle);
        if (launcher != null) {
            return launcher.createFragment();
        }
        return null;
    }

    public static BaseFragment createPluginFragment(String url, Bundle mBundle) {
        if (mBundle == null) mBundle = new Bundle();
        if (!mBundle.containsKey("url")) mBundle.putString("url", url);
        PluginLauncher launcher = resolvePluginRoute(url, mBundle);
        if (launcher != null) {
            return launcher.createFragment();
        }
        return null;
    }

    /**
     * Returns null without any parsing when the config plugin cannot be loaded. Only an exception
     * while loading or invoking the config class falls back to PluginUrlParser.parseHolder. A null
     * result from queryPluginFromUrl is returned unchanged.
     */
    private static PluginHolder queryPluginHolder(String url, Bundle mBundle) {
        PluginHolder holder = null;
        try {
            if (PluginManager.loadDiffPlugin("pluginwebdiff_config") == false) {
                return null;
            }
            // The config class comes from the loaded plugin, so it is found by name through the
            // application class loader and its static method is invoked with a null receiver.
            Class<?> clazz = IreaderApplication.getInstance().getClassLoader()
                  .loadClass("com.torbedor.iReader.plugin.config.PluginConfig");
            Method queryPluginFromUrl = clazz.getDeclaredMethod("queryPluginFromUrl", String.class, Bundle.class);
            holder = (PluginHolder) queryPluginFromUrl.invoke(null, url, mBundle);
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
            holder = PluginUrlParser.parseHolder(url, mBundle);
        }
        return holder;
    }

    /**
     * Returns null when no holder is found. For plugin id main the page class is resolved
     * directly. For other ids it decides whether the plugin is installed and returns
     * LoadPluginFragment when it is missing or too old. Otherwise it maps the holder's page name
     * to a class through the module registry or the plugin's own info. The resulting launcher's
     * pageName is set to the plugin id.
     */
    public static PluginLauncher resolvePluginRoute(String url, Bundle mBundle) {
        PluginHolder holder = queryPluginHolder(url, mBundle);
        PluginLauncher launcher = null;
        if (holder == null)
            return launcher;


        // plugid=main 直接跳转到Activity
        // plugid=其他，检测是否已安装，未安装时进入插件加载页
        if ("main".equals(holder.mPluginId)) {
            return buildRouteTarget(holder.mPageName, holder.bundle);
        } else {
            // extra is copied into the caller's Bundle only when it is non-empty and not the empty
            // JSON object {}.
            if (mBundle != null && !TextUtils.isEmpty(holder.mExtra) && !holder.mExtra.equals("{}")) {
                mBundle.putString("extra", holder.mExtra);
            }

            // A plugin_version in the caller's Bundle overrides the holder's version and is read
            // as an int.
            if (mBundle != null && mBundle.containsKey("plugin_version")) {
                // 从参数中取得最低支持的插件版本
                holder.mPluginVersion = mBundle.getInt("plugin_version");
            }

            if (holder.mPluginVersion == PluginUpdateManager.MAX_VERSION) {
                // mPluginVersion为最大值时，按更新管理器记录的版本判断是否已安装
                holder.mIsInstalled = PluginManager.isInstall(holder.mPluginId)
                        && (PluginUpdateManager.getInstance().isUpToDate(holder.mPluginId, holder.mPluginVersion));
            } else {
                // Example: required 3 with installed 5 counts as installed, required 6 does not.
                // If it is not installed but a default plugin entry exists for the id,
                // installDefault runs synchronously and its return value becomes mIsInstalled.
                holder.mIsInstalled = PluginManager.isInstall(holder.mPluginId)
                        && holder.mPluginVersion <= PluginManager.getPluginVersion(holder.mPluginId);
                if (!holder.mIsInstalled && PluginManager.getDefaultPlugin().get(holder.mPluginId) != null) {
                    holder.mIsInstalled = ((WebPlugin) PluginFactory.createPlugin(holder.mPluginId)).installDefault();
                }
            }
            if (!holder.mIsInstalled) {
                // The loader page gets the plugin id and the required version, stored as a double.
                // Its args are the holder's bundle, not the caller's, and a url key already in
                // that bundle is kept.
                launcher = new PluginLauncher();
                launcher.targetClass = LoadPluginFragment.class;
                launcher.type = 2;
                launcher.args = holder.bundle;
                if (launcher.args == null) launcher.args = new Bundle();
                if (!launcher.args.containsKey("url"))
                    launcher.args.putString("url", url);
                launcher.args.putString("pluginId", holder.mPluginId);
                launcher.args.putDouble("pluginVersion", holder.mPluginVersion);
            } else {
                AbsPlugin plugin = PluginFactory.createPlugin(holder.mPluginId);
                if (plugin != null && plugin instanceof WebPlugin) {
                    WebPlugin webPlugin = (WebPlugin) plugin;
                    // When the plugin fails to load, or is not a WebPlugin, launcher stays null.
                    if (PluginManager.loadDiffPlugin(holder.mPluginId) == true) {
                        String name = holder.mPageName;
                        // A registered module supplies the entry class name for the page; if its
                        // module object is null, the plugin's own info maps the name instead. A
                        // null info leaves launcher null in both branches.
                        if (ModuleManager.instance().isModule(holder.mPluginId)) {
                            IModule mModule = ModuleManager.instance().getModule(holder.mPluginId);
                            if (mModule != null) {
                                name = mModule.getEnterName(holder.mPageName);
                                launcher = buildRouteTarget(name, holder.bundle);
                            } else {
                                PluginCommon.PluginInfo2 info = webPlugin.getPluginInfo();
                                if (info != null) {
                                    name = info.getClassName(holder.mPageName);
                                    launcher = buildRouteTarget(name, holder.bundle);
                                }
                            }
                        } else {
                            PluginCommon.PluginInfo2 info = webPlugin.getPluginInfo();
                            if (info != null) {
                                name = info.getClassName(holder.mPageName);
                                launcher = buildRouteTarget(name, holder.bundle);
                            } else {
                                launcher = null;
                            }
                        }
                    }
                }
            }
        }
        if (launcher != null) {
            launcher.pageName = holder.mPluginId;
        }
        return launcher;
    }

    /**
     * Loads the class by name through the application class loader. Support-library Fragment
     * subclasses get type 2, Activity subclasses type 1, and any other class keeps the launcher's
     * default type. Returns null if loading throws, for example ClassNotFoundException for an
     * unknown name.
     */
    private static PluginLauncher buildRouteTarget(String className, Bundle bundle) {
        PluginLauncher target = new PluginLauncher();
        try {
            target.targetClass = IreaderApplication.getInstance().getClassLoader().loadClass(className);
            if (isSubclassOf(target.targetClass, Fragment.class)) {
                target.type = 2;
            } else if (isSubclassOf(target.targetClass, Activity.class)) {
                target.type = 1;
            }
            target.args = bundle;

            return target;
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
        }
        return null;
    }

    /**
     * Returns true when dest is origin itself or has origin in its superclass chain, compared by
     * identity. An interface dest yields false, and array types are compared through their
     * component types.
     */
    private static boolean isSubclassOf(Class dest, Class origin) {
        if (dest == origin) {
            return true;
        } else if (dest == Object.class) {
            return !dest.isPrimitive();
        } else {
            if (dest.isArray()) {
                if (dest.isArray()) {
                    Class destElementType = dest.getComponentType();
                    Class originElementType = origin.getComponentType();
                    return isSubclassOf(destElementType, originElementType);
                }
            } else if (dest.isInterface()) {
                return false;
            } else {
                Class destSuperClass = dest.getSuperclass();
                while (destSuperClass != null) {
                    if (destSuperClass == origin) {
                        return true;
                    }
                    destSuperClass = destSuperClass.getSuperclass();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 解析地址 ，获取目标容器和参数
     *
     * @param userParams 用户传递的参数
     */
    public static PluginLauncher resolveRoute(String url, Bundle userParams) {
        if (StringUtil.isEmpty(url)) {
            return null;
        }

        String newUrl = url;
        PluginLauncher target = null;
        try {
            newUrl = url.replace(" ", "");
            // URI.create throws on malformed input, such as an unescaped character; the catch
            // below still routes any text starting with http to WebFragment.
            URI uri = URI.create(newUrl);
            String scheme = uri.getScheme();
            target = resolvePluginRoute(newUrl, userParams);
            if (target == null && PAGE_SCHEME.equalsIgnoreCase(scheme)) {
                String plugin = uri.getAuthority();
                String path = uri.getPath();
                if (!StringUtil.isEmpty(path)) {
                    path = path.substring(1, path.length());
                }
                if ("main".equalsIgnoreCase(plugin) && pageRegistry.containsKey(path)) {
                    target = buildRouteTarget(pageRegistry.get(path), userParams);
                }
            }
            // Any http or https URL still unresolved opens in WebFragment, with the caller's
            // Bundle as its arguments.
            if (target == null && (HTTP_SCHEME.equalsIgnoreCase(scheme) || HTTPS_SCHEME.equalsIgnoreCase(scheme))) {
                target = new PluginLauncher();
                target.args = userParams;
                target.type = 2;
                target.targetClass = WebFragment.class;
            }
            return target;
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
            if (!TextUtils.isEmpty(newUrl) && newUrl.startsWith("http")) {
                PluginLauncher webTarget = new PluginLauncher();
                webTarget.args = userParams;
                webTarget.type = 2;
                webTarget.targetClass = WebFragment.class;
                return webTarget;
            }
        }

        return target;
    }

    public static String pageUrl(String name) {
        return "page://main/" + name;
    }

    /**
     * Puts the id in the authority position; how it resolves depends on the holder lookup in
     * queryPluginHolder.
     */
    public static String pluginUrl(String pluginId) {
        return "plugin://" + pluginId;
    }


}
