/*
 * Keeps one instance of every online config group, filled from a server JSON object and cached in
 * shared preferences. On first access the singleton registers the groups from GroupConfigCreator
 * under both their key and their class. It then replays each group's stored JSON, so values
 * survive restarts before any fresh parse. parse hands each group its sub-object and saves that
 * sub-object, while getConfig returns the registered instance by class.
 */
package com.wellatro.news.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigManager {
    private static final String TAG = OnlineConfigManager.class.getSimpleName();

    /* Shared preference file for online config global config */
    private static final String FILE_GLOBAL_CONFIG = "online_global_config";

    /**
     * Two views of the same objects: key lookup drives parsing and class lookup serves getConfig.
     * For a duplicate key or class, only the last one registered is kept.
     */
    private final Map<String, IGroupConfig> mKeyMap = new HashMap<>();
    private final Map<Class<? extends IGroupConfig>, IGroupConfig> mConfigMap = new HashMap<>();

    private SharedPreferences mPreferences;

    /**
     * Holder class: the instance is created when getInstance first loads Inner, and class
     * initialisation makes that happen exactly once.
     */
    private static class Inner {
        private static final OnlineConfigManager sInstance = new OnlineConfigManager();
    }

    public static OnlineConfigManager getInstance() {
        return Inner.sInstance;
    }

    /**
     * Get the config class which was registered beforehand
     *
     * @return Null if we can or didn't find anything.
     */
    public synchronized <T extends IGroupConfig> T getConfig(Class<T> clazz) {
        // Unchecked cast; it returns null for any class that was not in the creator list.
        return (T) mConfigMap.get(clazz);
    }

    private OnlineConfigManager() {
        // The order matters: reading preferences iterates the key map, and it also assigns
        // mPreferences, which parse depends on.
        registerAllExperiments();
        parseSharedPreferences();
    }

    public synchronized void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            for (Map.Entry<String, IGroupConfig> entry : mKeyMap.entrySet()) {
                // A missing key or a non-object value is skipped, leaving that group's current
                // values and stored copy unchanged.
                JSONObject json = jsonObject.optJSONObject(entry.getKey());
                if (json == null) continue;
                entry.getValue().parseJson(json);
                editor.putString(entry.getKey(), json.toString());
            }
            // apply writes in the background; the in-memory groups are already updated at this
            // point.
            editor.apply();
        }
    }

    private void parseSharedPreferences() {
        mPreferences = ContextUtil.getSharedPreferences(FILE_GLOBAL_CONFIG);
        for (Map.Entry<String, IGroupConfig> entry : mKeyMap.entrySet()) {
            String key = entry.getKey();
            IGroupConfig config = entry.getValue();
            String storedConfig = mPreferences.getString(key, "");
            // An empty or absent entry keeps the group's defaults. Malformed JSON is logged and
            // handled the same way.
            if (!TextUtils.isEmpty(storedConfig)) {
                try {
                    JSONObject json = new JSONObject(storedConfig);
                    config.parseJson(json);
                } catch (JSONException e) {
                    if (LogUtils.canLog()) {
                        LogUtils.e(TAG, "Error parse experiment " +
                                config.getClass().getSimpleName() + ".");
                    }
                }
            }
        }
    }

    private void registerAllExperiments() {
        List<Object> configs = GroupConfigCreator.createGlobalList();
        if (configs == null) {
            return;
        }
        if (configs.isEmpty()) {
            return;
        }
        int size = configs.size();
        for (int i = 0; i < size; i++) {
            // Entries that are not IGroupConfig stop debug builds with an exception and are
            // silently skipped in release builds.
            if (configs.get(i) instanceof IGroupConfig) {
                IGroupConfig config = (IGroupConfig) configs.get(i);
                mKeyMap.put(config.key(), config);
                mConfigMap.put(config.getClass(), config);
            } else if (BuildConfig.DEBUG) {
                throw new RuntimeException(configs.get(i).getClass().getSimpleName()
                        + "please implements IGroupConfig!!!");
            }
        }
    }
}
