package com.wellatro.news.ugcvideo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video plug-in hands over objects of its own classes. Writing one into a Parcel lets the
 * app's class of the same layout read it back; the caller recycles the Parcel.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    /**
     * A Parcel holding the object, positioned at its start; null for a null object.
     */
    public static Parcel createFromParcelable(Parcelable parcelable) {
        if (parcelable == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }
}
