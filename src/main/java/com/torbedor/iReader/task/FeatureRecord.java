package com.torbedor.iReader.task;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The features a user used on one day (created a folder, highlighted, ...), one slot each.
 */
public class FeatureRecord {

    private final String date;
    private final String[] features;

    public FeatureRecord(Date date, int size) {
        this.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        this.features = new String[size];
    }

    public void setFeature(String key, int index) {
        features[index] = key;
    }

    public String getDate() {
        return date;
    }

    public String[] getFeatures() {
        return features;
    }
}
