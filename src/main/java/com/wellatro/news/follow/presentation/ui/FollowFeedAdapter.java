/*
 * Shows follow list rows in a RecyclerView. Presenter results go into mItemList through
 * addNewData, which adds a trailing no-feed or loading row; notifyFeedListChanged then diffs that
 * list against the displayed mFeedList with DiffUtil. It replaces mFeedList with clones and sends
 * range notifications. Clicks and follow requests from user rows are forwarded to the presenter,
 * and stable ids come from the user's utk hash or the row type.
 */
package com.wellatro.news.follow.presentation.ui;

import android.annotation.TargetApi;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.follow.presentation.FollowFeedContract;
import com.wellatro.news.follow.presentation.ui.viewholder.LoadingViewHolder;
import com.wellatro.news.follow.presentation.ui.viewholder.NoFeedViewHolder;
import com.wellatro.news.follow.presentation.ui.viewholder.UserFriendViewHolder;
import com.wellatro.news.profile.viewholder.BaseViewHolder;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowFeedAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * What the RecyclerView displays; only swapItems rewrites it, and it holds clones rather than
     * the mItemList objects.
     */
    private final List<FeedItemData> mFeedList = new ArrayList<>();
    /**
     * Working list that addNewData builds up across pages; it is never bound directly.
     */
    private final List<FeedItemData> mItemList = new ArrayList<>();
    /**
     * One shared instance, so indexOf can find it by equality; its flag is changed in place, while
     * the displayed clone keeps the old flag until the next swap.
     */
    private final FeedItemData NEXT_LOADING = new FeedItemData<>(FeedItemData.Type.LOADING, Boolean.FALSE);
    private final FollowFeedContract.Presenter mPresenter;
    /**
     * Forwards user-row actions to the presenter; with a null presenter they do nothing and the
     * follow button stays hidden.
     */
    private final UserFriendViewHolder.ItemActionListener mUserFriendItemHolder = new UserFriendViewHolder.ItemActionListener() {
        @Override
        public void onClickProfile(UserFriend data) {
            if (mPresenter != null) {
                mPresenter.showProfile(data);
            }
        }

        @Override
        public void requestFollowBtnStatus(UserFriend data,
                                           FollowFeedContract.Presenter.OnItemUIChangeListener listener) {
            if (mPresenter != null) {
                mPresenter.requestFollowBtnStatus(data, listener);
            }
        }

        @Override
        public boolean allowShowFollowBtn() {
            return mPresenter != null && mPresenter.allowShowFollowBtn();
        }

        @Override
        public void followFan(UserFriend data, FollowFeedContract.Presenter.OnItemUIChangeListener listener) {
            if (mPresenter != null) {
                mPresenter.following(data, listener);
            }
        }
    };

    public FollowFeedAdapter(FollowFeedContract.Presenter presenter) {
        mPresenter = presenter;
        // Stable ids let RecyclerView keep views across diff updates; getItemId supplies them.
        setHasStableIds(true);
    }

    private boolean checkAdapterPosValidation(int pos) {
        return pos >= 0 && pos < mFeedList.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types fall through to the no-feed holder instead of failing.
        switch (viewType) {
            case FeedItemData.Type.USER_FRIEND:
                return new UserFriendViewHolder(mUserFriendItemHolder, parent);

            case FeedItemData.Type.LOADING:
                return new LoadingViewHolder(parent);

            case FeedItemData.Type.NO_FEED:
            default:
                return new NoFeedViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        FeedItemData feedItemData = mFeedList.get(position);
        holder.onBind(feedItemData.mData);
    }

    @Override
    public int getItemCount() {
        return mFeedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mFeedList.get(position).mType;
    }

    /**
     * Non-user rows use their type code as id, so the loading row is 4 and the no-feed row is 5;
     * user rows use the utk hashCode widened to long.
     */
    @Override
    public long getItemId(int position) {
        FeedItemData itemData = mFeedList.get(position);
        if (itemData.mType != FeedItemData.Type.USER_FRIEND) {
            return itemData.mType;
        }
        UserFriend userItem = (UserFriend) itemData.mData;
        long itemId = userItem.mUtk.hashCode();
        return itemId;
    }

    /**
     * Appends the given friends to the item list, optionally clearing the previous items,
     * then refreshes the displayed feed.
     */
    public void addNewData(List<UserFriend> friends, boolean hasMore, boolean cleanPreviousData) {
        // Without cleaning, new friends are appended after the rows already held, including the
        // previous loading row.
        if (cleanPreviousData) {
            mItemList.clear();
        }

        if (friends != null) {
            // A null list adds nothing, and any element that is not a UserFriend is dropped by
            // createFeedItem.
            for (Object item : friends) {
                FeedItemData feedItem = createFeedItem(item);
                if (feedItem != null) {
                    mItemList.add(feedItem);
                }
            }
        }
        addFeedIndicators(hasMore);
        notifyFeedListChanged();
    }

    private void addFeedIndicators(boolean hasMore) {
        // An empty list gets one no-feed row with the presenter's hint text (me_no_friend without
        // a presenter) and no loading row.
        if (mItemList.isEmpty()) {
            mItemList.add(new FeedItemData<>(FeedItemData.Type.NO_FEED,
                    ResourceUtil.getString(mPresenter != null ? mPresenter.getEmptyMessageHint() : R.string.me_no_friend)));
            return;
        }

        // The loading row is moved to the end because new items were appended after it: [A, B, L]
        // plus C gives [A, B, L, C], which becomes [A, B, C, L].
        int idx = mItemList.indexOf(NEXT_LOADING);
        if (idx == -1) {
            mItemList.add(NEXT_LOADING);
        } else {
            mItemList.remove(idx);
            mItemList.add(NEXT_LOADING);
        }

        // The flag tells the loading row whether more pages exist.
        if (hasMore) {
            NEXT_LOADING.mData = Boolean.TRUE;
        } else {
            NEXT_LOADING.mData = Boolean.FALSE;
        }
    }

    /**
     * Returns null for anything that is not a UserFriend, so only user rows are created here.
     */
    private FeedItemData createFeedItem(Object item) {
        @FeedItemData.DisplayCard
        int type = FeedItemData.Type.DEFAULT;
        if (item instanceof UserFriend) {
            type = FeedItemData.Type.USER_FRIEND;
        }
        if (type == FeedItemData.Type.DEFAULT) {
            return null;
        }
        return new FeedItemData<>(type, item);
    }

    public void swapItems(List<FeedItemData> itemList) {
        try {
            // The diff must be computed against the old mFeedList before it is cleared; move
            // detection is on.
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new UserFollowItemDiffCallback(mFeedList, itemList),
                    true);
            mFeedList.clear();
            FeedItemData item;
            for (FeedItemData tmpItem : itemList) {
                // Clones keep later in-place changes to mItemList items out of the displayed list
                // until the next swap.
                item = tmpItem.clone();
                if (item != null) {
                    mFeedList.add(item);
                }
            }
            // Dispatched after mFeedList holds the new items, so the RecyclerView reads the new
            // size when notified.
            diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    FollowFeedAdapter.this.notifyItemRangeInserted(position, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    FollowFeedAdapter.this.notifyItemRangeRemoved(position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    FollowFeedAdapter.this.notifyItemMoved(fromPosition, toPosition);
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    FollowFeedAdapter.this.notifyItemRangeChanged(position, count, payload);
                }
            });
        } catch (Exception e) {
            // Any failure in diffing or copying is printed and swallowed, and no notification is
            // sent.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so two rebuilds of mFeedList cannot interleave.
     */
    public synchronized void notifyFeedListChanged() {
        swapItems(mItemList);
    }

    @Override
    @TargetApi(16)
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Passes attach and detach on to the holder before the framework's own handling.
        if (holder instanceof BaseViewHolder) {
            holder.attach();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            holder.detach();
        }
        super.onViewDetachedFromWindow(holder);
    }
}
