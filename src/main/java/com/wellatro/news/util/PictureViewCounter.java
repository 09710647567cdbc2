/*
 * Counts distinct document ids seen during picture viewing and reports that count through
 * YdReportHelper, then sets it back to zero.
 */
package com.wellatro.news.util;

import android.content.ContentValues;
import android.content.Context;

import com.wellatro.news.report.YdReportHelper;

import java.util.HashSet;
import java.util.Set;

public class PictureViewCounter {
    private static volatile PictureViewCounter instance;
    /**
     * Never cleared, so an id counts once for the life of the singleton, even after reportCount
     * resets count.
     */
    private final Set<String> docIdSet = new HashSet<>(100);
    private int count;

    public static PictureViewCounter getInstance() {
        if (instance == null) {
            synchronized (PictureViewCounter.class) {
                if (instance == null) {
                    instance = new PictureViewCounter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only the first time an id is added; a repeated id leaves count unchanged.
     */
    public boolean addDoc(String docId) {
        boolean isAdded = docIdSet.add(docId);
        if (isAdded) {
            count++;
        }
        return isAdded;
    }

    public void reportCount(Context context) {
        int count = this.count;
        if (count > 0) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("count", String.valueOf(this.count));
                YdReportHelper.reportSimpleActionWithContentValues(3024, contentValues);
                Log.v("PictureLog", "count=" + this.count);
                // Reached only if reporting did not throw, so a failed report keeps the count for
                // the next call.
                this.count = 0;
            } catch (Exception e) {

            }
        }
    }

}
