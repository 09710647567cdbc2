/*
 * Loads the new-user guide's category lists and media list through WellaTroHaoNewUserGuideApi
 * tasks, and subscribes chosen channels into a channel group, reporting each outcome to a
 * DataSourceCallback. The two loads share one task slot, mTask. Each load starts only when the
 * slot is empty, and the listeners clear it on finish or cancel, so a load requested while another
 * runs is dropped rather than queued. A category load also fills a map from first-category name to
 * the JSON text of its second categories, which getSecondCategoryJson reads later.
 */
package com.wellatro.news.ui.yidianhao.guide.datasource;

import com.wellatro.news.api.yidianhao.WellaTroHaoNewUserGuideApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.thor.util.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class WellaTroHaoNewUserGuideDataSource {
    private final BaseTaskListener mCategoryListener = new BaseTaskListener() {
        @Override
        public void onAllFinish(BaseTask t) {
            if (t instanceof WellaTroHaoNewUserGuideApi) {
                WellaTroHaoNewUserGuideApi taskApi = (WellaTroHaoNewUserGuideApi) t;
                // Both the task result and the API result must succeed. Otherwise only
                // onLoadCategoryFailed is sent, and the cached JSON strings keep their earlier
                // values.
                if (taskApi.getResult().isSuccessful() && taskApi.getAPIResult().isSuccessful()) {
                    mCategoryListJson = taskApi.getCategoryListJson();
                    paparse(mCategoryListJson);
                    mSecondCategoryListJson = taskApi.getSecondeCategoryListJson();
                    mYidianhaoListJson = taskApi.getYidiahaoJson();
                    if (mCallBack != null) {
                        mCallBack.onLoadCategoryFinished(mCategoryListJson, mSecondCategoryListJson, mYidianhaoListJson);
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.onLoadCategoryFailed();
                    }
                }
            }

            // The slot is cleared for any finished task, including one of another type, so the
            // next load can start.
            mTask = null;
        }

        @Override
        public void onCancel() {
            mTask = null;
        }

        public void paparse(String info) {
            try {
                JSONArray secondCateArray = new JSONArray(info);
                int cateCount = secondCateArray.length();
                // Entries are stored only when the array has two or more elements. A
                // single-element, empty or unparsable array leaves the map unchanged, and parse
                // errors are printed and swallowed.
                if (cateCount > 1) {
                    for (int i = 0; i < cateCount; i++) {
                        secondCategoryRecord.put(secondCateArray.getJSONObject(i).getString(JSON_KEY_FIRST_CATEGORY_NAME),
                                secondCateArray.getJSONObject(i).getJSONArray(JSON_KEY_SECOND_CATEGORY_NAME).toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private final BaseTaskListener mYidianhaoListener = new BaseTaskListener() {
        @Override
        public void onAllFinish(BaseTask t) {
            if (t instanceof WellaTroHaoNewUserGuideApi) {
                WellaTroHaoNewUserGuideApi taskApi = (WellaTroHaoNewUserGuideApi) t;
                if (taskApi.getResult().isSuccessful() && taskApi.getAPIResult().isSuccessful()) {
                    mYidianhaoListJson = taskApi.getYidiahaoJson();
                    TextUtils.isEmpty(mYidianhaoListJson);
                }
            }

            // Unlike the category listener, this sends onLoadYidianhaoFinished even on failure. It
            // passes whatever list JSON was stored last, which is null if none has loaded yet.
            mTask = null;
            if (mCallBack != null) {
                mCallBack.onLoadYidianhaoFinished(mYidianhaoListJson);
            }
        }

        @Override
        public void onCancel() {
            mTask = null;
        }
    };
    private static final String JSON_KEY_FIRST_CATEGORY_NAME = "cate_first";
    private static final String JSON_KEY_SECOND_CATEGORY_NAME = "cate_second_list";
    private Map<String, String> secondCategoryRecord = new HashMap<>();

    public interface DataSourceCallback {
        void onLoadCategoryFinished(
                String categoryListJson, String secondCategoryListJson, String yidianhaoListJson);

        void onLoadYidianhaoFinished(String yidianhaoListJson);

        void onLoadCategoryFailed();

        void onSubscribeWellatroHaoSuccessed();

        void onSubscribeWellatroHaoFailed();
    }

    private DataSourceCallback mCallBack;

    private WellaTroHaoNewUserGuideApi mTask;

    private String mCategoryListJson;

    private String mSecondCategoryListJson;

    private String mYidianhaoListJson;

    public WellaTroHaoNewUserGuideDataSource(DataSourceCallback callback) {
        mCallBack = callback;
    }

    /**
     * The callback is dropped before cancelling, so a listener that still runs afterwards finds
     * mCallBack null and reports nothing.
     */
    public void onDestory() {
        mCallBack = null;
        if (mTask != null) {
            mTask.cancelTask();
        }
    }

    public void loadCategoryInfo() {
        if (mTask != null)
            return;
        mTask = new WellaTroHaoNewUserGuideApi(mCategoryListener);
        mTask.dispatch();
    }

    /**
     * Returns null when no entry was stored under the category's id, for example before a category
     * load has finished.
     */
    public String getSecondCategoryJson(WellatroCategory cate) {
        return secondCategoryRecord.get(cate.getCategoryId());
    }

    public void loadYidianhaoInfo(WellatroCategory firstCategory, WellatroCategory secondCategory) {
        if (mTask != null)
            return;
        mTask = new WellaTroHaoNewUserGuideApi(mYidianhaoListener);
        mTask.setSelectedCategory(firstCategory, secondCategory);
        mTask.dispatch();
    }

    public void subscribeWellatroHao(List<Channel> list) {
        // This only checks the shared task slot and never fills it, so a subscribe does not block
        // later loads.
        if (mTask != null) {
            return;
        }

        Channel[] chns = new Channel[list.size()];
        list.toArray(chns);
        CacheUtil.setWeMediaUpdated(true);
        // 点入后的自媒体在g181下面,需创建在g181分组下面。
        List<Channel> beforeList = GroupDataManager.getInstance().getGroupChannelList("g181");
        // New channels go after the group's existing ones, so three existing channels give
        // position 3. When the group list is missing, they start at position 0.
        int postion = 0;
        if (beforeList != null) {
            postion = beforeList.size();
        }

        GroupDataManager.getInstance().createMultiChannels("g181", null,
                postion,
                new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int result, Channel chn) {
                        // A result of 0 is treated as success and reported once; any other value
                        // reports failure.
                        if (result == 0) {
                            if (mCallBack != null) {
                                mCallBack.onSubscribeWellatroHaoSuccessed();
                            }
                            return;
                        }
                        if (mCallBack != null) {
                            mCallBack.onSubscribeWellatroHaoFailed();
                        }
                    }
                },
                0, 10, chns);
    }
}
