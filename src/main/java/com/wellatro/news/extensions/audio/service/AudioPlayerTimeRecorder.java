/*
 * Process-wide singleton that remembers the last playback second for up to 20 ids. Entries are
 * kept in order of their latest update. addRecord moves an updated id to the tail and drops the
 * head on overflow. getLastSecond returns 0 for unknown ids.
 */
package com.wellatro.news.extensions.audio.service;

import java.util.AbstractSequentialList;
import java.util.LinkedList;

public class AudioPlayerTimeRecorder {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AudioPlayerTimeRecorder mInstance;
    AbstractSequentialList<PlayRecord> records = new LinkedList<>();

    private AudioPlayerTimeRecorder() {
    }

    public static AudioPlayerTimeRecorder getInstance() {
        if (mInstance == null) {
            synchronized (AudioPlayerTimeRecorder.class) {
                if (mInstance == null) {
                    mInstance = new AudioPlayerTimeRecorder();
                }
            }
        }
        return mInstance;
    }

    /**
     * With lastSecond 0 or less, any existing entry for the id is removed and nothing is added, so
     * getLastSecond then returns 0.
     */
    public void addRecord(int hashID, int lastSecond) {
        PlayRecord playRecord = null;
        for (PlayRecord pr : records) {
            if (pr.mHashId == hashID) {
                playRecord = pr;
                break;
            }
        }
        if (playRecord != null) {
            // remove from current position
            records.remove(playRecord);
        }
        // no position worth keeping
        if (lastSecond <= 0) {
            return;
        }
        if (playRecord == null) {
            records.add(new PlayRecord(hashID, lastSecond));
        } else {
            // set last second
            playRecord.mLastSecond = lastSecond;
            // put in tail
            records.add(playRecord);
        }
        // check the size, only record 20 items
        if (records.size() == 21) {
            records.remove(0);
        }
    }

    /**
     * Linear search over at most 20 entries; a missing id and a cleared id both give 0.
     */
    public int getLastSecond(int hashID) {
        for (PlayRecord pr : records) {
            if (pr.mHashId == hashID) {
                return pr.mLastSecond;
            }
        }
        return 0;
    }

    private class PlayRecord {
        public int mHashId;
        public int mLastSecond;

        PlayRecord(int hashId, int second) {
            this.mHashId = hashId;
            this.mLastSecond = second;
        }
    }
}
