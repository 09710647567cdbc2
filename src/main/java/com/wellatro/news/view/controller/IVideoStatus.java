/*
 * Player state codes as int constants; declared out of numeric order, they cover every value from
 * 1 to 14 plus -1.
 */
package com.wellatro.news.view.controller;

public interface IVideoStatus {
    int IDLE = 1;
    int PREPARING = 3;
    int PREPARED = 4;
    int PLAYING = 5;
    int PAUSED = 8;
    int COMPLETE = 9;
    int END = 10;
    int ERROR = 11;

    int UNKNOWN = -1;
    int VR_END = 14;

    int FETCHING = 2;
    int RENDER_PAUSED = 6;
    int SWITCHING = 7;
    int RESETING = 12;
    int RELEASING = 13;
}
