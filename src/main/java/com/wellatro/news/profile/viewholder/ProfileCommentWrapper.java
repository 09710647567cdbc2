/*
 * Presents one profile comment through a single interface, whether it arrived as a ProfileComment
 * or a NewProfileComment. Each setter stores one source and nulls the other. Every accessor except
 * getCtype checks profileComment first and then newProfileComment, so field names that differ
 * between the two types (reply_info versus replyInfo, comment versus commentContent) are mapped in
 * one place. Setters such as setLikeCount write straight into the wrapped object. With neither
 * source set, getters return a fixed fallback: an empty string, 0, false, null or "normal".
 */
package com.wellatro.news.profile.viewholder;

import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.profile.data.ProfileComment;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.ui.profile.data.NewProfileComment;
import com.wellatro.news.ui.profile.data.ProfileInfo;
import com.wellatro.thor.util.TextUtils;

public class ProfileCommentWrapper implements IProfileInfo {

    /**
     * These fields are public, so assigning them directly skips the setters and can leave both
     * non-null; in that case each accessor reads profileComment, because it is checked first.
     */
    public ProfileComment profileComment;
    public NewProfileComment newProfileComment;

    /**
     * Nulling the other source keeps later reads on this object only, even if the wrapper
     * previously held a NewProfileComment.
     */
    public void setProfileComment(ProfileComment profileComment) {
        this.profileComment = profileComment;
        this.newProfileComment = null;
    }

    public void setNewProfileComment(NewProfileComment newProfileComment) {
        this.profileComment = null;
        this.newProfileComment = newProfileComment;
    }

    public int getLikeCount() {
        if (profileComment != null) {
            return profileComment.likeCount;
        } else if (newProfileComment != null) {
            return newProfileComment.likeCount;
        }
        return 0;
    }

    public void setLikeCount(int value) {
        if (profileComment != null) {
            profileComment.likeCount = value;
        } else if (newProfileComment != null) {
            newProfileComment.likeCount = value;
        }
    }

    public String getDocId() {
        if (profileComment != null) {
            return profileComment.docId;
        } else if (newProfileComment != null) {
            return newProfileComment.docId;
        }
        return "";
    }

    public String getCommentId() {
        if (profileComment != null) {
            return profileComment.commentId;
        } else if (newProfileComment != null) {
            return newProfileComment.commentId;
        }
        return "";
    }

    /**
     * A ProfileComment keeps the reply id inside its reply_info object and yields an empty string
     * when there is none, while a NewProfileComment stores a flat replyId.
     */
    public String getReplyId() {
        if (profileComment != null) {
            return profileComment.reply_info == null ? "" : profileComment.reply_info.id;
        } else if (newProfileComment != null) {
            return newProfileComment.replyId;
        }
        return "";
    }

    public String getCommentContent() {
        if (profileComment != null) {
            return profileComment.comment;
        } else if (newProfileComment != null) {
            return newProfileComment.commentContent;
        }
        return "";
    }

    /**
     * Unlike the other getters, a ProfileComment whose commentGif is null does not return early:
     * the check moves on to newProfileComment and, if that is also null, ends with an empty
     * string.
     */
    public String getCommentContentgif() {
        if (profileComment != null && profileComment.commentGif != null) {
            return profileComment.commentGif;
        } else if (newProfileComment != null) {
            return newProfileComment.commentGif;
        }
        return "";
    }

    public String getRootCommentId() {
        if (profileComment != null) {
            return profileComment.rootCommentId;
        } else if (newProfileComment != null) {
            return newProfileComment.rootCommentId;
        }
        return "";
    }

    public ContentCard getDocInfo() {
        if (profileComment != null) {
            return profileComment.doc_info;
        } else if (newProfileComment != null) {
            return newProfileComment.docInfo;
        }
        return null;
    }

    public Comment getReplyTo() {
        if (profileComment != null) {
            return profileComment.reply_info;
        } else if (newProfileComment != null) {
            return newProfileComment.replyInfo;
        }
        return null;
    }

    /**
     * A ProfileComment counts as a reply when it carries reply_info. A NewProfileComment counts as
     * a reply when rootCommentId is non-empty and differs from replyId: root "a" with reply "a" is
     * a top-level comment (false), and root "a" with reply "b" is a reply (true).
     */
    public boolean isReply() {
        if (profileComment != null) {
            return (profileComment.reply_info != null);
        } else if (newProfileComment != null) {
            return !TextUtils.isEmpty(newProfileComment.rootCommentId) &&
                    !newProfileComment.rootCommentId.equals(newProfileComment.replyId);
        }
        return false;
    }

    /**
     * When comment_info is absent, the ProfileComment itself is returned as the Comment, which
     * compiles only because ProfileComment is a Comment subtype.
     */
    public Comment getComment() {
        if (profileComment != null) {
            return profileComment.comment_info == null ? profileComment : profileComment.comment_info;
        } else if (newProfileComment != null) {
            return newProfileComment.commentInfo;
        }
        return null;
    }

    public String getDate() {
        if (profileComment != null) {
            return profileComment.date;
        } else if (newProfileComment != null) {
            return newProfileComment.date;
        }
        return "";
    }

    public String getCommentType() {
        if (profileComment != null) {
            return profileComment.type;
        } else if (newProfileComment != null) {
            return newProfileComment.type;
        }
        // "normal" is the comment type reported when no source is set.
        return "normal";
    }

    /**
     * For a NewProfileComment the count depends on isReply: a reply reports replyN, and any other
     * comment reports commentInfo's commentCount, or 0 when commentInfo is null; the flat
     * commentCount field is not read here.
     */
    public int getCommentCount() {
        if (profileComment != null) {
            return profileComment.commentCount;
        } else if (newProfileComment != null) {
            if (isReply()) {
                return newProfileComment.replyN;
            } else if (newProfileComment.commentInfo != null) {
                return newProfileComment.commentInfo.commentCount;
            }
        }
        return 0;
    }

    /**
     * The flat commentCount is always written, and so is the same field that getCommentCount reads
     * (replyN or commentInfo.commentCount), so a set value reads back unchanged.
     */
    public void setCommentCount(int value) {
        if (profileComment != null) {
            profileComment.commentCount = value;
        } else if (newProfileComment != null) {
            newProfileComment.commentCount = value;
            if (isReply()) {
                newProfileComment.replyN = value;
            } else if (newProfileComment.commentInfo != null) {
                newProfileComment.commentInfo.commentCount = value;
            }
        }
    }

    public boolean isAncestorDeleted() {
        if (profileComment != null) {
            return profileComment.isAncestorDeleted();
        } else if (newProfileComment != null) {
            return newProfileComment.isAncestorDeleted();
        }
        return false;
    }

    /**
     * A ProfileComment is turned into a new Card that carries only its docId as the id, while a
     * NewProfileComment is returned as itself, so changes to that Card reach the wrapped object.
     */
    public Card getProfileCommentAsCard() {
        if (profileComment != null) {
            Card card = new Card();
            card.id = profileComment.docId;
            return card;
        } else if (newProfileComment != null) {
            return newProfileComment;
        }
        return null;
    }

    public String getCommentUtk() {
        if (profileComment != null) {
            return profileComment.mCommentUtk;
        } else if (newProfileComment != null) {
            // A NewProfileComment takes the utk from its profileInfo rather than from a field of
            // its own.
            return newProfileComment.profileInfo.utk;
        }
        return null;
    }

    public String getCtype() {
        // This constant does not depend on which source is set.
        return "profile_comment";
    }

    @Override
    public ProfileInfo getProfileInfo() {
        if (profileComment != null) {
            return profileComment.getProfileInfo();
        } else if (newProfileComment != null) {
            return newProfileComment.getProfileInfo();
        }
        return null;
    }

    @Override
    public String getUniqueIdentify() {
        if (profileComment != null) {
            return profileComment.getUniqueIdentify();
        } else if (newProfileComment != null) {
            return newProfileComment.getUniqueIdentify();
        }
        return null;
    }
}
