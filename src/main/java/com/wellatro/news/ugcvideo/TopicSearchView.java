/*
 * A FrameLayout that shows paged topic search results in a RecyclerView, with a tip TextView laid
 * over it for the empty and network error states. search() resets the paging state and requests
 * the first page; binding the last topic row calls loadMore, which requests the next offset while
 * no request is pending. Each response is checked against the keyword and offset it was requested
 * with, so late answers for an older query are dropped. Results and failures are reported through
 * Callback.onResult, taps through onItemClick, and pending requests are disposed when the view
 * leaves the window.
 */
package com.wellatro.news.ugcvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellatro.apidatasource.api.talk.TalkApi;
import com.wellatro.apidatasource.api.talk.response.QueryTopicsModel;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.R;
import com.wellatro.news.ugcvideo.mediainfo.TopicInfo;
import com.wellatro.news.util.DensityUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchView extends FrameLayout {

    /**
     * Page step: after each accepted response mIndex advances by this amount, so requests go out
     * at offsets 0, 20, 40 and so on.
     */
    private static final int COUNT = 20;
    /**
     * Topics gathered across all pages; the adapter reads this list directly, so each change must
     * be followed by notifyDataSetChanged.
     */
    private final List<QueryTopicsModel.Topic> mTopics = new ArrayList<>();
    private final List<Disposable> mDisposables = new ArrayList<>();
    /**
     * While true the adapter shows no footer row and loadMore may fetch; it is set from the
     * server's hasMore flag on each accepted page.
     */
    private boolean mHasMore = true;
    /**
     * Offset of the next page to request; the response handlers also compare against it to tell
     * whether a reply is still current.
     */
    private int mIndex;
    private String mKeyword;
    private RecyclerView mRecyclerView;
    private TextView mTipView;
    private Callback mCallback;
    /**
     * Keeps loadMore from starting a second request while one is pending; it is cleared only when
     * a current response or error is handled.
     */
    private boolean isSearching;

    public TopicSearchView(@NonNull Context context) {
        super(context);
        init();
    }

    public TopicSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public TopicSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The tip view is added after the list, so when it is visible its white background covers the
     * list; it starts out GONE.
     */
    private void init() {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new TopicAdapter());
        mRecyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRecyclerView);

        mTipView = new TextView(getContext());
        mTipView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipView.setPadding(0, DensityUtil.dp2px(58.0F), 0, 0);
        mTipView.setGravity(Gravity.CENTER_HORIZONTAL);
        mTipView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_999999));
        mTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTipView.setCompoundDrawablePadding(DensityUtil.dp2px(16.0F));
        mTipView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        mTipView.setVisibility(GONE);
        addView(mTipView);
    }

    /**
     * Does nothing once the server has reported no more pages or while a request is still pending.
     */
    private void loadMore() {
        if (mHasMore && !isSearching) {
            searchInternal(mKeyword, mIndex);
        }
    }

    public void setCallback(Callback callback) {
        if (mCallback != callback) {
            mCallback = callback;
        }
    }

    /**
     * A repeated keyword, including null twice, is ignored so the same text never refetches. This
     * does not check isSearching, so a new search runs even while an older request is pending;
     * that older reply is then dropped by the keyword check.
     */
    public void search(String keyword) {
        if (TextUtils.equals(mKeyword, keyword)) {
            return;
        }
        mKeyword = keyword;
        mIndex = 0;
        mHasMore = true;
        mTopics.clear();
        mRecyclerView.getAdapter().notifyDataSetChanged();
        searchInternal(mKeyword, mIndex);
    }

    /**
     * Clears results without requesting anything; because mKeyword becomes null, a later search
     * with any non-null keyword, even the previous one, fetches again.
     */
    public void reset() {
        mKeyword = null;
        mIndex = 0;
        mHasMore = true;
        mTopics.clear();
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mTipView.setVisibility(GONE);
    }

    /**
     * keyword and index are captured as final values so both handlers can compare them with the
     * fields at reply time; the disposable is kept for onDetachedFromWindow.
     */
    private void searchInternal(final String keyword, final int index) {
        isSearching = true;
        hideTipView();
        Disposable disposable = ApiGenerator.createApi(TalkApi.class)
                .queryTopics(keyword, index)
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(getContext()))
                .subscribe(new Consumer<QueryTopicsModel>() {
                    @Override
                    public void accept(QueryTopicsModel queryTopicsModel) throws Exception {
                        // Ignore responses for an outdated keyword or page
                        if (!TextUtils.equals(keyword, mKeyword)) {
                            return;
                        }
                        if (index != mIndex) {
                            return;
                        }
                        // Accepted page: the offset moves on, e.g. from 0 to 20, so the next
                        // loadMore asks for the following page.
                        mIndex += COUNT;
                        mHasMore = queryTopicsModel.hasMore();
                        if (queryTopicsModel.getTopics() != null) {
                            mTopics.addAll(queryTopicsModel.getTopics());
                        }
                        // The list is refreshed when this page added rows or the footer row appears.
                        if (!mHasMore || (queryTopicsModel.getTopics() != null && !queryTopicsModel.getTopics().isEmpty())) {
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                        // The empty tip shows only when nothing at all has been gathered and the
                        // server has no more, e.g. a first page with zero topics and hasMore
                        // false.
                        if (!mHasMore && mTopics.isEmpty()) {
                            showSearchResultEmpty();
                        }
                        if (mCallback != null) {
                            mCallback.onResult();
                        }
                        isSearching = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Ignore errors for an outdated keyword or page
                        if (!TextUtils.equals(keyword, mKeyword)) {
                            return;
                        }
                        if (index != mIndex) {
                            return;
                        }
                        // mIndex is left unchanged on failure, so the retry tip asks for the same
                        // offset again.
                        showNetworkError();
                        if (mCallback != null) {
                            mCallback.onResult();
                        }
                        isSearching = false;
                    }
                });
        mDisposables.add(disposable);
    }

    private void hideTipView() {
        mTipView.setVisibility(GONE);
    }

    private void showSearchResultEmpty() {
        // A blank keyword gets a different message from a keyword that matched nothing.
        mTipView.setText(TextUtils.isEmpty(mKeyword) ? getContext().getString(R.string.no_related_topics)
                : getContext().getString(R.string.search_topic_result_empty_tip));
        mTipView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_ch, 0, 0);
        // Removes the retry listener an earlier error may have set, so tapping the empty tip does
        // nothing.
        mTipView.setOnClickListener(null);
        mTipView.setVisibility(VISIBLE);
    }

    private void showNetworkError() {
        mTipView.setText(getContext().getString(R.string.click_retry_tip));
        mTipView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.server_error, 0, 0);
        mTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInternal(mKeyword, mIndex);
            }
        });
        mTipView.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes each request still pending so its handlers do not run after detach; finished
        // ones are skipped. The list is never cleared, so it grows by one entry per request.
        for (int i = 0; i < mDisposables.size(); i++) {
            if (!mDisposables.get(i).isDisposed()) {
                mDisposables.get(i).dispose();
            }
        }
    }

    /**
     * onItemClick receives a TopicInfo built from the tapped topic's from id and name; onResult
     * follows each current response or error.
     */
    public interface Callback {
        void onItemClick(TopicInfo topic);

        void onResult();
    }

    private static class TopicViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTitleTextView;
        TextView mDescTextView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.item_topic_image_view);
            mTitleTextView = itemView.findViewById(R.id.item_topic_title_text_view);
            mDescTextView = itemView.findViewById(R.id.item_topic_desc_text_view);
        }
    }

    private static class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Rows 0 to size-1 are topics; when mHasMore is false one extra footer row at position size
     * uses the no-more layout.
     */
    private class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_TOPIC = 0;

        private static final int TYPE_NO_MORE = 1;

        @Override
        public int getItemViewType(int position) {
            // Position size exists only when getItemCount added the footer row.
            if (position == mTopics.size()) {
                return TYPE_NO_MORE;
            }
            return TYPE_TOPIC;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_TOPIC ? new TopicViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_topic, parent, false))
                    : new NoMoreViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_no_more, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TopicViewHolder) {
                final QueryTopicsModel.Topic topic = mTopics.get(position);
                final TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                Glide.with(getContext())
                        .asDrawable()
                        .apply(new RequestOptions().placeholder(R.drawable.topic_placeholder))
                        .load(topic.getCardBackground())
                        .into(topicViewHolder.mImageView);
                if (TextUtils.isEmpty(topic.getTopicSummary())) {
                    topicViewHolder.mDescTextView.setVisibility(GONE);
                } else {
                    topicViewHolder.mDescTextView.setText(topic.getTopicSummary());
                    topicViewHolder.mDescTextView.setVisibility(VISIBLE);
                }
                String title = "#" + topic.getName();
                if (!TextUtils.isEmpty(mKeyword)) {
                    // A case-insensitive search finds the first match in the name, e.g. name
                    // "Travel" with keyword "vel" gives index 3, so characters 4 to 7 of "#Travel"
                    // are coloured.
                    int index = topic.getName().toLowerCase().indexOf(mKeyword.toLowerCase());
                    if (index != -1) {
                        Spannable ss = new SpannableString(title);
                        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_ef5551));
                        // Shift by one for the leading "#"
                        ss.setSpan(span, index + 1, index + 1 + mKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        topicViewHolder.mTitleTextView.setText(ss);
                    } else {
                        topicViewHolder.mTitleTextView.setText(title);
                    }
                } else {
                    topicViewHolder.mTitleTextView.setText(title);
                }
                topicViewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read again at click time, since it can change after
                        // binding; -1 means the row is no longer in the adapter.
                        if (topicViewHolder.getAdapterPosition() == -1) {
                            return;
                        }
                        if (mCallback != null) {
                            QueryTopicsModel.Topic topic = mTopics.get(topicViewHolder.getAdapterPosition());
                            mCallback.onItemClick(new TopicInfo(topic.getFromId(), topic.getName()));
                        }
                    }
                });
                // Binding the last topic row starts the next page; the footer row never reaches
                // this code because its holder is not a TopicViewHolder.
                if (position == mTopics.size() - 1) {
                    loadMore();
                }
            }
        }

        @Override
        public int getItemCount() {
            // For example, 40 topics give 40 rows while more pages remain and 41 once the footer
            // is added.
            return mHasMore ? mTopics.size() : mTopics.size() + 1;
        }
    }
}
