/*
 * Builds, entirely in code, one row of a chapter batch-download list: a relative layout holding a
 * checkbox, a title, a status line with a downloaded icon and a duration, and a buy hint, followed
 * by a thin divider. The constructor creates these views once. bind refills them for a chapter and
 * installs new check and click listeners, and isAccessible decides whether the buy hint shows.
 */
package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * 批量操作
 */
class ChapterItemHolder extends BaseDownloadHolder<ChapterBean> {
    /**
     * Kept so bind can look up string resources.
     */
    private Context context;
    /**
     * Package-visible so ChapterItemClickListener can read, check and toggle it.
     */
    ThreeStateCheckBox checkBox;
    private ImageView statusIcon;
    private TextView titleView;
    private TextView durationView;
    private TextView priceView;


    /**
     * Each holder adds two children to parent, in this order: the row, then a divider below it.
     */
    ChapterItemHolder(LinearLayout parent, Context context) {
        super(parent, context);
        this.context = context;
        RelativeLayout itemView = new RelativeLayout(context);
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        itemView.setLayoutParams(itemLayoutParams);
        itemView.setPadding(0, Util.dipToPixel(context, 10), 0, Util.dipToPixel(context, 10));

        checkBox = new ThreeStateCheckBox(context);
        // Ids are set before any rule refers to them, because RIGHT_OF and BELOW find their
        // siblings by id inside the RelativeLayout.
        checkBox.setId(R.id.id_download_iv_select);
        checkBox.setLayoutParams(new RelativeLayout.LayoutParams(Util.dipToPixel(context, 35), Util.dipToPixel(context, 30)));
        ((RelativeLayout.LayoutParams) checkBox.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        ((RelativeLayout.LayoutParams) checkBox.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ((RelativeLayout.LayoutParams) checkBox.getLayoutParams()).rightMargin = Util.dipToPixel(context, 10);
        itemView.addView(checkBox);

        titleView = new TextView(context);
        titleView.setId(R.id.id_download_tv_audio);
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).rightMargin = Util.dipToPixel(context, 5);
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = Util.dipToPixel(context, 6);
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, checkBox.getId());
        itemView.addView(titleView);

        LinearLayout statusLayout = new LinearLayout(context);
        statusLayout.setId(R.id.id_download_ll_status);
        statusLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The 75 dip status line sits below the title and to the right of the checkbox, so it
        // starts at the same left edge as the title.
        statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(Util.dipToPixel(context, 75), LinearLayout.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) statusLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, titleView.getId());
        ((RelativeLayout.LayoutParams) statusLayout.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, checkBox.getId());
        itemView.addView(statusLayout);

        statusIcon = new ImageView(context);
        statusIcon.setId(R.id.id_download_iv_status);
        statusIcon.setLayoutParams(new LinearLayout.LayoutParams(Util.dipToPixel(context, 11), Util.dipToPixel(context, 11)));
        // The downloaded icon is set once here; bind only changes whether it is visible.
        statusIcon.setImageResource(R.drawable.icon_downloaded);
        ((LinearLayout.LayoutParams) statusIcon.getLayoutParams()).rightMargin = Util.dipToPixel(context, 3);
        statusLayout.addView(statusIcon);

        durationView = new TextView(context);
        durationView.setId(R.id.id_download_tv_duration);
        durationView.setLayoutParams(new LinearLayout.LayoutParams(Util.dipToPixel(context, 68), LinearLayout.LayoutParams
                .WRAP_CONTENT));
        durationView.setTextSize(10);
        durationView.setTextColor(Color.parseColor("#999999"));
        statusLayout.addView(durationView);

        priceView = new TextView(context);
        // The buy hint needs no id because no other view is placed relative to it; it sits below
        // the title and after the status line.
        priceView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        priceView.setText(context.getString(R.string.selections_need_to_buy));
        priceView.setGravity(Gravity.CENTER);
        priceView.setTextColor(PluginRely.getColor(R.color.theme_red_font_color));
        ((RelativeLayout.LayoutParams) priceView.getLayoutParams()).addRule(RelativeLayout.BELOW, titleView.getId());
        ((RelativeLayout.LayoutParams) priceView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, statusLayout.getId());
        itemView.addView(priceView);

        parent.addView(itemView);

        View fgView = new View(context);
        // The divider is one dip converted to pixels and capped at 2; for example, if one dip
        // converts to 3 pixels, the line is drawn 2 pixels high.
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.min(2, Util
                .dipToPixel(context, 1)));
        fgView.setLayoutParams(viewLayoutParams);
        fgView.setBackgroundColor(Color.parseColor("#eeeeee"));
        parent.addView(fgView);

    }

    @Override
    void bind(BaseDownloadHolder holder, ChapterBean chapterInfo) {
        // The checkbox is set from the chapter's stored status, so a selection made earlier shows
        // again when the row is rebound.
        checkBox.setStatus(chapterInfo.getCheckedStatus());
        statusIcon.setVisibility(chapterInfo.isDownloaded() ? View.VISIBLE : View.GONE);
        String chapterName = chapterInfo.mChapterName;
        titleView.setText(chapterName);
        String duration = context.getString(R.string.downloaded_duration);

        // mDuration is divided by 1000, formatted by Util.getFormatDuration, and appended to the
        // downloaded-duration label.
        duration = duration + Util.getFormatDuration(chapterInfo.mDuration / 1000);
        durationView.setText(duration);

        // Chapters that are neither bought nor free show the buy hint; INVISIBLE keeps the hint's
        // space when it is hidden.
        priceView.setVisibility(isAccessible(chapterInfo) ? View.INVISIBLE : View.VISIBLE);
        // Only rows with an enabled checkbox get the pressed highlight. Disabled rows get no
        // background, and ChapterItemClickListener also ignores taps on them.
        if (!checkBox.isDisabled()) {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#f3f3f3")));
            itemView.setBackgroundDrawable(drawable);
        } else {
            itemView.setBackgroundDrawable(null);
        }
        // Listeners are replaced on every bind so they hold this chapter rather than one bound
        // earlier to the same row.
        checkBox.setCheckListener(new ChapterCheckListener(this, chapterInfo));
        itemView.setOnClickListener(new ChapterItemClickListener(this, chapterInfo));
    }

    @Override
    boolean isAccessible(ChapterBean facade) {
        // A chapter is accessible when it is bought or free, with each flag compared to 1; any
        // other value, such as 0, counts as not accessible.
        return facade.isBuy == 1 || facade.isFree == 1;
    }
}
