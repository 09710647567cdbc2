/*
 * A serializable city record of id, name, latitude and longitude strings. It can be written as
 * text with toString and read back with parseData, which use the same comma-separated order.
 */
package com.wellatro.news.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.util.LogUtils;

import java.io.Serializable;
import java.util.Arrays;

public class City implements Serializable {
    private static final long serialVersionUID = 161;

    public String cityName;
    public String latitude, longitude;
    public String cityCid;


    /**
     * True when the name equals the id, e.g. a city whose cityCid and cityName are both "x"; a
     * null name always gives false.
     */
    public boolean isTag() {
        if(cityName == null) return false;
        return cityName.equals(cityCid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{cityName, cityCid, longitude, latitude});
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof City) {
            City o1 = (City) o;
            return TextUtils.equals(o1.cityName, this.cityName)
                    && TextUtils.equals(o1.cityCid, this.cityCid)
                    && TextUtils.equals(o1.longitude, this.longitude)
                    && TextUtils.equals(o1.latitude, this.latitude);
        }
        return false;
    }

    public double getLongitude() {
        try {
            // A null or non-numeric longitude logs the exception and yields 0 rather than
            // throwing.
            return Double.parseDouble(longitude);
        } catch (NumberFormatException | NullPointerException e) {
            LogUtils.printStackTrace(e);
            return 0f;
        }
    }

    public double getLatitude() {
        try {
            return Double.parseDouble(latitude);
        } catch (NumberFormatException | NullPointerException e) {
            LogUtils.printStackTrace(e);
            return 0f;
        }
    }

    @Override
    public String toString() {
        // The order is id, name, latitude, longitude, matching the indexes parseData reads.
        return cityCid + "," + cityName + "," + latitude + "," + longitude;
    }

    @Nullable
    public static City parseData(String string) {
        if (TextUtils.isEmpty(string))  return null;

        // The -1 limit keeps trailing empty fields, so "a,b,," yields four parts with empty
        // coordinates instead of being rejected. Fewer than four parts returns null.
        String[] strs = string.split(",", -1);
        if (strs.length < 4) return null;
        City city = new City();
        city.cityCid = strs[0];
        city.cityName = strs[1];
        city.latitude = strs[2];
        city.longitude = strs[3];
        return city;
    }
}
