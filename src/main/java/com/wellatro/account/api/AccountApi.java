/*
 * Retrofit interface for the account HTTP endpoints. It covers several kinds of login (credits,
 * mobile code, guest, third party, Jiguang and China Mobile tokens), phone binding and rebinding,
 * password reset, registration, captcha, the block list and a risk-check post. Each call returns
 * an RxJava Observable, so no request is sent until something subscribes. Most methods expand a
 * request object into query parameters with @QueryMap(encoded = true), which sends the values as
 * given with no further URL-encoding, and they pass a boolean in the UseHttps header. Several
 * operations share one path, such as user/binding-mobile2, user/login-mobile and
 * user/reset-password, and differ only by their parameters.
 */
package com.wellatro.account.api;

import com.wellatro.account.api.request.BindWeChatRequest;
import com.wellatro.account.api.request.ChangePasswordRequest;
import com.wellatro.account.api.request.CreditsLoginRequest;
import com.wellatro.account.api.request.DeleteAccountRequest;
import com.wellatro.account.api.request.GetMobileCodeRequest;
import com.wellatro.account.api.request.GuestLoginRequest;
import com.wellatro.account.api.request.JiGuangBindVerificationRequest;
import com.wellatro.account.api.request.MobileFastLoginRequest;
import com.wellatro.account.api.request.RegisterAccountRequest;
import com.wellatro.account.api.request.SendCodeWhenBindMobileRequest;
import com.wellatro.account.api.request.SendCodeWhenReBindMobileRequest;
import com.wellatro.account.api.request.SendCodeWhenResetPasswordRequest;
import com.wellatro.account.api.request.SendCodeWithOldMobileWhenReBindMobileRequest;
import com.wellatro.account.api.request.SessionExpireRetryRequest;
import com.wellatro.account.api.request.ThirdPartyLoginRequest;
import com.wellatro.account.api.request.VerifyCodeWhenBindMobileRequest;
import com.wellatro.account.api.request.VerifyCodeWithOldMobileWhenBindMobileRequest;
import com.wellatro.account.api.response.GetCaptchaResponse;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.news.data.blacklist.Blacklist;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Return types vary: EmptyBean calls carry no typed response data, JSONObject calls return the raw
 * JSON, and getCaptcha and the block-list calls map to typed beans. Each of these types needs a
 * converter able to produce it on the Retrofit instance that creates this interface.
 */
public interface AccountApi {

    /**
     * 登录账户
     */
    @GET("user/login")
    Observable<JSONObject> creditsLogin(@QueryMap(encoded = true) CreditsLoginRequest request,
                                        @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * 注销用户
     */
    @GET("user/delete")
    Observable<EmptyBean> deleteAccount(@QueryMap(encoded = true) DeleteAccountRequest request,
                                        @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * 更换手机号时，校验当前账号绑定手机的验证码
     */
    @GET("user/binding-mobile2")
    Observable<EmptyBean> verifyCodeWithOldMobileWhenReBindMobile(@QueryMap(encoded = true) VerifyCodeWithOldMobileWhenBindMobileRequest request,
                                                                  @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * 更换手机号时发送验证码
     */
    @GET("user/binding-mobile2")
    Observable<EmptyBean> sendCodeWhenReBindMobile(@QueryMap(encoded = true) SendCodeWhenReBindMobileRequest request,
                                                   @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * 向老手机发送验证码
     */

    @GET("user/binding-mobile2")
    Observable<EmptyBean> sendCodeWithOldMobileWhenReBindMobile(@QueryMap(encoded = true) SendCodeWithOldMobileWhenReBindMobileRequest request,
                                                                @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * 发送验证码
     */
    @GET("user/login-mobile")
    Observable<EmptyBean> getMobileCode(@QueryMap(encoded = true) GetMobileCodeRequest request,
                                        @Header("UseHttps") boolean accordingDynamicDomainParam);


    /**
     * 重新登录
     */
    @GET("user/login")
    Observable<JSONObject> sessionExpireRetryLogin(@QueryMap(encoded = true) SessionExpireRetryRequest request,
                                                   @Header("UseHttps") boolean accordingDynamicDomainParam);


    /**
     * 手机快速登录
     */
    @GET("user/login-mobile")
    Observable<JSONObject> mobileFastLogin(@QueryMap(encoded = true) MobileFastLoginRequest request,
                                           @Header("UseHttps") boolean accordingDynamicDomainParam);


    /**
     * 微信绑定接口
     */
    @GET("user/binding-wechat")
    Observable<JSONObject> bindWechat(@QueryMap(encoded = true) BindWeChatRequest request);


    /**
     * 绑定手机号
     */
    @GET("user/binding-mobile2")
    Observable<JSONObject> verifyCodeWhenBindMobile(@QueryMap(encoded = true) VerifyCodeWhenBindMobileRequest request,
                                                    @Header("UseHttps") boolean accordingDynamicDomainParam);


    /**
     * 发送验证码
     */
    @GET("user/binding-mobile2")
    Observable<EmptyBean> sendCodeWhenBindMobile(@QueryMap(encoded = true) SendCodeWhenBindMobileRequest request,
                                                 @Header("UseHttps") boolean accordingDynamicDomainParam);


    /**
     * 游客登录
     */
    @FormUrlEncoded
    @POST("user/login-as-guest")
    Observable<JSONObject> guestLogin(@QueryMap(encoded = true) GuestLoginRequest request,
                                      @Field("tok") String token,
                                      @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * Unlike most calls here, this takes no arguments and sets no UseHttps header, so the request
     * carries only what the Retrofit client adds by itself.
     */
    @GET("user/binding-account")
    Observable<JSONObject> bindAccount();

    /**
     * Same shape as bindAccount: no arguments, no UseHttps header and a raw JSON result.
     */
    @GET("user/unbinding-account")
    Observable<JSONObject> unBindThirdParty();

    /**
     * 重新设置密码
     */
    @GET("user/reset-password")
    Observable<EmptyBean> resetPassword(@QueryMap(encoded = true) ChangePasswordRequest request,
                                        @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * 重置密码发送验证码
     */
    @GET("user/reset-password")
    Observable<EmptyBean> sendCodeWhenResetPassword(@QueryMap(encoded = true) SendCodeWhenResetPasswordRequest request,
                                                    @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * 第三方登录
     */
    @GET("user/login-other-account")
    Observable<JSONObject> thirdPartyLogin(@QueryMap(encoded = true) ThirdPartyLoginRequest request,
                                           @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * 极光快捷登录
     */
    @GET("user/login-mobile")
    Observable<JSONObject> jVerificationFastLogin(@Query("appid") String appId,
                                                  @Query("aurora_login") boolean aurora_login,
                                                  @Query("aurora_token") String token,
                                                  @Query("aurora_appkey") String key,
                                                  @Query("deviceId") String deviceId,
                                                  @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * 中国移动快捷登录
     */
    @GET("user/login-mobile")
    Observable<JSONObject> umcFastLogin(@Query("appid") String newsAppId,
                                        @Query("cmcc_login") boolean cmcc_login,
                                        @Query("cmcc_appid") String cmccAppId,
                                        @Query("cmcc_token") String token,
                                        @Query("deviceId") String deviceId,
                                        @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * 通过token获取手机号码
     */
    @GET("user/get-phone-aurora")
    Observable<JSONObject> getPhone(@Query("appid") String appId,
                                    @Query("aurora_token") String token,
                                    @Query("aurora_appkey") String key,
                                    @Query("deviceId") String deviceId,
                                    @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * JiGuang Verification Bind Mobile
     */
    @GET("user/binding-mobile2")
    Observable<JSONObject> jiGuangBindVerification(@QueryMap(encoded = true) JiGuangBindVerificationRequest request,
                                                   @Header("UseHttps") boolean accordingDynamicDomainParam);

    /**
     * Sends a bare GET to user/update-info with no parameters and no UseHttps header.
     */
    @GET("user/update-info")
    Observable<JSONObject> registerBindGuest();

    /**
     * The query key is lowercase deviceid, unlike the deviceId key used by the quick-login and
     * phone calls; the server sees these as different parameter names.
     */
    @GET("user/get-captcha")
    Observable<GetCaptchaResponse> getCaptcha(@Query("deviceid") String deviceId);

    /**
     * The three block-list calls hit the same user/block path and differ only by the op value and
     * by whether a utk is passed. The caller supplies the op strings.
     */
    @GET("user/block")
    Observable<Blacklist> queryBlackList(@Query("op") String op);

    /**
     * Shares its path with queryBlackList; the utk names the target entry. Retrofit leaves out a
     * query parameter whose value is null.
     */
    @GET("user/block")
    Observable<Blacklist> addToBlackList(@Query("op") String op,
                                         @Query("utk") String utk);

    /**
     * Same signature as addToBlackList; only the op value the caller passes tells the server this
     * is a removal.
     */
    @GET("user/block")
    Observable<Blacklist> removeFromBlackList(@Query("op") String op,
                                              @Query("utk") String utk);

    /**
     * Register account
     */
    @GET("user/register")
    Observable<JSONObject> register(@QueryMap(encoded = true) RegisterAccountRequest request,
                                    @Header("UseHttps") boolean accordingDynamicDomainParam);

    @FormUrlEncoded
    @POST("user/anti-cheating-risk-req")
    Observable<JSONObject> sendFraudmetrix(@FieldMap Map<String, String> params);
}
