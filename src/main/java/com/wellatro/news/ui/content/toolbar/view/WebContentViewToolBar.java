/*
 * Builds and drives the toolbar shown above web content: it inflates its own layout into the
 * activity's address-bar container, then updates that bar from web data the presenter extracts. A
 * title, a background image and a logo image each come from that data. The two images are read
 * from a local cache file when present, or downloaded there first. A failed background download
 * falls back to night-mode-aware default colours through resetDefaultBackgroundColor, which also
 * undoes the white back-button tint set in updateContentView. Loading and content callbacks are
 * no-ops, visibility changes fade the whole bar, and only the more button handles clicks.
 */
package com.wellatro.news.ui.content.toolbar.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.tasks.OnDownloadListenerWrapper;
import com.wellatro.news.tasks.YdImageFileDownLoadHelper;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarWebData;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.Log;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageButton;
import com.wellatro.nightmode.widget.YdRelativeLayout;

import java.io.File;

public class WebContentViewToolBar implements IContentViewToolBar, View.OnClickListener {
    public static final String TAG = WebContentViewToolBar.class.getSimpleName();
    private final YdRelativeLayout mAddressBar;
    private final ImageView mAdLogo;
    private final YdImageButton mBackBtn;
    private final TextView mTvTitle;
    private final ContentViewToolBarPresenter mPresenter;
    private final ImageView mMoreButton;

    public WebContentViewToolBar(Activity activity, ContentViewToolBarPresenter presenter) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        // Clearing the container first keeps any earlier toolbar from staying beside the new one.
        // The views are then looked up through the activity, so they must exist once the layout is
        // attached with attachToRoot true.
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.addressBar_container);
        container.removeAllViews();
        LayoutInflater.from(activity).inflate(R.layout.toolbar_content_view_web, container, true);
        mPresenter = presenter;
        mAddressBar = (YdRelativeLayout) activity.findViewById(R.id.addressBar);
        mBackBtn = (YdImageButton) activity.findViewById(R.id.btnBack);
        mTvTitle = (TextView) activity.findViewById(R.id.txtTitle);
        mAdLogo = (ImageView) activity.findViewById(R.id.adLogo);
        mMoreButton = (ImageView)activity.findViewById(R.id.more_button);
        // The layout may lack a more button, so the listener is only set when it is found.
        if (mMoreButton != null){
            mMoreButton.setOnClickListener(this);
        }
    }

    @Override
    public void updateContentView(IContentViewToolBarData data) {
        // The presenter turns the generic data into web data; a null result leaves the toolbar
        // exactly as it was.
        final ContentViewToolBarWebData webData = mPresenter.getWebData(data);
        if (webData == null) {
            return;
        }
        if (!TextUtils.isEmpty(webData.title)) {
            mTvTitle.setText(webData.title);
            mTvTitle.setVisibility(View.VISIBLE);
            //no matter what the default color is , set it to the desired color
            mTvTitle.setTextColor(mTvTitle.getResources().getColor(R.color.panel_bg));
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(webData.imagePath)) {
            // 在有背景色的情况下，用白色显示返回键
            Drawable drawable = mBackBtn.getDrawable().mutate();
            // Flag 512L is added here together with the tint and cleared again in
            // resetDefaultBackgroundColor.
            mBackBtn.addStableAttrs(512L);
            mBackBtn.setImageDrawable(ColorUtil.tintDrawable(drawable,
                                      mBackBtn.getResources().getColorStateList(R.color.panel_bg)));
            final String imagePath = webData.imagePath;
            // The download may finish later, so the background can change after this method has
            // returned.
            downloadBackgroundImage(imagePath);
        } else {
            resetDefaultBackgroundColor();
        }

        if (!TextUtils.isEmpty(webData.logoImgPath)) {
            mAdLogo.setVisibility(View.VISIBLE);
            final String logoImgPath = webData.logoImgPath;
            downloadLogoImage(logoImgPath);
        } else {
            // Clearing the drawable keeps an earlier logo from reappearing if the view is shown
            // again.
            mAdLogo.setImageDrawable(null);
            mAdLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void loadingSuccess() {

    }

    @Override
    public void loadingFail() {

    }

    @Override
    public void invisible() {
        // Every visibility change animates the whole address bar rather than single child views.
        AnimationUtil.doFadeInvisibleAnimation(mAddressBar);
    }

    @Override
    public void hide() {
        AnimationUtil.doFadeOutAnimation(mAddressBar);
    }

    @Override
    public void show() {
        AnimationUtil.doFadeInAnimation(mAddressBar);
    }

    @Override
    public void showContent(boolean isFavorite) {

    }

    @Override
    public void hideContent() {

    }

    private void downloadLogoImage(final String logoImgPath) {
        // The cache path is derived from the URL, so the same logo URL maps to the same file and
        // is downloaded only once while that file exists.
        final String localImagePath = StorageUtil.getCacheFileName(logoImgPath, 0, null);
        File file = new File(localImagePath);
        if (file.exists()) {
            setLogoImage(localImagePath);
        } else {
            YdImageFileDownLoadHelper.downloadImageFile(logoImgPath, localImagePath, new OnDownloadListenerWrapper() {
                @Override
                public void onFinish(String url, File file) {
                    super.onFinish(url, file);
                    // A finished download with no file hides the logo, as onError does.
                    if (file.exists()) {
                        setLogoImage(localImagePath);
                    } else {
                        mAdLogo.setVisibility(View.GONE);
                        Log.e(TAG, "Download file error." + logoImgPath);
                    }
                }

                @Override
                public void onError(String url, String errorReason) {
                    super.onError(url, errorReason);
                    mAdLogo.setVisibility(View.GONE);
                    Log.e(TAG, "Download file error." + logoImgPath);
                }
            });
        }
    }

    private void downloadBackgroundImage(final String imagePath) {
        // Uses the same cache naming as the logo, so an existing file skips the network entirely.
        final String localImagePath = StorageUtil.getCacheFileName(imagePath, 0, null);
        File file = new File(localImagePath);
        if (file.exists()) {
            setBackground(localImagePath);
        } else {
            YdImageFileDownLoadHelper.downloadImageFile(imagePath, localImagePath, new OnDownloadListenerWrapper() {
                @Override
                public void onFinish(String url, File file) {
                    super.onFinish(url, file);
                    // A finished download with no file falls back to the default colours, as
                    // onError does.
                    if (file.exists()) {
                        setBackground(localImagePath);
                    } else {
                        Log.v(TAG, "Download file error." + imagePath);
                        resetDefaultBackgroundColor();
                    }
                }

                @Override
                public void onError(String url, String errorReason) {
                    super.onError(url, errorReason);
                    Log.v(TAG, "Download file error." + imagePath);
                    resetDefaultBackgroundColor();
                }
            });
        }
    }

    /**
     * Scales the logo before showing it, and any failure while decoding or sizing is only logged.
     */
    private void setLogoImage(String localImagePath) {
        if (mAdLogo == null)
            return;
        Drawable d = null;
        try {
            if (!TextUtils.isEmpty(localImagePath)) {
                d = Drawable.createFromPath(localImagePath);
                // scale the logo relative to a density of 3
                float ratio = DensityUtil.getDensity() / 3;

                // The layout params are changed in place and set again so the new size takes
                // effect.
                ViewGroup.LayoutParams lp = mAdLogo.getLayoutParams();
                lp.height = (int) (d.getIntrinsicHeight() * ratio * DensityUtil.getDensity());
                lp.width = (int) (d.getIntrinsicWidth() * ratio * DensityUtil.getDensity());
                mAdLogo.setLayoutParams(lp);
            }
            mAdLogo.setImageDrawable(d);
        } catch (Throwable tr) {
            tr.printStackTrace();
            Log.e(TAG, "Serious error occurred.");
        }
    }

    private void setBackground(String imagePath) {
        if (mAddressBar == null)
            return;
        Drawable d = null;
        try {
            if (!TextUtils.isEmpty(imagePath)) {
                d = Drawable.createFromPath(imagePath);
            }
            // View.setBackground exists only from API 16; older versions use
            // setBackgroundDrawable.
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= 16) {
                // A null drawable, from an empty path, removes the background.
                mAddressBar.setBackground(d);
            } else {
                mAddressBar.setBackgroundDrawable(d);
            }
            // Flag 1L is added after every background change, including a cleared one.
            mAddressBar.addStableAttrs(1L);
        } catch (Throwable tr) {
            tr.printStackTrace();
            Log.e(TAG, "Serious error occurred.");
        }
    }

    /**
     * Restores the plain bar: background and title colours follow the current night-mode setting,
     * and the back button returns to its themed source without the tint flag.
     */
    private void resetDefaultBackgroundColor() {
        Resources resource = mAddressBar.getResources();
        int bgColor;
        int textColor;
        if (NightModeConfig.getInstance().getNightMode()) {
            bgColor = resource.getColor(R.color.white_first_nt);
            textColor = resource.getColor(R.color.title_text_nt);
        } else {
            bgColor = resource.getColor(R.color.white_first);
            textColor = resource.getColor(R.color.title_text);
        }
        mAddressBar.setBackgroundColor(bgColor);
        mTvTitle.setTextColor(textColor);
        mBackBtn.clearStableAttrs(512L);
        mBackBtn.setSrcAttr(R.attr.selector_big_back_black_button);
    }

    @Override
    public void onClick(View view) {
        // Only the more button is handled, and the call is forwarded only when the view's context
        // is the comment activity type.
        if (view == mMoreButton){
            Context context = view.getContext();
            if (context instanceof HipuBasedCommentActivity) {
                ((HipuBasedCommentActivity) context).onMoreClicked(view);
            }
        }
    }
}
