/*
 * Describes one book to check for updates: its id, its type, the chapter count reported by the
 * server, and integer extras such as the magazine id.
 */
package app.chapterlist;

import android.support.v4.util.ArrayMap;

public class UpdateItem {

    public static final String MAGIC_ID_KEY = "magicId";

    public enum UpdateType {
        EBK3,
        MAGIC
    }

    public int bookId;
    public int newChapCount;
    public UpdateType type;

    private ArrayMap<String, Integer> extras;

    public void putExtra(String key, Integer value) {
        if (extras == null) {
            extras = new ArrayMap<String, Integer>();
        }
        extras.put(key, value);
    }

    /**
     * Returns -1 when no extra was ever stored; callers treat -1 as a missing magazine id.
     */
    public int getExtra(String key) {

        if (extras == null || extras.isEmpty()) {
            return -1;
        } else {
            return extras.get(key);
        }
    }
}
