/*
 * Shows a choice list built from a map of integer keys to labels. It tracks one selected row index
 * and one disabled row index, and redraws the ListView through its adapter whenever the selection,
 * the disabled row or the style changes. The constructors turn the map into items, mark the row
 * whose key equals currentValue as selected, and build the ListView. buildDialog wraps that
 * ListView in a centred ZYDialog, while buildDialogSys shows the same adapter in a platform
 * AlertDialog. Row order follows the map's key-set iteration order, and each adapter item id is
 * the map key.
 */
package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.SmoothCheckBox;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYShowListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

import java.util.ArrayList;
import java.util.Map;

public class ListDialogHelper {
    /**
     * Stays null when the constructor gets a null map; the adapter then reports zero rows.
     */
    private ArrayList<ItemView> items;
    public static final int STYLE_TEXT_ONLY = 0; // 选择样式--纯文字
    public static final int STYLE_TEXT_CHECK_VIEW = 1; // 选择样式--文字＋checkbox

    /**
     * -1 means no row is selected. createItems may set it during construction, before init runs.
     */
    private int selectedPosition = -1;
    private int style;
    private Context context;
    private ListView listView;
    ListAdapter adapter;
    /**
     * Holds the last ZYDialog from buildDialog; tryDimissAlertDialog acts on this field.
     */
    ZYDialog dialog = null;
    /**
     * Non-null only between buildDialogSys and that dialog's dismissal; the click and show
     * handlers do nothing while it is null.
     */
    AlertDialog alertDialog = null;
    /**
     * Overwritten by every getView call, so it refers to the most recently drawn row.
     */
    RelativeLayout rootLayout;
    /**
     * -1 means every row is enabled.
     */
    private int unEnablePosition = -1;

    public ListDialogHelper(Context context, Map<Integer, String> map, int currentValue) {
        if (map != null)
            items = createItems(map, currentValue);
        style = STYLE_TEXT_ONLY;
        init();
    }

    public ListDialogHelper(Map<Integer, String> map, int currentValue) {
        if (map != null)
            items = createItems(map, currentValue);
        style = STYLE_TEXT_ONLY;
        init();
    }

    public ListDialogHelper(Context context, Map<Integer, String> items) {
        // Passes -1 as currentValue, so a row starts selected only if the map contains key -1.
        this(context, items, -1);
    }

    public ListDialogHelper(Map<Integer, String> items) {
        this(items, -1);
    }

    public void setStyle(int style) {
        // Rejects anything but STYLE_TEXT_ONLY and STYLE_TEXT_CHECK_VIEW, then redraws so the
        // checkboxes appear or disappear.
        if (style < STYLE_TEXT_ONLY || style > STYLE_TEXT_CHECK_VIEW)
            throw new RuntimeException("style must be 0, 1");
        this.style = style;
        adapter.notifyDataSetChanged();
    }

    public void init() {
        listView = new ListView(APP.getAppContext());
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setDivider(APP.getResources().getDrawable(R.drawable.dialog_list_item_line));
        listView.setSelector(R.color.transparent);
        listView.setBackgroundResource(R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);
        ZYDialog.setTagOnZYItemClick(listView);
    }

    /**
     * @param selected 选中的position
     */
    public void updateView(int selected) {
        // Notifies the adapter only when the index actually changes; setSelectPosition below
        // always notifies.
        if (selectedPosition != selected) {
            selectedPosition = selected;
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectPosition(int selected) {
        selectedPosition = selected;
        adapter.notifyDataSetChanged();
    }

    public void setUnEnbalePosition(int unEnablePosition) {
        this.unEnablePosition = unEnablePosition;
        adapter.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Returns the map key as the row id and falls back to the position only for a null
            // item. Example: keys 5 and 9 give ids 5 and 9.
            if (items != null && items.get(position) != null)
                return items.get(position).id;
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing convertView, so no checkbox
            // visibility or colour carries over between rows.
            convertView = LayoutInflater.from(APP.getAppContext()).inflate(R.layout.dialog_list_item,
                    parent, false);
            rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            TextView contentText = (TextView) convertView.findViewById(R.id.tv_content);
            SmoothCheckBox checkBox = (SmoothCheckBox) convertView.findViewById(R.id.sc_check);
            View divider = convertView.findViewById(R.id.view_line);

            boolean enable = position != unEnablePosition;

            final Drawable itemDrawable;
            // Example with three rows: row 0 gets the top rectangle, row 1 the middle background
            // and row 2 the bottom rectangle. A single row gets the full rectangle, and a disabled
            // row gets the plain rectangle whatever its position.
            if (getCount() == 1)
                itemDrawable = APP.getResources().getDrawable(R.drawable.dialog_list_item_rectangle);
            else if (getCount() > 1)
                itemDrawable = APP.getResources().getDrawable(
                        position == 0 ? R.drawable.dialog_list_item_top_rectangle
                                : position == getCount() - 1 ? R.drawable.dialog_list_item_bottom_rectangle
                                : R.drawable.dialog_list_item_bg);
            else
                itemDrawable = null;
            final Drawable drawable = enable ? itemDrawable : APP.getResources().getDrawable(
                    R.drawable.dialog_list_item_rectangle_normal);
            rootLayout.setBackgroundDrawable(drawable);

            contentText.setText(items.get(position).text);
            switch (style) {
                case STYLE_TEXT_CHECK_VIEW:
                    // Only the selected row is made visible and checked; other rows are set
                    // unchecked.
                    if (selectedPosition == position) {
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setChecked(true, true);
                    } else {
                        checkBox.setChecked(false, true);
                    }
                    break;
                case STYLE_TEXT_ONLY:
                    checkBox.setVisibility(View.GONE);
                    break;
            }
            // The last row hides its divider so no line is drawn below the final item.
            if (position == getCount() - 1)
                divider.setVisibility(View.INVISIBLE);
            else
                divider.setVisibility(View.VISIBLE);
            // Enabled rows use the accent colour when selected and the secondary colour otherwise;
            // the disabled row always uses the grey colour.
            if (enable)
                contentText.setTextColor(APP.getResources().getColor(selectedPosition == position ?
                        R.color.color_common_text_accent : R.color.color_common_text_secondary));
            else
                contentText.setTextColor(APP.getResources().getColor(R.color.color_ffcbcbcb));
            convertView.setClickable(enable);
            return convertView;
        }
    }

    public View getView() {
        return listView;
    }

    private ArrayList<ItemView> createItems(Map<Integer, String> items, int currentValue) {
        // Walks the key set in iteration order, so row positions follow that order. A null key
        // fails on the Integer unboxing.
        int size = items.size();
        ArrayList<ItemView> result = new ArrayList<ItemView>();
        Object[] str = items.keySet().toArray();
        for (int i = 0; i < size; i++) {
            int k = (Integer) str[i];
            // Records the row index, not the key. Example: keys 3, 7, 10 with currentValue 7 give
            // selectedPosition 1; with no match it keeps its earlier value.
            if (k == currentValue)
                selectedPosition = i;
            result.add(new ItemView((Integer) str[i], items.get(k)));
        }
        return result;
    }

    public ZYDialog buildDialog(Context context, OnZYItemClickListener itemListener) {
        return buildDialog(context, itemListener, null);
    }

    public ZYDialog buildDialog(Context context, OnZYItemClickListener itemListener,
                                DialogInterface.OnDismissListener dismissListener) {
        // Pads the list 5dp top and bottom and stores the dialog in the field, so each call
        // replaces the dialog that tryDimissAlertDialog will close.
        dialog = ZYDialog.newDialog(context)
                .setBackgroundResource(R.drawable.dialog_rectange_background)
                .setGravity(Gravity.CENTER)
                .setRadius(context.getResources().getDimension(R.dimen.dialog_circle_radius))
                .setContent(getView()).setPadding(0, Util.dipToPixel(PluginRely.getAppContext(), 5), 0, Util.dipToPixel(PluginRely.getAppContext(), 5))
                .setOnZYItemClickListener(itemListener).setOnZYShowListener(new OnZYShowListener() {
                    @Override
                    public void onShow(ZYDialog zyDialog) {
                    }
                }).setOnDismissListener(dismissListener).create();
        return dialog;
    }

    public AlertDialog buildDialogSys(Context context, OnZYItemClickListener itemListener) {
        return buildDialogSys(context, itemListener, null);
    }

    public AlertDialog buildDialogSys(Context context, final OnZYItemClickListener itemListener,
                                      final DialogInterface.OnDismissListener dismissListener) {
        // Shares this helper's adapter, so selection, style or disabled-row changes also redraw
        // this dialog's rows.
        AlertDialog.Builder s = new AlertDialog.Builder(context);
        s.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int position) {
                if (alertDialog == null) {
                    return;
                }
                if (itemListener != null) {
                    ListView list = alertDialog.getListView();
                    // Converts the adapter position to a child index by subtracting the first
                    // visible position; e.g. position 7 with first visible 4 gives child 3. The
                    // listener receives null as its first argument and the map key as the id.
                    itemListener.onItemClick(null, list, list.getChildAt(position - list.getFirstVisiblePosition()), position, adapter.getItemId(position));
                }
            }
        });

        alertDialog = s.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                if (alertDialog == null) {
                    return;
                }
                // Clears the decor and content backgrounds so only the rows' own rounded drawables
                // show.
                alertDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                alertDialog.getWindow().findViewById(android.R.id.content).setBackgroundResource(android.R.color.transparent);
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Forwards to the caller's listener only while the field is still set, then clears
                // the field so later callbacks on this dialog return early.
                if (alertDialog != null && dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                alertDialog = null;
            }
        });
        return alertDialog;
    }

    private class ItemView {
        /**
         * Holds the map key, which getItemId returns; the one-argument constructor uses 0.
         */
        private Integer id;
        private String text;

        ItemView(String text) {
            this(0, text);
        }

        ItemView(Integer id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    public void tryDimissAlertDialog() {
        // Does nothing if buildDialog was never called or the dialog is not showing.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
