/*
 * Reports a coin-earning action (check-in, reading a document, watching a video, sharing or
 * commenting) and updates the local coin state. A type setter runs first. dispatch then adds the
 * action, type, optional document id, userid and an MD5 signature before the base class sends the
 * request. The constructor registers an inner listener in place of the caller's one. On finish it
 * marks the item read or records a daily limit, and only then passes the callback on to the
 * caller's listener. parseResponseContent stores the new total and the coins earned.
 */
package com.wellatro.news.api.coin;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.APIResult;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.CoinCache;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.BaseTaskResult;
import com.wellatro.news.util.EncryptUtil;

import org.json.JSONObject;

/**
 *  阅读文章增加悦币
 */
public class CoinUpdateApi extends BaseAPITask {
    /**
     * Public so that callers can compare a failure code with the share and comment limits.
     */
    public static final int CODE_SHARE_REACH_LIMIT = 939;
    public static final int CODE_COMMENT_REACH_LIMIT = 947;

    /**
     * Sent as the numeric "type" parameter and also included in the signature.
     */
    private static final int TYPE_CHECK_IN      = 0;
    private static final int TYPE_DOC           = 1;
    private static final int TYPE_VIDEO         = 2;
    private static final int TYPE_SHARE         = 3;
    private static final int TYPE_COMMENT       = 4;


    private static final String SALT = "SIGN_SALT_PLACEHOLDER";

    private String docId;

    /**
     * Stays 0, TYPE_CHECK_IN, when no setter is called.
     */
    private int type;
    private int earnedCoin;

    /**
     * Runs before the caller's listener, so CoinCache is already updated when the caller reacts.
     */
    private final BaseTaskListener innerListener = new BaseTaskListener() {

        @Override
        public void onAllFinish(BaseTask task) {
            CoinUpdateApi api = (CoinUpdateApi) task;
            BaseTaskResult result = api.getResult();
            APIResult apiR = api.getAPIResult();
            boolean success;
            int errorCode = 0;
            // A failed task leaves errorCode at 0, which matches no branch below, so nothing is
            // marked; only API-level failures carry a code.
            if (!result.isSuccessful()) {
                success = false;
            } else if (!apiR.isSuccessful()) {
                success = false;
                errorCode = apiR.getErrorCode();
            } else {
                success = true;
            }

            // Besides success, code 934 also leads to marking the item as read.
            if (success || errorCode == 934) {
                // 成功时标记为已读
                // 今天已读过也算
                switch (type) {
                    case TYPE_DOC:
                        CoinCache.setDocRead(docId);
                        break;
                    case TYPE_VIDEO:
                        CoinCache.setVideoRead(docId);
                        break;
                    default:
                        break;
                }
            } else {
                // 今天已达上限，便不会再获取悦币了
                switch (errorCode) {
                    case 937:
                        CoinCache.setDocReachLimitToday();
                        break;
                    case 938:
                        CoinCache.setVideoReachLimitToday();
                        break;
                    case CODE_SHARE_REACH_LIMIT:
                        CoinCache.setShareReachLimitToday();
                        break;
                    case CODE_COMMENT_REACH_LIMIT:
                        CoinCache.setCommentReachLimitToday();
                        break;

                }
            }

            if (outterListner != null) {
                outterListner.onAllFinish(task);
            }
        }

        @Override
        public void onCancel() {
            if (outterListner != null) {
                outterListner.onCancel();
            }
        }
    };

    private final BaseTaskListener outterListner;

    public CoinUpdateApi(BaseTaskListener listener) {
        // The caller's listener is kept in outterListner and is reached only through
        // innerListener.
        super(null);  // 不直接使用listener
        outterListner = listener;
        setListener(innerListener);
        mApiRequest = new APIRequest("point/update");
        mApiName = "update";
    }

    public void setDocType(String docid) {
        type = TYPE_DOC;
        docId = docid;
    }

    public void setVideoType(String docid) {
        type = TYPE_VIDEO;
        docId = docid;
    }

    public void setShareType() {
        type = TYPE_SHARE;
    }

    public void setCommentType(){
        type = TYPE_COMMENT;
    }

    /**
     * @param type 0 签到，1 文章
     */
    public void setType(int type) {
        // A raw type set this way sends no document id unless one was set earlier.
        this.type = type;
    }

    public int getEarnedCoin() {
        return earnedCoin;
    }

    @Override
    public void dispatch() {
        // The userid is read at dispatch time, not at construction.
        String userid = String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid);

        mApiRequest.addPara("action", "update");
        mApiRequest.addPara("type", type);
        if (!TextUtils.isEmpty(docId)) {
            mApiRequest.addPara("docid", docId);
        }
        mApiRequest.addPara("userid", userid);
        // The signature is the MD5 of userid, type, docId ("" when null) and SALT joined in that
        // order; userid 42, type 1 and docId "abc" sign "421abc" followed by SALT.
        mApiRequest.addPara("sign", EncryptUtil.getMD5_32(userid + String.valueOf(type) + (docId == null ? "" : docId) + SALT));

        super.dispatch();
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        JSONObject info = json.optJSONObject("info");
        if (info != null) {
            // The total replaces the cached count, and "order_point", the coins this action
            // earned, reads as 0 when missing.
            int total = info.optInt("point");
            CoinCache cc = GlobalDataCache.getInstance().getCoinCache();
            cc.setMyCoinCount(total);
            cc.notifyMyCoinCountChange();

            earnedCoin = info.optInt("order_point");
        }
    }
}
