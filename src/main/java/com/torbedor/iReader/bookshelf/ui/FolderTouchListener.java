/*
 * Routes the drag view's touch callbacks into the folder. State 1 passes each move event to
 * onDragMove, and state 2 ends the drag through onDragRelease; other states are ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.MotionEvent;

import callback.TouchCallback;

class FolderTouchListener implements TouchCallback
{
    final ViewGridFolder folder;

	FolderTouchListener(ViewGridFolder viewgridfolder)
    {
		folder = viewgridfolder;
    }

    @Override
    public void onTouch(int state, MotionEvent event)
    {
        switch (state)
        {
        case 1:
            folder.onDragMove(event);
            break;

        case 2:
            folder.onDragRelease();
            break;
        }
    }
}
