/*
 * A RecyclerView-style holder that shows an InterestGraphCard with the same fields and click
 * behaviour as InterestGraphCardView. It always inflates the new-style layout and finds its
 * children in the constructor. onBindViewHolder stores the card and fills the views, and onClick
 * reports the card, opens its channel and logs the events. Clicks are taken on the interest_parent
 * child view rather than on the holder's root.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.cardWidgets.navi.ListNaviTabCardView;
import com.wellatro.news.ui.newslist.data.InterestGraphCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

public class InterestGraphViewHolder extends BaseViewHolder<InterestGraphCard> implements View.OnClickListener {

    private YdNetworkImageView ivImage;
    private TextView tvName;
    private TextView tvSubscriber;
    private TextView tvIntroduction;
    private ImageView ivClickMore;
    private ListNaviTabCardView mlistNaviTabCardView;

    /**
     * Sent as the card value in the 701 report, the same value the card view uses.
     */
    public int cardLogId = 43;

    private InterestGraphCard mInterestGraphCard;

    /**
     * The widgets are looked up right after the layout is inflated, so no init flag is needed,
     * unlike in the card view.
     */
    public InterestGraphViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_interest_graph_ns);
        initWidgets();
    }

    private void initWidgets() {
        ivImage = (YdNetworkImageView) findViewById(R.id.image);
        tvName = (TextView) findViewById(R.id.name);
        tvSubscriber = (TextView) findViewById(R.id.subscriber);
        ivClickMore = (ImageView) findViewById(R.id.clickmore);
        tvIntroduction = (TextView) findViewById(R.id.introduction);
        mlistNaviTabCardView = (ListNaviTabCardView) findViewById(R.id.listnavitabcardview);
        tvName.setTextSize(FontUtil.getAdjustFixedFontSize(17));
        tvSubscriber.setTextSize(FontUtil.getAdjustFixedFontSize(10));
        tvIntroduction.setTextSize(FontUtil.getAdjustFixedFontSize(13));
        // Only taps inside the interest_parent view reach onClick.
        findViewById(R.id.interest_parent).setOnClickListener(this);
    }



    /**
     * A null card is ignored, so the holder keeps and shows whatever card it held before, and a
     * later click reports that card.
     */
    @Override
    public void onBindViewHolder(InterestGraphCard interestGraphCard) {
        if (interestGraphCard != null) {
            mInterestGraphCard = interestGraphCard;
            showItemData();
        }
    }

    private void showItemData() {
        //ImageItem
        showChnImage();

        //Title
        if (TextUtils.isEmpty(mInterestGraphCard.name)) {
            tvName.setVisibility(View.INVISIBLE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            String chnName = mInterestGraphCard.name;
            // The name is cut after 7 characters: "ABCDEFGHIJ" shows as "ABCDEFG...".
            if (chnName.length() > 7) {
                chnName = chnName.substring(0, 7) + "...";
            }
            tvName.setText(chnName);
            // This replaces the fixed size of 17 set in initWidgets with the adjusted list text
            // size, in sp.
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));
        }

        //Subscriber
        if (TextUtils.isEmpty(mInterestGraphCard.bookcount)) {
            tvSubscriber.setVisibility(View.INVISIBLE);
        } else {
            tvSubscriber.setVisibility(View.VISIBLE);
            tvSubscriber.setText(mInterestGraphCard.bookcount);
        }

        //article
        if (TextUtils.isEmpty(mInterestGraphCard.article_title)) {
            tvIntroduction.setVisibility(View.INVISIBLE);
        } else {
            tvIntroduction.setVisibility(View.VISIBLE);
            tvIntroduction.setText(mInterestGraphCard.article_title);
        }

        showNaviList();
    }

    private void showChnImage() {
        //chn image
        if (!ImageUtil.shouldDownloadImage()) {
            ivImage.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mInterestGraphCard.image)) {
            ivImage.setVisibility(View.VISIBLE);
            // Only the prefix "http:" passes true; any other non-empty URL, including "https:",
            // passes false.
            if (mInterestGraphCard.image.startsWith("http:")) {
                ivImage.setImageUrl(mInterestGraphCard.image, 1, true);
            } else {
                ivImage.setImageUrl(mInterestGraphCard.image, 1, false);
            }
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    private void showNaviList(){
        // chnList must be non-null. When it is empty, setData is skipped and the navi view is
        // hidden.
        if (!mInterestGraphCard.chnList.isEmpty()) {
            mlistNaviTabCardView.setVisibility(View.VISIBLE);
            mlistNaviTabCardView.setInterestGraphCard();
            mlistNaviTabCardView.setData(mInterestGraphCard.chnList);
        } else {
            mlistNaviTabCardView.setVisibility(View.GONE);
        }
    }


    /**
     * The steps run in the same order as in the card view: the click report, navigation when
     * from_id is set, then the event log and the 701 report.
     */
    @Override
    public void onClick(View v) {
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mInterestGraphCard.id, mInterestGraphCard.cType, mInterestGraphCard.impId, mInterestGraphCard.pageId);
        readDocReportApi.dispatch();

        Channel c = new Channel();
        c.name = mInterestGraphCard.name;
        c.id = mInterestGraphCard.from_id;
        c.fromId = mInterestGraphCard.from_id;
        if (!TextUtils.isEmpty(c.id)) {
            Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(CommonBusinessModule.getInstance().currentGroupId);
            // The search screen opens only when the current group exists and is docBookable. Both
            // routes require getContext to be an Activity.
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
        // The event is logged with the application context here, not with the view's context.
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "openNaviBanner");

        int pageEnumId = 0;
        // pageEnumId defaults to 0 unless the host is a HipuBaseAppCompatActivity.
        if (getContext() instanceof HipuBaseAppCompatActivity) {
            pageEnumId = ((HipuBaseAppCompatActivity) getContext()).getPageEnumId();
        }
        new Report.Builder(701)
                .page(pageEnumId)
                .card(cardLogId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .channelId(mInterestGraphCard.channelId)
                .impressionId(mInterestGraphCard.impId)
                .submit();
    }
}
