/*
 * Item view holder for one comic album in the classify list, which shows the album's tags, title,
 * popularity and cover image. Tapping the item opens the album detail through the action helper
 * and then sends a click report. That report carries the filter options currently selected on the
 * classify screen, which the action helper holds, so it is sent only when the helper has that
 * data.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.ui;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicAlbumFilterBean;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicBaseHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicAlbumActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;
import com.wellatro.thor.util.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class ComicClassifyViewHolder extends ComicBaseHolder<ComicAlbum, ComicAlbumActionHelper> implements View.OnClickListener {

    private TextView tags;
    private TextView title;
    private ImageView heatIcon;
    private TextView heat;
    private YdNetworkImageView image;

    public ComicClassifyViewHolder(ViewGroup parent) {
        // The action helper is built from the parent's context at construction, and both the click
        // handler and the report read it later.
        super(parent, R.layout.comic_classify_comic_item, ComicAlbumActionHelper.createFrom(parent.getContext()));
        init();
    }

    private void init() {
        tags = (TextView) findViewById(R.id.comic_classify_tags);
        title = (TextView) findViewById(R.id.comic_classify_title);
        heatIcon = (ImageView) findViewById(R.id.comic_classify_heat_icon);
        heat = (TextView) findViewById(R.id.comic_classify_heat);
        image = (YdNetworkImageView) findViewById(R.id.comic_classify_image);

        // The whole item is clickable and routes to onClick in this class.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(ComicAlbum comicAlbum, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(comicAlbum, relatedData);

        StringBuilder stringBuilder = new StringBuilder();
        // Joins the tags, putting a space after each one; for tags a and b this builds "a b ", and
        // the trailing space is removed below. albumTags must not be null.
        for (String tag : comicAlbum.albumTags) {
            stringBuilder.append(tag).append(" ");
        }

        // An album with no tags leaves the builder empty, and the tags view is then removed from
        // the layout rather than shown blank.
        if (!TextUtils.isEmpty(stringBuilder)) {
            // drop the trailing separator
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            tags.setVisibility(View.VISIBLE);
            tags.setText(stringBuilder.toString());
        } else {
            tags.setVisibility(View.GONE);
        }

        title.setText(comicAlbum.title);
        heat.setText(comicAlbum.popularity);

        // Loads the cover into a box of 174 by 98 dp, with each size converted to pixels.
        image.withImageUrl(comicAlbum.coverH)
                .withCustomizedImageSize(DensityUtil.dp2px(174), DensityUtil.dp2px(98))
                .withImageSize(5)
                .withDirectUrl(false)
                .build();

        // Adapter positions 0 to 3 get the coloured heat icon and every later position gets the
        // grey one; for example, position 3 is coloured and position 4 is grey.
        heatIcon.setImageDrawable(getResources().getDrawable(getAdapterPosition() <= 3 ?
                R.drawable.comic_classify_heat : R.drawable.comic_classify_heat_gray));
    }

    @Override
    public void onClick(View v) {
        // Opens the detail page for the album bound here, at its current adapter position, and
        // only then sends the click report.
        actionHelper.launchAlbumDetail(card, getAdapterPosition(), false);
        reportClickDoc();
    }

    private void reportClickDoc() {
        // Without classify data no report is sent.
        ComicAlbumFilterBean bean = actionHelper.getClassifyData();
        if (bean != null) {
            Map<String, String> requestParams = ComicAlbumFilterBean.getSelectedItem(bean.getAdapterData());
            // Builds a report that identifies the clicked album by its albumId under the comic
            // content type.
            Report.Builder wBUilder = new Report.Builder(26)
                    .page(5024)
                    .cType("comic")
                    .docId(card.albumId);

            // Each selected filter entry becomes one extra report parameter, using the same key
            // and value.
            Iterator<Map.Entry<String, String>> it = requestParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                wBUilder.extraParams(entry.getKey(), entry.getValue());
            }
            wBUilder.submit();
        }
    }
}
