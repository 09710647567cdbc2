/*
 * Holds the share data type that every share data class has, and writes it first in the parcel as
 * its enum name. Each subclass must therefore call super(in) and super.writeToParcel before
 * handling its own fields.
 */
package com.wellatro.share2.sharedata;

import android.os.Parcel;

import com.wellatro.share2.YdShareDataType;

abstract class BaseShareData implements IShareData {
    private final YdShareDataType dataType;

    BaseShareData(YdShareDataType dataType) {
        // A null type becomes DEFAULT, so writeToParcel can always call name().
        this.dataType = dataType == null ? YdShareDataType.DEFAULT : dataType;
    }

    BaseShareData(Parcel in) {
        dataType = YdShareDataType.valueOf(in.readString());
    }

    @Override
    public YdShareDataType getDataType() {
        return dataType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataType.name());
    }
}
