package com.wellatro.news.api.navi;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the navigation of one interest (a vertical): its rows come back as "columns", the same
 * items the navigation cards show, and "name_index" tells whether the rows carry index letters.
 */
public class NavigationForVerticalApi extends BaseAPITask {

    private final List<FullContentNaviItem> mItems = new ArrayList<>();
    private boolean mHasNameIndex;

    public NavigationForVerticalApi(BaseTaskListener listener, FullContentNaviItem.TEMPLATE template,
                                    String interestId) {
        super(listener);
        mApiRequest = new APIRequest("channel/navigation-for-vertical");
        mApiName = "navigation-for-vertical";
        mApiRequest.addPara("interest_id", interestId);
        if (template != null && FullContentNaviItem.getTemplateName(template) != null) {
            mApiRequest.addPara("template", FullContentNaviItem.getTemplateName(template));
        }
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        mHasNameIndex = json.optBoolean("name_index", false);
        JSONArray columns = json.optJSONArray("columns");
        if (columns == null) {
            return;
        }
        for (int i = 0; i < columns.length(); i++) {
            JSONObject column = columns.optJSONObject(i);
            FullContentNaviItem item = column == null ? null : FullContentNaviItem.fromJson(column);
            if (item != null) {
                mItems.add(item);
            }
        }
    }

    /** The parsed rows; unknown or malformed ones are left out. */
    public List<FullContentNaviItem> getCardResult() {
        return mItems;
    }

    public boolean hasNameIndex() {
        return mHasNameIndex;
    }
}
