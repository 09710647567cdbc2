/*
 * Shows a themed topic's videos on the immersive screen, using a cover list and a full list handed
 * in through setDataList. createUseCaseRequest wraps both lists. On the first successful fetch
 * after initialize, afterFetchDataSuccess clamps the start position, rebuilds the list and asks
 * the view to play the card at that position, offset by the title. updateList keeps the layout of
 * optional title, then cards, then a trailing Integer state, and on failure it only swaps that
 * state.
 */
package com.wellatro.news.ui.content.video;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideoImmerseTopicPresenter extends VideoImmerseBasePresenter {
    private static final String TAG = VideoImmerseTopicPresenter.class.getSimpleName();

    private ArrayList<Card> fullList;

    private ArrayList<Card> coverList;

    /**
     * Stays true until the first successful fetch after initialize has auto-played a card.
     */
    private boolean init = true;

    @Inject
    public VideoImmerseTopicPresenter(
            @NonNull VideoImmerseContract.View videoView,
            int fromType,
            RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> refreshUseCase,
            LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> loadMoreUseCase,
            IncreaseRefCountUseCase increaseRefCountUseCase,
            DecreaseRefCountUseCase decreaseRefCountUseCase,
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase,
            String title,
            String presetId) {
        super(videoView, fromType, refreshUseCase, loadMoreUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase, presetId);
        mTitle = title;
    }

    /**
     * Reads the lists stored by setDataList, which are both null before that call.
     */
    @Override
    protected VideoImmerseRequest createUseCaseRequest() {
        return new VideoImmerseRequest(fullList, coverList, "themeTopic");
    }

    @Override
    public void initialize() {
        init = true;
        super.initialize();
    }

    @Override
    protected void afterFetchDataSuccess(List<Card> data) {
        mRelatedVideosViewedCount = 0;
        if (mAddedRelatedVideoViewed == null) {
            mAddedRelatedVideoViewed = new ArrayList<>();
        }
        mAddedRelatedVideoViewed.clear();
        for (Card card : data) {
            card.playType = "immersive";
        }
        // Example: with 5 cards, playPosition 7 or -1 becomes 0, and 3 stays 3.
        playPosition = playPosition < 0 || playPosition >= data.size() ? 0 : playPosition;
        updateList(data, 2);

        // Only the first success after initialize plays a card. With a title, playPosition 2 maps
        // to index 3. With no cards, the index lands on the title or the trailing Integer, so
        // nothing plays. The card at that index must be a VideoLiveCard.
        if (init && mDataList.get(getRealPlayPosition()) instanceof Card) {
            init = false;
            preCache((Card) mDataList.get(getRealPlayPosition()));
            VideoImmerseContract.View videoView = mVideoView.get();
            if (videoView != null) {
                videoView.playVideo(getRealPlayPosition(), (VideoLiveCard) mDataList.get(getRealPlayPosition()));
            }
        }
    }

    @Override
    protected void afterFetchDataFail(Throwable throwable) {
        LogUtils.e(TAG, "卡片数据错误", throwable);
        updateList(null, 0);
    }

    /**
     * Replaces the list without resetting the viewed counters, clamping playPosition or
     * auto-playing.
     */
    @Override
    protected void afterUpdateDataSuccess(List<Card> list) {
        updateList(list, 2);
    }

    public void setDataList(ArrayList<Card> coverList, ArrayList<Card> fullList, int playPosition) {
        this.coverList = coverList;
        this.fullList = fullList;
        this.playPosition = playPosition;
    }

    @Override
    protected void updateList(List<Card> data, int nextNullState) {
        // On failure with existing content, only the trailing state becomes 0 and the cards stay.
        // Example: [title, c1, c2, 2] becomes [title, c1, c2, 0].
        if (data == null && nextNullState == 0 && mDataList.size() > 1) {
            mDataList.remove(mDataList.size() - 1);
            mDataList.add(0);
            VideoImmerseContract.View videoView = mVideoView.get();
            if (videoView != null) {
                videoView.updateData(mDataList);
            }
            return;
        }
        // Otherwise the list is rebuilt, and headCount records whether the title occupies index 0,
        // which getRealPlayPosition adds.
        mDataList.clear();
        if (!TextUtils.isEmpty(getTitle())) {
            mDataList.add(getTitle());
            headCount = 1;
        } else {
            headCount = 0;
        }
        if (data != null) {
            for (Card card : data) {
                card.newsFeedBackFobidden = true;
            }
            mDataList.addAll(data);
            // lastCard keeps its previous value when data is empty.
            if (!data.isEmpty()) {
                lastCard = data.get(data.size() - 1);
            }
        }
        mDataList.add(nextNullState);
        VideoImmerseContract.View videoView = mVideoView.get();
        if (videoView != null) {
            videoView.updateData(mDataList);
        }
    }

    private int getRealPlayPosition() {
        return playPosition + headCount;
    }

    /**
     * Sets type to "theme" on the channel returned by the parent, on every call.
     */
    @Override
    public Channel getChannel() {
        Channel channel = super.getChannel();
        channel.type = "theme";
        return channel;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {

    }


}
