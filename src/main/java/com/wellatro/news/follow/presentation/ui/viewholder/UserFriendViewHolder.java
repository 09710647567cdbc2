/*
 * Binds one user row in a friend list: the avatar, the nickname with or without a description, and
 * a follow button whose look follows the user's follow state. Taps on the row or the button go to
 * the ItemActionListener held in mHelper. The follow call also gets mFollowListener, so the helper
 * can report start, success or failure for a user key. Between attach and detach the holder
 * subscribes to UpdateFollowStateEvent on the default EventBus, so a follow made elsewhere updates
 * any row showing the same key. Both click handlers pass mData, which is whatever the last onBind
 * stored.
 */
package com.wellatro.news.follow.presentation.ui.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.follow.presentation.FollowFeedContract;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.profile.viewholder.BaseViewHolder;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFriendViewHolder extends BaseViewHolder<UserFriendViewHolder.ItemActionListener, UserFriend> {

    private YdRoundedImageView mImage;
    private YdTextView mNameInside;
    private YdTextView mNameOutside;
    private YdTextView mDesc;
    private YdProgressButton mFollowButton;

    private int mPos;
    /**
     * Guards initUI, so view lookups and click listeners are set up only once per holder.
     */
    private boolean mInited;

    public UserFriendViewHolder(ItemActionListener actionListener, @NonNull ViewGroup parent) {
        super(actionListener, R.layout.user_friend_item, parent);
        initUI();
    }

    private void initUI() {
        if (mInited) {
            return;
        }
        mInited = true;
        mImage = (YdRoundedImageView) itemView.findViewById(R.id.profile_image);
        mNameInside = (YdTextView) itemView.findViewById(R.id.profile_name_inside);
        mNameOutside = (YdTextView) itemView.findViewById(R.id.profile_name_outside);
        mDesc = (YdTextView) itemView.findViewById(R.id.profile_desc);
        mFollowButton = (YdProgressButton) itemView.findViewById(R.id.follow_btn);
        mFollowButton.setSelected(false);
        itemView.findViewById(R.id.user_friend_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.onClickProfile(mData);
                }
            }
        });
        mFollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    // The holder passes its own mFollowListener so that the helper can report
                    // follow progress back to this row.
                    mHelper.followFan(mData, mFollowListener);
                }
            }
        });
    }

    @Override
    public void onBind(UserFriend data) {
        super.onBind(data);
        mData = data;
        // The button appears only when a helper exists and allows it. Otherwise it is hidden and
        // the relation type is not read.
        if (mHelper != null && mHelper.allowShowFollowBtn()) {
            mFollowButton.setVisibility(View.VISIBLE);

            // 1 表示已关注
            if (mData.mRelationType == 1) {
                mFollowButton.setEnabled(false);
                mFollowButton.setSelected(false);
                mFollowButton.success();
            } else {
                // Any relation type other than 1 leaves the button tappable in its fail() look.
                // Every branch resets enabled, selected and the progress look, so a recycled row
                // keeps none of them.
                mFollowButton.setEnabled(true);
                mFollowButton.setSelected(false);
                mFollowButton.fail();
            }
        } else {
            mFollowButton.setVisibility(View.GONE);
        }

        if (mData != null) {
            // With an empty avatar URL, no image load is started.
            if (!TextUtils.isEmpty(mData.mProfile)) {
                mImage.setImageUrl(mData.mProfile, 8, true, true);
            }

            // Without a description, title_area is hidden and the nickname goes to mNameOutside.
            // With one, title_area shows the nickname and the description, and mNameOutside is
            // hidden.
            if (TextUtils.isEmpty(mData.mDescription)) {
                findView(R.id.title_area).setVisibility(View.GONE);
                mNameOutside.setVisibility(View.VISIBLE);
                mNameOutside.setText(mData.mNickName);
            } else {
                findView(R.id.title_area).setVisibility(View.VISIBLE);
                mNameInside.setText(mData.mNickName);
                mDesc.setText(mData.mDescription);
                mNameOutside.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The callback the helper uses for follow progress. utk names the user the update is for,
     * start marks a request in progress, and result gives the outcome once it has ended.
     */
    private final FollowFeedContract.Presenter.OnItemUIChangeListener mFollowListener = new FollowFeedContract.Presenter.OnItemUIChangeListener() {

        @Override
        public void onFollowStatusChanged(String utk, boolean start, boolean result) {
            // With no bound user, or a user without a key, the button is reset to its tappable
            // fail state whatever the update says.
            if (mData == null || TextUtils.isEmpty(mData.mUtk)) {
                mFollowButton.setEnabled(true);
                mFollowButton.setSelected(false);
                mFollowButton.fail();
                return;
            }

            // Updates for other keys are ignored, because a recycled holder may now show a
            // different user than the one whose follow was started.
            if (!TextUtils.equals(mData.mUtk, utk)) {
                return;
            }

            // start is checked first, so result is read only after the request ends. For example,
            // (true, any) gives a disabled spinner, (false, true) a disabled success look, and
            // (false, false) an enabled fail look.
            if (start) {
                mFollowButton.setEnabled(false);
                mFollowButton.start();
            } else if (result) {
                mFollowButton.setEnabled(false);
                mFollowButton.setSelected(false);
                mFollowButton.success();

            } else {
                mFollowButton.setEnabled(true);
                mFollowButton.setSelected(false);
                mFollowButton.fail();
            }
        }
    };

    /**
     * Priority 100 puts this subscriber ahead of lower-priority main-thread subscribers for the
     * same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onEventMainThread(UpdateFollowStateEvent event) {
        if (event == null) {
            return;
        }

        if (mData == null) {
            return;
        }
        if (TextUtils.equals(event.mUtk, mData.mUtk)) {
            // The same mapping as onBind: followed means disabled with success(), not followed
            // means enabled with fail().
            if (event.mbIsFollowed) {
                mFollowButton.setEnabled(false);
                mFollowButton.setSelected(false);
                mFollowButton.success();
            } else {
                mFollowButton.setEnabled(true);
                mFollowButton.setSelected(false);
                mFollowButton.fail();
            }
        }
    }

    @Override
    public void attach() {
        // The isRegistered check stops repeated attach calls from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detach() {
        // After detach, follow-state events no longer reach this row until attach runs again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The actions the row hands off: deciding whether the follow button shows, opening a profile,
     * and following, with progress reported through the OnItemUIChangeListener passed in.
     */
    public interface ItemActionListener {

        boolean allowShowFollowBtn();

        void onClickProfile(UserFriend userFriend);

        void followFan(UserFriend userFriend, FollowFeedContract.Presenter.OnItemUIChangeListener listener);

        void requestFollowBtnStatus(UserFriend userFriend, FollowFeedContract.Presenter.OnItemUIChangeListener listener);
    }
}
