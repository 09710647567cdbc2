/*
 * Carries the fields for a QQ share: an app download URL, title, summary, and an image given
 * either as a network URL or a local path. Builder sets any subset of them on one instance, with
 * none required. The Parcelable code writes and reads the five strings in a fixed order after the
 * common data type.
 */
package com.wellatro.share2.sharedata;

import android.os.Parcel;

import com.wellatro.share2.YdShareDataType;

public class QQShareData extends BaseShareData {
    public static final Creator<QQShareData> CREATOR = new Creator<QQShareData>() {
        @Override
        public QQShareData createFromParcel(Parcel in) {
            return new QQShareData(in);
        }

        @Override
        public QQShareData[] newArray(int size) {
            return new QQShareData[size];
        }
    };
    /**
     * 应用下载地址
     */
    String appDownloadUrl;
    String title;
    String summary;
    /**
     * 图片网络分享路径
     */
    String imageUrl;
    /**
     * 图片本地分享路径
     */
    String localImagePath;

    QQShareData(YdShareDataType dataType) {
        super(dataType);
    }

    /**
     * The order here must match writeToParcel exactly: download URL, title, summary, image URL,
     * local path. Reordering one side shifts every later string into the wrong field.
     */
    private QQShareData(Parcel in) {
        super(in);
        appDownloadUrl = in.readString();
        title = in.readString();
        summary = in.readString();
        imageUrl = in.readString();
        localImagePath = in.readString();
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

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(appDownloadUrl);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(imageUrl);
        dest.writeString(localImagePath);
    }

    /**
     * Nothing is validated; unset fields stay null and are parcelled as null strings.
     */
    public static final class Builder {
        private final QQShareData data;

        public Builder(YdShareDataType dataType) {
            data = new QQShareData(dataType);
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

        public Builder imageUrl(String url) {
            data.imageUrl = url;
            return this;
        }

        public Builder localImagePath(String path) {
            data.localImagePath = path;
            return this;
        }

        /**
         * Returns the builder's single instance, so later setter calls change the returned object
         * too.
         */
        public QQShareData build() {
            return data;
        }
    }
}
