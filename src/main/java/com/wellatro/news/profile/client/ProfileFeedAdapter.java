/*
 * Turns a user's profile feed entries into RecyclerView rows and keeps those rows in step with
 * likes, comment counts, deletions and account changes. resetList wraps each IProfileInfo in a
 * FeedItemData tagged with a view type. In list mode it puts a divider row after each entry, then
 * passes the rows to the base class's updateData. onCreateUserViewHolder and onBindUserViewHolder
 * use that tag to pick and fill a holder. setPresenter should run before resetList so that
 * isVideoGrid is set. bindView must run before the update handlers or removal, because they call
 * into the stored RecyclerView.
 */
package com.wellatro.news.profile.client;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.doc.ThumbDocEvent;
import com.wellatro.news.profile.data.ProfileComment;
import com.wellatro.news.profile.ui.FeedItemData;
import com.wellatro.news.profile.viewholder.DividerViewHolder;
import com.wellatro.news.profile.viewholder.EmptyViewHolder;
import com.wellatro.news.profile.viewholder.ProfileCommentViewHolder;
import com.wellatro.news.profile.viewholder.ProfileCommentWrapper;
import com.wellatro.news.profile.viewholder.RecommendFollowMoreViewHolder;
import com.wellatro.news.profile.viewholder.jike.ProfileJikeViewHolder;
import com.wellatro.news.profile.viewholder.joke.ProfileJokeViewHolder;
import com.wellatro.news.profile.viewholder.video.ProfileMultiVideoViewHolder;
import com.wellatro.news.profile.viewholder.video.ProfileSingleVideoViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.ui.profile.data.NewProfileComment;
import com.wellatro.news.ui.profile.data.ProfileInfo;
import com.wellatro.news.ui.profile.data.ProfileJikeCard;
import com.wellatro.news.ui.profile.data.ProfileJokeCard;
import com.wellatro.news.ui.profile.data.ProfileVideoLiveCard;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileFeedAdapter extends RefreshDiffRecyclerViewAdapter<FeedItemData> implements
        IRefreshAdapter<IProfileInfo> {
    // View types: 2 comment, 3 joke, 5 error, 6 recommend-follow header, 7 jike, 8 divider,
    // 9 single video, 10 multi video, 11 new comment

    final private FeedItemData DIVIDER = new FeedItemData<>(8, false);

    final private Context context;
    /**
     * Source of the sub-feed type and page id, and the target of showEmptyView when the last row
     * is removed.
     */
    private ICProfileFeedPresenter mPresenter;
    private RecyclerView mRecyclerView;
    /**
     * True only when the presenter's sub-feed type is exactly "video"; video cards then use the
     * multi-video type 10, and no divider rows are added.
     */
    private boolean isVideoGrid;
    /**
     * Whether a recommend-follow header (type 6) should sit at index 0; read by
     * addRecommendFollowingCard.
     */
    private boolean mbShouldShowRecommendCard;
    private String listUtk;

    /**
     * Passed to every holder bind, so all rows share one helper instance.
     */
    private final ActionHelperRelatedData actionHelperRelatedData;
    /**
     * Copied once in setPresenter and not refreshed if the presenter's page id changes later.
     */
    private int page;

    @Inject
    public ProfileFeedAdapter(Context context, ActionHelperRelatedData actionHelperRelatedData) {
        this.context = context;
        this.actionHelperRelatedData = actionHelperRelatedData;
        // Hands this adapter to the helper so that actions taken from a holder can reach back to
        // the list.
        actionHelperRelatedData.setRefreshAdapter(this);
    }

    public void setPresenter(ICProfileFeedPresenter presenter) {
        mPresenter = presenter;
        // TextUtils.equals accepts null, so a null sub-feed type simply selects list mode.
        isVideoGrid = TextUtils.equals(mPresenter.getSubFeedType(), "video");
        page = mPresenter.getPageId();
    }

    public int getPageId() {
        return page;
    }

    public void bindView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // Types 2 and 11 share one comment holder, and any other type, including error type 5,
        // gets an EmptyViewHolder.
        switch (viewType) {
            case 9:
                return new ProfileSingleVideoViewHolder(parent);
            case 10:
                return new ProfileMultiVideoViewHolder(parent);
            case 2:
            case 11:
                return new ProfileCommentViewHolder(parent);
            case 3:
                return new ProfileJokeViewHolder(parent);
            case 7:
                return new ProfileJikeViewHolder(parent);
            case 8:
                return new DividerViewHolder(parent);
            case 6:
                return new RecommendFollowMoreViewHolder(parent);
            default:
                return new EmptyViewHolder(parent);
        }
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItemData itemData = dataList.get(position);
        // Holders outside BaseItemViewHolderWithExtraData are left unbound.
        if (holder instanceof BaseItemViewHolderWithExtraData) {
            // The comment holder takes a ProfileCommentWrapper rather than the raw model; type 2
            // fills its old-style slot and type 11 its new-style slot.
            if (itemData.mType == 2) {
                ProfileCommentWrapper wrapper = new ProfileCommentWrapper();
                wrapper.setProfileComment((ProfileComment) itemData.mData);
                ((BaseItemViewHolderWithExtraData) holder).onBindViewHolder(wrapper, this.actionHelperRelatedData);
            } else if (itemData.mType == 11) {
                ProfileCommentWrapper wrapper = new ProfileCommentWrapper();
                wrapper.setNewProfileComment((NewProfileComment) itemData.mData);
                ((BaseItemViewHolderWithExtraData) holder).onBindViewHolder(wrapper, this.actionHelperRelatedData);
            } else {
                ((BaseItemViewHolderWithExtraData) holder).onBindViewHolder(itemData.mData, this.actionHelperRelatedData);
            }
        }
    }

    /**
     * Stores the flag, adds or drops the header, then redraws everything, since the row count may
     * have changed.
     */
    public void showRecommendFollowingCard(boolean mbShouldShowRecommendCard) {
        this.mbShouldShowRecommendCard = mbShouldShowRecommendCard;
        addRecommendFollowingCard();
        notifyDataSetChanged();
    }

    /**
     * Keeps at most one header at index 0. For example, [comment, divider] with the flag on
     * becomes [header, comment, divider], and with the flag off an existing header is removed. An
     * empty list never gets a header.
     */
    private void addRecommendFollowingCard() {
        if (dataList.size() >= 1 && dataList.get(0).mType == 6) {
            if (mbShouldShowRecommendCard) {
                return;
            } else {
                dataList.remove(0);
            }
        }
        // A list whose only row is error type 5 never gets a header in front of it.
        if (dataList.size() == 1) {
            if (dataList.get(0).mType == 5) {
                return;
            }
            if (!mbShouldShowRecommendCard) {
                return;
            }
            dataList.add(0, new FeedItemData<>(6, new Object()));
        } else if (dataList.size() > 1 && mbShouldShowRecommendCard) {
            dataList.add(0, new FeedItemData<>(6, new Object()));
        }
    }

    /**
     * Returns null for any object that is not one of the five known profile types, and resetList
     * then drops it.
     */
    private FeedItemData createFeedItem(Object object) {
        int viewType = -1;
        if (object instanceof IProfileInfo) {
            IProfileInfo iProfileInfo = (IProfileInfo) object;
            if (iProfileInfo instanceof ProfileJikeCard) {
                viewType = 7;
            } else if (iProfileInfo instanceof ProfileJokeCard) {
                viewType = 3;
            } else if (iProfileInfo instanceof ProfileVideoLiveCard) {
                viewType = isVideoGrid ? 10 : 9;
            } else if (iProfileInfo instanceof ProfileComment) {
                viewType = 2;
            } else if (iProfileInfo instanceof NewProfileComment) {
                viewType = 11;
            }
        }
        if (viewType == -1) {
            return null;
        }
        return new FeedItemData<>(viewType, object);
    }

    @Override
    public int getUserItemViewType(int position) {
        FeedItemData itemData = dataList.get(position);
        return itemData.mType;
    }

    /**
     * Content types 2, 3, 7, 9 and 10 take their id from the hash of their feedId. Every other row
     * uses its view type number as its id, so a divider gets 8 and the header gets 6.
     */
    @Override
    public long getUserItemId(int position) {
        FeedItemData itemData = dataList.get(position);
        long res;
        switch (itemData.mType) {
            case 2:
            case 3:
            case 7:
            case 9:
            case 10:
                IProfileInfo feedItem = (IProfileInfo) itemData.mData;
                res = feedItem.getProfileInfo().feedId.hashCode();
                break;
            default:
                res = itemData.mType;
                break;
        }
        return res;
    }

    /**
     * Updates only the first type-2 row whose mCommentUtk matches and then stops. If no row
     * matches, nothing changes.
     */
    public void handleCommentThumbUpUpdate(String commentId, boolean like, int likeCount) {
        for (int i = 0; i < dataList.size(); i++) {
            FeedItemData itemData = dataList.get(i);
            if (itemData.mType == 2) {
                ProfileComment item = (ProfileComment) itemData.mData;
                if (TextUtils.equals(item.mCommentUtk, commentId)) {
                    //don't change item.like here
                    item.likeCount = likeCount;
                    // If the list is mid-layout, the count is still stored but the row is not
                    // redrawn until it is next bound.
                    if (recycleViewStopScroll()) {
                        notifyItemChanged(i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Rows of types 7, 3, 9 and 10 are treated as Card models and matched by card id. Comment rows
     * are never touched here.
     */
    public void handleDocThumbUpdate(ThumbDocEvent thumbEvent) {
        for (int i = 0; i < dataList.size(); i++) {
            FeedItemData itemData = dataList.get(i);
            if (itemData.mType == 7 || itemData.mType == 3 || itemData.mType == 9 || itemData.mType == 10) {
                Card card = (Card) itemData.mData;
                String itemId = card.id;
                if (TextUtils.equals(itemId, thumbEvent.getDocId())) {
                    card.up = thumbEvent.getUpCount();
                    if (recycleViewStopScroll()) {
                        notifyItemChanged(i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Unlike the like handler, this matches on the comment's id field rather than mCommentUtk.
     */
    public void handleCommentCountUpdate(String commentId, int commentCount) {
        for (int i = 0; i < dataList.size(); i++) {
            FeedItemData itemData = dataList.get(i);
            if (itemData.mType == 2) {
                ProfileComment item = (ProfileComment) itemData.mData;
                if (item.id.equals(commentId)) {
                    item.commentCount = commentCount;
                    if (recycleViewStopScroll()) {
                        notifyItemChanged(i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Halts any fling and reports whether a row notification may be sent now. RecyclerView throws
     * IllegalStateException if it is notified while computing a layout.
     */
    private boolean recycleViewStopScroll() {
        mRecyclerView.stopScroll();
        return !mRecyclerView.isComputingLayout();
    }

    /**
     * Removes the first feed row whose feedId matches, plus the divider that followed it. An empty
     * id, or rows that hold no IProfileInfo such as dividers and the header, never match.
     */
    public void notifyItemRemoved(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        // Keeps the removed index so the divider, which shifts into that same slot, can be checked
        // afterwards. For example, removing A from [header, A, div, B, div] leaves the divider at
        // index 1, and removing it gives [header, B, div].
        int removeOffSet = -1;
        for (int i = 0; i < dataList.size(); i++) {
            FeedItemData itemData = dataList.get(i);
            if (itemData.mData instanceof IProfileInfo) {
                IProfileInfo data = (IProfileInfo) itemData.mData;
                if (TextUtils.equals(feedId, data.getProfileInfo().feedId)) {
                    removeOffSet = i;
                    // The loop breaks right after removing, so the shifted indices are never
                    // iterated.
                    dataList.remove(i);
                    mRecyclerView.stopScroll();
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
        //可能有divider需要移除
        if (removeOffSet != -1 && getItemViewType(removeOffSet) == 8) {
            dataList.remove(removeOffSet);
            mRecyclerView.stopScroll();
            notifyItemRemoved(removeOffSet);
        }
        // Only a fully empty list switches to the empty view; a list that still holds the header
        // is not empty.
        if (dataList.isEmpty()) {
            mPresenter.showEmptyView();
        }
    }

    /**
     * Stamps the active account's nickname and avatar onto every row that carries a ProfileInfo,
     * then redraws all rows. Nothing happens if the list is empty or there is no active account.
     */
    public void updateUserInfo() {
        if (dataList.size() < 1) {
            return;
        }
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (account == null) {
            return;
        }
        Object data;
        for (int i = 0; i < dataList.size(); i++) {
            data = dataList.get(i).mData;
            if (data instanceof IProfileInfo) {
                ProfileInfo profileInfo = ((IProfileInfo) data).getProfileInfo();
                if (profileInfo != null) {
                    profileInfo.nikeName = account.nickname;
                    profileInfo.profile = account.profileImage;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void resetList(List<IProfileInfo> list, boolean isNeedClear) {
        List<FeedItemData> remoteList = new ArrayList<>();
        FeedItemData feedItem;
        // A null list gives an empty row list.
        if (list != null) {
            for (Object obj : list) {
                feedItem = createFeedItem(obj);
                if (feedItem != null) {
                    remoteList.add(feedItem);
                    // In list mode each entry is followed by the one shared DIVIDER, so two
                    // comments become [c1, DIVIDER, c2, DIVIDER].
                    if (!isVideoGrid) {
                        remoteList.add(DIVIDER);
                    }
                }
            }
        }
        // The header adjustment works on the rows dataList holds at this moment.
        addRecommendFollowingCard();
        updateData(remoteList, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    /**
     * Passes straight through to the presenter, so setPresenter must have been called first.
     */
    public boolean isColdBoot() {
        return mPresenter.isColdeBoot();
    }

    public ICProfileFeedPresenter getPresenter() {
        return mPresenter;
    }
}
