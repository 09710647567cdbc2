/*
 * Binds the promotion card inside a recycler list. It looks up its widgets once, in the
 * constructor, and on each bind fills in the title and images. A click sends the report and then
 * either switches tabs or opens the web page, as the custom view does. onClick reads the most
 * recently bound card, so a bind must come before any click.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.newslist.data.WellaTroHaoPromotionCard;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

/**
 * RecyclerView holder form of WellaTroHaoPromotionCardView, with the same layout and click handling.
 * Views are looked up once, in the constructor.
 */
public class WellaTroHaoPromotionViewHolder extends BaseViewHolder<WellaTroHaoPromotionCard> implements View.OnClickListener {
    private final View mPromotionLayout;
    private final TextView mPromotionTitle;
    private final YdNetworkImageView mPromotionImage;
    private final YdNetworkImageView mPromotionImageTitle;
    /**
     * Set only by onBindViewHolder. It stays null until the first non-null bind, and onClick reads
     * from it.
     */
    private WellaTroHaoPromotionCard mWellaTroHaoPromotionCard;
    
    public WellaTroHaoPromotionViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_yidianhao_promotion);
        mPromotionLayout = findViewById(R.id.promotion_layout);
        mPromotionLayout.setOnClickListener(this);
        mPromotionTitle = (TextView) findViewById(R.id.promotion_title);
        mPromotionImage = (YdNetworkImageView) findViewById(R.id.promotion_image);
        mPromotionImageTitle = (YdNetworkImageView) findViewById(R.id.promotion_image_title);
        findViewById(R.id.promotion_button).setVisibility(View.GONE);
        findViewById(R.id.promotion_button).setOnClickListener(this);
    }
    
    @Override
    public void onBindViewHolder(WellaTroHaoPromotionCard card) {
        // A null card leaves the previous card and the previous display in place.
        if (card == null) {
            return;
        }
        mWellaTroHaoPromotionCard = card;
        showItemData();
    }
    
    private void showItemData() {
        // Hiding the title before the empty check clears a recycled holder's old title. The
        // background image is not cleared when bgUrl is empty.
        mPromotionTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mWellaTroHaoPromotionCard.mPromotionTitle)) {
            mPromotionTitle.setText(mWellaTroHaoPromotionCard.mPromotionTitle);
            mPromotionTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mWellaTroHaoPromotionCard.bgUrl)) {
            mPromotionImage.setImageUrl(mWellaTroHaoPromotionCard.bgUrl, 0, false);
        }
        mPromotionImageTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mWellaTroHaoPromotionCard.titleImageUrl)) {
            mPromotionImageTitle.setImageUrl(mWellaTroHaoPromotionCard.titleImageUrl, 0, false);
            mPromotionImageTitle.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The layout and the hidden button share one action. Clicks from any other id do nothing.
        if (id == R.id.promotion_button || id == R.id.promotion_layout) {
            boolean guide_success = UserConfig.getInstance().getYidianhaoGuideSuccess();
            new Report.Builder(801).page(17).card(705)
                    .channelFromId(mWellaTroHaoPromotionCard.channelFromId).channelId(mWellaTroHaoPromotionCard.channelId)
                    .groupFromId("g181").groupId("g181").impressionId(mWellaTroHaoPromotionCard.impId).submit();
            if (guide_success) {
                // The holder's context decides the branch. Only the home activity can switch tabs,
                // and after a successful guide the web page is never opened, whatever the context
                // is.
                if (getContext() instanceof NavibarHomeActivity) {
                    ((NavibarHomeActivity) getContext()).switchToBottomTabWith(BottomTabType.FOLLOW);
                }
                return;
            }
            String weMediaPlazaUrl = "http://m.portal.example/mp/discover";
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                    .url(weMediaPlazaUrl)
                    .toolbarType("top")
                    .title("一点号"));
        }
    }
}
