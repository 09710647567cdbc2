package com.wellatro.network;

import android.util.SparseArray;

import retrofit2.Retrofit;

/**
 * 获取 API 实例
 * 主要功能是维护 API 服务接口的创建
 */
public final class ApiGenerator {

    /**
     * 第三方请求的 Header
     */
    public static final String THIRD_PARTY_HEADER = "ApiType:thirdParty";

    /**
     * retrofit 创建的所有 api 的服务接口，全局唯一
     */
    private static final SparseArray<Object> apiServiceMap = new SparseArray<>(16);

    /**
     * 不允许实例化
     */
    private ApiGenerator() {

    }

    /**
     * 使用默认的 Retrofit 创建一个服务接口
     */
    public static <S> S createApi(Class<S> serviceClass) {
        // Uses the shared default Retrofit, which is built on first use from
        // NetworkLifecycleModule.instance.API_SERVER.
        return createApiWithRetrofit(RetrofitCreator.getRetrofit(), serviceClass);
    }

    /**
     * 使用特定的 Retrofit 创建一个服务接口
     */
    public static <S> S createApiWithRetrofit(Retrofit retrofit, Class<S> serviceClass) {
        // 加锁
        synchronized (ApiGenerator.class) {
            Integer key = serviceClass.hashCode();
            //noinspection unchecked
            S result = (S) apiServiceMap.get(key);
            // The cache is keyed only by service class, so a later call with a different Retrofit
            // returns the instance created first.
            if (result == null) {
                result = retrofit.create(serviceClass);
                apiServiceMap.put(key, result);
            }
            return result;
        }
    }
}
