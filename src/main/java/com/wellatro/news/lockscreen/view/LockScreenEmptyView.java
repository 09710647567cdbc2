/*
 * Supplies an empty-state view for the refresh presenter that draws nothing of its own and accepts
 * every interface call without acting on it. The error text and image setters, the lifecycle
 * callbacks and show and hide are all no-ops, so the presenter only gets back a plain View and its
 * Context.
 */
package com.wellatro.news.lockscreen.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

public class LockScreenEmptyView extends View implements IRefreshEmptyViewPresenter.IRefreshEmptyView {

    public LockScreenEmptyView(Context context) {
        super(context);
    }

    public LockScreenEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 视图显示展示信息
     *
     * @param str
     */
    @Override
    public void setErrorStr(String str) {

    }

    /**
     * 视图底图资源
     *
     * @param resId
     */
    @Override
    public void setErrorImg(int resId) {

    }

    /**
     * 标准Activity 生命周期方法
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 根据误差码等数据，决定显示哪种信息
     *
     * @param e
     */
    @Override
    public void show(Throwable e) {

    }

    /**
     * 不显示提示信息
     */
    @Override
    public void hide() {

    }

    /**
     * @return 是否显示中
     */
    @Override
    public boolean isShowing() {
        // Reports not showing even right after show is called, because show keeps no state.
        return false;
    }

    /**
     * @return 视图
     */
    @Override
    public View getView() {
        // Returns this same instance, so the presenter handles the object it was given.
        return this;
    }

    /**
     * @return 上下文
     */
    @Override
    public Context context() {
        return getContext();
    }
}
