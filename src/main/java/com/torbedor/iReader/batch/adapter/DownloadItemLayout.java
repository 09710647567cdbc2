package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.batch.ui.view.BookCoverView;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;

/**
 * One row of the download lists, built in code: check box, cover, the text column (title,
 * subtitle, status line, info), the menu icons on the right, then a divider. DownloadViewHolder
 * takes these views over; the holders choose what shows.
 */
public class DownloadItemLayout extends LinearLayout {
    ThreeStateCheckBox checkBox;
    BookCoverView coverView;
    TextView titleView;
    TextView subtitleView;
    LinearLayout statusLayout;
    TextView statusView;
    TextView infoView;
    ImageView iconView;
    ImageView menuView;
    View divider;

    public DownloadItemLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(DownloadViewHolder.ITEM_PADDING_LARGE, DownloadViewHolder.ITEM_PADDING_MEDIUM,
                DownloadViewHolder.ITEM_PADDING_MEDIUM, DownloadViewHolder.ITEM_PADDING_MEDIUM);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        checkBox = new ThreeStateCheckBox(context);
        row.addView(checkBox, new LayoutParams(DownloadViewHolder.ITEM_HEIGHT / 2, DownloadViewHolder.ITEM_HEIGHT / 2));

        coverView = new BookCoverView(context);
        LayoutParams coverParams = new LayoutParams(DownloadViewHolder.ITEM_HEIGHT, DownloadViewHolder.ITEM_HEIGHT);
        coverParams.rightMargin = DownloadViewHolder.ITEM_PADDING_MEDIUM;
        row.addView(coverView, coverParams);

        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        row.addView(textColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleView = newText(context, 16, Color.parseColor("#222222"));
        textColumn.addView(titleView);
        subtitleView = newText(context, 12, Color.parseColor("#999999"));
        textColumn.addView(subtitleView);
        statusLayout = new LinearLayout(context);
        statusLayout.setOrientation(HORIZONTAL);
        statusView = newText(context, 12, Color.parseColor("#999999"));
        statusLayout.addView(statusView);
        textColumn.addView(statusLayout);
        infoView = newText(context, 12, Color.parseColor("#999999"));
        textColumn.addView(infoView);

        iconView = new ImageView(context);
        row.addView(iconView, new LayoutParams(DownloadViewHolder.ITEM_HEIGHT / 2, DownloadViewHolder.ITEM_HEIGHT / 2));
        menuView = new ImageView(context);
        row.addView(menuView, new LayoutParams(DownloadViewHolder.ITEM_HEIGHT / 2, DownloadViewHolder.ITEM_HEIGHT / 2));

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#eeeeee"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, DownloadViewHolder.DIVIDER_SIZE));
    }

    private static TextView newText(Context context, int sizeDip, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        view.setTextColor(color);
        view.setSingleLine();
        return view;
    }
}
