/*
 * Renders a single ComicAlbum row of the comic board: the cover, title, source, a rank number,
 * popularity, and up to three tag labels. The rank is derived from the holder's adapter position,
 * and the tag labels are shown or hidden per bind from the album's tag list. A tap anywhere on the
 * row first submits a click report and then asks ComicAlbumActionHelper to open the album detail
 * for the bound card and position.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.ui;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicBaseHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicAlbumActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;

import java.util.List;

public class ComicBoardNormalViewHolder
        extends ComicBaseHolder<ComicAlbum, ComicAlbumActionHelper>
        implements View.OnClickListener {

    private YdNetworkImageView image;
    private TextView title;
    private TextView author;
    private TextView rank;
    private TextView heat;
    /**
     * Tag labels for albumTags entries 0, 1 and 2, respectively.
     */
    private TextView type1;
    private TextView type2;
    private TextView type3;

    public ComicBoardNormalViewHolder(ViewGroup viewGroup) {
        // The action helper is created from the parent's context. init() runs after super(...)
        // because the views it looks up belong to the layout passed to the super constructor.
        super(viewGroup, R.layout.comic_board_comic_item, ComicAlbumActionHelper.createFrom(viewGroup.getContext()));
        init();
    }

    private void init() {
        image = (YdNetworkImageView) findViewById(R.id.comic_board_image);
        title = (TextView) findViewById(R.id.comic_board_title);
        author = (TextView) findViewById(R.id.comic_board_author);
        rank = (TextView) findViewById(R.id.comic_board_rank);
        heat = (TextView) findViewById(R.id.comic_board_heat);
        type1 = (TextView) findViewById(R.id.comic_board_type_1);
        type2 = (TextView) findViewById(R.id.comic_board_type_2);
        type3 = (TextView) findViewById(R.id.comic_board_type_3);
        // The whole row is the click target, not any single child view.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(final ComicAlbum comicAlbum, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(comicAlbum, relatedData);
        // The cover is requested at a fixed 92×123 dp, converted to pixels by DensityUtil, and its
        // URL is not used directly.
        image.withImageUrl(comicAlbum.coverV)
                .withCustomizedImageSize(DensityUtil.dp2px(92.0F), DensityUtil.dp2px(123.0F))
                .withImageSize(5)
                .withDirectUrl(false)
                .build();
        title.setText(comicAlbum.title);
        author.setText(comicAlbum.source);
        // Rank is the adapter position plus 3, so a row at position 2 shows "5".
        rank.setText(String.valueOf(getAdapterPosition() + 3));
        heat.setText(comicAlbum.popularity);

        List<String> albumTags = comicAlbum.albumTags;
        // A null tag list hides all three labels and ends the bind early. Visibility is reset on
        // every bind so a recycled holder never keeps labels from the album it showed before.
        if (albumTags == null){
            type1.setVisibility(View.GONE);
            type2.setVisibility(View.GONE);
            type3.setVisibility(View.GONE);
            return;
        }

        // Each label is shown only when the list is long enough and its entry is non-empty. For
        // example, ["funny", ""] shows type1 as "funny", hides type2 because the entry is empty,
        // and hides type3 because the size is 2.
        if (albumTags.size() > 0 && !TextUtils.isEmpty(albumTags.get(0))){
            type1.setVisibility(View.VISIBLE);
            type1.setText(albumTags.get(0));
        } else {
            type1.setVisibility(View.GONE);
        }

        if (albumTags.size() > 1 && !TextUtils.isEmpty(albumTags.get(1))){
            type2.setVisibility(View.VISIBLE);
            type2.setText(albumTags.get(1));
        } else {
            type2.setVisibility(View.GONE);
        }

        if (albumTags.size() > 2 && !TextUtils.isEmpty(albumTags.get(2))){
            type3.setVisibility(View.VISIBLE);
            type3.setText(albumTags.get(2));
        } else {
            type3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The report is submitted before the detail screen is launched, using the current adapter
        // position.
        reportClickDoc();
        actionHelper.launchAlbumDetail(card, getAdapterPosition(), false);
    }

    /**
     * Submits a click report tagged with the helper's rank title, content type "comic" and the
     * bound card's docid.
     */
    private void reportClickDoc(){
        new Report.Builder(26).page(5022)
                .extraParams("rank_page", actionHelper.getRankTitle())
                .cType("comic")
                .docId(card.docid).submit();
    }

}
