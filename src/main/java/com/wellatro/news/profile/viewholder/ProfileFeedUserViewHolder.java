/*
 * Binds a ProfileUserItem to a profile header row with a round portrait, a nickname and an
 * introduction line. Tapping the nickname, or the placeholder intro, calls the helper's
 * showMyProfileUI with the portrait view and the bound item. setMyFeed decides whether the
 * nickname is clickable and shows an edit icon. It also sets the flag that onBind reads to choose
 * the placeholder, so it must be called before onBind for the intro line to match.
 */
package com.wellatro.news.profile.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.action.ProfileFeedActionHelper;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.nightmode.preference.NightModeConfig;

@Deprecated
public class ProfileFeedUserViewHolder extends BaseViewHolder<ProfileFeedActionHelper, ProfileUserItem> implements View.OnClickListener {
    private final YdRoundedImageView mPortraitView;
    private final TextView mNicknameTv;
    private final TextView mDescriptionTv;
    /**
     * False until setMyFeed sets it; onBind reads it only when the item has no intro.
     */
    private boolean mIsMyProfile;

    public ProfileFeedUserViewHolder(ProfileFeedActionHelper helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.profile_feed_item_card_user, parent);
        mPortraitView = findView(R.id.portrait);
        mPortraitView.withRoundAsCircle(true);
        mPortraitView.withCancelCrossFade();

        mNicknameTv = findView(R.id.username);
        // The nickname starts out clickable; setMyFeed(false) removes this listener.
        mNicknameTv.setOnClickListener(this);
        mDescriptionTv = findView(R.id.info);
    }


    @Override
    public void onClick(View v) {
        // Both ids lead to the same action; the info view has this listener only while it shows
        // the edit-introduction placeholder.
        switch (v.getId()) {
            case R.id.username:
            case R.id.info:
                mHelper.showMyProfileUI(mPortraitView, mData);
                break;
        }
    }

    @Override
    public void onBind(ProfileUserItem profileUserItem) {
        super.onBind(profileUserItem);
        // With an empty portrait URL the image is left untouched, so a recycled holder keeps the
        // image it showed before.
        if (!TextUtils.isEmpty(profileUserItem.getProfile())) {
            mPortraitView.setImageUrl(profileUserItem.getProfile(), 3, true);
        }
        mNicknameTv.setText(profileUserItem.getNickName());

        if (!TextUtils.isEmpty(profileUserItem.getIntro())) {
            mDescriptionTv.setText(profileUserItem.getIntro());
            // Clears the listener that the placeholder branch may have set on an earlier bind of
            // this recycled holder, so a real intro is not clickable.
            mDescriptionTv.setOnClickListener(null);
            mDescriptionTv.setTextColor(NightModeConfig.getInstance().getNightMode() ?
                    itemView.getResources().getColor(R.color.title_text_nt) : itemView.getResources().getColor(R.color.title_text));
            mDescriptionTv.setVisibility(View.VISIBLE);
        } else {
            // The line is hidden for other users. On one's own profile it reappears as a clickable
            // edit-introduction prompt in the secondary text color, chosen by night mode.
            mDescriptionTv.setVisibility(View.GONE);
            if (mIsMyProfile) {
                mDescriptionTv.setVisibility(View.VISIBLE);
                mDescriptionTv.setText(itemView.getResources().getString(R.string.edit_introduction));
                mDescriptionTv.setOnClickListener(this);
                mDescriptionTv.setTextColor(NightModeConfig.getInstance().getNightMode() ?
                        itemView.getResources().getColor(R.color.content_other_text_nt) : itemView.getResources().getColor(R.color.content_other_text));
            }
        }
    }

    /**
     * Turning this on adds the listener again and shows the edit icon to the right of the
     * nickname; turning it off removes both.
     */
    public void setMyFeed(boolean isMyFeed) {
        mIsMyProfile = isMyFeed;
        if (isMyFeed) {
            mNicknameTv.setOnClickListener(this);
            mNicknameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_nickname_edit, 0);
        } else {
            mNicknameTv.setOnClickListener(null);
            mNicknameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

}
