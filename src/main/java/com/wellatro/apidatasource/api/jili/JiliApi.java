/*
 * Retrofit declarations for two GET calls: looking up the details behind an invite code within an
 * activity, and reporting a document as read by its docid.
 */
package com.wellatro.apidatasource.api.jili;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.jili.response.GetInfoByInviteCodeResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JiliApi {

    @GET("invite/get-invite-code-info")
    Observable<GetInfoByInviteCodeResponse> getInfoByInviteCode(@Query(value = "invite_code") String inviteCode, @Query(value = "activity_id") String activityId);

    @GET("interact/read-doc")
    Observable<EmptyBean> readDoc(@Query(value = "docid") String docid);
}
