/*
 * Records uptime-clock timestamps for three phases of one feed query (fetching, processing,
 * rendering), tagged with a query type fixed at construction. Each start or end method overwrites
 * its field with SystemClock.uptimeMillis(), so calling one twice keeps only the later mark. The
 * getters return the raw values, and callers compute durations as end minus start.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.performance;

import android.os.SystemClock;

public class PerformanceMonitor {
    private final int queryType;
    /**
     * Every timestamp starts at -1 and keeps that value until its mark method runs, so a duration
     * built from an unmarked phase does not measure anything.
     */
    private long queryStartAtMillis = -1;
    private long queryEndAtMillis = -1;
    private long processStartAtMillis = -1;
    private long processEndAtMillis = -1;
    private long renderStartAtMillis = -1;
    private long renderEndAtMillis = -1;


    public PerformanceMonitor(int queryType) {
        this.queryType = queryType;
    }

    public int getQueryType() {
        return queryType;
    }

    public void queryStart() {
        queryStartAtMillis = SystemClock.uptimeMillis();
    }

    public void queryEnd() {
        queryEndAtMillis = SystemClock.uptimeMillis();
    }

    public void processStart() {
        processStartAtMillis = SystemClock.uptimeMillis();
    }

    public void processEnd() {
        processEndAtMillis = SystemClock.uptimeMillis();
    }

    public void renderStart() {
        renderStartAtMillis = SystemClock.uptimeMillis();
    }

    public void renderEnd() {
        renderEndAtMillis = SystemClock.uptimeMillis();
    }

    public long getQueryStartAtMillis() {
        return queryStartAtMillis;
    }

    public long getQueryEndAtMillis() {
        return queryEndAtMillis;
    }

    public long getProcessStartAtMillis() {
        return processStartAtMillis;
    }

    public long getProcessEndAtMillis() {
        return processEndAtMillis;
    }

    public long getRenderStartAtMillis() {
        return renderStartAtMillis;
    }

    public long getRenderEndAtMillis() {
        return renderEndAtMillis;
    }
}
