/*
 * Requests a page of the user's messages from "message/get-message" and turns the response into
 * typed message objects, paging cursors and counts. Callers first pick a mode: newer messages,
 * older history (the same cursors plus reverse_flag), or counts only. After parseResponseContent
 * runs, the results are read from the public fields. Each entry's numeric type, and for
 * notifications its action, selects the BaseMessage subclass. That object parses its own JSON, and
 * it is kept only if it has an id or is a nested message.
 */
package com.wellatro.news.ui.message.data.api;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.message.BaseMessage;
import com.wellatro.news.data.message.CommentMessage;
import com.wellatro.news.data.message.FansMessage;
import com.wellatro.news.data.message.FavoriteCommentMessage;
import com.wellatro.news.data.message.FavoriteContentMessage;
import com.wellatro.news.data.message.NestedFavoriteCommentMessage;
import com.wellatro.news.data.message.NestedFavoriteUgcMessage;
import com.wellatro.news.data.message.NestedMessage;
import com.wellatro.news.data.message.NestedNotificationMessage;
import com.wellatro.news.data.message.NotificationMessage;
import com.wellatro.news.data.message.ReplyCommentMessage;
import com.wellatro.news.data.message.ShareNoticeMessage;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.RefreshControlUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMessageListApi extends BaseAPITask {
    public List<BaseMessage> mMsgList = new ArrayList<>();
    /**
     * The four cursors come from top_msgid, top_ntfid, end_msgid and end_ntfid. A value of "null"
     * in any letter case is stored as an empty string.
     */
    public String mTopMsgId;
    public String mTopNtfId;
    public String mLastMsgId;
    public String mLastNtfId;
    /**
     * True when at least one of the four cursors is non-empty.
     */
    public boolean mbHasMore;

    public int mMsgCount;
    public int mUserMsgCount;
    public int mSysMsgCount;

    public String mTips;
    public int mTipMsgAction;

    public GetMessageListApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("message/get-message"); //message/get-message
        mApiName = "messageList"; //API名称，和数据接口同步
    }

    /**
     * Sends the last message and notification ids as cursors along with type and page, without
     * reverse_flag.
     */
    public void setParaForUpdate(String msgId, String ntfId, int type, int page) {
        mApiRequest.addPara("last_msgid", msgId);
        mApiRequest.addPara("last_ntfid", ntfId);
        mApiRequest.addPara("type", type);
        mApiRequest.addPara("page", page);
    }

    /**
     * Same cursors as an update, plus reverse_flag so that the page comes from the history side of
     * the cursors.
     */
    public void setParaForHistroy(String msgId, String ntfId, int type, int page) {
        mApiRequest.addPara("last_msgid", msgId);
        mApiRequest.addPara("last_ntfid", ntfId);
        mApiRequest.addPara("type", type);
        mApiRequest.addPara("reverse_flag", true);
        mApiRequest.addPara("page", page);
    }

    /**
     * Flags the request so that it asks only for message numbers.
     */
    public void setParaForUpdateCount() {
        mApiRequest.addPara("only_num_flag", true);
    }

    //解析接口返回的数据
    @Override
    protected void parseResponseContent(JSONObject jsonObject) {

        // Records the fetch time before the null check, so even an empty body counts as a fetch.
        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.FETCH_MESSAGE_LIST);

        if (jsonObject == null)
            return;

        //解析消息列表
        JSONArray jsonMessageList = jsonObject.optJSONArray("message");
        if (jsonMessageList != null) {
            // Array entries that are not JSON objects are skipped.
            for (int groupIndex = 0; groupIndex < jsonMessageList.length(); groupIndex++) {
                JSONObject jsonMsg = jsonMessageList.optJSONObject(groupIndex);
                if (jsonMsg != null) {
                    // A type that matches no case leaves msg null, so that entry is dropped.
                    int msgType = jsonMsg.optInt("type", -1);
                    BaseMessage msg = null;
                    switch (msgType) {
                        // NOTIFICATION is split by action: "fans" becomes FansMessage, anything else
                        // NotificationMessage.
                        case BaseMessage.NOTIFICATION:
                            String action = jsonMsg.optString("action");
                            if (TextUtils.equals(action, "fans")) {
                                msg = new FansMessage();
                            } else {
                                msg = new NotificationMessage();
                            }
                            break;
                        case BaseMessage.FAVOURITE_CONTENT:
                            msg = new FavoriteContentMessage();
                            break;
                        case BaseMessage.FAVORITE_COMMENT:
                            msg = new FavoriteCommentMessage(false);
                            break;
                        case BaseMessage.FAVORITE_COMMENT_TOPIC:
                            msg = new FavoriteCommentMessage(true);
                            break;
                        case BaseMessage.REPLY_COMMENT:
                            msg = new ReplyCommentMessage(false); //不是嵌套式
                            break;
                        case BaseMessage.REPLY_COMMENT_TOPIC:
                            msg = new ReplyCommentMessage(true); //嵌套式
                            break;
                        case BaseMessage.COMMENT:
                            msg = new CommentMessage();
                            break;
                        case BaseMessage.FANS:
                            msg = new FansMessage();
                            break;
                        case BaseMessage.SHARE_NOTICE:
                            msg = new ShareNoticeMessage();
                            break;
                        case BaseMessage.NESTED_FANS:
                            msg = new NestedNotificationMessage();
                            break;
                        case BaseMessage.NESTED_FAVORITE:
                            msg = new NestedFavoriteCommentMessage();
                            break;
                        case BaseMessage.NESTED_FAVORITE_UGC:
                            msg = new NestedFavoriteUgcMessage();
                            break;
                        case BaseMessage.VIOLATION_WARNING:
                            // Violation warnings reuse NotificationMessage but are tagged with
                            // their own message type.
                            msg = new NotificationMessage();
                            ((NotificationMessage) msg).setMessageType(BaseMessage.VIOLATION_WARNING);
                            break;
                    }

                    if (msg != null) {
                        msg.parseFromJson(jsonMsg);
                        // Assigned after parseFromJson, so the stored type is always the server's
                        // value. For example, a NOTIFICATION whose action is "fans" becomes a
                        // FansMessage whose type is NOTIFICATION.
                        msg.type = msgType;
                        if (!TextUtils.isEmpty(msg.id) || msg instanceof NestedMessage) //嵌套的Message有的没有Id
                        {
                            mMsgList.add(msg);
                        }
                    }
                }
            }
        }

        mTopMsgId = jsonObject.optString("top_msgid");
        // optString gives "" for a missing key; the literal text "null" is normalised to that same
        // empty value.
        if (("null").equalsIgnoreCase(mTopMsgId)) {
            mTopMsgId = "";
        }

        mTopNtfId = jsonObject.optString("top_ntfid");
        if (("null").equalsIgnoreCase(mTopNtfId)) {
            mTopNtfId = "";
        }

        mLastMsgId = jsonObject.optString("end_msgid");
        if (("null").equalsIgnoreCase(mLastMsgId)) {
            mLastMsgId = "";
        }

        mLastNtfId = jsonObject.optString("end_ntfid");
        if (("null").equalsIgnoreCase(mLastNtfId)) {
            mLastNtfId = "";
        }

        // Example: if all four cursors are empty, mbHasMore is false; if only end_msgid is "12",
        // it is true.
        mbHasMore = !(TextUtils.isEmpty(mTopMsgId) && TextUtils.isEmpty(mTopNtfId) && TextUtils.isEmpty(mLastMsgId) && TextUtils.isEmpty(mLastNtfId));

        //消息数
        mMsgCount = jsonObject.optInt("msg_count", 0);
        // Missing counts read as 0.
        mUserMsgCount = jsonObject.optInt("user_msg_count", 0);
        mSysMsgCount = jsonObject.optInt("sys_msg_count", 0);

        mTips = jsonObject.optString("tips", "");
        // A missing tip text becomes "", and a missing action becomes 1.
        mTipMsgAction = jsonObject.optInt("action", 1);

    }
}
