/*
 * Builds a popup sort menu with three or four text items, highlights the selected one in the
 * theme's red, and sends item clicks to a SortMenuListener through SortMenuClickHandler.
 * createView reads the texts and selected index once, when it inflates, so setMenuTexts and
 * setSelectedIndex must be called before it; later changes only affect the next createView call.
 * The night-mode flag from ConfigMgr picks both the background and the highlight color.
 */
package ui.cloudbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;

public class CloudSortMenu {
    private Context context;
    private ViewGroup menuView;
    private TextView firstItem, secondItem, thirdItem, fourthItem;
    /**
     * Index 0 to 3 picks an item; any other value highlights the first item.
     */
    private int selectedIndex;

    public CloudSortMenu(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    public interface SortMenuListener {
        void onFirstItemClick();

        void onSecondItemClick();

        void onThirdItemClick();

        void onFourthItemClick();
    }

    /**
     * Must be set before any item is clicked, because the click handler calls it without a null
     * check; since the handler reads it at click time, setting it after createView still takes
     * effect.
     */
    SortMenuListener listener;

    public void setListener(SortMenuListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * With null or fewer than three entries, the layout's own texts stay. Four or more entries
     * reveal the fourth item. Entries after the fourth are ignored.
     */
    private String[] menuTexts;

    public ViewGroup createView() {
        // The view is inflated with no parent, so the caller attaches it, for example to a popup
        // window.
        menuView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cloudbook_sort_menu, null);
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            menuView.setBackgroundResource(R.drawable.pop_list_shadow_neight);
        } else {
            menuView.setBackgroundResource(R.drawable.pop_list_shadow);
        }
        firstItem = (TextView) menuView.findViewById(R.id.cloud_book_menu_1);
        secondItem = (TextView) menuView.findViewById(R.id.cloud_book_menu_2);
        thirdItem = (TextView) menuView.findViewById(R.id.cloud_book_menu_3);
        firstItem.setOnClickListener(clickListener);
        secondItem.setOnClickListener(clickListener);
        thirdItem.setOnClickListener(clickListener);

        if (menuTexts != null && menuTexts.length >= 3) {
            firstItem.setText(menuTexts[0]);
            secondItem.setText(menuTexts[1]);
            thirdItem.setText(menuTexts[2]);
        }

        // The fourth item is looked up and made visible only in this case; otherwise the
        // fourthItem field is not set by this call.
        if (menuTexts != null && menuTexts.length >= 4) {
            fourthItem = (TextView) menuView.findViewById(R.id.cloud_book_menu_4);
            fourthItem.setVisibility(View.VISIBLE);
            fourthItem.setOnClickListener(clickListener);
            fourthItem.setText(menuTexts[3]);
        }

        TextView item;
        switch (selectedIndex) {
            case 0:
                item = firstItem;
                break;
            case 1:
                item = secondItem;
                break;
            case 2:
                item = thirdItem;
                break;
            case 3:
                // With fewer than four texts the fourth item was not set up, so index 3 falls back
                // to the first item.
                item = menuTexts != null && menuTexts.length >= 4 ? fourthItem : firstItem;
                break;
            default:
                item = firstItem;
                break;
        }

        boolean night = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        // Only the selected item is recolored; the others keep the color from the layout.
        item.setTextColor(APP.getResources().getColor(night ? R.color.theme_red_font_night_color : R.color.theme_red_font_color));
        return menuView;
    }

    public void setMenuTexts(String[] menuTexts) {
        this.menuTexts = menuTexts;
    }

    /**
     * One handler, holding this menu, serves every item and is created together with the menu.
     */
    View.OnClickListener clickListener = new SortMenuClickHandler(this);
}
