package com.wellatro.ads;

import android.support.annotation.MainThread;

/**
 * Every load listener extends this for its error callback, which arrives on the main thread.
 */
public interface BaseAdListener {
    /**
     * 发生错误时调用
     * @param code 错误代码
     * @param msg 错误信息
     */
    @MainThread
    void onError(int code, String msg);
}
