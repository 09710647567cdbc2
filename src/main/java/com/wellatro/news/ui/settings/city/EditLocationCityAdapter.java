/*
 * Shows the city rows of a cursor, where rows that City marks as tags act as index headers between
 * groups of cities. Headers are plain text views built in code with night-mode colors, while
 * cities are inflated from a layout. Typing filters the list through the filter query provider,
 * which runs a name query against the city database. bindView peeks at the following row to decide
 * whether a city row shows its bottom divider.
 */
package com.wellatro.news.ui.settings.city;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FilterQueryProvider;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.City;
import com.wellatro.news.db.CityDbUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 编辑地址页的城市列表
 */
public class EditLocationCityAdapter extends CursorAdapter {
    private static final int TYPE_INDEX = 0;
    private static final int TYPE_NAME = 1;
    /**
     * Horizontal padding in pixels from dimension resources, applied only to header views.
     */
    private final int mPaddingLeft;
    private final int mPaddingRight;

    public EditLocationCityAdapter(Context context, Cursor c) {
        super(context, c, false);
        setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return CityDbUtil.queryByName(constraint.toString());
            }
        });
        mPaddingLeft = context.getResources().getDimensionPixelSize(R.dimen.news_list_padding_left_ns);
        mPaddingRight = context.getResources().getDimensionPixelSize(R.dimen.news_list_padding_right_ns);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        City city = CityDbUtil.readCityFromCursor(cursor);
        // The night-mode colors below are read once, when a header view is created, so a recycled
        // header keeps the colors it was created with.
        int type = city.isTag() ? TYPE_INDEX : TYPE_NAME;
        if (type == TYPE_INDEX) {
            YdTextView indexView = new YdTextView(context);
            indexView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(25)));
            indexView.setTextColor(ContextCompat.getColor(context, NightModeConfig.getInstance().getNightMode() ? R.color.black_888888 : R.color.black_919191));
            indexView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            indexView.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
            indexView.setGravity(Gravity.CENTER_VERTICAL);
            indexView.setBackgroundColor(ContextCompat.getColor(context, NightModeConfig.getInstance().getNightMode() ? R.color.black_222222 : R.color.white_f7f7f7));
            return indexView;
        }
        return LayoutInflater.from(context).inflate(R.layout.city_list_item, parent, false);
    }

    /**
     * getItem moves the cursor to the position, so the row read here is the one at that position.
     * The type must match what newView built, so that recycling hands back the right kind of view.
     */
    @Override
    public int getItemViewType(int position) {
        Cursor cursor = (Cursor) getItem(position);
        City city = CityDbUtil.readCityFromCursor(cursor);
        return city.isTag() ? TYPE_INDEX : TYPE_NAME;
    }

    @Override
    public boolean isEnabled(int position) {
        // An index header is no city: tapping it picks nothing.
        return getItemViewType(position) == TYPE_NAME;
    }

    /**
     * Two types, numbered 0 and 1, matching the range of values getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        City city = CityDbUtil.readCityFromCursor(cursor);
        if (city == null) {
            return;
        }
        if (city.isTag()) {
            TextView textView = (TextView) view;
            textView.setText(city.cityName);
        } else {
            View vDividerBottom = view.findViewById(R.id.divider_bottom);
            final TextView txvCityName = (TextView) view.findViewById(R.id.txv_city_name);
            txvCityName.setText(city.cityName);
            // A city row loses its divider when the next row is a header or when it is the last
            // row. Moving the cursor here does not disturb later rows, since CursorAdapter moves
            // the cursor to each position before binding it.
            if (cursor.moveToNext()) {
                City nextCity = CityDbUtil.readCityFromCursor(cursor);
                if (nextCity.isTag()) {
                    vDividerBottom.setVisibility(View.GONE);
                } else {
                    vDividerBottom.setVisibility(View.VISIBLE);
                }
            } else {
                vDividerBottom.setVisibility(View.GONE);
            }
        }
    }
}
