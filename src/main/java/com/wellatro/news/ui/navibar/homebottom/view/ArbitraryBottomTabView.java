/*
 * A bottom tab that loads its normal and highlighted icons from the URLs in its item data instead
 * of using skin drawables, and that never shows the red dot or the count bubble. The base class
 * calls setIconDrawable and setHighIconDrawable from updateUI. Both are overridden here, share
 * loadImage, and then apply the skin's colour filter rules.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class ArbitraryBottomTabView extends BaseBottomTabView {

    public ArbitraryBottomTabView(Context context) {
        super(context);
    }

    public ArbitraryBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArbitraryBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        // This runs from the base constructor before this subclass has finished constructing, so
        // it must not read instance fields; returning a constant meets that.
        return R.layout.home_bottom_tab_arbitrary_item;
    }

    @Override
    public void onTabClick() {
        updateRedDot(0);
    }

    @Override
    protected void updateRedDot(int updateCount) {
        // Both markers are hidden whatever the count, so the message count that updateUI passes in
        // has no effect on this tab.
        mRedDot.setVisibility(View.GONE);
        mUpdateCount.setVisibility(View.GONE);
    }

    @Override
    protected Drawable getIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
        // Both base setters that call this are overridden here, so this null never reaches an
        // image view through them.
        return null;
    }

    @Override
    protected Drawable getHighIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
        return null;
    }

    @Override
    protected void setIconDrawable() {
        SkinHomeBottomTabData currentSkinData = SkinLoaderProvider.getInstance().getSkinHomeBottomTabData();

        if (mItemData != null) {
            loadImage(mAppIcon, mItemData.iconUrl);
        }

        // In night mode the icon is tinted with bottom_app_name_nt, but only when the skin asks
        // for a colour filter. Every other case clears the filter, so a tint left by an earlier
        // skin or mode does not stay.
        if (currentSkinData.isIconShouldUseColorFilterChangeDrawableColor()) {
            if(NightModeConfig.getInstance().getNightMode()) {
                mAppIcon.setColorFilter(ResourceUtil.getColor(R.color.bottom_app_name_nt));
            } else {
                mAppIcon.clearColorFilter();
            }
        } else {
            mAppIcon.clearColorFilter();
        }
    }

    @Override
    public void setHighIconDrawable() {
        // Only a layout whose highlight view is a YdNetworkImageView can load a URL. Otherwise the
        // highlight keeps what the layout gave it and no filter is touched.
        if(!(mAppIconHighLight instanceof YdNetworkImageView)) {
            return;
        }
        YdNetworkImageView imageView = (YdNetworkImageView) mAppIconHighLight;
        if (mItemData != null) {
            loadImage(imageView, mItemData.iconHighlightUrl);
        }
        SkinHomeBottomTabData currentSkinData = SkinLoaderProvider.getInstance().getSkinHomeBottomTabData();
        if (currentSkinData.isIconShouldUseColorFilterChangeDrawableColor()) {
            imageView.setColorFilter(SkinLoaderProvider.getInstance().getPrimaryColor());
        } else {
            imageView.clearColorFilter();
        }
    }

    private void loadImage(YdNetworkImageView imageView, String url) {
        if (imageView == null) {
            return;
        }

        // A null or empty URL falls back to default_bottom_icon. Any URL starting with http,
        // including https, also gets withDirectUrl(true) before building. Other values go through
        // withImageUrl alone.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.default_bottom_icon);
        } else {
            if (url.startsWith("http")) {
                imageView.withDirectUrl(true);
            }
            imageView.withImageUrl(url).build();
        }
    }
}
