/*
 * Handles a click in the context-menu dialog. It tags the clicked row view with the matching entry
 * from the aliquots list and passes the view to the slide listener. It then closes the dialog if
 * it is still showing.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

import java.util.ArrayList;

class ContextMenuItemClickListener implements OnZYItemClickListener
{
	final ZYContextMenu menu;
	final ListenerSlideText slideListener;
	final ArrayList aliquots;
	
	ContextMenuItemClickListener(ZYContextMenu menu,ListenerSlideText slideListener,ArrayList aliquots)
	{
		this.menu = menu;
		this.slideListener = slideListener;
		this.aliquots = aliquots;
	}
	
	@Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int which, long id)
    {
        if (slideListener != null)
        {               
            // The row index which is used directly as an index into aliquots, so rows must follow
            // the list's order.
            view.setTag(aliquots.get(which));               
            slideListener.onSlideClick(view);
        }
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
