/*
 * Reading-history row for video cards, made of a thumbnail frame with a play icon and a duration
 * tag, the title, and the bottom panel. Binding first fills the corner tag from the VideoLiveCard
 * duration when the card is one. It then fills the title, the thumbnail and the panel. The row
 * also registers as a font-size listener so the title is resized when the list font changes.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;

public class ReadingHistorySmallVideoViewHolder extends BaseReadingHistoryViewHolder implements FontUtil.OnFontSizeChangeListener {
    private final TextView titleView;
    private final ReadingHistoryBottomPanel bottomPanel;
    private final View newsImage;

    private final YdNetworkImageView newsImageView;
    private TextView cornerTextView;

    public ReadingHistorySmallVideoViewHolder(ViewGroup parent) {
        super(parent, R.layout.reading_history_small_video_viewholder);
        itemView.setOnClickListener(this);
        // For cards without a picture, visibility is toggled on this frame rather than on
        // newsImageView.
        newsImage = findViewById(R.id.news_image_frame);
        newsImageView = (YdNetworkImageView)findViewById(R.id.news_image);
        newsImageView.setDefaultImageResId(R.drawable.list_video_empty);
        ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(newsImageView, newsImageView.getLayoutParams());
        cornerTextView = (TextView)findViewById(R.id.corner_text_tag);
        titleView = (TextView) findViewById(R.id.news_title);
        bottomPanel = (ReadingHistoryBottomPanel) findViewById(R.id.bottom_panel);
        FontUtil.addFontSizeChangeListener(this);
    }

    @Override
    public void onBindViewHolder(Card data, ReadingHistoryCardActionHelper actionHelper) {
        super.onBindViewHolder(data, actionHelper);

        if (data instanceof VideoLiveCard) {
            VideoLiveCard card = (VideoLiveCard) data;
            // A null result becomes an empty string, so the tag text and the padding check below
            // both see no duration.
            String duration = MathUtils.getDurationString(card.videoDuration);
            if (duration == null) {
                duration = "";
            }
            cornerTextView.setText(duration);
            // The 2 dp gap between icon and text is used only when there is text. For example, an
            // empty duration gives padding 0, leaving the play icon on its own with no trailing
            // gap.
            cornerTextView.setCompoundDrawablePadding(TextUtils.isEmpty(duration) ? 0 : DensityUtil.dp2px(2.0f));
        } else {
            // Non-video cards still get the play icon below, but with no text and no padding,
            // which clears anything a previous VideoLiveCard left in this reused holder.
            cornerTextView.setText("");
            cornerTextView.setCompoundDrawablePadding(0);
        }

        // Set on every bind after the branch, so the play icon appears at the start of the tag for
        // every card type.
        cornerTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_new_style, 0, 0, 0);
        cornerTextView.setIncludeFontPadding(false);
        updateTitleTextSize();
        titleView.setText(data.title);
        if (ViewHolderImageUtil.isPictureGone(data)) {
            newsImage.setVisibility(View.GONE);
        } else {
            newsImage.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(newsImageView, data, data.image, 3);
        }
        bottomPanel.onBindData(data, true);
    }

    private void updateTitleTextSize() {
        float titleTextSize = FontUtil.getListTextSize();
        if (Float.compare(titleView.getTextSize(), titleTextSize) != 0) {
            titleView.setTextSize(titleTextSize);
        }
    }

    @Override
    public void onFontSizeChange() {
        updateTitleTextSize();
    }
}
