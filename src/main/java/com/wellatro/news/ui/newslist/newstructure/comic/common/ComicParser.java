/*
 * Turns one JSON object into a RESPONSE as an RxJava Function, so it fits into flatMap on a stream
 * of JSON objects. The three key names given at construction locate the container object, the item
 * array and the has-more flag. Each item object goes to the subclass's parse, and the resulting
 * list, its size and the flag go to the ResponseGenerator.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.common;

import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ComicParser<ITEM, RESPONSE extends RefreshResponse<ITEM>> implements Function<JSONObject, ObservableSource<RESPONSE>> {

    protected String root;
    protected String array_root;
    protected String has_more;
    protected ResponseGenerator<ITEM, RESPONSE> responseGenerator;

    public ComicParser(String root, String array_root, String has_more, ResponseGenerator<ITEM, RESPONSE> responseGenerator) {
        this.root = root;
        this.array_root = array_root;
        this.has_more = has_more;
        this.responseGenerator = responseGenerator;
    }

    @Override
    public ObservableSource<RESPONSE> apply(JSONObject jsonObject) throws Exception {
        List<ITEM> itemList = new ArrayList<>();
        // A missing or non-object root key means the items and flag are read directly from the
        // top-level object.
        JSONObject rootObject = jsonObject.optJSONObject(root);
        if (rootObject == null) {
            rootObject = jsonObject;
        }

        // Example: with root "result", array_root "items" and has_more "more",
        // {"result":{"items":[a,b],"more":true}} yields generate([A, B], 2, true). A missing flag
        // counts as false.
        boolean isLoadMore = rootObject.optBoolean(has_more, false);

        JSONArray arrayJson = rootObject.optJSONArray(array_root);

        // When array_root is not an array, a single object under that key on the root object
        // becomes a one-item list. If neither exists, an empty response is still emitted.
        if (arrayJson == null) {
            JSONObject jsonObj = rootObject.optJSONObject(array_root);
            if (jsonObj != null) {
                ITEM item = parse(jsonObj);
                itemList.add(item);
            }
        } else {
            for (int i = 0; i < arrayJson.length(); ++i) {
                ITEM item = parse(arrayJson.optJSONObject(i));
                itemList.add(item);
            }
        }

        return Observable.just(responseGenerator.generate(itemList, itemList.size(), isLoadMore));
    }

    protected abstract ITEM parse(JSONObject jsonObject);

}
