/*
 * Drives the tutorial's network work and reports each outcome through DataSourceCallback.
 * WeMediaTutorialApi requests for categories or packages run one at a time in mTask; the load and
 * subscribe calls refuse while it is set, and each listener clears it on finish or cancel.
 * Category JSON is cached after the first load and falls back to a bundled asset when the server
 * gives nothing usable. Subscriptions go through GroupDataManager.createMultiChannels and are not
 * tracked in mTask. onDestory drops the callback and cancels any pending request.
 */
package com.wellatro.news.ui.yidianhao.tutorial.datasource;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.api.yidianhao.WeMediaTutorialApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.FilesUtility;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.YdUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WellatroTutorialDataSource {
    /**
     * Asset read by getString whenever server category data is unavailable.
     */
    private static final String LOCAL_CATEGORY_FILE_NAME = "wellatro_hao_category";
    /**
     * Codes passed to onLoadWellatroHaoFailed. ERROR_SUCCESSED is only an internal marker and is
     * never reported.
     */
    public static final int ERROR_FAILED = 0;
    public static final int ERROR_PACKAGE_ALL_WELLATRO_HAO_FOLLOWED = 1;
    public static final int ERROR_SUCCESSED = -1;
    /**
     * Null after onDestory; every report checks it, so late results are silently dropped.
     */
    private DataSourceCallback mCallBack;
    /**
     * Holds the single running API request; while non-null, new category, package and subscribe
     * calls return false.
     */
    private WeMediaTutorialApi mTask;
    /**
     * Once non-empty, loadCategoryInfo answers from this cache without a request.
     */
    private String mCategoryListJson;
    /**
     * Server data counts only when both the task result and the API result succeed and the JSON is
     * non-empty; otherwise the asset is used, and if that read fails too the callback receives
     * null.
     */
    private final BaseTaskListener mCategoryListener = new BaseTaskListener() {
        @Override
        public void onAllFinish(BaseTask task) {
            boolean fetchServerDataSuccessed = false;
            if (task instanceof WeMediaTutorialApi) {
                WeMediaTutorialApi api = (WeMediaTutorialApi) task;
                if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                    mCategoryListJson = api.getCategoryListJson();
                    if (!TextUtils.isEmpty(mCategoryListJson)) {
                        fetchServerDataSuccessed = true;
                    }
                }
            }
            if (!fetchServerDataSuccessed) {
                mCategoryListJson = getString(LOCAL_CATEGORY_FILE_NAME);
            }

            if (mCallBack != null) {
                mCallBack.onLoadCategoryFinished(mCategoryListJson);
            }
            mTask = null;
        }

        @Override
        public void onCancel() {
            // Cancellation also falls back to the asset, so the category callback still fires.
            mCategoryListJson = getString(LOCAL_CATEGORY_FILE_NAME);
            if (mCallBack != null) {
                mCallBack.onLoadCategoryFinished(mCategoryListJson);
            }
            mTask = null;
        }
    };

    private final BaseTaskListener mWellatroHaoListener = new BaseTaskListener() {
        @Override
        public void onAllFinish(BaseTask task) {
            // Starts as ERROR_FAILED, so request failure, an empty string or unparsable JSON all
            // end in that code; a non-empty array sets ERROR_SUCCESSED and an empty one the
            // followed code.
            int errorCode = ERROR_FAILED;
            if (task instanceof WeMediaTutorialApi) {
                WeMediaTutorialApi api = (WeMediaTutorialApi) task;
                if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                    String packageInfo = api.getPackageJson();
                    if (!TextUtils.isEmpty(packageInfo)) {
                        boolean hasContent = true;
                        JSONArray array;
                        try {
                            array = new JSONArray(packageInfo);
                            // An empty array is reported as ERROR_PACKAGE_ALL_WELLATRO_HAO_FOLLOWED
                            // rather than as a success.
                            if (array.length() < 1) {
                                hasContent = false;
                                errorCode = ERROR_PACKAGE_ALL_WELLATRO_HAO_FOLLOWED;
                            }

                            if (hasContent) {
                                errorCode = ERROR_SUCCESSED;
                                if (mCallBack != null) {
                                    mCallBack.onLoadWellatroHaoSuccessed(packageInfo);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Each completion produces exactly one of onLoadWellatroHaoSuccessed or
            // onLoadWellatroHaoFailed.
            if (errorCode != ERROR_SUCCESSED && mCallBack != null) {
                mCallBack.onLoadWellatroHaoFailed(errorCode);
            }
            mTask = null;
        }

        @Override
        public void onCancel() {
            if (mCallBack != null) {
                mCallBack.onLoadWellatroHaoFailed(ERROR_FAILED);
            }
            mTask = null;
        }
    };


    public WellatroTutorialDataSource(DataSourceCallback callBack) {
        mCallBack = callBack;
    }

    public void onDestory() {
        // Cleared before cancelling, so if cancellation reaches onCancel its report goes nowhere.
        mCallBack = null;
        if (mTask != null) {
            mTask.cancelTask();
        }
    }

    /**
     * Reads the whole asset; returns null on IOException, and the stream is closed in both cases.
     */
    @Nullable
    private static String getString(String filename) {
        InputStream inputStream = null;
        try {
            inputStream = ResourceUtil.openAsset(filename);
            String content = FilesUtility.readFromFile(inputStream);
            return content;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            YdUtil.close(inputStream);
        }
        return null;
    }

    /**
     * Cached JSON with a callback set reports synchronously and returns false; with no cache and
     * no task it starts a request and returns true; with a task already running it returns false
     * and does nothing.
     */
    public boolean loadCategoryInfo() {
        if (!TextUtils.isEmpty(mCategoryListJson) && mCallBack != null) {
            mCallBack.onLoadCategoryFinished(mCategoryListJson);
        } else {
            if (mTask == null) {
                mTask = new WeMediaTutorialApi(mCategoryListener);
                mTask.dispatch();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false without starting anything while any request is pending.
     */
    public boolean loadWellatroHaoInfo(List<WellatroCategory> list) {
        if (mTask != null) {
            return false;
        }
        mTask = new WeMediaTutorialApi(mWellatroHaoListener);
        mTask.setSelectedCategoryList(list);
        mTask.dispatch();
        return true;
    }

    public boolean subscribeWellatroHao(List<Channel> list) {
        if (mTask != null) {
            return false;
        }
        // The list is copied into an array for createMultiChannels.
        Channel[] channels = new Channel[list.size()];
        list.toArray(channels);
        CacheUtil.setWeMediaUpdated(true);
        // The current channel count of the group is passed, or 0 when it has no list; with 3
        // existing channels the call receives 3.
        List<Channel> existingChannelList = GroupDataManager.getInstance().
                getGroupChannelList("g181");
        GroupDataManager.getInstance().createMultiChannels("g181",
                null, (existingChannelList == null ? 0 : existingChannelList.size()), new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int errorCode, Channel chn) {
                        // Error code 0 maps to success and any other code to failure.
                        if (errorCode == 0) {
                            if (mCallBack != null) {
                                mCallBack.onSubscribeWellatroHaoSuccessed();
                            }
                        } else {
                            if (mCallBack != null) {
                                mCallBack.onSubscribeWellatroHaoFailed();
                            }
                        }
                    }
                }, 0, 10, channels);
        return true;
    }

    /**
     * @param json : string model of Channel
     */
    public boolean subscribeWellatroHao(String json) {
        // Unlike the list variant, this one passes 0 instead of the existing channel count.
        if (mTask == null) {
            Channel[] channels = parseDataJson(json);
            // False is returned for unparsable JSON or an empty array, so nothing is subscribed or
            // marked updated.
            if (channels == null || channels.length < 1) {
                return false;
            }

            CacheUtil.setWeMediaUpdated(true);
            GroupDataManager.getInstance().createMultiChannels("g181",
                    null, 0, new GroupDataManager.OnChannelBookListener() {
                        @Override
                        public void onChannelBookResult(int errorCode, Channel chn) {
                            if (errorCode == 0) {
                                if (mCallBack != null) {
                                    mCallBack.onSubscribeWellatroHaoSuccessed();
                                }
                            } else {
                                if (mCallBack != null) {
                                    mCallBack.onSubscribeWellatroHaoFailed();
                                }
                            }
                        }
                    }, 0, 10, channels);
            return true;
        }

        return false;
    }

    /**
     * Returns null for an empty array or any JSONException; each array element becomes one Channel
     * via Channel.fromJSON.
     */
    private static Channel[] parseDataJson(String json) {
        try {
            JSONArray array = new JSONArray(json);
            if (array.length() == 0) {
                return null;
            }

            int size = array.length();
            Collection<Channel> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Channel c = Channel.fromJSON(array.getJSONObject(i));
                list.add(c);
            }
            Channel[] channels = new Channel[list.size()];
            list.toArray(channels);
            return channels;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the callback, which also lets a caller reattach after onDestory.
     */
    public void setDataSourceCallback(DataSourceCallback callback) {
        mCallBack = callback;
    }

    /**
     * onLoadCategoryFinished can receive null when both the server and the asset fail.
     */
    public interface DataSourceCallback {
        void onLoadCategoryFinished(String categoryInfoJson);

        void onLoadWellatroHaoSuccessed(String packageInfo);

        void onLoadWellatroHaoFailed(int errorCode);

        void onSubscribeWellatroHaoFailed();

        void onSubscribeWellatroHaoSuccessed();
    }
}
