package com.wellatro.news.api.doc;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Comment;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.ui.publishjoke.TuWenPublishData;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a comment to a doc, or a reply to a comment, and gives back the comment the server made.
 * Built with an upload token it publishes an answer to a topic instead: text with pictures or a
 * video, posted as a zipped JSON body.
 */
public class AddCommentApi extends BaseAPITask {

    private final String mToken;
    private JSONObject mPublishBody;
    private Comment mComment;

    public AddCommentApi(BaseTaskListener listener) {
        this(null, listener);
    }

    public AddCommentApi(String token, BaseTaskListener listener) {
        super(listener);
        mToken = token;
        mApiRequest = new APIRequest("interact/add-comment");
        mApiName = "add-comment";
    }

    public void setParams(String docid, String comment, String meta, String impid, boolean showWemedia,
                          int titleSn, double longitude, double latitude) {
        addCommonParams(docid, comment, meta, impid, showWemedia, longitude, latitude);
        mApiRequest.addPara("title_sn", titleSn);
    }

    /** A reply to the comment or reply replyId of the doc. */
    public void setReplyCommentParams(String docid, String comment, String replyId, String meta, String impid,
                                      boolean showWemedia, double longitude, double latitude) {
        addCommonParams(docid, comment, meta, impid, showWemedia, longitude, latitude);
        mApiRequest.addPara("reply_id", replyId);
    }

    private void addCommonParams(String docid, String comment, String meta, String impid, boolean showWemedia,
                                 double longitude, double latitude) {
        mApiRequest.addPara("docid", docid);
        mApiRequest.addPara("comment", URLEncoder.encode(comment));
        mApiRequest.addPara("meta", meta);
        mApiRequest.addPara("impid", impid);
        mApiRequest.addPara("show_wemedia", showWemedia);
        // 0,0 means no location was taken.
        if (longitude != 0 || latitude != 0) {
            mApiRequest.addPara("longitude", String.valueOf(longitude));
            mApiRequest.addPara("latitude", String.valueOf(latitude));
        }
    }

    /** The type of the commented item: its ctype, or "album", "comic", "answer_reply". */
    public void setType(String type) {
        mApiRequest.addPara("ctype", type);
    }

    /** A topic answer with the uploaded pictures, kept in the order they were picked. */
    public void setPublishParams(String docid, String content, List<TuWenPublishData> pictures, int titleSn) {
        setPublishParams(docid, content, pictures, titleSn, null);
    }

    public void setPublishParams(String docid, String content, List<TuWenPublishData> pictures, int titleSn,
                                 String videoUrl) {
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mHasContentToPost = true;
        mPublishBody = new JSONObject();
        try {
            mPublishBody.put("docid", docid);
            mPublishBody.put("comment", content);
            mPublishBody.put("title_sn", titleSn);
            mPublishBody.put("token", mToken);
            if (!TextUtils.isEmpty(videoUrl)) {
                mPublishBody.put("video_url", videoUrl);
            }
            if (pictures != null && !pictures.isEmpty()) {
                JSONObject imageUrlsScores = new JSONObject();
                JSONArray imageOrder = new JSONArray();
                for (TuWenPublishData picture : pictures) {
                    if (picture.type == TuWenPublishData.Type.NORMAL && !TextUtils.isEmpty(picture.picUrl)
                            && picture.scores != null) {
                        imageUrlsScores.put(picture.picUrl, picture.scores);
                        imageOrder.put(picture.picUrl);
                    }
                }
                if (imageOrder.length() > 0) {
                    mPublishBody.put("image_urls", imageUrlsScores);
                    mPublishBody.put("image_order", imageOrder);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int writePostContent(OutputStream outputStream) throws TaskExecuteException {
        if (mPublishBody == null) {
            return super.writePostContent(outputStream);
        }
        return postZippedContent(outputStream, mPublishBody.toString().getBytes());
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        mComment = Comment.fromJSON(json.optJSONObject("comment"));
    }

    /** The new comment, or null before a successful response. */
    public Comment getComment() {
        return mComment;
    }
}
