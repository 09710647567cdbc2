/*
 * Wraps one private SharedPreferences file named "settings" behind static typed write, read and
 * remove calls, and declares the key names other code passes in. init must run first, because it
 * stores the preferences handle and application context in static fields. Until then every write
 * and remove is dropped, and every read returns its fallback: null, 0, 0L, 0f, false or the
 * caller's default. Writes go through apply, so they land in memory at once and reach disk later.
 * Beyond single keys, the whole file can be emptied through the editor, or its XML deleted from
 * disk.
 */
package com.wellatro.news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.io.File;

@Deprecated
public class SettingsUtil {
    /**
     * 获取外部账户
     */
    public static final String XIAOMI_ACCOUNT_NAME = "xiaomiAccUserName";

	/**
	 * 应用是否第一次初始化判断
	 */
	// 判断是否初始化配置信息
	public static final String APP_FIRST_INIT = "app_first_init";
	public final static String FIRST_LAUNCH = "firstLaunch";
	/**
	 * 用户是否是来自桌面图标的静默启动
	 */
	public static final String ORIGIN = "origin";
	public static final String ORIGIN_MINI = "mini";

    // 设备ID
    public static final String UNIQUE_DEVCIE_ID = "unique_device_id";

	/**
	 * 字体大小
	 */
	public final static String FONT_SIZE = "font_size";

	public final static String OLD_VERSION_CODE = "oldVersionCode";
	
	// 判断是否已经创建快捷方式
	public static final String CREATE_SHORTCUT = "create_shortcut";

    /** 最后一次推送通知的id */
    public static final String LAST_PUSH_ID = "lastPushDocid";
    /** 最后一次圈子消息的id */
    public static final String LAST_CIRCLE_MSG_ID = "lass_circle_msg_id";


    /**
     * 账号配置信息
     *********************************************/
	/**
	 * 账号是否已经登录
	 */
	public static final String LOGIN_FINISHED = "login_finished";

	/**
     * 可能短暂的 入口:登录 和 签到（第一次）
     */
    public static final String SIGN_OFF = "skipped_login_signoff";

    /**
     * 推送意图
     */
    public static final String PUSH_TOPIC_LIST = "push_topic_list";

    public static final String NO_APPSTORE_RATING = "no_appstore_rating";

    /**
     * dl 的持久化信息
     *********************************************/
    public static final String OFFLINE_START_TIME = "offline_start_time";
    /**
     * The string "offline_auto_download" is what is stored on disk, not the constant's name.
     * Renaming the constant is harmless, but editing the string would leave values saved earlier
     * unread.
     */
    public static final String OFFLINE_TIMER_ENABLED = "offline_auto_download";
    public static final String OFFLINE_WITH_IMAGE = "offline_with_image2";
    public static final String BOOK_CHANNEL_COUNT = "book_chn_count";

    /**
     * 无图模式切换
     *********************************************/
    public static final String LOAD_IMAGE = "loading_image";

    public static final String MUTE_PUSH_SOUND = "mute_push_sound";

    public final static String SHOW_SUMMARY = "news_list_summary_mode";


    /**
     * 声明需要使用的变量
     *********************************************/
    private static SharedPreferences sp;
    private static Context mAppContext;
    /**
     * Used both to open the preferences and to build the XML path in removePreferenceFile, so a
     * rename moves both in step.
     */
    private static final String SETTING_FILE = "settings";

    /**
     * Must run before any other method here, once ContextUtil can supply a context. Calling it
     * again gets the same named preferences back, so it is harmless.
     */
    public static void init(){
    	sp = ContextUtil.getContext().getSharedPreferences(SETTING_FILE, Context.MODE_PRIVATE);
    	mAppContext = ContextUtil.getApplicationContext();
    }

    /**
     * Does nothing before init. apply() updates the in-memory map at once, so a following read
     * sees the value, while the disk write happens in the background and reports no failure. A
     * null value removes the key.
     */
    public static void writeString(String key, String value) {
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Returns null both for a missing key and before init, so callers cannot tell these cases
     * apart. Use the two-argument form to get a fallback instead.
     */
    public static String readString(String key) {
        if (null != sp) {
            return sp.getString(key, null);
        } else {
            return null;
        }
    }
    
    public static String readString(String key, @NonNull String defValue) {
    	if (null != sp) {
    		return sp.getString(key, defValue);
    	} else {
    		return defValue;
    	}
    }
    
    /**
     * remove works whatever type was stored under the key, so removeString, removeInt and
     * removeLong do the same thing.
     */
    public static void removeString(String key) {
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key).apply();
        }
    }

    /**
     * clear() empties every key in the settings file, whatever it belongs to, not only account
     * data. The XML file itself stays in place.
     */
    public static void removeUserState(){
    	if (null != sp) {
    		SharedPreferences.Editor editor = sp.edit();
    		editor.clear().apply();
    	}
    }
    
    public static void writeInt(String key, int value) {
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value).apply();
        }
    }

    public static int readInt(String key, int defaultValue) {
        // Returns defaultValue when init has not run or the key is absent. A key stored with
        // another type makes getInt throw ClassCastException.
        return null != sp ? sp.getInt(key, defaultValue) : defaultValue;
    }

    public static int readInt(String key) {
       // The fallback is 0, so a stored 0 and a missing key read the same.
       return readInt(key, 0);
    }

    public static void removeInt(String key) {
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key).apply();
        }
    }

    // TODO:整合 readInt
    public static int readIntWithWantedDefault(String key, int value) {
    	// Gives exactly the same result as readInt(key, value).
    	return null != sp ? sp.getInt(key, value) : value;
    }
    
    public static void writeBoolean(String key, boolean value) {
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value).apply();
        }
    }

    public static boolean readBoolean(String key) {
    	// Missing keys and a store not yet initialized both read as false.
    	return readBoolean(key, false);
    }

    public static boolean readBoolean(String key, Boolean defaultValue) {
        // defaultValue is unboxed in both branches of the conditional, so it must not be null.
        return (null != sp ? sp.getBoolean(key, defaultValue) : defaultValue);
    }

    public static void writeLong(String key, long value) {
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value).apply();
        }
    }

    public static long readLong(String key) {
        // Falls back to 0L, so a stored zero cannot be told apart from an absent key.
        if (null == sp) {
            return 0L;
        }

        return sp.getLong(key, 0L);
    }

    public static void removeLong(String key) {
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key).apply();
        }
    }
    
    public static void writeFloat(String key, float value) {
    	if(null != sp) {
    		SharedPreferences.Editor editor = sp.edit();
    		editor.putFloat(key, value).apply();
    	}
    }
    
    public static float readFloat(String key) {
    	if(null == sp) {
    		return 0f ;
    	}
    	return sp.getFloat(key, 0f);
    }

    /**
     * 移除 settings.xml 文件
     */
    public static void removePreferenceFile(){
    	// mAppContext is set only by init, so before init this returns without doing anything.
    	if (null == mAppContext){
    		return;
    	}
    	String filename = mAppContext.getFilesDir().getPath();
    	// shared_prefs sits beside files under the app data directory. For example,
    	// /data/data/<pkg>/files becomes /data/data/<pkg>/shared_prefs/settings.xml.
    	filename = filename.replace("files", "shared_prefs") + "/" + SETTING_FILE + ".xml";
    	File prefFile = new File(filename);
    	try {
        	if (prefFile.exists()) {
    			// The boolean result of delete is ignored. The sp instance already loaded keeps
    			// its in-memory values, so reads through this class may still return them.
    			prefFile.delete();
    		}    		
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 账号配置信息
     */
    public static final String PINFO = "data_pInfo";
    
    public static final String HYBRID_APP_LOCATION = "hybrid_app_location";
    public static final String HYBRID_APP_FAILURE_COUNT = "hybrid_app_failure_count";
    public static final String HYBRID_APP_FAILURE_URL = "hybrid_app_failure_url";

    public static final String ENABLED_NETWORK_VEROSE_LOG = "enabled_network_verbose_log";

    
    
    /**
     * 用户信息列表：
     * ---------------------------------------------------------------------------------------
     *          PUSH_TOKEN                           用户push的token
     * 		PUSH_UMENG_TOKEN                          推送token：友盟
     * 		PUSH_XIAOMI_TOKEN                          推送token：小米
     * 		PUSH_HUAWEI_TOKEN                          推送token：华为
     * 	 	PUSH_GETUI_TOKEN                           推送token：个推
     * 		PUSH_OPPO_TOKEN                             推送token OPPO
     *      	PUSH_VIVO_TOKEN                               推送token vivo
     * ---------------------------------------------------------------------------------------
     */
    public static final String PUSH_TOKEN = "push_token";    // 用户push的token
    public static final String PUSH_UMENG_TOKEN = "push_umeng_token"; // 推送token：友盟
    public static final String PUSH_XIAOMI_TOKEN = "push_xiaomi_token";// 推送token：小米
    public static final String PUSH_HUAWEI_TOKEN = "push_huawei_token";// 推送token：华为
    public static final String PUSH_GETUI_TOKEN = "push_getui_toekn";// 推送token：个推
    public static final String PUSH_OPPO_TOKEN = "push_oppo_token";// 推送token OPPO
    public static final String PUSH_VIVO_TOKEN = "push_vivo_token"; //推送token vivo

    public final static String PUSH_NEWS_COUNT = "push_new_count"; // 推送的新闻数

    /**
     * Getui绑定成功
     */
    public static final String GETUI_PUSH_BIND_SUCC = "getui_push_bind";
    public static final String XIAOMI_PUSH_BIND_SUCC = "xiaomi_push_bind";
    public static final String HUAWEI_PUSH_BIND_SUCC = "huawei_push_bind";
    public static final String UMENG_PUSH_BIND_SUCC = "umeng_push_bind";
    public static final String OPPO_PUSH_BIND_SUCC = "oppo_push_bind";
    public static final String VIVO_PUSH_BIND_SUCC = "vivo_push_bind";

    /**
     * 接收到新消息标志
     */
    public static final String HAS_NEW_PUSH = "has_new_push";

    public static final String FEEDBACK_EMAIL = "feedback_email";
    /**
     * 桌面快捷方式的authority
     */
    public static final String LAUNCHER_AUTHORITY = "launcher_authority";

    public final static String NO_WIFI_PLAY_ALERT = "no_wifi_play_alert";
    public final static String NO_WIFI_ALERT_NEXT_TIMEMILLIS = "no_wifi_alert_next_timeMillis";
    public final static String NO_WIFI_WARNING = "dont_show_wifi_tip";
    public final static String CONTINUE_PLAY = "continuous_play_video";
    public final static String HOMEPAGE_VIDEO_SILENT_PLAY = "homepage_video_silent_play";
    public final static String SHOW_WORLDCUP_ICON = "show_worldcup_icon";
    public final static String SHOW_ANIMATION_IN_THEMECENTERLISTCARDVIEW = "show_animation_in_ThemeCenterListCardView";
    public final static String SHOW_TIPS_IN_WORLDCUPCHANNELACTIVITY = "show_tips_in_worldcupchannelactivity";
    public final static String SHOW_DIALOG_IN_NAVIBARHOMEACTIVITY = "show_dialog_in_navibarhomeactivity";
    public final static String OPPO_BADGE_LAST_SHOW_TIME = "oppo_badge_last_show_time";
    public final static String OPPO_BADGE_IS_SHOWING = "oppo_badge_is_showing";
    public final static String OPPO_USERID = "oppo_userid";
    public final static String OPPO_TOKEN = "oppo_token";


    //每次上报bugly检测更新后，记住当前时间
    public final static String BUGLY_CHECK_UPGRADE_LAST_TIME = "bugly_check_upgrade_last_time";
    //每次上报bugly检测更新后，版本code是否更新
    public final static String CLIENT_UPDATE_PKG_VERSION_CODE = "client_update_pkg_version_code";
    //每次上报bugly检测更新后，获取的版本搜提示描述
    public final static String CLIENT_UPDATE_PKG_DESCRIPTION = "client_update_pkg_description";
    //每次上报bugly检测更新后，更新包的上url
    public final static String CLIENT_UPDATE_PKG_URL = "client_update_pkg_url";
    //每次上报bugly检测更新后，更新包是否可下载
    public final static String CLIENT_UPDATE_PKG_DOWNLOAD_AVAILABLE = "client_update_pkg_download_available";
  //每次上报bugly检测更新后，更新包是否可安装
    public final static String CLIENT_UPDATE_PKG_INSTALL_AVAILABLE = "client_update_pkg_install_available";
    //每次上报bugly检测更新后，返回版本号
    public final static String CLIENT_UPDATE_PKG_VERSION = "client_update_pkg_version";

}
