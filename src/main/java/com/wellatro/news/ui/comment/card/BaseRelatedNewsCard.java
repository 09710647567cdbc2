/*
 * Base view holder for related-news rows: it binds the title, source label and dividers from a
 * card, then hands off to a subclass hook, and on tap it sends several click reports and opens the
 * news page. onBind(item, ...) must run before any click, because onClick reads the card, source
 * doc id and push flag stored there. Titles of video-live cards are rewritten through a
 * start-anchored pattern so they all begin with one uniform video prefix.
 */
package com.wellatro.news.ui.comment.card;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.RelatedDocExperiment;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 相关新闻item的基类，负责标题、来源、分割线的展示以及点击跳转
 */
public abstract class BaseRelatedNewsCard extends RecyclerView.ViewHolder implements View.OnClickListener{

    public Card mNewsData;
    /**
     * Card log id passed to YdReportHelper.reportClickDoc on each tap.
     */
    public int cardLogId =  104;
    public TextView title;

    private CommentViewItem<?> item;
    public View bottomDivider;
    public View itemDivider;
    public TextView source;
    protected String srcDocId;
    protected String srcImpId;
    protected boolean isFromPush;
    /**
     * Anchored at the title start; the outer group may match nothing, so replaceAll also acts on
     * titles that have no video prefix at all.
     */
    private static final Pattern PATTERN_VIDEO_TITLE = Pattern.compile("^(([\\(（\\[【\\{]|(\\s*))视频([\\)）\\]】\\}]|((\\s*)([\\|：:-———]*)(\\s*))*))*");

    /**
     * Subclass hook, called last in onBind(item, ...) so every shared field is already set when it
     * runs.
     */
    abstract void onBind();

    public BaseRelatedNewsCard(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.news_title);
        itemView.setOnClickListener(this);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
        itemDivider = itemView.findViewById(R.id.item_divider);
        source = (TextView) itemView.findViewById(R.id.source);

    }

    public void onBind(CommentViewItem<?> item, String srcDocId, String srcImpId, boolean isBottomCard, int hotCardNum,
                       boolean fromPush){
        this.mNewsData = (Card) item.data;
        this.item = item;
        this.srcDocId = srcDocId;
        this.srcImpId = srcImpId;
        this.isFromPush = fromPush;

        title.setText(getTitle(mNewsData));

        title.setTextSize(FontUtil.getAdjustFixedFontSize(17.0f));

        if (isBottomCard) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
        }
        // The item divider is hidden on every bind, so a recycled holder never keeps it shown.
        itemDivider.setVisibility(View.GONE);

        // Only content cards with a non-empty source show the source label; every other case hides
        // it, which also clears what a recycled holder showed before.
        if (mNewsData instanceof ContentCard &&
                !TextUtils.isEmpty(((ContentCard)mNewsData).source)){
            source.setVisibility(View.VISIBLE);
            source.setText(((ContentCard)mNewsData).source);
        } else {
            source.setVisibility(View.GONE);
        }

        onBind();
    }

    /**
     * For a video-live card the prefix match is replaced: "【视频】Foo" becomes "视频 | Foo", and
     * because an empty match at the start also counts, "Foo" becomes "视频 | Foo" too. Other cards
     * keep their title unchanged.
     */
    private static String getTitle(Card card) {
        String result = card.title;
        Pattern pattern = null;
        String replaceWord = null;
        if (card instanceof VideoLiveCard) {
            pattern = PATTERN_VIDEO_TITLE;
            replaceWord = "视频 | ";
        }
        if (replaceWord != null) {
            Matcher matcher = pattern.matcher(card.title);
            result = matcher.replaceAll(replaceWord);
        }
        return result;
    }

    protected static int relatedDocDisplayStyle() {
        return ExperimentManager.getInstance().getExperiment(RelatedDocExperiment.class).relatedDocDisplayStyle();
    }

    @Override
    public void onClick(View v) {
        Context context = title.getContext();
        if (context == null) {
            return;
        }

        // Returns early when TimeUtil.isFastClick(500L) is true, so nothing is reported or opened
        // for that tap.
        if (TimeUtil.isFastClick(500L)){
            return;
        }
        ContentValues extraContentValues = new ContentValues();
        if (!TextUtils.isEmpty(mNewsData.log_meta)) {
            extraContentValues.put("logmeta", mNewsData.log_meta);
        }
        if (!TextUtils.isEmpty(mNewsData.impId)) {
            extraContentValues.put("impid", mNewsData.impId);
        }
        // The card id is sent under both the itemid and the docId keys.
        extraContentValues.put("itemid", mNewsData.id);
        extraContentValues.put("docId", mNewsData.id);
        extraContentValues.put("documentRecommendDisplayType", relatedDocDisplayStyle());
        if (isFromPush) {
            extraContentValues.put("click_source", "from_push");
        }
        // The page id stays 0 unless the context is a ReportPage.
        int pageId = 0;
        if (context instanceof ReportPage) {
            pageId = ((ReportPage) context).getPageEnumId();
        }
        // Reports go out before the activity starts: first the related-doc click through
        // ReadDocReportApi, then the doc click with page id, group ids and extras, then two event
        // logs.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportRelatedDocClick("openDoc", srcDocId, mNewsData,
                0, "relatedNews", "news");
        readDocReportApi.dispatch();

        YdReportHelper.reportClickDoc(pageId , mNewsData, 7, null,
                extraContentValues, cardLogId,
                CommonBusinessModule.getInstance().currentGroupId,
                CommonBusinessModule.getInstance().currentGroupFromId);

        ReportProxy.logEvent(itemView.getContext(), "bottom_channel_news_click");
        CardClickReporter.getInstance().reportClickEvent("NewsContentView", item);

        // The opened page receives the card itself plus source type 7 and the relatedNews action
        // source, matching the values in the reports above; gallery cards also get their page type
        // and display type.
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsData", mNewsData);
        intent.putExtra("source_type", 7);
        intent.putExtra("actionSrc", "relatedNews");
        intent.putExtra("trans_info", mNewsData.transInfo);
        intent.putExtra("video_live", mNewsData instanceof VideoLiveCard);

        if (mNewsData instanceof PictureGalleryCard){
            intent.putExtra("pageType", Card.PageType.PictureGallery);
            intent.putExtra("displayType", 41);
        }
        context.startActivity(intent);
    }
}
