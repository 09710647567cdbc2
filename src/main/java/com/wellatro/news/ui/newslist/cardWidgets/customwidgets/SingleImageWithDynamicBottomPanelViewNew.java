/*
 * A news-list card view that inflates a layout holding an image, a title, an optional label and
 * three overlay tags, and hands the bottom panel to a helper built around itself. The constructors
 * inflate the children first and then read styled attributes into fields. onFinishInflate copies
 * those fields onto each tag's size, margins, text and visibility. Each bind call sizes the image,
 * binds the title and the helper, and then shows or hides the image frame. While attached, the
 * view listens on the default EventBus so that a configuration change re-sizes the image.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.ConfigurationChangedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.SingleImageDynamicPositionBottomPanelHelperNew;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelFactory;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type parameters tie the card type to its dislike and open-doc helpers, so the bottom panel
 * helper receives matching types from every bind call.
 */
public class SingleImageWithDynamicBottomPanelViewNew<GenericCard extends Card,
        DislikeHelper extends IDislikeHelper<GenericCard>,
        OpenDocHelper extends IOpenDocHelper<GenericCard>>
        extends
        YdFrameLayout {
    /**
     * Center tag size, drawable and initial visibility are read from attributes and applied in
     * onFinishInflate. Width and height default to WRAP_CONTENT when the attribute is missing.
     */
    private int centerImageWidth;
    private int centerImageHeight;
    private Drawable centerImageDrawable;
    private boolean showCenterImageTag;

    /**
     * Corner image tag geometry. The margins default to 0 px and are applied as the right and
     * bottom margins of its FrameLayout params.
     */
    private int cornerImageWidth;
    private int cornerImageHeight;
    private int cornerImageMarginRight;
    private int cornerImageMarginBottom;
    private boolean showCornerImageTag;
    private Drawable cornerImageDrawable;

    /**
     * Corner text tag settings, with all sizes in pixels. textSize is applied with
     * COMPLEX_UNIT_PX, so its default of 10 means 10 px, not 10 sp.
     */
    private String text;
    private int textWidth;
    private int minTextWidth;
    private int textHeight;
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

    private YdNetworkImageView newsImage;
    private View newsImageFrame;
    private ReadStateTitleView titleView;
    private ImageView centerImageTag;
    private ImageView cornerImageTag;
    private TextView cornerTextTag;
    private TextView labelTextView;

    /**
     * Owns the bottom panel. It is created once in initWidgets with this view and reused across
     * every bind.
     */
    private SingleImageDynamicPositionBottomPanelHelperNew<GenericCard, DislikeHelper, OpenDocHelper> singleImageDynamicPositionBottomPanelHelper;

    public TextView getLabelTextView() {
        return labelTextView;
    }

    /**
     * Code-only construction skips initAttributes, so every field keeps its Java default (0, null
     * or false). The inflater calls onFinishInflate only for views created from XML, so here the
     * tag views keep their layout values.
     */
    public SingleImageWithDynamicBottomPanelViewNew(Context context) {
        super(context);
        initWidgets();
    }

    public SingleImageWithDynamicBottomPanelViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are inflated before the attributes are read. Both steps finish inside the
        // constructor, so the fields are ready when the inflater later calls onFinishInflate.
        initWidgets();
        initAttributes(context, attrs, 0);
    }

    public SingleImageWithDynamicBottomPanelViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets();
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initWidgets() {
        // Inflates with this view as the root and attaches the children, so the findViewById calls
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.single_image_with_dynamic_bottom_panel_new, this);
        newsImage = (YdNetworkImageView) findViewById(R.id.news_image);
        newsImageFrame = findViewById(R.id.news_image_frame);
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        centerImageTag = (ImageView) findViewById(R.id.center_image_tag);
        cornerImageTag = (ImageView) findViewById(R.id.corner_image_tag);
        cornerTextTag = (TextView) findViewById(R.id.corner_text_tag);
        labelTextView = (TextView) findViewById(R.id.label_text_view);
        singleImageDynamicPositionBottomPanelHelper = new SingleImageDynamicPositionBottomPanelHelperNew<>(this);
    }

    /**
     * Forwards the factory to the helper. This view keeps no reference to it.
     */
    public void setBottomPanelFactory(IBottomPanelFactory<GenericCard> bottomPanelFactory) {
        singleImageDynamicPositionBottomPanelHelper.setBottomPanelFactory(bottomPanelFactory);
    }

    /**
     * Runs after the constructor, once the XML inflater has finished this view, so all attribute
     * fields are already set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        FrameLayout.LayoutParams centerImageTagLp = (FrameLayout.LayoutParams) centerImageTag.getLayoutParams();
        centerImageTagLp.width = centerImageWidth;
        centerImageTagLp.height = centerImageHeight;
        centerImageTag.setLayoutParams(centerImageTagLp);
        centerImageTag.setScaleType(ImageView.ScaleType.FIT_CENTER);
        centerImageTag.setImageDrawable(centerImageDrawable);
        // Hidden tags use INVISIBLE rather than GONE, so they keep their layout space and showing
        // them later does not shift the other children.
        if (showCenterImageTag) {
            centerImageTag.setVisibility(View.VISIBLE);
        } else {
            centerImageTag.setVisibility(View.INVISIBLE);
        }

        FrameLayout.LayoutParams cornerImageLp = (FrameLayout.LayoutParams) cornerImageTag.getLayoutParams();
        cornerImageLp.width = cornerImageWidth;
        cornerImageLp.height = cornerImageHeight;
        cornerImageLp.rightMargin = cornerImageMarginRight;
        cornerImageLp.bottomMargin = cornerImageMarginBottom;
        cornerImageTag.setLayoutParams(cornerImageLp);
        // When no drawable attribute was given, this passes null and clears the image.
        cornerImageTag.setImageDrawable(cornerImageDrawable);
        if (showCornerImageTag) {
            cornerImageTag.setVisibility(View.VISIBLE);
        } else {
            cornerImageTag.setVisibility(View.INVISIBLE);
        }

        FrameLayout.LayoutParams cornerTextLp = (FrameLayout.LayoutParams) cornerTextTag.getLayoutParams();
        cornerTextLp.width = textWidth;
        cornerTextLp.height = textHeight;
        cornerTextLp.rightMargin = textMarginRight;
        cornerTextLp.bottomMargin = textMarginBottom;
        // Padding, size, color, background, text and minimum sizes all come from attributes. A
        // null text or background leaves the tag empty or without a background.
        cornerTextTag.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight,
                textPaddingBottom);
        cornerTextTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cornerTextTag.setTextColor(textColor);
        cornerTextTag.setBackgroundDrawable(textBackground);
        cornerTextTag.setText(text);
        cornerTextTag.setMinWidth(minTextWidth);
        cornerTextTag.setMinHeight(minTextHeight);
        cornerTextTag.setGravity(Gravity.CENTER);
        if (showCornerTextTag) {
            cornerTextTag.setVisibility(View.VISIBLE);
        } else {
            cornerTextTag.setVisibility(View.INVISIBLE);
        }
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        // The indices below are positions within the SingleImageWithDynamicBottomPanelView
        // styleable array, so they must follow that array's order. Each read supplies its own
        // fallback.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SingleImageWithDynamicBottomPanelView,
                defStyleAttr, 0);

        centerImageWidth = array.getDimensionPixelOffset(2, LayoutParams.WRAP_CONTENT);
        centerImageHeight = array.getDimensionPixelOffset(0, LayoutParams.WRAP_CONTENT);
        centerImageDrawable = array.getDrawable(1);
        showCenterImageTag = array.getBoolean(22, false);

        cornerImageWidth = array.getDimensionPixelOffset(7, LayoutParams.WRAP_CONTENT);
        cornerImageHeight = array.getDimensionPixelOffset(3, LayoutParams.WRAP_CONTENT);
        cornerImageMarginRight = array.getDimensionPixelOffset(5, 0);
        cornerImageMarginBottom = array.getDimensionPixelOffset(4, 0);
        showCornerImageTag = array.getBoolean(23, false);
        cornerImageDrawable = array.getDrawable(6);

        text = array.getString(8);
        textWidth = array.getDimensionPixelOffset(19, LayoutParams.WRAP_CONTENT);
        textHeight = array.getDimensionPixelOffset(11, LayoutParams.WRAP_CONTENT);
        minTextWidth = array.getDimensionPixelOffset(21, 0);
        minTextHeight = array.getDimensionPixelOffset(20, 0);
        textPaddingTop = array.getDimensionPixelOffset(17, 0);
        textPaddingRight = array.getDimensionPixelOffset(16, 0);
        textPaddingLeft = array.getDimensionPixelOffset(15, 0);
        textPaddingBottom = array.getDimensionPixelOffset(14, 0);
        textMarginRight = array.getDimensionPixelOffset(13, 0);
        textMarginBottom = array.getDimensionPixelOffset(12, 0);
        // getDimensionPixelSize rounds to whole pixels and keeps a non-zero size at least 1 px,
        // while the offset reads above truncate.
        textSize = array.getDimensionPixelSize(18, 10);
        textColor = array.getColor(10, Color.BLACK);
        textBackground = array.getDrawable(9);
        showCornerTextTag = array.getBoolean(24, false);

        // Releases the TypedArray, so no read may follow this line.
        array.recycle();
    }

    /**
     * Binds a card. It sizes the image, styles the label if the card has one, binds the title and
     * the bottom panel, and finally loads or hides the picture.
     */
    public void onBindData(GenericCard card, String imageUrl,
                           DislikeHelper dislikeHelper,
                           OpenDocHelper openDocHelper) {
        ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(newsImage, newsImage.getLayoutParams());

        if (card.cardLabel != null) {
            labelTextView.setText(card.cardLabel.text);
            // An empty color string leaves 0, which Color treats as fully transparent. A malformed
            // string makes Color.parseColor throw IllegalArgumentException, while "#FF0000" parses
            // to opaque red.
            int textColor = 0;
            if (!TextUtils.isEmpty(card.cardLabel.textColor)) {
                textColor = Color.parseColor(card.cardLabel.textColor);
            }
            labelTextView.setTextColor(textColor);

            int bgColor = 0;
            if (!TextUtils.isEmpty(card.cardLabel.bgColor)) {
                bgColor = Color.parseColor(card.cardLabel.bgColor);
            }
            // The cast requires the label's background to be a GradientDrawable. mutate gives this
            // view its own drawable state, so setting the color does not recolor other views that
            // share the same drawable resource.
            GradientDrawable drawable = (GradientDrawable) labelTextView.getBackground();
            drawable.mutate();
            drawable.setColor(bgColor);
            drawable.setCornerRadius(DensityUtil.dp2px(2.0f));
            labelTextView.setVisibility(VISIBLE);
            // With the label shown the title gets two lines, otherwise three, so the label's space
            // comes out of the title.
            titleView.setMaxLines(2);
        } else {
            labelTextView.setVisibility(GONE);
            titleView.setMaxLines(3);
        }
        titleView.onBindData(card);
        singleImageDynamicPositionBottomPanelHelper.onBindData(card,
                dislikeHelper, openDocHelper);
        // When the card has a picture, the frame is shown and the URL is loaded through
        // ViewHolderImageUtil. Otherwise the frame is GONE and takes no space.
        if (!ViewHolderImageUtil.isPictureGone(card)) {
            newsImageFrame.setVisibility(VISIBLE);
            ViewHolderImageUtil.setImageUrl(newsImage, card,
                    imageUrl, 3);
        } else {
            newsImageFrame.setVisibility(GONE);
        }
    }

    /**
     * Follows the same flow as onBindData but skips the label step. On a reused view, the label
     * visibility and title line limit therefore stay as the last bind left them. The image loads
     * through the view's own builder with withDirectUrl(true).
     */
    public void onBindDataForMigu(GenericCard card, String imageUrl,
                                  DislikeHelper dislikeHelper,
                                  OpenDocHelper openDocHelper) {
        ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(newsImage, newsImage.getLayoutParams());
        titleView.onBindData(card);
        singleImageDynamicPositionBottomPanelHelper.onBindData(card,
                dislikeHelper, openDocHelper);
        if (!ViewHolderImageUtil.isPictureGone(card)) {
            newsImageFrame.setVisibility(VISIBLE);
            newsImage.withImageUrl(imageUrl).withDirectUrl(true).build();
        } else {
            newsImageFrame.setVisibility(GONE);
        }
    }

    /**
     * Runtime toggles for the tags. Hiding uses INVISIBLE, as onFinishInflate does, so the layout
     * does not change.
     */
    public void showCornerText() {
        cornerTextTag.setVisibility(View.VISIBLE);
    }

    public void hideCornerText() {
        cornerTextTag.setVisibility(View.INVISIBLE);
    }

    public void showCenterImageTag() {
        centerImageTag.setVisibility(View.VISIBLE);
    }

    public void hideCenterImageTag() {
        centerImageTag.setVisibility(View.INVISIBLE);
    }

    public void showCornerImageTag() {
        cornerImageTag.setVisibility(View.VISIBLE);
    }

    public void hideCornerImageTag() {
        cornerImageTag.setVisibility(View.INVISIBLE);
    }

    public ReadStateTitleView getTitleView() {
        return titleView;
    }

    /**
     * Delegates to the helper, because the panel belongs to the helper rather than to this view.
     */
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
        // EventBus throws if a subscriber that is already registered registers again. This check
        // stops a repeated attach from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from holding a reference to this view and posting
        // to it while it is off-screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribes to the broad IBaseEvent type and filters inside the method. Delivery happens on
     * the main thread, so changing layout params is allowed. Only ConfigurationChangedEvent
     * re-runs the image sizing, since a rotation can change the screen width.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final IBaseEvent event) {
        if (event instanceof ConfigurationChangedEvent) {
            ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(newsImage, newsImage.getLayoutParams());
        }
    }
}
