/*
 * Feeds a RecyclerView with content cards plus a trailing "more" row, turning each card into one
 * of four row layouts. setData appends a placeholder News to the caller's list, and
 * getItemViewType maps the final position to the more row, so that placeholder is never drawn as
 * an article. onCreateViewHolder builds a holder per view type. onBindViewHolder fills video rows
 * itself and hands news rows and all other cards to setHolder, which picks an image or a text-only
 * arrangement. Tapping a card row opens NewsActivity with its docid, tapping the more row forwards
 * the click to the listener set through setOnClickListener, and both taps submit a Report event.
 */
package com.wellatro.news.ui.newslist;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.widget.YdBaseTextView;
import com.wellatro.report.Report;

import java.util.List;

public class SearchWeMediaFollowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the same list object passed to setData, including the appended placeholder, so every
     * index here matches an adapter position and the last index is always the more row.
     */
    private List<ContentCard> mlist;
    /**
     * View type codes shared by getItemViewType and getViewHolderByViewType; both must agree on
     * these values or a row gets the wrong holder.
     */
    private static final int TYPE_LAST = 0;
    private static final int TYPE_NEWS = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_DUANNEIRONG = 3;
    /**
     * Receives clicks on the more row only; it must be set before that row is tapped, since the
     * click handler calls it without a null check.
     */
    private View.OnClickListener listener;
    private Context mContext;

    /**
     * Appends the placeholder to the supplied list itself rather than to a copy, so the list must
     * be non-null and modifiable, and each call adds one more entry to it. With three cards the
     * count becomes 4 and position 3 is the more row.
     */
    public void setData(List<ContentCard> list) {
        this.mlist = list;
        this.mlist.add(new News());
    }

    public SearchWeMediaFollowListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = getViewHolderByViewType(parent, viewType);
        return holder;
    }

    /**
     * Returns 0 until setData has been called, so getItemViewType, which reads mlist directly, is
     * never reached with a null list.
     */
    @Override
    public int getItemCount() {
        if (mlist != null) {
            return mlist.size();
        }
        return 0;
    }

    /**
     * Binding is split by holder class rather than by view type; the click listener is set on
     * every bind because recycled holders would otherwise keep the handler, and the captured
     * position, from an earlier row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyNewsViewHolder
                || holder instanceof MyDuanneirongViewHolder) {
            setHolder(holder, position);
        } else if (holder instanceof MyVideoViewHolder) {
            // Video rows show the image only when the card has a non-empty image.
            MyVideoViewHolder myVideoViewHolder = (MyVideoViewHolder) holder;
            if (!TextUtils.isEmpty(mlist.get(position).image)) {
                myVideoViewHolder.ivDesc.setVisibility(View.VISIBLE);
                myVideoViewHolder.ivDesc.withImageUrl(mlist.get(position).image).withImageSize(1).build();
            } else {
                myVideoViewHolder.ivDesc.setVisibility(View.GONE);
            }
            // The duration label is shown when playTimes is nonzero, and the text comes from
            // videoDuration formatted by MathUtils.getDurationString.
            if (((VideoLiveCard) mlist.get(position)).playTimes != 0) {
                myVideoViewHolder.tvDuration.setVisibility(View.VISIBLE);
                myVideoViewHolder.tvDuration.setText(
                        String.valueOf(MathUtils.getDurationString(((VideoLiveCard) mlist.get(position)).videoDuration)));
            } else {
                myVideoViewHolder.tvDuration.setVisibility(View.GONE);
            }
            // Prefers the title and falls back to the summary when the title is empty.
            setHolderText(myVideoViewHolder.tvDesc, ((VideoLiveCard) mlist.get(position)).title, ((VideoLiveCard) mlist.get(position)).summary);
            if (((VideoLiveCard) mlist.get(position)).commentCount != 0) {
                myVideoViewHolder.tvCommentAmount.setVisibility(View.VISIBLE);
                // The count is written as the number followed by a one-character suffix, and the
                // label is hidden for zero so a recycled row never shows a stale count.
                myVideoViewHolder.tvCommentAmount.setText(((VideoLiveCard) mlist.get(position)).commentCount + "评");
            } else {
                myVideoViewHolder.tvCommentAmount.setVisibility(View.GONE);
            }
            // Video rows pass a zero time offset, unlike news rows in setHolder, which pass the
            // cached server time offset.
            myVideoViewHolder.tvTime.setText(TimeUtil.convertNewsListTime(((VideoLiveCard) mlist.get(position)).date, mContext, 0L));
        }
        if (holder instanceof MyLastViewHolder) {
            MyLastViewHolder lastViewHolder = (MyLastViewHolder) holder;
            lastViewHolder.rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the tapped view to the external listener, then reports the tap with
                    // the fixed docId "click_more" instead of a card id.
                    listener.onClick(v);
                    new Report.Builder(2502)
                            .card(6519)
                            .docId("click_more")
                            .submit();
                }
            });
        } else {
            // Card rows open the article screen with the card's docid as the "docid" extra, and
            // submit the same report with that docid.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentActivity = new Intent(mContext, NewsActivity.class);
                    // Uses the position captured when this row was bound, not a position looked up
                    // at click time.
                    intentActivity.putExtra("docid", mlist.get(position).docid);
                    mContext.startActivity(intentActivity);
                    new Report.Builder(2502)
                            .card(6519)
                            .docId(mlist.get(position).docid)
                            .submit();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This check must run before the instanceof tests: the placeholder appended by setData is
        // a News, so without it the last row would be typed TYPE_NEWS and bound as an empty
        // article.
        if (position == mlist.size() - 1) {
            return TYPE_LAST;
        }
        if (mlist.get(position) instanceof News) {
            return TYPE_NEWS;
        } else if (mlist.get(position) instanceof VideoLiveCard) {
            return TYPE_VIDEO;
        }
        // Any card that is neither News nor VideoLiveCard falls through to this type.
        return TYPE_DUANNEIRONG;
    }

    /**
     * Shows the first string when it is non-empty, otherwise the second, after passing it through
     * EmotionHelper at the view's text size. For example, with ifImage "" and ifNot "abc", the
     * view shows "abc".
     */
    private void setHolderText(YdBaseTextView tv, String ifImage, String ifNot) {
        tv.setText(!TextUtils.isEmpty(ifImage) ? EmotionHelper.getEmotionText(ifImage, tv.getTextSize())
                : EmotionHelper.getEmotionText(ifNot, tv.getTextSize()));
    }

    /**
     * Each branch sets the visibility of every view it uses, because a recycled holder may still
     * carry the arrangement of the row it showed before.
     */
    private void setHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyNewsViewHolder) {
            // With an image, a news row shows only the short text beside it; without one, it shows
            // both the short and the long text.
            if (!TextUtils.isEmpty(mlist.get(position).image)) {
                ((MyNewsViewHolder) holder).tvLongDesc.setVisibility(View.GONE);
                ((MyNewsViewHolder) holder).tvShortDesc.setVisibility(View.VISIBLE);
                ((MyNewsViewHolder) holder).ivDesc.setVisibility(View.VISIBLE);
                ((MyNewsViewHolder) holder).ivDesc.withImageUrl(mlist.get(position).image).build();
                setHolderText(((MyNewsViewHolder) holder).tvShortDesc, mlist.get(position).title, mlist.get(position).summary);
            } else {
                ((MyNewsViewHolder) holder).tvLongDesc.setVisibility(View.VISIBLE);
                ((MyNewsViewHolder) holder).tvShortDesc.setVisibility(View.VISIBLE);
                ((MyNewsViewHolder) holder).ivDesc.setVisibility(View.GONE);
                setHolderText(((MyNewsViewHolder) holder).tvShortDesc, mlist.get(position).title, mlist.get(position).summary);
                // The argument order is swapped from the short text: the long text prefers the
                // summary and falls back to the title.
                setHolderText(((MyNewsViewHolder) holder).tvLongDesc, mlist.get(position).summary, mlist.get(position).title);
            }
            if (mlist.get(position).commentCount != 0) {
                ((MyNewsViewHolder) holder).tvCommentAmount.setVisibility(View.VISIBLE);
                ((MyNewsViewHolder) holder).tvCommentAmount.setText(mlist.get(position).commentCount + "评");
            } else {
                ((MyNewsViewHolder) holder).tvCommentAmount.setVisibility(View.GONE);
            }
            ((MyNewsViewHolder) holder).tvTime.setText(TimeUtil
                    .convertNewsListTime(mlist.get(position).date, mContext, GlobalDataCache.getInstance().mServerTimeOffset));
        } else if (holder instanceof MyDuanneirongViewHolder) {
            // Unlike news rows, these cards prefer the summary over the title. Without an image,
            // all the news-style views are hidden and only the separate long-text view is shown.
            if (!TextUtils.isEmpty(mlist.get(position).image)) {
                ((MyDuanneirongViewHolder) holder).tvLongDesc.setVisibility(View.GONE);
                ((MyDuanneirongViewHolder) holder).tvLongTextView.setVisibility(View.GONE);
                ((MyDuanneirongViewHolder) holder).tvShortDesc.setVisibility(View.VISIBLE);
                ((MyDuanneirongViewHolder) holder).ivDesc.setVisibility(View.VISIBLE);
                ((MyDuanneirongViewHolder) holder).ivDesc.withImageUrl(mlist.get(position).image).build();
                setHolderText(((MyDuanneirongViewHolder) holder).tvShortDesc, mlist.get(position).summary, mlist.get(position).title);
            } else {
                ((MyDuanneirongViewHolder) holder).tvLongDesc.setVisibility(View.GONE);
                ((MyDuanneirongViewHolder) holder).tvShortDesc.setVisibility(View.GONE);
                ((MyDuanneirongViewHolder) holder).ivDesc.setVisibility(View.GONE);
                ((MyDuanneirongViewHolder) holder).tvLongTextView.setVisibility(View.VISIBLE);
                setHolderText(((MyDuanneirongViewHolder) holder).tvLongTextView, mlist.get(position).summary, mlist.get(position).title);
            }
            if (mlist.get(position).commentCount != 0) {
                ((MyDuanneirongViewHolder) holder).tvCommentAmount.setVisibility(View.VISIBLE);
                ((MyDuanneirongViewHolder) holder).tvCommentAmount.setText(mlist.get(position).commentCount + "评");
            } else {
                ((MyDuanneirongViewHolder) holder).tvCommentAmount.setVisibility(View.GONE);
            }
            ((MyDuanneirongViewHolder) holder).tvTime.setText(TimeUtil
                    .convertNewsListTime(mlist.get(position).date, mContext, GlobalDataCache.getInstance().mServerTimeOffset));
        }
    }

    /**
     * Returns null for any view type other than the four constants.
     */
    private RecyclerView.ViewHolder getViewHolderByViewType(@NonNull ViewGroup parent,
                                                            int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_NEWS) {
            View viewNews = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_search_wemedia_follow_news_item, parent, false);
            holder = new MyNewsViewHolder(viewNews);
        } else if (viewType == TYPE_VIDEO) {
            View viewVideo = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_search_wemedia_follow_video_item, parent, false);
            holder = new MyVideoViewHolder(viewVideo);
        } else if (viewType == TYPE_DUANNEIRONG) {
            // This type reuses the news item layout; its holder additionally binds tv_long_text
            // from that layout.
            View viewDuanneirong = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_search_wemedia_follow_news_item, parent, false);
            holder = new MyDuanneirongViewHolder(viewDuanneirong);
        } else if (viewType == TYPE_LAST) {
            View viewLast = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_search_wemedia_follow_last_item, parent, false);
            holder = new MyLastViewHolder(viewLast);
        }
        return holder;
    }


    protected class MyNewsViewHolder extends RecyclerView.ViewHolder {
        YdBaseTextView tvShortDesc;
        YdBaseTextView tvLongDesc;
        YdBaseTextView tvTime;
        YdNetworkImageView ivDesc;
        YdBaseTextView tvCommentAmount;

        public MyNewsViewHolder(View itemView) {
            super(itemView);
            tvShortDesc = itemView.findViewById(R.id.tv_desc_with_image);
            // Text sizes go through FontUtil.getAdjustFixedFontSize from fixed base sizes: 16 for
            // the short text, 14 for the long text and 12 for time and comment count.
            tvShortDesc.setTextSize(FontUtil.getAdjustFixedFontSize(16f));
            tvLongDesc = itemView.findViewById(R.id.tv_desc_without_image);
            tvLongDesc.setTextSize(FontUtil.getAdjustFixedFontSize(14f));
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTime.setTextSize(FontUtil.getAdjustFixedFontSize(12f));
            ivDesc = itemView.findViewById(R.id.iv_desc);
            tvCommentAmount = itemView.findViewById(R.id.tv_comment_amount);
            tvCommentAmount.setTextSize(FontUtil.getAdjustFixedFontSize(12f));
        }
    }

    /**
     * Holds only the tappable container of the more row; it shows no card data.
     */
    protected class MyLastViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlMore;

        public MyLastViewHolder(View itemView) {
            super(itemView);
            rlMore = itemView.findViewById(R.id.rl_more);
        }
    }

    protected class MyVideoViewHolder extends RecyclerView.ViewHolder {
        YdBaseTextView tvDesc;
        YdBaseTextView tvTime;
        YdNetworkImageView ivDesc;
        YdBaseTextView tvDuration;
        YdBaseTextView tvCommentAmount;

        public MyVideoViewHolder(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivDesc = itemView.findViewById(R.id.iv_desc);
            tvDuration = itemView.findViewById(R.id.tv_video_time);
            // Only the duration label's size is adjusted here; the other video views keep the
            // sizes from the layout.
            tvDuration.setTextSize(FontUtil.getAdjustFixedFontSize(9f));
            tvCommentAmount = itemView.findViewById(R.id.tv_comment_amount);
        }
    }

    protected class MyDuanneirongViewHolder extends RecyclerView.ViewHolder {
        YdBaseTextView tvShortDesc;
        YdBaseTextView tvLongDesc;
        YdBaseTextView tvTime;
        YdNetworkImageView ivDesc;
        YdBaseTextView tvCommentAmount;
        YdBaseTextView tvLongTextView;

        public MyDuanneirongViewHolder(View itemView) {
            super(itemView);
            tvShortDesc = itemView.findViewById(R.id.tv_desc_with_image);
            tvShortDesc.setTextSize(FontUtil.getAdjustFixedFontSize(16f));
            tvLongDesc = itemView.findViewById(R.id.tv_desc_without_image);
            tvLongDesc.setTextSize(FontUtil.getAdjustFixedFontSize(14f));
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTime.setTextSize(FontUtil.getAdjustFixedFontSize(12f));
            ivDesc = itemView.findViewById(R.id.iv_desc);
            tvCommentAmount = itemView.findViewById(R.id.tv_comment_amount);
            tvCommentAmount.setTextSize(FontUtil.getAdjustFixedFontSize(12f));
            // This view is shown only for cards without an image, and it uses the same base size
            // as the short text.
            tvLongTextView = itemView.findViewById(R.id.tv_long_text);
            tvLongTextView.setTextSize(FontUtil.getAdjustFixedFontSize(16f));
        }
    }

    /**
     * Replaces any earlier listener; only the more row's click handler reads it.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
