/*
 * Fetches the channel categories, optionally marking one as selected, and turns the response into
 * a CategoryQueryResult. setCategoryId must run before the task to add the 'selected' parameter,
 * and it also keeps the id so callers can match a result to its query.
 */
package com.wellatro.news.api.explore;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.CategoryQueryResult;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class CategoryListApi extends BaseAPITask {
    private static final String urlPath = "config/channel-categories";
    private static final String TAG = CategoryListApi.class.getSimpleName();

    private String mCategoryId;
    CategoryQueryResult mResult;

    public CategoryListApi(BaseTaskListener l) {
        super(l);

        this.mApiRequest = new APIRequest(urlPath);
        this.mApiName = "channel-categories";
    }


    public CategoryQueryResult getResultList() {
        return mResult;
    }

    public String getQueryCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        this.mApiRequest.addPara("selected", categoryId);
        mCategoryId = categoryId;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        // A null response leaves mResult null, so getResultList can return null after the task.
        if (json != null) {
            mResult = CategoryQueryResult.fromJson(json);
        }
    }

}
