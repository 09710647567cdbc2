package com.torbedor.iReader.voice.media;

/**
 * Hears the audio engine: errors, buffering, state, the track's length once prepared, the play
 * position and the end of the track.
 */
interface EngineCallback {

    void onError(Exception e);

    void onBufferingProgress(int bufferTime);

    void onStateChanged(int newState);

    void onPrepared(int trackLength);

    void onPositionChanged(int currentPos, int position, int duration);

    void onCompletion();
}
