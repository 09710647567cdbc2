package com.torbedor.iReader.Platform.Collection.behavior.repair;

/**
 * Names the behavior log uses on the server.
 */
public final class EventConstants {

    private EventConstants() {
    }

    /** The topic an uploaded log archive is filed under. */
    public static final class EventTopics {
        /** Logs whose queue names no topic of its own. */
        public static final String defaultTopic = "behavior";
        /** The reader's own log files, sent when the reader reports a problem. */
        public static final String logTopic = "android.ireader.log";

        private EventTopics() {
        }
    }
}
