/*
 * Contract a poll loop uses to refresh data, poll, schedule and reset.
 */
package com.wellatro.news.push.notification.poll;

public interface IPollHandler {

    void updateData();
    void pollMessage(boolean isImmediate);
    long nextTime();
    boolean openPoll();

    void resetPollMessage();
}
