/*
 * Shows at most five recommended videos in a RecyclerView. updateData replaces the list and
 * records the source video's card id. onBindViewHolder fills the thumbnail, title and formatted
 * duration, reports each bound video to the presenter and sets a tap handler. On a tap, that
 * handler stamps the source id onto live-video cards before passing the video on.
 * setVideoPresenter must come before binding, because onBindViewHolder calls the presenter without
 * a null check; only the click handler checks it.
 */
package com.wellatro.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.util.Log;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

import java.util.ArrayList;
import java.util.List;

public class VideoRecommendAdapter extends RecyclerView.Adapter {

    /**
     * Used only as the log tag in printLog.
     */
    public static final String TAG = VideoRecommendAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * The adapter owns this list and refills it in place, so later changes to the caller's list do
     * not reach it.
     */
    private final ArrayList<IVideoData> mRecommendVideos;
    /**
     * Keeps its previous value when a new source video has no card.
     */
    private String mSrcDocId;
    private IVideoPresenter mVideoPresenter;
    /**
     * Upper bound applied in getItemCount, whatever the list size.
     */
    public final static int MAX_SHOW_NUM = 5;

    public VideoRecommendAdapter(Context context) {
        mContext = context;
        mRecommendVideos = new ArrayList<>();
    }

    public void setVideoPresenter(IVideoPresenter presenter) {
        this.mVideoPresenter = presenter;
    }

    /**
     * Both arguments must be non-null: videoData is dereferenced and addAll needs a collection.
     * The list is fully replaced and every row is redrawn.
     */
    public void updateData(List<IVideoData> data, IVideoData videoData) {
        Card card = videoData.getCard();
        if (card != null) {
            mSrcDocId = card.id;
        }
        mRecommendVideos.clear();
        mRecommendVideos.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, since RecyclerView adds
        // the view itself.
        View convertView = LayoutInflater.from(mContext).inflate(com.wellatro.video.R.layout.video_recommend_item, viewGroup, false);
        return new VideoRecommendHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IVideoData videoData = mRecommendVideos.get(position);
        // Called on every bind, including rebinds when a row scrolls back into view.
        mVideoPresenter.addViewRelatedVideo(videoData);
        VideoRecommendHolder viewHolder = (VideoRecommendHolder) holder;
        viewHolder.mVideoImage.setCustomizedImageSize(390, 270);
        viewHolder.mVideoImage.setImageUrl(videoData.getImageUrl(), 5, false);
        if (!TextUtils.isEmpty(videoData.getVideoTitle())) {
            viewHolder.mVideoTitle.setText(videoData.getVideoTitle());
        } else {
            // Holders are reused, so an empty title is cleared explicitly or the previous row's
            // title would remain.
            viewHolder.mVideoTitle.setText(null);
        }
        // A duration of 0 clears the text. Duration is split into minutes and seconds: 125
        // gives 02:05, and 3725 gives 62 minutes, which is shown as 01:02:05.
        if (videoData.getDuration() != 0) {
            // The int cast applies to getDuration() before the remainder and division.
            int second = (int) videoData.getDuration() % 60;
            int minute = (int) videoData.getDuration() / 60;
            if (minute < 60) {
                viewHolder.mVideoDuration.setText(String.format("%02d:%02d", minute, second));
            } else {
                int hour = minute / 60;
                minute = minute % 60;
                viewHolder.mVideoDuration.setText(String.format("%02d:%02d:%02d", hour, minute, second));
            }
        } else {
            // Cleared for the same reuse reason as the title.
            viewHolder.mVideoDuration.setText(null);
        }

        // A new listener replaces the one left by the holder's previous row.
        viewHolder.mVideoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Card card = videoData.getCard();
                // srcDocId is taken from mSrcDocId at tap time, so a later updateData changes what
                // is stamped.
                if (card instanceof VideoLiveCard) {
                    ((BaseVideoLiveCard) card).srcDocId = mSrcDocId;
                }
                if (mVideoPresenter != null) {
                    mVideoPresenter.onRecommendVideoClick(videoData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = mRecommendVideos.size();
        // The count is capped: 8 videos gives 5 rows, and 3 videos gives 3.
        return count < MAX_SHOW_NUM ? count : MAX_SHOW_NUM;
    }


    private static void printLog(String message) {
        int level = Log.getLogLevel();
        if (level <= 2) {
            android.util.Log.d(TAG, message);
        }
    }

    /**
     * Looks up the three child views once per holder, so binding does no view lookups.
     */
    public static class VideoRecommendHolder extends RecyclerView.ViewHolder {
        public TextView mVideoTitle;
        public YdNetworkImageView mVideoImage;
        public TextView mVideoDuration;

        public VideoRecommendHolder(View itemView) {
            super(itemView);
            mVideoImage = (YdNetworkImageView) itemView.findViewById(com.wellatro.video.R.id.large_image);
            mVideoDuration = (TextView) itemView.findViewById(com.wellatro.video.R.id.video_duration);
            mVideoTitle = (TextView) itemView.findViewById(com.wellatro.video.R.id.video_title);
        }
    }
}
