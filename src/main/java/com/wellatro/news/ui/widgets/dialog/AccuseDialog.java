/*
 * Wraps a platform Dialog that lists four report reasons loaded from string resources and hands
 * the chosen one to a listener. The constructor builds the reason array, and init inflates the day
 * or night layout, sizes the window, fills the list through a SimpleAdapter and wires the item and
 * cancel clicks. Callers then set a listener and call show. Picking a reason reports its position
 * and label and closes the dialog; cancel closes it without notifying anyone.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class AccuseDialog {
    private Dialog dialog;
    private TextView mTitle;
    private SimpleListDialog.OnDialogItemClickListener listener;
    private String[] mStrItems;
    public AccuseDialog(Context mContext) {
        Resources res = mContext.getResources();
        // Array order fixes the positions passed to the listener: 0 is the first reason resource
        // and 3 is the last.
        mStrItems = new String[]{res.getString(R.string.accuse_dialog_reason_porn),res.getString(R.string.accuse_dialog_reason_ad),
                res.getString(R.string.accuse_dialog_reason_assault),res.getString(R.string.accuse_dialog_reason_politics) };
        init(mContext, mStrItems);
    }

    private void init(Context mContext, String[] mStrItems) {
        this.mStrItems = mStrItems;
        this.dialog = new Dialog(mContext, R.style.simplelistdialog);
        boolean night = NightModeConfig.getInstance().getNightMode();
        this.dialog.setContentView(night ? R.layout.dialog_accuse_nt : R.layout.dialog_accuse);
        Window dialogWindow = this.dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The window width is 80% of the screen width, truncated to an int; for a 1080 px wide
        // screen that gives 864 px.
        p.width = (int) (DensityUtil.getScreenWidth() * 0.8);
        dialogWindow.setAttributes(p);
        this.mTitle = (TextView) this.dialog.findViewById(R.id.txt_accuse_dialog_title);
        TextView tvCancel = (TextView) this.dialog.findViewById(R.id.txt_accuse_dialog_cancel);
        ListView listview = (ListView) this.dialog.findViewById(R.id.listview_dialog);
        SimpleAdapter adapter = new SimpleAdapter(mContext, getData(mStrItems), R.layout.item_dialog_simplelist, new String[]{"item"}, new int[]{R.id.txt_simplelistdlg_item});
        listview.setAdapter(adapter);
        // The same 80% width is reapplied on every layout pass of the list, so the window ends
        // each pass at that width.
        listview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.width = (int) (DensityUtil.getScreenWidth() * 0.8);
                dialogWindow.setAttributes(p);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a pick still closes the dialog but is otherwise ignored.
                // The label comes from the same array the adapter rows were built from, so
                // position and text always match.
                if (listener != null) {
                    listener.onDialogItemClick(position, mStrItems[position]);
                }

                dialog.dismiss();
            }
        });
        this.mTitle.setText(mContext.getResources().getString(R.string.accuse_dialog_title));
        tvCancel.setText(mContext.getResources().getString(R.string.accuse_dialog_cancel));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        this.mTitle.setText(title);
    }

    public void show() {
        this.dialog.show();
    }

    public void hide() {
        this.dialog.hide();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    /**
     * The listener is read at click time, so it may be set or replaced at any point before the
     * user picks an item, even while the dialog is showing.
     */
    public void setOnDialogItemClickListener(SimpleListDialog.OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one single-entry map per label under the key "item", which is the key the adapter
     * maps to the row's text view. add(i, map) appends, because i always equals the current list
     * size. An empty array yields an empty list.
     */
    private static ArrayList<HashMap<String, String>> getData(String[] items) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();

        for (int i = 0; i < items.length; ++i) {
            HashMap<String, String> map = new HashMap<>();
            map.put("item", items[i]);
            list.add(i, map);
        }

        return list;
    }
}
