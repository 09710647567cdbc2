/*
 * The view-holder form of the themed article block: an optional background image, text rows for
 * content items 0 and 1, a two-column staggered grid for later items, a footer and a header. It
 * also stores exposure of the visible grid items when scrolling settles and 500 ms after attach.
 * While attached, a night-mode broadcast receiver keeps the background image's visibility in step
 * with night mode.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;

public class ThemeSpecialArticlePicViewHolder extends ThemeSpecialBaseViewHolder {
    private YdRatioImageView mBgImageView;
    private TextView mSubTitleOne;
    private TextView mSubTitleTwo;
    private ThemeSpecialFooterView mFooter;
    private RecyclerView mRecyclerView;

    public ThemeSpecialArticlePicViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_theme_channel_article_picture_cardview, ThemeSpecialTopicActionHelper.createFrom());
        initWidgets();
    }

    private void initWidgets() {
        // The text rows and footer send clicks to this holder; onClick handles the rows and passes
        // other views to the base class.
        mBgImageView = (YdRatioImageView)findViewById(R.id.bg_image);
        mSubTitleOne = (TextView)findViewById(R.id.subcard_title_1);
        mSubTitleOne.setOnClickListener(this);
        mSubTitleTwo = (TextView)findViewById(R.id.subcard_title_2);
        mSubTitleTwo.setOnClickListener(this);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycle);
        mFooter = (ThemeSpecialFooterView) findViewById(R.id.footer);
        mFooter.setOnClickListener(this);

        // Two vertical columns, with the divider gap between items and no outer margins.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(DensityUtil.
                dp2pxUsingDimenId(R.dimen.theme_channel_article_picture_divider), 0, 0));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is stored only when scrolling stops, using the grid's layout manager to
                // find the visible items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    storageCardExposeOnlineInfo(recyclerView.getLayoutManager());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    void _showItemData() {
        // An empty background URL hides the image. Otherwise night mode sets its visibility, so at
        // night the image loads but stays hidden.
        if(TextUtils.isEmpty(mCardData.mDisplayInfo.headerBgImage)){
            mBgImageView.setVisibility(View.GONE);
        }else {
            onNightModeChanged();
            mBgImageView.setImageUrl(
                    mCardData.mDisplayInfo.headerBgImage, 0, false);
        }

        mSubTitleOne.setText(mCardData.contentList.get(0).title);
        mSubTitleTwo.setText(mCardData.contentList.get(1).title);
        // Items 0 and 1 go to the text rows, so the grid is given the adapter range starting at
        // index 2, with this holder's action helper.
        adapter.setData(mCardData, 2,2,  actionHelper);

        if (mFooter != null) {
            mFooter.setTipText(mCardData.mDisplayInfo.footerTitle, true);
        }
        // The feedback button is hidden when newsFeedBackFobidden is set; marquee text and icon
        // come from the card's theme info.
        header.setTitle(mCardData.mDisplayInfo.headerName, true)
        .showFbButton(mCardData.newsFeedBackFobidden?false:true, mFeedBackListener, mCardData)
        .setMarqueeTextView(mCardData.themeInfo.slideWord,mCardData.themeInfo.slideIcon);

    }

    private void onNightModeChanged() {
        // Hides the background image at night and shows it by day; the null check skips the call
        // if the view is not yet found.
        boolean nightMode = NightModeConfig.getInstance().getNightMode();
        if(mBgImageView != null){
            mBgImageView.setVisibility(nightMode ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The receiver is registered on each attach and removed in onDetach, so attach and detach
        // must come in pairs to avoid double or stale registration.
        NMAssistBroadcastUtil.registerNMAssistBroadcast(getContext(), onNightModeChanged);
        // Waits 500 ms after attach so the grid has laid out before its visible items are
        // recorded.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo(mRecyclerView.getLayoutManager());
            }
        },500);
    }

    @Override
    public void onDetach() {
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), onNightModeChanged);
    }

    /**
     * A field may share a method's name in Java; each night-mode broadcast calls the method of the
     * same name to update the background image.
     */
    private final BroadcastReceiver onNightModeChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNightModeChanged();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.subcard_title_1:
                // Rows 0 and 1 open their content item with the matching index; all other clicks,
                // such as the footer, go to the base handler.
                actionHelper.launchChannelOrVideo(getContext(), mCardData.contentList.get(0), null, 0, 300);
                break;
            case R.id.subcard_title_2:
                actionHelper.launchChannelOrVideo(getContext(), mCardData.contentList.get(1), null, 1, 300);
                break;
            default:
                super.onClick(v);
        }
    }
}
