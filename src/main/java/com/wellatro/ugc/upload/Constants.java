/*
 * Holds the KS3 endpoint host, the access key pair and the file size, 16 MiB, at or above which
 * uploads switch to multipart.
 */
package com.wellatro.ugc.upload;

public class Constants {
    public static final String END_POINT = "ks3-cn-beijing.ksyun.com";// endpoint
    public static final String ACCESS_KEY__ID = "YOUR_ACCESS_KEY_ID";// keyId
    public static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";// keyscrect
    public static final long MULTI_UPLOAD_THREADHOLD = 16777216; //mulitpart threshold :16M
}
