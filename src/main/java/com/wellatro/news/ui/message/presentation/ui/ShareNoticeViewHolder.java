/*
 * Binds a share notice into a list row: the message text goes into `mContent`, and an optional
 * thumbnail has a play icon over it when the notice is for a video. The constructor looks up the
 * views through initUI before any onBind call.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.message.ShareNoticeMessage;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 分享通知布局的ViewHolder
 */
public class ShareNoticeViewHolder extends BaseMessageViewHolder<ShareNoticeMessage> {

    private YdTextView mContent;
    private YdImageView videoPlay;
    protected YdNetworkImageView ugcImage;

    public ShareNoticeViewHolder(IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_center_hudong_msg_item, parent);
        initUI();
    }

    private void initUI() {
        mContent = (YdTextView) findViewById(R.id.msg);
        videoPlay = (YdImageView) findViewById(R.id.play_icon);
        ugcImage = (YdNetworkImageView) findViewById(R.id.content_img);
    }

    @Override
    public void onBind(ShareNoticeMessage data) {
        super.onBind(data);
        // A null or empty content is shown as an empty string, which clears text left over from a
        // recycled row.
        mContent.setText(TextUtils.isEmpty(data.mContent) ? "" : data.mContent);
        // With no image URL the thumbnail and the play icon are both hidden, because the icon only
        // makes sense on top of an image.
        if (TextUtils.isEmpty(data.mImageUrl)) {
            ugcImage.setVisibility(View.GONE);
            videoPlay.setVisibility(View.GONE);
        } else {
            ugcImage.setVisibility(View.VISIBLE);
            // The thumbnail is requested at a fixed 63 dp square, converted to pixels with
            // DensityUtil.
            ugcImage.withImageUrl(data.mImageUrl)
                    .withDirectUrl(false)
                    .withImageSize(5)
                    .withCustomizedImageSize(DensityUtil.dp2px(63), DensityUtil.dp2px(63))
                    .build();
            // Reset on every bind, so a recycled row never keeps a stale play icon.
            videoPlay.setVisibility(data.mIsVideo ? View.VISIBLE : View.GONE);
        }
    }
}
