/*
 * Shows the user's purchase records in a pull-to-refresh list loaded from QueryUserOrderApi.
 * onCreate builds the widgets and dispatches the first request, and each pull refresh dispatches
 * another. The shared mApiListener handles every response: it hides the loading view, fills the
 * adapter or shows the empty view, and ends the refresh. mRecordList keeps the latest successful
 * result, and item clicks index into it, so it must stay in step with the adapter's rows. The
 * toolbar's right button opens an OrderDialog.
 */
package com.wellatro.news.ui.settings.mypurchase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellatro.news.R;
import com.wellatro.news.api.payfm.OrderResultListener;
import com.wellatro.news.api.payfm.QueryUserOrderApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.FMPayAudioCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.settings.mypurchase.adapter.PurchaseRecordAdapter;
import com.wellatro.news.ui.settings.mypurchase.dialog.OrderDialog;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdButton;
import com.wellatro.refreshcomponent.RefreshHeaderTip;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONObject;

public class PurchaseRecordActivity extends HipuBaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Flags for updateEmptyView: NO_RECORDS_TIPS shows the empty view, and any other value, such
     * as HIDE_EMPTY_VIEW, hides it.
     */
    private static final int NO_RECORDS_TIPS = 0x1;
    private static final int HIDE_EMPTY_VIEW = 0x2;
    private PurchaseRecordAdapter mAdapter;
    private View mEmptyView;
    private ListView mListView;
    private RefreshLayout mRefreshLayout;
    private RefreshHeaderTip headerTip;
    private YdButton mEmptyGuide;
    private View mLoadingProgress;
    /**
     * Latest record list from a successful response; it is null until then, and onItemClick reads
     * it by list position.
     */
    private List<FMPayAudioCard> mRecordList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record);
        setToolbarTitleText(getString(R.string.purchase_record_title));
        setToolbarRightButtonText("开发票");
        setToolbarRightButtonTextSize(14F);
        // The padding is converted from dp so the right gap scales with screen density.
        getToolbarRightButton().setPadding(0, 0, DensityUtil.dp2px(15F), 0);
        initWidget();
        // Runs after initWidget because the response listener uses the views that initWidget looks
        // up.
        fetchFromServer();
    }

    @Override
    protected void onRightButtonClicked(View v) {
        OrderDialog dialog = new OrderDialog();
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 初始化视图控件
     */
    private void initWidget() {
        mAdapter = new PurchaseRecordAdapter(this);

        mEmptyView = findViewById(R.id.empty_view);
        mEmptyGuide = (YdButton) findViewById(R.id.empty_button);
        mEmptyGuide.setOnClickListener(this);
        mEmptyGuide.setVisibility(View.INVISIBLE);

        mRefreshLayout = (RefreshLayout) findViewById(R.id.lsv_purchase_record);
        mListView = (ListView) findViewById(R.id.listview);
        headerTip = (RefreshHeaderTip) findViewById(R.id.header_tip);
        // Only pull-to-refresh is used: each response replaces the whole list, so there is no
        // paging.
        mRefreshLayout.setAllowLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFromServer();
            }

            @Override
            public void onManualRefresh() {

            }
        });

        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        mLoadingProgress = findViewById(R.id.loadingAnimation);
        // Stays visible until the first response arrives; both listener callbacks hide it, and
        // refreshes do not show it again.
        mLoadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBack(View unused) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 跳转到电台频道
     */
    private void launchToChannel() {
        // Looks the channel up among the user's channels. If it is missing or has no id, a new
        // Channel is built and searched for instead of opened directly.
        Channel c = GroupDataManager.getInstance().getUserChannel("t19189", "g181");
        if (c == null || c.id == null) {
            c = new Channel("t19189", "电台", "category", null);
            ChannelRouter.searchChannel(this, c);
        } else {
            ChannelRouter.launchNormalChannelWithSourceFrom(this, c, "", "MyPurchase");
        }
    }

    private void updateContent() {
        // Skips when no list has been loaded. clear does not notify the list, but addRecordList
        // does, so the list redraws once.
        if (mRecordList != null) {
            mAdapter.clear();
            mAdapter.addRecordList(mRecordList);
        }
    }

    /**
     * Handles every QueryUserOrderApi response, from the first load and from refreshes; each path
     * calls refreshComplete so the refresh layout leaves its refreshing state.
     */
    private final OrderResultListener<QueryUserOrderApi> mApiListener = new OrderResultListener<QueryUserOrderApi>() {
        @Override
        public void onSuccess(QueryUserOrderApi apiObj, JSONObject jsonObj) {
            mLoadingProgress.setVisibility(View.GONE);
            // Both the request result and the API result must be successful. Otherwise the empty
            // view shows, even if records were listed before, and the adapter keeps its old rows.
            if (apiObj.getResult().isSuccessful() && apiObj.getAPIResult().isSuccessful()) {
                mRecordList = apiObj.getmResultList();
                if (mRecordList != null && !mRecordList.isEmpty()) {
                    updateEmptyView(HIDE_EMPTY_VIEW);
                    updateContent();
                } else {
                    // clear does not notify the list, so notifyDataSetChanged is needed here to
                    // drop stale rows from the screen.
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    updateEmptyView(NO_RECORDS_TIPS);
                }
            } else {
                updateEmptyView(NO_RECORDS_TIPS);
            }
            // The tip is set only on this success callback, not in onError.
            headerTip.setRefreshTip("已更新");
            mRefreshLayout.refreshComplete();
        }

        @Override
        public void onError(QueryUserOrderApi apiObj, int errorCode, @Nullable String description) {
            mRefreshLayout.refreshComplete();
            mLoadingProgress.setVisibility(View.GONE);
            updateEmptyView(NO_RECORDS_TIPS);
        }
    };

    /**
     * 从服务器获取信息
     */
    private void fetchFromServer() {
        QueryUserOrderApi api = new QueryUserOrderApi(mApiListener);
        api.dispatch();
    }


    /**
     * 更新空视图
     *
     * @param hidden 标记
     */
    private void updateEmptyView(int hidden) {
        // Showing the empty view also blanks the right button text; the hide path leaves that text
        // as it is.
        if (hidden == NO_RECORDS_TIPS) {
            mEmptyView.setVisibility(View.VISIBLE);
            setToolbarRightButtonText("");
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_button:
                launchToChannel();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到详情页面
     *
     * @param parent   ListView
     * @param view     FMPayAudioCardView
     * @param position item位置
     * @param id       item id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mRecordList directly. This matches the adapter because updateContent
        // copies the same list in the same order.
        final MediaReportElement reportElement = MediaReportElement.newInstance()
                .fromAudioCard(mRecordList.get(position))
                .actionSrc(4);
        XimaRouterActivity.launchToAlbumDetailPage(this, mRecordList.get(position).id, "album", null, reportElement);
    }

}
