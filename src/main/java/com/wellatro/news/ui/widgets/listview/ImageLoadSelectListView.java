/*
 * Shows a fixed list of four image loading modes plus a cancel row, and marks the row whose
 * position equals ImageUtil.loadingImage with the selected icon. The divider colour is chosen
 * once, at construction, from the night mode setting. The inline adapter builds each row from
 * setting_check_item.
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
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class ImageLoadSelectListView extends ListView {
    public ImageLoadSelectListView(Context context) {
        super(context);
        if (NightModeConfig.getInstance().getNightMode()) {
            setDividerColor(getResources().getColor(R.color.divider_bg_nt));
        } else {
            setDividerColor(getResources().getColor(R.color.divider_bg));
        }
        // mAdapter is a field initializer, which runs before this constructor body, so it is
        // already set here.
        setAdapter(mAdapter);
    }

    public void setDividerColor(int value) {
        ColorDrawable drawable = new ColorDrawable(value);
        setDivider(drawable);
        // setDivider takes the divider height from the drawable, and a ColorDrawable has no
        // intrinsic size, so the one pixel height has to be set after it.
        setDividerHeight(1);
    }

    ListAdapter mAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            // The switch below expects exactly this count: modes at positions 0 to 3 and the
            // cancel row at 4.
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
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_check_item, parent, false);
            TextView t = (TextView) v.findViewById(R.id.text1);
            ImageView check = (ImageView) v.findViewById(R.id.check);
            // Positions 0-3 are the image loading modes, position 4 is the cancel row
            switch (position) {
                case 0:
                    t.setText(R.string.load_image_always);
                    break;
                case 1:
                    t.setText(R.string.load_image_smart);
                    break;
                case 2:
                    t.setText(R.string.load_no_image);
                    break;
                case 3:
                    t.setText(R.string.load_image_wifi);
                    break;
                case 4:
                    check.setVisibility(View.GONE);
                    t.setText(R.string.cancel);
                    break;
            }
            // The row index doubles as the mode value: if loadingImage is 2, the no-image row gets
            // the selected drawable and the other rows keep the plain check. The cancel row's icon
            // stays hidden whichever drawable it gets.
            if (position == ImageUtil.loadingImage) {
                check.setImageDrawable(ImageUtil.getIconSelectDrawable());
            } else {
                check.setImageResource(R.drawable.check);
            }
            return v;
        }
    };

}
