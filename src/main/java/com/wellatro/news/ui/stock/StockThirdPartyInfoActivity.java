/*
 * Shows a stock's third-party information page. The stock code, market and type come from restored
 * state or the launching intent and are passed to a StockInfoApi request. On success the screen is
 * titled, the channel URL is loaded into the embedded web fragment and a subscribe button appears.
 * Subscribing creates the stock channel through GroupDataManager and posts a ChannelBookedEvent.
 */
package com.wellatro.news.ui.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.api.newslist.StockInfoApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.CustomizedToastUtil;

import org.greenrobot.eventbus.EventBus;

public class StockThirdPartyInfoActivity extends HipuBaseAppCompatActivity {
    private YdWebViewFragment mWebViewFragment;
    private Toolbar mToolbar;
    private YdProgressButton mSubscribeButton;
    private TextView mTitleView;
    private Channel mChannel;
    private ProgressBar mProgressBar;

    private String mStockCode;
    private String mStockMarket;
    private String mStockType;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_third_party_layout);
        mWebViewFragment = (YdWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webFragment);
        mProgressBar = (ProgressBar) findViewById(R.id.stock_load);
        mSubscribeButton = (YdProgressButton) findViewById(R.id.subscribeBtn);
        mTitleView = (TextView) findViewById(R.id.title_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar with its built-in title hidden, so the screen's title
        // appears only through mTitleView once the channel loads.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation icon goes through onBackPressed, so it also steps back through web
        // history first.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The button stays hidden until a channel has loaded; if the request fails or returns no
        // channel it is never shown.
        mSubscribeButton.setVisibility(View.GONE);
        // initData must run first because fetchStockChannel passes the three stock fields straight
        // to the request.
        initData(savedInstanceState);
        fetchStockChannel();
    }

    /**
     * Restored state wins over the intent: after recreation the values come from the bundle
     * written by onSaveInstanceState, otherwise from launchActivity's extras; a missing value
     * stays null.
     */
    private void initData(Bundle savedInstanceState){
        if (savedInstanceState != null) {
            mStockCode = savedInstanceState.getString(STOCK_CODE);
            mStockMarket = savedInstanceState.getString(STOCK_MARKET);
            mStockType = savedInstanceState.getString(STOCK_TYPE);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            mStockCode = intent.getStringExtra(STOCK_CODE);
            mStockMarket = intent.getStringExtra(STOCK_MARKET);
            mStockType = intent.getStringExtra(STOCK_TYPE);
        }
    }

    StockInfoApi api;

    /**
     * Shows the spinner, registers the request in the activity's task list and dispatches it;
     * onAllFinish and onCancel both hide the spinner again.
     */
    private void fetchStockChannel() {
        mProgressBar.setVisibility(View.VISIBLE);
        api = new StockInfoApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                mProgressBar.setVisibility(View.GONE);
                if (task instanceof StockInfoApi) {
                    StockInfoApi api = (StockInfoApi) task;
                    // Only some failures are reported: codes 3 and 4 show the network prompt,
                    // codes above 699 show the API-failure toast with that code, and other failure
                    // codes show nothing.
                    if (!api.getResult().isSuccessful()) {
                        int err = api.getResult().getErrorCode();
                        if (err == 4 || err == 3 || err > 699) {
                            if (api.getResult().getErrorCode() > 699) {
                                CustomizedToastUtil.showApiFailed(err);
                            } else {
                                CustomizedToastUtil.showNetworkPrompt();
                            }
                        }
                    } else {
                        mChannel = api.getChannel();
                        if (mChannel != null) {
                            String title = mChannel.name;
                            // Market and code are appended only when both are non-empty; name
                            // Acme, market SH and code 600000 give Acme(SH600000), while a missing
                            // code leaves just Acme.
                            if (!TextUtils.isEmpty(mChannel.stockMarket) && !TextUtils.isEmpty(mChannel.stockCode)) {
                                title += "(" + mChannel.stockMarket + mChannel.stockCode + ")";
                            }
                            mTitleView.setText(title);
                            mWebViewFragment.loadUrl(mChannel.url);
                            // Set up only after mChannel is assigned, since the booked check and
                            // the click handler both read it.
                            initSubscribeButtonClickListener();
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
                mProgressBar.setVisibility(View.GONE);
            }
        }, mStockCode, mStockMarket, mStockType);
        addTaskToList(api);
        api.dispatch();
    }

    /**
     * The selected state mirrors whether the channel is already booked; clicking while selected
     * does nothing, so the button can only book.
     */
    private void initSubscribeButtonClickListener() {
        if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            mSubscribeButton.setSelected(true);
        } else {
            mSubscribeButton.setSelected(false);
        }
        mSubscribeButton.setVisibility(View.VISIBLE);
        mSubscribeButton.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {

            @Override
            public void onClickInSelectedState(View view) {

            }

            @Override
            public void onClickInUnSelectedState(View view) {
                // The progress animation runs until the booking result ends it with success or
                // fail.
                mSubscribeButton.start();
                GroupDataManager.getInstance().createStockChannel(mChannel, "StockThirdPartyInfoActivity",
                        new GroupDataManager.OnChannelBookListener() {
                            @Override
                            public void onChannelBookResult(int errorCode, Channel chn) {
                                // The result can arrive after the screen has started closing;
                                // returning here skips view updates and the event.
                                if (isFinishing()) {
                                    return;
                                }
                                // Zero is the only success code: it completes the button, posts
                                // ChannelBookedEvent with the channel's fromId and name on the
                                // default EventBus, and shows a confirmation toast.
                                if (errorCode == 0) {
                                    mSubscribeButton.success();
                                    EventBus.getDefault().post(new ChannelBookedEvent(mChannel.fromId, mChannel.name, true));
                                    CustomizedToastUtil.showPrompt(R.string.has_optional_stock_added, true);
                                } else {
                                    mSubscribeButton.fail();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_stock_subscribe;
    }

    /**
     * Shared keys for the launch extras and the saved-state bundle, so initData reads either
     * source the same way.
     */
    private static final String STOCK_CODE = "stock_code";
    private static final String STOCK_MARKET = "stock_market";
    private static final String STOCK_TYPE = "stock_type";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the three inputs lets a recreated activity repeat the same request.
        outState.putString(STOCK_CODE, mStockCode);
        outState.putString(STOCK_MARKET, mStockMarket);
        outState.putString(STOCK_TYPE, mStockType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean needSaveState() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the request added in fetchStockChannel; api is set because onCreate always
        // calls it.
        removeTaskFromList(api);
    }

    /**
     * Opens this screen; the three values become intent extras read by initData and are not
     * checked here.
     */
    public static void launchActivity(Context context, String stockCode, String stockMarket,String stockType){
        Intent intent = new Intent(context, StockThirdPartyInfoActivity.class);
        intent.putExtra(STOCK_CODE,stockCode);
        intent.putExtra(STOCK_MARKET,stockMarket);
        intent.putExtra(STOCK_TYPE,stockType);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web fragment's history first and closes the activity only when
        // there is no earlier page.
        if(mWebViewFragment.canGoBack()){
            mWebViewFragment.goBack();
        }else{
            super.onBackPressed();
        }
    }
}
