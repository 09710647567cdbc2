/*
 * Fetches the user's info and writes it into several global caches. parseResponseContent first
 * copies profile fields onto the active account and saves it. It then parses the "user_channels"
 * JSON into groups with the parser registered on CommonBusinessModule and keeps the raw JSON for
 * getGroupJson. After that it stores the suggested channel, the favorite team, check-in progress
 * and the invite-code state.
 */
package com.wellatro.news.api.channel;

import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Coin;
import com.wellatro.news.data.CoinCache;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.RecommendChannel;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.huodong.jili.JiliUtil;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.RefreshControlUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class UserGroupListApi extends BaseAPITask {
    /**
     * Null before parsing and when no group parser is registered; a non-null value also records
     * the group-list operation time.
     */
    private LinkedList<Group> mResultList;
    private String groupJson;

    public UserGroupListApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("user/get-info");
        mApiName = "get-info";

    }
    public LinkedList<Group> getResultList() {
        return mResultList;
    }
    public String getGroupJson() {
        return groupJson;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        // build user profile cache when api success
        String profile_image = JsonUtil.readStringFromJson(json, "profile_url");
        // The opt readers return "" or false for absent keys, so a field missing from the response
        // clears the stored value instead of keeping it.
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        acc.profileImage = profile_image;
        acc.nickname = json.optString("nickname");
        acc.username = json.optString("username");
        acc.utk = json.optString("utk");
        acc.needrealname = json.optBoolean("needrealname");
        acc.isbindmobile = json.optBoolean("isbindmobile");
        acc.maskmobile = json.optString("maskmobile");
        acc.trdaccountinfo = json.optString("trdaccountinfo");
        acc.currentCity = json.optString("current_city");
        acc.currentFromId = json.optString("current_fromid");
        acc.isBindWechat = json.optBoolean("isbindwechat");

        // userid is the exception: -1 marks a missing id, and the stored id is then kept.
        long id = json.optLong("userid", -1);
        if (id != -1) {
            acc.userid = id;
        }
        // 缓存头像 和 nickname
        acc.saveAccount();

        groupJson = json.optString("user_channels");
        if (CommonBusinessModule.getInstance().getUserGroupParser() != null) {
            mResultList = CommonBusinessModule.getInstance().getUserGroupParser().parseGroupsFromJson(groupJson);
        }

        if (mResultList != null) {
            // The group-list operation time is saved only when parsing produced a list.
            RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.GROUP_LIST);
        }

        String chanJson = json.optString("suggest_channel");
        // optString gives "" for an absent key, so a missing suggestion leaves the cached
        // recommended channel untouched.
        if (!TextUtils.isEmpty(chanJson)) {
            RecommendChannel chan = JsonUtil.fromJson(chanJson, RecommendChannel.class);
            if (chan != null){
                GlobalDataCache.getInstance().setRecommendChannel(chan);
            }
        }

        String team = json.optString("team");
        // The team is passed on even when it is empty.
        GlobalDataCache.getInstance().getDefaultUserData().setWorldCupFavoriteTeamFromId(team);
        
        JSONObject checkInProcess = json.optJSONObject("checkin");
        if (checkInProcess != null) {
            // Only a "today" value of 1 sets the flag; any other value leaves the earlier state
            // untouched rather than clearing it.
            boolean hasCheckInToday = checkInProcess.optInt("today", 0) == 1;
            if (hasCheckInToday) {
                CoinCache.setCheckInToday();
            }

            int checkInCount = checkInProcess.optInt("process", 0);
            CoinCache cc = GlobalDataCache.getInstance().getCoinCache();
            List<Coin> coins = cc.getCoins();
            // The first "process" coins are marked as owned; for example, process 3 sets coins 0,
            // 1 and 2, and the coins after them are not reset.
            for (int i = 0; i < checkInCount; i++) {
                Coin coin = coins.get(i);
                coin.setOwn(true);
            }
            cc.notifyCheckInChange();
        }

        // A missing is_binding_invite_code counts as true.
        boolean bindInviteCode = json.optBoolean("is_binding_invite_code", true);
        String inviteCode = json.optString("invite_code");
        JiliUtil.setBindInviteCode(bindInviteCode);
        JiliUtil.setInviteCode(inviteCode);
    }

}
