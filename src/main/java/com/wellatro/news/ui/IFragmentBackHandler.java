package com.wellatro.news.ui;

/**
 * Implemented by fragments that may consume a back press before the host activity handles it.
 */
public interface IFragmentBackHandler {

    /**
     * @return true : 自己处理掉back
     * false : 不处理，父activity继续处理back
     */
    boolean onFragmentBackPressed();
}
