package com.torbedor.iReader.sign;

/**
 * 签到与阅读时长组件 View 层回调接口
 */
public interface SignViewCallback {
    /**
     * These are bit flags to be combined with OR; for example, FLAG_ALL is 0x07.
     */
    int FLAG_READ = 0x01;
    int FLAG_SIGNED = 0x02;
    int FLAG_DIGEST = 0x04;
    int FLAG_ALL = FLAG_READ | FLAG_SIGNED | FLAG_DIGEST;

    void onRefresh();
    void onProgress(int flag);
    void onDigestShown();
    boolean isVisible();
    /** The sign state changed; code 7: a new day began and the sign was cleared. */
    void onSignResult(int code);
}
