/*
 * Parcelable creator for CartoonViewPager.SavedState: createFromParcel builds a state from the
 * parcel with this class's class loader, and newArray returns an empty typed array of the given
 * size.
 */
package com.torbedor.iReader.cartoon.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<CartoonViewPager.SavedState> {

    @Override
    public CartoonViewPager.SavedState createFromParcel(Parcel in) {
        return newSavedState(in);
    }

    @Override
    public CartoonViewPager.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public CartoonViewPager.SavedState newSavedState(Parcel p) {
        return new CartoonViewPager.SavedState(p, getClass().getClassLoader());
    }

    public CartoonViewPager.SavedState[] newSavedStateArray(int size) {
        return new CartoonViewPager.SavedState[size];
    }
}
