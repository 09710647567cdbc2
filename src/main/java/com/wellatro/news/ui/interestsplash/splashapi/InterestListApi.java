package com.wellatro.news.ui.interestsplash.splashapi;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the interest choices of the interest pages: one list per page and gender, each with the
 * page's own settings, kept in InterestNavigator for the pages to show.
 */
public class InterestListApi extends BaseAPITask {

    public InterestListApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("interest/get-interest-list");
        mApiName = "get-interest-list";
    }

    /**
     * "result" holds one entry per page: {"page", "gender", "config", "list": [{"id", "name",
     * "type", "image"}]}; entries without an id or a name are left out.
     */
    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray pages = json.optJSONArray("result");
        if (pages == null) {
            return;
        }
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.optJSONObject(i);
            if (page == null) {
                continue;
            }
            int pageType = page.optInt("page");
            int gender = page.optInt("gender");
            List<InterestBean> beans = new ArrayList<>();
            JSONArray list = page.optJSONArray("list");
            if (list != null) {
                for (int j = 0; j < list.length(); j++) {
                    JSONObject item = list.optJSONObject(j);
                    if (item == null || item.optString("id").isEmpty() || item.optString("name").isEmpty()) {
                        continue;
                    }
                    InterestBean bean = new InterestBean();
                    bean.setId(item.optString("id"));
                    bean.setContent(item.optString("name"));
                    bean.setType(item.optString("type"));
                    bean.setImgUrl(item.optString("image"));
                    beans.add(bean);
                }
            }
            InterestNavigator.getInstance().saveInterestListApiInfo(pageType, gender, beans);
            JSONObject config = page.optJSONObject("config");
            if (config != null) {
                InterestNavigator.getInstance().saveInterestConfig(pageType, gender, config);
            }
        }
    }
}
