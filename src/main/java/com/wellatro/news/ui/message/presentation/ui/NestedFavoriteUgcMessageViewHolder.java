/*
 * Renders a message row in which others favorited the user's post, using the first entry of the
 * info list for the text, avatar, nickname and thumbnail. onBind fills in the description and a
 * line counting the other people. bindProfile handles the avatar, the nickname, a 63dp square
 * thumbnail and a play icon for video. Tapping the count line passes the adapter position to
 * showNestedUserList.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.message.NestedFavoriteUgcMessage;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdImageView;

public class NestedFavoriteUgcMessageViewHolder extends BaseMessageViewHolder<NestedFavoriteUgcMessage> {

    private TextView mMsgContent;
    private YdNetworkImageView mUgcImage;
    private YdImageView mPlayIcon;
    private TextView mMorePeople;
    private Resources mRes;

    public NestedFavoriteUgcMessageViewHolder(IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_center_nested_msg_item, parent);
        initUI();
    }

    private void initUI() {
        mRes = itemView.getResources();
        mMsgContent = (TextView) itemView.findViewById(R.id.msg);
        mUgcImage = (YdNetworkImageView) itemView.findViewById(R.id.content_img);
        mPlayIcon = (YdImageView) itemView.findViewById(R.id.play_icon);
        mMorePeople = (TextView) itemView.findViewById(R.id.more_people);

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
    public void onBind(NestedFavoriteUgcMessage data) {
        super.onBind(data);
        // Hiding both views on an empty list, and showing them again below, keeps recycled rows
        // from carrying the visibility of an earlier bind.
        if (mData.info == null || mData.info.isEmpty()) {
            mMorePeople.setVisibility(View.GONE);
            mMsgContent.setVisibility(View.GONE);
            return;
        }

        mMorePeople.setVisibility(View.VISIBLE);
        mMsgContent.setVisibility(View.VISIBLE);
        String msg = mData.info.get(0).title;

        String result;
        // A missing or empty title switches to favorite_ugc_no_text, so the row never shows the
        // content format with a blank inside it.
        if (TextUtils.isEmpty(msg)) {
            result = mRes.getString(R.string.favorite_ugc_no_text);
        } else {
            result = String.format(mRes.getString(R.string.favorite_ugc_content), msg);
        }
        mMsgContent.setText(EmotionHelper.getEmotionText(result, mMsgContent.getTextSize()));

        mMorePeople = (TextView) itemView.findViewById(R.id.more_people);
        // The first person is left out of the count: two entries pass 1 to
        // message_center_more_people before that text is wrapped in nested_favorite_you.
        String moreText = String
                .format(mRes.getString(R.string.nested_favorite_you),
                        mRes.getString(R.string.message_center_more_people, mData.info.size() - 1));
        mMorePeople.setText(moreText);
    }

    @Override
    protected void bindProfile() {
        String url = null;
        String nickName = null;
        String imgUrl = null;
        boolean isVideo = false;
        // Every value stays null or false when the list is empty, so each view below falls through
        // to its hidden branch.
        if (mData.info != null && !mData.info.isEmpty()) {
            url = mData.info.get(0).profile;
            nickName = mData.info.get(0).nickName;
            imgUrl = mData.info.get(0).imageUrl;
            isVideo = mData.info.get(0).isVideo;
        }
        if (!TextUtils.isEmpty(url)) {
            mProfile.setVisibility(View.VISIBLE);
            mProfile.setImageUrl(url, 8, true, true);
        } else {
            mProfile.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nickName)) {
            name.setVisibility(View.VISIBLE);
            name.setText(nickName);
        } else {
            name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            mUgcImage.setVisibility(View.VISIBLE);

            // Requests a square of 63dp on each side, converted to pixels by DensityUtil.
            mUgcImage.withImageUrl(imgUrl).withDirectUrl(false).withImageSize(5)
                    .withCustomizedImageSize(DensityUtil.dp2px(63), DensityUtil.dp2px(63)).build();
            // The play icon can appear only alongside a thumbnail; without an image URL it stays
            // hidden even for video.
            mPlayIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        } else {
            mUgcImage.setVisibility(View.GONE);
            mPlayIcon.setVisibility(View.GONE);
        }
    }
}
