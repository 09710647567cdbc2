/*
 * Card repository for the Vine hot-tracking list: it loads the tracked document by docid, finds
 * its hot-event module keyed extend, and turns that module's first article's doc_infos into
 * VideoLiveCard entries tagged with the document's title, url and docid. A successful fetch
 * replaces the inherited localList, and every response from fetchItemList and getItemList reports
 * no further pages. A mismatched first document, a missing extend module or a parse failure
 * becomes NullDataException.
 */
package com.wellatro.news.ui.content.video.vine.data;

import android.text.TextUtils;

import com.wellatro.apidatasource.api.doc.DocApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.ui.content.video.vine.domain.VineHotTrackingRequest;
import com.wellatro.news.ui.newslist.data.HotEventInfo;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RefreshScope
public class VineHotTrackingRepository extends BaseCardRepository implements
        IRefreshListRepository<Card, VineHotTrackingRequest, RefreshResponse<Card>> {

    @Inject
    protected VineHotTrackingRepository(GenericCardRepositoryHelper helper) {
        super(helper);
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchItemList(final VineHotTrackingRequest request) {
        final Map<String, String> params = new HashMap<>();
        params.put("docid", request.docId);
        // The request goes through the shared error-handling and default-retry transformer before
        // the JSON is parsed.
        return ApiGenerator.createApi(DocApi.class).getNewsContent(params)
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry())
                .flatMap(new Function<JSONObject, ObservableSource<RefreshResponse<Card>>>() {
                    @Override
                    public ObservableSource<RefreshResponse<Card>> apply(JSONObject jsonObject) throws Exception {
                        try {
                            // optJSONArray returns null instead of throwing, so a missing
                            // documents field falls to the NullDataException branch.
                            JSONArray docArr = jsonObject.optJSONArray("documents");
                            if (docArr != null && docArr.length() >= 1) {
                                JSONObject firstDoc = docArr.getJSONObject(0);
                                // Only the first document is checked; if its docid differs from
                                // the requested one the load fails instead of searching further.
                                if (TextUtils.equals(request.docId, firstDoc.optString("docid"))) {
                                    JSONArray moduleArr = firstDoc.optJSONArray("hot_event_modules");
                                    String title = firstDoc.optString("title");
                                    String url = firstDoc.optString("url");
                                    String docId = firstDoc.optString("docid");
                                    // A missing hot_event_modules array counts as zero modules,
                                    // which leaves module null and ends in NullDataException.
                                    int size = moduleArr == null ? 0 : moduleArr.length();
                                    JSONObject module = null;
                                    for (int i = 0; i < size; i++) {
                                        JSONObject item = moduleArr.optJSONObject(i);
                                        // The key match ignores case, and the first module whose
                                        // key is extend wins.
                                        if ("extend".equalsIgnoreCase(item.optString("key"))) {
                                            module = moduleArr.optJSONObject(i);
                                            break;
                                        }
                                    }
                                    if(module == null) {
                                        return Observable.error(new NullDataException("Can't get card list !"));
                                    }
                                    JSONArray articleArr = module.optJSONArray("articles");
                                    // getJSONObject throws JSONException when the articles array
                                    // is empty or its first element is not an object, and the
                                    // catch turns that into NullDataException.
                                    JSONObject firstArticle = articleArr.getJSONObject(0);
                                    JSONArray arr = firstArticle.optJSONArray("doc_infos");
                                    int nextSize = arr.length();
                                    // Cleared only after the module is found, so a load that fails
                                    // before this point leaves the previous list intact.
                                    localList.clear();
                                    for (int j = 0; j < nextSize; j++) {
                                        Card item = CardHelper.parseCard(arr.getJSONObject(j));
                                        // Cards that fail to parse or are not VideoLiveCard are
                                        // skipped; each kept card gets a HotEventInfo built from
                                        // the parent document's title, url and docid.
                                        if(item != null && item instanceof VideoLiveCard) {
                                            ((VideoLiveCard)item).hotEventInfo = new HotEventInfo(title,url,docId);
                                            localList.add(item);
                                        }
                                    }
                                    return Observable.just(new RefreshResponse<>(localList, false));
                                } else {
                                    return Observable.error(new NullDataException("Can't get card list !"));
                                }
                            } else {
                                return Observable.error(new NullDataException("Can't get card list !"));
                            }
                        } catch (JSONException ex) {
                            LogUtils.printStackTrace(ex);
                            return Observable.error(new NullDataException("Can't get card list !"));
                        }
                    }
                });
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchNextPage(VineHotTrackingRequest request) {
        return null;
    }

    @Override
    public Observable<RefreshResponse<Card>> getItemList(final VineHotTrackingRequest repoParams) {
        if (localList.isEmpty()) return Observable.error(new IgnoreException(""));
        return Observable.just(new RefreshResponse<Card>(localList, false));
    }
}
