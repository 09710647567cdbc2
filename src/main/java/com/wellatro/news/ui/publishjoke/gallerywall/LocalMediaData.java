/*
 * Describes one local media file (URI, name, path, size, type and its slot in the current
 * selection) and carries it between screens as a Parcelable.
 */
package com.wellatro.news.ui.publishjoke.gallerywall;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class LocalMediaData implements Parcelable {
    public Uri uri;
    public String fileName;
    public String filePath;
    public long size;
    // 在已选列表中的位置，-1表示未被选中
    public int checkPos;
    //  VIDEO IMAGE
    public int type;

    /**
     * Codes stored in type. Each constant has a distinct value, and TYPE_ADDITION is 0.
     */
    public static final int TYPE_ADDITION = 0;
    public static final int TYPE_VIDEO = 0x121;
    public static final int TYPE_IMAGE = 0x111;
    public static final int TYPE_UNKNOWN = 0x101;


    public LocalMediaData(Uri uri, String fileName,
                          String filePath, long size, int type) {
        this.uri = uri;
        this.fileName = fileName;
        this.filePath = filePath;
        this.type = type;
        checkPos = -1;//starts unchecked
        this.size = size;
    }

    private LocalMediaData(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. Changing one side
        // without the other misreads every later field.
        uri = in.readParcelable(getClass().getClassLoader());
        fileName = in.readString();
        filePath = in.readString();
        size = in.readLong();
        checkPos = in.readInt();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(size);
        // checkPos travels with the item, so a screen that receives the item sees its selection
        // slot and can change it.
        dest.writeInt(checkPos);
        dest.writeInt(type);
    }

    public static final Creator<LocalMediaData> CREATOR = new Creator<LocalMediaData>() {
        @Override
        public LocalMediaData createFromParcel(Parcel in) {
            return new LocalMediaData(in);
        }

        @Override
        public LocalMediaData[] newArray(int size) {
            return new LocalMediaData[size];
        }
    };
}
