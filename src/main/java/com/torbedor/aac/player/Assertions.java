package com.torbedor.aac.player;

/**
 * Checks of the audio output's own state.
 */
final class Assertions {

    private Assertions() {
    }

    static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
