/*
 * Binds a reply-to-comment message into a recycled list row: the original comment goes into the
 * `ugc` view and the reply into the `comment` view. Each text is checked for a "#gif#" or "#GIF#"
 * marker and, if one is present, is split by GifEmotionUtil into plain text and a GIF part. A GIF
 * in the original comment is not drawn inline: a "查看图片" label is shown instead, and clicking it
 * opens a SlideViewGifDialog whose image is set when the URL listener fires. A GIF in the reply is
 * loaded straight into `ivGif`. The constructor runs initUI before any onBind, so the views are
 * found before they are used.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.message.ReplyCommentMessage;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.comment.emotion.GifEmotionUtil;
import com.wellatro.news.ui.dialog.SlideViewGifDialog;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 回复评论消息的ViewHolder
 */
public class ReplyCommentMessageViewHolder extends BaseMessageViewHolder<ReplyCommentMessage> {

    private YdTextView ugc;
    private YdTextView comment;
    private YdTextView tvCommentGif;
    private YdNetworkImageView ivGif;
    private Context mContext;

    public ReplyCommentMessageViewHolder(Context context, IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_center_comment_content_msg_item, parent);
        initUI();
        // Stored after initUI runs; it is read only when the GIF label is clicked, so this order
        // does no harm.
        this.mContext = context;
    }

    private void initUI() {
        ugc = (YdTextView) findViewById(R.id.content);
        comment = (YdTextView) findViewById(R.id.comment);
        ivGif = (YdNetworkImageView) findViewById(R.id.comment_gif);
        tvCommentGif = (YdTextView) findViewById(R.id.tv_msg_gif);
    }

    @Override
    public void onBind(ReplyCommentMessage data) {
        super.onBind(data);

        // indexOf is case-sensitive, so the lower-case and upper-case markers are checked
        // separately and either one counts as a GIF.
        int indexgifComment = data.comment.indexOf("#gif#");
        String strComment;
        if (data.comment.indexOf("#GIF#") == -1 && indexgifComment == -1) {
            // The holder is reused for other rows, so every branch sets visibility again rather
            // than relying on the layout default.
            tvCommentGif.setVisibility(View.GONE);
            // A comment with no marker is formatted whole into the reply_comment_all template and
            // then converted to emotion spans at the view's text size.
            strComment = String.format(ResourceUtil.getString(R.string.reply_comment_all), data.comment);
            ugc.setText(EmotionHelper.getEmotionText(strComment, ugc.getTextSize()));
        } else {
            tvCommentGif.setVisibility(View.VISIBLE);
            String gifComment = GifEmotionUtil.getGifContent(data.comment);
            // Only the text left after the GIF is removed goes into the reply_comment template;
            // the GIF part is kept in gifComment for the dialog.
            strComment = String.format(ResourceUtil.getString(R.string.reply_comment), GifEmotionUtil.getTextWithoutGif(data.comment));
            ugc.setText(CommentUtil.getCommentStringSingleWithoutClick((String) EmotionHelper.getEmotionText(strComment, ugc.getTextSize()), ugc.getTextSize()));
            // "查看图片" is four characters, so the quote mark that follows sits at index 4.
            SpannableStringBuilder builder = new SpannableStringBuilder("查看图片\"");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#919191"));
            // The span covers [4, 5), so only the trailing quote mark is coloured #919191 and the
            // label stays in the view's own colour.
            builder.setSpan(span, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCommentGif.setText(builder);
            // Copied into a local variable so that the anonymous click listener can capture it.
            String finalGifComment = gifComment;
            tvCommentGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on every click and takes the raw GIF content, not a
                    // URL.
                    final SlideViewGifDialog dialog = new SlideViewGifDialog(mContext, finalGifComment);
                    // The URL is requested before showDialog is called, and the listener pushes it
                    // into the dialog whenever it is delivered.
                    GifEmotionUtil.getImageUrl(finalGifComment, new GifEmotionUtil.GetImageUrlListener() {
                        @Override
                        public void getImageUrl(String url, boolean isUrlLose) {
                            dialog.setGifImageView(url);
                        }
                    });
                    dialog.showDialog();
                }
            });
        }

        int indexgifReply = data.reply.indexOf("#gif#");
        int indexGifReply = data.reply.indexOf("#GIF#");
        // The reply gets the same two-spelling marker check as the comment above.
        if (indexGifReply == -1 && indexgifReply == -1) {
            ivGif.setVisibility(View.GONE);
            comment.setVisibility(View.VISIBLE);
            // With no GIF the image is hidden and the whole reply is shown as emotion text.
            comment.setText(EmotionHelper.getEmotionText(data.reply, comment.getTextSize()));
        } else {
            ivGif.setVisibility(View.VISIBLE);
            String strReply = GifEmotionUtil.getTextWithoutGif(data.reply);
            String gifReply = GifEmotionUtil.getGifContent(data.reply);
            // If the reply contains only a GIF, the text view is hidden so that no blank line is
            // left above the image.
            if (!TextUtils.isEmpty(strReply)) {
                comment.setVisibility(View.VISIBLE);
                comment.setText(EmotionHelper.getEmotionText(strReply, comment.getTextSize()));
            } else {
                comment.setVisibility(View.GONE);
            }
            // The image view is filled from the listener callback, once GifEmotionUtil supplies
            // the resolved URL.
            GifEmotionUtil.getImageUrl(gifReply, new GifEmotionUtil.GetImageUrlListener() {
                @Override
                public void getImageUrl(String imageUrl, boolean isUrlLose) {
                    ivGif.withImageUrl(imageUrl).build();
                }
            });
        }
    }
}
