/*
 * Fetches details for one book by its uuid and keeps the parsed result for the listener to read.
 * setPageStart must be called before the task runs if a chapter window is wanted. getBookInfo
 * returns data only after parseResponseContent has run.
 */
package com.wellatro.news.api.novel;

import com.google.gson.Gson;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.novel.BookInfoData;

import org.json.JSONObject;

/**
 * Book Info API
 */
public class BookInfoApi extends BaseAPITask {
    /**
     * Number of chapters per page, sent as chaplimit.
     */
    private static final int PAGE_LIMIT = 20;
    private final String uuid;
    private BookInfoData mData;
    private int start;

    /**
     * @param uuid           book id(uuid)
     */
    public BookInfoApi(String uuid, BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiRequest = new APIRequest("novel/novel-info");
        mApiRequest.addPara("uuids", uuid);
        mApiName = "novel/novel-info";
        mbNeedRetry = true;
        this.uuid = uuid;
        start = 0;
    }

    /**
     * Adds the chapter window to the request; for example, start 40 skips 40 chapters and asks for
     * up to 20 more.
     */
    public void setPageStart(int start) {
        this.start = start;
        mApiRequest.addPara("chapskip", start);
        mApiRequest.addPara("chaplimit", PAGE_LIMIT);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonResult) {
        // The response is keyed by the requested uuid; if that key is missing, mData stays null
        // and getBookInfo returns null.
        JSONObject obj = jsonResult.optJSONObject(uuid);
        if (obj != null) {
            mData = new Gson().fromJson(obj.toString(), BookInfoData.class);
        }
    }

    public int getStart() {
        return this.start;
    }

    public BookInfoData getBookInfo() {
        return mData;
    }
}
