/*
 * Holds a single Intent, set at construction and exposed as a public field.
 */
package com.wellatro.news.extensions.audio.event;

import android.content.Intent;

public class AudioNotificationClickEvent {
    public Intent targetIntent;
    public AudioNotificationClickEvent(Intent intent) {
        targetIntent = intent;
    }
}
