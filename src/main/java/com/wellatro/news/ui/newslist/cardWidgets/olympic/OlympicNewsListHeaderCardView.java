/*
 * Displays the header of an Olympic news list: an ad image, a header image and a header background
 * image, each hidden when its URL is empty. The layout is inflated in the constructor. Widgets are
 * found on the first setItemData, which then renders the card's display info. Tapping the title
 * line can open a channel built from that display info and report the click. Each attach to a
 * window reports an impression for the stored card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.olympic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class OlympicNewsListHeaderCardView extends RelativeLayout implements View.OnClickListener{
    /**
     * The only view given a click listener, so taps elsewhere on the header do nothing.
     */
    public View viewHeadLine;
    public boolean mbViewInited = false;
    private YdNetworkImageView adImage;
    private YdNetworkImageView headerImage;
    private YdNetworkImageView headerBgImage;
    boolean mbNightMode;
    private Card mCardData;
    private Context mContext;
    private View arrow;

    public OlympicNewsListHeaderCardView(Context context) {
        this(context, null);
    }

    public OlympicNewsListHeaderCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OlympicNewsListHeaderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as root adds the layout's children directly to this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.card_olympic_newslist_header, this);
    }


    private void initWidgets() {
        if (mbViewInited)
            return;
        mbViewInited = true;

        viewHeadLine = findViewById(R.id.headerTitleLine);
        viewHeadLine.setOnClickListener(this);

        adImage = (YdNetworkImageView) findViewById(R.id.adImage);
        headerImage = (YdNetworkImageView) findViewById(R.id.headerImage);
        headerBgImage = (YdNetworkImageView) findViewById(R.id.headerBgImage);
        arrow = findViewById(R.id.arrows);
    }

    /**
     * Accepts any Card without a cast. Rendering needs its mDisplayInfo, and returns early when
     * the card or that info is null.
     */
    public void setItemData(Card card) {
        mCardData = card;

        initWidgets();
        showItemData();

    }

    private void showItemData() {
        if (mCardData == null)
            return;
        if (mCardData.mDisplayInfo == null)
            return ;

        // Padding is adjusted on the inner olympic_list_header container, not on this view itself.
        FeedUiController.getInstance().adjustCardViewPadding(findViewById(R.id.olympic_list_header));

        // Each of the three images follows the same rule: an empty URL means GONE, otherwise
        // VISIBLE with the image loaded.
        if (TextUtils.isEmpty(mCardData.mDisplayInfo.adImage)) {
            adImage.setVisibility(GONE);
        } else {
            adImage.setVisibility(VISIBLE);
            adImage.setImageUrl(mCardData.mDisplayInfo.adImage, 4, true);
        }

        if (TextUtils.isEmpty(mCardData.mDisplayInfo.headerImage)) {
            headerImage.setVisibility(GONE);
        } else {
            headerImage.setVisibility(VISIBLE);
            headerImage.setImageUrl(mCardData.mDisplayInfo.headerImage, 4, true);
        }

        if (TextUtils.isEmpty(mCardData.mDisplayInfo.headerBgImage)) {
            headerBgImage.setVisibility(GONE);
        } else {
            headerBgImage.setVisibility(VISIBLE);
            headerBgImage.setImageUrl(mCardData.mDisplayInfo.headerBgImage, 4, true);
        }
    }

    private void displayMoreInformation() {
        // Navigation needs an Activity context to launch from, so other contexts return before any
        // work.
        if (!(mContext instanceof Activity))
            return;
        if (mCardData == null)
            return;
        if (mCardData.mDisplayInfo == null)
            return;
        // Continues when action is non-empty, or when cType equals "olympic_newslist" ignoring
        // case. For example, an empty action with cType "OLYMPIC_NEWSLIST" continues, while an
        // empty action with cType "news" returns.
        if (TextUtils.isEmpty(mCardData.mDisplayInfo.action) && !"olympic_newslist".equalsIgnoreCase(mCardData.cType)) {
            return;
        }

        // The match is case-sensitive, and only "channel" or "channelId" navigate. Any other
        // action type ends without doing anything.
        if ("channel".equals(mCardData.mDisplayInfo.actionType)
                || "channelId".equals(mCardData.mDisplayInfo.actionType)) {
            Channel c = new Channel();
            c.id = mCardData.mDisplayInfo.action;
            // fromId is set to the same value as id, taken from the display info's action.
            c.fromId = c.id;
            c.name = mCardData.mDisplayInfo.targetName;
            c.image = mCardData.mDisplayInfo.targetImageUrl;
            if (mContext instanceof Activity) {
                ChannelRouter.launchNormalChannel((Activity) mContext, c, "");
            }
            // Casts the context to ReportPage, so the hosting Activity must implement it or this
            // throws ClassCastException.
            YdReportHelper.reportClickChannel(((ReportPage) mContext).getPageEnumId(), 501, mCardData.pageId,
                    c, CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId);
        }
    }

    @Override
    public void onClick(View view) {
        displayMoreInformation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCardData != null && mCardData.mDisplayInfo != null) {
            ContentValues cv = new ContentValues();
            // Log metadata and impression id go into the values only when non-empty, while item id
            // and card name are always put.
            if (!TextUtils.isEmpty(mCardData.log_meta))
                cv.put("logmeta", mCardData.log_meta);
            if (!TextUtils.isEmpty(mCardData.impId))
                cv.put("impid", mCardData.impId);
            cv.put("itemid", mCardData.id);
            cv.put("cardName", mCardData.mDisplayInfo.name);
            // Reports action 3014 with the card, then logs a "showCard" event against the
            // application context.
            YdReportHelper.reportSimpleActionWithCardData(3014, null, mCardData);

            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "showCard");
        }
    }
}
