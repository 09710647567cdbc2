/*
 * A list dialog that shows choice strings and passes the tapped one to a SimpleListener. Its
 * constructor is private, so Builder is the only way to make one. Builder collects choices across
 * calls and returns null unless there is at least one choice and a listener. The dialog takes the
 * builder's list object itself, and the inner adapter reads that shared list directly for its
 * count, items and rows.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleSelectorDialog extends Dialog {
    /**
     * Same list instance as the builder's, so choices added through the builder afterwards change
     * this data without notifying the adapter.
     */
    private List<String> mChoiceList;
    private SimpleAdapter mAdapter;
    private SimpleListener mListener;
    private ListView mListView;

    private SimpleSelectorDialog(Context context) {
        super(context, R.style.SimpleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode picks the layout once at creation; switching modes later does not swap it.
        setContentView(NightModeConfig.getInstance().getNightMode() ?
                R.layout.simple_selector_dialog_night : R.layout.simple_selector_dialog);
        mListView = (ListView) findViewById(R.id.lsv_choices);
        mAdapter = new SimpleAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != mListener) {
                    // The position is mapped to its title through the adapter. The dialog stays
                    // open, so the listener must dismiss it.
                    mListener.onChoiceSelected(SimpleSelectorDialog.this, mAdapter.getItem(position));
                }
            }
        });

    }

    public static class Builder {
        private List<String> mChoiceList;
        private SimpleListener mListener;

        /**
         * Appends rather than replaces: calling with ("A") and then ("B", "C") gives [A, B, C].
         */
        public Builder setChoiceList(String... titles) {
            if (null == mChoiceList) {
                mChoiceList = new ArrayList<String>();
            }
            mChoiceList.addAll(Arrays.asList(titles));
            return this;
        }

        public Builder setSimpleListener(SimpleListener listener) {
            mListener = listener;
            return this;
        }

        public SimpleSelectorDialog createDialog(Context context) {
            // An empty list gives null just as a missing list does, so callers check for null
            // before showing.
            if (null == mChoiceList || mChoiceList.isEmpty()) {
                return null;
            }
            if (null == mListener) {
                return null;
            }
            SimpleSelectorDialog dlg = new SimpleSelectorDialog(context);
            dlg.mChoiceList = mChoiceList;
            dlg.mListener = mListener;
            return dlg;
        }
    }

    public interface SimpleListener {
        public void onChoiceSelected(Dialog dialog, String title);
    }

    private class SimpleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mChoiceList.size();
        }

        @Override
        public String getItem(int position) {
            return mChoiceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions, since the strings carry no ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup vg) {
            String title = getItem(position);
            View v = view;
            // Reuses a recycled row when the ListView passes one and inflates only when it passes
            // null.
            if (null == v) {
                v = LayoutInflater.from(SimpleSelectorDialog.this.getContext()).inflate(R.layout.simple_selector_dialog_item, vg, false);
            }
            TextView txvChoice = (TextView) v.findViewById(R.id.txv_choice);
            txvChoice.setText(title);
            // The colour is set on every bind, so a recycled row always takes the current night
            // mode rather than whatever it showed before.
            txvChoice.setTextColor(NightModeConfig.getInstance().getNightMode() ? SimpleSelectorDialog.this.getContext().getResources().getColor(R.color.title_text_nt)
                    : SimpleSelectorDialog.this.getContext().getResources().getColor(R.color.title_text));
            return v;
        }

    }

}
