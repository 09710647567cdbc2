/*
 * Builds a request to the ugc/delete-batch endpoint that carries the IDs to delete as a single
 * comma-separated ids parameter. The response body is not parsed.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.data;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import java.util.List;

import org.json.JSONObject;

public class UGCDeleteApi extends BaseAPITask {

    private String idList;


    public String getIdList() {
        return idList;
    }

    public UGCDeleteApi(BaseTaskListener listener, List<String> deleteIds) {
        super(listener);
        mApiRequest = new APIRequest("ugc/delete-batch");
        StringBuilder stringBuilder = new StringBuilder();
        // With a null or empty list, the request gets no ids parameter and getIdList returns null.
        if(deleteIds == null || deleteIds.isEmpty()){
            return;
        }
        for (int i = 0; i < deleteIds.size(); i++){
            stringBuilder.append(deleteIds.get(i));
            // A comma goes only between items, so IDs a, b, c give "a,b,c" with no trailing comma.
            if (i != deleteIds.size() - 1) {
                stringBuilder.append(",");
            }
        }
        idList = stringBuilder.toString();
        mApiRequest.addPara("ids", idList);
    }

    @Override
    protected void parseResponseContent(JSONObject response) {

    }
}
