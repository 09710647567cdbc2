/*
 * Serializable holder for a name, city, location and uid; ICityInfo lets other classes get and set
 * one.
 */
package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

public class CityInfo implements Serializable {

    public String name;
    public String city;
    public String location;
    public String uid;

    public interface ICityInfo {
        public CityInfo getCityInfo();

        public void setCityInfo(CityInfo city);
    }
}
