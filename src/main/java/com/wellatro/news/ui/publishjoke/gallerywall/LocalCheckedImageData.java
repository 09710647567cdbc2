/*
 * Parcelable wrapper around one LocalMediaData, written and read as a single nested parcelable so
 * it can travel in intents and bundles.
 */
package com.wellatro.news.ui.publishjoke.gallerywall;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalCheckedImageData implements Parcelable{
  
    public LocalMediaData picInfo;

    public LocalCheckedImageData(LocalMediaData picInfo){        
        this.picInfo = picInfo;
    }
    
    
    protected LocalCheckedImageData(Parcel in) {
        // Uses LocalMediaData's class loader to rebuild the nested item; this read must match the
        // single write in writeToParcel.
        picInfo = in.readParcelable(LocalMediaData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(picInfo, 0);
    }
    public static final Parcelable.Creator<LocalCheckedImageData> CREATOR = new Parcelable.Creator<LocalCheckedImageData>() {
        @Override
        public LocalCheckedImageData createFromParcel(Parcel in) {
            return new LocalCheckedImageData(in);
        }

        @Override
        public LocalCheckedImageData[] newArray(int size) {
            return new LocalCheckedImageData[size];
        }
    };
}
