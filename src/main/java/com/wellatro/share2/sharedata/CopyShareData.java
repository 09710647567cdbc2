/*
 * Holds the text to copy to the clipboard, set through Builder and carried between components as a
 * Parcelable.
 */
package com.wellatro.share2.sharedata;

import android.os.Parcel;

import com.wellatro.share2.YdShareDataType;

/**
 * 复制到剪贴板
 */
public class CopyShareData extends BaseShareData {
    public static final Creator<CopyShareData> CREATOR = new Creator<CopyShareData>() {
        @Override
        public CopyShareData createFromParcel(Parcel in) {
            return new CopyShareData(in);
        }

        @Override
        public CopyShareData[] newArray(int size) {
            return new CopyShareData[size];
        }
    };
    CharSequence text;

    CopyShareData(YdShareDataType dataType) {
        super(dataType);
    }

    private CopyShareData(Parcel in) {
        super(in);
        text = in.readString();
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The CharSequence is flattened to a String, so any styling spans are lost and a read-back
        // object holds a plain String; null stays null.
        dest.writeString(text == null ? null : text.toString());
    }

    /**
     * build returns the one instance this Builder fills, so setter calls made after build change
     * the object already handed out.
     */
    public static final class Builder {
        private final CopyShareData data;

        public Builder(YdShareDataType dataType) {
            data = new CopyShareData(dataType);
        }

        public Builder summary(CharSequence summary) {
            data.text = summary;
            return this;
        }

        public CopyShareData build() {
            return data;
        }
    }
}
