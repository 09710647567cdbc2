/*
 * Builds a grid menu of MenuItem views in the bottom area of a WindowBase, laid out as rows of
 * `columns` items each. Every item view shares one click listener: it flips the day/night item in
 * place, closes the window for most other items, and then forwards the click to IWindowMenu. Call
 * setMenus, and optionally setCol, setEnableNightMode and setIWindowMenu, before build. build
 * reads menuItems and columns, and createItemView reads enableNightMode.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.View.box.NightShadowLinearLayout;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.extension.view.ImageView_TH;

import java.util.ArrayList;

public class WindowMenu extends WindowBase {
    /**
     * Items shown by build, in row order; it must be set through setMenus before build runs.
     */
    private ArrayList<MenuItem> menuItems;
    IWindowMenu                 menuListener;
    /**
     * Current day/night state; it picks the label and icon of the id 14 item, and the click
     * listener flips it.
     */
    boolean                     enableNightMode;
    private OnClickListener     itemClickListener = new OnClickListener() {

                                                      @Override
                                                      public void onClick(View v) {
                                                          // The tag is the MenuItem that createItemView
                                                          // attached to this view.
                                                          MenuItem item = (MenuItem) v.getTag();
                                                          // 14: day/night toggle item
                                                          if (item.mId == 14) {
                                                              // The view is updated in place rather than rebuilt.
                                                              // When night mode is on it shows the day icon and
                                                              // text, so the item always offers the opposite mode.
                                                              enableNightMode = !enableNightMode;
                                                              // This relies on the menu_item layout having the
                                                              // icon as child 0 and the text as child 1.
                                                              ViewGroup vg = (ViewGroup) v;
                                                              vg.getChildAt(0).setBackgroundResource(enableNightMode ? R.drawable.menu_day_icon : R.drawable.menu_night_icon);
                                                              TextView tv = (TextView) vg.getChildAt(1);
                                                              tv.setText(enableNightMode ? R.string.menu_setting_read_mode_day : R.string.menu_setting_read_mode_night);
                                                          } else if (item.mId != 12 && item.mId != 11) {//上下章按钮不关闭menu
                                                              close();
                                                          }
                                                          // The listener is notified after close() for
                                                          // ordinary items, and while the menu stays open for
                                                          // ids 11, 12 and 14.
                                                          if (menuListener != null) {
                                                              menuListener.onClickItem(item, v);
                                                          }
                                                      }
                                                  };

    /**
     * Items per row; it defaults to 4 and is changed through setCol before build.
     */
    private int                 columns           = 4;

    public WindowMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WindowMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowMenu(Context context) {
        super(context);
    }

    @Override
    public void build(int window_align) {
        super.build(window_align);
        enableAnimation();

        // One params object is shared by the rows and their items; weight 1 splits each row's
        // width equally among its items.
        LinearLayout.LayoutParams itemLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLLP.weight = 1;
        itemLLP.height = (int) getResources().getDimension(R.dimen.menu_setting_lineitem_height_75);

        int itemSize = menuItems.size();
        // Row count is the item count divided by columns, rounded up. For example, 10 items in 4
        // columns gives 2 rows plus 1 for the remainder, and that third row holds 2 items.
        int lineSize = menuItems.size() / columns;
        if (menuItems.size() % columns != 0) {
            lineSize += 1;
        }

        int padding = APP.getResources().getDimensionPixelSize(R.dimen.dp_20);

        for (int i = 0; i < lineSize; i++) {
            LinearLayout itemLL = new NightShadowLinearLayout(getContext());
            itemLL.setLayoutParams(itemLLP);
            itemLL.setPadding(padding, 0, padding, 0);
            itemLL.setOrientation(LinearLayout.HORIZONTAL);
            // Row i covers list indexes from i*columns up to, but not including, (i+1)*columns.
            int indexStart = i * columns;
            int indexEnd = (i + 1) * columns;
            // This stops at the row end or the list end, whichever comes first, so the last row
            // may be short.
            while (indexStart < indexEnd && indexStart < itemSize) {
                MenuItem item = menuItems.get(indexStart);
                final View view = createItemView(item);
                // The view id is the item's index in menuItems.
                view.setId(indexStart);
                view.setOnClickListener(itemClickListener);
                itemLL.addView(view, itemLLP);
                indexStart++;
            }
            // Each row is added to the bottom area separately, so rows stack in list order.
            addButtom(itemLL);
        }
    }

    /**
     * This must be called before build. A value of zero makes the division in build throw
     * ArithmeticException.
     */
    public void setCol(int col) {
        this.columns = col;
    }

    public void setMenus(ArrayList<MenuItem> items) {
        menuItems = items;
    }

    public void setIWindowMenu(IWindowMenu listener) {
        this.menuListener = listener;
    }

    public void setEnableNightMode(boolean mEnableNightMode) {
        enableNightMode = mEnableNightMode;
    }

    /**
     * Inflates one menu_item view and fills it from the MenuItem. For id 14 it first overwrites
     * the item's name and image to match enableNightMode, so it changes the caller's object.
     */
    private View createItemView(MenuItem menuItem) {

        if (menuItem == null)
            return null;

        LinearLayout itemLL = (LinearLayout) mInflater.inflate(R.layout.menu_item, null);
        itemLL.setGravity(Gravity.CENTER);
        TextView nameTV = (TextView) itemLL.findViewById(R.id.menu_item_text);
        ImageView_TH iconTV = (ImageView_TH) itemLL.findViewById(R.id.menu_item_image);
        if (menuItem.mId == 14) {
            if (!enableNightMode) {
                menuItem.mName = APP.getString(R.string.menu_setting_read_mode_night);
                menuItem.mImageId = R.drawable.menu_night_icon;
            } else {
                menuItem.mName = APP.getString(R.string.menu_setting_read_mode_day);
                menuItem.mImageId = R.drawable.menu_day_icon;
            }
        }

        // The global night setting only darkens the text color; it is separate from this window's
        // enableNightMode flag.
        if(ConfigMgr.getInstance().getGeneralConfig().mEnableNight){
            nameTV.setTextColor(APP.getResources().getColor(R.color.color_dark_text_primary));
        }
        nameTV.setText(menuItem.mName);
        iconTV.setBackgroundResource(menuItem.mImageId);
        itemLL.setTag(menuItem);
        // mVISIBLE is passed as a View visibility constant, so hidden items still take their slot
        // in the row.
        itemLL.setVisibility(menuItem.mVISIBLE);
        setItemContentDesc(itemLL, menuItem);
        return itemLL;
    }

    /**
     * Sets a content description for known item ids through Util.setContentDesc; any other id gets
     * none.
     */
    private void setItemContentDesc(View itemView, MenuItem menuItem) {
        switch (menuItem.mId) {
            case 5:
                Util.setContentDesc(itemView, "catalogue_button");
                break;
            case 11:
                Util.setContentDesc(itemView, "pre_chapter_button");
                break;
            case 12:
                Util.setContentDesc(itemView, "next_chapter_button");
                break;
            case 7:
                Util.setContentDesc(itemView, "settings_button");
                break;
            case 3:
                Util.setContentDesc(itemView, "brightness_button");
                break;
            case 13:
                Util.setContentDesc(itemView, "scale_button");
                break;
            case 10:
                Util.setContentDesc(itemView, "back_home_button");
                break;
            case 9:
                // Screen direction 0 gets the horizontal label, and any other value gets the
                // vertical label.
                Util.setContentDesc(itemView, ConfigMgr.getInstance().getReadConfig().mScreenDirection == 0 ? "horizontal_screen_button" : "vertical_screen_button");
                break;
            default:
                break;
        }
    }
}
