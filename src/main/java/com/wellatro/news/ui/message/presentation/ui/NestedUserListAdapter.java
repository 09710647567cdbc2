/*
 * Lists the users attached to a grouped message, one row per info entry. The constructor copies
 * each entry's profile, nickname, utk and userId into a UserFriend once, and rows bind from that
 * fixed list. Tapping an avatar opens that user's profile page by utk.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellatro.news.data.message.BaseMessage;
import com.wellatro.news.data.message.NestedMessage;
import com.wellatro.news.follow.presentation.FollowFeedContract;
import com.wellatro.news.follow.presentation.ui.viewholder.UserFriendViewHolder;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.follow.UserFriend;

import java.util.ArrayList;
import java.util.List;

public class NestedUserListAdapter extends RecyclerView.Adapter<UserFriendViewHolder> {

    private final Context mContext;

    private final List<UserFriend> mUserList = new ArrayList<>();

    public NestedUserListAdapter(Context context, BaseMessage message) {
        mContext = context;

        // A message that is not a NestedMessage leaves the list empty, so the adapter shows zero
        // rows; lauchActivity checks that info is non-null before passing a message along.
        final List<BaseMessage> infoList = new ArrayList<>();
        if (message instanceof NestedMessage) {
            infoList.addAll(((NestedMessage)message).info);
        }
        for (BaseMessage msg : infoList) {
            UserFriend uf = new UserFriend();

            uf.mProfile = msg.profile;
            uf.mNickName = msg.nickName;
            uf.mUtk = msg.utk;
            uf.mUserId = msg.userId;

            mUserList.add(uf);
        }
    }

    @Override
    public UserFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets its own listener, and allowShowFollowBtn answers false for every row.
        return new UserFriendViewHolder(new UserFriendViewHolder.ItemActionListener() {
            @Override
            public void onClickProfile(UserFriend userFriend) {
                // Rows without a utk ignore the tap, since the profile screen is opened by utk
                // alone.
                if (userFriend == null || TextUtils.isEmpty(userFriend.mUtk)) {
                    return;
                }
                ProfileFeedActivityV2.launchActivity(mContext, userFriend.mUtk);
            }

            @Override
            public void followFan(UserFriend userFriend, FollowFeedContract.Presenter.OnItemUIChangeListener listener) {

            }

            @Override
            public void requestFollowBtnStatus(UserFriend userFriend, FollowFeedContract.Presenter.OnItemUIChangeListener listener) {

            }

            @Override
            public boolean allowShowFollowBtn() {
                return false;
            }
        }, parent);
    }

    @Override
    public void onBindViewHolder(UserFriendViewHolder holder, int position) {
        // The position indexes straight into the list built in the constructor; that list never
        // changes afterwards, so getItemCount stays constant.
        holder.onBind(mUserList.get(position));
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the utk string, so entries sharing a utk share an id.
        return mUserList.get(position).mUtk.hashCode();
    }
}
