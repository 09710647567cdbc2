/*
 * Click helper for template-based cards: it turns a click into a template action run, reports
 * clicks and dislikes, and releases the feed's video view after an action. openDoc and
 * processAction both go through processActionInternal. That method builds a TemplateProcessor from
 * the action string and JSON params, gives it this helper's context and the inherited refreshData,
 * and runs it. updateRelatedData refreshes context and actionHelperRelatedData. reportDislikeDoc
 * reads actionHelperRelatedData, so updateRelatedData must run before it.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.video.VideoManager;

import org.json.JSONObject;

public class TemplateHelper<T extends BaseTemplate>  extends BaseCardViewActionHelper<T> implements IDislikeHelper<T>, IOpenDocHelper<T>, IActionHelper<T>{

    private ActionHelperRelatedData actionHelperRelatedData;
    private Context context;

    /**
     * Leaves context null until updateRelatedData supplies one; createFrom builds instances this
     * way.
     */
    public TemplateHelper() {

    }

    public TemplateHelper(INewsAdapter adapter, Context context, String actionSrc, RefreshData refreshData) {
        super(adapter, context,refreshData);
        this.context = context;
    }

    public static TemplateHelper createFrom(){
        return new TemplateHelper();
    }

    public RefreshData getRefreshData () {
        return refreshData;
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        super.updateRelatedData(relatedData);
        this.actionHelperRelatedData = relatedData;
        // Overwrites any context given to the constructor, so later actions run with the most
        // recently supplied one.
        this.context = relatedData.context;
    }

    @Override
    public void openDoc(final BaseTemplate userClickTemplate) {
        final BaseTemplate template = userClickTemplate;
        // Uses the template's own action and parameter JSON; a template whose action is empty does
        // nothing.
        processActionInternal(template, template.action,template.getTemplateActionParamJsonObject());
    }


    /**
     * Lets a caller run an action other than the card's own, with its own params, against the
     * given card.
     */
    public void processAction(Card userClickTemplate, String action,JSONObject actionParamJson) {
        processActionInternal(userClickTemplate, action,actionParamJson);
    }

    @Override
    public void openDocFromComment(BaseTemplate firstItemInfo) {
        new UnsupportedOperationException("Please call openDoc or processAction instead!");
    }

    @Override
    public void openDocInBrowser(BaseTemplate firstItemInfo) {
        new UnsupportedOperationException("Please call openDoc or processAction instead!");
    }



    @Override
    public void reportOpenDoc(final BaseTemplate userClickTemplate) {
        // When refreshData is absent, the click is reported with an empty unique id.
        CardClickReporter.getInstance().reportClickEvent(refreshData == null ? "" : refreshData.uniqueId, userClickTemplate);
    }

    public void reportProcessSubTemplateAction(BaseTemplate userClickTemplate,BaseTemplate clickSubTemplate){
        // Same as reportOpenDoc, but also passes the sub-template that was actually clicked inside
        // the card.
        CardClickReporter.getInstance().reportClickEvent(refreshData == null ? "" : refreshData.uniqueId, userClickTemplate, clickSubTemplate);
    }

    @Override
    public void reportOpenDocFromComment(BaseTemplate firstItemInfo) {
        new UnsupportedOperationException("Please call reportOpenDoc instead!");
    }

    @Override
    public void reportOpenDocInBrowser(BaseTemplate firstItemInfo) {
        new UnsupportedOperationException("Please call reportOpenDoc instead!");
    }

    //click more
    public void reportClickMoreOnTemplate(BaseTemplate userClickTemplate, String clickItemId,JSONObject actionParamJson, int clickedIndex) {
        CardClickReporter.getInstance().reportClickMoreEventOnTemplate(refreshData == null ? "" : refreshData.uniqueId, userClickTemplate, clickItemId, actionParamJson, clickedIndex);
    }

    private void processActionInternal(Card card, String action,JSONObject params ){
        // A null or empty action returns early, so the video view is left alone too.
        if(TextUtils.isEmpty(action)){
            return;
        }
        // The order matters: actionProcessor must come before dataParser, because the parser is
        // chosen from the action stored by that first call.
        new TemplateProcessor().actionProcessor(action).dataParser(card,params).updateContext(this.context).updateRefreshData(refreshData).processAction();
        // Runs after the action has been dispatched, whichever action it was.
        onLeavingFeeds();
    }

    /**
     * Call this when leaving the feed.
     */
    private void onLeavingFeeds() {
        VideoManager.getInstance().hideAndReleaseVideoView();
    }



    @Override
    public void dislikeDoc(BaseTemplate firstItemInfo, BadFeedbackReason callBackData) {
        if (firstItemInfo == null) {
            return;
        }
        // The null check above keeps doDislike from ever receiving a null card.
        doDislike(firstItemInfo, callBackData, true);
    }

    @Override
    public void reportDislikeDoc(BaseTemplate firstItemInfo) {
        // The page id falls back to 0 when the context is not a ReportPage.
        ReportPage reportPage = actionHelperRelatedData.context instanceof ReportPage ? (ReportPage)actionHelperRelatedData.context : null;
        int pageId = reportPage != null ? reportPage.getPageEnumId() : 0;
        ContentValues contentValues = new ContentValues();
        contentValues.put("actionSrc", "newsLisView");
        contentValues.put("option", "-1");
        // channelId is empty when either refreshData or its channel is null.
        String channelId = refreshData == null ? "" : (refreshData.channel == null ? "" : refreshData.channel.id);
        contentValues.put("channelId", channelId);
        YdReportHelper.reportDeleteDoc(pageId, ReportPbUtil.fromCardToPBCardType(firstItemInfo), contentValues);
        ReportProxy.reportDeleteDoc(actionHelperRelatedData.context, "newsListView");
    }

    public Context getContext() {
        return context;
    }
}
