/*
 * Drives the top bar of a news content screen inside a NewsActivity. After init() looks up its
 * views and registers on the default EventBus, the bar switches between a plain title and a
 * news-source card bound to a BottomChannel, and repaints its colours for night mode. Address-bar
 * and channel-booked events arrive on the main thread and drive those switches, so destroy() must
 * unregister it. setTitle can also show a background image and a logo: it reuses a file cached by
 * StorageUtil when one exists, otherwise downloads it and applies it from the listener, or falls
 * back to the default colours.
 */
package com.wellatro.news.ui.content.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.BottomChannel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.BottomChannelInitEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.ui.AddressBarEvent;
import com.wellatro.news.tasks.OnDownloadListenerWrapper;
import com.wellatro.news.tasks.YdImageFileDownLoadHelper;
import com.wellatro.news.ui.comment.card.NewsSourceCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.Log;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentViewToolBar {

    private static final String TAG = ContentViewToolBar.class.getSimpleName();

    /**
     * Source of every view and resource; the constructor rejects null so later lookups can rely on
     * it.
     */
    private final NewsActivity mActivity;

    /**
     * Channel shown in the source card; null means no card, which removeTitleAndShowUrlLine and
     * the booked event both check.
     */
    private BottomChannel mChannel;
    /**
     * Kept so the card can be rebound with the same document after a booking event.
     */
    private String mSrcDoc;

    /**
     * View fields stay null until init() runs, so any method that touches them needs init() to
     * have been called first.
     */
    ImageView mBackBtn;
    TextView mTvTitle;
    ImageView mAdLogo;
    View mAddressBar;
    View mContainer;
    /**
     * Only read in resetDefaultBackgroundColor; when it equals PictureGallery, the gallery colours
     * are laid over the defaults.
     */
    private Card.PageType mPageType;

    public ContentViewToolBar(NewsActivity activity) {
        if (null == activity) {
            throw new IllegalArgumentException("");
        }
        mActivity = activity;
    }

    /**
     * Binding builds a fresh NewsSourceCard over the same container. With a null channel the card
     * is hidden but the title's visibility is left as it was. Colours are reset last, so the bar
     * matches the current night-mode state in both cases.
     */
    public void bindToChannel(BottomChannel channel, String srcDoc) {
        mSrcDoc = srcDoc;
        mChannel = channel;
        if (mChannel != null) {
            NewsSourceCard newsSourceCard = new NewsSourceCard(mContainer);
            newsSourceCard.onBind(mChannel, srcDoc);
            mContainer.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
        } else {
            mContainer.setVisibility(View.GONE);
        }
        resetDefaultBackgroundColor();
    }

    public void init() {
        // Views are looked up before registering, so an event delivered right after registration
        // finds them set.
        initBaseBar();
        EventBus.getDefault().register(this);
    }

    private void initBaseBar() {
        mAddressBar = mActivity.findViewById(R.id.addressBar);
        mBackBtn = (ImageView) mActivity.findViewById(R.id.btnBack);
        mTvTitle = (TextView) mActivity.findViewById(R.id.txtTitle);
        mAdLogo = (ImageView) mActivity.findViewById(R.id.adLogo);
        mContainer = mActivity.findViewById(R.id.newsSourceCard);
        // The card starts hidden until bindToChannel supplies a channel.
        mContainer.setVisibility(View.GONE);
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the card only if a channel has been bound; otherwise both the title and the card end
     * up hidden.
     */
    public void removeTitleAndShowUrlLine() {
        mTvTitle.setVisibility(View.GONE);
        if (mChannel != null) {
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleAndHideCard(String title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
        mTvTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        mTvTitle.setTextColor(color);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (null == event) {
            return;
        } else if (event instanceof AddressBarEvent) {
            // Colours are reset before the title decision, which also hides the logo and restores
            // the default back icon. An empty or null title falls through to showing the card
            // instead.
            resetDefaultBackgroundColor();
            AddressBarEvent addressBarEvent = (AddressBarEvent) event;
            if (!TextUtils.isEmpty(addressBarEvent.getTitle())) {
                setTitleAndHideCard(addressBarEvent.getTitle());
            } else {
                removeTitleAndShowUrlLine();
            }
        } else if (event instanceof ChannelBookedEvent) {
            ChannelBookedEvent cb = (ChannelBookedEvent) event;
            // Only a booking, not an unbooking, for the bound channel's name is applied. The flag
            // is set on the channel object before the card is rebound, so the card shows the
            // booked state.
            if (cb.isBooked() && mChannel != null && TextUtils.equals(cb.getChnName(), mChannel.chnName)) {
                mChannel.isBooked = true;
                NewsSourceCard newsSourceCard = new NewsSourceCard(mContainer);
                newsSourceCard.onBind(mChannel, mSrcDoc);
            }
        } else if (event instanceof BottomChannelInitEvent) {
        }
    }

    private void updateLayoutForGallery() {
        // Gallery pages use one colour for both the bar and its bottom line.
        mAddressBar.setBackgroundColor(mActivity.getResources().getColor(R.color.picture_gallery_title_background));
        mActivity.findViewById(R.id.bottomLine).setBackgroundColor(mActivity.getResources().getColor(R.color.picture_gallery_title_background));
        mPageType = Card.PageType.PictureGallery;
    }

    public Context getContext() {
        return mActivity;
    }

    public void setTitle(String title, String titleBgImg, String logoImg) {
        this.setTitleAndHideCard(title);
        int color;
        if (NightModeConfig.getInstance().getNightMode()) {
            color = mActivity.getResources().getColor(R.color.panel_bg);
        } else {
            color = mActivity.getResources().getColor(R.color.panel_bg);
        }
        mTvTitle.setTextColor(color);
        // With a background image, the back icon is tinted with panel_bg. mutate() keeps the tint
        // from spreading to other drawables that share the same state. resetDefaultBackgroundColor
        // puts the plain icon back.
        if (!TextUtils.isEmpty(titleBgImg)) {
            Drawable drawable = mBackBtn.getDrawable().mutate();
            mBackBtn.setImageDrawable(ColorUtil.tintDrawable(drawable, mBackBtn.getResources().getColorStateList(R.color.panel_bg)));
            downloadBackgroundImage(titleBgImg);
        } else {
            resetDefaultBackgroundColor();
        }
        if (!TextUtils.isEmpty(logoImg)) {
            mAdLogo.setVisibility(View.VISIBLE);
            downloadLogoImage(logoImg);
        } else {
            // The image is cleared as well as hidden, so an earlier logo cannot reappear when the
            // view is shown again.
            mAdLogo.setImageDrawable(null);
            mAdLogo.setVisibility(View.GONE);
        }
    }

    private void downloadLogoImage(final String logoPath) {
        // The cache path is derived from the URL, so a later call with the same URL finds the file
        // and skips the download.
        final String targetPath = StorageUtil.getCacheFileName(logoPath, 0, null);
        File file = new File(targetPath);
        if (file.exists()) {
            setLogoImage(targetPath);
        } else {
            YdImageFileDownLoadHelper.downloadImageFile(logoPath, targetPath, new OnDownloadListenerWrapper() {
                @Override
                public void onFinish(String url, File file) {
                    super.onFinish(url, file);
                    // A finished download that left no file on disk is handled like an error, and
                    // the logo is hidden.
                    if (file.exists()) {
                        setLogoImage(targetPath);
                    } else {
                        mAdLogo.setVisibility(View.GONE);
                        Log.e(TAG, "Download file error." + logoPath);
                    }
                }

                @Override
                public void onError(String url, String errorMsg) {
                    super.onError(url, errorMsg);
                    mAdLogo.setVisibility(View.GONE);
                    Log.e(TAG, "Download file error." + logoPath);
                }
            });
        }
    }

    private void downloadBackgroundImage(final String imagePath) {
        // Same cache-first flow as the logo, but on failure the bar falls back to the default
        // colours instead of only hiding a view.
        final String targetPath = StorageUtil.getCacheFileName(imagePath, 0, null);
        File file = new File(targetPath);
        if (file.exists()) {
            setBackground(targetPath);
        } else {
            YdImageFileDownLoadHelper.downloadImageFile(imagePath, targetPath, new OnDownloadListenerWrapper() {
                @Override
                public void onFinish(String url, File file) {
                    super.onFinish(url, file);
                    if (file.exists()) {
                        setBackground(targetPath);
                    } else {
                        Log.v(TAG, "Download file error." + imagePath);
                        // resetDefaultBackgroundColor hides the logo, so its visibility is saved
                        // and restored. This keeps a logo that setTitle showed, or that has
                        // already finished downloading.
                        int logoVisibility = mAdLogo.getVisibility();
                        resetDefaultBackgroundColor();
                        mAdLogo.setVisibility(logoVisibility);
                    }
                }

                @Override
                public void onError(String url, String errorMsg) {
                    super.onError(url, errorMsg);
                    Log.v(TAG, "Download file error." + imagePath);
                    int logoVisibility = mAdLogo.getVisibility();
                    resetDefaultBackgroundColor();
                    mAdLogo.setVisibility(logoVisibility);
                }
            });
        }
    }

    /**
     * Sizes the logo as intrinsic size × (density / 3) × density. At density 3 the scale is 1, so
     * a 40-pixel-high image gets a height of 40 × 1 × 3 = 120. At density 2 the scale is about
     * 0.67, giving 40 × 0.67 × 2 ≈ 53. Any failure while decoding or sizing is caught and logged,
     * and the earlier drawable stays in place.
     */
    private void setLogoImage(String logoPath) {
        Drawable drawable = null;
        try {
            if (!TextUtils.isEmpty(logoPath)) {
                drawable = Drawable.createFromPath(logoPath);
                float density = DensityUtil.getDensity();
                float scale = density / 3;
                ViewGroup.LayoutParams layout = mAdLogo.getLayoutParams();
                layout.height = (int) (drawable.getIntrinsicHeight() * scale * density);
                layout.width = (int) (drawable.getIntrinsicWidth() * scale * density);
                mAdLogo.setLayoutParams(layout);
            }
            mAdLogo.setImageDrawable(drawable);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "Serious error occurred.");
        }
    }

    /**
     * An empty path leaves the drawable null, which clears the bar's background. Failures while
     * decoding are caught and logged.
     */
    private void setBackground(String targetPath) {
        Drawable drawable = null;
        try {
            if (!TextUtils.isEmpty(targetPath)) {
                drawable = Drawable.createFromPath(targetPath);
            }
            // setBackground exists from API 16 on; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mAddressBar.setBackground(drawable);
            } else {
                mAddressBar.setBackgroundDrawable(drawable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "Serious error occurred.");
        }
    }

    /**
     * Restores the bar's day or night colours, reading NightModeConfig at call time. It also hides
     * the logo and puts back the untinted back icon. Callers that want to keep the logo must save
     * and restore its visibility themselves.
     */
    private void resetDefaultBackgroundColor() {
        Resources resources = mAddressBar.getResources();
        final int bkColor;
        final int titleTextColor;
        if (NightModeConfig.getInstance().getNightMode()) {
            bkColor = resources.getColor(R.color.navi_bar_bg_nt);
            titleTextColor = resources.getColor(R.color.title_text_nt);
        } else {
            bkColor = resources.getColor(R.color.navi_bar_bg);
            titleTextColor = resources.getColor(R.color.title_text);
        }
        mAddressBar.setBackgroundColor(bkColor);
        mTvTitle.setTextColor(titleTextColor);
        mAdLogo.setVisibility(View.GONE);
        mBackBtn.setImageResource(R.drawable.selector_big_back_black_button);
        // The gallery colours are applied after the defaults so they win for picture-gallery
        // pages.
        if (Card.PageType.PictureGallery == mPageType) {
            updateLayoutForGallery();
        }
    }
}
