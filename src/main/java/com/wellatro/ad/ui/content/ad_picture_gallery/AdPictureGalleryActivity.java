/*
 * Shows an ad's multiClickType entries as a full-screen horizontal gallery, where each entry
 * supplies a title, summary, image URL and tag info. onCreate reads the card from saved state or
 * the launching intent, splits its entries into four parallel lists indexed by page, and hands the
 * images and tags to the gallery adapter. A page-change listener updates the caption, the current
 * position and the furthest page reached; going back writes the total and viewed counts onto the
 * card and reports a "viewnum" event. Tapping the link button or an image opens the landing page
 * of a card copy that carries the current entry's click fields.
 */
package com.wellatro.ad.ui.content.ad_picture_gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.AdGalleryTagInfo;
import com.wellatro.ad.ui.widget.TagSlideItem;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.customwidgets.gallery.RecyclerGallery;
import com.wellatro.customwidgets.gallery.RecyclerGalleryAdapter;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.util.FontUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdPictureGalleryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Base size in dp for the "/total" part of the page counter, before the user's font setting
     * adjusts it.
     */
    private static final float mDefaultPageNumSize = 10f;

    private View mBackButton;
    private View mClickUrlButton;
    private RecyclerGallery mRecyclerGallery;
    private TextView mDescribeContent;
    private TextView mDescribeTitle;
    private LinearLayout mDescribeContainer;
    private LinearLayoutManager mLinearLayoutManager;
    private PictureGalleryAdapter mAdapter;

    private AdvertisementCard mCard;

    /**
     * mImageList, mDescribeList, mTitleList and mTagsInfoList are parallel: the same index refers
     * to the same entry, and all four are filled together in parseData.
     */
    private final ArrayList<String> mImageList = new ArrayList<>();
    private final List<String> mDescribeList = new ArrayList<>();
    private final List<String> mTitleList = new ArrayList<>();
    private final ArrayList<AdGalleryTagInfo> mTagsInfoList = new ArrayList<>();
    /**
     * Index of the page on screen, read by openUrl; it starts at 0 until the first page change.
     */
    private int mCurrentPosition;

    private int mTotalNum;
    /**
     * One-based count of the furthest page reached; going back does not lower it, so reaching
     * index 4 and returning to 0 leaves 5.
     */
    private int mViewedNum;

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return false;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.ad_toolbar_picture_gallery;
    }

    @Override
    protected int getSwipeDirection() {
        return 12;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_picture_gallery_activity);
        // Widgets must exist before updateData, which fills the adapter and caption views.
        initWidget();
        initData(savedInstanceState);
        parseData(mCard);
        updateData();
    }

    private void initWidget() {
        mBackButton = findViewById(R.id.btnBack);
        mRecyclerGallery = findViewById(R.id.recyclerGallery);
        mDescribeContent = findViewById(R.id.describeContent);
        mDescribeTitle = findViewById(R.id.describeTitle);
        mDescribeContainer = findViewById(R.id.describeContainer);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mLinearLayoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerGallery.setLayoutManager(mLinearLayoutManager);
        mRecyclerGallery.setHasFixedSize(true);
        mRecyclerGallery.setClickable(true);
        mRecyclerGallery.setLongClickable(true);

        mAdapter = new PictureGalleryAdapter();
        mRecyclerGallery.setAdapter(mAdapter);

        mClickUrlButton = findViewById(R.id.clickUrl);

        mBackButton.setOnClickListener(this);
        mClickUrlButton.setOnClickListener(this);
        mDescribeContainer.setOnClickListener(this);

        // The first page counts as viewed on open; updateData sets this again after loading.
        mViewedNum = 1;
        mRecyclerGallery.addOnPageChangedListener(new RecyclerGallery.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Page changes beyond the summary list leave the caption and viewed count alone
                // but still move mCurrentPosition.
                if (newPosition < mDescribeList.size()) {
                    // Raises the count only when moving past the furthest page: from 3 to index 5
                    // gives 6, while moving to index 1 keeps 3.
                    if (mViewedNum - 1 < newPosition) {
                        mViewedNum = newPosition + 1;
                    }
                    setDescribeData(newPosition, mDescribeList.size());
                }
                mCurrentPosition = newPosition;
            }
        });
    }


    private void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Serializable serializable;

        // Saved state is read first so a recreated activity shows the same card; with neither
        // saved state nor an intent, mCard stays null.
        if (savedInstanceState != null) {
            serializable = savedInstanceState.getSerializable("card");
        } else {
            if (intent == null) return;
            serializable = intent.getSerializableExtra("card");
        }
        mCard = (AdvertisementCard) serializable;
    }

    private void parseData(AdvertisementCard card) {
        // With no card or no entries all lists stay empty, so the gallery shows no pages and both
        // caption views are hidden.
        if (card == null || card.multiClickType == null) {
            return;
        }
        for (int i = 0; i < card.multiClickType.size(); i++) {
            mTitleList.add(card.multiClickType.get(i).title);
            mDescribeList.add(card.multiClickType.get(i).summary);
            mImageList.add(card.multiClickType.get(i).imageUrl);
            mTagsInfoList.add(new AdGalleryTagInfo(card.multiClickType.get(i).tags, card.multiClickType.get(i).width, card.multiClickType.get(i).height));
        }
    }

    private void updateData() {
        mAdapter.updateGallery(mImageList, mTagsInfoList);
        // Sets the first page's caption directly, so it shows before any page change.
        setDescribeData(0, mDescribeList.size());
        mTotalNum = mImageList.size();
        mViewedNum = 1;
    }

    /**
     * Builds the caption "current/total    summary" and gives the span covering "/total" a smaller
     * fixed size. start and end track the digit counts: with 25 pages, page 3 gives "3/25" and
     * span 1 to 4, while page 12 gives "12/25" and span 2 to 5.
     */
    private void setDescribeData(int position, int length) {
        int start = 1;
        int end = 3;

        // Fewer than 10 pages means one digit on each side, e.g. "3/7" with span 1 to 3 covering
        // "/7".
        if (length < 10) {
            start = 1;
            end = 3;
        } else if (length < 100) {
            if (position + 1 < 10) {
                start = 1;
                end = 4;
            } else {
                start = 2;
                end = 5;
            }
        } else {
            // With 100 or more pages the span is sized for a three-digit total: "12/150" gives
            // span 2 to 6.
            if (position + 1 < 10) {
                start = 1;
                end = 5;
            } else if (position + 1 < 100) {
                start = 2;
                end = 6;
            } else {
                start = 3;
                end = 7;
            }
        }
        // The title is hidden when missing or empty.
        if (position < mTitleList.size() && !TextUtils.isEmpty(mTitleList.get(position))) {
            mDescribeTitle.setText(mTitleList.get(position));
            mDescribeTitle.setVisibility(View.VISIBLE);
        } else {
            mDescribeTitle.setVisibility(View.GONE);
        }

        // The caption is hidden when the summary is missing or empty, page counter included.
        if (position < mDescribeList.size() && !TextUtils.isEmpty(mDescribeList.get(position))) {
            SpannableString spannableString = new SpannableString((position + 1) + "/" + length + "    " + mDescribeList.get(position));
            // AbsoluteSizeSpan takes pixels, so the font-adjusted dp value is converted first.
            spannableString.setSpan(new AbsoluteSizeSpan(dp2px(convertTextSize(mDefaultPageNumSize))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDescribeContent.setText(spannableString);
            mDescribeContent.setVisibility(View.VISIBLE);
        } else {
            mDescribeContent.setVisibility(View.GONE);
        }
    }

    /**
     * Shifts the size by the user's font setting: with 10, small gives 8, large 12, super large
     * 14, and any other setting 10.
     */
    private static float convertTextSize(float textSize) {
        switch (FontUtil.getFontSize()) {
            case FontUtil.FONT_SIZE_SMALL:
                float delta = 2f;
                return textSize - delta;
            case FontUtil.FONT_SIZE_LARGE:
                float delta2 = 2f;
                return textSize + delta2;
            case FontUtil.FONT_SIZE_SUPER_LARGE:
                float delta3 = 2f;
                float ratio = 2f;
                return textSize + delta3 * ratio;
            default:
                return textSize;
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.75 is 17.5,
        // which becomes 18.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected boolean needSaveState() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Saved under the same "card" key that initData reads back.
            outState.putSerializable("card", mCard);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so only mCard is refreshed here; the page lists were already built
        // from the same saved card.
        if (savedInstanceState != null) {
            mCard = (AdvertisementCard) savedInstanceState.getSerializable("card");
        }
    }

    @Override
    public void onBackPressed() {
        // The counts are written onto the card itself so the "viewnum" report carries them.
        mCard.allNum = mTotalNum;
        mCard.viewedNum = mViewedNum;
        AdvertisementUtil.reportEvent(mCard, "viewnum", true);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clickUrl) {
            openUrl();
        } else if (id == R.id.btnBack) {
            onBackPressed();
        }

    }

    private void openUrl() {
        // Opens nothing when the card has no entries or the current page lies past the entry list.
        if (mCard.multiClickType != null && mCurrentPosition < mCard.multiClickType.size()) {
            try {
                AdvertisementCard.MultiClickTypeEntity multiClickTypeEntity = mCard.multiClickType.get(mCurrentPosition);
                // A new card is filled so the per-entry link fields override the copied content
                // without changing mCard.
                AdvertisementCard card = new AdvertisementCard();
                card.copyContent(mCard, true);
                card.setDeeplinkUrl(multiClickTypeEntity.deepLinkUrl);
                card.setClickUrl(multiClickTypeEntity.url);
                card.setType(multiClickTypeEntity.clickType);
                card.setImageUrl(multiClickTypeEntity.imageUrl);
                card.setAdChannelType(multiClickTypeEntity.channelType);
                card.setAdChannelId(multiClickTypeEntity.channelId);
                card.setAdChannelName(multiClickTypeEntity.channelName);
                card.setAdChannelImage(multiClickTypeEntity.channelImage);
                card.setDocId(multiClickTypeEntity.docId);
                AdActionHelper actionHelper = AdActionHelper.newInstance(card);
                actionHelper.openLandingPage(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the same list objects that updateGallery passes in, not copies, so its pages line up
     * with the activity's per-page lists.
     */
    class PictureGalleryAdapter extends RecyclerGalleryAdapter<RecyclerView.ViewHolder> {
        private List<String> imageList = new ArrayList<>();
        private List<AdGalleryTagInfo> tagsList = new ArrayList<>();

        private String[] imageNameList;

        void updateGallery(ArrayList<String> imageList, ArrayList<AdGalleryTagInfo> tagsList) {
            this.imageList = imageList;
            this.tagsList = tagsList;
            imageNameList = new String[this.imageList.size()];
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(AdPictureGalleryActivity.this).inflate(R.layout.ad_recycler_gallery_picture_item, parent, false);
            return new PictureViewHolder(view);
        }


        /**
         * Binds again on attach, using the position RecyclerView reports for the view, besides the
         * normal bind.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (holder instanceof PictureViewHolder) {
                onBindPictureViewHolder((PictureViewHolder) holder,
                        mRecyclerGallery.getChildAdapterPosition(holder.itemView));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (holder instanceof PictureViewHolder) {
                onBindPictureViewHolder((PictureViewHolder) holder, position);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Resets zoom when a page leaves the window, so it starts unzoomed when it comes back.
            if (holder instanceof PictureViewHolder) {
                ((PictureViewHolder) holder).mImage.resetToOriginScale();
            }
        }

        private void onBindPictureViewHolder(PictureViewHolder pictureViewHolder, int position) {
            pictureViewHolder.mImage.setImageUrl(imageList.get(position));

            AdGalleryTagInfo tagsInfo = tagsList.get(position);
            // Tags are applied only when there are some and both picture dimensions are non-zero,
            // since the product is 0 if either is.
            if (tagsInfo != null && tagsInfo.tags != null && !tagsInfo.tags.isEmpty() && (tagsInfo.picWidth * tagsInfo.picHeight != 0)) {
                pictureViewHolder.mImage.setGalleryTagsInfo(tagsInfo);
            }
        }

    }

    class PictureViewHolder extends BaseHolder {

        TagSlideItem mImage;

        PictureViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.ad_gallery_image);
            // Pinch zoom is limited to between 1x and 3x.
            mImage.setMaxScale(3.0f);
            mImage.setMinScale(1.0f);
            // The tap opens the landing page for mCurrentPosition, the page on screen, rather than
            // this holder's own position.
            mImage.setImageOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl();
                }
            });

        }

    }


    /**
     * The card goes under the "card" key that initData reads on start.
     */
    public static void launchActivity(Context context, AdvertisementCard card) {
        Intent intent = new Intent(context, AdPictureGalleryActivity.class);
        intent.putExtra("card", card);
        context.startActivity(intent);
    }

}
