/*
 * Stops after a set number of tracks: each decreaseCount call takes one off, decreaseTime is
 * ignored, and the command ends at zero or below.
 */
package com.wellatro.news.extensions.ximalaya.timer;

public class TrackCountCmd implements Cmd {

    private int initCounts;
    private int leftCounts;
    private String mDisplayInfo;

    @Override
    public void decreaseTime(int second) {

    }

    @Override
    public void decreaseCount() {
        leftCounts--;
    }

    @Override
    public boolean isEnd() {
        return leftCounts <= 0;
    }

    @Override
    public String getLeftInfo() {
        // With 3 tracks left this reads "还剩3条".
        return "还剩" + String.valueOf(leftCounts) + "条";
    }

    public TrackCountCmd(int initCounts, String info) {
        this.initCounts = initCounts;
        this.leftCounts = initCounts;
        mDisplayInfo = info;
    }

    @Override
    public String getDisplayInfo() {
        return mDisplayInfo;
    }

    @Override
    public String getCmd() {
        // Keyed by the initial count, so 5 gives "count_5" and the row still matches while tracks
        // are used up.
        return "count_" + String.valueOf(initCounts);
    }
}
