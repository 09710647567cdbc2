/*
 * One-shot pre-draw hook. Once the folder's new layout is ready, it clamps the folder's
 * targetPosition into the visible range and animates items between that target and the stored
 * position.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class FolderPreDrawScrollListener implements android.view.ViewTreeObserver.OnPreDrawListener 
{
    final ViewGridFolder folder;
    final android.view.ViewTreeObserver observer;
    final int position;
    
	FolderPreDrawScrollListener(ViewGridFolder viewgridfolder, ViewTreeObserver viewtreeobserver, int i)
    {
        folder = viewgridfolder;
        observer = viewtreeobserver;
        position = i;
    }

    @Override
    public boolean onPreDraw()
    {
        // It removes itself first, so the animation starts on one frame only and not on every
        // later redraw.
        observer.removeOnPreDrawListener(this);
        // keep the target position inside the visible range
        if(folder.targetPosition > folder.getLastVisiblePosition())
        {
	       	// For example, with positions 4 to 11 visible and a target of 15, the target becomes
	       	// 11.
	       	folder.targetPosition = folder.getLastVisiblePosition();
        }
	    else
	    	if(folder.targetPosition < folder.getFirstVisiblePosition())
			{
		        folder.targetPosition = folder.getFirstVisiblePosition();
		    }
        folder.animateItems(folder.targetPosition, position);
        // Returning true lets this frame draw.
        return true;
    }
}
