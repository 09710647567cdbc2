package com.wellatro.ads;

/**
 * Video listener
 */
public interface VideoListener {

    /**
     * Video loaded
     */
    void onVideoLoad();

    /**
     * Video error
     *
     * @param errorCode error code
     * @param errorMsg  error message
     */
    void onVideoError(int errorCode, String errorMsg);

    /**
     * Video ad play complete
     */
    void onVideoComplete();

    /**
     * Video ad continue to play
     */
    void onVideoResume();

    /**
     * Video ad pause to play
     */
    void onVideoPause();

    /**
     * Video ad play progress changed
     *
     * @param position play position
     * @param total    play total progress
     */
    void onProgressUpdate(long position, long total);

    /**
     * Video ad retry
     */
    void onClickRetry();

    /**
     * Video ad start play
     */
    void onVideoStartPlay();

}
