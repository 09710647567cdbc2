/*
 * Fetches the full content of a batch of news documents by doc id and keeps the parsed News items
 * for getResultList.
 */
package com.wellatro.news.ui.offline;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.ReportVersionUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockedNewsContentApi extends BaseBlockedNetworkApi {

    /**
     * Null until a response is parsed; a failed request leaves the previous list in place.
     */
    ArrayList<Card> mResultList;

    public ArrayList<Card> getResultList(){
        return mResultList;
    }

    /**
     * A null array returns false without sending a request. Ids are joined with commas up to the
     * first empty one, so {"a","b","","c"} gives docid=a,b.
     */
    public boolean queryDocsContent(String [] docIds) {
        if(docIds == null)return  false;

        StringBuilder builder = new StringBuilder();
        builder.append(APIRequest.getApiServer());
        builder.append("contents/content");
        builder.append("?bottom_channels=true&docid=");
        // stop at the first empty doc id
        for(int i=0; i<docIds.length && !TextUtils.isEmpty(docIds[i]);++i){
            builder.append(docIds[i]);
            if(i<docIds.length-1 && !TextUtils.isEmpty(docIds[i+1])){
                builder.append(",");
            }
        }
        builder.append("&offline_download=true");
        builder.append("&related_docs=true");
        builder.append("&appid=YOUR_APP_ID");
        builder.append("&version=026400");
        builder.append("&platform=1");
        builder.append("&cv=" + ReportVersionUtil.getAppVersion());
        String url = builder.toString();
        Log.v(TAG, "url:\n" + url);
        return doGet(url);
    }


    @Override
    protected void parseResponseContent(JSONObject json) {
        if(json == null) return;
        // A fresh list is made for each response. If "documents" is missing, the JSONException
        // leaves the list empty, and null results from News.fromJSON are skipped.
        mResultList = new ArrayList<Card>();

        try{
            JSONArray docs  = json.getJSONArray("documents");
            if(docs == null || docs.length() < 1) return;
            for (int i = 0; i <docs.length(); ++i){
                News item = News.fromJSON(docs.getJSONObject(i));
                if(item != null){
                    mResultList.add(item);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

}
