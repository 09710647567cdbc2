package com.wellatro.ads.utils;

import com.wellatro.ads.helper.LogUtils;

/**
 * Logs how long one ad load took from begin to its success or error.
 */
public class TimeLogger {
    private final String mName;
    private long mBeginTime;

    public TimeLogger(String name) {
        mName = name;
    }

    public void begin() {
        mBeginTime = System.currentTimeMillis();
    }

    public void success() {
        LogUtils.d(mName + " success in " + elapsed() + "ms");
    }

    public void error() {
        LogUtils.d(mName + " error in " + elapsed() + "ms");
    }

    long elapsed() {
        return mBeginTime == 0 ? 0 : System.currentTimeMillis() - mBeginTime;
    }
}
