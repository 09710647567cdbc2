package com.torbedor.iReader.bookLibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds channels written to a Parcel. */
class ChannelCreator implements Parcelable.Creator<Channel> {
    @Override
    public Channel createFromParcel(Parcel source) {
        return new Channel(source);
    }

    @Override
    public Channel[] newArray(int size) {
        return new Channel[size];
    }
}
