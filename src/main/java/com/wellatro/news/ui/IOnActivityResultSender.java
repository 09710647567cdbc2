package com.wellatro.news.ui;

/**
 * For communication between activity and its fragments.
 */
public interface IOnActivityResultSender {
    /**
     * At any time, there should be only one receiver. Override it whenever you want to change the receiver.
     */
    void setReceiver(IOnActivityResultReceiver receiver);
}
