package com.torbedor.iReader.voice.media;

import java.util.Comparator;

/**
 * Orders the player's listeners by weight, the heaviest first. Two listeners of the same weight
 * rank equal.
 */
class ListenerWeightComparator implements Comparator<PlayerListener> {

    private static int nextWeight = 100;

    /** A weight for a listener added from outside: each gets its own, after those before it. */
    static synchronized int defaultWeight() {
        return nextWeight--;
    }

    @Override
    public int compare(PlayerListener lhs, PlayerListener rhs) {
        return rhs.getWeight() < lhs.getWeight() ? -1 : (rhs.getWeight() == lhs.getWeight() ? 0 : 1);
    }
}
