package com.torbedor.iReader.task;

/**
 * Times a reading session: started, paused and resumed with the screen, finished when it closes.
 */
public interface ReadTimer {

    void start();

    void resume();

    void pause();

    void finish(boolean crashHappen);
}
