package com.wellatro.news.ui.interestsplash.splashapi;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.profile.data.CoinItem;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;

import org.json.JSONObject;

import java.io.OutputStream;

/**
 * Uploads what the user chose on an interest page (the log InterestLogBuilder made); the server
 * may answer with coins for it.
 */
public class SplashInterestLogApi extends BaseAPITask {

    private final JSONObject mInterestLog;
    private CoinItem mCoinItem = CoinItem.EMPTY_ITEM;

    public SplashInterestLogApi(JSONObject interestLog, BaseTaskListener listener) {
        super(listener);
        mInterestLog = interestLog;
        mApiRequest = new APIRequest("interest/splash-interest-log");
        mApiName = "splash-interest-log";
        mHasContentToPost = true;
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
    }

    public CoinItem getCoinItem() {
        return mCoinItem;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject result = json.optJSONObject("result");
        if (result != null) {
            mCoinItem = CoinItem.fromJSON(result);
        }
    }

    @Override
    protected int writePostContent(OutputStream out) throws TaskExecuteException {
        if (mInterestLog == null) {
            return 0;
        }
        return postZippedContent(out, mInterestLog.toString().getBytes());
    }
}
