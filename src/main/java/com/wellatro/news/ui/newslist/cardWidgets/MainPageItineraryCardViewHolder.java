/*
 * Binds the same itinerary card as a recycler view holder. The constructor inflates
 * card_itinerary_main_page and wires the click targets. onBindViewHolder stores each bound
 * MainPageItineraryCard and fills in the picture, name, route, date and location. A body tap
 * routes by actionType to a channel page or a web page, and each path sends reports. The feedback
 * toggle opens a dislike window whose chosen reason goes to actionHelper. The context comes from
 * the holder's getContext, so no context is kept in a field.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.MainPageItineraryCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class MainPageItineraryCardViewHolder extends BaseItemViewHolderWithExtraData<MainPageItineraryCard, FunctionCardViewHelper<MainPageItineraryCard>> implements View.OnClickListener {

    /**
     * A body tap acts only on an exact match with one of these values; any other actionType is
     * ignored.
     */
    private static final String ACTION_TO_CHANNEL = "channel";
    private static final String ACTION_TO_URL = "url";

    private YdNetworkImageView profile; // 图片
    private TextView name;   // 人物名称
    private YdTextView route; // 路程
    private YdTextView date; // 日期
    private YdTextView location; // 位置

    /**
     * Replaced on each bind. All click handlers read it, so they act on the card from the most
     * recent bind.
     */
    private MainPageItineraryCard mMainPageItineraryCard;
    private View fbButton;
    /**
     * Card identifier used in the Report builders and the omni URL click report.
     */
    public int cardLogId = 88;
    public MainPageItineraryCardViewHolder(ViewGroup parent) {
        // The layout is fixed here, and the helper created by createFrom is passed to the base
        // class with it.
        super(parent, R.layout.card_itinerary_main_page, FunctionCardViewHelper.<MainPageItineraryCard>createFrom());
        init();
    }


    /**
     * Looks up the views once per holder, so the layout must contain every id used here.
     */
    private void init() {
        profile = findViewById(R.id.itinerary_main_img);
        name = findViewById(R.id.itinerary_main_name);
        route = findViewById(R.id.itinerary_main_route);
        date = findViewById(R.id.itinerary_main_date);
        location = findViewById(R.id.itinerary_main_loc);
        fbButton = findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);
        findViewById(R.id.itinerary_main_bg).setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(MainPageItineraryCard data, ActionHelperRelatedData extraData) {
        // The base bind runs first, and only then is the card stored and the views refreshed.
        super.onBindViewHolder(data, extraData);
        mMainPageItineraryCard = data;
        // Visibility is set on every bind, so a recycled holder never keeps the previous card's
        // toggle state. newsFeedBackFobidden true hides the toggle.
        if (fbButton != null) {
            fbButton.setVisibility(mMainPageItineraryCard.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
        }
        showItemData();
    }

    /**
     * The picture uses centre crop and size 1, and the texts come straight from the card.
     */
    protected void showItemData() {
        profile.setmScaleType(ImageView.ScaleType.CENTER_CROP);
        showNetWorkImage(profile, mMainPageItineraryCard.image_url, 1);
        name.setText(mMainPageItineraryCard.name);
        route.setText(mMainPageItineraryCard.route);
        date.setText(mMainPageItineraryCard.date);
        location.setText(mMainPageItineraryCard.location);
    }

    private static void showNetWorkImage(YdNetworkImageView imageView, String picUrl, int size) {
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
        // Ids other than the toggle and the background fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.btnToggle:
                handleBadFeedBackAnim(fbButton);
                break;
            case R.id.itinerary_main_bg:
                if (TextUtils.equals(mMainPageItineraryCard.actionType, ACTION_TO_CHANNEL)) {
                    launchToChannel();
                } else if (TextUtils.equals(mMainPageItineraryCard.actionType, ACTION_TO_URL)) {
                    launchToUrl(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The report is submitted only after a launch, so a null context returns without reporting. An
     * existing user channel for the card's fromId in group "g181" is opened and its id is
     * reported. Otherwise a "category" channel made from fromId and name is opened, and an empty
     * channel id is reported.
     */
    private void launchToChannel() {
        Report.Builder builder = new Report.Builder(300)
                .page(17)
                .card(cardLogId)
                .channelFromId(mMainPageItineraryCard.fromId)
                .channelName(mMainPageItineraryCard.name)
                .impressionId(mMainPageItineraryCard.impId);
        Channel c = GroupDataManager.getInstance().getUserChannel(mMainPageItineraryCard.fromId, "g181");
        if (getContext() == null) {
            return;
        }

        if (c != null && c.id != null) {
            ChannelRouter.launchNormalChannel((Activity) getContext(), c, "");
            builder.channelId(c.id);
        } else {
            Channel channel = new Channel(mMainPageItineraryCard.fromId, mMainPageItineraryCard.name, "category", null);
            channel.fromId = mMainPageItineraryCard.fromId;
            ChannelRouter.launchNormalChannel((Activity) getContext(), channel, "");
            builder.channelId("");
        }
        builder.submit();
    }

    /**
     * The web view opens only for a non-empty action, while the three reports after it run on
     * every body tap whose action type is "url".
     */
    private void launchToUrl(View v) {
        if (!TextUtils.isEmpty(mMainPageItineraryCard.action)) {
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                    .url(mMainPageItineraryCard.action)
                    .impId(mMainPageItineraryCard.impId)
                    .logMata(mMainPageItineraryCard.log_meta));
        }

        Context context = v.getContext();
        if (context != null && context instanceof HipuBaseAppCompatActivity) {
            YdReportHelper.reportClickOmniUrl(((ReportPage) context).getPageEnumId(),
                    cardLogId, mMainPageItineraryCard, CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId, "detail");
        }

        // Logged with the application context rather than the holder's context.
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickIdolJourneyDetail");

        // No listener is passed to the API. The card's id, cType, impId and pageId are sent by
        // dispatch.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mMainPageItineraryCard.id,
                mMainPageItineraryCard.cType, mMainPageItineraryCard.impId, mMainPageItineraryCard.pageId);
        readDocReportApi.dispatch();
    }

    /**
     * The window is anchored on the toggle. A chosen reason is marked not to report a document
     * deletion and carries the card's name. It is passed to actionHelper to dislike the card, and
     * a report built with 28, page 17 and cardLogId is submitted.
     */
    private void handleBadFeedBackAnim(View clickedView) {
        BadFeedBackHelper helper = new BadFeedBackHelper();
        helper.showBadFeedbackWindow(getContext(), mMainPageItineraryCard, clickedView,
                new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                    @Override
                    public void onReason(BadFeedbackReason reason) {
                        reason.setShouldReportDeleteDoc(false);
                        reason.setDlkreason(mMainPageItineraryCard.name);
                        actionHelper.dislikeItem(mMainPageItineraryCard, reason);
                        new Report.Builder(28)
                                .page(17)
                                .card(cardLogId)
                                .impressionId(mMainPageItineraryCard.impId)
                                .submit();
                    }
                });
    }
}
