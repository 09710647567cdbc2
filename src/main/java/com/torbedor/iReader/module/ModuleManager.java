/*
 * Creates and caches module objects by name, loading each one's class by reflection from a package
 * path built out of the name, and answers per-module flag queries. Callers take the shared manager
 * from instance(), then call bindModule or getModule. getModule turns the name into a class name
 * with getModuleClzName, loads a plugin first for pluginweb names, creates the instance and stores
 * it in a concurrent map so later calls reuse it. The flag queries each test one bit of the value
 * from getIntegrateMode.
 */
package com.torbedor.iReader.module;

import android.text.TextUtils;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.module.idriver.IBinder;
import com.torbedor.iReader.module.idriver.IModule;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.tools.LOG;

import java.util.concurrent.ConcurrentHashMap;

public class ModuleManager {

	// 标明模块是否为集成模式
	public static final int UN_INTEGRATE = 1 << 0;
	// 标明模块是否支持动态下载
	public static final int ENABLE_DYNC_DOWNLOAD = 1 << 1;
	// 标明模块是否支持静默下载
	public static final int DOWNLOAD_SILENT = 1 << 2;
	// 标明模块是否支持加载时下载
	public static final int DOWNLOAD_LOADING = 1 << 3;
	// 标明模块是否支持用到时下载
	public static final int DOWNLOAD_PAGING = 1 << 4;
	/**
	 * Base package for module classes; getModuleClzName appends a lowercase subpackage and a class
	 * name to it.
	 */
	private static final String PKG_NAME = "com.torbedor.iReader.module.driver.";

	private static volatile ModuleManager sInstance = null;

	private ConcurrentHashMap<String, IModule> mModules = null;

	private ModuleManager() {
		mModules = new ConcurrentHashMap<>();
	}

	/**
	 * Double-checked locking: the volatile field makes the finished instance visible to threads
	 * that skip the lock.
	 */
	public static ModuleManager instance() {
		if (sInstance == null) {
			synchronized (ModuleManager.class) {
				if (sInstance == null) {
					sInstance = new ModuleManager();
				}
			}
		}

		return sInstance;
	}

	@SuppressWarnings("unchecked")
	public <T extends IBinder> void bindModule(String moduleName, IModuleListener<T> listener) {
		IModule module = getModule(moduleName);
		if (module != null) {
			module.attach();
		}

		if (listener != null && module != null) {
			listener.onBinded((T) module.getBinder());
		}
	}

	public IModule getModule(String moduleName) {
		if (TextUtils.isEmpty(moduleName)) {
			return null;
		}

		IModule module = mModules.get(moduleName);
		if (module == null) {
			String moduleClzName = getModuleClzName(moduleName);
			try {
				// pluginweb开头的模块，需要先加载对应插件
				if (moduleName.startsWith("pluginweb")) {
					// 如果是广告插件的话，先安装插件
					if ("pluginwebdiff_business".equals(moduleName)) {
						PluginManager.installAdPlugin(moduleName);
					}
					PluginManager.loadDiffPlugin(moduleName);
				}
				LOG.V("Chw", "getModule " + moduleClzName);
				// The class needs a public no-argument constructor. Any exception here or in
				// plugin loading is logged, module stays null, nothing is cached, and the next
				// call for the same name tries again.
				module = (IModule) IreaderApplication.getInstance().getClassLoader().loadClass(moduleClzName).newInstance();
			} catch (Exception e) {
				LOG.e(e);
			}

			if (module != null) {
				mModules.put(moduleName, module);
			}
		}

		return module;
	}

	private String getModuleClzName(String moduleName) {
		if (TextUtils.isEmpty(moduleName)) {
			return null;
		}

		// 如果是新的结构，pluginwebdiff_开头，需要去掉，pluginwebdiff_ad->ad
		String[] split = moduleName.replace("pluginwebdiff_", "").split("_");
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < split.length; i++) {
			builder.append(split[i].substring(0, 1).toUpperCase());
			builder.append(split[i].substring(1));
		}

		String clzName = builder.toString();

		return PKG_NAME + clzName.toLowerCase() + "." + clzName + "Module";
	}

	public boolean isIntegrate(String moduleName) {
		// getIntegrateMode returns UN_INTEGRATE (1) for every name, so this gives false. Each
		// download check also gives false, for example 1 & 2 == 0.
		return (getIntegrateMode(moduleName) & UN_INTEGRATE) == 0;
	}

	public boolean enableDyncDownload(String moduleName) {
		return (getIntegrateMode(moduleName) & ENABLE_DYNC_DOWNLOAD) == ENABLE_DYNC_DOWNLOAD;
	}

	public boolean isDownloadSilent(String moduleName) {
		return (getIntegrateMode(moduleName) & DOWNLOAD_SILENT) == DOWNLOAD_SILENT;
	}

	public boolean isDownloadLoading(String moduleName) {
		return (getIntegrateMode(moduleName) & DOWNLOAD_LOADING) == DOWNLOAD_LOADING;
	}

	public boolean isDownloadPaging(String moduleName) {
		return (getIntegrateMode(moduleName) & DOWNLOAD_PAGING) == DOWNLOAD_PAGING;
	}

	int getIntegrateMode(String moduleName) {
		int integrateMode = UN_INTEGRATE;

		return integrateMode;
	}

	public boolean isModule(String moduleName) {
		return "pluginwebdiff_ad".equals(moduleName) || "net".equals(moduleName) || "main".equals(moduleName);
	}
}
