/*
 * An empty-state row that shows whatever message string is bound to it. It takes no action helper,
 * since its helper type is Void.
 */
package com.wellatro.news.follow.presentation.ui.viewholder;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.profile.viewholder.BaseViewHolder;

public class NoFeedViewHolder extends BaseViewHolder<Void, String> {

    private final TextView message;

    public NoFeedViewHolder(@NonNull ViewGroup parent) {
        super(null, R.layout.profile_feed_item_no_feeds, parent);
        message = (TextView) findView(R.id.message);
    }

    @Override
    public void onBind(String key) {
        super.onBind(key);
        // The text is replaced on each bind, so a recycled row never shows an older message.
        message.setText(key);
    }
}
