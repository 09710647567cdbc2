/*
 * Gson fills messageList from the reply's feedback array; @Keep stops code shrinking from removing
 * or renaming the class.
 */
package com.wellatro.apidatasource.api.user.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;
import com.wellatro.news.data.FeedbackMessage;

import java.util.List;

@Keep
public class FeedbackMessageResponse extends BaseBean {

    @SerializedName("feedback")
    public List<FeedbackMessage> messageList;
}
