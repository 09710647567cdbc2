/*
 * Fetches we-media category data with a GET to wemedia/wemedia-category and keeps the result array
 * as a JSON string. The mode field picks where the result goes. Left at 0, it fills the category
 * list; calling setSelectedCategoryList first switches it to 1, so the same endpoint's result is
 * kept as package data.
 */
package com.wellatro.news.api.yidianhao;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.tasks.BaseTaskListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeMediaTutorialApi extends BaseAPITask {
    private String mCategoryListJson;
    private String mPackageJson;
    private int mode;

    public WeMediaTutorialApi(BaseTaskListener listener) {
        super(listener);
        mApiName = "wemedia-category";
        mApiRequest = new APIRequest("wemedia/wemedia-category");
        mApiRequest.setMethod("GET");
    }

    public void setSelectedCategoryList(List<WellatroCategory> categories) {
        // The mode switches even for a null or empty list, in which case no categoryids parameter
        // is added.
        mode = 1;
        if (categories == null) {
            return;
        }
        if (categories.size()<1){
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (WellatroCategory category : categories) {
            sb.append(category.getCategoryId());
            sb.append(",");
        }
        // IDs are comma-joined with the trailing comma removed, so ids 3 and 7 give "3,7".
        mApiRequest.addPara("categoryids", sb.substring(0, sb.length() - 1));
    }


    @Override
    protected void parseResponseContent(JSONObject dataJSON) {
        try {
            JSONArray json=dataJSON.getJSONArray("result");
            if (json==null){
                return;
            }
            if (mode ==0){
                if (json.length()<1){
                    return;
                }
                mCategoryListJson=json.toString();
            }else if (mode ==1){
                mPackageJson=json.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String getCategoryListJson(){return mCategoryListJson;}
    public String getPackageJson(){return mPackageJson;}
}
