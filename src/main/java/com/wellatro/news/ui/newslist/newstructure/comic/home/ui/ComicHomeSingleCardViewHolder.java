/*
 * Binds a large single-album comic card: a cover across the full screen width, title, popularity,
 * author, first tag, newest chapter, comment count and recommendation, hiding each optional line
 * when its data is absent. Taps on the card open the album detail, while taps on the complete-set
 * icon or label open the album catalog. Both paths first submit the same click report, so the
 * report alone does not tell them apart.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.ui;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicAlbumActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;

public class ComicHomeSingleCardViewHolder extends BaseItemViewHolderWithExtraData<ComicAlbum, ComicAlbumActionHelper> implements View.OnClickListener {
    private TextView type;
    private TextView title;
    private TextView heat;
    private TextView author;
    private YdNetworkImageView image;
    private TextView chapterName;
    private TextView commentNum;
    private TextView recommendation;


    public ComicHomeSingleCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.comic_home_comic_item, ComicAlbumActionHelper.createFrom(parent.getContext()));
        init();
    }

    private void init() {
        type = (TextView) findViewById(R.id.comic_home_item_type);
        title = (TextView) findViewById(R.id.comic_home_item_title);
        heat = (TextView) findViewById(R.id.comic_home_item_heat);
        author = (TextView) findViewById(R.id.comic_home_item_author);
        image = (YdNetworkImageView) findViewById(R.id.comic_home_item_image);
        chapterName = (TextView) findViewById(R.id.comic_home_item_chapter_name);
        commentNum = (TextView) findViewById(R.id.comic_home_item_comment_num);
        recommendation = (TextView) findViewById(R.id.comic_recommendation);

        // itemView and the two complete-set views share this holder as their listener, and onClick
        // routes by view id.
        setOnClickListenerThis(itemView, findViewById(R.id.comic_home_item_complete_set_icon), findViewById(R.id.comic_home_item_complete_set));
    }

    @Override
    public void onBindViewHolder(ComicAlbum comicAlbum, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(comicAlbum, relatedData);
        // Only the first tag is shown, so ["action", "romance"] shows "action"; a null or empty
        // list hides the label.
        if (comicAlbum.albumTags != null && !comicAlbum.albumTags.isEmpty()) {
            type.setVisibility(View.VISIBLE);
            type.setText(comicAlbum.albumTags.get(0));
        } else {
            type.setVisibility(View.GONE);
        }
        title.setText(comicAlbum.title);
        heat.setText(comicAlbum.popularity);
        // The source is formatted into the comic_author string resource.
        author.setText(getString(R.string.comic_author, comicAlbum.source));
        // The cover is requested at the screen width by 211 dp.
        image.withImageUrl(comicAlbum.coverH)
                .withCustomizedImageSize(DensityUtil.getScreenWidth(), DensityUtil.dp2px(211))
                .withImageSize(5)
                .withDirectUrl(false)
                .build();
        // A null newest chapter hides the chapter line; otherwise the chapter's title is shown.
        if (comicAlbum.newestChapter == null) {
            chapterName.setVisibility(View.GONE);
        } else {
            chapterName.setVisibility(View.VISIBLE);
            chapterName.setText(comicAlbum.newestChapter.title);
        }
        // A count of zero hides the label rather than showing "0".
        if (comicAlbum.commentCount == 0) {
            commentNum.setVisibility(View.GONE);
        } else {
            commentNum.setVisibility(View.VISIBLE);
            commentNum.setText(String.valueOf(comicAlbum.commentCount));
        }
        // android.text.TextUtils treats both a null and an empty summary as absent.
        if (!TextUtils.isEmpty(comicAlbum.recommendationSummary)) {
            recommendation.setVisibility(View.VISIBLE);
            recommendation.setText(comicAlbum.recommendationSummary);
        } else {
            recommendation.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comic_home_item_complete_set:
            case R.id.comic_home_item_complete_set_icon:
                reportClickDoc();
                // The catalog launch takes only this item's adapter position, with no parent card
                // position.
                actionHelper.launchAlbumCatalog(card, getAdapterPosition(), true);
                break;
            default:
                // Any other id, which here can only be the item view itself, opens the detail
                // page.
                reportClickDoc();
                actionHelper.launchAlbumDetail(card, getAdapterPosition(), true);
                break;
        }
    }


    private String getString(@StringRes int id, Object... formatArgs) {
        // Resolves a string resource with format arguments through the holder's resources.
        return getResources().getString(id, formatArgs);
    }

    private void setOnClickListenerThis(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    private void reportClickDoc() {
        new Report.Builder(26)
                .page(17)
                .card(5066)
                .cType("comic")
                .docId(card.docid)
                .pageId(card.pageId)
                .channelName(card.channelName)
                .submit();
    }

    private String getRecommendationText() {
        return card.recommendationSummary.length() < 16 ? card.recommendationSummary : card.recommendationSummary.substring(0, 16) + "... ...";
    }
}
