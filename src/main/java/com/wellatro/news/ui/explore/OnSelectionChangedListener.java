package com.wellatro.news.ui.explore;

import com.wellatro.news.data.Channel;

/**
 * An interface used to describe the selection of items.
 */
public interface OnSelectionChangedListener {
    /**
     * Callbacks for a channel being added to or removed from the selection.
     */
    void onSelected(Channel channel);
    void onDeleted(Channel channel);
}
