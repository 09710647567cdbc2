package com.torbedor.iReader.Platform.Collection.behavior;

/**
 * Names the behavior logs use on the server.
 */
public final class EventDefine {

    private EventDefine() {
    }

    public static final class EventTopics {
        /** The user-center events (CartoonBookView's log). */
        public static final String UC_EVENT = "uc_event";

        private EventTopics() {
        }
    }
}
