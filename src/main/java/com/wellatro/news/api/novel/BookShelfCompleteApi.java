/*
 * Adds, deletes or queries shelf books through one zipped POST endpoint, choosing behaviour from
 * the Operation given at construction. Callers put uuids into the shared requestObj through
 * setSingleBook or setParam. writePostContent adds the opcode and posts the compressed JSON.
 * parseResponseContent turns the reply into mBookList and keeps BookShelfLocalStorage in step, and
 * the getters then give the uuids sent, the delete count and the book list.
 */
package com.wellatro.news.api.novel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.ui.novel.BookShelfAddEvent;
import com.wellatro.news.ui.novel.BookShelfData;
import com.wellatro.news.ui.novel.BookShelfLocalStorage;
import com.wellatro.news.util.Log;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书架接口（增，删，查）
 */
public class BookShelfCompleteApi extends BaseAPITask {
    /**
     * Filled by the setters and by writePostContent; a later put to "uuids" overwrites an earlier
     * one.
     */
    JSONObject requestObj = new JSONObject();
    private final Operation opCode;
    private String uuids;
    private int deleteCount;
    private List<BookShelfData> mBookList;

    public BookShelfCompleteApi(Operation opCode, BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiRequest = new APIRequest("novel/shelf");
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mApiName = "novel-shelf";
        mbNeedRetry = true;
        this.opCode = opCode;
        mBookList = new ArrayList<>();

    }

    /**
     * Sets the single uuid with no check of the operation, so it can be used for ADD, DELETE or
     * QUERY.
     */
    public void setSingleBook(String uuid) {
        try {
            requestObj.put("uuids", uuid);
            uuids = uuid;
        } catch (JSONException e) {
            DebugException.throwIt(e.getMessage());
        }
    }

    // 只有[添加（ADD）]和[删除（DELETE）]操作才需要[bookList]
    public void setParam(List<BookShelfData> bookList) {
        // QUERY sends no book list, so the call only logs a warning and leaves the request
        // unchanged.
        if (!(opCode == Operation.ADD || opCode == Operation.DELETE)) {
            Log.w(mApiName, "BookList is not necessary!");
            return;
        }
        try {
            if (bookList == null || bookList.isEmpty()) {
                return;
            }
            // Only DELETE keeps the caller's list, because its response carries just a count and
            // local deletion needs the books. For ADD the list stays as created and is filled from
            // the response instead.
            if (opCode == Operation.DELETE) {
                mBookList = bookList;
            }
            StringBuilder sb = new StringBuilder();
            for (BookShelfData data : bookList) {
                // Only entries with isAddItem false, checked true and a non-empty uuid are sent.
                // For example, checked A and B with unchecked C give "A,B," and the trailing comma
                // is cut to "A,B". If none qualifies, "uuids" is sent as "".
                if (!data.isAddItem && data.checked) {
                    if (!TextUtils.isEmpty(data.uuid)) {
                        sb.append(data.uuid);
                        sb.append(",");
                    }
                }
            }
            String uuid = sb.toString();
            if (uuid.endsWith(",")) {
                uuid = uuid.substring(0, uuid.length() - 1);
            }
            requestObj.put("uuids", uuid);
            uuids = uuid;
        } catch (JSONException e) {
            DebugException.throwIt(e.getMessage());
        }
    }

    @Override
    protected int writePostContent(OutputStream os) throws TaskExecuteException {
        try {
            // The opcode goes out as a string: ADD "0", DELETE "1", QUERY "2".
            switch (opCode) {
                case ADD:
                    requestObj.put("opcode", "0");
                    break;
                case DELETE:
                    requestObj.put("opcode", "1");
                    break;
                case QUERY:
                    requestObj.put("opcode", "2");
                    break;
            }
        } catch (JSONException e) {
            DebugException.throwIt(e.getMessage());
        }
        // Uses the default charset; postZippedContent compresses the bytes to match
        // setContentZipped(true).
        byte[] content = requestObj.toString().getBytes();
        return postZippedContent(os, content);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonResult) {
        switch (opCode) {
            case ADD:
            case QUERY:
                JSONArray jsonArray = jsonResult.optJSONArray("result");
                // A missing or empty result returns early, so neither the add event nor the sync
                // flag is touched.
                if (jsonArray == null || jsonArray.length() <= 0)
                    return;
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        BookShelfData data = new Gson().fromJson(obj.toString(), BookShelfData.class);
                        // ADD records each returned uuid in local storage as it is parsed.
                        if (opCode == Operation.ADD) {
                            BookShelfLocalStorage.addSingleBook(data.uuid);
                        }
                        mBookList.add(data);
                    } catch (JSONException e) {
                        DebugException.throwIt(e.getMessage());
                    }
                }
                // After the loop, QUERY marks the whole list as synced, while ADD broadcasts the
                // added books on EventBus.
                if (opCode == Operation.QUERY) {
                    BookShelfLocalStorage.setSyncFlag(mBookList);
                } else {
                    EventBus.getDefault().post(new BookShelfAddEvent(mBookList));
                }
                break;
            case DELETE:
                // optInt gives 0 if "count" is missing. Local deletion uses the list stored by
                // setParam, which is empty if setParam was never called for this DELETE.
                deleteCount = jsonResult.optInt("count");
                BookShelfLocalStorage.deleteBooks(mBookList);
                break;
        }

    }

    public String getUuids() {
        return uuids;
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    public List<BookShelfData> getBookList() {
        return mBookList;
    }

    public enum Operation {
        ADD,    // 添加
        DELETE, // 删除
        QUERY   // 查询
    }
}
