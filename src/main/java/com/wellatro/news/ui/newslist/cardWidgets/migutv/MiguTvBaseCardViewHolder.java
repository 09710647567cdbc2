/*
 * Base holder for Migu TV cards, shared by their subclasses. It binds the common video zone (cover
 * image, play button, divider) and leaves the rest to each subclass's showItemData.
 * onBindViewHolder stores the card in mCard before _showItemData runs, because both the cover code
 * and subclass code read mCard. _showItemData draws the cover first and then the subclass content.
 * The holder is the click listener for the image and the play button, but its own onClick does
 * nothing, so subclasses override it to react. It also offers helpers for read state, title color
 * and dislike feedback.
 */
package com.wellatro.news.ui.newslist.cardWidgets.migutv;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.MiguTvCardViewActionHelper;
import com.wellatro.nightmode.preference.NightModeConfig;

public abstract class MiguTvBaseCardViewHolder<T extends MiguTvCard> extends BaseItemViewHolderWithExtraData<T,MiguTvCardViewActionHelper<T>>
        implements View.OnClickListener {
    protected String mChannelId;
    protected boolean mbNightMode;
    protected T mCard;
    protected View middleDivider;
    protected YdNetworkImageView mVideoImage;
    protected ImageView mVideoPlayButton;

    public MiguTvBaseCardViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId, new MiguTvCardViewActionHelper<T>());
        initWidgetsForVideoZone();
    }

    /**
     * Any layout passed to the constructor must contain large_image and video_play_button, because
     * listeners are set on both without a null check.
     */
    private void initWidgetsForVideoZone() {
        middleDivider = findViewById(R.id.middleDivider);
        mVideoImage = (YdNetworkImageView) findViewById(R.id.large_image);
        mVideoImage.setOnClickListener(this);
        mVideoPlayButton = (ImageView) findViewById(R.id.video_play_button);
        mVideoPlayButton.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(T card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        mCard = card;
        _showItemData();
    }

    /**
     * A sticky card is checked by its stickied doc id; any other card is checked by its own id.
     */
    protected boolean hasRead() {
        return GlobalDataCache.getInstance().isDocAlreadyRead(
                mCard.isSticky() ? mCard.getStickiedDocId() : mCard.id);
    }

    protected void _showItemData() {
        showItemDataForVideoZone();
        showItemData();
    }

    /**
     * An empty image URL skips loading and leaves the view's visibility as it was.
     */
    private void showItemDataForVideoZone() {
        if (!TextUtils.isEmpty(mCard.image)) {
            mVideoImage.setVisibility(View.VISIBLE);
            mVideoImage.withImageUrl(mCard.image).withDirectUrl(true).withResponseScaleType(ImageView.ScaleType.CENTER_CROP).build();
        }
    }

    @Override
    public void onClick (View view) {

    }

    protected abstract void showItemData();


    public Card getCard() {
        return mCard;
    }

    protected void deleteDoc(BadFeedbackReason data) {
        actionHelper.dislikeItem(mCard, data);
    }

    /**
     * The color depends on two things, read or unread and night or day, which gives four cases; a
     * null view is ignored.
     */
    protected void setTitleColor(TextView titleView, boolean readed) {
        if (titleView == null) {
            return;
        }
        if (readed) {
            if (getNightMode()) {
                titleView.setTextColor(getResources().getColor(R.color.content_text_readed_nt));
            } else {
                titleView.setTextColor(getResources().getColor(R.color.content_text_readed));
            }
        } else {
            if (getNightMode()) {
                titleView.setTextColor(getResources().getColor(R.color.title_text_nt));
            } else {
                titleView.setTextColor(getResources().getColor(R.color.title_text));
            }
        }
    }

    protected boolean getNightMode() {
        return NightModeConfig.getInstance().getNightMode();
    }
}
