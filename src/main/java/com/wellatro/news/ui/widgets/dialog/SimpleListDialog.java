package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.wellatro.news.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dialog listing the given strings. Picking one passes its index and text to the listener, then
 * closes the dialog.
 */
public class SimpleListDialog extends Dialog {

    private final String[] mItems;
    private OnDialogItemClickListener mListener;

    public SimpleListDialog(Context context, String[] items) {
        super(context, R.style.simplelistdialog);
        mItems = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(getContext());
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        for (String item : mItems) {
            HashMap<String, String> map = new HashMap<>();
            map.put("item", item);
            data.add(map);
        }
        listView.setAdapter(new SimpleAdapter(getContext(), data, R.layout.item_dialog_simplelist,
                new String[]{"item"}, new int[]{R.id.txt_simplelistdlg_item}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onDialogItemClick(position, mItems[position]);
                }
                dismiss();
            }
        });
        setContentView(listView);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        mListener = listener;
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClick(int pos, String content);
    }
}
