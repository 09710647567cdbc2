package com.torbedor.iReader.idea.bean;

import org.json.JSONObject;

/**
 * Another reader's idea as the store lists it and the idea table keeps it: where it stands in the
 * book (chapter and group, by percent unless notPercent), who wrote it, and its likes and rank
 * (kept together in ext2).
 */
public class ServerIdeaBean {

    public int bookId;
    public int chapterId;
    public double groupId;
    public String userId;
    public String circle_id;
    public String topic_id;
    public String content;
    public String nickName;
    public String uniqueCheck;
    public String avatar;
    public boolean notPercent;
    public int ext1;
    public Ext2 ext2 = new Ext2();
    public boolean liked;
    public int likeNum;
    public boolean isAuthor;
    public boolean is_vip;
    public int level;

    /** The idea's likes and its author's standing, stored as one JSON text. */
    public static class Ext2 {
        public boolean liked;
        public int likeNum;
        public boolean isAuthor;
        public boolean isVip;
        public int level;

        public String serialize() {
            JSONObject json = new JSONObject();
            try {
                json.put("liked", liked);
                json.put("likeNum", likeNum);
                json.put("isAuthor", isAuthor);
                json.put("isVip", isVip);
                json.put("level", level);
            } catch (Exception e) {
                // the values are plain, nothing can fail
            }
            return json.toString();
        }

        public void deserialize(String text) {
            JSONObject json;
            try {
                json = new JSONObject(text == null ? "{}" : text);
            } catch (Exception e) {
                json = new JSONObject();
            }
            liked = json.optBoolean("liked");
            likeNum = json.optInt("likeNum");
            isAuthor = json.optBoolean("isAuthor");
            isVip = json.optBoolean("isVip");
            level = json.optInt("level");
        }
    }
}
