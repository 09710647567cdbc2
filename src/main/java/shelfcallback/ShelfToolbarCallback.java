package shelfcallback;

import android.view.View;

/** An item of the shelf's edit toolbar was tapped; the item's action is its Integer tag. */
public interface ShelfToolbarCallback {
    void onToolbarItemClick(View toolbarView);
}
