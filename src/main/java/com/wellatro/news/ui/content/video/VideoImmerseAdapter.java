/*
 * Adapts the immersive video page's mixed list to a RecyclerView: Card items become video cards,
 * Integer items become status rows and String items become a title row. getUserItemViewType picks
 * one of four view types from each item's runtime class and the presenter's page type,
 * onCreateUserViewHolder builds the matching holder, and onBindUserViewHolder fills it. New data
 * arrives through setDataList, which diffs the old list against the new one with DiffCallBack and
 * re-arms the init flag, so the first card bound afterwards can be activated. The presenter
 * supplies the page type and reloads data when removeRow is called.
 */
package com.wellatro.news.ui.content.video;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.content.video.holder.VideoImmerseHolder;
import com.wellatro.news.ui.content.video.holder.VideoImmerseInfoHolder;
import com.wellatro.news.ui.content.video.holder.VideoImmerseTextHolder;
import com.wellatro.news.ui.content.video.holder.VideoNormalHolder;
import com.wellatro.news.ui.newslist.cardWidgets.video.VideoLiveWithLargeImageCardView;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ImmerseVideoCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.video.VideoManager;

import java.util.List;

/**
 * 沉浸视频adapter
 *
 */
public class VideoImmerseAdapter extends RefreshDiffRecyclerViewAdapter<Object> implements INewsAdapter {

    /**
     * View type codes returned by getUserItemViewType. Any other item, including null, yields -1,
     * which falls to the default branch of onCreateUserViewHolder and gets a bare BaseHolder.
     */
    public static final int CARD = 0; // 卡片
    public static final int INFO = 1; // 结束、出错等情况卡片
    public static final int STRING = 2; // 字符串
    public static final int NORMAL_CARD = 3; // 视频卡

    /**
     * Handed to every CARD and NORMAL_CARD holder created by this adapter.
     */
    private VideoImmerseContract.View immerseView;

    /**
     * Set back to true by each setDataList. It is cleared by the first CARD or NORMAL_CARD bind,
     * so at most one bind per data swap can activate position 0, and a NORMAL_CARD bind clears it
     * without activating anything.
     */
    private boolean init = true; // 初始进来的时候，onbind的时候要先激活position = 0的卡片
    private INewsListV2 mListView;
    /**
     * Passed to each card's action helper and to NORMAL_CARD holders.
     */
    private final RefreshData refreshData;
    private VideoImmerseContract.Presenter presenter;

    /**
     * setDataList runs before immerseView and presenter are assigned, so the presenter is still
     * unset while the first list is being swapped in.
     */
    VideoImmerseAdapter(List<Object> dataList, VideoImmerseContract.View immerseView, VideoImmerseContract.Presenter presenter, RefreshData refreshData) {
        setDataList(dataList);
        setImmerseView(immerseView);
        setPresenter(presenter);
        this.refreshData = refreshData;
    }

    /**
     * The checks run in order: Integer gives INFO, and a Card gives CARD only when
     * presenter.getType() is 0, otherwise NORMAL_CARD. For example, a Card on a page whose type is
     * 1 is bound with the large-image card view. A null item matches no instanceof test and gets
     * -1.
     */
    @Override
    public int getUserItemViewType(int position) {
        Object object = dataList.get(position);
        if (object instanceof Integer)
            return INFO;
        if (object instanceof Card && presenter.getType() == 0)
            return CARD;
        if (object instanceof Card) {
            return NORMAL_CARD;
        }
        if (object instanceof String) {
            return STRING;
        }
        return -1;
    }

    /**
     * Uses the same type-0 test that selects CARD. It sets the text colour and margins of the
     * STRING row.
     */
    private boolean isBlackBackground() {
        return presenter.getType() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Returned only for view types outside the four known codes.
        BaseHolder viewHolder = new BaseHolder(context);
        switch (viewType) {
            case CARD:
                //视频卡
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                VideoImmerseHolder videoImmerseHolder = new VideoImmerseHolder(layoutInflater.inflate(R.layout.layout_video_immerse_item, parent, false));
                videoImmerseHolder.setImmerseView(immerseView);
                // Each holder gets its own action helper, built with this adapter, the context and
                // refreshData.
                videoImmerseHolder.setActionHelper(new ImmerseVideoCardViewActionHelper(this, null, context, refreshData));
                return videoImmerseHolder;
            case INFO:
                //衔接卡
                VideoImmerseInfoHolder videoImmerseInfoHolder = new VideoImmerseInfoHolder(new TextView(context));
                videoImmerseInfoHolder.setPresenter(presenter);
                return videoImmerseInfoHolder;
            case STRING:
                TextView textView = new TextView(parent.getContext());
                // A freshly constructed TextView has not been added to a parent, so this is
                // normally null and the 45dp, MATCH_PARENT params below are used.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) textView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(45));
                }

                // On a black page, or when a translucent status bar is supported, the title is
                // pushed below the status bar, with 51dp on the left and 125dp on the right.
                // Otherwise it has no margins.
                if (isBlackBackground() || SystemBarUtils.supportTranslucentStatusBar()) {
                    int marginLeft = DensityUtil.dp2px(51);
                    int marginRight = DensityUtil.dp2px(125);
                    layoutParams.setMargins(marginLeft, SystemBarUtils.getStatusBarHeight(), marginRight, 0);
                }
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // White text on the black page and gray otherwise, matching isBlackBackground.
                textView.setTextColor(parent.getContext().getResources().getColor(isBlackBackground() ? R.color.white_ffffff : R.color.gray_999999));
                textView.setTypeface(null, Typeface.BOLD);
                // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                float textSize = parent.getContext().getResources().getDimension(R.dimen.headbar_text_size);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return new VideoImmerseTextHolder(textView);
            case NORMAL_CARD:
                // Unlike CARD, this view is built in code instead of being inflated, and its
                // holder also receives refreshData.
                VideoLiveWithLargeImageCardView card = new VideoLiveWithLargeImageCardView(parent.getContext());
                VideoNormalHolder normalHolder = new VideoNormalHolder(card);
                normalHolder.setImmerseView(immerseView);
                normalHolder.setRefreshData(refreshData);
                normalHolder.setActionHelper(new ImmerseVideoCardViewActionHelper(this, null, context, refreshData));
                return normalHolder;
            default:
                return viewHolder;
        }
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside dataList are ignored.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        switch (getItemViewType(position)) {
            case CARD:
                Card card = (Card) dataList.get(position);
                // A null card is removed from dataList and the position is notified. When the
                // RecyclerView is in the middle of computing a layout, this step is skipped,
                // because RecyclerView rejects change notifications during layout.
                if (card == null) {
                    if (mListView != null && mListView.getView() instanceof RecyclerView) {
                        if (((RecyclerView) mListView.getView()).isComputingLayout()) {
                            return;
                        }
                    }
                    dataList.remove(position);
                    notifyItemChanged(position);
                    return;
                }
                VideoImmerseHolder videoImmerseHolder = (VideoImmerseHolder) holder;
                videoImmerseHolder.setData(card, position);

                // Only the first row shows the top divider. It is activated only while init is
                // still true, meaning the first card bound after setDataList.
                videoImmerseHolder.showTopDivider(position == 0);
                videoImmerseHolder.active(position == 0 && init);

                // The play button is hidden when VideoManager reports that this card's videoUrl is
                // already playing on entering the page. It is set explicitly both ways because
                // holders are recycled between rows.
                if (card instanceof VideoLiveCard) {
                    if (VideoManager.getInstance().isPlayingOnEnterPage(((VideoLiveCard) card).videoUrl)) {
                        videoImmerseHolder.mPlayButton.setVisibility(View.GONE);
                    } else {
                        videoImmerseHolder.mPlayButton.setVisibility(View.VISIBLE);
                    }
                }
                if (init) {
                    init = false;
                }
                break;
            case STRING:
                VideoImmerseTextHolder videoImmerseTextHolder = (VideoImmerseTextHolder) holder;
                videoImmerseTextHolder.setData((String) dataList.get(position), position);
                break;
            case INFO:
                Integer info = (Integer) dataList.get(position);
                VideoImmerseInfoHolder videoImmerseInfoHolder = (VideoImmerseInfoHolder) holder;
                videoImmerseInfoHolder.setData(info, position);
                break;
            // Handles a null card the same way as CARD. It has no divider or activation, but it
            // still clears init.
            case NORMAL_CARD:
                Card normalCard = (Card) dataList.get(position);
                if (normalCard == null) {
                    if (mListView != null && mListView.getView() instanceof RecyclerView) {
                        if (((RecyclerView) mListView.getView()).isComputingLayout()) {
                            return;
                        }
                    }
                    dataList.remove(position);
                    notifyItemChanged(position);
                    return;
                }
                VideoNormalHolder videoNormalHolder = (VideoNormalHolder) holder;
                videoNormalHolder.setData(normalCard, position);
                if (normalCard instanceof VideoLiveCard) {
                    if (VideoManager.getInstance().isPlayingOnEnterPage(((VideoLiveCard) normalCard).videoUrl)) {
                        videoNormalHolder.mPlayButton.setVisibility(View.GONE);
                    } else {
                        videoNormalHolder.mPlayButton.setVisibility(View.VISIBLE);
                    }
                }
                if (init) {
                    init = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the list through the diff path and re-arms init so that position 0 can be activated
     * again.
     */
    public void setDataList(List<Object> dataList) {
        swapItems(dataList);
        init = true;
    }

    private void swapItems(List<Object> remoteList) {
        // The current dataList is the old side of the diff and remoteList is the new side. The
        // base class's updateData applies the result.
        updateData(remoteList,
                new DiffCallBack(dataList, remoteList));
    }


    /**
     * Both identity and contents are judged by equals. Given old [cardA, 0] and new [cardA, cardB,
     * 1], cardA is kept while the Integer 0 and 1 differ, so the diff yields a removal plus
     * insertions.
     */
    private static class DiffCallBack extends DiffUtil.Callback {

        private final List<Object> oldList;
        private final List<Object> newList;

        public DiffCallBack(List<Object> oldList, List<Object> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldList.get(oldItemPosition);
            Object newItem = newList.get(newItemPosition);
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return areItemsTheSame(oldItemPosition, newItemPosition);
        }
    }


    private void setImmerseView(VideoImmerseContract.View immerseView) {
        this.immerseView = immerseView;
    }

    /**
     * This INewsAdapter overload does nothing. The presenter field is set only by the
     * VideoImmerseContract.Presenter overload further down.
     */
    @Override
    public void setPresenter(IRefreshPagePresenter<Card> iRefreshPagePresenter) {

    }

    @Override
    public void setNewsListView(INewsListV2 view) {
        mListView = view;
    }

    @Override
    public void resetList(List<Card> cardList, boolean isScrollToPosition) {

    }

    @Override
    public boolean isEmpty() {
        // Counts through getItemCount, whereas getNewsCount reads dataList directly.
        return getItemCount() == 0;
    }

    @Override
    public Object getNewsItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getNewsCount() {
        return dataList.size();
    }

    @Override
    public INewsListV2 getNewsList() {
        return mListView;
    }

    @Override
    public void removeRow(View view) {
        // Does nothing for a null view. Otherwise it ignores which row the view belongs to and
        // asks the presenter to reload all data.
        if (view == null) return;
        presenter.updateData();
    }

    @Override
    public IRefreshPagePresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(VideoImmerseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVisibleToUser() {
         /* nop */
    }

    @Override
    public void onInVisibleToUser() {
         /* nop */
    }
}
