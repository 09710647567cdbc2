/*
 * Inflates message_center_no_feed as a placeholder row that binds no data and takes no listener,
 * both type arguments being Void.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.profile.viewholder.BaseViewHolder;

public class NoFeedViewHolder extends BaseViewHolder<Void, Void> {

    public NoFeedViewHolder(Void helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_center_no_feed, parent);
    }
}
