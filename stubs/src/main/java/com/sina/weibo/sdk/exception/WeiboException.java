// Stand-in for the Weibo SDK's WeiboException: a failed Weibo call, its message the server's answer.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
