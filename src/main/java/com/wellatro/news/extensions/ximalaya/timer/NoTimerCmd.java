/*
 * Timer option that never ends and reports no remaining text, so the list shows no countdown for
 * it. Its display name is a fixed literal, whatever string the constructor receives.
 */
package com.wellatro.news.extensions.ximalaya.timer;

public class NoTimerCmd implements Cmd{

    private String mDisplayInfo;

    @Override
    public void decreaseTime(int second) {
    }

    @Override
    public void decreaseCount() {

    }

    @Override
    public boolean isEnd() {
        return false;
    }

    @Override
    public String getDisplayInfo() {
        return "不开启";
    }

    @Override
    public String getLeftInfo() {
        return null;
    }

    @Override
    public String getCmd() {
        return "noTimer";
    }

    public NoTimerCmd(String info){
        this.mDisplayInfo = info;
    }
}
