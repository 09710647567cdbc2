/*
 * Serializable pair of a document channel string and a scroll offset; the offset starts at 0 when
 * the item is made from a channel.
 */
package com.wellatro.news.data;

import java.io.Serializable;

public class ReadDocItem implements Serializable {
    private static final long serialVersionUID = -8781912677489680284L;

    public String docChannel;
    public int scrollTop;

    public ReadDocItem(String channel) {
        docChannel = channel;
    }

}
