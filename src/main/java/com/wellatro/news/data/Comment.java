/*
 * Models one comment and its reply thread, mapped to JSON keys both through Gson annotations and
 * through hand-written org.json code. fromJSON fills the fields and parses a "replies" array
 * recursively. buildRepliesRelation then links each reply to the thread root and to the reply it
 * answers, and drops replies whose target cannot be reached from the root. postProcess and
 * addReplies run the same linking step, and toJSONObject writes the comment and its replies back
 * out. equals and hashCode rest on id, reply_id and the reply list.
 */
package com.wellatro.news.data;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class Comment extends BaseBean implements Serializable, Cloneable {
	private static final long serialVersionUID = 6L;

	@SerializedName("comment")
	public String comment;

	@SerializedName("reply_n")
	public int commentCount;

    @SerializedName("createAt")
	public String date;

	@SerializedName("utk")
	public String mCommentUtk;

	@SerializedName("like")
	public int likeCount;

    @SerializedName("nickname")
	public String nickname;

    @SerializedName("profile")
	public String profileIcon;

	@SerializedName("type")
	public String type;

    @SerializedName("mine")
    public boolean mine;

	public String commentGif;

	@Expose(deserialize = false, serialize = false)
	public boolean showAuthorLogo;

	@Expose(deserialize = false, serialize = false)
	public boolean showWemediaLogo;

	public List<Comment> replies;

	@Expose(deserialize = false, serialize = false)
	public boolean hasMore;

	@Expose(deserialize = false, serialize = false)
	public Comment root;

	/**
	 * The reply this one answers: the root itself, an earlier reply, or NONE when no earlier reply
	 * matches. It is null until linked.
	 */
	@Expose(deserialize = false, serialize = false)
	public Comment parent;

    /**
     * Shared sentinel parent, distinct from null, so every reply visited by the linking pass ends
     * up with a non-null parent even when its target is absent.
     */
    public static final Comment NONE = new Comment();

	/**
	 * Starts as an empty string, so a comment created without JSON still has a non-null id for
	 * equals and hashCode.
	 */
	@SerializedName("comment_id")
	public String id = "";

	@SerializedName("verified")
	public boolean verified;

	@SerializedName("reply_id")
	public String reply_id;

	@SerializedName("reply_to")
	public String reply_to;

    //该新闻的公众号昵称
    @SerializedName("media_name")
    public String mediaAccoutName;

    @SerializedName("is_author")
    public boolean isAuthor;

    @SerializedName("plus_v")
    public int plusV;

    //是否为关注状态
    @SerializedName("is_follow")
    public boolean mbIsFollowed;

	@SerializedName("hot_score_1")
	public String hotScore1;

	@SerializedName("hot_score_2")
	public String hotScore2;

	@SerializedName("wonderful_type")
	public int wonderful_type;

	@SerializedName("area")
	public String area;

	/**
	 * Links the replies only when a non-empty list is present; buildRepliesRelation also filters
	 * that list in place.
	 */
	@Override
	public void postProcess() {
		if (replies != null && replies.isEmpty() == false)
			buildRepliesRelation(this, replies);
	}

	/**
	 * Fills the given object in place and returns the same object. Each element of "replies" goes
	 * through the one-argument overload, so nested threads are linked before this level is linked.
	 * A missing "replies" key leaves ct.replies unchanged.
	 */
	public static Comment fromJSON(Comment ct, JSONObject json) {

		ct.id = json.optString("comment_id");
		ct.comment = json.optString("comment");
		ct.date = json.optString("createAt");
		ct.likeCount = json.optInt("like", 0);
		ct.nickname = json.optString("nickname");
		ct.type = json.optString("type");
		ct.profileIcon = json.optString("profile");
		ct.mine = json.optBoolean("mine", false);
		ct.verified = json.optBoolean("verified", false);
		ct.reply_id = json.optString("reply_id");
		ct.reply_to = json.optString("reply_to");
		ct.commentCount = json.optInt("reply_n");
		ct.mediaAccoutName = json.optString("media_name");
		ct.isAuthor = json.optBoolean("is_author");
		ct.plusV = json.optInt("plus_v", 0);
		ct.mCommentUtk = json.optString("utk");
		ct.mbIsFollowed = json.optBoolean("is_follow", false);
        ct.hotScore1 = json.optString("hot_score_1");
        ct.hotScore2 = json.optString("hot_score_2");
		ct.wonderful_type = json.optInt("wonderful_type");
		ct.area = json.optString("area");

		JSONArray ja = json.optJSONArray("replies");
		if (ja != null) {
			ct.replies = new ArrayList<>();
			for (int i = 0; i < ja.length(); ++i) {
				JSONObject jo = ja.optJSONObject(i);
				ct.replies.add(fromJSON(jo));
			}
			if (!ct.replies.isEmpty()) {
				buildRepliesRelation(ct, ct.replies);
			}
		}
		return ct;
	}

	@Nullable
    public static Comment fromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}

        Comment ct = new Comment();
		ct = fromJSON(ct, json);
        return ct;
    }

    /**
     * Writes fewer keys than fromJSON reads: type, reply_n, plus_v and the hot scores are left
     * out, so they do not survive a round trip. putOpt skips null values. Replies are written
     * recursively only when the list is non-empty.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.putOpt("comment_id", this.id);
        jo.putOpt("comment", this.comment);
        jo.putOpt("createAt", this.date);
        jo.putOpt("like", this.likeCount);
        jo.putOpt("nickname", this.nickname);
		jo.putOpt("profile", this.profileIcon);
        jo.putOpt("mine", this.mine);
        jo.putOpt("verified", this.verified);
        jo.putOpt("reply_id", this.reply_id);
        jo.putOpt("reply_to", this.reply_to);
		jo.putOpt("media_name", this.mediaAccoutName);
        jo.putOpt("is_author", this.isAuthor);
		jo.putOpt("utk", this.mCommentUtk);
		jo.putOpt("is_follow", this.mbIsFollowed);
        jo.putOpt("wonderful_type", this.wonderful_type);
		jo.putOpt("area", this.area);
        if (this.replies != null && !this.replies.isEmpty()) {
            JSONArray a = new JSONArray();
            for (Comment c : this.replies) {
                a.put(c.toJSONObject());
            }
            jo.putOpt("replies", a);
        }
        return jo;
    }

    /**
     * Appends the parsed replies to the existing list, which must already be non-null when the
     * JSON has a "replies" array. It then relinks and refilters the whole list, old replies
     * included.
     */
    public void addReplies(JSONObject json) {
        if (json == null) {
            return;
        }

        JSONArray ja = json.optJSONArray("replies");
        if (ja != null) {
            for (int i = 0; i < ja.length(); ++i) {
                JSONObject jo = ja.optJSONObject(i);
                this.replies.add(fromJSON(jo));
            }
            if (!this.replies.isEmpty()) {
                buildRepliesRelation(this, this.replies);
            }
        }
    }

	/**
	 * Makes two passes over replies and changes the list in place. Every reply needs a non-null
	 * reply_to and reply_id, because both are compared with equals. The first pass walks from the
	 * end and searches only earlier entries for a matching reply_id. When none matches, a parent
	 * set by an earlier call is kept; otherwise NONE is used.
	 */
	public static void buildRepliesRelation(Comment root, List<Comment> replies) {
		if (replies == null || replies.size() < 1) {
			return;
		}
		// Link each reply to the root and to the earlier reply it answers
		for (int i = replies.size() - 1 ; i >= 0 ; i--) {
			Comment r = replies.get(i);
			r.root = root;
			if (r.reply_to.equals(root.id)) {
				r.parent = root;
			} else {
				for (int idx = i - 1 ; idx >= 0 ; idx--) {
					Comment p = replies.get(idx);
					if (p.reply_id.equals(r.reply_to)) {
						r.parent = p;
						break;
					}
				}
				if (r.parent == null) {
					r.parent = Comment.NONE;
				}
			}
		}
        // Keep only replies whose target is the root or an already kept reply
        Set<String> replyIdSet = new HashSet<>();
        replyIdSet.add(root.id);

        // Example: root id A with replies r1 (id 1, to A), r2 (id 2, to 9) and r3 (id 3, to 1)
        // keeps r1 and r3 and drops r2. A reply whose target appears only later in the list is
        // dropped as well, because the set grows in list order. Dropped replies keep the root and
        // parent set by the first pass.
        List<Comment> newRepliesList = new ArrayList<>();
        for (Comment reply : replies) {
            if (replyIdSet.contains(reply.reply_to)) {
                newRepliesList.add(reply);
                // An empty id falls back to reply_id as the key that later replies may target.
                if (TextUtils.isEmpty(reply.id)) {
                    replyIdSet.add(reply.reply_id);
                } else {
                    replyIdSet.add(reply.id);
                }
            }
        }
        // Clearing and refilling keeps the caller's list object, so every holder of that list sees
        // the filtered result.
        replies.clear();
        replies.addAll(newRepliesList);
	}

	@Override
	public String toString() {
		return "Comment{" +
				"id='" + id + '\'' +
				", comment='" + comment + '\'' +
				", date='" + date + '\'' +
				", likeCount=" + likeCount +
				", nickname='" + nickname + '\'' +
				", profileIcon='" + profileIcon + '\'' +
				", mine=" + mine +
				", verified=" + verified +
				", replies=" + replies +
				", reply_id='" + reply_id + '\'' +
				", reply_to='" + reply_to + '\'' +
				", media_name='" + mediaAccoutName + '\'' +
                ", is_author='" + isAuthor + '\'' +
                ", is_followed='" + mbIsFollowed + '\'' +
                ", wonderful_type='" + wonderful_type + '\'' +
				", area='" + area + '\'' +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Comment)) return false;
		Comment comment1 = (Comment) o;
		if (id != null ? !id.equals(comment1.id) : comment1.id != null) return false;
		// Reply lists compare element by element through this same equals, so equality covers the
		// whole subtree.
		return (replies == comment1.replies ? true : replies != null && replies.equals(comment1.replies)) && (reply_id != null ? reply_id.equals(comment1.reply_id) : comment1.reply_id == null);
	}

	/**
	 * Compares only the ids of the direct replies, position by position. The same object, the same
	 * list reference or both lists being null gives true. c must be non-null.
	 */
	public boolean hasEqualsChildren(Comment c) {
		if (this == c || c.replies == this.replies) {
			return true;
		}
		if (c.replies == null || this.replies == null || c.replies.size() != this.replies.size()) {
			return false;
		}
		for(int i = 0; i < c.replies.size(); ++i) {
			if (!(c.replies.get(i).id.equals(this.replies.get(i).id))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal comments hash equally. The replies term
		// recurses, so the cost grows with the size of the thread.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (reply_id != null ? reply_id.hashCode() : 0);
		result = 31 * result + (replies != null ? replies.hashCode() : 0);
		return result;
	}

    public boolean needShowAuthorVIcon() {
        // True only for plusV values 1 through 4. The value 0, which fromJSON uses when plus_v is
        // missing, gives false.
        return plusV == 1 || plusV == 2 || plusV == 3 || plusV == 4;
    }
}
