/*
 * Callback pair for a notification job: onSuccess carries a news id, onFailure carries nothing.
 */
package com.wellatro.news.push.notification;

public interface INotificationActionListener {
    void onSuccess(String newsId);
    void onFailure();
}
