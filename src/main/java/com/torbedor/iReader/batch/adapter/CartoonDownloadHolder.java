/*
 * Builds and binds one cartoon chapter row in code: a check box at the left, the chapter title
 * beside it, a status strip below the title, a price or state label at the right, and a thin
 * divider underneath. bind fills these views from a CartoonChapter and picks the label text and
 * color from isLocked and isFinished. It also attaches new check and row click listeners for the
 * chapter being shown. The check box field is package-visible because CartoonCheckClickListener2
 * reads and toggles it.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;

class CartoonDownloadHolder extends BaseDownloadHolder<CartoonChapter> {

    ThreeStateCheckBox checkBox;
    private TextView titleView;
    private TextView priceView;
    private Context context;

    CartoonDownloadHolder(LinearLayout parent, Context context) {
        super(parent, context);
        this.context = context;
        // The container fills the parent width and wraps its height, with 10 dip of vertical
        // padding.
        RelativeLayout itemContainer = new RelativeLayout(context);
        itemContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        itemContainer.setPadding(0, Util.dipToPixel(context, 10), 0, Util.dipToPixel(context, 10));

        checkBox = new ThreeStateCheckBox(context);
        checkBox.setId(R.id.id_download_iv_select);
        // The check box id is set before the title and status strip are laid out, because their
        // RIGHT_OF rules refer to it.
        checkBox.setLayoutParams(new RelativeLayout.LayoutParams(Util.dipToPixel(context, 35), Util.dipToPixel(context, 30)));
        ((RelativeLayout.LayoutParams) checkBox.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        ((RelativeLayout.LayoutParams) checkBox.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ((RelativeLayout.LayoutParams) checkBox.getLayoutParams()).rightMargin = Util.dipToPixel(context, 10);

        itemContainer.addView(checkBox);

        titleView = new TextView(context);
        titleView.setId(R.id.id_download_tv_audio);
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The title is held to one line at a fixed maximum width and cut with an ellipsis, so a
        // long name does not run into the label at the right.
        titleView.setMaxWidth(context.getResources().getDimensionPixelOffset(R.dimen.download_title_max_width));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
        ((RelativeLayout.LayoutParams)titleView.getLayoutParams()).rightMargin = Util.dipToPixel(context, 5);
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, checkBox.getId());
        itemContainer.addView(titleView);

        LinearLayout statusLayout = new LinearLayout(context);
        statusLayout.setId(R.id.id_download_ll_status);
        statusLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The status strip has a fixed width of 75 dip and sits under the title, to the right of
        // the check box.
        statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(Util.dipToPixel(context, 75), ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) statusLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, titleView.getId());
        ((RelativeLayout.LayoutParams) statusLayout.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, checkBox.getId());
        itemContainer.addView(statusLayout);

        priceView = new TextView(context);
        priceView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // This initial label text and color are replaced on every bind.
        priceView.setText(context.getString(R.string.selections_need_to_buy));
        priceView.setGravity(Gravity.CENTER);
        priceView.setTextColor(PluginRely.getColor(R.color.theme_red_font_color));
        ((RelativeLayout.LayoutParams) priceView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((RelativeLayout.LayoutParams) priceView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ((RelativeLayout.LayoutParams) priceView.getLayoutParams()).rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_12);
        itemContainer.addView(priceView);
        parent.addView(itemContainer);

        View division = new View(context);
        // The divider height is 1 dip converted to pixels but capped at 2: a conversion of 3 gives
        // 2, and a conversion of 1 gives 1.
        division.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.min(2, Util.dipToPixel(context, 1))));
        division.setBackgroundColor(Color.parseColor("#eeeeee"));
        parent.addView(division);
    }

    @Override
    void bind(BaseDownloadHolder holder, CartoonChapter data) {
        checkBox.setStatus(data.getCheckedStatus());
        String name = data.chapterName;
        titleView.setText(name);

        // There are three cases. If isLocked is false, the label shows the selections_need_to_buy
        // string in red. If it is true and the chapter is finished, it shows the downloaded string
        // in light blue. If it is true and the chapter is unfinished, the label is GONE and takes
        // no space.
        if (!isLocked(data)) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setTextColor(APP.getResources().getColor(R.color.theme_red_font_color));
            priceView.setText(context.getString(R.string.selections_need_to_buy));
        } else {
            if (data.isFinished()) {
                priceView.setVisibility(View.VISIBLE);
                priceView.setTextColor(Color.parseColor("#8FC2EF"));
                priceView.setText(context.getString(R.string.download_text_downloaded));
            } else {
                priceView.setVisibility(View.GONE);
            }
        }

        // pressed feedback only while the check box accepts clicks
        if (!checkBox.isDisabled()) {
            // Only the pressed state has a drawable, so the row has no background except while
            // pressed.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#f3f3f3")));
            itemView.setBackgroundDrawable(drawable);
        } else {
            itemView.setBackgroundDrawable(null);
        }

        // New listeners are made on every bind so that a recycled holder acts on the chapter it
        // now shows, not an earlier one.
        checkBox.setCheckListener(new CartoonHeader(this, data));
        itemView.setOnClickListener(new CartoonCheckClickListener2(this, data));
    }

    @Override
    boolean isLocked(CartoonChapter item) {
        return item.builtIn || item.assetFlag;
    }


}
