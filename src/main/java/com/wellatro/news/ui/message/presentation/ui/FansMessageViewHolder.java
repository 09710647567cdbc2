/*
 * Row for a new-follower message. It reuses the shared interaction layout with the thumbnail and
 * play icon hidden, and shows a fixed "follows you" string under the base header.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.message.FansMessage;
import com.wellatro.nightmode.widget.YdTextView;

public class FansMessageViewHolder extends BaseMessageViewHolder<FansMessage> {

    private YdTextView content;

    public FansMessageViewHolder(IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_center_hudong_msg_item, parent);
        content = (YdTextView) findViewById(R.id.msg);

        //在关注的视图中不需要这两部分的信息
        findViewById(R.id.play_icon).setVisibility(View.GONE);
        findViewById(R.id.content_img).setVisibility(View.GONE);
    }

    @Override
    public void onBind(FansMessage data) {
        super.onBind(data);
        // The text is fixed, so the message data only drives the header through super.onBind.
        content.setText(R.string.follow_you);
    }
}
