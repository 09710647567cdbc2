/*
 * Callback that delivers a typed result on success, or reports a failure with no details.
 */
package com.wellatro.news.profile.action;

public interface ActionListener<T> {

    /**
     * 返回成功
     */
    void success(T t);

    /**
     * 返回失败
     */
    void failed();
}
