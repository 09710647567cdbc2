/*
 * Row for someone liking the user's content. It reuses the shared interaction layout and shows the
 * title, or a placeholder, in the message text. It also shows an optional 63dp thumbnail, with a
 * play icon when the content is a video.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.message.FavoriteContentMessage;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class FavoriteContentViewHolder extends BaseMessageViewHolder<FavoriteContentMessage> {

    private YdTextView content;
    private YdImageView playIcon;
    private YdNetworkImageView ugcImage;

    public FavoriteContentViewHolder(IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_center_hudong_msg_item, parent);
        // Replaces the row click listener installed by the base class with one that also calls
        // showCommentDetail with the clicked position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.showCommentDetail(getAdapterPosition());
                }
            }
        });
        content = (YdTextView) findViewById(R.id.msg);
        ugcImage = (YdNetworkImageView) findViewById(R.id.content_img);
        playIcon = (YdImageView) findViewById(R.id.play_icon);
    }

    @Override
    public void onBind(FavoriteContentMessage data) {
        super.onBind(data);
        String str;
        // The placeholder is chosen when the title is empty. Otherwise the favorite_ugc_content
        // format is filled with the title.
        if (TextUtils.isEmpty(data.title)) {
            content.setText(R.string.favorite_ugc_no_text);
        } else {
            str = String.format(ResourceUtil.getString(R.string.favorite_ugc_content), data.title);
            content.setText(EmotionHelper.getEmotionText(str, content.getTextSize()));
        }

        // The play icon is considered only when a thumbnail exists. Both views are set in each
        // branch, so a recycled row never keeps the previous message's image state.
        if (!TextUtils.isEmpty(data.imageUrl)) {
            ugcImage.setVisibility(View.VISIBLE);
            ugcImage.withImageUrl(data.imageUrl).withDirectUrl(false).withImageSize(5)
                    .withCustomizedImageSize(DensityUtil.dp2px(63), DensityUtil.dp2px(63)).build();
            playIcon.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
        } else {
            ugcImage.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
        }
    }
}
