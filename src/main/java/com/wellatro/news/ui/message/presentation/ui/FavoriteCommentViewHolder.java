/*
 * Binds a row saying someone liked the user's comment. A comment without a GIF tag is shown
 * through the favorite_comment_all format. A tagged comment has its GIF stripped and the rest
 * shown through favorite_comment, and a separate link opens a SlideViewGifDialog for the GIF. The
 * Context passed to the constructor is kept for creating that dialog at click time.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.message.FavoriteCommentMessage;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.comment.emotion.GifEmotionUtil;
import com.wellatro.news.ui.dialog.SlideViewGifDialog;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class FavoriteCommentViewHolder extends BaseMessageViewHolder<FavoriteCommentMessage> {

    private YdTextView content;
    private YdTextView tvCommentGif;
    private Context mContext;

    public FavoriteCommentViewHolder(Context context, IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_favorite_msg_item, parent);
        mContext = context;
        content = (YdTextView) findViewById(R.id.content);
        tvCommentGif = (YdTextView) findViewById(R.id.tv_msg_gif);
    }

    @Override
    public void onBind(FavoriteCommentMessage data) {
        super.onBind(data);
        String strComment;
        int indexgifComment = data.comment.indexOf("#gif#");
        // Uses the same test as the reply row: the text must contain "#gif#" or "#GIF#".
        // data.comment must be non-null, because indexOf is called on it directly.
        if (data.comment.indexOf("#GIF#") == -1 && indexgifComment == -1) {
            tvCommentGif.setVisibility(View.GONE);
            strComment = String.format(ResourceUtil.getString(R.string.favorite_comment_all), data.comment);
            content.setText(EmotionHelper.getEmotionText(strComment, content.getTextSize()));
        } else {
            tvCommentGif.setVisibility(View.VISIBLE);
            final String gifComment = GifEmotionUtil.getGifContent(data.comment);
            strComment = String.format(ResourceUtil.getString(R.string.favorite_comment), GifEmotionUtil.getTextWithoutGif(data.comment));
            content.setText(CommentUtil.getCommentStringSingleWithoutClick(EmotionHelper.getEmotionText(strComment, content.getTextSize()), content.getTextSize()));
            // The label has five characters: four for the caption plus a trailing quote mark. The
            // span from 4 to 5 therefore colors only the quote mark with #222222. The exclusive
            // flags keep text inserted at either edge from taking that color.
            SpannableStringBuilder builder3 = new SpannableStringBuilder("查看图片\"");
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#222222"));
            builder3.setSpan(foregroundColorSpan1, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCommentGif.setText(builder3);
            // The listener is set again on every bind and captures this bind's gifComment, so a
            // recycled row opens the GIF of the message it currently shows.
            tvCommentGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SlideViewGifDialog dialog = new SlideViewGifDialog(mContext, gifComment);
                    GifEmotionUtil.getImageUrl(gifComment, new GifEmotionUtil.GetImageUrlListener() {
                        @Override
                        public void getImageUrl(String url, boolean success) {
                            dialog.setGifImageView(url);
                        }
                    });
                    // showDialog runs right after the URL is requested, so the dialog may appear
                    // before setGifImageView has been called.
                    dialog.showDialog();
                }
            });
        }
    }
}
