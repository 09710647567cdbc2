/*
 * Shows a refresh header whose image comes from an image presenter. Setting the presenter fetches
 * an image at once. Each time the layout moves from REFRESH_COMPLETE_RESTORING to NONE it fetches
 * again, so a finished refresh prepares the image for the next pull. A success sets the bitmap, a
 * failure clears it, and destroying the header also destroys the presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.refreshcomponent.ColorfulFrameRefreshHeader;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.RefreshState;

public class FestivalRefreshHeader extends ColorfulFrameRefreshHeader implements IRefreshHeaderWithImagePresenter.IRefreshHeaderWithImageView {

    private ImageView refreshImage;
    private View headerContainer;
    private IRefreshHeaderWithImagePresenter presenter;

    public FestivalRefreshHeader(@NonNull Context context) {
        super(context);
    }

    public FestivalRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FestivalRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.festival_refresh_header, this, true);
    }

    @Override
    protected void initView() {
        super.initView();
        refreshImage = findViewById(R.id.refresh_image);
        headerContainer = findViewById(R.id.header_container);
    }

    /**
     * fetchImage runs here, so the presenter must already have its view set;
     * FestivalRefreshHeaderPresenter ignores the call otherwise.
     */
    public void setPresenter(IRefreshHeaderWithImagePresenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
        presenter.fetchImage();
    }

    @Override
    public int getRefreshingPosition() {
        // Places the refreshing position halfway down the image below the container; for example,
        // a 200 px container and a 120 px image give 200 + 60 = 260.
        return headerContainer.getMeasuredHeight() + refreshImage.getMeasuredHeight() / 2;
    }

    @Override
    public int getRefreshCompletePosition() {
        return super.getRefreshCompletePosition();
    }

    @Override
    public void onImageFetchSuccess(Bitmap bitmap) {
        refreshImage.setImageBitmap(bitmap);
    }

    @Override
    public void onImageFetchFail() {
        // Passing null clears any image shown by an earlier fetch.
        refreshImage.setImageBitmap(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        if (oldState == RefreshState.REFRESH_COMPLETE_RESTORING && newState == RefreshState.NONE) {
            presenter.fetchImage();
        }
    }
}
