/*
 * Carries the data that sets up the comment page's bottom bar, in public fields. The constructor
 * stores the context's hash code so that receivers can match the event to one activity. It stores
 * ShareWeChatType in type and replaces a null card with an empty Card, so card is never null right
 * after construction.
 */
package com.wellatro.news.event.channel;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.ui.comment.data.CommentViewItem;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 评论页面底bar初始化
 */
public class BottomChannelInitEvent implements IBaseEvent {
    public JSONObject json;
    public ArrayList<CommentViewItem> displayList;
    public int type;
    public boolean needTopChannel;
    public int activityHashCode; //用来保证, 同一个Activity
    public Card card;

    public BottomChannelInitEvent(Context context, JSONObject jsonObject, ArrayList<CommentViewItem> list, Card adapterCard, boolean needTopChannel, int ShareWeChatType) {
        // context must not be null, because its hashCode is read here.
        this.activityHashCode = context.hashCode();
        this.json = jsonObject;
        this.displayList = list;
        this.needTopChannel = needTopChannel;
        this.type = ShareWeChatType;
        this.card = adapterCard;
        if (this.card == null)
            card = new Card();
    }
}
