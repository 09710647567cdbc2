/*
 * Defines the image header contract: fetchImage asks for an image, and the view receives the
 * result through onImageFetchSuccess or onImageFetchFail.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import android.graphics.Bitmap;

import com.wellatro.refreshcomponent.base.IColorfulRefreshHeaderPresenter;

public interface IRefreshHeaderWithImagePresenter extends IColorfulRefreshHeaderPresenter {

    void fetchImage();

    interface IRefreshHeaderWithImageView extends IColorfulRefreshHeaderView{

        void onImageFetchSuccess(Bitmap bitmap);

        void onImageFetchFail();
    }
}
