package com.wellatro.news.push.event;

public class PushCheckEvent {

    private boolean needRemove;

    public PushCheckEvent(boolean needRemove) {
        this.needRemove = needRemove;
    }

    public boolean isNeedRemove() {
        return needRemove;
    }

    public void setNeedRemove(boolean needRemove) {
        this.needRemove = needRemove;
    }
}
