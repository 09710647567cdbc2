/*
 * Represents a video that is still uploading as a feed card. It holds the publish info and the
 * upload task it was built from, plus a cover drawable that the display code sets. Once the task
 * has a JSON result, inflate copies the card fields and profile info from that result into this
 * card. After that, the three review-state queries answer from the profile info; before it, they
 * return fixed defaults.
 */
package com.wellatro.news.ugcvideo;

import android.graphics.drawable.BitmapDrawable;

import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.news.ugcvideo.task.UploadLittleVideoTask;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.profile.data.ProfileInfo;

import org.json.JSONObject;

/**
 * 此类是上传中的视频
 */
public class UploadVideoCard extends VideoLiveCard {
    private final PublishVideoInfo mPublishVideoInfo;
    private final UploadLittleVideoTask mUploadLittleVideoTask;
    private boolean mInflated;

    private BitmapDrawable mCoverImageBitmapDrawable;

    public UploadVideoCard(final PublishVideoInfo publishVideoInfo, final UploadLittleVideoTask uploadLittleVideoTask) {
        // Every upload card gets this fixed card type, whatever the task or publish info holds.
        this.cType = "fake_upload_video";
        this.mPublishVideoInfo = publishVideoInfo;
        this.mUploadLittleVideoTask = uploadLittleVideoTask;
        // The id is the task's hashCode, so it stays the same for the card's life, and two cards
        // built on the same task share it.
        id = String.valueOf(mUploadLittleVideoTask.hashCode());
    }

    public BitmapDrawable getCoverImageBitmapDrawable() {
        return mCoverImageBitmapDrawable;
    }

    /**
     * 显示发布中的小视频卡片时，设置此卡片小视频封面的bitmapDrawable
     */
    public void setCoverImageBitmapDrawable(BitmapDrawable coverImageBitmapDrawable) {
        this.mCoverImageBitmapDrawable = coverImageBitmapDrawable;
    }

    public UploadLittleVideoTask getUploadLittleVideoTask() {
        return mUploadLittleVideoTask;
    }

    public PublishVideoInfo getPublishVideoInfo() {
        return mPublishVideoInfo;
    }

    @Override
    public String getUniqueIdentify() {
        return id;
    }

    public void inflate() {
        // Runs at most once, and only after the task holds a result; calls made before that do
        // nothing, so it can be called again later.
        if (!mInflated && mUploadLittleVideoTask.getResult() != null) {
            final JSONObject jsonObject = mUploadLittleVideoTask.getResult();
            final VideoLiveCard videoLiveCard = VideoLiveCard.fromJSON(jsonObject);
            // The parsed VideoLiveCard serves only as a check: the result's fields are parsed into
            // this card only when fromJSON accepts the JSON.
            if (videoLiveCard != null) {
                parseCardFields(jsonObject, this);
                final ProfileInfo profileInfo = ProfileInfo.fromJSON(jsonObject);
                ugcInfo = profileInfo;
            }
            // Set even when fromJSON rejected the result, so a result that failed to parse is not
            // tried again.
            mInflated = true;
        }
    }

    @Override
    public boolean isUnderReview() {
        // Before inflate has set a ProfileInfo, these queries report not under review, passed and
        // not failed.
        if (ugcInfo instanceof ProfileInfo) {
            return ((ProfileInfo) ugcInfo).isUnderReview();
        }
        return false;
    }

    @Override
    public boolean isPassReview() {
        if (ugcInfo instanceof ProfileInfo) {
            return ((ProfileInfo) ugcInfo).isPassReview();
        }
        return true;
    }

    @Override
    public boolean isReviewFailed() {
        if (ugcInfo instanceof ProfileInfo) {
            return ((ProfileInfo) ugcInfo).isReviewFailed();
        }
        return false;
    }
}
