/*
 * Shows a bottom sheet that lists the given strings above a cancel view. Tapping a row reports its
 * index and text to the listener and then dismisses the sheet; closing it any other way reports
 * onCancel instead. create stores the items and listener in fields before the fragment is shown,
 * and onViewCreated wires up the cancel view, the list adapter and the dismiss callback. The
 * hasSelectItem flag is set in onItemClick before dismiss, and this is how the dismiss callback
 * knows to skip onCancel.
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

public class ActionSheetDialogFragment extends BaseBottomSheetDialogFragment implements AdapterView.OnItemClickListener {
    public interface OnActionClickListener {
        void onActionClick(int which, String text);
        void onCancel();
    }

    /**
     * Items and listener are kept only in fields, not in the arguments Bundle. A fragment that the
     * system recreates through its no-argument constructor therefore has both of them null.
     */
    public static ActionSheetDialogFragment create(String[] items, OnActionClickListener l) {
        ActionSheetDialogFragment f = new ActionSheetDialogFragment();
        f.items = items;
        f.listener = l;
        return f;
    }

    private String[] items;
    private OnActionClickListener listener;
    private boolean hasSelectItem;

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
                ActionSheetDialogFragment.this.dismiss();
            }
        });

        ListView vList = (ListView) view.findViewById(R.id.widget_actionsheet_list);
        // With null or empty items the list gets no adapter and no click listener, so only the
        // cancel view can close the sheet, and that reports onCancel.
        if (items != null && items.length > 0) {
            vList.setAdapter(new ActionAdapter());
            vList.setOnItemClickListener(this);
        }

        // The base class runs this callback on every dismissal, including the one at the end of
        // onItemClick. That is why the callback checks the selection flag.
        setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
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
        // This must be set before dismiss() below, so that the dismiss callback sees a selection
        // and does not also call onCancel.
        hasSelectItem = true;
        if (listener != null) {
            listener.onActionClick(position, items[position]);
        }
        dismiss();
    }

    private class ActionAdapter extends BaseAdapter {
        /**
         * This is created when the adapter is built in onViewCreated, so getActivity() refers to
         * the attached host at that point.
         */
        private final LayoutInflater inflater = LayoutInflater.from(getActivity());

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public String getItem(int position) {
            return items[position];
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
                // A recycled row is reused as is; its background and text are both reset below
                // because it may have held another position.
                vText = (TextView)convertView;
            }
            int bgResId;
            // Each row's background depends on where it sits in the list. With 1 item it uses
            // single. With 3 items, positions 0, 1 and 2 use top, middle and bottom.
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
