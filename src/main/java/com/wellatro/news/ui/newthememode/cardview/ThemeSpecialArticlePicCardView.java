/*
 * A card view showing a themed article block: an optional background image, two text rows for the
 * first two content items, a two-column staggered grid for later items, a footer and a header. The
 * background image is hidden in night mode, both when data is shown and when the theme changes.
 * Clicks on the two text rows open the first or second content item; other clicks go to the base
 * class.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newthememode.viewholder.ThemeBaseViewHolder;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class ThemeSpecialArticlePicCardView extends ThemeSpecialBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    private YdRatioImageView mBgImageView;
    private TextView mSubTitleOne;
    private TextView mSubTitleTwo;
    private ThemeSpecialFooterView mFooter;
    private RecyclerView mRecyclerView;

    public ThemeSpecialArticlePicCardView(Context context) {
        super(context);
    }

    public ThemeSpecialArticlePicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected ThemeSpecialArticlePicCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_theme_channel_article_picture_cardview;
    }

    @Override
    public void adjustCardViewPadding() {
        int dimen = ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN;
        ViewGroup mCardContent = (ViewGroup) findViewById(R.id.content_panel);
        mCardContent.setPadding(dimen, mCardContent.getPaddingTop(), dimen, mCardContent.getPaddingBottom());
    }

    @Override
    void _initWidgets() {
        mBgImageView = (YdRatioImageView)findViewById(R.id.bg_image);
        mSubTitleOne = (TextView)findViewById(R.id.subcard_title_1);
        mSubTitleOne.setOnClickListener(this);
        mSubTitleTwo = (TextView)findViewById(R.id.subcard_title_2);
        mSubTitleTwo.setOnClickListener(this);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycle);
        mFooter = (ThemeSpecialFooterView) findViewById(R.id.footer);
        mFooter.setOnClickListener(this);

        // Two columns laid out vertically; the decoration adds the divider gap and no outer
        // margins.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(DensityUtil.
                dp2pxUsingDimenId(R.dimen.theme_channel_article_picture_divider), 0, 0));
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter comes from the base card view; the grid shows nothing until _showItemData
        // gives it data.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    void _showItemData() {
        // With no background URL the image is hidden. Otherwise night mode decides its visibility,
        // so at night the URL is still loaded but the view stays hidden.
        if(TextUtils.isEmpty(mCardData.mDisplayInfo.headerBgImage)){
            mBgImageView.setVisibility(GONE);
        }else {
            onNightModeChanged();
            mBgImageView.setImageUrl(
                    mCardData.mDisplayInfo.headerBgImage, 0, false);
        }

        mSubTitleOne.setText(mCardData.contentList.get(0).title);
        mSubTitleTwo.setText(mCardData.contentList.get(1).title);
        // The first two items fill the text rows, so the grid is given the adapter range that
        // begins at index 2.
        adapter.setData(mCardData, 2,2,  mHelper);

        if (mFooter != null) {
            mFooter.setTipText(mCardData.mDisplayInfo.footerTitle, true);
        }
        // The feedback button shows unless newsFeedBackFobidden is set; the marquee text and icon
        // come from the card's theme info.
        header.setTitle(mCardData.mDisplayInfo.headerName, true)
                .showFbButton(mCardData.newsFeedBackFobidden?false:true, mFeedBackListener, mCardData)
                .setMarqueeTextView(mCardData.themeInfo.slideWord,mCardData.themeInfo.slideIcon);
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        // Night-mode visibility is applied again after each theme change.
        super.setTheme(themeId);
        onNightModeChanged();
    }

    private void onNightModeChanged() {
        // Only sets visibility. The null check covers calls made before the image view has been
        // found.
        boolean nightMode = NightModeConfig.getInstance().getNightMode();
        if(mBgImageView != null){
            mBgImageView.setVisibility(nightMode ? GONE : VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Items 0 and 1 are opened with their own index, so each click reports which row it
            // came from.
            case R.id.subcard_title_1:
                mHelper.launchChannelOrVideo(mContext, mCardData.contentList.get(0), null, 0, 300);
                break;
            case R.id.subcard_title_2:
                mHelper.launchChannelOrVideo(mContext, mCardData.contentList.get(1), null, 1, 300);
                break;
            default:
                super.onClick(v);
        }
    }
}
