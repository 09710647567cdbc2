/*
 * Base class for feed list cards. It binds a ListViewItemData holding a ContentCard, sizes the
 * title and an optional right picture from the screen width, and colors the title by read state
 * and night mode. The constructor runs init() to compute sizes and then inflates the layout
 * through FeedUiController. setItemData then runs initWidgets, initBottomPanelWidgets and
 * showItemData, which either shows a bottom panel sized from the title's line count or fills it
 * directly. Subclasses plug in through initBottomPanelWidgets, setBottomPanelData and the two
 * after-hooks. setNeedDerralLoad must be called before setItemData to take the delayed path for
 * that bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;

/**
 * 新闻列表卡片的基类
 */

public abstract class NewsBaseCardView extends LinearLayout implements View.OnClickListener, FontUtil.OnFontSizeChangeListener {
    private static final int RIGHT_PIC_MAX_TITLE_LINE = 3;

    /**
     * Log id for this card, set by setItemData from the card's cType and displayType. It is left
     * unchanged when the type is not in that mapping, so a recycled view keeps its earlier value.
     */
    public int cardLogId = 24;

    protected Context mActivity;
    protected ContentCard mCard;
    protected String mChannelId;
    protected ListViewItemData mItemData;
    protected boolean mbViewInited;
    private View mInnerBottomPanel;
    private View mOuterBottomPanel;
    private View mContentPanel;
    private boolean mbBottomPanelShown;
    /**
     * Height in px kept for the inner bottom panel: 21 dp at density 3 or more, otherwise 23 dp.
     * At density 3 that is 63 px; at density 2 it is 46 px.
     */
    protected int mMaxBottomPanelHeight;

    protected ImageView videoTag;
    protected View multiImgTag;

    protected TextView tvTitle;
    protected boolean mbNightMode;

    protected NewsBaseCardViewHelper mActionHelper;

    /**
     * Multiplier for every dp value in this class. It stays 2 in the layout editor, because init()
     * skips DensityUtil there.
     */
    protected float mDisplayDensity = 2;
    int mTxtAndPicMarginInDp;
    protected View middleDivider;
    private BroadcastReceiver mNightmodeReceiver;
    /**
     * True when the last showBottomPanel chose the outer panel, false when it chose the inner one.
     */
    private boolean mbExposeTimeStamp;
    int mSourceType = 0;
    String mSectionDescription;
    String mSectionChnId;
    /**
     * Right picture size in px from init(); the height is always 0.67 of the width.
     */
    protected int mSingleRightPicHeight;
    protected int mSingleRightPicWidth;
    int mLeftPadding;
    /**
     * Width in px available to one title line. init() sets it assuming a picture; initWidgets and
     * getLineCount recompute it for the current card.
     */
    protected int mTitleLineWidth;

    /**
     * When true, showItemData sizes and reveals the bottom panel itself; showBottomPanel clears it
     * again.
     */
    protected boolean mbDelayLoad;
    protected int mAdapterPos;

    public NewsBaseCardView(Context context) {
        this(context, null);
    }

    public NewsBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;

        // Sizes are computed before inflation; init() reads only resources and screen metrics, not
        // child views.
        init();

        inflateLayout();
    }

    private void inflateLayout() {
        FeedUiController.getInstance().inflateLayout(this);
    }

    protected NewsBaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mActivity = context;

        init();

        inflateLayout();
    }

    private void init() {
        if (!isInEditMode()) {
            final NightModeConfig nmConfig = NightModeConfig.getInstance();
            mbNightMode = nmConfig.getNightMode();

            // Scaled density is used instead of plain density, so the dp-based sizes here follow
            // the font scale too.
            mDisplayDensity = DensityUtil.getScaledDensity();
        }

        mSectionDescription = null;
        mSectionChnId = null;

        mLeftPadding = (int) ResourceUtil.getDimension(FeedUiController.getInstance().isCurApplyNewThemeForCard() ? R.dimen.news_list_padding_left_ns : R.dimen.news_list_padding_left);

        // Taking the smaller screen dimension gives the same sizes in portrait and landscape.
        mScreenWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());

        if (FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
            mSingleRightPicWidth = (int) ResourceUtil.getDimension(R.dimen.news_list_small_img_width_ns);
        } else {
            // Old theme: the picture takes a third of the width left after both paddings and 6 dp.
            // Example: width 1080, padding 45, density 3 gives f = 90 + 18 = 108, width (1080 -
            // 108) / 3 = 324, and height (int)(324 * 0.67) = 217.
            float f = (mLeftPadding << 1) + mDisplayDensity * 6;
            mSingleRightPicWidth = (int) (mScreenWidth - f) / 3;
        }

        mSingleRightPicHeight = (int) (mSingleRightPicWidth * 0.67f);

        int bottomPanelHeightDrawDp = mDisplayDensity >= 3 ? 21 : 23;
        mMaxBottomPanelHeight = (int) (bottomPanelHeightDrawDp * mDisplayDensity);

        mTxtAndPicMarginInDp = FeedUiController.getInstance().isCurApplyNewThemeForCard() ? 12 : 15;

        // Continuing the example with a 15 dp gap: 1080 - 90 - 324 - 45 = 621 px for the title.
        mTitleLineWidth = (int) (mScreenWidth - (mLeftPadding << 1) - mSingleRightPicWidth - mTxtAndPicMarginInDp * mDisplayDensity);
    }

    /**
     * API: View 绘制到窗口时触发
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A new receiver is registered on each attach and kept in the field so
        // onDetachedFromWindow can unregister that same instance. On a broadcast it recolors the
        // title; sticky cards look up read state by their stickied doc id.
        mNightmodeReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mCard != null && !TextUtils.isEmpty(mCard.id)) {
                    onNightModeChanged(GlobalDataCache.getInstance().isDocAlreadyRead(mCard.isSticky() ? mCard.getStickiedDocId() : mCard.id));
                }
            }
        });
    }

    /**
     * Hook run on a night-mode broadcast; subclasses can override it to recolor more than the
     * title.
     */
    protected void onNightModeChanged(boolean alreadyRead) {
        setTitleColor(tvTitle, alreadyRead);
    }

    /**
     * API: View 从窗口移除时触发
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), mNightmodeReceiver);
    }

    /**
     * 设置卡片控件的帮助类
     * @param actionHelper : 卡片控件的帮助类
     */
    public void setActionHelper(NewsBaseCardViewHelper actionHelper) {
        mActionHelper = actionHelper;
    }

    /**
     * 设置卡片在列表中的位置
     * @param adapterPosition : 卡片在列表中的位置
     */
    public void setPosition(int adapterPosition) {
        mAdapterPos = adapterPosition;
    }


    public void setItemData(ListViewItemData data, boolean enableFeedback, int sourceType) {
        // mCard and mChannelId are replaced only when data holds a ContentCard; otherwise they
        // keep the previous card's values.
        mItemData = data;
        if (data != null && data.data instanceof ContentCard) {
            mCard = (ContentCard)data.data;
            mChannelId = mCard.channelId;
        }
        // A tag icon that does not start with "http" gets a fixed host prefix. The card object
        // itself is changed, so a later bind sees the prefixed value and skips this step.
        if (mCard != null && !TextUtils.isEmpty(mCard.tag_icon) && !mCard.tag_icon.startsWith("http")) {
            mCard.tag_icon = "http://s.cdn.example/c/" + mCard.tag_icon;
        }

        mSourceType = sourceType;

        // Order matters: initWidgets finds tvTitle and sets mTitleLineWidth, and showItemData
        // measures the title with both.
        initWidgets();
        initBottomPanelWidgets(this);
        showItemData();

        setOnClickListener(this);

        if (mCard == null) {
            return;
        }

        // Maps the card to a log id. Example: cType "news" with displayType 41 gives 5, and cType
        // "video" gives 40. An unlisted displayType or cType returns before cardLogId is written.
        int docType = 24;
        if ("news".equals(mCard.cType)) {
            if (mCard.displayType == 0) {
                docType = 1;
            } else if (mCard.displayType == 1) {
                docType = 2;
            } else if (mCard.displayType == 2) {
                docType = 3;
            } else if (mCard.displayType == 3) {
                docType = 4;
            } else if(mCard.displayType == 47) {
                docType = 7;
            } else if(mCard.displayType == 41){
                docType = 5;
            } else if(mCard.displayType == 48){
                docType = 8;
            } else if(mCard.displayType == 43){
                docType = 6;
            } else if(mCard.displayType == 5){
                docType = 9;
            } else if(mCard.displayType == 4){
                docType = 10;
            } else if (mCard.displayType == 20 || mCard.displayType == 22
                    || mCard.displayType == 21 || mCard.displayType == 23){
                docType = 13;
            } else{
                //其他类型
                return;
            }
        } else if ("newslist".equals(mCard.cType)) {
            docType = 16;
        } else if ("guessmore_newslist".equals(mCard.cType)) {
            docType = 17;
        } else if ("audio".equals(mCard.cType)) {
            docType = 31;
        } else if ("video".equals(mCard.cType)) {
            docType = 40;
        } else if ("appcard_with_news".equals(mCard.cType)) {
            docType = 61;
        } else {
            //其他类型
            return;
        }

        cardLogId = docType;
    }

    protected void initWidgets() {
        // Without a picture, the title may use the full width between the paddings. This is worked
        // out on every bind, as a recycled view may get a card with or without a picture.
        mTitleLineWidth = (int) ((pictureIsGone() ? mScreenWidth - (mLeftPadding << 1) : mScreenWidth - (mLeftPadding << 1) - mSingleRightPicWidth) - mTxtAndPicMarginInDp * mDisplayDensity);

        // The rest runs once per view. Later binds reuse the looked-up widgets and the one
        // font-size listener.
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;

        tvTitle = (TextView) findViewById(R.id.news_title);
        middleDivider = findViewById(R.id.middleDivider);
        mContentPanel = findViewById(R.id.content_panel);

        videoTag = (ImageView) findViewById(R.id.video_tag);
        multiImgTag = findViewById(R.id.multi_img_tag);

        FontUtil.addFontSizeChangeListener(this);
    }

    public void setNeedDerralLoad() {
        // The delayed bottom panel is used only under the old card theme. Resetting
        // mbBottomPanelShown lets the next showItemData reveal a panel once.
        mbDelayLoad = !FeedUiController.getInstance().isCurApplyNewThemeForCard();
        if (!mbDelayLoad) {
            return;
        }

        mbBottomPanelShown = false;
        mOuterBottomPanel = findViewById(R.id.outer_bottom_panel);
        mInnerBottomPanel = findViewById(R.id.inner_bottom_panel);
        mContentPanel = findViewById(R.id.content_panel);
        if (mOuterBottomPanel != null) {
            mOuterBottomPanel.setVisibility(View.GONE);
        }
        if (mInnerBottomPanel != null) {
            mInnerBottomPanel.setVisibility(View.GONE);
        }

        if (mContentPanel != null) {
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mContentPanel.getLayoutParams();
            // Keeps a 13 dp bottom margin (39 px at density 3) while the panels are hidden;
            // showBottomPanel removes it when it picks the outer panel.
            mLayoutParams.setMargins(0,0,0,(int) (13 * mDisplayDensity));

            mContentPanel.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Hook for subclasses to find their bottom-panel widgets. setItemData calls it with the whole
     * card, and showBottomPanel calls it again with the chosen panel.
     */
    protected void initBottomPanelWidgets(ViewGroup parentView) {
        if (parentView == null) {
            return;
        }
    }

    protected void setBottomPanelData() {

    }

    /**
     * With no card, nothing is bound, but setItemData still sets the click listener.
     */
    protected void showItemData() {
        if (mCard == null) {
            return;
        }

        if (middleDivider != null) {
            if (mItemData.hideTopLine) {
                middleDivider.setVisibility(View.GONE);
            } else {
                middleDivider.setVisibility(View.VISIBLE);
            }
        }

        String title = "";
        if (tvTitle != null) {
            tvTitle.setTextSize(FontUtil.getListTextSize());
            // The title goes through handleVineTitle and SpanUtil highlighting; the plain string
            // read back is what getLineCount measures.
            tvTitle.setText(SpanUtil.getHighlightString(VideoLiveCardViewActionHelper.handleVineTitle(mCard)));
            title = tvTitle.getText().toString();

            boolean bRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCard.isSticky() ? mCard.getStickiedDocId() : mCard.id);
            setTitleColor(tvTitle, bRead);
        }

        // The video tag shows only for display types 20 to 23, the same set that maps to log id
        // 13.
        if (videoTag != null) {
            if (mCard == null) {
                videoTag.setVisibility(View.GONE);
            } else if (mCard.displayType == 20 ||
                    mCard.displayType == 22 || mCard.displayType == 21 ||
                    mCard.displayType == 23) {
                videoTag.setVisibility(View.VISIBLE);
            } else {
                videoTag.setVisibility(View.GONE);
            }
        }

        if (multiImgTag != null) {
            // The multi-image tag needs network type 0 from NetworkUtil and at least three image
            // URLs.
            if (NetworkUtil.getActiveNetworkType() == 0 &&
                    mCard.imageUrls != null && mCard.imageUrls.size() >= 3) {
                multiImgTag.setVisibility(View.VISIBLE);
            } else {
                multiImgTag.setVisibility(View.GONE);
            }
        }

        // The layout listener is added first as a fallback. If the estimated height is positive,
        // the panel is shown at once and the listener is removed again. Example: line height 60
        // px, 2 lines, density 3 gives 120 + 1 * 2 * 3 = 126 px.
        if (mbDelayLoad) {
            tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(mListener);

            int lineCount = getLineCount(title);

            int textHeightPx = (int) (tvTitle.getLineHeight() * lineCount + (lineCount - 1) * 2 * mDisplayDensity);
            if (textHeightPx > 0 && !mbBottomPanelShown) {
                mbBottomPanelShown = true;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    tvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
                } else {
                    tvTitle.getViewTreeObserver().removeGlobalOnLayoutListener(mListener);
                }

                showBottomPanel(textHeightPx, lineCount);
            }
        } else {
            // Direct path: no panel sizing, only the title measurement and the subclass data hook.
            adjustTitlePadding(tvTitle, title);

            setBottomPanelData();
        }
    }

    private void adjustTitlePadding(final TextView titleView, final String title) {
        // Acts only under the new card theme. The count is discarded, so what remains is
        // getLineCount's recomputed mTitleLineWidth, which happens on its width-estimate path.
        if (!FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
            return;
        }
        getLineCount(title);
    }

    /**
     * Returns 1 to 3. It first lays out the title text with StaticLayout at mTitleLineWidth and
     * the view's paint, spacing and max lines. Any Exception or Error there falls through to a
     * width estimate.
     */
    private int getLineCount(final String title) {
        final int resultMaxLine = 3;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            try {
                StaticLayout layout = new StaticLayout(tvTitle.getText(), 0, title.length(),
                        tvTitle.getPaint(), mTitleLineWidth, Layout.Alignment.ALIGN_NORMAL,
                        tvTitle.getLineSpacingMultiplier(), tvTitle.getLineSpacingExtra(),
                        tvTitle.getIncludeFontPadding(), tvTitle.getEllipsize(), tvTitle.getMaxLines());
                int lineCount = Math.min(layout.getLineCount(), resultMaxLine);
                return lineCount;
            } catch (Exception ignored) {} catch (Error ignored) {}
        }

        // 逐字测量宽度估算行数，数字和字母按整词计算
        int lineCount = 1;
        // The estimate measures each character's width. A run of digits, or of letters (the class
        // also matches a comma), counts as one word that is never split across lines.
        Paint textPaint = tvTitle.getPaint();
        float[] widths= new float[title.length()];
        textPaint.getTextWidths(title, widths);
        float wordWidth = 0;
        float textWidth = 0;

        int rightPicW = 0;
        if (pictureIsGone()) {
            rightPicW = mScreenWidth - (mLeftPadding << 1);
        } else {
            rightPicW = mScreenWidth - (mLeftPadding << 1) - mSingleRightPicWidth;
        }

        // Recomputed here so the estimate matches the current card's picture state, as in
        // initWidgets.
        mTitleLineWidth = (int) (rightPicW - mTxtAndPicMarginInDp * mDisplayDensity);

        for(int j = 0; j < title.length();){
            int index = j;
            wordWidth = widths[j++];
            if(String.valueOf(title.charAt(index)).matches("[0-9]")){
                while (j < title.length() && String.valueOf(title.charAt(j)).matches("[0-9]")) {
                    wordWidth += widths[j++];
                }
            }else if(String.valueOf(title.charAt(index)).matches("[A-Z,a-z]")){
                while (j < title.length() && String.valueOf(title.charAt(j)).matches("[A-Z,a-z]")) {
                    wordWidth += widths[j++];
                }
            }
            textWidth += wordWidth;
            // On overflow, the break moves back to a better start for the next line. On SDK above
            // 20 it steps back over punctuation; on older SDKs it steps back until the character
            // and the one before it are both CJK. j restarts there, so the overflowing word is
            // counted again on the new line.
            if (textWidth > mTitleLineWidth) {
                if(android.os.Build.VERSION.SDK_INT > 20){
                    while( index > 0 && String.valueOf(title.charAt(index)).matches("\\p{P}")){
                        index--;
                    }
                } else{
                    while( index > 0 && ( ! String.valueOf(title.charAt(index)).matches("^[\\u4E00-\\u9FA5]")
                            || ! String.valueOf(title.charAt(index - 1)).matches("^[\\u4E00-\\u9FA5]") ) ){
                        index--;
                    }
                }
                j = index;
                textWidth = 0;
                lineCount++;
                // Counting stops at 3; longer titles all report 3.
                if (lineCount == resultMaxLine) {
                    break;
                }
            }
        }
        return lineCount;
    }

    /**
     * Smaller screen dimension in px, set by init().
     */
    int mScreenWidth;

    /**
     * Fallback for the delayed path. It waits for the first layout that gives the title a height,
     * removes itself, and shows the panel with that height. Passing 2 lines picks the inner panel
     * unless there is no picture.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener  mListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {


            if (tvTitle.getHeight() < 1) {
                return;
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                tvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                tvTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            if (!mbBottomPanelShown) {
                mbBottomPanelShown = true;
                showBottomPanel(tvTitle.getHeight(), 2);
            }
        }
    };

    private void showBottomPanel(int textHeight, int resultLineCount) {
        // The outer panel below the content is used for titles over two lines, or when no picture
        // is shown. Otherwise the inner panel sits under the title beside the picture.
        boolean needOuterBottomPanel = (resultLineCount > 2);

        int picHeight = mSingleRightPicHeight;
        if (pictureIsGone()) {
            needOuterBottomPanel = true;
            picHeight = 0;
        } else {
            picHeight = (int) (mSingleRightPicWidth * 0.67f);
        }

        View contentPanel = this.findViewById(R.id.content_panel);
        LinearLayout.LayoutParams contentPanelLayoutParams = (LinearLayout.LayoutParams)contentPanel.getLayoutParams();

        // Example with the inner panel: text 126, panel 63, picture 217 gives max(189, 217) = 217
        // px, plus top padding. With no picture the height is just the text height.
        int contentPanelHeight = Math.max( (needOuterBottomPanel ? 0 : mMaxBottomPanelHeight) + textHeight, picHeight);

        contentPanelLayoutParams.height = contentPanelHeight + contentPanel.getPaddingTop();
        contentPanel.setLayoutParams(contentPanelLayoutParams);

        if (needOuterBottomPanel) {
            mbExposeTimeStamp = true;

            if (mOuterBottomPanel != null) {
                mOuterBottomPanel.setVisibility(View.VISIBLE);
            } else {
                // Fills the field when setNeedDerralLoad has not already looked the panel up.
                mOuterBottomPanel = findViewById(R.id.outer_bottom_panel);
            }

            if (mContentPanel != null) {
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mContentPanel.getLayoutParams();
                // The outer panel sits below the content, so the 13 dp margin set by
                // setNeedDerralLoad is removed.
                mLayoutParams.setMargins(0,0,0,0);

                mContentPanel.setLayoutParams(mLayoutParams);
            }
        } else {
            mbExposeTimeStamp = false;

            if (mInnerBottomPanel != null) {
                mInnerBottomPanel.setVisibility(View.VISIBLE);
            } else {
                mInnerBottomPanel = findViewById(R.id.inner_bottom_panel);
            }
        }
        // Later binds of this view use the direct path until setNeedDerralLoad is called again.
        mbDelayLoad = false;

        // The hooks run in a fixed order: find widgets in the chosen panel, then fill them, each
        // followed by its after-hook.
        initBottomPanelWidgets((ViewGroup) (needOuterBottomPanel ? mOuterBottomPanel : mInnerBottomPanel));
        afterInitBottomPanelWidget();

        setBottomPanelData();
        afterSetBottomPanelData();
    }

    protected void afterInitBottomPanelWidget() {

    }

    protected void afterSetBottomPanelData() {

    }

    /**
     * 刷新网络图片
     * @param pic : 需要刷新的图片控件
     * @param url : 图片地址
     * @param width : 图片尺寸
     */
    protected void initImage(YdNetworkImageView pic, String url, int width, boolean isBigPic) {
        // With a URL, the picture loads it over a placeholder: the video image for display type
        // 20, otherwise a day or night article placeholder. Without a URL, type 20 still shows the
        // video image and other types hide the picture.
        if (!TextUtils.isEmpty(url)) {
            pic.setVisibility(View.VISIBLE);
            if (mCard != null && mCard.displayType == 20) {
                // 视频默认图
                pic.setDefaultImageResId(R.drawable.list_video_empty);
            } else {
                pic.setDefaultImageResId(NewsBaseCardView.this.getNightMode() ?
                        R.drawable.article_placeholder_nt : R.drawable.article_placeholder);
            }
            pic.setImageUrl(url, width, false);
        } else if (mCard != null && mCard.displayType == 20) {
            pic.setVisibility(View.VISIBLE);
            pic.setImageResource(R.drawable.list_video_empty);
        } else {
            pic.setVisibility(View.GONE);
        }
    }

    /**
     * 设置卡片标题颜色
     * @param txtTitle : 标题控件
     * @param bRead : 是否已阅读
     */
    protected void setTitleColor(TextView txtTitle, boolean bRead) {
        if (txtTitle == null) {
            return;
        }
        // Four colors: read or unread, each in a day and a night version. Night mode is read live
        // from NightModeConfig, not from mbNightMode.
        int clr = bRead
                ? (getNightMode() ? getResources().getColor(R.color.content_text_readed_nt) : getResources().getColor(R.color.content_text_readed))
                : (getNightMode() ? getResources().getColor(R.color.title_text_nt) : getResources().getColor(R.color.title_text));

        txtTitle.setTextColor(clr);
    }

    @Override
    public void onClick(View view) {
        clickDoc();
    }

    /**
     * 打开文章
     */
    public void clickDoc() {
        // Clicks that TimeUtil reports as fast within 500 ms are dropped.
        if (TimeUtil.isFastClick(500L)) {
            return;
        }

        // Without an action helper, a click does nothing. With one, it opens the doc, reports it,
        // then marks the title as read.
        if (mActionHelper != null) {
            mActionHelper.openDoc(mCard);
            mActionHelper.reportOpenDoc(mCard);
            changeToReaded();
        }
    }

    protected CharSequence getHighlightString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        // Text is colored between pairs of zero-width-space markers, and each span covers both
        // markers. An unpaired last marker gets no span.
        int pos = str.indexOf('\u200b');
        if (pos < 0) {
            return str;
        }

        SpannableStringBuilder ss = new SpannableStringBuilder(str);

        int i = 0;
        int len = str.length();
        int clr = SkinLoaderProvider.getInstance().getPrimaryColor();

        while (i < len) {
            int nStartPos = str.indexOf('\u200b', i);
            if (nStartPos == -1) {
                break;
            }

            i = nStartPos + 1;
            int nEndPos = str.indexOf('\u200b', i);
            if (nEndPos == -1) {
                break;
            }
            i = nEndPos + 1;

            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(clr);
            ss.setSpan(foregroundSpan, nStartPos, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    public void changeToReaded() {
        setTitleColor(tvTitle, true);
    }

    @Override
    public void onFontSizeChange() {
        // Registered once in initWidgets, so tvTitle has already been looked up by the time this
        // runs.
        tvTitle.setTextSize(FontUtil.getListTextSize());
    }

    public ListViewItemData getItemData() {
        return mItemData;
    }

    public interface BookChannelCallback {
        void onSuccess();
        void onFailure(int code);
    }

    protected void adjustSingleRightPictureSize(YdNetworkImageView picture) {
        // Runs only under the old theme. The picture must have FrameLayout params and its parent
        // LinearLayout params, or the casts below throw.
        if (FeedUiController.getInstance().isCurApplyNewThemeForCard() || picture == null) {
            return;
        }

        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)picture.getLayoutParams();
        fl.width = mSingleRightPicWidth;
        fl.height = mSingleRightPicHeight;
        picture.setLayoutParams(fl);

        View pictureFrame = (View) picture.getParent();
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)pictureFrame.getLayoutParams();
        ll.width = mSingleRightPicWidth;
        ll.height = mSingleRightPicHeight;
        pictureFrame.setLayoutParams(ll);
    }

    protected boolean getNightMode() {
        // Read on each call, so it follows changes made after mbNightMode was cached in init().
        return NightModeConfig.getInstance().getNightMode();
    }

    protected boolean pictureIsGone() {
        // A picture counts as gone with no card, an empty image field, or when ImageUtil says
        // images should not be downloaded. In that case the title takes the full width.
        return (mCard == null || TextUtils.isEmpty(mCard.image) || (!ImageUtil.shouldDownloadImage()));
    }
}
