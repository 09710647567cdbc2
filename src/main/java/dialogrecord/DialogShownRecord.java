package dialogrecord;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The pages that have a pop-up dialog waiting for them. A page matches a recorded location when
 * its location string contains it (so "target=shelf" matches "target=shelf&key=a"). handle()
 * passes the page to the handler that shows its dialog.
 */
public final class DialogShownRecord {

    public interface Handler {
        void show(String location);
    }

    private static final Set<String> locations = new CopyOnWriteArraySet<>();
    private static volatile Handler handler;

    private DialogShownRecord() {
    }

    public static void setHandler(Handler h) {
        handler = h;
    }

    /** Records the pages of a dialog, given comma separated. */
    public static void record(String pageLocations) {
        if (pageLocations == null) {
            return;
        }
        for (String location : pageLocations.split(",")) {
            if (location.trim().length() > 0) {
                locations.add(location.trim());
            }
        }
    }

    public static boolean contains(String location) {
        if (location == null) {
            return false;
        }
        for (String recorded : locations) {
            if (location.contains(recorded)) {
                return true;
            }
        }
        return false;
    }

    public static void handle(String location) {
        Handler h = handler;
        if (h != null && location != null) {
            h.show(location);
        }
    }
}
