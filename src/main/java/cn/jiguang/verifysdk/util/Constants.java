/*
 * Mutable static defaults for timeout, version, retry count and maximum count.
 */
package cn.jiguang.verifysdk.util;

public class Constants {
    public static long timeoutMillis = 30000L;
    public static String version = "2.8.9";
    public static int retryCount = 3;
    public static int maxCount = 300;
}
