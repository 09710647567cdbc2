package com.wellatro.news.api.navi;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the navigation of one interest (a vertical): its rows come back as "columns", the same
 * items the navigation cards show, and "name_index" tells whether the rows carry index letters.
 */
public class NavigationForVerticalApi extends BaseAPITask implements INewsListApi<FullContentNaviItem> {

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

    @Override
    public List<FullContentNaviItem> getResultList() {
        return mItems;
    }

    /** The navigation comes in one page, so there is no offset and nothing more to load. */
    @Override
    public int getOffset() {
        return -1;
    }

    @Override
    public int getRefreshCount() {
        return mItems.size();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public BaseAPITask getBaseApiTask() {
        return this;
    }

    public boolean hasNameIndex() {
        return mHasNameIndex;
    }
}
