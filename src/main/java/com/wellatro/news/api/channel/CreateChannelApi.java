/*
 * Builds and posts a zipped JSON request to the channel/create endpoint, then parses the channels
 * the server reports as created. A caller first picks a mode with createWithExistChannel or
 * createWithKeywords, may set book position and create status, and then runs the task.
 * writePostContent reads the stored fields to build the "created_channels" array, and
 * parseResponseContent fills mResultList. Both builders share mGroupId, mInsertAt and
 * mBookPosition, so values set for one mode carry into the other's body if the same instance is
 * reused.
 */
package com.wellatro.news.api.channel;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.SettingsUtil;

import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CreateChannelApi extends BaseAPITask{

    /**
     * Sent as "create_status" only when the set status differs from STATUS_NORMAL; other values go
     * out unchanged.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_WEAK = 2;
    public static final int STATUS_FORCE_PREORDER = 9;
    public static final int STATUS_BATCH = 10;
    String mPos;
    LinkedList<Channel> mResultList;
    /**
     * -1 marks no insert position, and both builders send any negative value as 0, so the default
     * -1 goes out as insert_at 0.
     */
    int mInsertAt = -1;
    private String[] mChannelIds;
    private String mKeyword;
    private String mWordId;
    private String mGroupId;
    private int mBookPosition;
    private int mCreateStauts;
    /**
     * The default mode is BY_CHANNEL, so a task that never calls a create method still takes the
     * channel-id path in writePostContent.
     */
    private CreateType mbCreateType = CreateType.BY_CHANNEL;

    enum CreateType {
        BY_CHANNEL, BY_WORD, BOTH
    }

    private JSONArray mOutputJsonArray;

    public CreateChannelApi(BaseTaskListener api_listener) {
        super(api_listener);
        mApiRequest = new APIRequest("channel/create");
        mApiName = "create-channel";
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        setContentToPostFlag(true);
    }

    public LinkedList<Channel> getResultList() {
        return mResultList;
    }

    public void createWithExistChannel(String[] channelIds, String pos,
                                       String groupId, int insertAt) {
        mChannelIds = channelIds;
        mbCreateType = CreateType.BY_CHANNEL;
        mInsertAt = insertAt;
        mPos = pos;
        mGroupId = groupId;
        
        // The stored counter only climbs to 3. A read of 0 writes 1, 2 writes 3, and 3 writes 3
        // again; any value of 4 or more is left as stored.
        int bookChannelCount = SettingsUtil.readInt("book_chn_count");
        if(bookChannelCount < 3) {
        	bookChannelCount++;
        }
        if(bookChannelCount < 4) {
        	SettingsUtil.writeInt("book_chn_count", bookChannelCount);
        }
    }

    /**
     * @param groupId groupId 为要添加到的group id。这个Api仅用于创建channel，传groupId实际上是告诉服务器把列表选中的channel映射到哪一个group
     */
    public void createWithKeywords(String keyword, String wordid, String pos,
                                   String groupId, int insertAt) {
        mKeyword = keyword;
        mWordId = wordid;
        mPos = pos;
        mGroupId = groupId;
        mInsertAt = insertAt;
        mbCreateType = CreateType.BY_WORD;
    }

    @Override
    protected int writePostContent(OutputStream out)
            throws TaskExecuteException {
        // The mode from the last create call decides which builder runs. For BY_CHANNEL,
        // mChannelIds must already be set, because its length is read directly and a null array is
        // not caught by the JSONException handler.
        JSONObject request = new JSONObject();
        try {
            switch (mbCreateType) {
                case BY_CHANNEL:
                	request.put("created_channels",
                            buildRequestWithChannelId());
                    break;
                case BY_WORD:
                    request.put("created_channels", buildRequestWithWord());
                    break;
                case BOTH:
                    if(mOutputJsonArray != null) {
                        request.put("created_channels", mOutputJsonArray);
                    }
                    break;
            }
            // Position is added at the top level only when it is non-empty.
            if (!TextUtils.isEmpty(mPos)) {
                request.put("position", mPos);
            }
        } catch (JSONException e) {
            // A JSON error is only printed; whatever was put into the request before it is still
            // serialized and posted.
            e.printStackTrace();
        }
        String postString = request.toString();
        Log.v("createchannelapi", "request:\n" + postString);
        return postZippedContent(out, postString.getBytes());
    }

    /**
     * 构造post请求的body内容。
     */
    private JSONArray buildRequestWithWord() {
        // Unless a JSON error occurs, returns a one-element array describing a keyword channel.
        // When the keyword is empty, "selected_words" is sent as an empty array rather than
        // omitted.
        JSONArray rets = new JSONArray();
        try {
            JSONObject retObj = new JSONObject();
            // name
            retObj.put("name", mKeyword);
            JSONArray wordObj = new JSONArray();
            if (!TextUtils.isEmpty(mKeyword)) {
                JSONObject tempObj = new JSONObject();
                tempObj.put("display", mKeyword);
                tempObj.put("type", "token");
                tempObj.put("word_id", mWordId);
                wordObj.put(tempObj);
            }
            retObj.put("selected_words", wordObj);
            if (!TextUtils.isEmpty(mGroupId)) {
                retObj.put("group_id", mGroupId);
            }
            // Clamps the insert position at zero: the default -1 is sent as 0, and 3 stays 3.
            retObj.put("insert_at", mInsertAt >= 0 ? mInsertAt : 0);
            retObj.put("book_position", mBookPosition);
            rets.put(retObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rets;
    }

    private JSONArray buildRequestWithChannelId() {
        // Emits one object per non-empty id and skips the rest, so {"a", "", null, "b"} yields two
        // entries. Every entry shares the same group, insert position and book position.
        JSONArray rets = new JSONArray();
        try {
            int len = mChannelIds.length;
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(mChannelIds[i])) {
                    JSONObject channel = new JSONObject();
                    channel.put("channel_id", mChannelIds[i]);
                    if (!TextUtils.isEmpty(mGroupId)) {
                        channel.put("group_id", mGroupId);
                    }
                    channel.put("insert_at", mInsertAt < 0 ? 0 : mInsertAt);
                    channel.put("book_position", mBookPosition);
                    // create_status is left out for STATUS_NORMAL; a status of STATUS_WEAK, for
                    // example, adds "create_status": 2.
                    if (mCreateStauts != STATUS_NORMAL) {
                        channel.put("create_status", mCreateStauts);
                    }
                    rets.put(channel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rets;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        // A null response leaves mResultList as it was, which is null on a fresh task.
        if (json == null) {
            return;
        }
        try {
            int channelSize = 0;
            // getJSONArray throws when the key is absent, and the catch below swallows it, so
            // mResultList is not replaced. Entries from Channel.fromJSON are added without any
            // validity filtering.
            JSONArray channelObjects = json.getJSONArray("created_channels");
            if(channelObjects != null) {
            	channelSize = channelObjects.length();
            }
            mResultList = new LinkedList<>();
            for (int i = 0; i < channelSize; i++) {
                mResultList.add(Channel.fromJSON((JSONObject) channelObjects
                        .get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getGroupId() {
        return mGroupId;
    }

    /**
     * Book position defaults to 0 and is written into every channel entry by both builders.
     */
    public void setBookPosition(int pos) {
        mBookPosition = pos;
    }

    public void setCreateStauts(int createStauts) {
        this.mCreateStauts = createStauts;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelCreateStatus {
    }

}
