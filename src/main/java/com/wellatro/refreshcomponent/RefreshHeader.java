package com.wellatro.refreshcomponent;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.wellatro.thor.presentation.IRefreshHeaderPresenter;

/**
 * The default pull-to-refresh header of list pages, tinted with RefreshComponent.primaryColor.
 */
public class RefreshHeader extends ColorfulFrameRefreshHeader {

    public RefreshHeader(@NonNull Context context) {
        super(context);
    }

    public RefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A header as wide as its parent and as high as its content, linked with its presenter.
     */
    public static IRefreshHeaderPresenter.IRefreshHeaderView create(Context context) {
        RefreshHeader header = new RefreshHeader(context);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RefreshHeaderPresenter presenter = new RefreshHeaderPresenter();
        presenter.setView(header);
        header.setPresenter(presenter);
        return header;
    }

    /**
     * 限制业务输入类型
     */
    public void setPresenter(RefreshHeaderPresenter presenter) {
        super.setPresenter(presenter);
    }
}
