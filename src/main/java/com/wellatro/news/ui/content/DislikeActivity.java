/*
 * Shows the list of reasons a user can give for disliking an article, then records the chosen
 * reasons and removes the article. onCreate reads the card, ids and flags from the intent and
 * builds the list. Reasons come from the card if it already has them; otherwise
 * GetDislikeReasonApi fetches them and its listener stores them on the card before calling
 * addReasons. The activity and ReasonAdapter share the marked map, keyed by row position, as the
 * selection state. Sending turns the marked rows into a JSON array and a comma-joined from-id
 * string, finishes with RESULT_OK, then reports and runs DislikeDocUseCase.
 */
package com.wellatro.news.ui.content;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.R;
import com.wellatro.news.api.doc.GetDislikeReasonApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.newstructure.domain.card.DislikeDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.report.ReportProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 选择不喜欢这篇文章的原因的页面。
 */
public class DislikeActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {

    /**
     * Request code for DocFeedbackActivity, matched in onActivityResult.
     */
    private static final int REQUEST_FEEDBACK = 202;
    private static final int OPTION_COUNT = 7;
    // 标记用户选择了哪些原因
    private final Map<Integer, Boolean> marked = new HashMap<Integer, Boolean>();
    // 展示给用户的原因列表
    private List<String> reasonsList = new ArrayList<String>();
    private ReasonAdapter adapter;
    // 发送负反馈的docid
    private String mDocId;
    private String pushId;
    // 渠道id
    private String mChannelId;
    private Card mCard;
    private String dislikeReasons;
    private String dislikeFromIds;
    /**
     * Maps a displayed reason text to its from-id; onSend looks up each selected reason here, and
     * addReasons replaces it with a copy of the card's map plus the source row's entry.
     */
    private Map<String, String> reasonToFromidMap = new HashMap<String, String>();
    private ProgressBar mProgressBar;
    private int mSourceType;
    /**
     * Passed to the use case as needDeleteCardFromRepo; stays true unless the intent extra says
     * otherwise.
     */
    private boolean needDeleteDocFromRepo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dislike_doc_layout);
        setToolbarTitleText(getString(R.string.dislike_article_title));
        // initData must run before the mCard check below, and initView before addReasons, because
        // addReasons feeds the adapter that initView creates.
        initData();
        initView();
        // Reasons already cached on the card skip the request; otherwise the progress bar shows
        // until mApiListener stores the fetched reasons on the card and builds the list.
        if (mCard.dislikeReasons == null) {
            mProgressBar.setVisibility(View.VISIBLE);
            GetDislikeReasonApi dislikeApi = new GetDislikeReasonApi(mApiListener);
            dislikeApi.setParams(mDocId, pushId);
            dislikeApi.dispatch();
        } else {
            addReasons();
        }
    }

    @Override
    public int getPageEnumId() {
        return 31;
    }

    private void initData() {
        Intent intent = getIntent();
        // The card is read from the extras bundle under "card", the same key onReport uses when
        // forwarding it.
        mCard = (Card) intent.getExtras().getSerializable("card");
        mDocId = intent.getStringExtra("docid");
        mChannelId = intent.getStringExtra("channelid");
        mSourceType = intent.getIntExtra("source_type", 0);
        this.needDeleteDocFromRepo = intent.getBooleanExtra("need_delete_card_from_repo", true);
        pushId = getIntent().getStringExtra("pushId");
    }

    private void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        TextView tvOK = (TextView) findViewById(R.id.btnSend);
        tvOK.setOnClickListener(this);
        TextView tvReport = (TextView) findViewById(R.id.dislike_report);
        tvReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvReport.setOnClickListener(this);

        RecyclerView vList = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setRecycleChildrenOnDetach(true);
        vList.setLayoutManager(layoutManager);
        // Toggles the marked entry for the position that onBindViewHolder stored in the reason
        // view's tag: a missing or false entry becomes true, and true becomes false. For example,
        // the first click on row 2 stores 2→true and the second stores 2→false.
        adapter = new ReasonAdapter(marked, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                marked.put(tag, !marked.containsKey(tag) || !marked.get(tag));
            }
        });
        vList.setAdapter(adapter);
    }

    /**
     * Builds the rows in a fixed order: a copy of the card's reasons, then a blocked-source row if
     * a ContentCard has a source, then the no-reason row last. For example, reasons [A, B] with
     * source "S" give [A, B, forbid_src+"S", no-reason] at positions 0–3, which are the keys used
     * in marked. Copying keeps the appended rows off the card's own list.
     */
    private void addReasons() {
        String source = null;
        if (mCard != null) {
            if (mCard.dislikeReasons != null) {
                reasonsList = new ArrayList<String>(mCard.dislikeReasons);
            }
            if (mCard.dislikeReasonMap != null) {
                reasonToFromidMap = new HashMap<String, String>(mCard.dislikeReasonMap);
            }
            if (mCard instanceof ContentCard) {
                source = ((ContentCard) mCard).source;
            }
        }
        if (source != null) {
            reasonsList.add(getString(R.string.forbid_src) + source);
            if (mCard instanceof ContentCard) {
                reasonToFromidMap.put(getString(R.string.forbid_src) + source,
                        ((ContentCard) mCard).WeMediaFromId);
            }
        }

        // The no-reason row gets no map entry, so if it is picked it goes into the JSON array but
        // adds no from-id.
        reasonsList.add(getString(R.string.dislike_no_reason));
        adapter.setData(reasonsList);

    }

    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Backing out reports the feedback as unfinished ("finished" = "0") to both report helpers,
     * returns RESULT_CANCELED and slides the page out to the right.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        ContentValues contentValues = new ContentValues();
        contentValues.put("finished", "0");
        YdReportHelper.reportSimpleActionWithContentValues(3065, contentValues);
        ReportProxy.logEventWithParam(this, "docFeedback", "finished", "0");
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                onSend(view);
                break;
            case R.id.dislike_report:
                onReport();
                break;
        }
    }

    /**
     * Sends mCard.id, not mDocId, as the doc id, together with the card and the feedback_at_bottom
     * flag.
     */
    public void onReport() {
        Intent intent = new Intent(this, DocFeedbackActivity.class);
        intent.putExtra("docid", mCard.id);
        intent.putExtra("channelid", mChannelId);
        intent.putExtra("feedback_at_bottom", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("card", mCard);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_FEEDBACK);
    }

    /**
     * Walks positions 0 to size−1 and keeps the rows whose marked value is true. For example, if
     * rows 0 and 3 are picked and only row 0 maps to "f1", dislikeReasons becomes
     * ["A","no-reason"] and dislikeFromIds becomes "f1". If nothing is picked, both fields stay
     * null and the article is still removed.
     */
    public void onSend(View view) {
        int positivCount = 0;
        List<String> userReasonList = new ArrayList<String>();
        for (int i = 0; i < reasonsList.size(); i++) {
            if (marked.containsKey(i)) {// 用户选择了该原因
                if (marked.get(i)) {
                    userReasonList.add(reasonsList.get(i));
                    positivCount++;
                }
            }
        }
        // 判断是否选择了原因
        if (positivCount != 0) {
            // 本地删除此doc和发送用户反馈
            StringBuilder str = new StringBuilder();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < userReasonList.size(); i++) {
                String reason = userReasonList.get(i);
                jsonArray.put(reason);
                if (reasonToFromidMap != null && reasonToFromidMap.containsKey(reason)) {
                    if (str.length() > 0) {
                        str.append(',');
                    }
                    str.append(reasonToFromidMap.get(reason));
                }
            }
            dislikeFromIds = str.toString();
            dislikeReasons = jsonArray.toString();
            setOptionResult();

        } else {    // 用户没有选择原因
            setOptionResult();
        }
    }

    /**
     * finish() does not end this method, so deletedoc still runs after the result is set.
     */
    private void setOptionResult() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
        deletedoc();
    }

    /**
     * The reasons are copied onto the card only when both the task and the API report success.
     * addReasons runs either way, so a failed request still shows the source row and the no-reason
     * row. onCancel does nothing, so the progress bar stays visible.
     */
    private final BaseTaskListener<GetDislikeReasonApi> mApiListener = new BaseTaskListener<GetDislikeReasonApi>() {

        @Override
        public void onAllFinish(GetDislikeReasonApi task) {
            if (task != null) {
                mProgressBar.setVisibility(View.GONE);
                if (task.getResult().isSuccessful() && task.getAPIResult().isSuccessful()) {
                    mCard.dislikeReasons = task.getDislikeReasons(mDocId);
                    mCard.dislikeReasonMap = task.getDislikeFromIds(mDocId);
                }
                addReasons();
            }
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Created when the activity is constructed; the work runs on the io scheduler and results
     * arrive on the main thread.
     */
    private final DislikeDocUseCase mDislikeDocUseCase = new DislikeDocUseCase(this, Schedulers.io(), AndroidSchedulers.mainThread());

    /**
     * Shows the toast and sends the deletion report, choosing the report call by the
     * feedback_at_bottom intent extra. It then runs the use case with the reasons and from-ids
     * gathered by onSend. If there is no card, a bare Card carrying only mDocId is sent instead.
     */
    private void deletedoc() {
        CustomizedToastUtil.showPrompt(getString(R.string.dislike_toast), true);
        int pageId = 31;
        if (getIntent().getBooleanExtra("feedback_at_bottom", false)) {
            YdReportHelper.reportDeleteDoc(pageId, 116, null);
        } else {
            YdReportHelper.reportSimpleAction(28, pageId);
        }
        ReportProxy.reportDeleteDoc(this, "newsContentView");
        if (mCard == null) {
            mCard = new Card();
            mCard.id = mDocId;
        }

        mDislikeDocUseCase.execute(DislikeDocUseCase.Request.newBuilder().
                card(mCard).
                channelId(mChannelId).
                dataType(mSourceType).
                isInContent(true).
                finalReason(dislikeReasons).
                channelFromId(dislikeFromIds).
                needDeleteCardFromRepo(needDeleteDocFromRepo).
                build(), new DefaultDisposableObserver<CardResponse>() {

        });
    }

    /**
     * An OK from the feedback screen closes this page too, without setting a result here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FEEDBACK && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Each row's check state is read at bind time from the map the activity passed in, which is
     * the same object as marked. A click flips the row's holder and icon, then passes the reason
     * view to the activity's listener, which flips the map entry. Both flips happen once per
     * click, so rebinding after a scroll shows the same state.
     */
    private static class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.Holder> implements View.OnClickListener {
        private final List<String> reasons = new ArrayList<>();
        private final Map<Integer, Boolean> selectedRows;
        private final View.OnClickListener clickListener;

        ReasonAdapter(Map<Integer, Boolean> selectedRows, View.OnClickListener clickListener) {
            this.selectedRows = selectedRows;
            this.clickListener = clickListener;
        }

        /**
         * Replaces all rows; a null or empty collection leaves the list empty.
         */
        void setData(Collection<String> data) {
            reasons.clear();
            if (data != null && !data.isEmpty()) {
                reasons.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dislike_doc_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.vReason.setText(reasons.get(position));
            // A position with no entry (null) counts as unselected.
            holder.selected = Boolean.TRUE.equals(selectedRows.get(position));
            if (holder.selected) {
                holder.vIcon.setImageDrawable(ImageUtil.getIconSelectDrawable());
            } else {
                holder.vIcon.setImageResource(R.drawable.check);
            }
            // The reason view's tag holds the position that the activity listener reads; the row's
            // tag holds the holder that onClick reads.
            holder.vReason.setTag(position);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return reasons.size();
        }

        @Override
        public void onClick(View view) {
            Holder holder = (Holder) view.getTag();
            holder.selected = !holder.selected;
            if (holder.selected) {
                holder.vIcon.setImageDrawable(ImageUtil.getIconSelectDrawable());
            } else {
                holder.vIcon.setImageResource(R.drawable.check);
            }
            if (clickListener != null) {
                clickListener.onClick(holder.vReason);
            }
        }

        /**
         * selected mirrors the map entry for the bound position, so a click can toggle the icon
         * without looking up the map.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final ImageView vIcon;
            final TextView vReason;
            boolean selected;

            Holder(View itemView) {
                super(itemView);
                vIcon = itemView.findViewById(R.id.icon);
                vReason = itemView.findViewById(R.id.reason);
            }
        }
    }
}
