/*
 * Holds header constants both as bare names, used for lookups, and in "Name:value" form; the
 * private constructor keeps the class from being instantiated.
 */
package com.wellatro.network;

public final class NetworkCategory {

    private NetworkCategory() {
        // 私有构造函数
    }

    /**
     * 禁用 gzip 的请求的 header
     */
    public static final String DISABLE_GZIP_HEADER_NAME = "DisableGzip";
    /**
     * Built by joining with a colon, so this reads DisableGzip:true.
     */
    public static final String DISABLE_GZIP_HEADER = DISABLE_GZIP_HEADER_NAME + ":" + "true";

    /**
     * 使用 HTTPS 请求的 header
     */
    public static final String USE_HTTPS_HEADER_NAME = "UseHttps";
    public static final String USE_HTTPS_HEADER = USE_HTTPS_HEADER_NAME + ":" + "true";

    /**
     * 用于判断请求是否是第三方的header
     */
    public static final String THIRD_PARTY_HEADER_NAME = "ThirdParty";
    /**
     * RetrofitCreator checks only that the ThirdParty header is present and non-empty, so any
     * value, not just true, marks a request as third-party.
     */
    public static final String THIRD_PARTY_HEADER = THIRD_PARTY_HEADER_NAME + ":" + "true";

}
