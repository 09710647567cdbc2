/*
 * Video info ready to publish: an edit result plus a title, an optional location, topics and an
 * original flag. It extends the edit parcel layout by appending the title, the location, a topic
 * count, each topic, then the flag. CREATOR reads that layout, while CREATOR_PRE_107 reads a
 * shorter one with only the edit info and a title. cleanTempFiles deletes the files of captured
 * clips and then the file of the result itself.
 */
package com.wellatro.news.ugcvideo.mediainfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.ugcvideo.ParcelUtils;
import com.wellatro.news.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Video info that are ready to publish.
 */
@Keep
public class PublishVideoInfo extends EditVideoInfo {
    public static final Parcelable.Creator<PublishVideoInfo> CREATOR =
            new Parcelable.Creator<PublishVideoInfo>() {
                @Override
                public PublishVideoInfo createFromParcel(Parcel source) {
                    return new PublishVideoInfo(source);
                }

                @Override
                public PublishVideoInfo[] newArray(int size) {
                    return new PublishVideoInfo[size];
                }
            };

    /**
     * Reads a layout with only the edit fields and a title after them; location stays null, topics
     * stay empty and isOriginal stays false. The layout written here carries no marker telling the
     * two apart, so the caller must pick the creator.
     */
    public static final Parcelable.Creator<PublishVideoInfo> CREATOR_PRE_107 =
            new Parcelable.Creator<PublishVideoInfo>() {
                @Override
                public PublishVideoInfo createFromParcel(Parcel source) {
                    // The edit info is first read as a standalone object, then copied into the new
                    // instance by the two-argument constructor.
                    final EditVideoInfo editVideoInfo = new EditVideoInfo(source);
                    final String title = source.readString();
                    return new PublishVideoInfo(editVideoInfo, title);
                }

                @Override
                public PublishVideoInfo[] newArray(int size) {
                    return new PublishVideoInfo[size];
                }
            };

    private final LocationInfo locationInfo;

    /**
     * Never null; constructors copy topics in, and the getter returns this list itself.
     */
    private final List<TopicInfo> topicInfoList = new ArrayList<>();

    private final String title;

    /**
     * Whether mark as original.
     */
    private boolean isOriginal;

    /**
     * A null or empty topic list leaves topics empty; clips and the filter effect are shared with
     * editVideoInfo through the copy constructor.
     */
    public PublishVideoInfo(EditVideoInfo editVideoInfo, LocationInfo locationInfo, List<TopicInfo> topicInfoList, String title, boolean isOriginal) {
        super(editVideoInfo);
        this.locationInfo = locationInfo;
        if (topicInfoList != null && !topicInfoList.isEmpty()) {
            this.topicInfoList.addAll(topicInfoList);
        }
        this.title = title;
        this.isOriginal = isOriginal;
    }

    /**
     * Used by CREATOR_PRE_107 for data that only holds the edit info and a title.
     */
    public PublishVideoInfo(EditVideoInfo editVideoInfo, String title) {
        super(editVideoInfo);
        this.title = title;

        // Assigned explicitly because locationInfo is final and this constructor has no location
        // to set.
        locationInfo = null;
        isOriginal = false;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public List<TopicInfo> getTopicInfoList() {
        return topicInfoList;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reads after the edit info: title, location, topic count, each topic, then whether original.
     * This must match writeToParcel.
     */
    public PublishVideoInfo(Parcel in) {
        super(in);

        title = in.readString();
        // The location is unwrapped the same way as the effects: read with the plugin class
        // loader, turned into a Parcel, rebuilt, then recycled; a null Parcel leaves the location
        // null.
        Parcel parcel = ParcelUtils.createFromParcelable(in.readParcelable(RePlugin.fetchClassLoader("ugcplug2")));
        locationInfo = parcel == null ? null : new LocationInfo(parcel);
        if (parcel != null) {
            parcel.recycle();
        }

        // Topics whose Parcel comes back null are skipped, so the list can be shorter than the
        // written count; count drops on every path, so the loop ends.
        int count = in.readInt();
        while (count > 0) {
            Parcelable parcelable = in.readParcelable(RePlugin.fetchClassLoader("ugcplug2"));
            parcel = ParcelUtils.createFromParcelable(parcelable);
            if (parcel == null) {
                count--;
                continue;
            }
            topicInfoList.add(new TopicInfo(parcel));
            parcel.recycle();
            count--;
        }
        // Any non-zero byte counts as original.
        isOriginal = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeParcelable(locationInfo, flags);

        int size = topicInfoList.size();
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            dest.writeParcelable(topicInfoList.get(i), flags);
        }
        // Written as a single byte, 1 or 0, after the topics, so it must stay the last field read.
        dest.writeByte((byte) (isOriginal ? 1 : 0));
    }

    /**
     * Only clips that are CaptureVideoInfo have their files deleted; the files of cut clips are
     * left in place.
     */
    public void cleanTempFiles() {
        final List<VideoInfo> videoInfoList = getVideoInfoList();
        if (videoInfoList != null && !videoInfoList.isEmpty()) {
            for (int i = 0; i < videoInfoList.size(); i++) {
                VideoInfo videoInfo = videoInfoList.get(i);
                if (videoInfo instanceof CaptureVideoInfo) {
                    FileUtil.deleteFile(videoInfo.getFilePath());
                }
            }
        }
        // The result's own file is deleted whether or not the clip list had entries.
        FileUtil.deleteFile(getFilePath());
    }
}
