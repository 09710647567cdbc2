/*
 * Draws one chapter row in a comic catalog: a thumbnail, a numbered title and an update time. The
 * row of the chapter being read gets a highlight color. Removed chapters always use the divider
 * color and are never highlighted, and the normal colors follow night mode. isCurrentReading
 * remembers the row's last highlight state, so setCurrentReading recolors the row only when that
 * state changes. A click launches the chapter and records it as history through the action helper,
 * unless the chapter is removed.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.ui;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicBaseHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicChapterActionHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * 漫画目录Item
 */

public class ComicCatalogItemViewHolder extends ComicBaseHolder<ComicChapter, ComicChapterActionHelper> implements View.OnClickListener {

    private YdNetworkImageView image;
    private TextView chapter;
    private TextView update;

    // 之前执行过“setCurrentReading”
    private boolean isCurrentReading;

    public ComicCatalogItemViewHolder(ViewGroup parent, ComicChapterActionHelper actionHelper) {
        super(parent, R.layout.comic_catalog_item, actionHelper);
        // init runs after the base constructor has inflated comic_catalog_item, so the views can
        // be found.
        init();
    }

    private void init() {
        image = ((YdNetworkImageView) findViewById(R.id.comic_catalog_item_image));
        chapter = ((TextView) findViewById(R.id.comic_catalog_item_chapter));
        update = ((TextView) findViewById(R.id.comic_catalog_item_update));
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(ComicChapter data, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(data, relatedData);
        // 静态图按指定尺寸加载，否则直接加载原地址
        if (ImageUtil.isStaticUrl(data.image)) {
            image.withImageUrl(data.image).withCustomizedImageSize(DensityUtil.dp2px(126.0f), DensityUtil.dp2px(71.0f)).withImageSize(5).withDirectUrl(false).build();
        } else {
            image.withImageUrl(data.image).withDirectUrl(true).build();
        }
        chapter.setVisibility(View.VISIBLE);
        // The string resource is formatted with the chapter's order number followed by its title.
        chapter.setText(getString(R.string.comic_chapter_num_name, data.orderNum, data.title));
        update.setText(data.updateTime);
        // Every row first returns to normal colors. The highlight is then driven by the helper's
        // order number only when a real history exists.
        // 无阅读记录则始终恢复默认
        setTitleNormalColor();
        setNormalUpdateDateColor();
        // The flag is reset to match the normal colors just applied, so the comparison in
        // setCurrentReading is correct for a recycled row. For example, with the helper at order
        // number 5 and this chapter's orderNum at 5, true differs from false and the row is
        // highlighted. Any other number returns early and leaves the normal colors.
        this.isCurrentReading = false;
        if (actionHelper.isRealHistory()) {
            // 有阅读历史就时刻记录以下状态
            setCurrentReading(actionHelper.getCurrentReadingChapterOrderNum());
        }
    }

    @Override
    public void onClick(View v) {
        // A removed chapter only shows a prompt. It is neither launched nor saved as history.
        if (isRemoved()) {
            CustomizedToastUtil.showPrompt(R.string.comic_is_removed_hint, false);
            return;
        }
        actionHelper.launchChapter(card);
        actionHelper.setChapterAsHistory(card);
        // 本item标记为当前阅读
        this.isCurrentReading = true;
        setTitleColor(true);
        setUpdateDateColor(true);
    }

    private String getString(@StringRes int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    private boolean isRemoved() {
        return card.isRemoved;
    }

    private void setTitleNormalColor() {
        // Removed chapters use the divider color and all others use the title color, each in its
        // night or day variant.
        chapter.setTextColor(
                ResourceUtil.getColor(isRemoved() ? NightModeConfig.getInstance().getNightMode() ? R.color.divider_dark_bg_nt : R.color.divider_dark_bg
                        : NightModeConfig.getInstance().getNightMode() ? R.color.title_text_nt : R.color.title_text));
    }

    public void setCurrentReading(int currentChapterOrderNum) {
        // The row matches by order number, not by chapter id.
        boolean isCurrentReading = currentChapterOrderNum == card.orderNum;
        if (isCurrentReading == this.isCurrentReading) {
            return;
        }
        this.isCurrentReading = isCurrentReading;
        setTitleColor(isCurrentReading);
        setUpdateDateColor(isCurrentReading);
    }

    // 要么设置为默认颜色，要么设置为当前阅读颜色
    private void setTitleColor(boolean isCurrentReading) {
        // A removed chapter falls back to the normal color even when it is current, so it never
        // shows the highlight.
        if (isCurrentReading && !isRemoved()) {
            chapter.setTextColor(ResourceUtil.getColor(R.color.comic_special));
        } else {
            setTitleNormalColor();
        }
    }

    private void setNormalUpdateDateColor() {
        // This follows the same rule as the title, but uses the subtitle color for chapters that
        // are not removed.
        update.setTextColor(
                ResourceUtil.getColor(isRemoved() ? NightModeConfig.getInstance().getNightMode() ? R.color.divider_dark_bg_nt : R.color.divider_dark_bg
                        : NightModeConfig.getInstance().getNightMode() ? R.color.subTitle_dark_text_nt : R.color.subTitle_dark_text));
    }

    private void setUpdateDateColor(boolean isCurrentReading) {
        // The update time is highlighted under the same condition as the title, so the two always
        // change together.
        if (isCurrentReading && !isRemoved()) {
            update.setTextColor(ResourceUtil.getColor(R.color.comic_special));
        } else {
            setNormalUpdateDateColor();
        }
    }

}
