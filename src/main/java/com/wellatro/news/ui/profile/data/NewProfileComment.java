/*
 * Turns a comment JSON object into a card holding the commented document, the comment text split
 * into text and GIF parts, counts, reply and comment objects, and the author's ProfileInfo.
 * fromJson fills the base Card fields first, then profile info, then the document, then the
 * comment fields. The fallback comment built when comment_info is absent relies on commentContent,
 * likeCount and profileInfo already being set. isAncestorDeleted then reads the parsed
 * rootCommentId, type, commentInfo and replyInfo.
 */
package com.wellatro.news.ui.profile.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.util.GifEmotionUtil;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "profile_comment", createBy = "CardFactoryForProfileComment")
public class NewProfileComment extends Card implements IProfileInfo {
    private static final long serialVersionUID = 1L;

    public Comment replyInfo;

    public String replyId;

    public int replyN;

    public Comment commentInfo;

    public ContentCard docInfo;

    public ProfileInfo profileInfo;

    public String docId;
    public String type;

    public String commentId;

    public String commentContent;

    public String commentGif;

    public int likeCount;

    public int commentCount;

    public boolean showGifEmotion;
    /**
     * Empty means no root comment, and isAncestorDeleted then returns false.
     */
    public String rootCommentId = "";


    public static NewProfileComment fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        NewProfileComment model = new NewProfileComment();
        // Base card fields, including id, must be filled before ProfileInfoParser runs, because
        // the parser copies card.id into feedId for wemedia profiles.
        Card.fromJson(model, jsonObject);
        // For a non-null object the parser returns a non-null ProfileInfo; the later getName call
        // and feedId assignment depend on that.
        model.profileInfo = ProfileInfoParser.fromJson(model, jsonObject);

        // comment information
        model.docId = jsonObject.optString("docid");
        // The document is parsed as News first so its cType can be inspected.
        model.docInfo = News.fromJSON(jsonObject.optJSONObject("doc_info"));
        if (model.docInfo != null) {
            model.showGifEmotion = model.docInfo.showGifEmotion;
        }

        // Comic documents are parsed again from the same doc_info as ComicAlbum, replacing the
        // News object; showGifEmotion was already copied from the News parse. "comic" is matched
        // case-sensitively, while "audio" ignores case.
        if (model.docInfo != null && "comic".equals(model.docInfo.cType)) {
            model.docInfo = ComicAlbum.fromJSON(jsonObject.optJSONObject("doc_info"));
        } else if (model.docInfo != null && "audio".equalsIgnoreCase(model.docInfo.cType) && jsonObject.optJSONObject("doc_info") != null) {
            // Audio documents keep the raw doc_info JSON text in fullJsonContent.
            model.docInfo.fullJsonContent = jsonObject.optJSONObject("doc_info").toString();
        }

        model.type = jsonObject.optString("type", "normal");
        model.commentId = jsonObject.optString("comment_id");
        model.commentContent = jsonObject.optString("comment");
        // Must run before the next line, which overwrites commentContent with the GIF-free text.
        model.commentGif = GifEmotionUtil.getGifContent(model.commentContent);
        model.commentContent = GifEmotionUtil.getTextWithoutGif(model.commentContent);

        model.likeCount = jsonObject.optInt("like");
        // The count comes from the document, not the comment, and is 0 when there is no document.
        model.commentCount = model.docInfo != null ? model.docInfo.commentCount : 0;
        model.rootCommentId = jsonObject.optString("root_comment_id");

        model.replyInfo = Comment.fromJSON(jsonObject.optJSONObject("reply_info"));
        model.commentInfo = Comment.fromJSON(jsonObject.optJSONObject("comment_info"));

        model.date = jsonObject.optString("createAt");

        // When Comment.fromJSON gives null, a comment is built from the top-level fields, with
        // commentCount fixed at 0, so commentInfo is never null after fromJson.
        if (model.commentInfo == null) {
            model.commentInfo = new Comment();
            model.commentInfo.id = model.commentId;
            model.commentInfo.comment = model.commentContent;
            model.commentInfo.likeCount = model.likeCount;
            model.commentInfo.commentCount = 0;
            model.commentInfo.nickname = model.profileInfo.getName();
        }

        // Replaces any card id the parser set, so feedId always holds the comment id.
        model.profileInfo.feedId = model.commentId;
        model.replyId = jsonObject.optString("_id");
        model.replyN = jsonObject.optInt("reply_n");
        return model;
    }

    @NonNull
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Override
    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    /**
     * Returns true only when rootCommentId is non-empty and either commentInfo is null, or
     * replyInfo is null and type is neither "answer" nor "answer_reply". For example,
     * rootCommentId "r1", type "normal" and no reply_info gives true.
     */
    public boolean isAncestorDeleted() {
        if (!TextUtils.isEmpty(rootCommentId)) {
            if (commentInfo == null) {
                return true;
            }
            if (replyInfo == null) {
                if (!"answer".equals(type) && !"answer_reply".equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
