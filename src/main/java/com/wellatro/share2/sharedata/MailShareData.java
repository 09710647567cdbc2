/*
 * Holds a title and summary for sharing by mail, set through Builder and carried as a Parcelable
 * after the common data type.
 */
package com.wellatro.share2.sharedata;

import android.os.Parcel;

import com.wellatro.share2.YdShareDataType;

/**
 * 分享到邮箱
 */
public class MailShareData extends BaseShareData {
    public static final Creator<MailShareData> CREATOR = new Creator<MailShareData>() {
        @Override
        public MailShareData createFromParcel(Parcel in) {
            return new MailShareData(in);
        }

        @Override
        public MailShareData[] newArray(int size) {
            return new MailShareData[size];
        }
    };
    String title;
    String summary;

    MailShareData(YdShareDataType dataType) {
        super(dataType);
    }

    /**
     * Reads the title and then the summary, the same order writeToParcel writes them; changing one
     * side alone puts each string in the wrong field.
     */
    private MailShareData(Parcel in) {
        super(in);
        title = in.readString();
        summary = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(summary);
    }

    /**
     * Each setter writes straight into the single instance that build returns, so reusing a
     * Builder after build changes the object already handed out.
     */
    public static final class Builder {
        private final MailShareData data;

        public Builder(YdShareDataType dataType) {
            data = new MailShareData(dataType);
        }

        public Builder title(String title) {
            data.title = title;
            return this;
        }

        public Builder summary(String summary) {
            data.summary = summary;
            return this;
        }

        public MailShareData build() {
            return data;
        }
    }
}
