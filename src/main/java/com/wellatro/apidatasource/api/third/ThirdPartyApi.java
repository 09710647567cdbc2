/*
 * Retrofit calls to the torbedor endpoints: exchanging a utk value for a token response, and
 * sending order info to get a TorbeDorOrderResponse back. Both return typed Gson models.
 */
package com.wellatro.apidatasource.api.third;

import com.wellatro.apidatasource.api.third.response.TorbeDorOrderResponse;
import com.wellatro.apidatasource.api.third.response.TorbeDorTokenResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ThirdPartyApi {

    /**
     * 获取掌阅返回的token
     */
    @GET("torbedor/get-token")
    Observable<TorbeDorTokenResponse> getTorbeDorToken(@Query("utk") String utk);

    /**
     * 创建掌阅侧返回的订单信息
     */
    @GET("torbedor/order-update")
    Observable<TorbeDorOrderResponse> createTorbeDorOrder(@Query("orderinfo") String orderInfo);
}
