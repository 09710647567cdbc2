/*
 * Carries page, card, channel and timing values between components as Intent extras, writing and
 * reading each field under its own field name as the key.
 */
package com.wellatro.report;

import android.content.Intent;

public final class PluginStatistics {
    public long startTime = -1;
    public long runTime = -1;
    public int page;
    public int card;
    public String channelFromId;
    public String channelId;
    public String cardName;

    /**
     * A null Intent is ignored.
     */
    public void writeToIntent(final Intent i) {
        if (i == null) {
            return;
        }
        i.putExtra("page", page);
        i.putExtra("card", card);
        i.putExtra("channelFromId", channelFromId);
        i.putExtra("channelId", channelId);
        i.putExtra("cardName", cardName);
        i.putExtra("startTime", startTime);
        i.putExtra("runTime", runTime);
    }

    /**
     * Keys must match writeToIntent; absent extras give 0 for page and card, null for the strings
     * and -1 for the times, the same as the fields' initial values.
     */
    public void readFromIntent(final Intent i) {
        if (i == null) {
            return;
        }
        this.page = i.getIntExtra("page", 0);
        this.card = i.getIntExtra("card", 0);
        this.channelFromId = i.getStringExtra("channelFromId");
        this.channelId = i.getStringExtra("channelId");
        this.cardName = i.getStringExtra("cardName");
        this.startTime = i.getLongExtra("startTime", -1);
        this.runTime = i.getLongExtra("runTime", -1);
    }

}
