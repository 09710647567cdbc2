/*
 * Child holder for a tall tile with a rounded picture, a title and a semi-transparent footer over
 * the picture. The constructor fixes the picture's size in pixels and registers a one-shot layout
 * listener that sizes the footer once the picture has been laid out. Each bind loads the picture,
 * takes the title from the theme's first content item and takes the subtitle from the theme
 * itself.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.thor.util.TextUtils;

public class DiscoveryDtype143ChildViewHolder extends DiscoveryOneThemeOneCardChildViewHolder {

    private final static float VIEW_WINDOWN_WIDTH_RATIO = 0.361f;
    private final static float IMAGE_LENGTH_WIDTH_RATIO = 1.7777f;


    /**
     * For a 1080-pixel short side: width 389 and height (int)(389 × 1.7777) = 691.
     */
    private final static int IMAGE_WIDTH = (int) (SCREEN_WIDTH * VIEW_WINDOWN_WIDTH_RATIO);
    private final static int IMAGE_HEIGHT = (int) (IMAGE_WIDTH * IMAGE_LENGTH_WIDTH_RATIO);

    private YdRoundedImageView imageView;
    private YdTextView subtitle;
    private YdTextView title;
    private View mFooterBackground;

    public DiscoveryDtype143ChildViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        imageView = (YdRoundedImageView) findView(R.id.ivImage);
        setDesiredWidth(IMAGE_WIDTH);
        // Unlike the ratio image views in the sibling holders, this image gets both of its
        // dimensions written directly into its layout params.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = IMAGE_WIDTH;
        params.height = IMAGE_HEIGHT;
        imageView.setLayoutParams(params);
        subtitle = (YdTextView) findView(R.id.subtitle);
        subtitle.setVisibility(View.GONE);
        title = (YdTextView) findView(R.id.title);
        mFooterBackground = findView(R.id.footer_background);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Set the footer (semi-transparent bg) height to 40% of the image height
                        setMaskBgLayout(mFooterBackground, 0.4, this);
                    }
                });
    }

    @Override
    void _onBindData() {
        showCommonCustomPic(imageView, IMAGE_WIDTH, IMAGE_HEIGHT);
        // A non-empty subtitle gets a leading "#", so "travel" becomes "#travel"; an empty one
        // stays "".
        String subTitle = TextUtils.isEmpty(mCard.subTitle) ? "" :"#"+ mCard.subTitle;
        subtitle.setText(subTitle);
        Card contentCard = getContentListFirstChild();
        // The title is empty when the theme has no content items.
        String titleRes = contentCard !=null ? contentCard.title :"";
        title.setText(titleRes);
    }

    /**
     * Runs inside the layout pass, when imageView.getHeight() holds the laid-out height: with 691
     * pixels and a ratio of 0.4, the footer gets (int)276.4 = 276. The listener then removes
     * itself so that later layouts leave the footer alone; removeOnGlobalLayoutListener exists
     * from API 16, and older versions use the deprecated name.
     */
    private void setMaskBgLayout(View maskBg, double radio, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (imageView == null) {
            return;
        }
        ViewGroup.LayoutParams params = maskBg.getLayoutParams();
        params.height = (int) ((double) imageView.getHeight() * radio);
        maskBg.setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= 16) {
            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            imageView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }
}
