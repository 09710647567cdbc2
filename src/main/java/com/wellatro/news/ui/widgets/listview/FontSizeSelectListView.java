/*
 * List that offers four font sizes and a cancel row, each size row drawn in its own size with a
 * check icon. Rows 0 to 3 are compared with FontUtil.getFontSize(), so the row at the current size
 * index gets the selected icon and the rest get the plain check. The cancel row hides its icon.
 * The divider color follows the night-mode setting at construction.
 */
package com.wellatro.news.ui.widgets.listview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class FontSizeSelectListView extends ListView {
    ListAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Four sizes plus the cancel row; the switch in getView must cover every position
            // below this count.
            return 5;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated for every position, so its check state is always rebuilt from
            // the current font size.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_check_item, parent, false);

            TextView tv = (TextView) view.findViewById(R.id.text1);
            ImageView imgView = (ImageView) view.findViewById(R.id.check);

            switch (position) {
                case 0:
                    tv.setText(R.string.font_size_small);
                    // setTextSize(float) takes sp, so each option previews its own size.
                    tv.setTextSize(14.4f);
                    break;
                case 1:
                    tv.setText(R.string.font_size_middle);
                    tv.setTextSize(16.0f);
                    break;
                case 2:
                    tv.setText(R.string.font_size_large);
                    tv.setTextSize(20.8f);
                    break;
                case 3:
                    tv.setText(R.string.font_size_super_large);
                    tv.setTextSize(24.0f);
                    break;
                case 4:
                    tv.setText(R.string.cancel);
                    imgView.setVisibility(View.GONE);
                    break;
            }

            final int fontSize = FontUtil.getFontSize();
            if (position == fontSize) {
                imgView.setImageDrawable(ImageUtil.getIconSelectDrawable());
            } else {
                imgView.setImageResource(R.drawable.check);
            }

            return view;
        }
    };

    public FontSizeSelectListView(Context context) {
        super(context);

        if (NightModeConfig.getInstance().getNightMode()) {
            setDividerColor(getResources().getColor(R.color.divider_bg_nt));
        } else {
            setDividerColor(getResources().getColor(R.color.divider_bg));
        }

        setAdapter(mAdapter);
    }

    public void setDividerColor(int colorCode) {
        ColorDrawable d = new ColorDrawable(colorCode);
        setDivider(d);
        // setDivider takes its height from the drawable's intrinsic height, which a ColorDrawable
        // lacks, so the 1 px height is set after it.
        setDividerHeight(1);
    }
}
