/*
 * Fetches the friend activity timeline for the profile screen, or only the number of new items
 * since a timestamp. setParams picks the mode and must be called before the request.
 * parseResponseContent then either fills one list of activity cards chosen by ctype or just stores
 * the update count, and it reads the following count in both modes. The list, timestamp and
 * has-more flag are exposed through the INewsListApi getters.
 */
package com.wellatro.news.profile.data.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.profile.data.ProfileComment;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.ui.profile.data.ProfileJikeCard;
import com.wellatro.news.ui.profile.data.ProfileJokeCard;
import com.wellatro.news.ui.profile.data.ProfileVideoLiveCard;
import com.wellatro.news.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFriendActivitiesTimeLineApi extends BaseAPITask implements INewsListApi<IProfileInfo> {

    /**
     * Only appended to in this class, so the results of every parse on this instance accumulate
     * here. getUserFeeds and getResultList both return this same list.
     */
    private final List<IProfileInfo> mFeedItemList = new ArrayList<>();
    private int mFollowingCount;
    private long mTs;
    private boolean mHasMore;
    private int mUpdateCount;
    private boolean mRequestUpdateCountOnly;
    private long mLastTimeStamp;

    public GetFriendActivitiesTimeLineApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("user/time-line");
        mApiName = "time-line";
    }

    /**
     * last_ts is sent as given. The stored timestamp is the current time after conversion by
     * TimeUtil.convertToServerTimeMillis, divided down to seconds; for example, 1,700,000,000,123
     * ms becomes 1,700,000,000.
     */
    public void setParams(long lastTimeStamp,boolean isUpdateCountOnly) {
        mRequestUpdateCountOnly = isUpdateCountOnly;
        mApiRequest.addPara("last_ts",lastTimeStamp);
        mApiRequest.addPara("only_num",isUpdateCountOnly);
        mLastTimeStamp = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis()) / 1000;
    }

    @Override
    protected void parseResponseContent(JSONObject data) {
        if (data == null){
            return;
        }
        mFollowingCount = data.optInt("following_count", 0);
        // In count-only mode the list, has_more and ts are left untouched, so hasMore and
        // getTimeStamp keep their earlier values, which are false and 0 on a fresh instance.
        if (!mRequestUpdateCountOnly) {
            mHasMore = data.optBoolean("has_more", false);
            mTs = data.optLong("ts", 0);
            JSONArray resultJsonArray = data.optJSONArray("result");
            if (resultJsonArray != null) {
                ProfileJokeCard jokeCard;
                ProfileJikeCard jikeCard;
                ProfileVideoLiveCard videoLiveCard;
                ProfileComment profileComment;
                // Null array entries and unknown ctype values are skipped. Each known ctype goes
                // to its own parser, and a null from the parser drops the item, so the list can be
                // shorter than the array.
                for (int i = 0, length = resultJsonArray.length(); i < length; ++i) {
                    JSONObject resultItemJason = resultJsonArray.optJSONObject(i);
                    if (resultItemJason == null) {
                        continue;
                    }
                    String ctype = resultItemJason.optString("ctype");
                    if ("joke".equals(ctype)) {
                        jokeCard = ProfileJokeCard.fromJsonPreBCUnion(resultItemJason);
                        if (jokeCard != null) {
                            mFeedItemList.add(jokeCard);
                        }
                      }else if ("duanneirong".equals(ctype)) {
                        jikeCard = ProfileJikeCard.fromJsonPreBCUnion(resultItemJason);
                        if (jikeCard != null) {
                            mFeedItemList.add(jikeCard);
                        }
                      }else if("video_live".equals(ctype)){
                        videoLiveCard = ProfileVideoLiveCard.fromJsonPreBCUnion(resultItemJason);
                        if(videoLiveCard != null){
                            mFeedItemList.add(videoLiveCard);
                        }
                    }  else if ("comment".equals(ctype)) {
                        profileComment = ProfileComment.fromJSON(resultItemJason);
                        if (profileComment != null) {
                            mFeedItemList.add(profileComment);
                        }
                    }
                }
            }
        }else{
            mUpdateCount = data.optInt("update_num",0);
        }
    }

    /**
     * Read in both modes; 0 when the key is absent.
     */
    public int getFollowingCount(){
        return mFollowingCount;
    }

    public int getUpdateCount() {
        return mUpdateCount;
    }

    /**
     * Set when setParams runs, not when the response arrives.
     */
    public long getLastRequestTimeStamp(){
        return mLastTimeStamp;
    }

    private boolean validProfileFeed(ProfileComment profileFeed) {
        if (profileFeed == null) {
            return false;
        }

        if ("comment".equals(profileFeed.cType)) {
            return TextUtils.isEmpty(profileFeed.reply) || (profileFeed.reply_info != null && profileFeed.reply.equals(profileFeed.reply_info.id));
        } else {
            return true;
        }
    }

    @NonNull
    public List getUserFeeds() {
        return mFeedItemList;
    }

    @Override
    public int getOffset() {
        // Always 0, whatever the response holds.
        return 0;
    }

    @Override
    public List<IProfileInfo> getResultList() {
        return mFeedItemList;
    }

    @Override
    public BaseAPITask getBaseApiTask() {
        return this;
    }

    @Override
    public int getRefreshCount() {
        // Counts every item collected on this instance; after a single parse this is the number of
        // cards kept from that response.
        return mFeedItemList.size();
    }

    @Override
    public boolean hasMore() {
        return mHasMore;
    }


    /**
     * The ts value from the last full response; 0 if the key was absent or no full response has
     * been parsed yet.
     */
    public long getTimeStamp() {
        return mTs;
    }
}
