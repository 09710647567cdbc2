/*
 * Holds a FeedbackMessage read by Gson from the "feedback" key and exposes it only through its
 * getter.
 */
package com.wellatro.news.data;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;

public class FeedbackMessageWrapper extends BaseBean {
    @SerializedName("feedback")
    private FeedbackMessage feedbackMessage;

    public FeedbackMessage getFeedbackMessage() {
        return feedbackMessage;
    }
}
