/*
 * Notification message that always reports FANS as its kind, whatever type setMessageType was
 * given.
 */
package com.wellatro.news.data.message;

public class FansMessage extends NotificationMessage {
    @SuppressWarnings("UnusedDeclaration")
    private static final long serialVersionUID = 1L;

    @Override
    public int getMessageType() {
        return FANS;
    }
}
