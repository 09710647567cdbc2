/*
 * Declares Retrofit calls for account, invite, message and feedback endpoints, each returning an
 * RxJava Observable, so a request is sent only when a caller subscribes. The two feedback-fetch
 * methods use the same path and count, and differ only in sending gt_msgid or lt_msgid. A caller
 * pages from a known message id by choosing one of them.
 */
package com.wellatro.apidatasource.api.user;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.user.response.FeedbackMessageResponse;
import com.wellatro.news.data.FeedbackMessageWrapper;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AccountApi {
    @POST("proxy/feedback")
    Observable<JSONObject> feedback();

    @GET("invite/bind")
    Observable<JSONObject> invite();

    @GET("user/set-nickname")
    Observable<EmptyBean> setNickName(@Query("nickname") String nickName);

    @GET("feedback/upload-screenshot")
    Observable<JSONObject> uploadScreenshot();

    @GET("message/get-message")
    Observable<JSONObject> getMessage();

    @GET("message/clear-message")
    Observable<JSONObject> clearMessage();

    /**
     * The JSONObject is written as the request body and the reply is parsed into a
     * FeedbackMessageWrapper.
     */
    @POST("feedback/send-feedback")
    Observable<FeedbackMessageWrapper> sendFeedback(@Body JSONObject jsonObject);

    @GET("feedback/get-feedback")
    Observable<FeedbackMessageResponse> getLatestFeedback(@Query("gt_msgid") String msgId, @Query("count") int count);

    @GET("feedback/get-feedback")
    Observable<FeedbackMessageResponse> getOldestFeedback(@Query("lt_msgid") String msgId, @Query("count") int count);

    /**
     * With encoded = true, map keys and values go into the URL exactly as given, without more
     * percent-encoding, so callers must pre-encode them. The ApiName and DisableGzip headers are
     * added to this request only, and the file goes as one multipart part.
     */
    @POST("feedback/upload-file")
    @Headers({"ApiName:feedback/upload-file", "DisableGzip:true"})
    @Multipart
    Observable<EmptyBean> feedbackLog(@QueryMap(encoded = true) Map<String, String> map, @Part MultipartBody.Part part);
}
