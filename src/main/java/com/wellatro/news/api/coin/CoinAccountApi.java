/*
 * Queries the user's coin account, asking for either the balance or the history record. The
 * constructor adds the active account's userid, and one of the two query methods then picks the
 * action. Only a balance query updates the cache: parseResponseContent sets the count from
 * "info.point" and notifies listeners. History replies are not parsed here.
 */
package com.wellatro.news.api.coin;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.CoinCache;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class CoinAccountApi extends BaseAPITask {
    /**
     * Set only by queryCoinAccount, and it decides whether the reply's balance is written to the
     * coin cache.
     */
    private boolean isGetAccount;

    public CoinAccountApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("point/account");
        mApiName = "account";

        // The userid is read once at construction, so a later account change does not reach this
        // instance.
        mApiRequest.addPara("userid", String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
    }

    public void queryCoinAccount() {
        mApiRequest.addPara("action", "get");
        isGetAccount = true;
    }

    /**
     * isGetAccount stays false, so the reply leaves the coin cache unchanged.
     */
    public void queryCoinHistory() {
        mApiRequest.addPara("action", "get_record");
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        if (isGetAccount) {
            JSONObject info = json.optJSONObject("info");
            if (info != null) {
                int coins = info.optInt("point");
                CoinCache coinCache = GlobalDataCache.getInstance().getCoinCache();
                // The server balance replaces the cached count instead of being added to it.
                coinCache.setMyCoinCount(coins);
                coinCache.notifyMyCoinCountChange();
            }
        }

    }

}
