package com.wellatro.news.ugcvideo.mediainfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * A place a post is tagged with (a point of interest): its id, coordinates, city, name and
 * address. An empty id stands for "don't show a place".
 */
@Keep
public class LocationInfo implements Parcelable {
    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    private final String id;
    private final double latitude;
    private final double longitude;
    private final String cityName;
    private final String locationName;
    private final String address;

    public LocationInfo(String id, double latitude, double longitude, String cityName, String locationName,
                        String address) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityName = cityName;
        this.locationName = locationName;
        this.address = address;
    }

    /**
     * Order id, latitude, longitude, cityName, locationName, address must match writeToParcel.
     */
    public LocationInfo(Parcel in) {
        id = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        cityName = in.readString();
        locationName = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(cityName);
        dest.writeString(locationName);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getAddress() {
        return address;
    }
}
