/*
 * Implemented by entry activities so ActivityCounter can read their entry name and open source.
 */
package com.wellatro.news.util.activitylifecycle.activitycounter;

public interface IAppEntry {

    public String getEnterAppName();

    public int getOnlineOpenFrom();
}
