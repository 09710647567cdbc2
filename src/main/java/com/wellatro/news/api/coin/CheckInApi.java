/*
 * Sends the daily check-in request and adds the awarded "prize" to the cached coin count, then
 * notifies listeners of the change. hasCheckInToday lets callers recognise the error code that
 * marks an earlier check-in today.
 */
package com.wellatro.news.api.coin;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.CoinCache;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class CheckInApi extends BaseAPITask {
    private static final int CODE_HAS_CHECK_IN = 686;

    private int coinCount;

    public CheckInApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("user/checkin");
        mApiName = "checkin";
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        coinCount = json.optInt("prize");

        // 成功，你的悦币数改变
        CoinCache cc = GlobalDataCache.getInstance().getCoinCache();
        // The prize is added to the local count rather than replacing it; a count of 120 and a
        // prize of 5 give 125. A missing prize reads as 0.
        cc.setMyCoinCount(cc.getMyCoinCount() + coinCount);
        cc.notifyMyCoinCountChange();
    }

    public int getCoinCount() {
        return coinCount;
    }

    /**
     * Takes the error code of a failed result and returns true only for CODE_HAS_CHECK_IN.
     */
    public static boolean hasCheckInToday(int errorCode) {
        return errorCode == CODE_HAS_CHECK_IN;
    }

}
