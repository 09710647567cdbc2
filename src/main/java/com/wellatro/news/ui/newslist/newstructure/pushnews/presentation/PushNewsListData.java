/*
 * Serializable value holding a topic id, topic name and push metadata. It travels in the
 * fragment's arguments and serves as the presenter's page identity.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.presentation;

import com.wellatro.news.data.base.IUnique;
import com.wellatro.news.data.message.PushMeta;

import java.io.Serializable;

public class PushNewsListData implements Serializable, IUnique {
    public static final String PUSH_NEWS_LIST_DATA = "push_news_list_data";
    private static final long serialVersionUID = -5307097712542160112L;
    /**
     * Every instance carries the fixed value 16. Because the field is a final instance field and
     * not static, it is also written when the object is serialized.
     */
    public final int sourceType = 16;
    public final String topicId;
    public final String topicName;
    public final PushMeta pushMeta;

    public PushNewsListData(final String topicId, final String topicName, final PushMeta pushMeta) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.pushMeta = pushMeta;
    }

    @Override
    public String getUniqueIdentify() {
        // Id and name are joined with no separator, so id "42" and name "Sports" give "42Sports".
        // A null part becomes the text "null".
        return topicId + topicName;
    }
}
