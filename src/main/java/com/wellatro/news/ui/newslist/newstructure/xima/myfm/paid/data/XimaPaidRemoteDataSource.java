/*
 * Fetches the active account's purchased items from the remote order endpoint and turns the JSON
 * reply into a list of XiMaPaidBean objects. fetchFromServer builds the query, runs the shared
 * error handling with default retry, then parses the "info" array one element at a time. A missing
 * array or an entry that cannot be parsed shortens or empties the list instead of failing the
 * stream.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.data;

import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaPaidBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain.XimaPaidRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

@RefreshScope
public class XimaPaidRemoteDataSource {

    @Inject
    XimaPaidRemoteDataSource() {
    }

    public Observable<List<XiMaPaidBean>> fetchFromServer(XimaPaidRequest request) {
        // The user id is read when fetchFromServer is called, not when the Observable is
        // subscribed, so the request uses whichever account is active at that moment; the request
        // argument is not read.
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("action", "query_user_bought")
                .putSafety("userid", GlobalDataCache.getInstance().getActiveAccount().userid)
                .putSafety("cp_number", "ximalaya");
        // compose comes before map, so parsing only ever sees what the error handlers let through
        // as a JSONObject.
        return ApiGenerator.createApi(XimaApi.class).order(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, List<XiMaPaidBean>>() {
                    @Override
                    public List<XiMaPaidBean> apply(final JSONObject jsonObject) throws Exception {
                        // optJSONArray gives null when "info" is absent or is not an array, and an
                        // empty list is then emitted instead of an error.
                        final JSONArray newsObjList = jsonObject.optJSONArray("info");
                        if (newsObjList == null) {
                            return new ArrayList<>();
                        }
                        final ArrayList<XiMaPaidBean> mResultList = new ArrayList<>();
                        for (int i = 0; i < newsObjList.length(); i++) {
                            // optJSONObject gives null for non-object elements, so an array like
                            // ["x", {...}] yields at most one bean.
                            final JSONObject newsJson = newsObjList.optJSONObject(i);
                            if (newsJson == null) {
                                continue;
                            }
                            // Entries that fromJSON returns as null are dropped, so the result can
                            // hold fewer items than info.length().
                            final XiMaPaidBean xiMaPaidCard = XiMaPaidBean.fromJSON(newsJson);
                            if (xiMaPaidCard != null) {
                                mResultList.add(xiMaPaidCard);
                            }
                        }
                        return mResultList;
                    }
                });
    }
}
