package com.torbedor.iReader.idea.bean;

import android.text.TextUtils;

/**
 * An idea as the reader lists it: one of the reader's own notes (a highlight or a percent idea)
 * or another reader's idea fetched from the store, with its author, likes and standing.
 */
public class IdeaBean extends IdeaItem {

    /** Set for an idea written by another reader. */
    public boolean othersIdea;
    /** Set for an idea placed by percent of its chapter rather than on a marked passage. */
    public boolean percentBased;
    /** The server's id of another reader's idea. */
    public String serverId;
    public String userId;
    public String nickName;
    public String avatar;
    public String avatarFrame;
    public String circleId;
    public String topicId;
    public boolean liked;
    public int likeNum;
    public boolean isAuthor;
    public boolean is_vip;
    public int level;
    /** The remark as shown: its html turned into styled text. */
    public CharSequence remarkFormat;

    /** Another reader's idea as the idea table keeps it. */
    public static IdeaBean fromServer(ServerIdeaBean server) {
        IdeaBean bean = new IdeaBean();
        bean.othersIdea = true;
        bean.bookId = server.bookId;
        bean.chapterId = server.chapterId;
        bean.groupId = server.groupId;
        bean.percentBased = !server.notPercent;
        bean.serverId = String.valueOf(server.ext1);
        bean.userId = server.userId;
        bean.nickName = server.nickName;
        bean.avatar = server.avatar;
        bean.circleId = server.circle_id;
        bean.topicId = server.topic_id;
        bean.remark = server.content;
        bean.unique = server.uniqueCheck;
        bean.liked = server.liked;
        bean.likeNum = server.likeNum;
        bean.isAuthor = server.isAuthor;
        bean.is_vip = server.is_vip;
        bean.level = server.level;
        return bean;
    }

    @Override
    public boolean isPercent() {
        return percentBased;
    }

    public boolean isOrthersIdea() {
        return othersIdea;
    }

    @Override
    public String getId() {
        return othersIdea && !TextUtils.isEmpty(serverId) ? serverId : super.getId();
    }

    /** When the idea was written (ms); newer ideas are listed first. */
    public long getIdeaTime() {
        return style;
    }

    public CharSequence getRemarkFormat() {
        return remarkFormat;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIcon() {
        return avatar;
    }

    public String getUserAvatarUrl() {
        return avatarFrame;
    }

    public String getCycleId() {
        return circleId;
    }

    public String getTopicId() {
        return topicId;
    }
}
