/*
 * Binds a ComicAlbum to the comic detail header, showing its summary, heat, comment count, finish
 * state, update time, newest-chapter cover and title, and source. onBindViewHolder fills the views
 * and estimates how many lines the summary needs, which decides whether the expand/collapse
 * controls appear. updateCollapseInfo then applies the shared titleCollapsed state. onClick either
 * flips that state or hands off to ComicSingleCardActionHelper to open a chapter or the source app
 * and report the click. A removed album or chapter greys the chapter and source text and detaches
 * their listeners, and a normal bind restores the saved colours and listeners, which matters
 * because holders are reused.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.ui;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicBaseHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicSingleCardActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.thor.util.TextUtils;

public class ComicDetailAlbumInfoViewHolder extends ComicBaseHolder<ComicAlbum, ComicSingleCardActionHelper> implements View.OnClickListener {
    /**
     * Used both as the collapsed maxLines and as the threshold in onBindViewHolder for showing the
     * expand/collapse controls at all.
     */
    private static final int collapsedMaxLines = 3;// 折叠状态下最多显示3行
    /**
     * Integer.MAX_VALUE acts as no line limit while the summary is expanded.
     */
    private static final int expandedMaxLines = Integer.MAX_VALUE;// 展开状态下最多显示行数
    private TextView info;     // 简介
    private ImageView collapseIcon; // 折叠按钮
    private TextView collapse; // 折叠文字
    private TextView heat;     // 热度
    private TextView comment;  // 评论数
    private YdNetworkImageView image; // 封面图
    private TextView finish;   // 是否完结
    private TextView update;   // 更新时间
    private TextView chapter;  // 漫画章节
    private TextView readButton;    //阅读按钮
    private YdNetworkImageView sourceIcon;   // 来源图标
    private TextView source;   //  来源文字
    private TextView sourceTag;
    /**
     * Kept across binds: onBindViewHolder does not reset it and only reapplies it through
     * updateCollapseInfo, while only onClick flips it.
     */
    private boolean titleCollapsed = true; // 是否折叠了简介,默认折叠状态
    /**
     * Time of the last accepted toggle, used for the 500 ms debounce in onClick.
     */
    private long lastSwitchTimestamp; //上次切换的时间戳
    /**
     * Captured from the layout in init so onAlbumOrChapterNormal can undo the grey that
     * onAlbumOrChapterRemoved set on a reused holder.
     */
    private ColorStateList sourceTextColors;
    private ColorStateList sourceTagTextColors;

    public ComicDetailAlbumInfoViewHolder(ViewGroup parent, ComicSingleCardActionHelper helper) {
        super(parent, R.layout.comic_detail_album_info, helper);
        init();
    }

    private void init() {
        info = (TextView) findViewById(R.id.comic_detail_info);
        collapseIcon = (ImageView) findViewById(R.id.comic_detail_info_collapse_icon);
        collapse = (TextView) findViewById(R.id.comic_detail_info_collapse);
        heat = (TextView) findViewById(R.id.comic_detail_info_heat);
        comment = (TextView) findViewById(R.id.comic_detail_info_comment);
        image = (YdNetworkImageView) findViewById(R.id.comic_detail_info_image);
        finish = (TextView) findViewById(R.id.comic_detail_info_finish);
        update = (TextView) findViewById(R.id.comic_detail_info_update);
        chapter = (TextView) findViewById(R.id.comic_detail_info_chapter);
        sourceIcon = (YdNetworkImageView) findViewById(R.id.comic_detail_info_source_icon);
        source = (TextView) findViewById(R.id.comic_detail_info_source);
        sourceTag = (TextView) findViewById(R.id.comic_detail_info_source_tag);
        readButton = (TextView) findViewById(R.id.comic_detail_info_read);
        sourceTextColors = source.getTextColors();
        sourceTagTextColors = sourceTag.getTextColors();

        collapse.setOnClickListener(this);
        // The read button, card click area and source views also route here; later binds detach or
        // reattach them depending on whether the album or chapter is removed.
        setOnClickListenerThis(collapse, collapseIcon, source, sourceIcon
                , findViewById(R.id.comic_detail_info_read), findViewById(R.id.comic_detail_info_click)
                , findViewById(R.id.comic_detail_info_source_tag));
    }

    @Override
    public void onBindViewHolder(ComicAlbum album, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(album, relatedData);
        String info = album.summary; // 简介

        this.info.setText(info);
        // 计算输出该文本后需要展示的行数
        Rect target = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(this.info.getTextSize());
        paint.getTextBounds(info, 0, info.length(), target);
        // Measures the summary as one unwrapped line and divides by the usable width, screen width
        // less 30dp; for example 2500 px of text over 1050 px gives ceil(2.38) = 3, which is not
        // above collapsedMaxLines, so the controls are hidden.
        int lines = (int) Math.ceil((float) target.width() / (DensityUtil.getScreenWidth() - DensityUtil.dp2px(30)));
        if (lines <= collapsedMaxLines) {
            collapseIcon.setVisibility(View.GONE);
            collapse.setVisibility(View.GONE);
        } else {
            collapseIcon.setVisibility(View.VISIBLE);
            collapse.setVisibility(View.VISIBLE);
        }

        heat.setText(getString(R.string.comic_detail_info_heat, album.popularity));
        // An empty string replaces the count when commentCount is zero or negative, so no number
        // is shown.
        comment.setText(getString(R.string.comic_detail_info_comment,
                album.commentCount > 0 ? String.valueOf(album.commentCount) : ""));
        // Applies the current titleCollapsed state to the text just set.
        updateCollapseInfo();

        finish.setText(getString(album.isAlbumFinished() ? R.string.comic_finish : R.string.comic_serialize));
        update.setText(getString(R.string.comic_update_time, album.updateTime));
        // Without a newest chapter there is no cover, chapter line or removed check, since
        // isRemoved dereferences newestChapter.
        if (album.newestChapter != null) {
            if (TextUtils.isEmpty(album.newestChapter.image)) {
                image.withPlaceHolderImage(0).build();
            } else if (ImageUtil.isStaticUrl(album.newestChapter.image)) {
                // 静态图需要设置固定大小
                image.withImageUrl(album.newestChapter.image)
                        .withCustomizedImageSize(DensityUtil.dp2px(99), DensityUtil.dp2px(56))
                        .withImageSize(5)
                        .withDirectUrl(false)
                        .build();
            } else {
                // Non-static URLs are loaded as given, without the fixed size used for static
                // images.
                image.withImageUrl(album.newestChapter.image)
                        .withDirectUrl(true)
                        .build();
            }

            chapter.setVisibility(View.VISIBLE);
            chapter.setText(getString(R.string.comic_chapter_num_name, album.newestChapter.orderNum, album.newestChapter.title));
            // Both branches set the chapter and source colours, listeners and read-button
            // visibility, so a recycled holder keeps nothing from its previous album.
            if (isRemoved()) {
                onAlbumOrChapterRemoved();
            } else {
                onAlbumOrChapterNormal();
            }
        } else {
            chapter.setVisibility(View.GONE);
            // Taps on the read button and card area no longer reach onClick, whose handlers pass
            // newestChapter to launchChapter.
            findViewById(R.id.comic_detail_info_read).setOnClickListener(null);
            findViewById(R.id.comic_detail_info_click).setOnClickListener(null);
        }

        // The icon is requested regardless of fromAppName; only the text view's visibility depends
        // on that name.
        sourceIcon.withImageUrl(album.fromIcon).withDirectUrl(true).build();
        if (!TextUtils.isEmpty(album.fromAppName)) {
            source.setVisibility(View.VISIBLE);
            source.setText(album.fromAppName);
        } else {
            source.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comic_detail_info_collapse:
            case R.id.comic_detail_info_collapse_icon:
                long time = System.currentTimeMillis();
                // Taps within 500 ms of the last accepted toggle are dropped; a dropped tap leaves
                // the timestamp unchanged.
                if (time - lastSwitchTimestamp > 500) { // 避免频繁切换
                    lastSwitchTimestamp = time;
                    titleCollapsed = !titleCollapsed;
                    updateCollapseInfo();
                }
                break;
            // The read button reports a widget click while the card area below reports a card
            // click; both open the newest chapter.
            case R.id.comic_detail_info_read:
                actionHelper.launchChapter(card.newestChapter, card);
                actionHelper.reportClickWidget(card);
                break;
            case R.id.comic_detail_info_click:
                actionHelper.launchChapter(card.newestChapter, card);
                actionHelper.reportClickCard(card);
                break;
            // All three source views open the source comic app and report a card click.
            case R.id.comic_detail_info_source_icon:
            case R.id.comic_detail_info_source:
            case R.id.comic_detail_info_source_tag:
                actionHelper.launchComicApp(card);
                actionHelper.reportClickCard(card);
                break;
        }
    }

    /**
     * The icon and label show the action a tap will perform, so a collapsed summary shows the
     * expand icon and text.
     */
    private void updateCollapseInfo() {
        info.setMaxLines(titleCollapsed ? collapsedMaxLines : expandedMaxLines);
        collapseIcon.setImageDrawable(getResources().getDrawable(titleCollapsed
                ? R.drawable.comic_detail_info_expand_icon : R.drawable.comic_detail_info_collapse_icon));
        collapse.setText(getString(titleCollapsed ? R.string.comic_detail_info_expand : R.string.comic_detail_info_collapse));
        // The item must re-measure because the summary height changes with its line limit.
        itemView.requestLayout(); // 刷新布局显示
    }

    /**
     * Formats through Resources.getString, so objs fill the string's format placeholders.
     */
    private String getString(@StringRes int strId, Object... objs) {
        return getResources().getString(strId, objs);
    }

    /**
     * The collapse views keep the listeners set in init, since the removed path never clears them.
     */
    private void onAlbumOrChapterNormal() {
        // Night mode is read at bind time, so the colour follows the mode in force when the row
        // was bound.
        chapter.setTextColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.title_text_nt : R.color.title_text));
        sourceTag.setTextColor(sourceTagTextColors);
        source.setTextColor(sourceTextColors);
        setOnClickListenerThis(readButton, sourceIcon, source, sourceTag, findViewById(R.id.comic_detail_info_click));
        readButton.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the night-mode-aware divider colour as the grey, detaches the chapter and source click
     * targets, and hides the read button.
     */
    private void onAlbumOrChapterRemoved() {
        chapter.setTextColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.divider_dark_bg_nt : R.color.divider_dark_bg));
        sourceTag.setTextColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.divider_dark_bg_nt : R.color.divider_dark_bg));
        source.setTextColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.divider_dark_bg_nt : R.color.divider_dark_bg));

        readButton.setOnClickListener(null);
        sourceIcon.setOnClickListener(null);
        source.setOnClickListener(null);
        sourceTag.setOnClickListener(null);
        findViewById(R.id.comic_detail_info_click).setOnClickListener(null);
        readButton.setVisibility(View.GONE);
    }

    /**
     * Precondition: card.newestChapter is non-null; onBindViewHolder only calls this inside its
     * null check.
     */
    private boolean isRemoved() {
        return card.newestChapter.isRemoved || card.isRemoved;
    }

    // 设置监听器
    private void setOnClickListenerThis(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }
}
