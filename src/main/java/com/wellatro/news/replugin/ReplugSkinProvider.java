/*
 * Client for the skin plugin skinplug. It obtains the plugin's SkinPlugin binder as an
 * ISkinProvider and wraps its calls in per-skin in-memory caches. The constructor starts init,
 * which fetches the binder on the calling thread if the plugin is already in use and on a
 * ThreadUtils background thread otherwise. Until skinProvider is set, every getter returns null or
 * its default. Most getters read fields from the skin info Bundle cached by getPlugSkinInfo. Only
 * non-null results are cached, so a failed lookup is retried on the next call.
 */
package com.wellatro.news.replugin;

import android.os.Bundle;
import android.os.IBinder;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.data.PlugSkinBottomTabRes;
import com.wellatro.news.data.PlugSkinHomeBottomTab;
import com.wellatro.news.data.PlugSkinTopInfoBar;
import com.wellatro.news.plugexport.ISkinProvider;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ReplugSkinProvider {
    public static final String PLUGIN_NAME = "skinplug";
    public static final String IBINDER_NAME = "SkinPlugin";

    public static final String TAG = "ReplugSkinProvider";
    private ISkinProvider skinProvider;
    private final Map<String, PlugSkinHomeBottomTab> mHomeBottomTabCache =
            new HashMap<>();
    private final Map<String, PlugSkinTopInfoBar> mTopInfoBarCache =
            new HashMap<>();
    private final Map<String, Bundle> mSkinInfoCache =
            new HashMap<>();

    /**
     * Keyed by the skin id and tab key joined directly, so skin 12 with tab home uses the key
     * 12home.
     */
    private final Map<String, PlugSkinBottomTabRes> mBottomTabResCache =
            new HashMap<>();

    private static class InstanceHolder {
        static final ReplugSkinProvider instance = new ReplugSkinProvider();
    }


    private ReplugSkinProvider() {
        init();
    }

    public static ReplugSkinProvider getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Does nothing once the binder is held. Otherwise it retries init, which is itself skipped
     * while an earlier load is still pending.
     */
    public void Reload() {
        if (skinProvider != null) {
            return;
        }
        init();
    }

    /**
     * Set before a load starts and cleared by a runnable posted to the UI thread after the fetch,
     * whether or not the fetch succeeded.
     */
    private boolean bIniting;

    private void init() {
        if (bIniting) {
            return;
        }
        bIniting = true;
        Runnable load = new Runnable() {
            @Override
            public void run() {
                try {
                    IBinder iBinder = RePlugin.fetchBinder(PLUGIN_NAME, IBINDER_NAME);
                    if (iBinder != null) {
                        skinProvider = ISkinProvider.Stub.asInterface(iBinder);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        bIniting = false;
                    }
                });
            }
        };
        // When the fetch runs on a background thread, skinProvider stays null until it finishes,
        // so getters called in the meantime get their defaults.
        if (RePlugin.isPluginUsed(PLUGIN_NAME)) {
            load.run();
        } else {
            ThreadUtils.exec(load);
        }
    }

    public PlugSkinHomeBottomTab getPlugHomeBottomTab(String skinId) {
        if (skinProvider == null) {
            return null;
        }
        PlugSkinHomeBottomTab result = mHomeBottomTabCache.get(skinId);
        if (result != null) {
            return result;
        }
        try {
            result = skinProvider.getPlugHomeBottomTab(skinId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            mHomeBottomTabCache.put(skinId, result);
        }
        return result;
    }

    public PlugSkinBottomTabRes getBottomTabRes(String skinID, String tabKey) {
        if (skinProvider == null || TextUtils.isEmpty(skinID)) {
            return null;
        }
        if (TextUtils.isEmpty(tabKey)) {
            return null;
        }

        String key = skinID + tabKey;
        PlugSkinBottomTabRes result = mBottomTabResCache.get(key);
        if (result != null) {
            return result;
        }
        try {
            Bundle bundle = getPlugSkinInfo(skinID);
            if (bundle != null) {
                // Per-tab resources are stored in the skin info Bundle as Parcelables under the
                // tab key itself.
                result = (PlugSkinBottomTabRes) bundle.getParcelable(tabKey);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        if (result != null) {
            LogUtils.v(TAG, "result+" + result.hashCode());
            mBottomTabResCache.put(key, result);
        } else {
            LogUtils.v(TAG, "result==null");
        }
        return result;
    }

    public PlugSkinTopInfoBar getPlugTopInfoBar(String skinId) {
        if (skinProvider == null) {
            return null;
        }
        PlugSkinTopInfoBar result = mTopInfoBarCache.get(skinId);
        if (result != null) {
            return result;
        }
        try {
            result = skinProvider.getPlugTopInfoBar(skinId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            mTopInfoBarCache.put(skinId, result);
        }
        return result;
    }

    private Bundle getPlugSkinInfo(String skinId) {
        if (skinProvider == null) {
            return null;
        }
        Bundle result = mSkinInfoCache.get(skinId);
        if (result != null) {
            return result;
        }
        try {
            result = skinProvider.getPlugSkinInfo(skinId);
            // Sets the loader so Parcelables such as PlugSkinBottomTabRes can be unparcelled with
            // this app's classes. If the plugin returned null, this call throws, the exception is
            // printed and nothing is cached.
            result.setClassLoader(getClass().getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            mSkinInfoCache.put(skinId, result);
        }
        return result;
    }

    /**
     * False both when no skin info exists and when the Bundle lacks is_special_type.
     */
    public boolean isInSpecialSkinTypes(String skinId) {
        try {
            Bundle bundle = getPlugSkinInfo(skinId);
            if (bundle != null) {
                return bundle.getBoolean("is_special_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns an empty string when no skin info exists, but a Bundle lacking the key yields null
     * instead.
     */
    public String getCorrespondingLocalSkinId(String skinId) {
        try {
            Bundle bundle = getPlugSkinInfo(skinId);
            if (bundle != null) {
                return bundle.getString("corresponding_normal_skinId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Falls back to true when no skin info exists, but a Bundle lacking the key yields false.
     */
    public boolean bottomTabUsingLocalSkin(String skinId) {
        try {
            Bundle bundle = getPlugSkinInfo(skinId);
            if (bundle != null) {
                return bundle.getBoolean("bottom_tab_using_normal_skin");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Gives -1 both when no skin info exists and when the key is missing.
     */
    public int getNaviChannelBgDrawable(String skinId) {
        try {
            Bundle bundle = getPlugSkinInfo(skinId);
            if (bundle != null) {
                return bundle.getInt("navi_channel_bg_drawable_id", -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Same fallbacks as getCorrespondingLocalSkinId: an empty string without skin info, and null
     * if the Bundle lacks skin_name.
     */
    public String getSkinName(String skinId) {
        try {
            Bundle bundle = getPlugSkinInfo(skinId);
            if (bundle != null) {
                return bundle.getString("skin_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An empty string without skin info, and null if the Bundle lacks skin_url.
     */
    public String getSkinUrl(String skinId) {
        try {
            Bundle bundle = getPlugSkinInfo(skinId);
            if (bundle != null) {
                return bundle.getString("skin_url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
