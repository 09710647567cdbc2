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
    public void onTouch(int i, MotionEvent motionevent)
    {
        // Code 1 moves the drag with the event and code 2 releases it; other codes are ignored.
        switch (i)
        {
        case 1:
            folder.onDragMove(motionevent);
            break;

        case 2:
            folder.onDragRelease();
            break;
        }
    }
}
