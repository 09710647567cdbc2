/*
 * Lets a tester pick a push payload from a JSON array and send it through TestPushManager with a
 * chosen push channel and message type. The array is loaded off the UI thread, either from the
 * app's assets or from a directory that TestPushManager supplies. loadData starts a FileTask whose
 * result replaces the shared jsonArray and refreshes the FileAdapter. Tapping a row stores its
 * position in selectIndex and re-binds, so that row is highlighted. The radio groups keep
 * pushFunnel and msgType current, and the submit button sends them with the object at selectIndex.
 * onCreate must run initViews before loadData, because the load callback uses adapter and
 * infoTextView.
 */
package com.wellatro.news.test;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.nightmode.widget.YdRecyclerView;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestPushTemplateActivity extends HipuBaseAppCompatActivity {

    private TextView infoTextView;
    /**
     * Starts empty so the adapter and the submit button have an array before the first load
     * finishes; each load replaces it wholesale.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Row position of the chosen payload. It is kept across reloads, and optJSONObject returns
     * null for a position past the new array's end.
     */
    private int selectIndex = 0;
    private FileAdapter adapter;
    /**
     * 0 means notification and 1 means message, matching the message_type group; it starts at 0
     * because initViews checks the notification button.
     */
    private int msgType = 0;
    /**
     * Channel key sent with the push, derived from the checked funnel radio button.
     */
    private String pushFunnel;

    public static final String TAG = "TestPushTemplateActivity";

    public static void launch(Context context) {
        Intent intent = new Intent(context, TestPushTemplateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_push_template);
        setToolbarTitleText("推送测试-新版");
        initViews();
        loadData(false);
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    /**
     * With isSdCard false it reads push.json from assets. With true it reads push.json under the
     * directory from initSaveFilePath; if that path is empty, nothing is loaded and only the hint
     * text changes. Each call runs a new FileTask on a newly created cached thread pool.
     */
    private void loadData(boolean isSdCard) {
        FileTask task = new FileTask(new DataSelectListener() {
            @Override
            public void getDataList(JSONArray jsonArrays) {
                // If reading or parsing fails, an empty array is used and the adapter reports zero rows.
                jsonArray = jsonArrays != null ? jsonArrays : new JSONArray();
                // Re-binds with the current selectIndex, so the highlight stays on the same
                // position in the new array.
                adapter.setData(jsonArray, selectIndex);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSelectData(JSONObject jsonObject, int position) {

            }
        });
        if (!isSdCard) {
            infoTextView.setText("当前获取的asset下的push.json数据");
            // Passing no parameters tells FileTask to read from assets.
            task.executeOnExecutor(Executors.newCachedThreadPool());
        } else {
            String filePath = TestPushManager.getInstance().initSaveFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                infoTextView.setText("请把json文件放在该目录下: "+filePath+ File.separator+"push.json");
                // The directory is the only parameter; FileTask appends the separator and
                // push.json itself.
                task.executeOnExecutor(Executors.newCachedThreadPool(), filePath);
            } else {
                infoTextView.setText("测试数据文件夹获取失败,请用POST_MAN测试吧 ~O(∩_∩)O~" );
            }
        }
    }


    private void initViews() {
        infoTextView = findViewById(R.id.test_push_guide_info);
        YdRecyclerView recyclerView = findViewById(R.id.test_push_data_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This listener handles only row taps; loaded data arrives through the FileTask listener
        // in loadData instead.
        adapter = new FileAdapter(new DataSelectListener() {
            @Override
            public void getDataList(JSONArray jsonArray) {

            }

            @Override
            public void onSelectData(JSONObject jsonObject, int position) {
                // The position is stored, then every row is re-bound so the old highlight is
                // cleared and the new one is painted.
                selectIndex = position;
                adapter.setData(jsonArray, selectIndex);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setData(jsonArray, selectIndex);
        recyclerView.setAdapter(adapter);
        RadioGroup pushFunnelGroup = findViewById(R.id.push_funnel);
        RadioButton rbOppo = findViewById(R.id.oppo_push);
        RadioButton rbVivo = findViewById(R.id.vivo_push);
        RadioButton rbXiaomi = findViewById(R.id.xiaomi_push);
        RadioButton rbUmeng = findViewById(R.id.umeng_push);
        RadioButton rbHuawei = findViewById(R.id.huawei_push);
        RadioButton rbGeTui = findViewById(R.id.getui_push);

        // The oppo, vivo, xiaomi and huawei buttons stay visible only when IPushDelegate's push
        // type matches their key; the umeng and getui buttons are not hidden here.
        if (!TextUtils.equals("oppoPush", IPushDelegate.getInstance().getPushType())) {
            rbOppo.setVisibility(View.GONE);
        }
        if (!TextUtils.equals("vivoPush", IPushDelegate.getInstance().getPushType())) {
            rbVivo.setVisibility(View.GONE);
        }
        if (!TextUtils.equals("xiaomiPush", IPushDelegate.getInstance().getPushType())) {
            rbXiaomi.setVisibility(View.GONE);
        }
        if (!TextUtils.equals("huaweiPush", IPushDelegate.getInstance().getPushType())) {
            rbHuawei.setVisibility(View.GONE);
        }
        // Checks the first still-visible button in the order xiaomi, umeng, huawei, getui, oppo,
        // vivo. For example, with push type "huaweiPush" the xiaomi button is hidden, so umeng is
        // checked if the layout shows it.
        if (rbXiaomi.getVisibility() == View.VISIBLE) {
            rbXiaomi.setChecked(true);
        } else if (rbUmeng.getVisibility() == View.VISIBLE) {
            rbUmeng.setChecked(true);
        } else if (rbHuawei.getVisibility() == View.VISIBLE) {
            rbHuawei.setChecked(true);
        } else if (rbGeTui.getVisibility() == View.VISIBLE) {
            rbGeTui.setChecked(true);
        } else if (rbOppo.getVisibility() == View.VISIBLE) {
            rbOppo.setChecked(true);
        } else if (rbVivo.getVisibility() == View.VISIBLE) {
            rbVivo.setChecked(true);
        }
        RadioGroup pushMsgTypeGroup = findViewById(R.id.message_type);
        RadioButton rbNotification = findViewById(R.id.notification_push);
        // The notification button is checked before the message-type listener below is attached,
        // so msgType keeps its initial 0 rather than being set by a callback.
        rbNotification.setChecked(true);
        // Reads the checked button once to seed pushFunnel, because the change listener is
        // attached afterwards and does not fire for the check made above.
        int id = pushFunnelGroup.getCheckedRadioButtonId();
        switch (id) {
            case R.id.xiaomi_push:
                pushFunnel = "xiaomi";
                break;
            case R.id.umeng_push:
                pushFunnel = "umeng2";
                break;
            case R.id.huawei_push:
                pushFunnel = "hms";
                break;
            case R.id.getui_push:
                pushFunnel = "getui2";
            case R.id.oppo_push:
                pushFunnel = "oppo";
            case R.id.vivo_push:
                pushFunnel = "vivo";
                break;
        }
        // Keeps pushFunnel in step with later choices: xiaomi gives "xiaomi", umeng "umeng2",
        // huawei "hms", getui "getui2", oppo "oppo" and vivo "vivo".
        pushFunnelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.xiaomi_push) {
                    pushFunnel = "xiaomi";
                } else if (checkedId == R.id.umeng_push) {
                    pushFunnel = "umeng2";
                } else if (checkedId == R.id.huawei_push) {
                    pushFunnel = "hms";
                } else if (checkedId == R.id.getui_push) {
                    pushFunnel = "getui2";
                } else if (checkedId == R.id.oppo_push) {
                    pushFunnel = "oppo";
                } else if (checkedId == R.id.vivo_push) {
                    pushFunnel = "vivo";
                }
            }
        });
        pushMsgTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.notification_push) {
                    msgType = 0;
                } else if (checkedId == R.id.message_push) {
                    msgType = 1;
                }
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the object at selectIndex; when the array is empty or the index is out of
                // range, optJSONObject yields null and that null is passed to push.
                TestPushManager.getInstance().push(TestPushTemplateActivity.this, pushFunnel, msgType, jsonArray.optJSONObject(selectIndex));
            }
        });
        findViewById(R.id.test_push_data_by_asset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(false);
            }
        });
        findViewById(R.id.test_push_data_by_sdcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the single title TextView of a test_push_item_view row.
     */
    private static class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public FileViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.test_push_item_title);
        }
    }

    /**
     * Shows one row per array element and reports taps to its listener. It keeps the references
     * given to setData, so the caller must call notifyDataSetChanged after each update.
     */
    private static class FileAdapter extends RecyclerView.Adapter<FileViewHolder> {
        private JSONArray jsonArray;
        private int selectIndex;
        private DataSelectListener listener;

        public FileAdapter(DataSelectListener listener) {
            this.listener = listener;
        }

        /**
         * Stores the references as given; the caller triggers the redraw.
         */
        public void setData(JSONArray jsonArray, int selectIndex) {
            this.jsonArray = jsonArray;
            this.selectIndex = selectIndex;
        }

        @NonNull
        @Override
        public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_push_item_view, parent, false);
            return new FileViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
            JSONObject jsonObject = jsonArray.optJSONObject(position);
            try {
                // For rows whose "message" is an object, the title shows its rstype and alert, and
                // optString gives an empty string for missing keys. If "message" is absent or not
                // an object, getJSONObject throws and the catch shows the element's raw JSON
                // instead.
                JSONObject messageObj = jsonObject.getJSONObject("message");
                String rstype = messageObj.optString("rstype");
                String alert = messageObj.optString("alert");
                holder.titleView.setText(String.format(Locale.getDefault(), "rstype: %s    alert: %s", rstype, alert));
            } catch (Exception e) {
                holder.titleView.setText(jsonObject.toString());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at tap time rather than using the bound
                        // position, so the reported index matches the row's current place.
                        listener.onSelectData(jsonObject, holder.getAdapterPosition());
                    }
                }
            });
            // The selected row gets a red background with white text, and the others get white
            // with black. Both branches set colours because recycled holders keep the previous
            // row's styling.
            if (selectIndex == position) {
                holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(R.color.red_f64e45));
                holder.titleView.setTextColor(holder.itemView.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
                holder.titleView.setTextColor(holder.itemView.getResources().getColor(R.color.black));
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when the array is null.
            if (jsonArray == null) {
                return 0;
            }
            return jsonArray.length();
        }
    }

    /**
     * Reads push.json and parses it as a JSON array on a background thread, then hands the result
     * to the listener's getDataList on the main thread. The result is null on any read or parse
     * failure.
     */
    private static class FileTask extends AsyncTask<String, Void, JSONArray> {
        DataSelectListener listener;

        public FileTask(DataSelectListener listener) {
            this.listener = listener;
        }

        @Override
        protected JSONArray doInBackground(String... dirs) {
            try {
                String jsonString;
                // With no parameters it reads from assets; otherwise only the first parameter is
                // used, as the directory.
                if (dirs == null || dirs.length == 0) {
                    jsonString = TestPushManager.getInstance().getJsonFromAsset("push.json");
                } else {
                    String dir = dirs[0];
                    jsonString = TestPushManager.getInstance().getJsonFromSdCard(dir + File.separator + "push.json");
                }
                // The file's top level must be an array. An object-rooted file throws here, and
                // the task then returns null.
                return new JSONArray(jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            super.onPostExecute(jsonArray);
            // Runs on the UI thread, so the listener can update views directly.
            listener.getDataList(jsonArray);
        }
    }

    /**
     * One callback type serves both load results and row selection; each implementer fills in only
     * the half it uses.
     */
    public interface DataSelectListener {
        void getDataList(JSONArray jsonArray);

        void onSelectData(JSONObject jsonObject, int position);
    }

}
