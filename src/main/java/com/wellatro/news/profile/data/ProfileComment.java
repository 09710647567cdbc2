/*
 * Parses a profile page's comment entry: the base Comment fields, the comment's ids and type, and
 * the related document, parent comment and reply. fromJSON fills the base Comment first, then the
 * fields here. It then points the embedded ProfileInfo at this comment's id and author utk.
 * isAncestorDeleted uses the parsed parent, reply and document to decide whether the comment's
 * thread context is gone.
 */
package com.wellatro.news.profile.data;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.comment.emotion.GifEmotionUtil;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.ui.profile.data.ProfileInfo;

import org.json.JSONObject;

@Keep
public class ProfileComment extends Comment implements IProfileInfo {

    private static final long serialVersionUID = 2L;
    public ProfileInfo profileInfo;
    public String docId;
    public String reply;
    public String commentId;
    public String rootCommentId;
    public String type;//answer, comment, answer_reply, comment_reply
    public ContentCard doc_info;
    public Comment comment_info;
    public Comment reply_info;
    public long ts;
    public String cType;
    public String commentGif;
    public boolean showGifEmotion;

    private ProfileComment() {
    }

    public static ProfileComment fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            // Unlike the sibling parsers, a null object yields null rather than a shared empty
            // item.
            return null;
        }

        ProfileComment item = new ProfileComment();
        item.profileInfo = ProfileInfo.fromJSON(jsonObject);
        // Base fields, including mCommentUtk used at the end, are filled before the fields below
        // overwrite comment.
        Comment.fromJSON(item, jsonObject);

        item.comment = jsonObject.optString("comment");
        item.commentId = jsonObject.optString("comment_id");
        item.rootCommentId = jsonObject.optString("root_comment_id");
        // The gif part must be extracted before the text is stripped; swapping these lines would
        // lose the gif content.
        item.commentGif = GifEmotionUtil.getGifContent(item.comment);
        item.comment = GifEmotionUtil.getTextWithoutGif(item.comment);
        item.ts = jsonObject.optLong("ts");
        item.reply = jsonObject.optString("reply");
        item.docId = jsonObject.optString("docid");
        item.cType = jsonObject.optString("ctype");
        item.type = jsonObject.optString("type");
        item.doc_info = News.fromJSON(jsonObject.optJSONObject("doc_info"));
        // showGifEmotion is copied from the News parse before any comic re-parse, so it keeps that
        // value even when doc_info is replaced.
        if (item.doc_info != null) {
            item.showGifEmotion = item.doc_info.showGifEmotion;
        }
        // Comic documents are parsed again from the same doc_info object as a ComicAlbum,
        // replacing the News result.
        if (item.doc_info != null && "comic".equals(item.doc_info.cType)) {
            item.doc_info = ComicAlbum.fromJSON(jsonObject.optJSONObject("doc_info"));
        }
        item.comment_info = Comment.fromJSON(jsonObject.optJSONObject("comment_info"));
        item.reply_info = Comment.fromJSON(jsonObject.optJSONObject("reply_info"));
        // The embedded ProfileInfo's id and utk are overwritten after parsing, so they always
        // follow commentId and the comment author.
        item.profileInfo.feedId = item.commentId;
        item.profileInfo.utk = item.mCommentUtk;
        return item;
    }

    /**
     * 上面有已删除的评论，或其祖先评论已删除
     */
    public boolean isAncestorDeleted() {
        // Only replies, those with a non-empty rootCommentId, are checked; top-level comments
        // always return false.
        if (!TextUtils.isEmpty(rootCommentId)) {
            if (comment_info == null) {
                return true;
            }

            //"answer_reply"和"answer"的reply_info是有值的
            return reply_info == null && !"answer".equals(type) && !"answer_reply".equals(type)
                    && (doc_info == null || !"album".equals(doc_info.cType) && !"comic".equals(doc_info.cType));
        }

        return false;
    }

    @Override
    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    @Override
    public String getUniqueIdentify() {
        // An entry without comment_id identifies as "", because optString does not return null.
        return commentId;
    }
}
