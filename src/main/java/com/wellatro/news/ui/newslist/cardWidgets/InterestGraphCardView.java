/*
 * A feed card, built as a LinearLayout, that shows an interest-graph card: a channel image, a
 * name, a subscriber count, an article title and a row of navigation tabs. Construction reads the
 * night-mode flag and hands the view to FeedUiController.inflateLayout, and the view supplies two
 * layout ids through ISupportLayoutReplacement. setItemData looks up the child views once, then
 * fills them from the card. A click reports the card and opens the channel, then logs and submits
 * a report event. onClick reads the bound card, so setItemData must have run with an
 * InterestGraphCard first.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.navi.ListNaviTabCardView;
import com.wellatro.news.ui.newslist.data.InterestGraphCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class InterestGraphCardView extends LinearLayout implements View.OnClickListener, FeedUiController.ISupportLayoutReplacement {

    private YdNetworkImageView ivImage;
    private TextView tvName;
    private TextView tvSubscriber;
    private TextView tvIntroduction;
    private ImageView ivClickMore;
    private ListNaviTabCardView mlistNaviTabCardView;

    /**
     * Night-mode state, read once at construction.
     */
    protected boolean mbNightMode;
    /**
     * Set by the first initWidgets call so that the child lookups and the click listener are set
     * up only once per view.
     */
    public boolean mbViewInited;
    /**
     * Passed to Report.Builder.card on click. It is public, so the owner can change the value per
     * instance.
     */
    public int cardLogId = 43;

    private InterestGraphCard mInterestGraphCard;

    /**
     * Delegates with null attributes, so it goes through the two-argument constructor and init.
     */
    public InterestGraphCardView(Context context) {
        this(context, null);
    }

    public InterestGraphCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public InterestGraphCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout must be inflated here, before initWidgets, because findViewById only finds
     * children once they are attached.
     */
    private void init(Context context) {
        mbNightMode = NightModeConfig.getInstance().getNightMode();
        FeedUiController.getInstance().inflateLayout(this);
    }


    /**
     * The single-argument setTextSize calls use sp units. The name size of 17 is later replaced in
     * showItemData by the list text size.
     */
    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;
        ivImage = (YdNetworkImageView) findViewById(R.id.image);
        tvName = (TextView) findViewById(R.id.name);
        tvSubscriber = (TextView) findViewById(R.id.subscriber);
        ivClickMore = (ImageView) findViewById(R.id.clickmore);
        tvIntroduction = (TextView) findViewById(R.id.introduction);
        mlistNaviTabCardView = (ListNaviTabCardView) findViewById(R.id.listnavitabcardview);
        tvName.setTextSize(FontUtil.getAdjustFixedFontSize(17));
        tvSubscriber.setTextSize(FontUtil.getAdjustFixedFontSize(10));
        tvIntroduction.setTextSize(FontUtil.getAdjustFixedFontSize(13));
        this.setOnClickListener(this);
    }


    /**
     * Any other card type is ignored, which leaves both the previous card and the shown views
     * unchanged.
     */
    public void setItemData(Card cardIn) {
        if (cardIn instanceof InterestGraphCard) {
            mInterestGraphCard = (InterestGraphCard) cardIn;
            initWidgets();
            showItemData();
        }
    }

    /**
     * An empty text field is made INVISIBLE rather than GONE, so its space in the layout is kept.
     */
    private void showItemData() {
        //ImageItem
        showChnImage();

        //Title
        if (TextUtils.isEmpty(mInterestGraphCard.name)) {
            tvName.setVisibility(INVISIBLE);
        } else {
            tvName.setVisibility(VISIBLE);
            String chnName = mInterestGraphCard.name;
            // Names longer than 7 characters are cut. For example, "ABCDEFGHIJ" (10 characters)
            // becomes "ABCDEFG...", while a 7-character name is shown as is.
            if (chnName.length() > 7) {
                chnName = chnName.substring(0, 7) + "...";
            }
            tvName.setText(chnName);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));
        }

        //Subscriber
        if (TextUtils.isEmpty(mInterestGraphCard.bookcount)) {
            tvSubscriber.setVisibility(INVISIBLE);
        } else {
            tvSubscriber.setVisibility(VISIBLE);
            tvSubscriber.setText(mInterestGraphCard.bookcount);
        }

        //article
        if (TextUtils.isEmpty(mInterestGraphCard.article_title)) {
            tvIntroduction.setVisibility(INVISIBLE);
        } else {
            tvIntroduction.setVisibility(VISIBLE);
            tvIntroduction.setText(mInterestGraphCard.article_title);
        }

        showNaviList();
    }

    /**
     * The image is GONE when image download is off or the URL is empty.
     */
    private void showChnImage() {
        //chn image
        if (!ImageUtil.shouldDownloadImage()) {
            ivImage.setVisibility(GONE);
        } else if (!TextUtils.isEmpty(mInterestGraphCard.image)) {
            ivImage.setVisibility(VISIBLE);
            // Only the exact prefix "http:" takes the true branch; "https:" URLs and relative
            // paths pass false.
            if (mInterestGraphCard.image.startsWith("http:")) {
                ivImage.setImageUrl(mInterestGraphCard.image, 1, true);
            } else {
                ivImage.setImageUrl(mInterestGraphCard.image, 1, false);
            }
        } else {
            ivImage.setVisibility(GONE);
        }
    }

    private void showNaviList(){
        // chnList must be non-null. When it is empty, setData is not called and the navi view
        // is hidden.
        if (!mInterestGraphCard.chnList.isEmpty()) {
            mlistNaviTabCardView.setVisibility(VISIBLE);
            mlistNaviTabCardView.setInterestGraphCard();
            mlistNaviTabCardView.setData(mInterestGraphCard.chnList);
        } else {
            mlistNaviTabCardView.setVisibility(GONE);
        }
    }


    /**
     * The steps run in this order: a click report through ReadDocReportApi, channel navigation, a
     * ContentValues build, a named event log, then a 701 report.
     */
    @Override
    public void onClick(View v) {
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mInterestGraphCard.id, mInterestGraphCard.cType, mInterestGraphCard.impId, mInterestGraphCard.pageId);
        readDocReportApi.dispatch();

        // Both id and fromId on the Channel are taken from the card's from_id.
        Channel c = new Channel();
        c.name = mInterestGraphCard.name;
        c.id = mInterestGraphCard.from_id;
        c.fromId = mInterestGraphCard.from_id;
        // With an empty from_id no screen opens, but every report below is still sent.
        if (!TextUtils.isEmpty(c.id)) {
            // The current group is looked up by CommonBusinessModule.currentGroupId. Only a group
            // that is found and is docBookable leads to searchChannel; otherwise the normal
            // channel screen opens. Both calls cast the context, so the view must be hosted by an
            // Activity.
            Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(CommonBusinessModule.getInstance().currentGroupId);
            if (group != null && group.docBookable) {
                ChannelRouter.searchChannel((Activity) getContext(), c);
            } else {
                ChannelRouter.launchNormalChannel((Activity) getContext(), c, "");
            }
        }
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(mInterestGraphCard.log_meta)) {
            cv.put("logmeta", mInterestGraphCard.log_meta);
        }
        if (!TextUtils.isEmpty(mInterestGraphCard.impId)) {
            cv.put("impid", mInterestGraphCard.impId);
        }
        cv.put("itemid", mInterestGraphCard.id);
        ReportProxy.logEvent(getContext(), "openNaviBanner");

        // pageEnumId stays 0 when the host is not a HipuBaseAppCompatActivity.
        int pageEnumId = 0;
        if (getContext() instanceof HipuBaseAppCompatActivity) {
            pageEnumId = ((ReportPage) getContext()).getPageEnumId();
        }
        // Group id and group from-id come from CommonBusinessModule's current state at click time,
        // not from the card.
        new Report.Builder(701)
                .page(pageEnumId)
                .card(cardLogId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .channelId(mInterestGraphCard.channelId)
                .impressionId(mInterestGraphCard.impId)
                .submit();
    }

    /**
     * The classic layout id; getNewStyleId gives the "_ns" variant, which is the one
     * InterestGraphViewHolder inflates.
     */
    @Override
    public int getLayoutId() {
        return R.layout.card_interest_graph;
    }

    @Override
    public int getNewStyleId() {
        return R.layout.card_interest_graph_ns;
    }
}
