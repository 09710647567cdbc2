/*
 * Fetches a new image captcha for this device and hands it to the view. A boolean flag allows only
 * one request at a time: it is set before the call and cleared on success, on failure or by
 * destroy. Success produces a response with code 0 and the image URL. Error 220 starts a fresh
 * request at once, and any other error produces a response that carries only its code.
 */
package com.wellatro.news.ui.settings.bindMobile.presenter;

import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.response.GetCaptchaResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.ui.settings.bindMobile.Bean.ImageCaptchaResponse;
import com.wellatro.news.util.DeviceInfoUtil;

/**
 * 图片验证码
 */

public class ImageCaptchaPresenter implements ImageCaptchaContract.IImageCaptchaPresenter {

    private ImageCaptchaContract.ImageCaptchaView imageCaptchaView;

    /**
     * True while a request is in flight, and any OnRefreshImageCaptcha call made during that time
     * is dropped.
     */
    private boolean inImageRefreshProgress;


    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        imageCaptchaView = null;
        // Resetting the flag lets a later refresh start even while an earlier request is still
        // pending.
        inImageRefreshProgress = false;
    }

    public ImageCaptchaPresenter(ImageCaptchaContract.ImageCaptchaView imageCaptchaView){
        this.imageCaptchaView = imageCaptchaView;
    }

    @Override
    public void OnRefreshImageCaptcha() {
        if(inImageRefreshProgress){
            return;
        }
        inImageRefreshProgress = true;
        if(imageCaptchaView != null){
            imageCaptchaView.refreshImageCaptchaStart();
        }
        // The device id is sent as the captcha request parameter. The view reference is handed to
        // the dispatcher as it stands when the call is made.
        ApiGenerator.createApi(AccountApi.class)
                .getCaptcha(DeviceInfoUtil.getDeviceId())
                .compose(ApiDispatcher.<GetCaptchaResponse>applyObserveOnMainThreadWithDefaultRetry(imageCaptchaView))
                .subscribe(new ApiListenerWrapper<GetCaptchaResponse>() {
                    @Override
                    public void onSuccess(GetCaptchaResponse getCaptchaResponse) {
                        ImageCaptchaResponse response = new ImageCaptchaResponse.Builder()
                                .errcode(0)
                                .url(getCaptchaResponse.image)
                                .build();
                        // destroy() drops the view, so an answer after it finishes nothing.
                        if(imageCaptchaView != null){
                            imageCaptchaView.refreshImageCaptchaFinish(response);
                        }
                        // The flag is cleared only after the view has been given the result.
                        inImageRefreshProgress = false;
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Cleared first, so the retry for 220 is not taken for an overlapping request.
                        inImageRefreshProgress = false;
                        // 220 reruns the whole refresh, including refreshImageCaptchaStart, and
                        // this repeats for as long as the server keeps returning 220.
                        if(NetworkExceptionHelper.getErrorCode(e) == 220){
                            OnRefreshImageCaptcha();
                        }else {
                            ImageCaptchaResponse response = new ImageCaptchaResponse.Builder()
                                    .errcode(NetworkExceptionHelper.getErrorCode(e))
                                    .build();
                            if(imageCaptchaView != null){
                                imageCaptchaView.refreshImageCaptchaFinish(response);
                            }
                        }
                    }
                });
    }
}
