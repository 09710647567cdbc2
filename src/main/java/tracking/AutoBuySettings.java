package tracking;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/**
 * Counts what the reader taps for the behaviour log: an event with where it happened (the
 * "from" value), handed to BEvent.
 */
public final class AutoBuySettings {
    private static final AutoBuySettings INSTANCE = new AutoBuySettings();

    private AutoBuySettings() {
    }

    public static AutoBuySettings getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId, String from) {
        BEvent.event(eventId, from);
    }
}
