/*
 * Shows a promotion card inside a feed list and reacts to taps on it. Every constructor inflates
 * the card layout into this view. setItemData then stores the card, looks up the child widgets the
 * first time, and fills in the title, background image and title image. A tap always submits a
 * report. It then either switches the home activity to its follow tab or opens a web page,
 * depending on a user setting. onClick reads the stored card, so setItemData must run before any
 * click can arrive.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.newslist.data.WellaTroHaoPromotionCard;
import com.wellatro.report.Report;

public class WellaTroHaoPromotionCardView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * Set on the first bind so that later binds of the same view skip the findViewById lookups and
     * the listener wiring.
     */
    private boolean mbViewInited;
    private WellaTroHaoPromotionCard mWellaTroHaoPromotionCard;
    private View mPromotionLayout;
    private TextView mPromotionTitle;
    private YdNetworkImageView mPromotionImage;
    private YdNetworkImageView mPromotionImageTitle;
    
    public WellaTroHaoPromotionCardView(Context context) {
        super(context);
        init(context);
    }

    public WellaTroHaoPromotionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WellaTroHaoPromotionCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WellaTroHaoPromotionCardView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    
    /**
     * Passing this as the root attaches the inflated layout as children of this RelativeLayout,
     * which is why initWidgets can later find the widgets with findViewById.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.card_yidianhao_promotion, this);
    }
    
    public void setItemData(Card card) {
        // A null card or a card of another type fails instanceof, so the view returns early and
        // keeps whatever it showed before.
        if (card instanceof WellaTroHaoPromotionCard == false) {
            return;
        }
        mWellaTroHaoPromotionCard = (WellaTroHaoPromotionCard) card;
        initWidgets();
        showItemData();
    }
    
    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;
        mPromotionLayout = findViewById(R.id.promotion_layout);
        mPromotionLayout.setOnClickListener(this);
        mPromotionTitle = (TextView) findViewById(R.id.promotion_title);
        mPromotionImage = (YdNetworkImageView) findViewById(R.id.promotion_image);
        mPromotionImageTitle = (YdNetworkImageView) findViewById(R.id.promotion_image_title);
        // The button starts hidden, but it still gets the listener, so if it becomes visible a tap
        // on it goes through the same path as a tap on the layout.
        findViewById(R.id.promotion_button).setVisibility(View.GONE);
        findViewById(R.id.promotion_button).setOnClickListener(this);
    }
    
    private void showItemData() {
        // The title is hidden first and shown again only when the text is non-empty, so a rebound
        // view does not keep the previous card's title. The background image has no such reset and
        // keeps its old image when bgUrl is empty.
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
        if (id == R.id.promotion_button || id == R.id.promotion_layout) {
            // The setting is read before the report is built, and the report is submitted on every
            // handled click, whichever branch follows.
            boolean guide_success = UserConfig.getInstance().getYidianhaoGuideSuccess();
            new Report.Builder(801).page(17).card(705)
                    .channelFromId(mWellaTroHaoPromotionCard.channelFromId).channelId(mWellaTroHaoPromotionCard.channelId)
                    .groupFromId("g181").groupId("g181").impressionId(mWellaTroHaoPromotionCard.impId).submit();
            // When the setting is true, the method returns here even if the context is not the
            // home activity, so in that case the tap only sends the report.
            if (guide_success) {
                if (mContext instanceof NavibarHomeActivity) {
                    ((NavibarHomeActivity) mContext).switchToBottomTabWith(BottomTabType.FOLLOW);
                }
                return;
            }
            // When the setting is false, the tap opens this page in the in-app web activity, with
            // a top toolbar and a fixed title.
            String weMediaPlazaUrl = "http://m.portal.example/mp/discover";
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(mContext)
                    .url(weMediaPlazaUrl)
                    .toolbarType("top")
                    .title("一点号"));
        }
    }
}
