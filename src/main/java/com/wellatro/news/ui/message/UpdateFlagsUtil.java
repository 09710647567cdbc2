package com.wellatro.news.ui.message;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.data.DataPersistence;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.ui.MessageCountUpdateEvent;
import com.wellatro.news.ui.guide.newVersion.UpdatePopupData;
import com.wellatro.news.ui.message.data.source.MessageRepository;
import com.wellatro.news.ui.message.domain.interactor.GetMessageUpdateCountUseCase;
import com.wellatro.news.ui.message.domain.interactor.Response;
import com.wellatro.news.ui.message.presentation.data.MessageUpdateBean;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The update flags the app-open log answers with (new client version, last seen activity,
 * feedback, channel and app group, bottom tabs, skins, feature switches) and the unread message
 * counts. The last seen ids, the bottom tabs and the skin windows are kept in preferences, so the
 * next app open sends them back and the home screen finds its tabs before the answer comes.
 */
public class UpdateFlagsUtil extends DataPersistence {

    private static final String PREFERENCES_NAME = "update_flags";
    private static final String KEY_LAST_ACTIVITY_ID = "last_activity_id";
    private static final String KEY_LAST_FEEDBACK_ID = "last_feedback_id";
    private static final String KEY_LAST_CHANNEL_ID = "last_updated_channel_id";
    private static final String KEY_LAST_APP_GROUP_ID = "last_app_group_id";
    private static final String KEY_BOTTOM_BAR = "bottom_bar_entry";
    private static final String KEY_FESTIVAL_ENABLE = "festival_skin_enable";
    private static final String KEY_FESTIVAL_START = "festival_skin_start";
    private static final String KEY_FESTIVAL_END = "festival_skin_end";
    private static final String KEY_FESTIVAL_NAME = "festival_skin_name";
    private static final String KEY_GRAY_START = "gray_skin_start";
    private static final String KEY_GRAY_END = "gray_skin_end";
    private static final String KEY_ENABLE_4G_GIF = "enable_4g_gif";
    private static final String KEY_WELLATRO_HAO_URL = "wellatro_hao_url";
    private static final String KEY_MESSAGE_TIPS_SHOWN = "message_update_has_shown";
    /**
     * The WellaTro-hao application page used until the app-open log names one.
     */
    private static final String DEFAULT_WELLATRO_HAO_URL = "http://m.app.example/hybrid/main/wemedia_apply";

    private static volatile UpdateFlagsUtil sInstance;

    private boolean mHasNewClientVersion;
    private int mNewActivityCount;
    private int mNewMessageCount;
    private int mNewFeedbackCount;
    private boolean mTestDriveOn;
    private String mTestDriveUrl;
    private boolean mSpecialSellingOn;
    private String mSpecialSellingUrl;
    private int mSpecialSellingTs;
    private boolean mPocketOn;
    private String mPocketUrl;
    private boolean mRichmanOn;
    private String mRichmanUrl;
    private boolean mReportAwardShow;
    private boolean mSafetyMode;
    private UpdatePopupData mUpdatePopupData;
    private final List<Card> mFmCategoryCardList = new ArrayList<>();
    private MessageUpdateBean mMessageUpdateBean = emptyMessageUpdate();

    private UpdateFlagsUtil() {
        super(PREFERENCES_NAME);
    }

    public static UpdateFlagsUtil getInstance() {
        if (sInstance == null) {
            synchronized (UpdateFlagsUtil.class) {
                if (sInstance == null) {
                    sInstance = new UpdateFlagsUtil();
                }
            }
        }
        return sInstance;
    }

    private static MessageUpdateBean emptyMessageUpdate() {
        return new MessageUpdateBean(Response.create(0, 0, 0, "", 0), false);
    }

    // ---- values sent back with the next app-open log

    public String getClientVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public String getLastActivityId() {
        return getString(KEY_LAST_ACTIVITY_ID, "");
    }

    public String getLastFeedbackId() {
        return getString(KEY_LAST_FEEDBACK_ID, "-1");
    }

    public String getLastUpdatedChannelId() {
        return getString(KEY_LAST_CHANNEL_ID, "");
    }

    public void setLastUpdatedChannelId(String channelId) {
        commitString(KEY_LAST_CHANNEL_ID, channelId);
    }

    public String getLastAppGroupId() {
        return getString(KEY_LAST_APP_GROUP_ID, "");
    }

    public void setLastAppGroupId(String appGroupId) {
        commitString(KEY_LAST_APP_GROUP_ID, appGroupId);
    }

    // ---- new client version, activities, messages, feedback

    public void setHasNewClientVersion(boolean hasNew) {
        mHasNewClientVersion = hasNew;
    }

    public boolean hasNewClientVersion() {
        return mHasNewClientVersion;
    }

    /**
     * A check for updates that found a newer client marks the same flag the app-open log sets.
     */
    public void setNewUpdates(boolean hasNew) {
        setHasNewClientVersion(hasNew);
    }

    /**
     * The activity name is the id of the newest activity; it is sent back as "aid".
     */
    public void setNewActivityCount(int count, String activityName) {
        mNewActivityCount = count;
        if (count > 0 && !TextUtils.isEmpty(activityName)) {
            commitString(KEY_LAST_ACTIVITY_ID, activityName);
        }
    }

    public void setNewMessageCount(int count) {
        mNewMessageCount = count;
    }

    public void setNewFeedbackCount(int count) {
        mNewFeedbackCount = count;
    }

    public int getNewFeedbackCount() {
        return mNewFeedbackCount;
    }

    // ---- entry links and switches

    public void setTestDriveUrl(boolean on, String url) {
        mTestDriveOn = on;
        mTestDriveUrl = url;
    }

    public void setSpecialSellingUrl(boolean on, String url, int ts) {
        mSpecialSellingOn = on;
        mSpecialSellingUrl = url;
        mSpecialSellingTs = ts;
    }

    /**
     * Stores the WellaTro-hao (self-media) application page the server names; switched off or
     * without a page, the default page is used.
     */
    public void setyidianhaoUrl(boolean on, String url) {
        commitString(KEY_WELLATRO_HAO_URL, on && !TextUtils.isEmpty(url) ? url : DEFAULT_WELLATRO_HAO_URL);
    }

    public String getWellaTroHaoUrl() {
        return getString(KEY_WELLATRO_HAO_URL, DEFAULT_WELLATRO_HAO_URL);
    }

    public void setPocketUrl(boolean on, String url) {
        mPocketOn = on;
        mPocketUrl = url;
    }

    public void setRichmanUrl(boolean on, String url) {
        mRichmanOn = on;
        mRichmanUrl = url;
    }

    public void set4gGifEnable(boolean enable) {
        commitBoolean(KEY_ENABLE_4G_GIF, enable);
    }

    public boolean isEnable4gGif() {
        return getBoolean(KEY_ENABLE_4G_GIF, false);
    }

    public void setReportAwardShow(boolean show) {
        mReportAwardShow = show;
    }

    public boolean getReportAwardShowStatus() {
        return mReportAwardShow;
    }

    public void setSafetyMode(boolean safetyMode) {
        mSafetyMode = safetyMode;
    }

    public boolean isSafetyMode() {
        return mSafetyMode;
    }

    public void setUpdatePopupData(UpdatePopupData data) {
        mUpdatePopupData = data;
    }

    public UpdatePopupData getUpdatePopupData() {
        return mUpdatePopupData;
    }

    /**
     * The FM categories of the last app-open log; callers fill and clear this list itself.
     */
    public List<Card> getFmCategoryCardList() {
        return mFmCategoryCardList;
    }

    // ---- bottom tabs

    /**
     * Keeps the server's bottom tabs for the next start of the home screen.
     */
    public void setBottomJsonString(JSONArray bottomBar, Context context) {
        commitString(KEY_BOTTOM_BAR, bottomBar == null ? "" : bottomBar.toString());
    }

    /**
     * The stored bottom tabs in server order; entries without a name are skipped, and an unknown
     * id gives BottomTabType.NONE.
     */
    public List<BottomTabItemData> getBottomList() {
        List<BottomTabItemData> list = new ArrayList<>();
        String json = getString(KEY_BOTTOM_BAR, "");
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null || TextUtils.isEmpty(item.optString("name"))) {
                    continue;
                }
                BottomTabItemData data = new BottomTabItemData()
                        .setId(BottomTabType.fromString(item.optString("id")))
                        .setName(item.optString("name"))
                        .setType(item.optString("type"))
                        .setGroupId(item.optString("groupId"))
                        .setIconUrl(item.optString("iconUrl"))
                        .setIconHighlightUrl(item.optString("iconHighlightUrl"));
                data.redPoint = item.optInt("redPoint");
                list.add(data);
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    // ---- skins; the server gives its times in seconds, the getters answer in milliseconds

    public void setFestivalSkinTheme(int enable, int startTime, int endTime, String themeType) {
        commitBoolean(KEY_FESTIVAL_ENABLE, enable == 1);
        commitLong(KEY_FESTIVAL_START, startTime * 1000L);
        commitLong(KEY_FESTIVAL_END, endTime * 1000L);
        commitString(KEY_FESTIVAL_NAME, themeType);
    }

    public boolean getEnablefestivalSkin() {
        return getBoolean(KEY_FESTIVAL_ENABLE, false);
    }

    public long getFestivalSkinStartTime() {
        return getLong(KEY_FESTIVAL_START, 0);
    }

    public long getFestivalSkinEndTime() {
        return getLong(KEY_FESTIVAL_END, 0);
    }

    public String getFestivalSkinName() {
        return getString(KEY_FESTIVAL_NAME, "");
    }

    public void setFestivalSkinName(String skinTypeId) {
        commitString(KEY_FESTIVAL_NAME, skinTypeId);
    }

    public void setGraySkinInfo(int startTime, int endTime) {
        commitLong(KEY_GRAY_START, startTime * 1000L);
        commitLong(KEY_GRAY_END, endTime * 1000L);
    }

    public long getGraySkinStartTime() {
        return getLong(KEY_GRAY_START, 0);
    }

    public long getGraySkinEndTime() {
        return getLong(KEY_GRAY_END, 0);
    }

    // ---- unread messages

    public MessageUpdateBean getMessageUpdateBean() {
        return mMessageUpdateBean;
    }

    public int getMessageUpdateCount() {
        return mMessageUpdateBean.updateCount;
    }

    public int getInteractiveMsgCount() {
        return mMessageUpdateBean.interactiveCount;
    }

    public int getNotificationMsgCount() {
        return mMessageUpdateBean.notificationCount;
    }

    public void clearInteractiveMsgCount() {
        mMessageUpdateBean.updateCount = Math.max(0, mMessageUpdateBean.updateCount - mMessageUpdateBean.interactiveCount);
        mMessageUpdateBean.interactiveCount = 0;
    }

    public void clearNotificationMsgCount() {
        mMessageUpdateBean.updateCount = Math.max(0, mMessageUpdateBean.updateCount - mMessageUpdateBean.notificationCount);
        mMessageUpdateBean.notificationCount = 0;
    }

    public void clearMessageUpdateTips() {
        mMessageUpdateBean.clearTips();
    }

    public void clearMessageUpdateBean() {
        mMessageUpdateBean.clearData();
    }

    public boolean messageUpdateHasShown() {
        return getBoolean(KEY_MESSAGE_TIPS_SHOWN, false);
    }

    public void setMessageUpdateHasShown() {
        commitBoolean(KEY_MESSAGE_TIPS_SHOWN, true);
    }

    public void cleanMessageUpdateHasShown() {
        commitBoolean(KEY_MESSAGE_TIPS_SHOWN, false);
    }

    /**
     * With fromServer the unread counts are asked of the message server first; isUserSelect
     * drops the tip text, as the user is looking at the messages already. Either way the counts
     * are then posted as a MessageCountUpdateEvent for the red dots.
     */
    public void calculateMessageUpdateCount(boolean fromServer, final boolean isUserSelect) {
        if (!fromServer) {
            if (isUserSelect) {
                mMessageUpdateBean.clearTips();
            }
            postMessageCount();
            return;
        }
        new GetMessageUpdateCountUseCase(Schedulers.io(), AndroidSchedulers.mainThread(), MessageRepository.getInstance())
                .execute(null, new DisposableObserver<Response>() {
                    @Override
                    public void onNext(Response response) {
                        mMessageUpdateBean = new MessageUpdateBean(response, isUserSelect);
                        postMessageCount();
                    }

                    @Override
                    public void onError(Throwable e) {
                        postMessageCount();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void postMessageCount() {
        EventBus.getDefault().post(new MessageCountUpdateEvent(mMessageUpdateBean.updateCount, mMessageUpdateBean.updateTips));
    }
}
