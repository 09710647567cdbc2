/*
 * Static helpers for channel news list requests: trimming a leading slash and joining query field
 * names.
 */
package com.wellatro.news.ui.newslist.newstructure.channel;

public final class ChannelNewsListApiUtil {

    public static String[] queryFields = new String[]{"docid", "date", "image", "image_urls", "like", "source",
            "title", "url", "comment_count", "up", "down"};

    // 去除相对路径开头的/
    public static String removeRelativeUrlPrefixIfExists(String url) {
        // Only one slash is removed, so "//a" becomes "/a", and null is returned unchanged.
        if (url != null && url.startsWith("/")) {
            return url.substring(1);
        }

        return url;
    }

    // 拼接查询字段
    @Deprecated
    public static String createQueryField() {
        StringBuilder builder = new StringBuilder();

        // The first field gets no "fields=" prefix, so the result starts
        // "docid&fields=date&fields=image". queryFields must be non-empty because index 0 is read
        // unconditionally.
        builder.append(queryFields[0]);
        for (int i = 1; i < queryFields.length; i++) {
            builder.append('&');
            builder.append("fields=");
            builder.append(queryFields[i]);
        }

        return builder.toString();
    }
}
