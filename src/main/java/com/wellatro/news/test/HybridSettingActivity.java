/*
 * Debug screen for the local web app. A RecyclerView lists the web app version, its folder,
 * whether the folder passed verification, the location store and MD5 store entries and the
 * preloaded version, along with two buttons that clear the current app or check for a new one.
 * HybridConfigAdapter builds all rows once in its constructor as pairs of a ViewType and a
 * payload, and ViewHolder casts each payload by that type when binding. Clearing rebuilds the
 * whole adapter so the list shows the manager's new state; the check action dispatches an API call
 * and closes the screen when the call finishes.
 */
package com.wellatro.news.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wellatro.ad.db.SplashDbORMUtil;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.OpenAppLogApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.webapp.WebAppManager;
import com.wellatro.news.webapp.data.KeyValueStore;
import com.wellatro.news.webapp.data.LocationConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HybridSettingActivity extends Activity {

    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(R.color.text_white);
        SplashDbORMUtil.getAllSplashScreens();
        // The list is created in code and is the whole content view.
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setAdapter(new HybridConfigAdapter(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(mRecyclerView);
    }

    /**
     * Each constant's ordinal serves as the RecyclerView view type, so getItemViewType and
     * onCreateViewHolder agree as long as both use ordinal().
     */
    enum ViewType {
        Text,
        Button,
        Color
    }

    private class HybridConfigAdapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Payload by type: Text holds a CharSequence, Color holds a Pair of message and color
         * resource id, and Button holds a Pair of label and action key.
         */
        private final ArrayList<Pair<ViewType, ?>> arrayList = new ArrayList<>(20);
        private final Context mContext;

        private static final String DIVIDER = "-----------------------------------------------";
        HybridConfigAdapter(Context context) {
            WebAppManager appManager = WebAppManager.getInstance();
            arrayList.add(new Pair<>(ViewType.Text, "App version: " + appManager.getVersion()));

            String dir = appManager.getWebAppAbsoluteLocation();
            arrayList.add(new Pair<>(ViewType.Text, "Folder location: " + dir));

            // Verification runs even when dir is empty. In that case its result only picks the row
            // color, and the message says no check was needed.
            boolean result = appManager.verifyWebAppFolder();
            String validMessage;
            if (TextUtils.isEmpty(dir)) {
                validMessage = "Default folder. No verification required.";
            } else {
                String prefix = result ? "Local App folder is valid. Spent " : "Local App folder is corrupted. Spent ";
                // Example: a valid folder checked in 12 ms gives "Local App folder is valid. Spent
                // 12ms for verification."
                validMessage = prefix + appManager.getLastVerificationSpentTime() + "ms for verification.";
            }
            arrayList.add(new Pair<>(ViewType.Color, new Pair<>(validMessage, result ? R.color.role_select_green : R.color.role_select_red)));

            // The second string is the action key. onBind stores it as the button tag, and the
            // click handler matches it.
            arrayList.add(new Pair<>(ViewType.Button, new Pair<>("Clear current app", "clear")));
            arrayList.add(new Pair<>(ViewType.Button, new Pair<>("Check new app", "fetch")));

            arrayList.add(new Pair<>(ViewType.Text, ""));
            arrayList.add(new Pair<>(ViewType.Text, "Location store"));
            arrayList.add(new Pair<>(ViewType.Text, DIVIDER));
            // Each section is a blank row, a title and a divider, followed by the numbered entries
            // or a single "empty" row.
            addEntries(arrayList, WebAppManager.getInstance().getLocationProperties());

            arrayList.add(new Pair<>(ViewType.Text, ""));
            arrayList.add(new Pair<>(ViewType.Text, "MD5 store"));
            arrayList.add(new Pair<>(ViewType.Text, DIVIDER));
            addEntries(arrayList, appManager.getMd5Store());

            arrayList.add(new Pair<>(ViewType.Text, ""));
            arrayList.add(new Pair<>(ViewType.Text, "Preload App version: " + appManager.getDefaultVersion()));

            arrayList.add(new Pair<>(ViewType.Text, ""));
            arrayList.add(new Pair<>(ViewType.Text, "Default Location store"));
            arrayList.add(new Pair<>(ViewType.Text, DIVIDER));

            // The row building above does not use the context, but onCreateViewHolder creates its
            // views with it.
            mContext = context;
        }

        /**
         * Numbers rows from 1 using each item's toString. For two items it adds "1. ..." and "2.
         * ..." and counter ends at 3. counter - 1 equals the number of rows added, so zero means
         * no items and an "empty" row is added instead.
         */
        private void addEntries(ArrayList<Pair<ViewType, ?>> arrayList, List<LocationConvert> arrayList1) {
            int counter = 1;
            for (LocationConvert kv : arrayList1) {
                arrayList.add(new Pair<>(ViewType.Text, counter++ + ". " + kv));
            }
            if (counter - 1 == 0) {
                arrayList.add(new Pair<>(ViewType.Text, "empty"));
            }
        }

        /**
         * Same numbering for a key-value store, with each row shown as "n. key , value" in the
         * map's iteration order.
         */
        private void addEntries(ArrayList<Pair<ViewType, ?>> arrayList, KeyValueStore store) {
            int counter = 1;
            for (Map.Entry<String, String> entry : store.getAllEntries().entrySet()) {
                arrayList.add(new Pair<>(ViewType.Text, counter++ + ". " + entry.getKey() + " , " + entry.getValue()));
            }
            if (counter - 1 == 0) {
                arrayList.add(new Pair<>(ViewType.Text, "empty"));
            }
        }

        @Override
        public int getItemViewType(int position) {
            Pair<ViewType, ?> p = getItem(position);
            // Returns the ordinal of the row's ViewType, for example 2 for Color.
            return p.first.ordinal();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            ViewHolder holder = new ViewHolder(viewGroup.getContext());
            // Text and Color rows both use a bare TextView, and Button rows use a Button. Both are
            // built from the adapter's stored context.
            if (viewType == ViewType.Text.ordinal() || viewType == ViewType.Color.ordinal()) {
                holder = new ViewHolder(new TextView(mContext));
            } else if (viewType == ViewType.Button.ordinal()) {
                holder = new ViewHolder(new Button(mContext));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.onBind(getItem(i));
        }

        public Pair<ViewType, ?> getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

    private class ViewHolder extends BaseHolder {

        public Button button;
        public TextView txtView;

        public ViewHolder(Context context) {
            super(context);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Button is checked first because Button is itself a subclass of TextView.
            if (itemView instanceof Button) {
                this.button = (Button) itemView;
            } else if (itemView instanceof TextView){
                this.txtView = (TextView) itemView;
            }
        }

        /**
         * Text and Color rows cast the payload directly. Button rows check for a Pair first and
         * skip binding if the payload is not one.
         */
        public void onBind(Pair<ViewType, ?> data) {
            switch (data.first) {
                case Text:
                    txtView.setBackgroundColor(txtView.getResources().getColor(R.color.panel_bg));
                    txtView.setText((CharSequence) data.second);
                    break;
                case Color:
                    Pair<String, Integer> p = (Pair<String, Integer>) data.second;
                    String text = p.first;
                    int colorID = p.second;
                    txtView.setText(text);
                    // colorID is a color resource id, resolved through the view's Resources.
                    txtView.setBackgroundColor(txtView.getResources().getColor(colorID));
                    break;
                case Button:
                    final Object obj = data.second;
                    if (!(obj instanceof Pair)) {
                        return;
                    }
                    Pair<String, String> kv = (Pair<String, String>) obj;
                    this.button.setText(kv.first);
                    // The action key travels on the view tag, so the click handler reads it from
                    // the clicked view rather than from this binding.
                    this.button.setTag(kv.second);
                    this.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Object object = view.getTag();
                            if (!(object instanceof String)) {
                                return;
                            }
                            final String key = (String) object;
                            WebAppManager instance = WebAppManager.getInstance();
                            if ("clear".equals(key)) {
                                // Cleans up the current web app, then rebuilds the list so the
                                // version, folder and verification rows reflect the new state.
                                WebAppManager.getInstance().cleanUp();
                                instance.getVersion();
                                updateRecyclerView();
                            }
                            else if ("fetch".equals(key)) {
                                OpenAppLogApi api = new OpenAppLogApi(new BaseTaskListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onAllFinish(BaseTask task) {
                                        // Closes the whole settings activity once the API task
                                        // completes.
                                        finish();
                                    }
                                });
                                api.dispatch();
                            }
                        }
                    });
                    break;
            }
        }

        /**
         * A new adapter runs the constructor again, which re-reads every value from WebAppManager.
         * Swapping it in is how the list refreshes.
         */
        private void updateRecyclerView() {
            HybridConfigAdapter adapter = new HybridConfigAdapter(HybridSettingActivity.this);
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
