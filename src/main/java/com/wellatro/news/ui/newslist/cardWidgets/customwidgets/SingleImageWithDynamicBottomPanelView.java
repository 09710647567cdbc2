/*
 * Displays a news card made of a network image, a read-state title, three optional overlay tags (a
 * center image, a corner image and a corner text) and a bottom panel whose placement is delegated
 * to a helper. Construction inflates the layout and caches the children, and the attribute
 * constructors read styled XML values into fields that onFinishInflate then applies to the tags.
 * Binding sizes the image to one third of the screen width, binds the title and the helper, and
 * then shows or hides the image frame. While attached to a window, the view listens on the default
 * EventBus and recomputes the image width after a configuration change.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.ConfigurationChangedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.SingleImageDynamicPositionBottomPanelHelper;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelFactory;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.nightmode.widget.YdFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleImageWithDynamicBottomPanelView<GenericCard extends Card,
        DislikeHelper extends IDislikeHelper<GenericCard>,
        OpenDocHelper extends IOpenDocHelper<GenericCard>> extends YdFrameLayout {
    private YdNetworkImageView newsImage;
    private View newsImageFrame;
    private ReadStateTitleView titleView;
    private ImageView centerImageTag;
    private ImageView cornerImageTag;
    private TextView cornerTextTag;
    /**
     * Created in initWidgets with this view as its argument; bottom panel factory setup, binding,
     * the inner-container query and the bottom panel getter all pass through to it.
     */
    private SingleImageDynamicPositionBottomPanelHelper<GenericCard, DislikeHelper, OpenDocHelper>
            singleImageDynamicPositionBottomPanelHelper;

    /**
     * The properties of the view (position, size, etc) displayed in this class
     */
    private int centerImageWidth;
    private int centerImageHeight;
    private Drawable centerImageDrawable;
    private boolean showCenterImageTag;

    private int cornerImageWidth;
    private int cornerImageHeight;
    private int cornerImageMarginRight;
    private int cornerImageMarginBottom;
    private Drawable cornerImageDrawable;
    private boolean showCornerImageTag;

    private String text;
    private int textWidth;
    private int textHeight;
    private int minTextWidth;
    private int minTextHeight;
    private int textPaddingTop;
    private int textPaddingRight;
    private int textPaddingLeft;
    private int textPaddingBottom;
    private int textMarginRight;
    private int textMarginBottom;
    private int textSize;
    private int textColor;
    private Drawable textBackground;
    private boolean showCornerTextTag;

    public SingleImageWithDynamicBottomPanelView(Context context) {
        super(context);
        initWidgets();
    }

    /**
     * Attributes are read after initWidgets so that the fields are filled before onFinishInflate
     * applies them to the already inflated children.
     */
    public SingleImageWithDynamicBottomPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidgets();
        initAttributes(context, attrs, 0);
    }

    public SingleImageWithDynamicBottomPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets();
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * The layout is inflated directly into this view, so every findViewById below looks up a child
     * of this frame; the helper is built last, once the children exist.
     */
    private void initWidgets() {
        LayoutInflater.from(getContext()).inflate(R.layout.single_image_with_dynamic_bottom_panel, this);
        newsImage = (YdNetworkImageView) findViewById(R.id.news_image);
        newsImageFrame = findViewById(R.id.news_image_frame);
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        centerImageTag = (ImageView) findViewById(R.id.center_image_tag);
        cornerImageTag = (ImageView) findViewById(R.id.corner_image_tag);
        cornerTextTag = (TextView) findViewById(R.id.corner_text_tag);
        singleImageDynamicPositionBottomPanelHelper = new SingleImageDynamicPositionBottomPanelHelper<>(this);
    }

    public void setBottomPanelFactory(IBottomPanelFactory<GenericCard> bottomPanelFactory) {
        singleImageDynamicPositionBottomPanelHelper.setBottomPanelFactory(bottomPanelFactory);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast to FrameLayout.LayoutParams requires the tag's parent in the inflated layout to
        // be a FrameLayout, otherwise it throws ClassCastException.
        FrameLayout.LayoutParams centerImageTagLp = (FrameLayout.LayoutParams) centerImageTag.getLayoutParams();
        centerImageTagLp.width = centerImageWidth;
        centerImageTagLp.height = centerImageHeight;
        centerImageTag.setLayoutParams(centerImageTagLp);
        centerImageTag.setScaleType(ImageView.ScaleType.FIT_CENTER);
        centerImageTag.setImageDrawable(centerImageDrawable);

        if (showCenterImageTag) {
            centerImageTag.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tag's space in the layout, so toggling a tag
            // does not shift its siblings; the show and hide methods below follow the same rule.
            centerImageTag.setVisibility(INVISIBLE);
        }

        FrameLayout.LayoutParams cornerImageLp = (FrameLayout.LayoutParams) cornerImageTag.getLayoutParams();
        cornerImageLp.width = cornerImageWidth;
        cornerImageLp.height = cornerImageHeight;
        cornerImageLp.rightMargin = cornerImageMarginRight;
        cornerImageLp.bottomMargin = cornerImageMarginBottom;
        cornerImageTag.setLayoutParams(cornerImageLp);
        cornerImageTag.setImageDrawable(cornerImageDrawable);
        if (showCornerImageTag) {
            cornerImageTag.setVisibility(VISIBLE);
        } else {
            cornerImageTag.setVisibility(INVISIBLE);
        }

        FrameLayout.LayoutParams cornerTextLp = (FrameLayout.LayoutParams) cornerTextTag.getLayoutParams();
        cornerTextLp.width = textWidth;
        cornerTextLp.height = textHeight;
        cornerTextLp.rightMargin = textMarginRight;
        cornerTextLp.bottomMargin = textMarginBottom;
        cornerTextTag.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
        // textSize is already in pixels, so COMPLEX_UNIT_PX stops the density or font scale from
        // being applied a second time.
        cornerTextTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cornerTextTag.setTextColor(textColor);
        cornerTextTag.setBackgroundDrawable(textBackground);
        cornerTextTag.setText(text);
        // Minimum width and height apply on top of the layout size, so a short label still fills
        // at least this area even when its width is WRAP_CONTENT.
        cornerTextTag.setMinWidth(minTextWidth);
        cornerTextTag.setMinHeight(minTextHeight);
        cornerTextTag.setGravity(Gravity.CENTER);
        if (showCornerTextTag) {
            cornerTextTag.setVisibility(VISIBLE);
        } else {
            cornerTextTag.setVisibility(INVISIBLE);
        }
    }


    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        // The numeric arguments below are index positions into the styleable array; each value
        // lands in the field it is assigned to, and a missing attribute yields the given default.
        final TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.SingleImageWithDynamicBottomPanelView, defStyle, 0);
        // With WRAP_CONTENT (-2) as the default, an unset size leaves the tag wrapping its
        // drawable; a set size is converted to pixels, for example 24dp at density 2 gives 48.
        centerImageWidth = array.getDimensionPixelOffset(2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        centerImageHeight = array.getDimensionPixelOffset(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        centerImageDrawable = array.getDrawable(1);
        showCenterImageTag = array.getBoolean(22, false);

        cornerImageWidth = array.getDimensionPixelOffset(7,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cornerImageHeight = array.getDimensionPixelOffset(3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cornerImageMarginRight = array.getDimensionPixelOffset(5,
                0);
        cornerImageMarginBottom = array.getDimensionPixelOffset(4,
                0);
        showCornerImageTag = array.getBoolean(23, false);
        cornerImageDrawable = array.getDrawable(6);

        // getString and getDrawable return null when the attribute is absent, so the text and the
        // drawables can be null when onFinishInflate applies them.
        text = array.getString(8);
        textWidth = array.getDimensionPixelOffset(19,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textHeight = array.getDimensionPixelOffset(11,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        minTextWidth = array.getDimensionPixelOffset(21, 0);
        minTextHeight = array.getDimensionPixelOffset(20, 0);
        textPaddingTop = array.getDimensionPixelOffset(17, 0);
        textPaddingRight = array.getDimensionPixelOffset(16, 0);
        textPaddingLeft = array.getDimensionPixelOffset(15, 0);
        textPaddingBottom = array.getDimensionPixelOffset(14, 0);
        textMarginRight = array.getDimensionPixelOffset(13, 0);
        textMarginBottom = array.getDimensionPixelOffset(12, 0);
        // Unlike the offsets above, getDimensionPixelSize rounds a nonzero value to at least one
        // pixel; the default of 10 is taken as pixels.
        textSize = array.getDimensionPixelSize(18, 10);
        // When no color is set, the text defaults to opaque black (alpha FF, RGB 000000).
        textColor = array.getColor(10, 0xFF000000);
        textBackground = array.getDrawable(9);
        showCornerTextTag = array.getBoolean(24, false);
        // The TypedArray is recycled only after every read, because reading from it after recycle
        // is not allowed.
        array.recycle();
    }

    /**
     * The width is reset on every bind, before the visibility check, so a recycled view takes the
     * current screen width even while its image frame stays hidden.
     */
    public void onBindData(GenericCard card, String imageUrl, DislikeHelper dislikeHelper, OpenDocHelper openDocHelper) {
        ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(newsImage, newsImage.getLayoutParams());
        titleView.onBindData(card);
        singleImageDynamicPositionBottomPanelHelper.onBindData(card, dislikeHelper, openDocHelper);
        // When the card's picture is gone the whole frame is collapsed with GONE and no image
        // request is made; otherwise the frame is shown again, since a recycled view may have
        // hidden it earlier.
        if (ViewHolderImageUtil.isPictureGone(card)) {
            newsImageFrame.setVisibility(View.GONE);
        } else {
            newsImageFrame.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(newsImage, card, imageUrl, 3);
        }
    }

    public boolean isInInnerBottomPanelContainer() {
        return singleImageDynamicPositionBottomPanelHelper.isInInnerBottomPanelContainer();
    }

    /**
     * Identical to onBindData except for the image load, which passes imageUrl straight to the
     * image view's builder with the direct-url flag set instead of going through
     * ViewHolderImageUtil with the card.
     */
    public void onBindDataForMigu(GenericCard card, String imageUrl, DislikeHelper dislikeHelper, OpenDocHelper openDocHelper) {
        ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(newsImage, newsImage.getLayoutParams());
        titleView.onBindData(card);
        singleImageDynamicPositionBottomPanelHelper.onBindData(card, dislikeHelper, openDocHelper);
        if (ViewHolderImageUtil.isPictureGone(card)) {
            newsImageFrame.setVisibility(View.GONE);
        } else {
            newsImageFrame.setVisibility(View.VISIBLE);
            newsImage.withImageUrl(imageUrl).withDirectUrl(true).build();
        }
    }

    /**
     * These toggles change only visibility and use INVISIBLE when hiding; a later onFinishInflate
     * would reset them to the XML flags.
     */
    public void showCornerText() {
        cornerTextTag.setVisibility(VISIBLE);
    }

    public void hideCornerText() {
        cornerTextTag.setVisibility(INVISIBLE);
    }

    public void showCenterImageTag() {
        centerImageTag.setVisibility(VISIBLE);
    }

    public void hideCenterImageTag() {
        centerImageTag.setVisibility(INVISIBLE);
    }

    public void showCornerImageTag() {
        cornerImageTag.setVisibility(VISIBLE);
    }

    public void hideCornerImageTag() {
        cornerImageTag.setVisibility(INVISIBLE);
    }

    public ReadStateTitleView getTitleView() {
        return titleView;
    }

    public IBottomPanelView<GenericCard> getBottomPanelView() {
        return singleImageDynamicPositionBottomPanelHelper.getBottomPanelView();
    }

    public YdNetworkImageView getNewsImage() {
        return newsImage;
    }

    public ImageView getCenterImageTag() {
        return centerImageTag;
    }

    public TextView getCornerTextTag() {
        return cornerTextTag;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // attach calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from delivering events to, and holding a reference
        // to, a view that is off screen; the next attach registers it again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribing to the base event type delivers every IBaseEvent on the main thread; only
     * configuration changes are acted on, for example a rotation that changes the screen width and
     * so the one-third image width.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ConfigurationChangedEvent) {
            ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(newsImage, newsImage.getLayoutParams());
        }
    }
}
