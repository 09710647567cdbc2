/*
 * On dismiss state 1 it detaches itself from the shelf's drag view, if there is one, and posts a
 * GridShelfDismissTask to the application handler. Unlike the folder listener, it posts the task
 * even when the drag view is missing or hidden.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.IreaderApplication;

import callback.DismissCallback;

class GridShelfDismissListener implements DismissCallback
{

    /**
     * The shelf whose dragView and dismiss task this listener serves.
     */
    final ViewGridBookShelf shelf;

    GridShelfDismissListener(ViewGridBookShelf viewgridbookshelf)
    {
        shelf = viewgridbookshelf;
    }

    @Override
    public void onDismiss(int state)
    {
        switch (state)
        {
	    default:
		break;

	    case 1:
		if (shelf.dragView != null)
            {
                shelf.dragView.setDismissCallback((DismissCallback) null);
            }
            IreaderApplication.getInstance().getHandler().post(new GridShelfDismissTask(this));
            break;
        }
    }
}
