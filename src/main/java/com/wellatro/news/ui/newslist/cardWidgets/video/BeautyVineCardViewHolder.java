/*
 * Shows a video-live card as one full-width image above a title and a user interaction panel.
 * Item, share, comment and thumb-up clicks go to the action helper for opening and reporting. The
 * image width is measured once from the screen and kept in a static field shared by all holders,
 * and the image height is four thirds of that width. The title's text size follows the app font
 * scale through a listener registered during setup.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.wellatro.news.R;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BeautyVineCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;

public class BeautyVineCardViewHolder extends BaseItemViewHolderWithExtraData<VideoLiveCard, BeautyVineCardViewActionHelper>
        implements FontUtil.OnFontSizeChangeListener, View.OnClickListener, CardUserInteractionPanel.OnShareClickListener, CardUserInteractionPanel.OnCommentClickListener, CardUserInteractionPanel.OnThumbUpClickListener {

    /**
     * Sized on each bind from mWidth and loaded through ViewHolderImageUtil.showGif.
     */
    private YdGifView mImageView; // the single image
    private ReadStateTitleView mTitleView;
    private CardUserInteractionPanel userInteractionPanel;
    @Dimension(unit = Dimension.DP)
    private float originCommentSize;

    /**
     * Image width in px shared by every instance; -1 means it is not measured yet, so only the
     * first holder built reads the screen size.
     */
    private static int mWidth = -1;

    public BeautyVineCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_beauty_vine_ns, BeautyVineCardViewActionHelper.createFrom());
        _init();
    }

    public BeautyVineCardViewHolder(View itemView, @Nullable BeautyVineCardViewActionHelper actionHelper) {
        super(itemView, actionHelper);
        _init();
    }

    /**
     * Shared by both constructors: wires the panel and item listeners, registers for font changes
     * and applies the current scale at once.
     */
    private void _init() {
        mImageView = (YdGifView) findViewById(R.id.imageView);
        mTitleView = (ReadStateTitleView) findViewById(R.id.title);
        userInteractionPanel = (CardUserInteractionPanel) findViewById(R.id.user_interaction_panel);
        userInteractionPanel.setOnCommentClickListener(this);
        userInteractionPanel.setOnShareClickListener(this);
        userInteractionPanel.setOnThumbUpClickListener(this);
        findViewById(R.id.channel_beauty_item).setOnClickListener(this);
        FontUtil.addFontSizeChangeListener(this);
        onFontSizeChange();
        Context context = getContext();
        if (mWidth == -1) {
            getScreenParameters(context);
        }
    }

    @Override
    public void onBindViewHolder(VideoLiveCard card, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        userInteractionPanel.onBindData(card, relatedData);
        // An empty image hides the view; otherwise the box is set to mWidth by four thirds of it,
        // e.g. mWidth 1020 gives (1020 << 2) / 3 = 4080 / 3 = 1360.
        if (TextUtils.isEmpty(card.image)) {
            mImageView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            layoutParams.height = (mWidth << 2) / 3;
            layoutParams.width = mWidth;
            mImageView.setLayoutParams(layoutParams);
            mImageView.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.showGif(mImageView, card.image, layoutParams.width, layoutParams.height);
        }
        // Hides the title when it is empty, or when it starts with a fixed prefix once zero-width
        // spaces (U+200B) are removed.
        if (TextUtils.isEmpty(card.title) ||
                (card.title != null && card.title.replaceAll("\u200b", "").startsWith("一点精选"))) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(VideoLiveCardViewActionHelper.handleVineTitle(card));
            mTitleView.onBindData(card);
        }

    }

    /**
     * Width is the default display's width minus the beauty padding dimension on both sides, e.g.
     * 1080 - 2 * 30 = 1020.
     */
    private static void getScreenParameters(Context context) {
        WindowManager wmg = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wmg.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int width = screenSize.x;
        mWidth = (int) (width - 2 * context.getResources().getDimension(R.dimen.news_list_beauty_padding));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.channel_beauty_item) {
            actionHelper.openDocWithShareElement(card, null);
            actionHelper.reportOpenDoc(card);
        }
    }

    @Override
    public void onFontSizeChange() {
        // Reads the base size once from the title's current px size, converted to dp; later calls
        // scale that base rather than the already scaled size.
        if (originCommentSize == 0) {
            originCommentSize = DensityUtil.px2dp(mTitleView.getTextSize());
        }
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontUtil.getScaleTextSize(originCommentSize));
    }

    @Override
    public boolean interceptBeforeShareClick() {
        actionHelper.reportShareDoc(card);
        return false;
    }

    @Override
    public void afterShareClick() {

    }

    @Override
    public boolean interceptBeforeCommentClick() {
        actionHelper.openDocFromComment(card, null);
        actionHelper.reportOpenDocFromComment(card);
        return true;
    }

    @Override
    public void afterCommentClick() {

    }

    @Override
    public boolean interceptBeforeThumbUp() {
        actionHelper.reportThumbUpDoc(card);
        return false;
    }

    @Override
    public void afterThumbUpClick() {

    }
}
