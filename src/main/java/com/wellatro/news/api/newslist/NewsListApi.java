/*
 * Builds a news-list request for one of several server endpoints, sends it, and turns the JSON
 * reply into cards plus channel metadata. A caller first picks one query method (channel, keyword,
 * source, vertical, circle, popular, hot or generic). That method fills the shared mApiRequest
 * with parameters, a path and, for most endpoints, POST with gzip. dispatch then adds search-trace
 * ids before the base task sends the request, and writePostContent supplies the zipped client-info
 * body. On reply, parseResponseContent reads register info, then channel metadata, then the card
 * list into fields that the getters expose. postProcessBeforeUIThread then runs an optional weakly
 * held hook.
 */
package com.wellatro.news.api.newslist;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdExposeDbUtil;
import com.wellatro.ad.thirdad.chuanshanjia.util.ToutiaoAdHelper;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.ClientInfoParam;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.APIResult;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.NewUiTestNovExperiment;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.ChannelSubscribeCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.HipuAccountUtil;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.ReportVersionUtil;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request task with a two-phase lifecycle: one query method configures the request, and the
 * response parse later fills the metadata fields and the card list. The getters return meaningful
 * values only after parsing has run.
 */
public class NewsListApi extends BaseAPITask implements APIExecutor.JsonProvider, INewsListApi<Card> {
    private static final String TAG = "NewslistApi";
    public boolean bookable;
    /**
     * Set only when the server renames a local channel held in the user's channel list; callers
     * read it through getNeedRefresh.
     */
    private boolean mNeedRefresh;
    private String keywordChannelName;
    private String keywordChannelFromId;
    private String keywordChannelType;
    private String keywordChannelImage;
    private String keywordChannelAdImage;
    private boolean keywordChannelNoAdTag;
    private String channelSearchHint;
    private String location;
    private String fromId;
    private String switchRealEstateFromId;
    private String switchRealEstateName;
    private String keywordChannelShareAdImage;
    private boolean keywordChannelShareFlag;
    private boolean keywordChannelSubscribeFlag;
    private String wemediaHeaderBgImage;
    private String wemediaHeaderBgColor;
    private AdvertisementCard[] floatingAd;
    //媒体主的信息
    private FetchNewsListResponse.ThemeOwnerInfo mThemeOwerInfo;
    //channel theme信息
    private FetchNewsListResponse.ChannelThemeInfo mChannelThemeInfo;
    //课程/杂志信息
    private FetchNewsListResponse.AlbumEntity mAlbumEntity;
    //页面强制滚动到指定的位置
    private int forceScrollPosition;

    /**
     * Recorded by the channel, keyword, source, vertical, circle, popular and hot queries. A value
     * of 0 marks the first page, which triggers last-read-doc and search-id handling.
     */
    private int startPos;
    private String mChannelId;
    private String mDeeplinkDocId;

    private String mApiUrl;
    private String mSecret;

    /**
     * Assigned only in the constructor, when no account exists yet. It is later handed to the
     * register-info parser so the server's registration reply can be matched to it.
     */
    private String mTempUserName;
    private String mTempCredits;
    private int mTotalCount;
    private int mRefreshCount;
    /**
     * Null until parseCardList runs or setResultList is called. Once a non-null response is
     * parsed, it is always replaced with a fresh non-null list.
     */
    private List<Card> mResultList;

    public interface PreDispatchHook {
        void preDispatch();
    }

    /**
     * Called from postProcessBeforeUIThread with this task, so the hook can read the parsed list
     * and metadata before the UI thread sees them.
     */
    public interface PostProcessHook {
        void postProcess(NewsListApi newsListApi);
    }

    private String mBookCount;
    private int mDisableSubscribe;
    @Nullable
    private WeakReference<PostProcessHook> mPostProcessHook;
    /**
     * Buffer of field names built up by addQueryField, with mFieldsCount as the next free slot.
     * Each addAllQueryField call uses 11 of the 20 slots.
     */
    private final String[] mQueryFields = new String[20];
    private int mFieldsCount;
    private PreDispatchHook mPreDispatchHook;

    private boolean mIsForSearch;//是否是搜索页

    /**
     * Stays -1 until a response supplies "offset"; a response without that key also resets it to
     * -1.
     */
    private int offset = -1;

    public boolean getNeedRefresh() {
        return mNeedRefresh;
    }

    public String getKeywordChannelName() {
        return keywordChannelName;
    }

    public String getChannelType() {
        return keywordChannelType;
    }

    public String getKeywordChannelImage() {
        return keywordChannelImage;
    }

    public String getKeywordChannelAdImage() {
        return keywordChannelAdImage;
    }

    public boolean getKeywordChannelNoAdFlag() {
        return keywordChannelNoAdTag;
    }

    public String getChannelSearchHint() {
        return channelSearchHint;
    }

    public String getLocationSwitchLocation() {
        return location;
    }

    public String getLocationSwitchFromId() {
        return fromId;
    }
    public String getChannelShareAdImage() {
        return keywordChannelShareAdImage;
    }

    public String getWemediaHeaderBgImage() {
        return wemediaHeaderBgImage;
    }
    public String getWemediaHeaderBgColor() {
        return wemediaHeaderBgColor;
    }

    public AdvertisementCard[] getFloatingAd() {
        return floatingAd;
    }

    public FetchNewsListResponse.ThemeOwnerInfo getThemeOwerInfo() {
        return mThemeOwerInfo;
    }

    public FetchNewsListResponse.ChannelThemeInfo getChannelThemeInfo() {
        return mChannelThemeInfo;
    }

    public FetchNewsListResponse.AlbumEntity getmAlbumEntity() {
        return mAlbumEntity;
    }

    public int getForceScrollPosition() {
        return forceScrollPosition;
    }

    public String getSwitchRealEstateName() {
        return switchRealEstateName;
    }

    public String getSwitchRealEstateFromId() {
        return switchRealEstateFromId;
    }

    /**
     * Every task starts with its own empty request. When GlobalDataCache has no account,
     * registration credentials are attached, so any query sent from this task can also register
     * the device.
     */
    public NewsListApi(BaseTaskListener taskListener) {
        super(taskListener);
        mApiRequest = new APIRequest(null);

        // pre-register a new account here.
        if (!GlobalDataCache.getInstance().hasAccount()) {
            HipuAccount acc = HipuAccountUtil.prepareRegisterAccount();

            mTempUserName = acc.username;
            // The password is derived from the generated username alone, by passing it as both
            // arguments to encryptCredits, so it can be rebuilt from the username.
            mTempCredits = EncryptUtil.encryptCredits(acc.username.toLowerCase(), acc.username);
            mSecret = EncryptUtil.encryptCredits(acc.username.toLowerCase(), "SALT_PLACEHOLDER");

            mApiRequest.addPara("username", mTempUserName);
            mApiRequest.addPara("password", mTempCredits);
            mApiRequest.addPara("secret", mSecret);
            // The login token is signed from the secret computed just above, so the secret must be
            // set before this line.
            mApiRequest.addPara("tok", EncryptUtil.loginSign(mSecret));
        }
    }

    @Override
    public void dispatch() {
        // The search event id and entry are read at send time rather than in the query methods, so
        // they reflect the trace state at the moment of dispatch.
        mApiRequest.addPara("eventid", SearchActionTraceUtil.getInstance().getCurEventId());
        mApiRequest.addPara("searchentry", SearchActionTraceUtil.getInstance().getCurSearchEntry());
        super.dispatch();
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    @Override
    public List<Card> getResultList() {
        return mResultList;
    }

    @Override
    public BaseAPITask getBaseApiTask() {
        return this;
    }

    public void setResultList(List<Card> list) {
        mResultList = list;
    }

    @Override
    public int getRefreshCount() {
        return mRefreshCount;
    }

    @Override
    public boolean hasMore() {
        // Any non-empty parsed page counts as having more. A null list (nothing parsed yet) or an
        // empty page ends paging.
        return mResultList != null && !mResultList.isEmpty();
    }

    public void setRefreshCount(int refreshCount) {
        mRefreshCount = refreshCount;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setDeeplinkDocId(String docId) {
        mDeeplinkDocId = docId;
    }

    public void queryByChannelId(String groupFromId, String channelId, int startPos, int maxPos, boolean getCoverImage,
                                 boolean getImageList, boolean lowerBackground, boolean isSearch, String url) {

        // Delegates with ranking by date off, an empty cursor doc and a show time of 0, so the
        // before and cursor_doc parameters are never sent on this path.
        queryByChannelId(groupFromId, channelId, startPos, maxPos, getCoverImage, getImageList, lowerBackground, isSearch, false, "", 0, url);
    }

    public
    void queryByChannelId(String groupFromId, String channelId, int startPos, int maxPos, boolean getCoverImage,
                          boolean getImageList, boolean lowerBackground, boolean isSearch, boolean IsRankerByDate, String lastReadDocId, long lastReadShowTime, String url) {
        this.startPos = startPos;

        if (!TextUtils.isEmpty(channelId)) {
            mApiRequest.addPara("channel_id", channelId);
        }
        if (!TextUtils.isEmpty(groupFromId)) {
            mApiRequest.addPara("group_fromid", groupFromId);
        }

        mChannelId = channelId;

        // channel_fake is always sent: it carries the user channel's value, or "" when the id is
        // not in the user's channel list.
        Channel channel = GroupDataManager.getInstance().getUserChannel(channelId);
        String channelFake = channel != null ? channel.getChannelFake() : "";
        mApiRequest.addPara("channel_fake", channelFake);

        // Item range of the page. For example, queryMetadataByChannelId asks for cstart 0 and cend
        // 30.
        mApiRequest.addPara("cstart", startPos);
        mApiRequest.addPara("cend", maxPos);
        mApiRequest.addPara("infinite", "true");
        mApiRequest.addPara("refresh", 1);
        this.mIsForSearch = isSearch;

        // Both helpers consume one-shot flags kept in CacheUtil, so the extra parameters go out
        // with at most one request.
        attachLocationSwitchFlagIfNecessary(mApiRequest, channelId);
        addForceDocIdForChannel(mApiRequest, channelId);

        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true); // send compressed(gzip) request!
        mHasContentToPost = true;

        // A non-empty url replaces only the request path. mApiUrl below still records the default
        // channel path.
        mApiRequest.setRequestPath(TextUtils.isEmpty(url) ? "channel/news-list-for-channel" : url);
        mApiRequest.setNeedAdVersion(true);
        mApiName = "news-list-for-channel";

        if (isSearch) {
            mApiRequest.addPara("ranker", "search");
        }
        // The cursor is sent only when both a doc id and a non-zero show time are present. For
        // example, ("abc", 0) sends neither.
        if (!TextUtils.isEmpty(lastReadDocId) && lastReadShowTime != 0) {
            mApiRequest.addPara("before", lastReadShowTime);
            mApiRequest.addPara("cursor_doc", lastReadDocId);
        }
        // When isSearch and IsRankerByDate are both true, "ranker" is added twice: first "search",
        // then "date".
        if (IsRankerByDate) {
            mApiRequest.addPara("ranker", "date");
        }
        this.mIsForSearch = isSearch;
        mApiUrl = "channel/news-list-for-channel";
        // The field list is added on every page, but the home flow's last-read doc only on the
        // first page (startPos 0).
        addAllQueryField();

        // add lastDocId from home card flow.
        if (startPos == 0)
            addLastReadDocId();
    }

    /**
     * Runs the normal channel query for the first page (0 to 30), with no custom url, then adds
     * only_meta to the same request.
     */
    public void queryMetadataByChannelId(String groupFromId, String channelId) {
        queryByChannelId(groupFromId, channelId, 0, 30, true, true, false, false, null);
        mApiRequest.addPara("only_meta", true);
    }

    /**
     * Consumes the location-switch flag only when it belongs to this channel. Clearing both values
     * means switch_local is sent once, and a switch for another channel stays pending.
     */
    private static void attachLocationSwitchFlagIfNecessary(APIRequest apiRequest, String channelId) {
        if (CacheUtil.isLocationSwitched() && TextUtils.equals(channelId, CacheUtil.getLastLocationSwitchedChannel())) {
            CacheUtil.setLocationSwitched(false);
            CacheUtil.setLastLocationSwitchedChannel(null);
            apiRequest.addPara("switch_local", true);
        }
    }

    /**
     * force_docid is sent only when the cached channel matches. The cached doc id and channel are
     * cleared in every case, so a forced doc meant for another channel is dropped here.
     */
    private static void addForceDocIdForChannel(APIRequest apiRequest, String channelId) {
        if (!TextUtils.isEmpty(CacheUtil.getForceDocId()) && TextUtils.equals(channelId, CacheUtil.getForceDocIdInChannelId())) {
            apiRequest.addPara("force_docid", CacheUtil.getForceDocId());
        }
        CacheUtil.setForceDocId(null);
        CacheUtil.setForceDocIdInChannelId(null);
    }


    /**
     * Keyword query. wordID and word are URL-encoded before being added. A null wordType falls
     * back to "token", while an empty string is passed through unchanged.
     */
    public void queryByKeyword(String groupID, String groupFromId, String keywordChannelFromId, String wordID, String word, String wordType,
                               int startPos, int maxPos, boolean getCoverImage, boolean getImageList, boolean lowerBackground, boolean isSearch,
                               String cTypes, String actionSource) {

        this.startPos = startPos;

        if (!TextUtils.isEmpty(groupID)) {
            mApiRequest.addPara("group_id", groupID);
        }

        if (!TextUtils.isEmpty(groupFromId)) {
            mApiRequest.addPara("group_fromid", groupFromId);
        }
        if (!TextUtils.isEmpty(wordID)) {
            mApiRequest.addPara("word_id", URLEncoder.encode(wordID));
        }
        if (!TextUtils.isEmpty(keywordChannelFromId)) {
            mApiRequest.addPara("channel_id", keywordChannelFromId);
        }
        if (wordType != null) {
            mApiRequest.addPara("word_type", wordType);
        } else {
            mApiRequest.addPara("word_type", "token");
        }
        if (!TextUtils.isEmpty(word)) {
            mApiRequest.addPara("display", URLEncoder.encode(word));
        }
        mApiRequest.addPara("cstart", startPos);
        // On the first page, the search trace is told to take a new page search id from this
        // reply. Later pages send the current searchid so the server can tie them to the same
        // search.
        if (startPos == 0) {
            SearchActionTraceUtil.getInstance().setNeedUpdatePageSearchId(true);
        } else {
            SearchActionTraceUtil.getInstance().setNeedUpdatePageSearchId(false);
            mApiRequest.addPara("searchid", SearchActionTraceUtil.getInstance().getCurPageSearchId());
        }
        mApiRequest.addPara("cend", maxPos);
        // Only the "tag" word type adds search=true; other types, including the "token" default,
        // do not.
        if ("tag".equals(wordType)) {
            mApiRequest.addPara("search", true);
        }
        // lowerBackground maps to refresh 0, otherwise refresh is 1.
        mApiRequest.addPara("refresh", lowerBackground ? 0 : 1);

        if (!TextUtils.isEmpty(cTypes)) {
            mApiRequest.addPara("cType", cTypes);
        }
        mApiRequest.addPara("ctype_type", "card_type");

        if (!TextUtils.isEmpty(actionSource)) {
            mApiRequest.addPara("action_source", actionSource);
        }

        mApiRequest.setRequestPath("channel/news-list-for-keyword");
        mApiRequest.setNeedAdVersion(true);
        mApiName = "news-list-for-keyword";
        mApiUrl = "channel/news-list-for-keyword";

        if (isSearch) {
            mApiRequest.addPara("ranker", "search");
        }
        this.mIsForSearch = isSearch;

        // Seeds the channel name with the search word. parseChannelInfo overwrites it only when
        // the reply has a channel_name key.
        keywordChannelName = word;

        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true); // send compressed(gzip) request!
        mHasContentToPost = true;

        addAllQueryField();
    }

    /**
     * Empty or null string values are skipped. The int overload below always adds its value,
     * including 0.
     */
    public void addParam(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            mApiRequest.addPara(key, value);
        }
    }

    public void addParam(String key, int value) {
        mApiRequest.addPara(key, value);
    }

    /**
     * Sets only the keyword path, the transport settings and the field list. Every other parameter
     * must be added through addParam before dispatch.
     */
    public void queryByKeyword() {
        mApiRequest.setRequestPath("channel/news-list-for-keyword");
        mApiRequest.setNeedAdVersion(true);
        mApiName = "news-list-for-keyword";
        mApiUrl = "channel/news-list-for-keyword";

        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true); // send compressed(gzip) request!
        mHasContentToPost = true;

        addAllQueryField();
    }

    /**
     * Source query. URLEncoder.encode throws on null, so source must be non-null. Unlike the
     * channel and keyword queries, it does not set POST, gzip or mHasContentToPost, so the base
     * task's defaults apply.
     */
    public void queryBySource(String groupFromId, String source, int startPos, int maxPos,
                              boolean getCoverImage, boolean getImageList,
                              boolean lowerBackground) {
        if (!TextUtils.isEmpty(groupFromId)) {
            mApiRequest.addPara("group_fromid", groupFromId);
        }

        this.startPos = startPos;

        mApiRequest.addPara("source", URLEncoder.encode(source));
        mApiRequest.addPara("cstart", startPos);
        mApiRequest.addPara("cend", maxPos);

        mApiRequest.setRequestPath("channel/news-list-for-source");
        mApiName = "news-list-for-source";
        mApiRequest.addPara("refresh", lowerBackground ? 0 : 1);
        mApiUrl = "channel/news-list-for-source";
        addAllQueryField();
    }

    /**
     * Vertical query. The "search" ranker is always sent, and the template is added only when type
     * is non-empty.
     */
    public void queryByVerticalId(String groupFromId, String type, String interestID, int startPos,
                                  int maxPos, boolean lowerBackground) {
        this.startPos = startPos;

        if (!TextUtils.isEmpty(groupFromId)) {
            mApiRequest.addPara("group_fromid", groupFromId);
        }

        if (!TextUtils.isEmpty(type)) {
            mApiRequest.addPara("template", type);
        }

        mApiRequest.addPara("interest_id", interestID);
        mApiRequest.addPara("cstart", startPos);
        mApiRequest.addPara("cend", maxPos);

        mApiRequest.setRequestPath("channel/news-list-for-vertical");
        mApiName = "news-list-for-vertical";
        mApiRequest.addPara("refresh", lowerBackground ? 0 : 1);
        mApiRequest.addPara("ranker", "search");
        mApiUrl = "channel/news-list-for-vertical";
        addAllQueryField();
    }

    /**
     * Circle query. The api name "news-list-for-circle" differs from the guess-more path it
     * actually calls.
     */
    public void queryByCircleId(String groupFromId, String channelId, int startPos, int maxPos, boolean lowerBackground) {
        this.startPos = startPos;
        if (!TextUtils.isEmpty(groupFromId)) {
            mApiRequest.addPara("group_fromid", groupFromId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            mApiRequest.addPara("channel_id", channelId);
        }
        mApiRequest.addPara("cstart", startPos);
        mApiRequest.addPara("cend", maxPos);

        mApiRequest.setRequestPath("channel/news-list-for-guess-more");
        mApiName = "news-list-for-circle";
        mApiRequest.addPara("refresh", lowerBackground ? 0 : 1);
        mApiUrl = "channel/news-list-for-guess-more";
        addAllQueryField();
    }

    /**
     * Popular-news query. The push parameters are always sent: push_refresh 1 with the pushed doc
     * id when one is given, otherwise 0 with "".
     */
    @Deprecated
    public void queryPopularNews(String groupFromId, int startPos, int maxPos, boolean getCoverImage,
                                 boolean getImageList, boolean lowerBackground, @Nullable String pushDocId, @Nullable String deepData, @Nullable String serverUrl) {
        this.startPos = startPos;

        if (!TextUtils.isEmpty(groupFromId)) {
            mApiRequest.addPara("group_fromid", groupFromId);
        }

        mApiRequest.addPara("cstart", startPos);
        mApiRequest.addPara("cend", maxPos);
        mApiRequest.addPara("infinite", "true");

        mApiRequest.setRequestPath(TextUtils.isEmpty(serverUrl) ? "channel/best-news" : serverUrl);
        mApiRequest.setNeedAdVersion(true);
        mApiName = "best-news";
        mApiRequest.addPara("refresh", lowerBackground ? 0 : 1);

        if (!TextUtils.isEmpty(deepData)) {
            mApiRequest.addPara("deep_data", deepData);
        }

        mApiRequest.addPara("push_refresh", !TextUtils.isEmpty(pushDocId) ? 1 : 0);
        mApiRequest.addPara("pushDocid", TextUtils.isEmpty(pushDocId) ? "" : pushDocId);

        // Reads the collection count from the active account. The debug line below is written only
        // at log level 2 or lower.
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        mApiRequest.addPara("collection_num", account.getCollectionNum());
        if (Log.getLogLevel() <= 2)
            android.util.Log.d(TAG, String.valueOf(account.getCollectionNum()));

        // Read-doc ids stored in UserConfig go out as docids, and only when non-empty.
        String lastIds = UserConfig.getInstance().getReadDocIdForRefresh();
        if (!TextUtils.isEmpty(lastIds)) {
            mApiRequest.addPara("docids", lastIds);
        }
        mApiUrl = "channel/best-news";
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true); // send compressed(gzip) request!
        mHasContentToPost = true;

        addAllQueryField();

        // add lastDocId from home card flow.
        if (startPos == 0)
            addLastReadDocId();
    }

    public int getmDisableSubscribe() {
        return mDisableSubscribe;
    }

    /**
     * Hot-news query. editor_hotnews=1 is added only for the editor variant, and a non-empty
     * serverUrl replaces the default path.
     */
    @Deprecated
    public void queryHotNews(int startPos, int maxPos, boolean getCoverImage,
                             boolean getImageList, boolean lowerBackground, boolean isEditorHot, String serverUrl) {
        this.startPos = startPos;

        mApiRequest.addPara("cstart", startPos);
        mApiRequest.addPara("cend", maxPos);
        mApiRequest.addPara("infinite", "true");

        if (isEditorHot)
            mApiRequest.addPara("editor_hotnews", 1);

        mApiRequest.setRequestPath(TextUtils.isEmpty(serverUrl) ? "channel/news-list-for-hot-channel" : serverUrl);
        mApiRequest.setNeedAdVersion(true);
        mApiName = "news-list-for-hot-channel";
        mApiRequest.addPara("refresh", lowerBackground ? 0 : 1);
        mApiUrl = "channel/news-list-for-hot-channel";
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true); // send compressed(gzip) request!
        mHasContentToPost = true;

        addAllQueryField();

        // add lastDocId from home card flow.
        if (startPos == 0)
            addLastReadDocId();
    }

    /**
     * Uses the given server URL as both path and api name. Apart from the field list, no query
     * parameters are added here.
     */
    public void queryGenericNews(String serverUrl) {
        mApiRequest.setRequestPath(serverUrl);
        mApiName = serverUrl;
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mApiRequest.setNeedAdVersion(true);
        mHasContentToPost = true;
        addAllQueryField();
    }

    /**
     * Sets only the api name and transport settings. Unlike queryGenericNews, it neither sets a
     * request path nor adds the field list.
     */
    public void queryXXNews(String serverUrl) {
        mApiName = serverUrl;
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mApiRequest.setNeedAdVersion(true);
        mHasContentToPost = true;
    }

    /**
     * Adds the 11 document fields the list needs, one at a time, each call re-adding the whole
     * "fields" value.
     */
    private void addAllQueryField() {
        addQueryField("docid");
        addQueryField("date");
        addQueryField("image");
        addQueryField("image_urls");
        addQueryField("like");
        addQueryField("source");
        addQueryField("title");
        addQueryField("url");
        addQueryField("comment_count");
        addQueryField("up");
        addQueryField("down");
    }

    /**
     * Rebuilds the full "fields" string from every stored name on each call. The first name has no
     * prefix because the parameter name already supplies "fields=". For example, after docid and
     * date the value is "docid&fields=date".
     */
    private void addQueryField(String field) {
        mQueryFields[mFieldsCount++] = field;
        StringBuilder sb = new StringBuilder();
        sb.append(mQueryFields[0]);
        for (int i = 1; i < mFieldsCount; i++) {
            sb.append('&');
            sb.append("fields=");
            sb.append(mQueryFields[i]);
        }
        mApiRequest.addPara("fields", sb.toString());
    }

    /**
     * The home flow's last-read doc id is cleared from GlobalDataCache as soon as it is read, so
     * it is sent with only one request.
     */
    private void addLastReadDocId() {
        String lastReadDocId = GlobalDataCache.getInstance().mLastReadDocId;
        if (!TextUtils.isEmpty(lastReadDocId)) {
            // clear lastDocId
            GlobalDataCache.getInstance().mLastReadDocId = null;
            mApiRequest.addPara("last_docid", lastReadDocId);
        }
    }

    /**
     * A null reply leaves every field as it was, including the previous result list. The order
     * matters: parseChannelInfo must run before parseCardList, which reads the share and subscribe
     * flags and the channel name it sets.
     */
    @Override
    protected void parseResponseContent(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        this.jsonObj = jsonObj;
        parseUserInfo(jsonObj);
        parseChannelInfo(jsonObj);
        parseCardList(jsonObj);
    }

    private JSONObject jsonObj;

    /**
     * Register info is handled together with the temporary username. That username is null when
     * the constructor found an existing account.
     */
    private void parseUserInfo(JSONObject obj) {
        JSONObject regJson = obj.optJSONObject("register_info");
        if (null != regJson) {
            ApiServiceManager.get(AccountApiService.class)
                    .parseAndHandleRegisterInfoInHipuAccountUtil(regJson, mTempUserName);
        }
    }

    /**
     * Reads page metadata. disable_op is turned into the share and subscribe flags that
     * parseCardList later applies to subscribe cards.
     */
    private void parseChannelInfo(JSONObject obj) {
        forceScrollPosition = JsonUtil.readIntFromJson(obj, "force_scroll_position", 0);
        mBookCount = JsonUtil.readStringFromJson(obj, "bookcount");
        mTotalCount = JsonUtil.readIntFromJson(obj, "total_count", 0);
        mRefreshCount = JsonUtil.readIntFromJson(obj, "fresh_count", 0);
        mDisableSubscribe = JsonUtil.readIntFromJson(obj, "disable_op", 0);
        keywordChannelShareFlag = Channel.canShare(mDisableSubscribe);
        keywordChannelSubscribeFlag = Channel.canSubscribe(mDisableSubscribe);

        if (obj.has("channel_name")) {
            keywordChannelName = JsonUtil.readStringFromJson(obj, "channel_name");
        }
        keywordChannelFromId = JsonUtil.readStringFromJson(obj, "fromId");
        keywordChannelType = JsonUtil.readStringFromJson(obj, "channel_type");
        keywordChannelImage = JsonUtil.readStringFromJson(obj, "channel_image");

        channelSearchHint = JsonUtil.readStringFromJson(obj, "search_hint");
        wemediaHeaderBgImage = JsonUtil.readStringFromJson(obj, "bg_image");
        wemediaHeaderBgColor = JsonUtil.readStringFromJson(obj, "bg_color");

        // Missing "offset" gives -1, matching the field's initial value.
        offset = obj.optInt("offset", -1);
        // A colour without a leading "#" gets one; for example "ff0000" becomes "#ff0000", and
        // "#ff0000" is left unchanged.
        if (!TextUtils.isEmpty(wemediaHeaderBgColor) && !wemediaHeaderBgColor.startsWith("#")) {
            wemediaHeaderBgColor = "#" + wemediaHeaderBgColor;
        }

        JSONObject themeOwerInfoJsonObject = obj.optJSONObject("theme_owner_info");
        if (themeOwerInfoJsonObject != null) {
            mThemeOwerInfo = new FetchNewsListResponse.ThemeOwnerInfo();
            mThemeOwerInfo.setUserId(themeOwerInfoJsonObject.optString("userid"))
                    .setNickname(themeOwerInfoJsonObject.optString("nickname"))
                    .setProfileUrl(themeOwerInfoJsonObject.optString("profile"))
                    .setUtk(themeOwerInfoJsonObject.optString("utk"));
        }
        JSONObject channelThemeInfoJsonObject = obj.optJSONObject("theme_info");
        if (channelThemeInfoJsonObject != null) {
            mChannelThemeInfo = new FetchNewsListResponse.ChannelThemeInfo.Builder().targetNameImg(channelThemeInfoJsonObject.optString("themeImage"))
                    .readCount(channelThemeInfoJsonObject.optInt("pv"))
                    .headerBgImage(channelThemeInfoJsonObject.optString("card_bg"))
                    .headerCoverImage(channelThemeInfoJsonObject.optString("card_cover"))
                    .headerTitle(channelThemeInfoJsonObject.optString("channelName"))
                    .headerSummary(channelThemeInfoJsonObject.optString("description"))
                    .docCount(channelThemeInfoJsonObject.optInt("theme_doc_count"))
                    .isRealTime(channelThemeInfoJsonObject.optBoolean("isRealtime"))
                    .ugc(channelThemeInfoJsonObject.optBoolean("ugc"))
                    .description(channelThemeInfoJsonObject.optString("description"))
                    .build();
        }

        // Copies a server-side channel rename onto the user's channel object. Only a renamed
        // channel of type "local" sets mNeedRefresh.
        if (mChannelId != null && keywordChannelName != null) {
            Channel c = GroupDataManager.getInstance().getUserChannel(mChannelId);
            if (c != null && !TextUtils.equals(c.name, keywordChannelName)) {
                c.name = keywordChannelName;
                // a renamed local channel needs a refresh
                if ("local".equalsIgnoreCase(c.type)) {
                    mNeedRefresh = true;
                }
            }
        }

        // The switch_location and switch_realestate objects may be absent, in which case
        // optJSONObject hands null to the reader.
        JSONObject swtichLocationJson = obj.optJSONObject("switch_location");
        location = JsonUtil.readStringFromJson(swtichLocationJson, "location");
        fromId = JsonUtil.readStringFromJson(swtichLocationJson, "fromid");

        JSONObject albumJSONObject = obj.optJSONObject("album");
        if (albumJSONObject != null) {
            mAlbumEntity = new FetchNewsListResponse.AlbumEntity.Builder()
                    .setName(albumJSONObject.optString("name"))
                    .setDescription(albumJSONObject.optString("description"))
                    .build();
        }
        // Cached news-list ad images for this channel are cleared before parseCardList downloads
        // the images for the new ads.
        AdImageDownloadUtil.clearAdImageCache(AdImageDownloadUtil.AdImageType.NewsListAdImage, mChannelId);
        JSONObject switchRealEstateJson = obj.optJSONObject("switch_realestate");
        switchRealEstateName = JsonUtil.readStringFromJson(switchRealEstateJson, "name");
        switchRealEstateFromId = JsonUtil.readStringFromJson(switchRealEstateJson, "fromId");
    }

    /**
     * Builds mResultList from the "result" array. Every card gets the reply's refresh_status, and
     * ad cards go through the ad pipeline instead of being added directly.
     */
    private void parseCardList(JSONObject obj) {
        String refreshStatue = JsonUtil.readStringFromJson(obj, "refresh_status");
        JSONArray newsObjList = obj.optJSONArray("result");
        // blender
        if (BuildConfig.DEBUG && (newsObjList == null || newsObjList.length() == 0)) {
            JSONObject blenderResult = obj.optJSONObject("blender_result");
            if (blenderResult != null) {
                newsObjList = blenderResult.optJSONArray("documents");
            }
        }
        // With no array, the list is empty, so hasMore is false and the search id is not updated.
        if (newsObjList == null) {
            mResultList = new ArrayList<>();
            return;
        }
        mResultList = new ArrayList<>(50);


        for (int i = 0, size = newsObjList.length(); i < size; ++i) {
            JSONObject newsJson = newsObjList.optJSONObject(i);
            if (newsJson != null) {
                Card news = CardHelper.parseCard(newsJson);
                if (news != null) {
                    // Under the experiment or the report-version rule, search_navigation and
                    // searchchannellist cards are dropped, with the type compared
                    // case-insensitively.
                    if (ExperimentManager.getInstance().getExperiment(NewUiTestNovExperiment.class).isNewUiTestNov3() || ReportVersionUtil.needHideSubscribeButton()) {
                        if ("search_navigation".equalsIgnoreCase(news.cType)) {
                            continue;
                        } else if ("searchchannellist".equalsIgnoreCase(news.cType)) {
                            continue;
                        }
                    }
                    // A ComplexListCard with no items is discarded like an unparsable card.
                    if (news instanceof ComplexListCard) {
                        if (((ComplexListCard) news).size() < 1) news = null;
                    }
                }
                if (news != null) {
                    news.refreshStatus = refreshStatue;
                    // For each ad card, exposure is recorded, then ToutiaoAdHelper decides whether
                    // and how it enters the list. Template-37 ads also get a background-image
                    // download, and every ad gets a hybrid-image download.
                    if (news instanceof AdvertisementCard) {
                        AdvertisementCard mAdCard = (AdvertisementCard) news;
                        AdExposeDbUtil.insertAdExpose(mAdCard);
                        addToutiaoCardYesOrNo(mResultList, mAdCard);
                        if (mAdCard.getTemplate() == 37) {
                            AdImageDownloadUtil.downloadAdBackgroundImage(mAdCard, mChannelId);
                        }
                        AdImageDownloadUtil.downloadHybridAdImage(mAdCard);
                    } else {
                        // Non-ad cards are kept only when GlobalDataCache says they can be shown.
                        if (GlobalDataCache.getInstance().cardCanShow(news)) {
                            mResultList.add(news);
                        }
                    }
                }
            }
        }
        // Post-pass on the first card only. A leading subscribe card takes the page's share and
        // subscribe flags, and a leading template-9 ad at position 0 is wrapped in a subscribe
        // card.
        if (mResultList != null && !mResultList.isEmpty()) {
            Card card = mResultList.get(0);
            if (card instanceof ChannelSubscribeCard) {
                ChannelSubscribeCard subscribeCard = (ChannelSubscribeCard) card;
                subscribeCard.channelShareFlag = keywordChannelShareFlag;
                subscribeCard.channelSubscribeFlag = keywordChannelSubscribeFlag;
                subscribeCard.channel.unshareFlag = !keywordChannelShareFlag;
                subscribeCard.channel.unSubscribable = !keywordChannelSubscribeFlag;
                // A subscribe card that can be neither shared nor subscribed is removed, so the
                // next card moves to the top.
                if (subscribeCard.channel.unshareFlag && subscribeCard.channel.unSubscribable) {
                    mResultList.remove(0);
                }

            } else if (card instanceof AdvertisementCard) {
                AdvertisementCard adCard = (AdvertisementCard) card;
                if (adCard.getTemplate() == 9 && adCard.getPosition() == 0) {
                    generateAdChannelSubscribeCard(adCard);
                }
            }
        }
        updatePageSearchId();
    }

    /**
     * Passes the list and the ad to ToutiaoAdHelper with a fixed third argument of 1.
     */
    private void addToutiaoCardYesOrNo(List<Card> resultList, AdvertisementCard mAdCard) {
        ToutiaoAdHelper.addToutiaoCardYesOrNo(resultList, mAdCard,
                1);
    }

    /**
     * Takes the page search id from the first card with a non-empty impId, but only when
     * queryByKeyword asked for an update on its first page.
     */
    private void updatePageSearchId() {
        for (Card card : mResultList) {
            if (SearchActionTraceUtil.getInstance().needUpdatePageSearchId() && card != null && !TextUtils.isEmpty(card.impId)) {
                SearchActionTraceUtil.getInstance().updatePageSearchId(card.impId);
                break;
            }
        }
    }

    /**
     * Replaces index 0, so the list must be non-empty with the ad at the front; parseCardList
     * calls this only in that case. The ad is kept inside the new card.
     */
    private void generateAdChannelSubscribeCard(AdvertisementCard adCard) {
        ChannelSubscribeCard channelSubscribeCard = new ChannelSubscribeCard();
        channelSubscribeCard.cType = "search_navigation";
        channelSubscribeCard.id = "search_navigation";
        channelSubscribeCard.adCard = adCard;
        channelSubscribeCard.channelFromId = keywordChannelFromId;
        channelSubscribeCard.channelName = keywordChannelName;
        channelSubscribeCard.channelImage = keywordChannelImage;
        channelSubscribeCard.channelType = keywordChannelType;
        channelSubscribeCard.type = 63;
        channelSubscribeCard.channelShareFlag = keywordChannelShareFlag;
        channelSubscribeCard.channelSubscribeFlag = keywordChannelSubscribeFlag;
        channelSubscribeCard.channel.unshareFlag = !keywordChannelShareFlag;
        channelSubscribeCard.channel.unSubscribable = !keywordChannelSubscribeFlag;
        mResultList.remove(0);
        mResultList.add(0, channelSubscribeCard);
    }

    @Override
    protected void postProcessBeforeUIThread() {
        // Guarantees a non-null result, with code -9999, when none was set, before the hook or the
        // UI reads it.
        if (mApiResult == null) {
            mApiResult = new APIResult(-9999, null, null, 0);
        }
        if (mPostProcessHook != null) {
            PostProcessHook realPostProcessHook = mPostProcessHook.get();
            if (realPostProcessHook != null) {
                realPostProcessHook.postProcess(this);
            }
        }
    }

    @Override
    protected int writePostContent(OutputStream os) {

        // The refresh parameters are one-shot and cleared after use; the channel preset id is not
        // cleared. When both are empty, the default client info is sent.
        String refreshPara = CacheUtil.getRefreshParameters();
        String userRiseCS = GlobalConfig.getInstance().getChannelPresetId();
        final String clientInfoJsonString;
        if (TextUtils.isEmpty(refreshPara) && TextUtils.isEmpty(userRiseCS)) {
            clientInfoJsonString = CommonBusinessModule.getInstance().getClientInfoJsonString();
        } else {
            ClientInfoParam clientInfoParam = new ClientInfoParam().setRefreshParam(refreshPara).setUserRiseCS(userRiseCS);
            clientInfoJsonString = CommonBusinessModule.getInstance().getClientInfoJsonString(clientInfoParam);
            CacheUtil.setRefreshParameters(null);
        }
        // The request body is the client-info JSON as zipped bytes. The query parameters travel
        // separately in mApiRequest.
        return postZippedContent(os, clientInfoJsonString.getBytes());
    }

    /**
     * A null hook is ignored, so a previously set hook stays in place.
     */
    public void setPostProcessHook(PostProcessHook hook) {
        if (hook != null) {
            mPostProcessHook = new WeakReference<>(hook);
        }
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public JSONObject getJsonObj() {
        return jsonObj;
    }
}
