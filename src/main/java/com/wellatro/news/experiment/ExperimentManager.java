/*
 * Singleton that owns the registered experiments, restores their values from a per-account
 * SharedPreferences file and updates them from the A/B test server. Construction registers the
 * ABTestListCreator instances by key and by class, then loads the active account's saved JSON into
 * them. Before each update, getExperimentConfig and parseExperimentConfig reload from the new
 * account's file if the active account changed; parseJson then saves each experiment's JSON and
 * pushes it into the matching instance. The bucket id is mirrored into CommonBusinessModule on
 * every load and update.
 */
package com.wellatro.news.experiment;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.misc.ABTestInfoApi;
import com.wellatro.news.common.util.DebugUtil;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.HipuAccountUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.RefreshControlUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于管理实验, 所有实验包含的类, 详见@{@link ABTestListCreator#createExperimentList()}
 *
 * @see ABTestListCreator
 */
@SuppressWarnings({"PMD.AvoidSynchronizedAtMethodLevel", "PMD.SingularField"})
public final class ExperimentManager {

    private static final String TAG = ExperimentManager.class.getSimpleName();

    private static final String FILE_EXPERIMENT_CONFIG = "experiment_config";
    private static final String KEY_BUCKET_ID = "bucket_id";
    private static final int DEFAULT_BUCKET_ID = -1;

    // Routes server JSON by key(); a duplicate key keeps the last instance registered.
    private final Map<String, IExperiment> mKeyMap = new HashMap<>();
    private final Map<Class<? extends IExperiment>, IExperiment> mExperimentMap = new HashMap<>();
    @SuppressWarnings("PMD.UnusedPrivateField")
    private SharedPreferences mPreferences;
    // Volatile so the unsynchronized getBucketId sees the latest value; it is -1 when nothing is
    // stored or sent.
    private volatile int mBucketId;
    private HipuAccount mCurrentAccount;

    // Order matters: the maps must be filled before parseSharedPreferences walks mKeyMap, and
    // mCurrentAccount must be set before the file name is built from it.
    private ExperimentManager() {
        registerAllExperiments(); // register to map
        mCurrentAccount = GlobalDataCache.getInstance().getActiveAccount();
        parseSharedPreferences();
    }

    @SuppressWarnings({"PMD.ExcessiveMethodLength", "PMD.NcssMethodCount"})
    private void registerAllExperiments() {
        List<Object> list = ABTestListCreator.createExperimentList();
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) instanceof IExperiment) {
                IExperiment experiment = (IExperiment) list.get(i);
                mKeyMap.put(experiment.key(), experiment);
                mExperimentMap.put(experiment.getClass(), experiment);
                if (!experiment.isUseCache()) {
                    experiment.resetValue();
                }
            } else {
                if (DebugUtil.isDebugBuild()) {
                    throw new RuntimeException(list.get(i).getClass().getSimpleName() + "please implements IExperiment!!!");
                }
            }
        }
    }

    // Resets all experiments first so that values from a previous account do not leak, then reads
    // experiment_config_<userid>, for example experiment_config_42 for userid 42. An absent entry
    // reads as empty and is skipped; malformed JSON is logged, and that experiment keeps its reset
    // value.
    private synchronized void parseSharedPreferences() {
        resetExperiments();
        String fileName = FILE_EXPERIMENT_CONFIG + "_" + mCurrentAccount.userid;
        mPreferences = ContextUtil.getSharedPreferences(fileName);
        mBucketId = mPreferences.getInt(KEY_BUCKET_ID, DEFAULT_BUCKET_ID);
        CommonBusinessModule.getInstance().setBucketId(mBucketId);
        for (Map.Entry<String, IExperiment> entry : mKeyMap.entrySet()) {
            String key = entry.getKey();
            IExperiment experiment = entry.getValue();
            String jsonString = mPreferences.getString(key, "");
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    if (experiment.isUseCache()) {
                        experiment.parseJson(json);
                    }
                } catch (JSONException e) {
                    if (LogUtils.canLog()) {
                        LogUtils.e(TAG, "Error parse experiment " + experiment.getClass().getSimpleName() + ".");
                    }
                }
            }
        }
    }

    public static ExperimentManager getInstance() {
        return ExperimentManagerHolder.INSTANCE;
    }

    // Looks up by exact class, so it returns null for an unregistered class or a subclass; the
    // cast is unchecked.
    public synchronized <T extends IExperiment> T getExperiment(Class<T> clazz) {
        return (T) mExperimentMap.get(clazz);
    }

    private void resetExperiments() {
        for (Map.Entry<String, IExperiment> entry : mKeyMap.entrySet()) {
            entry.getValue().resetValue();
        }
    }

    // It is called only from synchronized methods; when the account has switched, it reloads
    // values from the new account's file.
    private void checkAccount() {
        final HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (!HipuAccountUtil.accountEquals(mCurrentAccount, account)) {
            mCurrentAccount = account;
            parseSharedPreferences();
        }
    }

    public synchronized void parseExperimentConfig(JSONObject json) {
        checkAccount();
        parseJson(json);
    }

    // 从abtest服务器获取
    public synchronized void getExperimentConfig() {
        checkAccount();

        ABTestInfoApi task = new ABTestInfoApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.ABTEST_UPDATE);

                ABTestInfoApi abTestInfoApi = (ABTestInfoApi) task;
                // Both the task and the API result must succeed; otherwise the stored values stay
                // as they are.
                if (!task.getResult().isSuccessful() || !abTestInfoApi.getAPIResult().isSuccessful()) {
                    return;
                }

                JSONObject response = abTestInfoApi.getAPIResult().getResponseContent();
                parseJson(response);
            }

            @Override
            public void onCancel() {
            }
        });
        task.dispatch();

        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.AB_TEST);
    }

    public int getBucketId() {
        return mBucketId;
    }

    @SuppressWarnings("PMD.CyclomaticComplexity")
    public synchronized void parseJson(JSONObject json) {
        // Drops the config when the active account differs from the loaded one, so data meant for
        // one account is not saved under another.
        if (json == null || !HipuAccountUtil.accountEquals(mCurrentAccount, GlobalDataCache.getInstance().getActiveAccount())) {
            return;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        mBucketId = json.optInt(KEY_BUCKET_ID, DEFAULT_BUCKET_ID);
        editor.putInt(KEY_BUCKET_ID, mBucketId);
        CommonBusinessModule.getInstance().setBucketId(mBucketId);
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.equals(key, KEY_BUCKET_ID)) {
                continue;
            }
            // Only object values are treated as experiments. For example,
            // {"bucket_id":7,"content_preload":{"preload":1},"x":3} stores bucket 7, saves and
            // applies content_preload, and skips x.
            JSONObject value = json.optJSONObject(key);
            if (value == null) {
                continue;
            }
            String jsonString = value.toString();
            if (!TextUtils.isEmpty(jsonString)) {
                // Unknown keys are still saved, just logged; each registered experiment gets the
                // value whatever its isUseCache returns.
                editor.putString(key, jsonString);
                if (mKeyMap.containsKey(key)) {
                    mKeyMap.get(key).parseJson(value);
                } else {
                    LogUtils.e(TAG, "Obsoleted experiment: " + key);
                }
            }
        }
        // Keys missing from this response are neither removed from the file nor reset, so those
        // experiments keep their earlier values.
        editor.apply();
        AdExperimentConfig.getInstance().parseAbTestJson(json);
    }

    // The instance is created on the first getInstance call, and class initialization makes that
    // creation thread-safe.
    private static class ExperimentManagerHolder {
        private static final ExperimentManager INSTANCE = new ExperimentManager();
    }

}
