/*
 * Groups fan notifications under kind NESTED_FANS; each info item becomes a FansMessage parsed by
 * the NotificationMessage rules, so it gets an action, content and first image.
 */
package com.wellatro.news.data.message;

import org.json.JSONObject;

public class NestedNotificationMessage extends NestedMessage<FansMessage> {
    @SuppressWarnings("UnusedDeclaration")
    private static final long serialVersionUID = -8692337378589867911L;

    @Override
    protected FansMessage parseItem(JSONObject jsonObject) {
        FansMessage fansMessage = new FansMessage();
        fansMessage.parseFromJson(jsonObject);
        return fansMessage;
    }

    @Override
    public int getMessageType() {
        return NESTED_FANS;
    }
}
