/*
 * Renders one itinerary card in a news feed as a custom relative layout with a picture, a name, a
 * route, a date, a location and a feedback toggle. The constructors inflate the layout that the
 * feed controller picks and wire the click handlers. setItemData then stores a
 * MainPageItineraryCard and fills the views. A tap on the card body opens either a channel or a
 * web page, depending on the card's actionType, and each path sends reports. The toggle opens a
 * dislike window, and the chosen reason goes to the FunctionCardViewHelper set through
 * setFuncCardViewHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.MainPageItineraryCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class MainPageItineraryCardView extends YdRelativeLayout implements View.OnClickListener, FeedUiController.ISupportLayoutReplacement {

    /**
     * A body tap acts only when actionType exactly matches one of these two values. Any other
     * value, including null, makes the tap do nothing.
     */
    private static final String ACTION_TO_CHANNEL = "channel";
    private static final String ACTION_TO_URL = "url";

    private YdNetworkImageView profile; // 图片
    private TextView name;   // 人物名称
    private YdTextView route; // 路程
    private YdTextView date; // 日期
    private YdTextView location; // 位置

    /**
     * The card currently shown. It stays unset until setItemData receives a MainPageItineraryCard,
     * and every click handler reads it, so it must be set before the views are tapped.
     */
    private MainPageItineraryCard mMainPageItineraryCard;
    /**
     * Receives dislike results. It must be set before the user picks a feedback reason, because
     * the reason callback calls it with no null check.
     */
    private FunctionCardViewHelper mHelper;
    private View fbButton;
    /**
     * Card identifier passed to the card field of every Report builder here and to the omni URL
     * click report.
     */
    public int cardLogId = 88;
    ContentCard card;
    private YdRelativeLayout bg;
    /**
     * Context given to the constructor. It is cast to Activity when a channel is launched and
     * hosts the feedback window.
     */
    private Context mActivity;
    protected boolean mViewInited;
    private int mPosition;

    public MainPageItineraryCardView(Context context) {
        this(context, null);
    }


    public MainPageItineraryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainPageItineraryCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The controller's applyLayout receives this instance, whose getLayoutId and getNewStyleId are
     * declared below, and returns the layout id. The layout is inflated with this view as root and
     * attached to it, so the returned view is this layout itself.
     */
    private void init(Context context) {
        mActivity = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout = FeedUiController.getInstance().applyLayout(this);
        View ll = inflater.inflate(layout, this);
        // Keeps the view lookups and listener wiring from running a second time if init is reached
        // again.
        if (mViewInited) {
            return;
        }

        mViewInited = true;
        bg = ll.findViewById(R.id.itinerary_main_bg);
        profile = ll.findViewById(R.id.itinerary_main_img);
        name = ll.findViewById(R.id.itinerary_main_name);
        route = ll.findViewById(R.id.itinerary_main_route);
        date = ll.findViewById(R.id.itinerary_main_date);
        location = ll.findViewById(R.id.itinerary_main_loc);
        fbButton = ll.findViewById(R.id.btnToggle);

        // The background and the toggle are the only click targets, and onClick tells them apart
        // by view id.
        bg.setOnClickListener(this);
        fbButton.setOnClickListener(this);
    }

    public void setFuncCardViewHelper(FunctionCardViewHelper funcCardViewHelper) {
        mHelper = funcCardViewHelper;
    }

    /**
     * The position is recorded even when the data is not a MainPageItineraryCard. In that case the
     * previous card and its views are left as they were.
     */
    public void setItemData(Card aData, int pos) {
        mPosition = pos;
        if (aData instanceof MainPageItineraryCard) {
            mMainPageItineraryCard = (MainPageItineraryCard) aData;
            // Visibility is reset on every bind, so a reused view does not keep the previous
            // card's state. newsFeedBackFobidden true gives GONE, and false gives VISIBLE.
            if (fbButton != null) {
                fbButton.setVisibility(mMainPageItineraryCard.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
            }

            showItemData();
        }
    }


    /**
     * The picture always uses centre crop and size 1. The text fields are set straight from the
     * card, so a null field shows empty text.
     */
    protected void showItemData() {
        profile.setmScaleType(ImageView.ScaleType.CENTER_CROP);
        showNetWorkImage(profile, mMainPageItineraryCard.image_url, 1);
        name.setText(mMainPageItineraryCard.name);
        route.setText(mMainPageItineraryCard.route);
        date.setText(mMainPageItineraryCard.date);
        location.setText(mMainPageItineraryCard.location);
    }

    private void showNetWorkImage(YdNetworkImageView imageView, String picUrl, int size) {
        imageView.setVisibility(View.VISIBLE);
        if (ImageUtil.shouldDownloadImage() && !TextUtils.isEmpty(picUrl)) {
            if (picUrl.startsWith("http:")) {
                imageView.setImageUrl(picUrl, size, true);
            } else {
                imageView.setImageUrl(picUrl, size, false);
            }
        } else {
            imageView.setDefaultImageResId(R.drawable.profile_default);
        }
        imageView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnToggle) {
            handleBadFeedBackAnim(fbButton);
        } else if (id == R.id.itinerary_main_bg) {
            if (TextUtils.equals(mMainPageItineraryCard.actionType, ACTION_TO_CHANNEL)) {
                launchToChannel();
            } else if (TextUtils.equals(mMainPageItineraryCard.actionType, ACTION_TO_URL)) {
                launchToUrl(v);
            }
        }
    }

    /**
     * The report is prepared first but submitted only after a launch, so a null context returns
     * without reporting. If the user already has a channel for the card's fromId in group "g181",
     * that channel is opened and its id is reported. Otherwise a "category" channel built from the
     * card's fromId and name is opened, and an empty channel id is reported.
     */
    private void launchToChannel() {
        Report.Builder builder = new Report.Builder(300)
                .page(17)
                .card(cardLogId)
                .channelFromId(mMainPageItineraryCard.fromId)
                .channelName(mMainPageItineraryCard.name)
                .impressionId(mMainPageItineraryCard.impId);
        Channel c = GroupDataManager.getInstance().getUserChannel(mMainPageItineraryCard.fromId, "g181");
        if (mActivity == null) {
            return;
        }

        if (c != null && c.id != null) {
            ChannelRouter.launchNormalChannel((Activity) mActivity, c, "");
            builder.channelId(c.id);
        } else {
            Channel channel = new Channel(mMainPageItineraryCard.fromId, mMainPageItineraryCard.name, "category", null);
            channel.fromId = mMainPageItineraryCard.fromId;
            ChannelRouter.launchNormalChannel((Activity) mActivity, channel, "");
            builder.channelId("");
        }
        builder.submit();
    }

    /**
     * The web view opens only when action is non-empty, but the three reports below run on every
     * such tap. They are an omni URL click report when the tapped view sits in a
     * HipuBaseAppCompatActivity, a named analytics event, and a card click sent through
     * ReadDocReportApi.
     */
    private void launchToUrl(View v) {
        if (!TextUtils.isEmpty(mMainPageItineraryCard.action)) {
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                    .url(mMainPageItineraryCard.action)
                    .impId(mMainPageItineraryCard.impId)
                    .logMata(mMainPageItineraryCard.log_meta));
        }

        Context context = v.getContext();
        // The page enum id comes from casting the context to ReportPage, so this branch relies on
        // that activity also being a ReportPage.
        if (context != null && context instanceof HipuBaseAppCompatActivity) {
            YdReportHelper.reportClickOmniUrl(((ReportPage) context).getPageEnumId(),
                    cardLogId, mMainPageItineraryCard, CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId, "detail");
        }

        ReportProxy.logEvent(getContext(), "clickIdolJourneyDetail");

        // No listener is passed, and nothing here waits for the dispatch result. The card's id,
        // cType, impId and pageId are what get sent.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mMainPageItineraryCard.id,
                mMainPageItineraryCard.cType, mMainPageItineraryCard.impId, mMainPageItineraryCard.pageId);
        readDocReportApi.dispatch();
    }

    /**
     * Shows the feedback window anchored on the toggle. A chosen reason is marked not to report a
     * document deletion and is tagged with the card's name. It is then handed to mHelper to
     * dislike the card, and a report built with 28, page 17 and cardLogId is submitted.
     */
    private void handleBadFeedBackAnim(View clickedView) {
        BadFeedBackHelper helper = new BadFeedBackHelper();
        helper.showBadFeedbackWindow(mActivity, mMainPageItineraryCard, clickedView,
                new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                    @Override
                    public void onReason(BadFeedbackReason reason) {
                        reason.setShouldReportDeleteDoc(false);
                        reason.setDlkreason(mMainPageItineraryCard.name);
                        mHelper.dislikeItem(mMainPageItineraryCard, reason);
                        new Report.Builder(28)
                                .page(17)
                                .card(cardLogId)
                                .impressionId(mMainPageItineraryCard.impId)
                                .submit();
                    }
                });
    }

    /**
     * Layout ids offered to the feed controller through ISupportLayoutReplacement. Both layouts
     * must contain every view id looked up in init.
     */
    @Override
    public int getLayoutId() {
        return R.layout.card_itinerary_main_page;
    }

    @Override
    public int getNewStyleId() {
        return R.layout.card_itinerary_main_page_ns;
    }
}
