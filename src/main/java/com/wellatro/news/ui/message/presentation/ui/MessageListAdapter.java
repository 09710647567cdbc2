/*
 * Adapts the message center list: each FeedItemData carries a type code that picks its view holder
 * and, for message rows, a BaseMessage payload. setMsgList rebuilds the whole list, adding
 * placeholder rows for the empty state, the load-more row and the allow-push banner. Holder
 * callbacks report an adapter position, and the listeners here turn it back into a message and
 * forward it to the presenter; profile, nested-list and comment clicks also reset the shared
 * auto-switch helper. The fragment reads rows back through getItem to report exposure.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellatro.news.data.message.BaseMessage;
import com.wellatro.news.data.message.NestedMessage;
import com.wellatro.news.profile.viewholder.BaseViewHolder;
import com.wellatro.news.ui.message.presentation.MessageAutoSwitchHelper;
import com.wellatro.news.ui.message.presentation.MessageFeedContract;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Rows in display order; when present, the allow-push banner is always at index 0, which the
     * banner's close and turn-on callbacks depend on.
     */
    private final List<FeedItemData> mMsgList = new ArrayList<>();
    private final Context mContext;
    private final MessageFeedContract.Presenter mPresenter;

    public MessageListAdapter(final Context context, @NonNull final MessageFeedContract.Presenter presenter) {
        this.mContext = context;
        mPresenter = presenter;
    }

    /**
     * Replaces every row: a null or empty list becomes one NO_FEED row, otherwise the messages are
     * copied and a LOADING row holding the hasMore flag is appended. For example, three messages
     * with hasMore true on the notification tab with the banner enabled give five rows: banner,
     * three messages, loading.
     */
    public void setMsgList(List<FeedItemData> msgList, boolean hasMore) {
        this.mMsgList.clear();
        if (msgList == null || msgList.isEmpty()) {
            mMsgList.add(new FeedItemData<>(FeedItemData.Type.NO_FEED, null));
        } else {
            mMsgList.addAll(msgList);
            if (hasMore) {
                mMsgList.add(new FeedItemData<>(FeedItemData.Type.LOADING, hasMore));
            }
        }

        // The banner is inserted even above the NO_FEED row, and only on the non-interactive tab.
        if (mPresenter.needShowAllowPush() && !mPresenter.isInteractiveTab()) {
            mMsgList.add(0, new FeedItemData(FeedItemData.Type.ALLOW_NOTIFICATION, null));
        }

        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // do not forget implement itemId in adapter and stableId in recyclerview
        switch (viewType) {
            case FeedItemData.Type.REPLY:
                return new ReplyCommentMessageViewHolder(mContext, mActionListener, parent);
            case FeedItemData.Type.FAVORITE:
                return new FavoriteCommentViewHolder(mContext, mActionListener, parent);
            case FeedItemData.Type.NOTIFICATION:
                return new NotificationViewHolder(new NotificationViewHolder.IActionListener() {
                    @Override
                    public void showDetailNotification(final int pos) {
                        // Rejects positions outside the list, such as -1, before reading the
                        // payload.
                        if (pos < 0 || pos >= mMsgList.size()) {
                            return;
                        }
                        BaseMessage msg = (BaseMessage)mMsgList.get(pos).mData;
                        if (msg == null) {
                            return;
                        }
                        mPresenter.showDetailNotification(msg);
                    }
                }, parent);
            case FeedItemData.Type.WARNING:
                return new ViolationWarningViewHolder(new ViolationWarningViewHolder.IActionListener() {
                    @Override
                    public void showDetailNotification(final int pos) {
                        if (pos < 0 || pos >= mMsgList.size()) {
                            return;
                        }
                        BaseMessage msg = (BaseMessage)mMsgList.get(pos).mData;
                        if (msg == null) {
                            return;
                        }
                        mPresenter.showDetailNotification(msg);
                    }
                }, parent);
            case FeedItemData.Type.COMMENT:
                return new CommentMessageViewHolder(mActionListener, parent);
            case FeedItemData.Type.FANS:
                return new FansMessageViewHolder(mActionListener, parent);
            case FeedItemData.Type.LOADING:
                return new LoadHistoryViewHolder(new LoadHistoryViewHolder.IActionListener() {
                    @Override
                    public void loadHistory() {
                        mPresenter.loadHistory();
                    }
                }, parent);
            case FeedItemData.Type.NESTED_FANS:
                return new NestedFansViewHolder(mActionListener, parent);
            case FeedItemData.Type.NESTED_FAVORITE:
                return new NestedFavoriteCommentViewHolder(mContext, mActionListener, parent);
            case FeedItemData.Type.FAVORITE_CONTENT:
                return new FavoriteContentViewHolder(mActionListener, parent);
            case FeedItemData.Type.ALLOW_NOTIFICATION:
                return new AllowPushViewHolder(new AllowPushViewHolder.IActionListener() {
                    @Override
                    public void close() {
                        // Removing index 0 relies on the banner being the first row, as setMsgList
                        // places it.
                        mPresenter.closeAllowPushNotification();
                        mMsgList.remove(0);
                        notifyItemRemoved(0);
                    }

                    @Override
                    public void turnOnPush() {
                        // Opening the settings page removes the banner at once, the same way
                        // closing it does.
                        mPresenter.turnOnSystemSettingPage();
                        mMsgList.remove(0);
                        notifyItemRemoved(0);
                    }

                    @Override
                    public void show() {
                        mPresenter.showAllowPushNotification();
                    }
                }, parent);
            case FeedItemData.Type.NESTED_FAVORITE_UGC:
                return new NestedFavoriteUgcMessageViewHolder(mActionListener, parent);
            case FeedItemData.Type.SHARE_NOTICE:
                return new ShareNoticeViewHolder(mActionListener, parent);
            // NO_FEED and any unrecognized type code fall back to the empty-state holder.
            default:
                return new NoFeedViewHolder(null, parent);
        }
    }

    /**
     * Shared by the message holders that need profile, nested-user-list or comment-detail clicks;
     * every callback ignores out-of-range positions.
     */
    private final BaseMessageViewHolder.IActionListener mActionListener = new BaseMessageViewHolder.IActionListener() {
        @Override
        public void clickProfile(final int pos) {
            if (pos < 0 || pos >= mMsgList.size()) {
                return;
            }
            BaseMessage msg = (BaseMessage) mMsgList.get(pos).mData;
            String utk;
            try {
                // For a nested message the profile is the first entry of its info list, with the
                // message's own utk as fallback; any exception here, such as an empty info list or
                // a null payload, gives "" and the click is then ignored.
                if (msg instanceof NestedMessage) {
                    utk = ((BaseMessage) (((NestedMessage) msg)).info.get(0)).utk;
                    if (TextUtils.isEmpty(utk)) {
                        utk = msg.utk;
                    }
                } else {
                    utk = msg.utk;
                }
            } catch (Exception e) {
                utk = "";
            }
            if (TextUtils.isEmpty(utk)) {
                return;
            }
            MessageAutoSwitchHelper.getInstance().onReset();
            mPresenter.clickProfile(utk);
        }

        @Override
        public void showNestedUserList(final int pos) {
            if (pos < 0 || pos >= mMsgList.size()) {
                return;
            }
            BaseMessage msg = (BaseMessage) mMsgList.get(pos).mData;
            if (msg == null) {
                return;
            }
            MessageAutoSwitchHelper.getInstance().onReset();
            mPresenter.showNestedUserList(msg);
        }

        @Override
        public void showCommentDetail(final int pos) {
            if (pos < 0 || pos >= mMsgList.size()) {
                return;
            }
            BaseMessage msg = (BaseMessage) mMsgList.get(pos).mData;
            if (msg == null) {
                return;
            }
            MessageAutoSwitchHelper.getInstance().onReset();
            mPresenter.showCommentDetail(msg);
        }
    };

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Guards against a null holder or a position the current list no longer has.
        if (holder == null || position < 0 || position >= mMsgList.size()) {
            return;
        }
        FeedItemData itemData = mMsgList.get(position);
        holder.onBind(itemData.mData);
    }

    @Override
    public int getItemCount() {
        return mMsgList.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The row's type code is used directly as the view type, so onCreateViewHolder must switch
        // on the same codes.
        return mMsgList.get(position).mType;
    }

    /**
     * Rows of the listed message types use their message id parsed as an integer, so those ids
     * must be numeric strings; every other row, including share notices and placeholders, returns
     * its type code.
     */
    @Override
    public long getItemId(final int position) {
        FeedItemData itemData = mMsgList.get(position);
        switch (itemData.mType) {
            case FeedItemData.Type.REPLY:
            case FeedItemData.Type.FAVORITE:
            case FeedItemData.Type.NOTIFICATION:
            case FeedItemData.Type.WARNING:
            case FeedItemData.Type.COMMENT:
            case FeedItemData.Type.FANS:
            case FeedItemData.Type.NESTED_FANS:
            case FeedItemData.Type.NESTED_FAVORITE:
            case FeedItemData.Type.FAVORITE_CONTENT:
                BaseMessage msg = (BaseMessage)itemData.mData;
                return Integer.valueOf(msg.id);
            default:
                return itemData.mType;
        }
    }

    /**
     * No bounds check here; the fragment compares the position with getItemCount before calling.
     */
    public FeedItemData getItem(final int position) {
        return mMsgList.get(position);
    }
}
