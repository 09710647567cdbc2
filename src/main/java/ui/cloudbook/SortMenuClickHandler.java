/*
 * Routes a click on any sort-menu item to the matching callback of the menu's listener, chosen by
 * the clicked view's id.
 */
package ui.cloudbook;

import android.view.View;

import com.chaozh.iReaderFree.R;

class SortMenuClickHandler implements View.OnClickListener{

    /**
     * The listener is read from the menu on each click, so the listener most recently set is the
     * one called.
     */
    final CloudSortMenu menu;

    SortMenuClickHandler(CloudSortMenu menu){
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // A view whose id matches none of the four items is ignored.
        switch (id) {
            case R.id.cloud_book_menu_1:
                menu.listener.onFirstItemClick();
                break;
            case R.id.cloud_book_menu_2:
                menu.listener.onSecondItemClick();
                break;
            case R.id.cloud_book_menu_3:
                menu.listener.onThirdItemClick();
                break;
            case R.id.cloud_book_menu_4:
                menu.listener.onFourthItemClick();
                break;
        }
    }
}
