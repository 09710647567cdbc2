/*
 * Keeps a table of static UI images keyed by an int resource id, each entry pairing a remote URL
 * with a local path under the image cache's static_image directory, and downloads any missing file
 * while the device is on Wi-Fi. Callers get the singleton, call init with the two push-hint URLs
 * to fill the table, and then call startDownload or onNetworkChanged; before init the table is
 * empty, so lookups return null and downloads do nothing. A file counts as available only once it
 * exists on disk at its stored path.
 */
package com.wellatro.news.ui;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.wellatro.news.common.util.DebugUtil;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.yddownload.data.DownloadEntity;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于自动下载和管理运营定制的一些静态UI资源
 *
 */
public final class StaticUiResourceManager {
	//定义代表UI资源类型的id
	public static final int OPEN_PUSH_SYS = 1;
	public static final int OPEN_PUSH = 2;
	public static final int TIPS_ARTICLE_SHARE = 10;
	public static final int TIPS_CATEGORY = 11;
	/**
	 * The SKIN_* ids get no entry in init, so getStaticResInfo and getLocalResFilePath return null
	 * for them.
	 */
	private static final int SKIN_ORANGE = 5;
	private static final int SKIN_GREEN = 6;
	private static final int SKIN_BLUE = 7;
	private static final int SKIN_RED = 8;
	private static final int BEAUTY_POP_UP = 0;
	public static final int WEATHER_CARD_BG = 3;
	private static final int SKIN_DARKBLUE = 4;
	private static final int TIPS_ARTICLE_CHANNEL_BOOK = 9;
	
	//定义UI资源主页地址
	private static final String URL_BEAUTY_POP_UP = "http://static.example/c/popup_beauty.png";
	private static final String URL_WEATHER_CARD_BG = "http://static.example/c/card_weather_bg.png";
	private static final String URL_TIPS_ARTICLE_SHARE = "http://static.example/c/tips_article_share.png";
	private static final String URL_TIPS_CATEGORY = "http://static.example/c/fenleiqipao.png";
	private static final String URL_TIPS_ARTICLE_CHANNEL_BOOK = "http://static.example/c/book_hint_in_content.png";
	
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private volatile static StaticUiResourceManager sInstance;
	/**
	 * SparseArray is not synchronized: init writes it while the download and lookup methods read
	 * it, so init should finish before those run.
	 */
	private final SparseArray<StaticResInfo>  mResInfoList = new SparseArray<StaticResInfo>();
	
	@IntDef({
		OPEN_PUSH_SYS,
		OPEN_PUSH,
		TIPS_ARTICLE_SHARE,
		TIPS_CATEGORY,
		BEAUTY_POP_UP,
			WEATHER_CARD_BG,
			TIPS_ARTICLE_CHANNEL_BOOK,
			SKIN_DARKBLUE})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ResType {}
	
	public static final String TAG = StaticUiResourceManager.class.getSimpleName();
	/**
	 * You must call init function on [getInstance] before using this class
	 */
	private StaticUiResourceManager() {
		
	}

	/**
	 * Fills seven entries; calling init again replaces each one, because SparseArray.put
	 * overwrites an existing key. Local paths are computed here, so if the directory is
	 * unavailable at this moment an entry keeps a null path and is never reported as present.
	 */
	public void init(String urlOpenPush, String urlOpenPushSys) {
		{
			//开机美女弹窗
			StaticResInfo info = new StaticResInfo(URL_BEAUTY_POP_UP, getFullLocalPath(URL_BEAUTY_POP_UP), true);
			mResInfoList.put(BEAUTY_POP_UP, info);
		}
		
		{
			//参考"系统关闭时默认弹窗"Push的提示页
			StaticResInfo info = new StaticResInfo(urlOpenPushSys, getFullLocalPath(urlOpenPushSys), true);
			mResInfoList.put(OPEN_PUSH_SYS, info);
		}
		
		{
			//参考"默认弹窗失败"Push的提示页
			StaticResInfo info = new StaticResInfo(urlOpenPush, getFullLocalPath(urlOpenPush), true);
			mResInfoList.put(OPEN_PUSH, info);
		}

		{
			//天气卡片背景
			StaticResInfo info = new StaticResInfo(URL_WEATHER_CARD_BG, getFullLocalPath(URL_WEATHER_CARD_BG), true);
			mResInfoList.put(WEATHER_CARD_BG, info);
		}

		{
			//内容页中频道推荐提示
			StaticResInfo info = new StaticResInfo(URL_TIPS_ARTICLE_CHANNEL_BOOK, getFullLocalPath(URL_TIPS_ARTICLE_CHANNEL_BOOK), true);
			mResInfoList.put(TIPS_ARTICLE_CHANNEL_BOOK, info);
		}

		{
			//文章二次分享对话框提示
			StaticResInfo info = new StaticResInfo(URL_TIPS_ARTICLE_SHARE, getFullLocalPath(URL_TIPS_ARTICLE_SHARE), true);
			mResInfoList.put(TIPS_ARTICLE_SHARE, info);
		}
		{
			//分类气泡提示
			StaticResInfo info = new StaticResInfo(URL_TIPS_CATEGORY, getFullLocalPath(URL_TIPS_CATEGORY), true);
			mResInfoList.put(TIPS_CATEGORY, info);
		}
	}

	/**
	 * Returns null when no download directory can be obtained; otherwise joins the directory and
	 * the derived file name, e.g. <cache>/static_image/<name>.
	 */
	private static String getFullLocalPath(String url) {
		String dir = getDownloadDir();
		if (TextUtils.isEmpty(dir)) {
			return null;
		}
		
		return dir + File.separator + getFileName(url);
	}
	
	@Nullable
	private static String getDownloadDir() {
		String path = StorageUtil.getImageCachePath() + File.separator + "static_image";
		if (TextUtils.isEmpty(path)){
			return null;
		}
		File dirFile = new File(path);
		// Returns the result of FileUtil.ensureDirExists, and callers treat an empty result as "no
		// directory".
		return FileUtil.ensureDirExists(dirFile);
	}
	
	/**
	 * 返回本地的文件名
	 */
	private static String getFileName(String url) {
		// Both init and downloadResourceInWifi name files through this method, so a download saved
		// to the same directory lands at the path stored in mLocalFilePath.
		return StorageUtil.getImageDigestName(url, 0, null);
	}
	
	public StaticResInfo getStaticResInfo(@ResType int resId) {
		StaticResInfo resInfo = mResInfoList.get(resId);
		
		return resInfo;
	}
	
	/**
	 * The outer check skips locking once the instance exists, and the inner check stops two
	 * threads that both saw null from each creating one.
	 */
	public static StaticUiResourceManager getInstance() {
		if (sInstance == null) {
			synchronized(StaticUiResourceManager.class) {
				if (sInstance == null) {
					sInstance = new StaticUiResourceManager();
				}
			}
		}

		return sInstance;
	}
	
	/**
	 * 网络变化回调
	 */
	public void onNetworkChanged() {
		DebugUtil.printLog(false, "onNetworkChanged");
		// 1: wifi
		if (1 == NetworkUtil.getActiveNetworkType()) {
			downloadResourceInWifi();
		} else { //非wifi时暂停正在下载的任务
			// Pauses by URL for every entry in the table, whether or not its download is running
			// or already finished.
			for (int i = 0; i < mResInfoList.size(); i++) {		
				int resId = mResInfoList.keyAt(i);
				StaticResInfo resInfo = mResInfoList.get(resId);
				if (resInfo == null) {
					continue;
				}

				YDDownloadManager.Companion.getInstance().pause(resInfo.mUrl);
			}
		}
	}
	
	public void startDownload() {
		downloadResourceInWifi();
	}
	
	private void downloadResourceInWifi() {
		DebugUtil.printLog(false, "downloadResourceInWifi");
		// 1: wifi
		if (1 != NetworkUtil.getActiveNetworkType()) {
			return;
		}

		for (int i = 0; i < mResInfoList.size(); i++) {
			int resId = mResInfoList.keyAt(i);
			StaticResInfo resInfo = mResInfoList.get(resId);
			if (resInfo == null) {
				continue;
			}
			
			// Queues a download only when the path is unknown or the file is missing, so repeated
			// calls on Wi-Fi do not re-fetch files already on disk.
			if (TextUtils.isEmpty(resInfo.mLocalFilePath) || (!new File(resInfo.mLocalFilePath).exists())) {
				synchronized(this) {
					// The directory is looked up again here, so an entry whose path was null at
					// init can still get a directory now.
					String dir = getDownloadDir();
					DownloadEntityBuilder builder =
							new DownloadEntityBuilder()
									.setUrl(resInfo.mUrl)
									.setName(getFileName(resInfo.mUrl));
					final DownloadEntity dloadEntry;
					// Without a directory the entity gets no path, so nothing ties the download to
					// mLocalFilePath, and getLocalResFilePath keeps returning null for that entry.
					if (TextUtils.isEmpty(dir)) {
						dloadEntry = builder.build();

					} else {
						dloadEntry = builder.setPath(dir).absolutePath(true).build();
					}

					YDDownloadManager.Companion.getInstance().addTask(dloadEntry, null);
				}
			}
 		}
	}
	
	/**
	 * Null or empty input counts as all present. Otherwise it stops at the first id without a
	 * local file; e.g. {WEATHER_CARD_BG, TIPS_CATEGORY} with only the weather image on disk
	 * returns false.
	 */
	public boolean checkLocalResFile(@ResType int[] resIdArray) {
		if (resIdArray == null) {
			return true;
		} else if (resIdArray.length == 0) {
			return true;
		}
		
		boolean bRet = true;
		for (int resId : resIdArray) {
			if (null == getLocalResFilePath(resId)) {
				bRet = false;
				break;
			}
		}
		
		return bRet;
	}
	
	@Nullable
	public String getLocalResFilePath(@ResType int resId) {
		StaticResInfo resInfo = getStaticResInfo(resId);
		if(resInfo== null || TextUtils.isEmpty(resInfo.mLocalFilePath)) {
			return null;
		} else {
		    File destFile = new File(resInfo.mLocalFilePath);

		    if(!destFile.exists()) {
		    	return null;
		    } else {
		    	return resInfo.mLocalFilePath;
		    }
		}
	}
}
