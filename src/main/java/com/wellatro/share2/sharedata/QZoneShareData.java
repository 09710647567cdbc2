/*
 * Carries a QZone share: app download URL, title, summary and a list of image URLs. It is built
 * through Builder and passed as a Parcelable, with the list written last after the three strings.
 */
package com.wellatro.share2.sharedata;

import android.os.Parcel;

import com.wellatro.share2.YdShareDataType;

import java.util.ArrayList;
import java.util.Collection;

public class QZoneShareData extends BaseShareData {
    public static final Creator<QZoneShareData> CREATOR = new Creator<QZoneShareData>() {
        @Override
        public QZoneShareData createFromParcel(Parcel in) {
            return new QZoneShareData(in);
        }

        @Override
        public QZoneShareData[] newArray(int size) {
            return new QZoneShareData[size];
        }
    };
    /**
     * 应用下载地址
     */
    String appDownloadUrl;
    String title;
    String summary;
    /**
     * Stays null until imageUrls is given a non-empty collection.
     */
    ArrayList<String> imageUrls;

    QZoneShareData(YdShareDataType dataType) {
        super(dataType);
    }

    private QZoneShareData(Parcel in) {
        super(in);
        appDownloadUrl = in.readString();
        title = in.readString();
        summary = in.readString();
        imageUrls = new ArrayList<>();
        // readStringList fills this fresh list, so a null list written by writeToParcel comes back
        // as an empty list rather than null.
        in.readStringList(imageUrls);
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this data.
     */
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(appDownloadUrl);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeStringList(imageUrls);
    }

    public static final class Builder {
        private final QZoneShareData data;

        public Builder(YdShareDataType dataType) {
            data = new QZoneShareData(dataType);
        }

        public Builder appDownloadUrl(String url) {
            data.appDownloadUrl = url;
            return this;
        }

        public Builder title(String title) {
            data.title = title;
            return this;
        }

        public Builder summary(String summary) {
            data.summary = summary;
            return this;
        }

        public Builder imageUrls(Collection<String> url) {
            // A null or empty collection leaves any earlier list in place. Otherwise the URLs are
            // copied into a new list, so later changes to the caller's collection don't reach this
            // data.
            if (url != null && !url.isEmpty()) {
                data.imageUrls = new ArrayList<>();
                data.imageUrls.addAll(url);
            }
            return this;
        }

        public QZoneShareData build() {
            return data;
        }
    }
}
