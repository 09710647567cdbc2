/*
 * Shows a picture card: an image scaled to a width shared by all instances while keeping the
 * card's own aspect ratio, a title, and an interaction panel. The panel's share, comment and
 * thumb-up hooks report through BeautyCardViewActionHelper. The shared width is computed once,
 * then recomputed when a ConfigurationChangedEvent arrives over EventBus while the holder is
 * attached. The title size follows the user's font setting through a FontUtil listener.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.ConfigurationChangedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BeautyCardViewActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeautyCardViewHolder extends BaseItemViewHolderWithExtraData<PictureCard, BeautyCardViewActionHelper<PictureCard>> implements FontUtil.OnFontSizeChangeListener
        , View.OnClickListener, CardUserInteractionPanel.OnShareClickListener, CardUserInteractionPanel.OnCommentClickListener, CardUserInteractionPanel.OnThumbUpClickListener {
    public int cardLogId = 24;

    /**
     * Static, so all holders share one image width; -1 means it has not been computed yet.
     */
    private static int mWidth = -1;
    private final YdNetworkImageView mImageView;
    private final ReadStateTitleView mTitleView;
    /**
     * The title's unscaled size in dp; 0 until the first onFontSizeChange call captures it.
     */
    @Dimension(unit = Dimension.DP)
    private float originCommentSize;
    private final CardUserInteractionPanel userInteractionPanel;

    public BeautyCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_beauty_ns, new BeautyCardViewActionHelper<PictureCard>());

        mImageView = (YdNetworkImageView) findViewById(R.id.imageView);
        mTitleView = (ReadStateTitleView) findViewById(R.id.title);
        userInteractionPanel = (CardUserInteractionPanel) findViewById(R.id.user_interaction_panel);
        userInteractionPanel.setOnCommentClickListener(this);
        userInteractionPanel.setOnShareClickListener(this);
        userInteractionPanel.setOnThumbUpClickListener(this);
        findViewById(R.id.channel_beauty_item).setOnClickListener(this);
        FontUtil.addFontSizeChangeListener(this);
        // Called right after registering so the current font scale is applied at construction, not
        // only on the next change.
        onFontSizeChange();

        Context context = getContext();
        // Only the first holder created pays for the screen measurement; later ones reuse the
        // static value.
        if (mWidth == -1) {
            getScreenParameters(context);
        }
    }

    @Override
    public void onBindViewHolder(PictureCard card, @Nullable ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(card, actionHelperRelatedData);

        userInteractionPanel.onBindData(card, actionHelperRelatedData);

        // A card without an image collapses the image view instead of leaving an empty slot.
        if (TextUtils.isEmpty(card.image)){
            mImageView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            // Height keeps the card's ratio at the shared width, for example mWidth 1000 with a
            // 800x600 card gives 1000 * 600 / 800 = 750. A width of 0 falls back to WRAP_CONTENT,
            // so it never divides by zero.
            params.height = card.width > 0 ? mWidth * card.height / card.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = mWidth;
            mImageView.setLayoutParams(params);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageUrl(card.image, 7, false);
        }

        // Zero-width spaces are stripped first so they cannot hide the fixed prefix. Titles that
        // start with that prefix are hidden, the same way as empty titles.
        boolean startWithOfficial = card.title != null
                && card.title.replaceAll("\u200b", "").startsWith("一点精选");
        if (TextUtils.isEmpty(card.title) || startWithOfficial) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.onBindData(card);
        }
    }

    /**
     * Width is the shorter screen side minus padding on both sides, so portrait and landscape give
     * the same value. For example, 1080x1920 with 30 px padding gives 1020.
     */
    private static void getScreenParameters(Context context) {
        int w = DensityUtil.getScreenWidth();
        int h = DensityUtil.getScreenHeight();
        w = (int) (Math.min(w, h) - context.getResources().getDimension(R.dimen.news_list_beauty_padding) * 2);
        mWidth = w;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.channel_beauty_item:
                // Opens the document with the image as the shared transition element, then reports
                // the open.
                actionHelper.openDocWithShareElement(this.card, mImageView);
                actionHelper.reportOpenDoc(card);
                break;
        }
    }

    @Override
    public void onFontSizeChange() {
        // Remember the original title size in dp once, then scale it by the user's font setting
        if (originCommentSize == 0) {
            originCommentSize = DensityUtil.px2dp(mTitleView.getTextSize());
        }
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentSize));
    }

    /**
     * Each intercept hook here only reports the action to the helper and returns false; the
     * matching after-click hooks do nothing.
     */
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
        actionHelper.reportOpenDocFromComment(card);
        return false;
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

    @Override
    public void onAttach() {
        super.onAttach();
        // The check keeps a re-attach from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering on detach stops off-screen holders from receiving configuration events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes layout params. It recomputes the static width
     * from the shorter screen side minus padding for every holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(IBaseEvent event) {
        if (event instanceof ConfigurationChangedEvent) {
            getScreenParameters(getContext());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            // Uses the same formula as the bind step, so the image keeps the card's aspect ratio
            // at the new shared width.
            params.height = card.width > 0
                    ? mWidth * card.height / card.width
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = mWidth;
            mImageView.setLayoutParams(params);
        }
    }
}
