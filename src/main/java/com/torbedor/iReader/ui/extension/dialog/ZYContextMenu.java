/*
 * Shows a list dialog built from Aliquot entries and sends the chosen entry back to a
 * ListenerSlideText. The shorter build overloads fill in an empty title, a zero height and a
 * padding of 20dp converted to pixels, and each one ends in the six-argument build. That build
 * creates and shows the dialog and keeps it so dismiss can close it later.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.content.Context;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ZYContextMenu 
{
	private Context context;
	private ZYDialog dialog;
	public ZYContextMenu(Context context)
	{
		this.context = context;
	}
	
	public void build(ArrayList<Aliquot> aliquots,int width,int height,ListenerSlideText listener)
	{
		build("", aliquots, width, height, listener);
	}
	
	public void build(ArrayList<Aliquot> aliquots,int width,ListenerSlideText listener)
	{
		build("", aliquots, width, 0, listener);
	}
	
	public void build(String title,ArrayList<Aliquot> aliquots,int width,int height,ListenerSlideText listener)
	{
		build(title, aliquots, width, height, Util.dipToPixel(APP.getAppContext(), 20), listener);
	}
	
	public void build(String title,ArrayList<Aliquot> aliquots,int width,int height,int padding,ListenerSlideText listener)
	{
		// A null list shows nothing and leaves any earlier dialog reference as it was.
		if(aliquots != null)
		{
			// Insertion order is kept, so menu rows follow the list order. Entries with the same
			// mAliquotId share one key, and the later content replaces the earlier.
			Map<Integer,String> menuItems = new LinkedHashMap<Integer,String>();
			for(int i = 0; i < aliquots.size(); i++)
			{
				menuItems.put(aliquots.get(i).mAliquotId, aliquots.get(i).mContent);
			}
			
			OnZYItemClickListener itemClickListener = new ContextMenuItemClickListener(this, listener, aliquots);
			ListDialogHelper helper = new ListDialogHelper(context, menuItems);
			
			// A second build replaces this reference, so dismiss then acts only on the newest
			// dialog.
			dialog = helper.buildDialog(context, itemClickListener);
			dialog.show();
		}
	}
	
	public void dismiss()
	{
		if(dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

}
