/*
 * Binds the author header of a joke card in a list row: the avatar, nickname, publish time and a
 * review-status tag, whose views are looked up once in the constructor. onBind stores the card,
 * then either fills the header or hides the whole container when the card's header info is not
 * effective. setReviewTag runs only when the header is filled. Taps on the avatar or nickname go
 * through onClick to the profile screen for the stored card's author, so onBind must have stored a
 * card before any click arrives.
 */
package com.wellatro.news.ui.newslist;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.data.IReviewState;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class JokeHeaderCardView extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final Context mContext;

    protected ConstraintLayout mUgcContainer;
    YdRoundedImageView mUgcUserPic;
    TextView mUgcUserName;
    TextView mUgcTime;
    ImageView mUgcSelected;
    View mUgcFollowed;
    private final TextView mUgcReviewTag;
    /**
     * Card from the most recent bind that passed the null check; click handling reads its author
     * info.
     */
    private JokeCard mJokeCard;

    public JokeHeaderCardView(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mUgcContainer = itemView.findViewById(R.id.ugc_container);
        mUgcUserPic = itemView.findViewById(R.id.ugc_round_view);
        mUgcUserName = itemView.findViewById(R.id.ugc_user_name);
        mUgcTime = itemView.findViewById(R.id.ugc_text);
        mUgcSelected = itemView.findViewById(R.id.ugc_img_select);
        mUgcFollowed = itemView.findViewById(R.id.user_follow);
        // The follow view is hidden for every row from construction on; nothing in this holder
        // makes it visible again.
        mUgcFollowed.setVisibility(View.INVISIBLE);
        mUgcReviewTag = itemView.findViewById(R.id.ugc_state_tag);
    }

    public void onBind(JokeCard card) {
        // A null among the three views or the card stops binding early, which leaves the previous
        // card and the previous view contents in place.
        if (!checkNull(mUgcUserPic, mUgcTime, mUgcUserName, card)) {
            return;
        }
        mJokeCard = card;

        // Rows are recycled, so the container's visibility is set on both branches to undo
        // whatever a previous card left behind.
        if (JokeCard.JokeHeaderInfoEffective(mJokeCard)) {
            mUgcContainer.setVisibility(View.VISIBLE);
            mUgcUserPic.withRoundAsCircle(true);
            mUgcUserPic.setImageUrl(mJokeCard.mAuthorInfo.profile, 0, false, true);
            mUgcUserPic.setOnClickListener(this);
            // The card date is formatted together with the server time offset held in the global
            // data cache.
            mUgcTime.setText(TimeUtil.convertNewsTime(mJokeCard.date,
                    mContext,
                    GlobalDataCache.getInstance().mServerTimeOffset));
            mUgcUserName.setText(mJokeCard.mAuthorInfo.nikeName);
            mUgcUserName.setOnClickListener(this);
            setReviewTag();
        } else {
            mUgcContainer.setVisibility(View.GONE);
            return;
        }
    }


    /**
     * Returns true only when the varargs array is non-null and none of its entries is null; for
     * example checkNull(view, null) returns false at the second entry.
     */
    private boolean checkNull(Object... objects) {
        if (objects != null) {
            for (Object object : objects) {
                if (object == null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only cards implementing IReviewState can show the tag. It is hidden once review has passed;
     * otherwise it is shown with the night or day background and text colour, and reads the failed
     * text when isReviewFailed is true or the under-review text when it is not. Cards without the
     * interface hide the tag, so a recycled row never keeps a stale tag.
     */
    private void setReviewTag() {
        if (mJokeCard instanceof IReviewState) {
            IReviewState reviewState = (IReviewState) mJokeCard;
            if (reviewState.isPassReview()) {
                mUgcReviewTag.setVisibility(View.GONE);
            } else {
                mUgcReviewTag.setVisibility(View.VISIBLE);
                mUgcReviewTag.setBackgroundResource(NightModeConfig.getInstance().getNightMode() ? R.drawable.ugc_review_fail_bg_nt : R.drawable.ugc_review_fail_bg);
                mUgcReviewTag.setTextColor(NightModeConfig.getInstance().getNightMode() ? itemView.getResources().getColor(R.color.gray_first_nt) : itemView.getResources().getColor(R.color.gray_first));
                if (reviewState.isReviewFailed()) {
                    mUgcReviewTag.setText(itemView.getResources().getString(R.string.ugc_review_fail));
                } else {
                    mUgcReviewTag.setText(itemView.getResources().getString(R.string.ugc_under_review));
                }
            }
        } else {
            mUgcReviewTag.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The avatar and the nickname share one branch; any other id does nothing.
        switch (v.getId()) {
            case R.id.ugc_round_view:
            case R.id.ugc_user_name:
                launchProfileActivity(mJokeCard.mAuthorInfo.utk);
                break;
        }
    }

    /**
     * Protected, so a subclass may override it; the stored card is passed along with the author
     * token.
     */
    protected void launchProfileActivity(String utk) {
        UserActionUtil.launchProfileActivity(mContext, mJokeCard, utk);
    }
}
