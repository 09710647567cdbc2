/*
 * Refresh header tip view paired with a RefreshHeaderTipPresenter. Both createPresenter and the
 * static create factory build a presenter, point it at the view and pass it to setPresenter, whose
 * narrowed parameter accepts only RefreshHeaderTipPresenter. The factory also gives the new view
 * full-width, content-height layout params.
 */
package com.wellatro.refreshcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.wellatro.refreshcomponent.base.BaseRefreshHeaderTip;
import com.wellatro.refreshcomponent.base.IBaseRefreshHeaderTipPresenter;

public class RefreshHeaderTip extends BaseRefreshHeaderTip {
    public RefreshHeaderTip(Context context) {
        super(context);
    }

    public RefreshHeaderTip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshHeaderTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Links view and presenter both ways: the presenter gets this view, and this view keeps the
     * presenter.
     */
    @Override
    protected void createPresenter() {
        RefreshHeaderTipPresenter presenter = new RefreshHeaderTipPresenter();
        presenter.setView(this);
        setPresenter(presenter);
    }

    public static IBaseRefreshHeaderTipPresenter.IBaseRefreshHeaderTipView create(Context context) {
        RefreshHeaderTip headerTip = new RefreshHeaderTip(context);
        // Full parent width and content height, since a view built in code has no layout params of
        // its own.
        headerTip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RefreshHeaderTipPresenter presenter = new RefreshHeaderTipPresenter();
        presenter.setView(headerTip);
        headerTip.setPresenter(presenter);
        return headerTip;
    }

    /**
     * 限制业务输入类型
     */
    public void setPresenter(RefreshHeaderTipPresenter presenter) {
        super.setPresenter(presenter);
    }
}
