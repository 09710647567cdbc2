/*
 * Shows a bottom sheet of string actions backed by a List that can grow while the sheet is open. A
 * row tap reports its index and text, then dismisses; any other dismissal reports onCancel. The
 * flow is create, then onViewCreated to build the adapter and dismiss callback, then onItemClick
 * or addBottomItemWithNotify. The shared hasSelectItem flag decides which callback the dismissal
 * fires.
 */
package com.wellatro.customwidgets.dialogframent.actionsheet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.customwidgets.R;
import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;

import java.util.List;

public class BottomDialogFragment extends BaseBottomSheetDialogFragment implements AdapterView.OnItemClickListener {
    public interface OnActionClickListener {
        void onActionClick(int which, String text);
        void onCancel();
    }

    /**
     * The list is kept by reference and addBottomItemWithNotify adds into it, so the caller's own
     * list grows too. The list must therefore support add.
     */
    public static BottomDialogFragment create(List<String> itemList, OnActionClickListener l){
        BottomDialogFragment f = new BottomDialogFragment();
        f.itemList = itemList;
        f.listener = l;
        return f;
    }

    private List<String> itemList;
    private OnActionClickListener listener;
    private boolean hasSelectItem;//判断是否已经选择了item

    private ActionAdapter actionAdapter ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_fragment_action_sheet, container, true);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View vCancel = view.findViewById(R.id.widget_actionsheet_cancel);
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialogFragment.this.dismiss();
            }
        });

        // The adapter is always created and is attached whenever there is a list, so items added to
        // a list that started empty still show in the ListView.
        actionAdapter = new ActionAdapter();
        ListView vList = (ListView) view.findViewById(R.id.widget_actionsheet_list);
        // A null list leaves the ListView without an adapter or click handling. An empty but
        // non-null list is attached, so later additions can appear.
        if (itemList != null) {
            vList.setAdapter(actionAdapter);
            vList.setOnItemClickListener(this);
        }

        setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // onItemClick sets the flag before it dismisses, so a row tap gives onActionClick
                // only, while the cancel view or an outside dismissal gives onCancel only.
                if (!hasSelectItem && listener != null) {
                    listener.onCancel();
                }
            }
        });
    }


    /**
     *
     * 列表上的点击事件
     *
     * @param parent 点击的 ListView
     * @param view 点击列表项
     * @param position 点击列表项的位置
     * @param id 点击列表项的 id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hasSelectItem = true;
        if (listener != null) {
            // The position is the list index, so the text passed on is the current list element at
            // that index, including rows added later.
            listener.onActionClick(position, itemList.get(position));
        }
        dismiss();
    }



    /** 添加底部标签，同时更新到列表 */
    public void addBottomItemWithNotify(String item) {
        // This must run after onViewCreated, because actionAdapter is only assigned there.
        // Duplicates are found with List.contains (equals) and ignored, as is a null list.
        if (itemList == null || itemList.contains(item)) {
            return;
        }
        itemList.add(item);
        // Refreshing rebinds every visible row, so backgrounds move with the new size. For
        // example, one item (single) plus an added one becomes position 0 top and position 1
        // bottom.
        actionAdapter.notifyDataSetChanged();
    }


    private class ActionAdapter extends BaseAdapter {
        /**
         * The inflater is taken from the host activity when the adapter is built in onViewCreated.
         */
        private final LayoutInflater inflater = LayoutInflater.from(getActivity());

        @Override
        public int getCount() {
            // The count is read from the live list each time, which is what lets
            // notifyDataSetChanged show added items.
            return itemList.size();
        }

        @Override
        public String getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView vText;
            if (convertView == null) {
                vText = (TextView) inflater.inflate(R.layout.widget_item_actionsheet, parent, false);
            } else {
                vText = (TextView)convertView;
            }
            int bgResId;
            // This uses the same position-based choice as getCount: 1 item uses single, the first
            // uses top, the last uses bottom, and all others use middle.
            if (getCount() == 1) {
                bgResId = R.drawable.widget_slt_as_ios7_other_bt_single;
            } else if (position == 0) {
                bgResId = R.drawable.widget_slt_as_ios7_other_bt_top;
            } else if (position == getCount() - 1) {
                bgResId = R.drawable.widget_slt_as_ios7_other_bt_bottom;
            } else {
                bgResId = R.drawable.widget_slt_as_ios7_other_bt_middle;
            }
            vText.setBackgroundResource(bgResId);
            vText.setText(getItem(position));
            return vText;
        }
    }
}
