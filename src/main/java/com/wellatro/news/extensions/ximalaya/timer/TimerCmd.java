/*
 * Fixed-length timer that counts remaining seconds down through decreaseTime and ends at zero or
 * below.
 */
package com.wellatro.news.extensions.ximalaya.timer;

import com.wellatro.news.ui.newslist.newstructure.xima.XimaConstants;

public class TimerCmd implements Cmd {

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

    public TimerCmd(int second, String info){
        mInitSeconds = second;
        mLeftSeconds = second;
        mDisplayInfo = info;
    }

    @Override
    public String getLeftInfo() {
        return XimaConstants.convertToMinuteSecond(mLeftSeconds);
    }

    @Override
    public String getCmd() {
        // Built from the initial seconds, not the remaining ones, so the command stays the same
        // during the countdown: 1800 gives "fix_1800" throughout.
        return "fix_" + String.valueOf(mInitSeconds);
    }
}
