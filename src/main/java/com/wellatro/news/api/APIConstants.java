/*
 * Shared API constants: session field name, API version string, Android platform id and static
 * image server base URL.
 */
package com.wellatro.news.api;

public class APIConstants {

    public static final String HIPU_SESSION_FIELD = "JSESSIONID";
    public static final String API_VERSION_NUMBER = "026400";
    public static final int ANDROID_PLATFORM_ID = 1;

    public static final String STATIC_IMAGE_SERVER = "http://static.example/c/";
}
