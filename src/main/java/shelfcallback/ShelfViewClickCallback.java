package shelfcallback;

import android.view.View;

/** A view of the shelf's header (the folder view or the class view) was tapped. */
public interface ShelfViewClickCallback {
    void onViewClick(View clickedView);
}
