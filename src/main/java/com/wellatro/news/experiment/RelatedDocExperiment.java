/*
 * Stores the related-document display style for the experiment keyed relateddoc, which is also the
 * payload field it reads.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/**相关推荐文章实验*/
@ABTest
public class RelatedDocExperiment implements IExperiment {
    private static final String JSON_KEY_RELATED_DOC = "relateddoc";
    private static final String KEY = "relateddoc";

    /**
     * 2 is the default at construction, when the field is missing and after resetValue, so all
     * three places must keep the same number.
     */
    private int relatedDocDisplayStyle = 2;

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        relatedDocDisplayStyle = jsonObject.optInt(JSON_KEY_RELATED_DOC, 2);
    }

    @Override
    public synchronized void resetValue() {
        relatedDocDisplayStyle = 2;
    }

    public synchronized int relatedDocDisplayStyle(){
        return this.relatedDocDisplayStyle;
    }
}
