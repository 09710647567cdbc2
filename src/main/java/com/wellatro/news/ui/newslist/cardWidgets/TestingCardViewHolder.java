/*
 * RecyclerView holder for the testing card, following the same display rules as TestingCardView.
 * The base holder inflates card_testing and is given a new CommonNewsCardViewHelper. The
 * constructor looks up the views, sizes the image and wires a click on the testcardRoot view that
 * opens and reports the card. onBindViewHolder runs the base bind, stores the card and fills the
 * views, so a tap acts on the most recently bound card.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.TestingCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class TestingCardViewHolder extends BaseItemViewHolderWithExtraData<TestingCard, CommonNewsCardViewHelper<TestingCard>> {
    private TestingCard mCard;

    private TextView tvTitle;
    private TextView tvDescription;
    private TextView tvEnter;

    private YdNetworkImageView ivImage;
    public int cardLogId = 19;

    public TestingCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_testing, new CommonNewsCardViewHelper());
        // Views are found and the image is sized once here, since the holder is reused across
        // binds.
        initWidgets();
    }

    private void initWidgets() {
        tvDescription = (TextView) findViewById(R.id.description);
        tvEnter = (TextView) findViewById(R.id.enter_questionnaire);
        ivImage = (YdNetworkImageView) findViewById(R.id.image);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setTextSize(FontUtil.getListTextSize());
        // The listener reads mCard when tapped, not when attached, so it acts on whichever card
        // was bound last; a tap before any bind passes null.
        findViewById(R.id.testcardRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelper.openDoc(mCard);
                actionHelper.reportOpenDoc(mCard);
            }
        });
        adjustSingleRightPictureSize();
    }

    /**
     * With the new card theme the width is a fixed dimension. Otherwise: a 720 px short side,
     * density 2 and 30 px padding give interval 60 + 12 = 72 and width (720 - 72) / 3 = 216. The
     * height is then (int)(216 * 0.67) = 144. The params cast requires the image's parent to be a
     * RelativeLayout.
     */
    protected void adjustSingleRightPictureSize() {
        int leftPandingResId = FeedUiController.getInstance().isCurApplyNewThemeForCard()
                ? R.dimen.news_list_padding_left_ns : R.dimen.news_list_padding_left;

        int mLeftPadding = (int) ResourceUtil.getDimension(leftPandingResId);
        int mScreenWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        int mSingleRightPicWidth;
        if (FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
            mSingleRightPicWidth = (int) ResourceUtil.getDimension(R.dimen.news_list_small_img_width_ns);
        } else {
            float inner = 6 * DensityUtil.getDensity();
            float interval = (mLeftPadding << 1) + inner;
            // The cast applies to the difference before the integer division, so a difference of
            // 649.5 becomes 649 and then 216.
            mSingleRightPicWidth = (int) (mScreenWidth - interval) / 3;
        }
        int mSingleRightPicHeight = (int) (mSingleRightPicWidth * 0.67f);
        if (ivImage != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
            lp.width = mSingleRightPicWidth;
            lp.height = mSingleRightPicHeight;
            ivImage.setLayoutParams(lp);
        }
    }

    /**
     * There is no null check on mCard here; this relies on onBindViewHolder having stored the card
     * first.
     */
    private void showItemData() {

        boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCard.id);
        setTitleColor(tvTitle, hasRead);
        // An empty or null description or action name falls back to a fixed string.
        String desc = TextUtils.isEmpty(mCard.description) ? "\u5f00\u5fc3\u8003\u573a" : mCard.description;
        tvDescription.setText(desc);
        String quiz = TextUtils.isEmpty(mCard.actionName) ? "\u8fdb\u5165\u95ee\u5377" : mCard.actionName;
        tvEnter.setText(quiz);
        tvTitle.setTextSize(FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));
        tvTitle.setText(this.mCard.title);
        showImage();
    }

    /**
     * Read or unread color, each with a day and a night variant, chosen from the night mode
     * setting at call time.
     */
    protected void setTitleColor(final TextView textView, final boolean hasRead) {
        final boolean night = NightModeConfig.getInstance().getNightMode();
        if (hasRead) {
            textView.setTextColor(night ? getResources().getColor(R.color.content_text_readed_nt)
                    : getResources().getColor(R.color.content_text_readed));
        } else {
            textView.setTextColor(
                    night ? getResources().getColor(R.color.content_text_nt) : getResources().getColor(R.color.content_text));
        }
    }

    /**
     * Hidden when images should not be downloaded or the card has no image. Otherwise it is loaded
     * with the fixed argument 3, passing true only for URLs starting with http:.
     */
    private void showImage() {
        if (!ImageUtil.shouldDownloadImage()) {
            ivImage.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(mCard.image)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);

            if (mCard.image.startsWith("http:")) {
                ivImage.setImageUrl(mCard.image, 3, true);
            } else {
                ivImage.setImageUrl(mCard.image, 3, false);
            }
        }
    }

    @Override
    public void onBindViewHolder(TestingCard testingCard, ActionHelperRelatedData relatedData) {
        // The base bind runs first; the card is then stored before showItemData reads it.
        super.onBindViewHolder(testingCard, relatedData);
        mCard = testingCard;
        showItemData();
    }
}
