/*
 * Renders a message row in which others favorited the user's comment, built from the first entry
 * of the message's info list. The constructor wires the views once. onBind fills in the comment
 * text, an optional GIF link that opens a SlideViewGifDialog, and a line counting the remaining
 * people. bindProfile shows the first entry's avatar and nickname. Tapping the count line passes
 * the adapter position to showNestedUserList, and every bind resets the views because the holder
 * is reused across rows.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.message.NestedFavoriteCommentMessage;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.comment.emotion.GifEmotionUtil;
import com.wellatro.news.ui.dialog.SlideViewGifDialog;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class NestedFavoriteCommentViewHolder extends BaseMessageViewHolder<NestedFavoriteCommentMessage> {

    private TextView mMsgContent;
    private TextView mMorePeople;
    private Resources mRes;

    /**
     * Used only inside the GIF click listener to build the dialog.
     */
    private Context mContext;

    private YdTextView tvCommentGif;

    public NestedFavoriteCommentViewHolder(Context context, IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_favorite_msg_item, parent);
        // initUI runs before mContext is assigned; that works because mContext is read only when
        // the GIF text is clicked, after construction.
        initUI();
        mContext = context;
    }

    private void initUI() {
        mRes = itemView.getResources();
        mMsgContent = (TextView) itemView.findViewById(R.id.content);
        mMorePeople = (TextView) itemView.findViewById(R.id.more_people);
        tvCommentGif = (YdTextView) findViewById(R.id.tv_msg_gif);

        mMorePeople.setVisibility(View.VISIBLE);
        mMorePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.showNestedUserList(getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void onBind(NestedFavoriteCommentMessage data) {
        super.onBind(data);
        // With no entries the texts are cleared and the GIF link hidden, so a recycled row keeps
        // no stale content.
        if (mData.info == null || mData.info.isEmpty()) {
            tvCommentGif.setVisibility(View.GONE);
            mMsgContent.setText("");
            mMorePeople.setText("");
            return;
        }
        int indexgif = mData.info.get(0).comment.indexOf("#gif#");
        String comment;
        // Either marker, lowercase or uppercase, anywhere in the first comment selects the GIF
        // branch. The GIF part is split out for the dialog, and only the remaining text goes into
        // the favorite_comment format.
        if (mData.info.get(0).comment.indexOf("#GIF#") != -1 || indexgif != -1) {
            tvCommentGif.setVisibility(View.VISIBLE);
            final String gifComment = GifEmotionUtil.getGifContent(mData.info.get(0).comment);
            String text = GifEmotionUtil.getTextWithoutGif(mData.info.get(0).comment);
            comment = String.format(ResourceUtil.getString(R.string.favorite_comment), text);
            mMsgContent.setText(CommentUtil.getCommentStringSingleWithoutClick(EmotionHelper.getEmotionText(comment, mMsgContent.getTextSize()), mMsgContent.getTextSize()));

            SpannableStringBuilder word = new SpannableStringBuilder("查看图片\"");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#222222"));
            // The span runs from index 4 up to 5, which is the fifth character, the trailing
            // double quote, and colors it #222222.
            word.setSpan(redSpan, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCommentGif.setText(word);
            tvCommentGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // showDialog runs right after the URL request starts, without waiting for it;
                    // the image path reaches the dialog whenever the listener is called.
                    final SlideViewGifDialog dialog = new SlideViewGifDialog(mContext, gifComment);
                    GifEmotionUtil.getImageUrl(gifComment, new GifEmotionUtil.GetImageUrlListener() {
                        @Override
                        public void getImageUrl(String imagePath, boolean hasLocalFile) {
                            dialog.setGifImageView(imagePath);
                        }
                    });
                    dialog.showDialog();
                }
            });
        } else {
            tvCommentGif.setVisibility(View.GONE);
            // Without a marker the whole comment goes into the favorite_comment_all format, and
            // only emotion codes are turned into images.
            comment = String.format(ResourceUtil.getString(R.string.favorite_comment_all), mData.info.get(0).comment);
            mMsgContent.setText(EmotionHelper.getEmotionText(comment, mMsgContent.getTextSize()));
        }
        mMorePeople = (TextView) itemView.findViewById(R.id.more_people);

        // The count leaves out the first person, whose name is shown separately. For example, four
        // entries pass 3 to message_center_more_people, and that text is then placed into
        // nested_favorite_you.
        String moreText = String
                .format(mRes.getString(R.string.nested_favorite_you),
                        mRes.getString(R.string.message_center_more_people, mData.info.size() - 1));
        mMorePeople.setText(moreText);
    }

    @Override
    protected void bindProfile() {
        // Avatar and nickname both come from the first entry; an empty or missing value hides the
        // matching view instead of leaving the previous row's content.
        String url = "";
        if (mData.info != null && !mData.info.isEmpty()) {
            url = mData.info.get(0).profile;
        }
        if (!TextUtils.isEmpty(url)) {
            mProfile.setVisibility(View.VISIBLE);
            mProfile.setImageUrl(url, 8, true, true);
        } else {
            mProfile.setVisibility(View.GONE);
        }

        String nickName = "";
        if (mData.info != null && !mData.info.isEmpty()) {
            nickName = mData.info.get(0).nickName;
        }
        if (!TextUtils.isEmpty(nickName)) {
            name.setVisibility(View.VISIBLE);
            name.setText(nickName);
        } else {
            name.setVisibility(View.GONE);
        }
    }
}
