/*
 * Keeps a short history of picked cities in a preference file, up to three, oldest first, together
 * with a GPS city held only in memory. One shared instance comes from getInstance. setCity
 * rewrites the stored list and getCity parses it back, so both rely on City.toString and
 * City.parseData writing and reading the same text, with each entry followed by a semicolon.
 */
package com.wellatro.news.ui.settings.city;

import android.text.TextUtils;

import com.wellatro.news.data.City;
import com.wellatro.news.preference.BaseConfig;

import java.util.ArrayList;
import java.util.List;

public class CityHistoryConfig extends BaseConfig {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile CityHistoryConfig cityHistoryConfig;

    private static final String CITY_HISTORY_LIST = "city_history_list";
    /**
     * Held only in memory: it is not written to the preference file and is lost with the process.
     */
    private City gpsCity;

    public City getGpsCity() {
        return gpsCity;
    }

    public void setGpsCity(City gpsCity) {
        this.gpsCity = gpsCity;
    }


    private CityHistoryConfig(String preferenceFile) {
        super(preferenceFile);
    }

    public static CityHistoryConfig getInstance() {
        if (cityHistoryConfig == null) {
            synchronized (CityHistoryConfig.class) {
                if (cityHistoryConfig == null) {
                    cityHistoryConfig = new CityHistoryConfig("city_history_config");
                }
            }
        }
        return cityHistoryConfig;
    }

    /**
     * Null is ignored. Example: stored "A;B;C;" and a new city D gives "B;C;D;". Picking B again
     * gives "A;C;B;", because B is removed first, which leaves the list below three, so nothing
     * else is dropped.
     */
    public void setCity(City city) {
        if (city == null) {
            return;
        }
        String msg = city.toString();
        String tempInfos = getString(CITY_HISTORY_LIST, "");
        if (TextUtils.isEmpty(tempInfos)) {
            commitString(CITY_HISTORY_LIST, msg + ";");
            return;
        }
        // Any stored entry with the same cityCid as the new city is dropped, so a repeat pick
        // moves that city to the end instead of storing it twice. An entry that does not parse is
        // dropped too.
        String[] cities = tempInfos.split(";");
        List<String> list = new ArrayList<>();
        for (int j = 0; j < cities.length; j++) {
            if (TextUtils.isEmpty(cities[j])) {
                continue;
            }
            City tempCity = City.parseData(cities[j]);
            if (tempCity != null && !TextUtils.equals(city.cityCid, tempCity.cityCid)) {
                list.add(cities[j]);
            }
        }
        if (list.size() == 3) {
            list.remove(0);
        }
        list.add(msg);
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            result = result + list.get(i) + ";";
        }
        commitString(CITY_HISTORY_LIST, result);
    }

    public List<City> getCity() {
        List<City> cityList = new ArrayList<>();
        String tempInfos = getString(CITY_HISTORY_LIST, "");
        String[] cities = tempInfos.split(";");
        if (cities.length == 0) {
            return cityList;
        }
        for (int i = 0; i < cities.length; i++) {
            City city = City.parseData(cities[i]);
            if (city != null) {
                cityList.add(city);
            }
        }
        return cityList;
    }
}
