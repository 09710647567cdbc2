/*
 * Collects the optional query parameters of a news-list request through a Builder and holds them
 * in one object. Each Builder setter that accepts its input appends the parameter's key constant
 * to a list and stores the value in a matching field; most setters add nothing for null or empty
 * strings. build copies the key list, the free key-value pairs and every value into a new
 * RequestParamProvider, so later Builder calls do not change an instance already built. The key
 * list records which parameters were chosen, in the order the setters ran.
 */
package com.wellatro.news.api.newslist;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestParamProvider {
    /**
     * These are query parameter names; the Builder adds them to its key list to mark which values
     * it set.
     */
    public static final String FORCE_DOCID = "force_docid";
    public static final String READ_DOC_IDS = "docids";
    public static final String PUSH_REFRESH = "push_refresh";
    public static final String PUSH_DOC_ID = "pushDocid";
    public static final String DEEP_SHARE_DOC_ID = "deepshare_docid";
    public static final String DEEP_MSG = "deep_data";
    public static final String SWITCH_LOCAL = "switch_local";
    public static final String COLLECTION_NUM = "collection_num";
    public static final String EDITOR_HOT_NEWS = "editor_hotnews";
    public static final String CHANNEL_ID = "channel_id";
    public static final String GROUP_FROM_ID = "group_fromid";
    public static final String GROUP_ID = "group_id";
    public static final String SEARCH = "search";
    public static final String WORD_ID = "word_id";
    public static final String WORD_TYPE = "word_type";
    public static final String WORD = "display";
    public static final String SEARCH_ID = "searchid";
    public static final String SEARCH_DOC_ID = "docid";
    public static final String SEARCH_ENTRY = "searchentry";
    public static final String CTYPE = "ctype";
    public static final String CTYPE_TYPE = "ctype_type";
    public static final String ACTION_SOURCE = "action_source";
    public static final String RANKER = "ranker";
    public static final String BEFORE = "before";
    public static final String CURSOR_DOC = "cursor_doc"; //marker doc for kuaixun
    public static final String VERTICAL_ID = "interest_id"; //垂直频道的ID
    public static final String TEMPLATE = "template";

    private final String mForceDocId;
    private final String mDeeplinkDoc;
    private final boolean mbIsPushRefresh;
    private final String mPushDocId;
    private final String mDeepMsg;
    private final boolean mbIsHotNews;
    private final String mReadDocForRefresh;
    private final int mCollectionNum;
    private final String mChannelId;
    private final String mGroupId;
    private final String mGroupFromId;
    private final String mWordId;
    private final String mSearchDocId;
    private final String mWordType;
    private final String mWord;
    private final String mSearchId;
    private final String mSearchEntry;
    private final String mCType;
    private final String mCTypeType;
    private final String mActionSource;
    private final String mRankerWay;
    private final String mKuaixunLastDocId;
    private final long mKuaixunLastTime;

    /**
     * Unlike the other values, these two are public and not final, so they can still change after
     * build.
     */
    public String mVerticalId;
    public String mTemplate;

    /**
     * Keys of the parameters chosen through the Builder, in call order. A key appears twice when
     * two setters add it, as with RANKER from isSearch and isRankByDate.
     */
    private List<String> mRequiredParams = new ArrayList<>();
    /**
     * Holds arbitrary key-value pairs from addFreeParam, kept apart from the named keys.
     */
    private final Map<String, String> mFreeParams = new HashMap<>();
    private APIRequest mRequest;

    /**
     * Copies the Builder's list and map into this instance's own collections and takes each value
     * field as it stands.
     */
    private RequestParamProvider(Builder builder) {
        mRequiredParams.addAll(builder.mParams);
        mFreeParams.putAll(builder.mFreeParams);
        mForceDocId = builder.mForceDocId;
        mDeeplinkDoc = builder.mDeeplinkDoc;
        mbIsPushRefresh = builder.mbIsPushRefresh;
        mPushDocId = builder.mPushDocId;
        mDeepMsg = builder.mDeepMsg;
        mbIsHotNews = builder.mbIsHotNews;
        mReadDocForRefresh = builder.mReadDocForRefresh;
        mCollectionNum = builder.mCollectionNum;
        mChannelId = builder.mChannelId;
        mGroupId = builder.mGroupId;
        mGroupFromId = builder.mGroupFromId;
        mWordId = builder.mWordId;
        mSearchDocId = builder.mSearchDocId;
        mWordType = builder.mWordType;
        mWord = builder.mWord;
        mSearchId = builder.mSearchId;
        mSearchEntry = builder.mSearchEntry;
        mCType = builder.mCType;
        mCTypeType = builder.mCTypeType;
        mActionSource = builder.mActionSource;
        mRankerWay = builder.mRankWay;
        mKuaixunLastDocId = builder.mKuaixunLastDocId;
        mKuaixunLastTime = builder.mKuaixunLastTime;
        mVerticalId = builder.mVerticalId;
        mTemplate = builder.mTemplate;
    }

    /**
     * Setters return the Builder for chaining and can run in any order. A setter that accepts
     * input twice keeps the later value and lists its key again.
     */
    public static class Builder {
        List<String> mParams = new ArrayList<>();
        Map<String, String> mFreeParams = new HashMap<>();
        private String mForceDocId;
        private String mDeeplinkDoc;
        private boolean mbIsPushRefresh;
        private String mPushDocId;
        private String mDeepMsg;
        private boolean mbIsHotNews;
        private String mReadDocForRefresh;
        private int mCollectionNum;
        private String mChannelId;
        private String mGroupId;
        private String mGroupFromId;
        private String mWordId;
        private String mSearchDocId;
        private String mWordType;
        private String mWord;
        private String mSearchId;
        private String mSearchEntry;
        private String mCType;
        private String mCTypeType;
        private String mActionSource;
        private String mRankWay;
        private String mKuaixunLastDocId;
        private long mKuaixunLastTime;
        private String mVerticalId;
        private String mTemplate;


        public Builder forceDoc(String forceDocId) {
            // A null or empty id is ignored, which leaves the key out of the list and the field
            // null.
            if (!TextUtils.isEmpty(forceDocId)) {
                mParams.add(FORCE_DOCID);
                mForceDocId = forceDocId;
            }
            return this;
        }

        public Builder switchLocationFlag(boolean locationFlag) {
            if (locationFlag) {
                mParams.add(SWITCH_LOCAL);
            }
            return this;
        }

        public Builder readDocInfo(String readDocIds) {
            if (!TextUtils.isEmpty(readDocIds)) {
                mParams.add(READ_DOC_IDS);
                mReadDocForRefresh = readDocIds;
            }
            return this;
        }

        public Builder collectionNum(int collectionNum) {
            // Unlike most setters, this one always adds its key, even for 0.
            mParams.add(COLLECTION_NUM);
            mCollectionNum = collectionNum;
            return this;
        }

        /**
         * PUSH_REFRESH is always listed, and its flag is true only for a non-empty id. For
         * example, pushDocId(null) lists PUSH_REFRESH with false and no PUSH_DOC_ID, while
         * pushDocId("a1") lists both keys with true.
         */
        public Builder pushDocId(String pushDocid) {
            mParams.add(PUSH_REFRESH);
            mbIsPushRefresh = !TextUtils.isEmpty(pushDocid);
            if (!TextUtils.isEmpty(pushDocid)) {
                mParams.add(PUSH_DOC_ID);
                mPushDocId = pushDocid;
            }
            return this;
        }

        public Builder deepShareDocId(String deepDocId) {
            if (!TextUtils.isEmpty(deepDocId)) {
                mParams.add(DEEP_SHARE_DOC_ID);
                mDeeplinkDoc = deepDocId;
            }
            return this;
        }

        public Builder deeplinkMsg(String deepMsg) {
            if (!TextUtils.isEmpty(deepMsg)) {
                mParams.add(DEEP_MSG);
                mDeepMsg = deepMsg;
            }
            return this;
        }

        /**
         * Only true adds the key; a later false leaves an earlier true in place.
         */
        public Builder isEditorNews(boolean isEditorNews) {
            if (isEditorNews) {
                mParams.add(EDITOR_HOT_NEWS);
                mbIsHotNews = true;
            }
            return this;
        }

        public Builder channelId(String channelId) {
            if (!TextUtils.isEmpty(channelId)) {
                mParams.add(CHANNEL_ID);
                mChannelId = channelId;
            }
            return this;
        }

        public Builder groupFromId(String groupFromId) {
            if (!TextUtils.isEmpty(groupFromId)) {
                mParams.add(GROUP_FROM_ID);
                mGroupFromId = groupFromId;
            }
            return this;
        }

        public Builder groupId(String groupId) {
            if (!TextUtils.isEmpty(groupId)) {
                mParams.add(GROUP_ID);
                mGroupId = groupId;
            }
            return this;
        }

        public Builder isSearch(boolean isSearch) {
            // Shares the RANKER key with isRankByDate, and mRankWay ends with whichever of the two
            // ran last with true. For example, isSearch(true) followed by isRankByDate(true) gives
            // "date".
            if (isSearch) {
                mParams.add(RANKER);
                mRankWay = SEARCH;
            }
            return this;
        }

        public Builder wordId(String wordId) {
            if (!TextUtils.isEmpty(wordId)) {
                mParams.add(WORD_ID);
                // The one-argument URLEncoder.encode uses the platform default charset, so the
                // stored value is already encoded, as with word below.
                mWordId = URLEncoder.encode(wordId);
            }
            return this;
        }

        public Builder searchDocId(String searchDocId) {
            if (!TextUtils.isEmpty(searchDocId)) {
                mParams.add(SEARCH_DOC_ID);
                mSearchDocId = searchDocId;
            }
            return this;
        }

        public Builder wordType(String wordType) {
            // Always adds WORD_TYPE. An empty type defaults to "token", and "tag" also adds the
            // SEARCH key. For example, wordType(null) stores "token" with one key, and
            // wordType("tag") stores "tag" with SEARCH and WORD_TYPE.
            if (TextUtils.isEmpty(wordType)) {
                wordType = "token";
            }
            if ("tag".equals(wordType)) {
                mParams.add(SEARCH);
            }
            mParams.add(WORD_TYPE);
            mWordType = wordType;
            return this;
        }

        public Builder word(String word) {
            if (!TextUtils.isEmpty(word)) {
                mParams.add(WORD);
                mWord = URLEncoder.encode(word);
            }
            return this;
        }

        public Builder searchId(String searchId) {
            if (!TextUtils.isEmpty(searchId)) {
                mParams.add(SEARCH_ID);
                mSearchId = searchId;
            }
            return this;
        }

        public Builder searchEntry(String searchEntry) {
            if (!TextUtils.isEmpty(searchEntry)) {
                mParams.add(SEARCH_ENTRY);
                mSearchEntry = searchEntry;
            }
            return this;
        }

        public Builder cType(String cType) {
            if (!TextUtils.isEmpty(cType)) {
                mParams.add(CTYPE);
                mCType = cType;
            }
            return this;
        }

        public Builder isInArticle(boolean isInArticle) {
            // Always adds CTYPE_TYPE, choosing "content_type" for true and "card_type" for false.
            mParams.add(CTYPE_TYPE);
            mCTypeType = isInArticle ? "content_type" : "card_type";
            return this;
        }

        public Builder actionSource(String actionSource) {
            if (!TextUtils.isEmpty(actionSource)) {
                mParams.add(ACTION_SOURCE);
                mActionSource = actionSource;
            }
            return this;
        }

        public Builder addFreeParam(String key, String value) {
            // Empty keys are dropped, a null value is kept, and a repeated key replaces the
            // earlier value.
            if (!TextUtils.isEmpty(key)) {
                mFreeParams.put(key, value);
            }
            return this;
        }


        public Builder addKuaixunParams(long timeStamp, String docId) {
            // Both cursors are needed: an empty docId or a zero timeStamp adds neither key, so
            // addKuaixunParams(0, "x") changes nothing.
            if (!TextUtils.isEmpty(docId) && timeStamp != 0) {
                mParams.add(BEFORE);
                mParams.add(CURSOR_DOC);
                mKuaixunLastDocId = docId;
                mKuaixunLastTime = timeStamp;
            }
            return this;
        }

        public Builder isRankByDate(boolean isRankByDate) {
            if (isRankByDate) {
                mParams.add(RANKER);
                mRankWay = "date";
            }
            return this;
        }

        public Builder verticalId(String verticalId) {
            if (!TextUtils.isEmpty(verticalId)) {
                mParams.add(VERTICAL_ID);
                mVerticalId = verticalId;
            }
            return this;
        }

        public Builder template(String template) {
            if (!TextUtils.isEmpty(template)) {
                mParams.add(TEMPLATE);
                mTemplate = template;
            }
            return this;
        }

        /**
         * Each call makes a new provider from the Builder's current state, so one Builder can
         * build several providers.
         */
        public RequestParamProvider build() {
            return new RequestParamProvider(this);
        }
    }


}
