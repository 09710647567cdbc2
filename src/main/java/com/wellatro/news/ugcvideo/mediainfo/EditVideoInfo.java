/*
 * Video info for an edit session: the base VideoInfo of the result plus the source clips, an
 * optional filter effect and a cover path. Clips are parceled as a count followed by each clip's
 * simple class name and the clip itself. Reading uses that name to rebuild each clip as a
 * CutVideoInfo or CaptureVideoInfo, then reads the filter effect and the cover path.
 */
package com.wellatro.news.ugcvideo.mediainfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.ugcvideo.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Video info need to edit.
 */
@Keep
public class EditVideoInfo extends VideoInfo {
    public static final Parcelable.Creator<EditVideoInfo> CREATOR =
            new Parcelable.Creator<EditVideoInfo>() {
                @Override
                public EditVideoInfo createFromParcel(Parcel source) {
                    return new EditVideoInfo(source);
                }

                @Override
                public EditVideoInfo[] newArray(int size) {
                    return new EditVideoInfo[size];
                }
            };

    /**
     * Never null; constructors copy entries into it, and the getter returns this list itself, so
     * changes made through the getter change this object.
     */
    private final List<VideoInfo> videoInfoList = new ArrayList<>();

    private final EffectInfo filterEffectInfo;

    private final String coverPath;

    public EditVideoInfo(VideoInfo videoInfo, List<? extends VideoInfo> videoInfoList, EffectInfo filterEffectInfo, String coverPath) {
        super(videoInfo);
        this.coverPath = coverPath;
        // A null or empty input list leaves the clip list empty.
        if (videoInfoList != null && !videoInfoList.isEmpty()) {
            this.videoInfoList.addAll(videoInfoList);
        }
        this.filterEffectInfo = filterEffectInfo;
    }

    /**
     * Copy constructor: the clip list is copied into a new list, but the clip objects and the
     * effect are shared with the source.
     */
    public EditVideoInfo(EditVideoInfo editVideoInfo) {
        this(editVideoInfo, editVideoInfo.videoInfoList, editVideoInfo.filterEffectInfo, editVideoInfo.coverPath);
    }

    public EffectInfo getFilterEffectInfo() {
        return filterEffectInfo;
    }

    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public EditVideoInfo(Parcel in) {
        super(in);

        // Each entry is a class name followed by a Parcelable, as writeToParcel writes them; count
        // drops on every path, so the loop ends after that many entries.
        int count = in.readInt();
        while (count > 0) {
            String className = in.readString();
            Parcelable parcelable = in.readParcelable(RePlugin.fetchClassLoader("ugcplug2"));
            Parcel parcel = ParcelUtils.createFromParcelable(parcelable);
            // An entry that ParcelUtils cannot turn into a Parcel is skipped, so the list can end
            // up shorter than the count.
            if (parcel == null) {
                count--;
                continue;
            }

            // Only these two names are rebuilt; an entry with any other class name is dropped, so
            // another VideoInfo subclass stored here would need its own branch.
            if ("CutVideoInfo".equals(className)) {
                videoInfoList.add(new CutVideoInfo(parcel));
            } else if ("CaptureVideoInfo".equals(className)) {
                videoInfoList.add(new CaptureVideoInfo(parcel));
            }
            parcel.recycle();

            count--;
        }

        Parcel parcel = ParcelUtils.createFromParcelable(in.readParcelable(RePlugin.fetchClassLoader("ugcplug2")));
        filterEffectInfo = (parcel == null) ? null : new EffectInfo(parcel);
        if (parcel != null) {
            parcel.recycle();
        }

        // The cover path comes last, after the clips and filter effect, matching the write order.
        coverPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(videoInfoList.size());
        for (VideoInfo info : videoInfoList) {
            // The simple class name is what the reading constructor matches against, so renaming
            // either clip class changes how stored data is read back.
            dest.writeString(info.getClass().getSimpleName());
            dest.writeParcelable(info, flags);
        }
        dest.writeParcelable(filterEffectInfo, flags);
        dest.writeString(coverPath);
    }
}
