/*
 * Binds a row for a reply to the user's content. The row shows the quoted content text, an
 * optional thumbnail with a video marker, and the reply body, which may carry a GIF emoticon tag.
 * After the base header is bound, onBind fills three independent sections. A tagged reply is split
 * into plain text and GIF content, and the GIF's image URL arrives through a callback that loads
 * it into ivGif.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.message.CommentMessage;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.comment.emotion.GifEmotionUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class CommentMessageViewHolder extends BaseMessageViewHolder<CommentMessage> {


    /**
     * ugc内容
     */
    private YdTextView ugc;
    /**
     * reply内容
     */
    private YdTextView comment;
    /**
     * reply图片
     */
    private YdNetworkImageView ivGif;
    /**
     * ugc视频标识
     */
    private YdImageView videoPlay;

    /**
     * ugc配图
     */
    protected YdNetworkImageView ugcImage;

    public CommentMessageViewHolder(IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_comment_msg_item, parent);
        ugc = (YdTextView) findViewById(R.id.content);
        comment = (YdTextView) findViewById(R.id.comment);
        ivGif = (YdNetworkImageView) findViewById(R.id.comment_gif);
        videoPlay = (YdImageView) findViewById(R.id.play_icon);
        ugcImage = (YdNetworkImageView) findViewById(R.id.content_img);
    }

    @Override
    public void onBind(CommentMessage data) {
        super.onBind(data);
        //ugc
        if (TextUtils.isEmpty(data.title)) {
            ugc.setText(R.string.comment_ugc_no_text);
        } else {
            String content = String.format(ResourceUtil.getString(R.string.comment_ugc), data.title);
            ugc.setText(EmotionHelper.getEmotionText(content, ugc.getTextSize()));
        }
        //ugc配图
        if (TextUtils.isEmpty(data.imageUrl)) {
            ugcImage.setVisibility(View.GONE);
            videoPlay.setVisibility(View.GONE);
        } else {
            ugcImage.setVisibility(View.VISIBLE);
            ugcImage.withImageUrl(data.imageUrl).withDirectUrl(false).withImageSize(5)
                    .withCustomizedImageSize(DensityUtil.dp2px(63), DensityUtil.dp2px(63)).build();
            videoPlay.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
        }
        //Reply
        int indexgifReply = data.comment.indexOf("#gif#");
        if (!(data.comment.indexOf("#GIF#") == -1 && indexgifReply == -1)) {
            ivGif.setVisibility(View.VISIBLE);
            String strReply = GifEmotionUtil.getTextWithoutGif(data.comment);
            final String gifReply =  GifEmotionUtil.getGifContent(data.comment);
            // When the reply is only a GIF, the text view is hidden so that only the image shows.
            if (!TextUtils.isEmpty(strReply)){
                comment.setVisibility(View.VISIBLE);
                comment.setText(EmotionHelper.getEmotionText(strReply, comment.getTextSize()));
            }else {
                comment.setVisibility(View.GONE);
            }
            // The resolved URL goes straight to ivGif; the success flag is not consulted.
            GifEmotionUtil.getImageUrl(gifReply, new GifEmotionUtil.GetImageUrlListener() {
                @Override
                public void getImageUrl(String url, boolean success) {
                    ivGif.withImageUrl(url).build();
                }
            });
        } else {
            // The comment view is set visible again here because a recycled holder may have hidden
            // it in the GIF branch.
            ivGif.setVisibility(View.GONE);
            comment.setVisibility(View.VISIBLE);
            comment.setText(EmotionHelper.getEmotionText(data.comment, comment.getTextSize()));
        }

    }
}
