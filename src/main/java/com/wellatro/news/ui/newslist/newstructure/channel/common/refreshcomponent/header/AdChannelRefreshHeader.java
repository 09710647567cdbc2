/*
 * Refresh header that can show an image supplied by an IAdRefreshHeaderPresenter and reports
 * refresh timing back to it. onStateChanged drives the presenter: going from
 * REFRESH_COMPLETE_RESTORING to NONE requests the next image, REFRESHING starts the timing and
 * REFRESH_FINISH ends it. The presenter replies through onImageFetchSuccess or onImageFetchFail.
 * These also record whether an image is showing, which changes where the header rests after the
 * refresh completes.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.refreshcomponent.ColorfulFrameRefreshHeader;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.RefreshState;

public class AdChannelRefreshHeader extends ColorfulFrameRefreshHeader implements IAdRefreshHeaderPresenter.IAdRefreshHeaderView {

    private ImageView refreshImage;
    private IAdRefreshHeaderPresenter presenter;
    /**
     * True while a fetched bitmap is displayed; getRefreshCompletePosition reads it.
     */
    private boolean hasSetImage;

    public AdChannelRefreshHeader(@NonNull Context context) {
        super(context);
    }

    public AdChannelRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdChannelRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateView(Context context) {
        // attachToRoot is true, so the views of the layout become children of this header.
        LayoutInflater.from(getContext()).inflate(R.layout.ad_refresh_header, this, true);
    }

    @Override
    protected void initView() {
        super.initView();
        refreshImage = (ImageView) findViewById(R.id.refresh_image);
    }

    @Override
    public int getStayDurationAfterRefreshComplete() {
        // The time the header stays after completion comes from the presenter's delay, so
        // setPresenter must be called before this.
        return presenter.animationTime();
    }

    public void setPresenter(IAdRefreshHeaderPresenter presenter) {
        super.setPresenter(presenter);
        // Also kept as the IAdRefreshHeaderPresenter type so the calls below can use its image and
        // timing methods.
        this.presenter = presenter;
    }

    @Override
    public int getRefreshCompletePosition() {
        // With an image showing, the header stays at its refreshing position after completion
        // rather than at the base class position.
        return hasSetImage ? getRefreshingPosition() : super.getRefreshCompletePosition();
    }

    @Override
    public void onImageFetchSuccess(Bitmap bitmap) {
        hasSetImage = true;
        refreshImage.setImageBitmap(bitmap);
    }

    @Override
    public void onImageFetchFail() {
        hasSetImage = false;
        refreshImage.setImageBitmap(null);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // A new image is requested only after the header has come fully back to rest, once the
        // previous cycle is over.
        if (oldState == RefreshState.REFRESH_COMPLETE_RESTORING && newState == RefreshState.NONE) {
            presenter.fetchImage();
        }
        if (newState == RefreshState.REFRESHING) {
            presenter.startRefresh();
        }
        if (newState == RefreshState.REFRESH_FINISH) {
            presenter.finishRefresh();
        }
    }
}
