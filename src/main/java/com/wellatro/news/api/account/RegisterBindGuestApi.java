/*
 * Reuses BaseLoginApi's request and points it at user/update-info. Its api name, "update-info", is
 * the same one UploadAvatarApi uses.
 */
package com.wellatro.news.api.account;

import com.wellatro.news.tasks.BaseTaskListener;

public class RegisterBindGuestApi extends BaseLoginApi {

    private static final String TAG = RegisterBindGuestApi.class.getSimpleName();

    public RegisterBindGuestApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiRequest.setRequestPath("user/update-info");
        mApiName = "update-info";
    }
}
