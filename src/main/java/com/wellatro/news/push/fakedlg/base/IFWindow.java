package com.wellatro.news.push.fakedlg.base;

import android.content.Context;

import com.wellatro.news.push.fakedlg.bean.PushInfo;

public interface IFWindow {

    public static final int LENGTH_SHORT = 2;
    public static final int LENGTH_LONG = 6;
    public static final int LENGTH_ALWAYS = 0;


    void onCreate(Context context);

    void onDestroy();

    boolean isShowing();

    void setDuration(int duration);

    void setPushInfo(PushInfo info);
}
