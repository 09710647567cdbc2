/*
 * Holds one ChannelStatus per channel, grouped by group id, for an offline download run. generate
 * builds the two-level map from a group-to-channels input. After that, the mark and set methods
 * update one channel's status by group and channel id, and getChannelStatus reads it back. An id
 * missing at either level raises a NullPointerException, which each method catches, prints and
 * ignores.
 */
package com.wellatro.news.ui.offline.OfflineDownloadProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProgressParameter {
    /**
     * volatile covers only the outer map reference, not writes inside the inner maps.
     */
    public volatile Map<String, HashMap<String, ChannelStatus>> mGroupChannelProgress;

    public static ProgressParameter generate(LinkedHashMap<String, ArrayList<String>> map, boolean imagesNeeded) {
        ProgressParameter progressParameter = new ProgressParameter();
        progressParameter.mGroupChannelProgress = new HashMap<>();
        for (String groupId : map.keySet()) {
            HashMap<String, ChannelStatus> channelProgressMap = new HashMap<>();
            // A channel id listed twice in one group ends up as a single entry, because the later
            // put replaces the earlier status.
            for (String channelId : map.get(groupId)) {
                channelProgressMap.put(channelId, new ChannelStatus(imagesNeeded));
            }
            progressParameter.mGroupChannelProgress.put(groupId, channelProgressMap);
        }
        return progressParameter;
    }

    public void markChannelListDownloaded(String groupId, String channelId) {
        try {
            mGroupChannelProgress.get(groupId).get(channelId).mListDownloaded = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void markChannelContentDownloaded(String groupId, String channelId) {
        try {
            mGroupChannelProgress.get(groupId).get(channelId).mContentDownloaded = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the unfinished count to the total, so a later call restarts counting from zero done;
     * call it before the already-downloaded updates.
     */
    public void setChannelImagesWillDownload(String groupId, String channelId, int totalImages) {
        try {
            mGroupChannelProgress.get(groupId).get(channelId).mTotalImages = totalImages;
            mGroupChannelProgress.get(groupId).get(channelId).mUnFinishedImages = totalImages;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the number of images still remaining, not the number finished.
     */
    public void setChannelImagesAlreadyDownloaded(String groupId, String channelId, int unfinishedImages) {
        try {
            mGroupChannelProgress.get(groupId).get(channelId).mUnFinishedImages = unfinishedImages;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * An unknown group is caught and returns null; an unknown channel in a known group also
     * returns null, from the inner get.
     */
    public ChannelStatus getChannelStatus(String groupId, String channelId) {
        try {
            return mGroupChannelProgress.get(groupId).get(channelId);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }
}
