/*
 * Timer option whose length is chosen after creation: both counters stay at -1 until
 * setInitSeconds sets them, and decreaseTime then counts the remaining seconds down. Its command
 * string is fixed, so every instance matches the same list row whatever its length.
 */
package com.wellatro.news.extensions.ximalaya.timer;

import com.wellatro.news.ui.newslist.newstructure.xima.XimaConstants;

public class CustomizedTimerCmd implements Cmd {

    private int mInitSeconds;
    private int mLeftSeconds;
    private String mDisplayInfo;

    @Override
    public void decreaseTime(int second) {
        mLeftSeconds -= second;
    }

    @Override
    public void decreaseCount() {

    }

    @Override
    public boolean isEnd() {
        return mLeftSeconds <= 0;
    }

    @Override
    public String getDisplayInfo() {
        return mDisplayInfo;
    }

    @Override
    public String getLeftInfo() {
        // A value of -1 covers both the unset state and counting past zero. At exactly 0 the
        // formatted zero still shows, although isEnd already returns true.
        if (mLeftSeconds < 0) {
            return null;
        }else {
            return XimaConstants.convertToMinuteSecond(mLeftSeconds);
        }
    }

    @Override
    public String getCmd() {
        return "customize";
    }

    public CustomizedTimerCmd(String info){
        mDisplayInfo = info;
        mInitSeconds = -1;
        mLeftSeconds = -1;
    }

    public void setInitSeconds(int initSeconds) {
        this.mInitSeconds = initSeconds;
        this.mLeftSeconds = initSeconds;
    }
}
