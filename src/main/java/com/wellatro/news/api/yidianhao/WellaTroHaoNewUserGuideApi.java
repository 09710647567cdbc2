/*
 * Loads the suggest-follow guide data with a GET to user/suggest-follow, flagged with new_in from
 * the constructor, and optionally narrowed to a first- and second-level category.
 * parseResponseContent walks result.list and stores three JSON strings: the whole first-level
 * list, the second-level list of its first entry, and the follow list of that second-level list's
 * first entry.
 */
package com.wellatro.news.api.yidianhao;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导用户关注页
 */
public class WellaTroHaoNewUserGuideApi extends BaseAPITask {
    private final int NEW_IN = 1;
    private String mCategoryListJson;
    private String mSecondeCategoryListJson;
    private String mYidianhaoJson;

    public WellaTroHaoNewUserGuideApi(BaseTaskListener listener) {
        super(listener);
        mApiName = "suggest-follow";
        mApiRequest = new APIRequest("user/suggest-follow");
        mApiRequest.setMethod("GET");
        mApiRequest.addPara("new_in", NEW_IN);
    }

    public void setSelectedCategory(WellatroCategory category, WellatroCategory secondCategory) {
        // Both categories are needed; if either is null, no category parameters are added.
        if (category == null || secondCategory==null) {
            return;
        }
        mApiRequest.addPara("cate_first", category.getCategoryId());
        mApiRequest.addPara("cate_second", secondCategory.getCategoryId());
        mApiRequest.addPara("new_in", NEW_IN);
    }

    @Override
    protected void parseResponseContent(JSONObject dataJSON) {
        try {
            // A missing key or out-of-range index throws JSONException, which is logged. Fields
            // already set by earlier steps stay set, so the getters can return some strings and
            // null for the rest.
            JSONArray firstCategory=dataJSON.getJSONObject("result").getJSONArray("list");
            int firstCategoryNumber=firstCategory.length();
            if (firstCategoryNumber<=0){
                return;
            }
            mCategoryListJson=firstCategory.toString();
            JSONArray secondCategory=firstCategory.getJSONObject(0).getJSONArray("cate_second_list");
            if (secondCategory==null){
                return;
            }
            mSecondeCategoryListJson=secondCategory.toString();
            JSONArray yidianhao=secondCategory.getJSONObject(0).getJSONArray("follow_list");
            if (yidianhao==null){
                return;
            }
            mYidianhaoJson=yidianhao.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCategoryListJson(){return mCategoryListJson;}
    public String getSecondeCategoryListJson(){return mSecondeCategoryListJson;}
    public String getYidiahaoJson(){return mYidianhaoJson;}
}
