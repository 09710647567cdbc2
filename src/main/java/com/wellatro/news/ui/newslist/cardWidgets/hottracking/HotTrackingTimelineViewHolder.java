/*
 * Shows a hot tracking card whose events scroll in a list below a label, title and avatar row. The
 * inner list has fixed 50dp rows and is one or two rows tall. With more than two timelines, its
 * adapter reports an effectively endless count and wraps positions, so each next message from
 * HotTrackingViewHolder can scroll one row further without reaching the end. Binding, resuming and
 * attaching all jump the list to the card's current index.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.HotTrackingTimelineCard;
import com.wellatro.news.util.DensityUtil;

import java.util.List;

public class HotTrackingTimelineViewHolder extends HotTrackingViewHolder<HotTrackingTimelineCard> {

    /**
     * Rows visible at once, and also the threshold above which the timeline loops.
     */
    private static final int MAX_DISPLAY_COUNT = 2;
    /**
     * Row height in pixels, used both to size the list and as the distance of each automatic
     * scroll step, so the two stay equal.
     */
    private final int mItemHeight;
    private final TextView mLabelTextView;
    private final TextView mTitleTextView;
    private final CircularAvatarLayout mCircularAvatarLayout;
    private final TextView mAvatarDescTextView;
    private final TouchDisabledRecyclerView mRecyclerView;

    public HotTrackingTimelineViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_hot_tracking_timeline);
        mItemHeight = DensityUtil.dp2px(50);
        mLabelTextView = (TextView) findViewById(R.id.card_hot_tracking_timeline_label_text_view);
        mTitleTextView = (TextView) findViewById(R.id.card_hot_tracking_timeline_title_text_view);
        mCircularAvatarLayout = (CircularAvatarLayout) findViewById(R.id.card_hot_tracking_timeline_circular_avatar_layout);
        mCircularAvatarLayout.setOffset(DensityUtil.dp2px(1));
        mAvatarDescTextView = (TextView) findViewById(R.id.card_hot_tracking_timeline_avatar_desc_text_view);
        mRecyclerView = (TouchDisabledRecyclerView) findViewById(R.id.card_hot_tracking_standpoint_timeline_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Allowed because the list height is set only by onBindViewHolder below, not by the
        // adapter's contents.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(new TimelineAdapter());
        mRecyclerView.setFocusable(false);
    }

    @Override
    public void resume() {
        super.resume();
        if (mCard != null) {
            // Re-aligns the list on the card's current index so it shows the stored row again.
            mRecyclerView.scrollToPosition(mCard.getCurrentIndex());
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if(mCard != null) {
            mRecyclerView.scrollToPosition(mCard.getCurrentIndex());
        }
    }

    @Override
    protected void onHandleNextMessage(Message message) {
        // Scrolls by exactly one row height; when the adapter loops, there is always a next row to
        // reach.
        mRecyclerView.smoothScrollBy(0, mItemHeight);
    }

    @Override
    protected boolean isCircularEnabled() {
        // Auto-scrolling is enabled only when there are more timelines than visible rows; two or
        // fewer stay still.
        return mCard.getTimelines().size() > MAX_DISPLAY_COUNT;
    }

    @Override
    public void onBindViewHolder(HotTrackingTimelineCard card) {
        if (card == null) return;
        mCard = card;

        GradientDrawable background = (GradientDrawable) mLabelTextView.getBackground();
        background.mutate();
        int color;
        if (card.mDisplayInfo != null) {
            mLabelTextView.setText(card.mDisplayInfo.headerName);
            color = parseColor(card.mDisplayInfo.headerNameBgColor,
                    ContextCompat.getColor(getContext(), R.color.red_fc4246));
        } else {
            mLabelTextView.setText("");
            color = ContextCompat.getColor(getContext(), R.color.red_fc4246);
        }
        background.setColor(color);

        if (card.getDocInfo() != null) {
            mTitleTextView.setText(card.getDocInfo().title);
        }

        String[] imageSources = new String[card.getStandpoints().size()];
        for (int i = 0; i < imageSources.length; ++i) {
            imageSources[i] = card.getStandpoints().get(i).getProfileUrl();
        }
        // Unlike the standpoint card, the avatars keep the card's own order here.
        mCircularAvatarLayout.setImageSources(imageSources, DensityUtil.dp2px(6));

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // With zero or one timeline the list is one row tall, and two or more get two rows. Params
        // are reassigned only when the height differs, avoiding a needless layout request.
        if (card.getTimelines().size() < MAX_DISPLAY_COUNT) {
            if (linearLayoutParams.height != mItemHeight) {
                linearLayoutParams.height = mItemHeight;
                mRecyclerView.setLayoutParams(linearLayoutParams);
            }
        } else {
            if (linearLayoutParams.height != mItemHeight * MAX_DISPLAY_COUNT) {
                linearLayoutParams.height = mItemHeight * MAX_DISPLAY_COUNT;
                mRecyclerView.setLayoutParams(linearLayoutParams);
            }
        }
        // The adapter reads mCard directly, so it is refreshed only after mCard is set above, then
        // jumped to the current index without animation.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mRecyclerView.scrollToPosition(card.getCurrentIndex());
        mAvatarDescTextView.setText(card.getPaster());
        itemView.setOnClickListener(this);
    }

    private static class TimelineViewHolder extends RecyclerView.ViewHolder {

        private final TextView mCommentTextView;
        private final View mUpperDashLineView;
        private final View mCircleView;

        TimelineViewHolder(View itemView) {
            super(itemView);
            mCommentTextView = (TextView) itemView.findViewById(R.id.item_hot_tracking_timeline_comment_text_view);
            mUpperDashLineView = itemView.findViewById(R.id.item_hot_tracking_timeline_upper_dash_line_view);
            mCircleView = itemView.findViewById(R.id.item_hot_tracking_timeline_circle_view);
        }
    }

    private class TimelineAdapter extends RecyclerView.Adapter<TimelineViewHolder> {

        @NonNull
        @Override
        public TimelineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TimelineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_tracking_timeline, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TimelineViewHolder holder, int position) {
            HotTrackingTimelineCard card = mCard;
            List<HotTrackingTimelineCard.Timeline> timelines = card.getTimelines();
            // Positions wrap modulo the list size: with five timelines, position 7 shows timeline
            // 2. The dash line above the dot is hidden only for the very first row.
            holder.mCommentTextView.setText((timelines == null || timelines.isEmpty()) ? "" : timelines.get(position % timelines.size()).getDesc());
            holder.mUpperDashLineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // Mutated so each row's dot gets its own color; the fallback red here is a different
            // resource from the label's.
            GradientDrawable background = (GradientDrawable) holder.mCircleView.getBackground().mutate();
            int color;
            if (card.mDisplayInfo != null) {
                color = parseColor(card.mDisplayInfo.headerNameBgColor,
                        ContextCompat.getColor(getContext(), R.color.red_ed2626));
            } else {
                color = ContextCompat.getColor(getContext(), R.color.red_ed2626);
            }
            background.setColor(color);
        }

        // More than two timelines loop endlessly while scrolling
        @Override
        public int getItemCount() {
            List<HotTrackingTimelineCard.Timeline> timelines = mCard.getTimelines();
            // Returns 0 for a null or empty list, the exact size for one or two, and
            // Integer.MAX_VALUE otherwise, which the modulo in onBindViewHolder turns into
            // repeats.
            return (timelines == null || timelines.isEmpty())
                    ? 0
                    : (timelines.size() <= 2 ? timelines.size() : Integer.MAX_VALUE);
        }
    }
}
