/*
 * Turns the "picture_load_report" field of the experiment with the same name into a flag for
 * reporting picture load failures.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/**
 * 图片加载失败率上报
 */
@ABTest
public class PictureLoadReportExperiment implements IExperiment{

    private boolean canReport;

    @Override
    public String key() {
        return "picture_load_report";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        // Any nonzero value turns reporting on, so both 1 and -1 do. A missing key gives 0 and
        // turns it off.
        canReport  = json.optInt("picture_load_report",0) != 0;
    }

    @Override
    public synchronized void resetValue() {
        canReport = false;
    }


    public synchronized boolean canPictureLoadingReport(){
        return canReport;
    }
}
