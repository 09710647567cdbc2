/*
 * Connects the test video activity to TestVideoDataModel. It hands out the main and inter videos,
 * builds inter-cut positions from a stored type, and forwards related-video results to the
 * activity. The data model is created lazily on first use and wired to a listener that calls
 * updateRelatedVideo.
 */
package com.wellatro.news.test.video;

import com.wellatro.news.data.VideoDataFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.intercut.InterCutType;
import com.wellatro.video.intercut.InterPosition;
import com.wellatro.video.model.IVideoData;

import java.util.List;

public class TestVideoPresenter {
    private TestVideoDataModel mDataModel;
    private TestVideoActivity mActivity;
    /**
     * Holds -2 until setInterCutType is called.
     */
    @InterCutType
    private int interCutType = -2;

    public void setActivity(TestVideoActivity activity){
        this.mActivity = activity;
    }

    public VideoLiveCard getVideo(){
        return getDataModel().getCard();
    }

    /**
     * Wraps the model's inter card as IVideoData through VideoDataFactory and flags it as an inter
     * ad.
     */
    IVideoData getInterVideo(){
        IVideoData videoData = generateVideoData(getDataModel().getInterCard());
        videoData.setInterAd(true);
        return videoData;
    }

    IInterPosition getInterPosition(int position){
        IInterPosition interPosition = new InterPosition();
        interPosition.setType(interCutType);
        // Only type 1 receives the position as its time; for other types this method sets no time.
        if (interCutType == 1){
            interPosition.setTime(position);
        }
        return interPosition;
    }

    void setInterCutType(@InterCutType int type){
        this.interCutType = type;
    }

    @InterCutType
    int getInterCutType(){
        return interCutType;
    }

    private TestVideoDataModel getDataModel(){
        // The listener is registered once, together with the single model instance.
        if (mDataModel == null){
            mDataModel = new TestVideoDataModel();
            mDataModel.setFetchRelatedListener(listener);
        }
        return mDataModel;
    }

    void fetchRelatedVideos(){
        getDataModel().fetchRelatedVideos();
    }

    private IVideoData generateVideoData(VideoLiveCard card) {
        return VideoDataFactory.createArticleVideoData(card);
    }


    private final TestVideoDataModel.FetchRelatedListener listener = new TestVideoDataModel.FetchRelatedListener() {
        @Override
        public void onSuccess(List<Card> card) {
            // Results that arrive before setActivity is called are dropped.
            if (mActivity != null){
                mActivity.updateRelatedVideo(card);
            }
        }

        @Override
        public void onFailure(Throwable error) {

        }
    };
}
