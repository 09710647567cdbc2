package com.torbedor.iReader.task;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one reading timer for each kind of reading ("read", "TTS", ...), so the book screen and
 * the read-aloud player time their sessions apart.
 */
public class ReadTaskManager {

    private static final ReadTaskManager INSTANCE = new ReadTaskManager();
    private final Map<String, ReadDuration> durations = new HashMap<String, ReadDuration>();

    public static ReadTaskManager getInstance() {
        return INSTANCE;
    }

    /** The timer of that kind of reading, made the first time it is asked for. */
    public synchronized ReadDuration obtain(String readType) {
        ReadDuration duration = durations.get(readType);
        if (duration == null) {
            duration = ReadDuration.create().setReadType(readType);
            durations.put(readType, duration);
        }
        return duration;
    }
}
