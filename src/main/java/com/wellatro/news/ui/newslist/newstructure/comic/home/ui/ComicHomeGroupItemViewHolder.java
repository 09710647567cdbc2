/*
 * Shows one album in a comic group's horizontal strip: a rounded cover, the title, and the album's
 * tags joined into one line that is hidden when there are none. A tap first submits a click report
 * carrying the group title. It then asks the album action helper to open the album detail, passing
 * both the parent card position given at construction and this item's own adapter position.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.ui;

import android.support.annotation.Nullable;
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
import com.wellatro.thor.util.TextUtils;

class ComicHomeGroupItemViewHolder extends ComicBaseHolder<ComicAlbum, ComicAlbumActionHelper> implements View.OnClickListener {
    private TextView title;
    private TextView tags;
    private YdNetworkImageView image;
    private int layoutPos;
    private String groupTitle;

    ComicHomeGroupItemViewHolder(ViewGroup parent, int layoutPos) {
        super(parent, R.layout.comic_home_group_item, ComicAlbumActionHelper.createFrom(parent.getContext()));
        // layoutPos is the position of the enclosing group card, not of this item.
        this.layoutPos = layoutPos;
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.comic_home_group_item_title);
        image = (YdNetworkImageView) findViewById(R.id.comic_home_group_item_image);
        tags = (TextView) findViewById(R.id.comic_home_group_item_tags);
        image.withRadius(DensityUtil.dp2px(3));
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(final ComicAlbum album, @Nullable final ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(album, relatedData);
        title.setText(album.title);
        // The cover is requested at 102 by 136 dp.
        image.withImageUrl(album.coverV)
                .withCustomizedImageSize(DensityUtil.dp2px(102), DensityUtil.dp2px(136))
                .withImageSize(5)
                .withDirectUrl(false)
                .build();
        // A space is appended after each tag, so ["a", "b"] gives "a b " before trimming; a null
        // or empty list leaves the builder empty, so the tag view is hidden.
        final StringBuilder tagString = new StringBuilder();
        if (album.albumTags != null) {
            for (String tag : album.albumTags) {
                tagString.append(tag);
                tagString.append(" ");
            }
        }
        if (!TextUtils.isEmpty(tagString)) {
            // drop the trailing separator
            tagString.deleteCharAt(tagString.length() - 1);
            tags.setVisibility(View.VISIBLE);
            tags.setText(tagString.toString());
        } else {
            tags.setVisibility(View.GONE);
        }
    }


    public void setGroupTitle(String groupTitle) {
        // Set by the adapter right after creation and read only by the click report, so it
        // reflects the header at creation time.
        this.groupTitle = groupTitle;
    }

    @Override
    public void onClick(View v) {
        reportClickDoc();
        // getAdapterPosition gives this item's index within the strip, while layoutPos identifies
        // the group card.
        actionHelper.launchAlbumDetail(card, layoutPos, getAdapterPosition(), true);
    }

    private void reportClickDoc() {
        new Report.Builder(26)
                .page(17)
                .card(5065)
                .extraParams("head_name", groupTitle)
                .cType("comic")
                .docId(card.docid)
                .pageId(card.pageId)
                .channelName(card.channelName)
                .submit();
    }


}
