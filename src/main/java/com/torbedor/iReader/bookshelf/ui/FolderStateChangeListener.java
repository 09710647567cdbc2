/*
 * Applies shelf menu events to the folder. Menu id 21 leaves delete mode. Ids 22 and 23 both clear
 * the drag state, reset the adapter's selection with -100 and rebuild the folder; 22 also makes
 * the selected child visible again. Other ids only update menuShown.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import callback.ShelfMenuCallback;
import callback.SelectionListener;

class FolderStateChangeListener implements ShelfMenuCallback 
{
	final ViewGridFolder folder;

	FolderStateChangeListener(ViewGridFolder viewgridfolder) 
	{
	    folder = viewgridfolder;	
	}

	@Override
	public void onMenuEvent(int event, int menuId, int extra) 
	{
	    // Code 1 marks the menu hidden and code 2 marks it shown; only code 2 reads menuId, and extra is
	    // never used.
	    switch (event)
        {
        default:
            break;

        case 1:
            folder.menuShown = false;
            break;

        case 2:
        	 folder.menuShown = true;
             switch(menuId)
             {
             case 21:
                 // This branch reads dragView without a null check, so it requires a drag view to
                 // exist when menu 21 arrives.
                 folder.dragView.deleteMode = false;
                 folder.exitDeleteMode();
             	 break;
             case 22:
             	 
             	 folder.clearDragState();
                 // The adapter is cast to SelectionListener and stored in the folder's field. A
                 // null adapter leaves the field null, and the notice is then skipped.
                 folder.selectionListener = (SelectionListener)folder.getAdapter();
                 
                 if (folder.selectionListener != null)
                 {
                     folder.selectionListener.onSelectionChanged(-100);
                 }
                 // The selected child is shown again; it is null when off screen.
                 BookImageFolderView folderview = (BookImageFolderView)folder.getChildAt(folder.selectedPosition - folder.getFirstVisiblePosition());

                 if (folderview != null)
                 {	 
                     folderview.setVisibility(View.VISIBLE);
                 }
                 // updateFolder runs after the drag state and selection have both been reset.
                 folder.updateFolder();
             	 break;
             case 23:
           	     // These are the same steps as id 22, except that the selected child's visibility
           	     // is left as it is.
           	     folder.clearDragState();
             	 folder.selectionListener = (SelectionListener)folder.getAdapter();
                 
                 if (folder.selectionListener != null)
                 {
                     folder.selectionListener.onSelectionChanged(-100);
                 }
                 
                 folder.updateFolder();
             	 break;
             	 
             default:
            	 break;
             }
             break;
        }  
	}
}
