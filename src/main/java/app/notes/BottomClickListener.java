package app.notes;

import android.view.View;

/**
 * A tap on the bottom button of the chapter list window (WindowUIChapList): tab is the tab shown
 * (0 bookmarks, 1 notes, 2 chapters), view the button.
 */
public interface BottomClickListener {
    void onBottomClick(int tab, View view);
}
