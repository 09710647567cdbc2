/*
 * Sends one block, unblock or block-list request and mirrors its outcome into the default user's
 * cached blacklist. The caller picks the operation with one of the three op methods, which set the
 * request parameters and the fields the inner listener reads. The task reports only to
 * innerListenerk, which updates GlobalDataCache and then forwards to the caller's listener. A
 * failure carrying the max-count error code has its result replaced by a fixed message before it
 * is forwarded.
 */
package com.wellatro.news.profile.data.api;

import com.google.gson.reflect.TypeToken;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.APIResult;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.blacklist.Blacklist;
import com.wellatro.news.data.blacklist.BlacklistUser;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlacklistApi extends BaseAPITask {
    private static final String OP_ADD = "block";
    private static final String OP_REMOVE = "unblock";
    private static final String OP_QUERY = "blocklist";
    private static final int ERROR_CODE_MAX_COUNT = 652;

    private Blacklist blacklist;

    private final BaseTaskListener outterListener;

    /**
     * Runs on completion before the caller hears of it, so by the time outterListener.onAllFinish
     * is called the cache already reflects a successful add, remove or query.
     */
    private final BaseTaskListener innerListenerk = new BaseTaskListener() {
        @Override
        public void onAllFinish(BaseTask task) {
            BlacklistApi api = ((BlacklistApi) task);
            if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful() && opStr != null) {
                Blacklist defaultBlacklist = GlobalDataCache.getInstance().getDefaultUserData().getBlacklist();
                // With no cached list a fresh one is made, so add and remove still have a list to
                // act on and the result is stored.
                if (defaultBlacklist == null) {
                    defaultBlacklist = new Blacklist();
                }

                switch (opStr) {
                    case OP_ADD:
                        defaultBlacklist.addDirtyUser(utk);
                        break;
                    case OP_REMOVE:
                        defaultBlacklist.removeUser(utk);
                        break;
                    case OP_QUERY:
                        // A query replaces the cached list wholesale with the parsed one, so a
                        // response with no entries leaves an empty list in the cache.
                        defaultBlacklist = blacklist;
                        break;
                    default:
                        break;
                }
                GlobalDataCache.getInstance().getDefaultUserData().setBlacklist(defaultBlacklist);
            } else if (api.getAPIResult().getErrorCode() == ERROR_CODE_MAX_COUNT) {
                api.setAPIResult(new APIResult(ERROR_CODE_MAX_COUNT,
                        "\u64cd\u4f5c\u5931\u8d25\uff0c\u5f53\u524d\u9ed1\u540d\u5355\u7528\u6237\u6570\u5df2\u8fbe\u5230\u4e0a\u9650",
                        null, 0));
            }

            // Forwarded on every outcome, success or failure.
            if (outterListener != null) {
                outterListener.onAllFinish(task);
            }
        }

        @Override
        public void onCancel() {
            if (outterListener != null) {
                outterListener.onCancel();
            }
        }
    };

    private String opStr;
    private String utk;

    public BlacklistApi(BaseTaskListener taskListener) {
        // The base gets no listener; setListener below installs the inner one, which keeps the
        // caller's listener as outterListener.
        super(null);
        outterListener = taskListener;
        setListener(innerListenerk);
        mApiRequest = new APIRequest("user/block");
        mApiName = "user/block";
    }

    /**
     * Sets the op and user token that the inner listener uses after a successful response. opStr
     * keeps only the last op set, so the cache update follows whichever op method ran last.
     */
    public void addToBlacklist(String utk) {
        opStr = OP_ADD;
        this.utk = utk;
        mApiRequest.addPara("op", opStr);
        mApiRequest.addPara("utk", utk);
    }

    public void removeFromBlacklist(String utk) {
        opStr = OP_REMOVE;
        this.utk = utk;
        mApiRequest.addPara("op", opStr);
        mApiRequest.addPara("utk", utk);
    }

    /**
     * No token is sent or stored; the list comes back through parseResponseContent.
     */
    public void queryBlacklist() {
        opStr = OP_QUERY;
        mApiRequest.addPara("op", opStr);
    }

    public Blacklist getBlacklist() {
        return blacklist;
    }

    @Override
    protected void parseResponseContent(JSONObject data) {
        JSONArray blacklistArray = data.optJSONArray("blocklist");

        blacklist = new Blacklist();
        if (blacklistArray != null && blacklistArray.length() > 0) {
            String json = blacklistArray.toString();
            Type listType = new TypeToken<ArrayList<BlacklistUser>>() {
            }.getType();
            List<BlacklistUser> users = JsonUtil.fromJson(json, listType);
            blacklist.setUsers(users);
        }
    }
}
