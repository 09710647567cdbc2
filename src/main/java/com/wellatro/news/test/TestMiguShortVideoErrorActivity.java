/*
 * Lists recorded short-video playback errors for testing. onCreate copies the entries from
 * MiguShortVideoErrorManager into a new list, so entries the manager gains later appear only when
 * onCreate runs again, and passes that list to MiguErrorAdapter. The adapter creates a
 * MiguErrorViewHolder per row, whose onBind fills title, doc id and message and attaches two
 * listeners. A long press copies the three fields to the clipboard, and a tap opens NewsActivity
 * for that doc id.
 */
package com.wellatro.news.test;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.terra.DummyViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description Migu 短视频播放错误信息展示页面
 */
public class TestMiguShortVideoErrorActivity extends HipuBaseAppCompatActivity {
    private RecyclerView miguRecyclerView;
    private MiguErrorAdapter miguErrorAdapter;
    private List<MiguShortVideoErrorInfo> miguShortVideoErrorInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_migu_short_video_error);
        miguShortVideoErrorInfoList = new ArrayList<>();
        miguRecyclerView = findViewById(R.id.miguErrorTestRecyclerView);
        // Vertical and not reversed, so entries appear top to bottom in list order.
        miguRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        miguShortVideoErrorInfoList.addAll(MiguShortVideoErrorManager.getInstance().getMiguShortVideoErrorInfoList());
        miguErrorAdapter = new MiguErrorAdapter(miguShortVideoErrorInfoList, this);
        miguRecyclerView.setAdapter(miguErrorAdapter);
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    public static class MiguShortVideoErrorInfo implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized instances readable while the fields stay
         * compatible, instead of relying on a computed value that changes with the class shape.
         */
        private static final long serialVersionUID = 1398922100002888664L;

        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        private String miguTitle;
        private String docId;
        private String miguMsg;

        public String getMiguTitle() {
            return miguTitle;
        }

        public void setMiguTitle(String miguTitle) {
            this.miguTitle = miguTitle;
        }

        public String getDocId() {
            return docId;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public String getMiguMsg() {
            return miguMsg;
        }

        public void setMiguMsg(String errorMsg) {
            this.miguMsg = errorMsg;
        }

    }

    /**
     * Keeps the list by reference, so changes to the activity's list show after a notify call;
     * getItemCount follows its size.
     */
    public static class MiguErrorAdapter extends RecyclerView.Adapter {
        private List<MiguShortVideoErrorInfo> miguShortVideoErrorInfoList;
        private Context context;
        private static final int TYPE_NORMAL = 0;

        public MiguErrorAdapter(List<MiguShortVideoErrorInfo> miguShortVideoErrorInfoList, Context context) {
            this.miguShortVideoErrorInfoList = miguShortVideoErrorInfoList;
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only TYPE_NORMAL gets a real row. Any other view type gets a DummyViewHolder, which
            // onBindViewHolder skips through its instanceof check.
            switch (viewType) {
                case TYPE_NORMAL:
                    return new MiguErrorViewHolder(LayoutInflater.from(context).inflate(R.layout.card_test_miuguerror, parent, false));
                default:
                    return new DummyViewHolder(parent);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MiguErrorViewHolder) {
                MiguErrorViewHolder miguErrorViewHolder = (MiguErrorViewHolder) holder;
                MiguShortVideoErrorInfo miguShortVideoErrorInfo = miguShortVideoErrorInfoList.get(position);
                miguErrorViewHolder.onBind(miguShortVideoErrorInfo);
            }
        }

        @Override
        public int getItemCount() {
            return miguShortVideoErrorInfoList.size();
        }

        @Override
        public int getItemViewType(int position) {
            MiguShortVideoErrorInfo miguShortVideoErrorInfo = miguShortVideoErrorInfoList.get(position);
            if (miguShortVideoErrorInfo != null) {
                return TYPE_NORMAL;
            }
            return super.getItemViewType(position);
        }
    }

    public static class MiguErrorViewHolder extends RecyclerView.ViewHolder {
        private MiguShortVideoErrorInfo miguShortVideoErrorInfo;
        private TextView miguTitleView;
        private TextView miguDocidView;
        private TextView miguErrorMsgView;

        public MiguErrorViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on every later bind.
            miguTitleView = itemView.findViewById(R.id.miguErrorTitle);
            miguDocidView = itemView.findViewById(R.id.miguErrorDocId);
            miguErrorMsgView = itemView.findViewById(R.id.miguErrorMsg);
        }

        /**
         * A null or empty field clears its TextView.
         */
        public void onBind(MiguShortVideoErrorInfo miguShortVideoErrorInfo) {
            this.miguShortVideoErrorInfo = miguShortVideoErrorInfo;
            miguTitleView.setText(miguShortVideoErrorInfo.getMiguTitle());
            miguDocidView.setText(miguShortVideoErrorInfo.getDocId());
            miguErrorMsgView.setText(miguShortVideoErrorInfo.getMiguMsg());

            // Listeners are replaced on every bind, so each captures the entry just bound;
            // returning true consumes the long click.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cm = (ClipboardManager)v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clipboard text puts title, doc id and message on three labeled lines,
                    // read from the entry captured at bind time.
                    ClipData mClipData = ClipData.newPlainText("Label", "咪咕标题:" + miguShortVideoErrorInfo.getMiguTitle() + "\n" + "docid:" + miguShortVideoErrorInfo.getDocId() + "\n" + "信息：" + miguShortVideoErrorInfo.getMiguMsg());
                    cm.setPrimaryClip(mClipData);
                    CustomizedToastUtil.showPrompt("信息已复制到粘贴板", false);
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row view was inflated with the activity as context, so v.getContext() is
                    // that activity and NewsActivity starts as an ordinary child screen;
                    // testOpenDocWithInternalServer is passed as false.
                    Intent i = new Intent(v.getContext(), NewsActivity.class);
                    i.putExtra("docid", miguShortVideoErrorInfo.getDocId());
                    i.putExtra("testOpenDocWithInternalServer", false);
                    v.getContext().startActivity(i);
                }
            });

        }
    }

}
