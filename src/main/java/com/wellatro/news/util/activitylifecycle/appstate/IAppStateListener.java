package com.wellatro.news.util.activitylifecycle.appstate;

/**
 * 手机 app 状态的监听
 */
public interface IAppStateListener {


    /**
     * app 启动,全生命周期调用一次
     */
    void onAppStart();

    /**
     * app 进入前台通知
     */
    void onAppForeground();

    /**
     * app 切入后台通知
     */
    void onAppBackground();

}
