/*
 * Shows the love-reward panel: a title, a ViewPager of progress pages, a close button and a link
 * view. updateNodeList asks TacitNodeOperator for a TacitProgressResponse; on success it saves the
 * activity URL, splits the nodes into pages of seven, one LoveRewardProgressView each, turns the
 * pager to the current node's page and tells the visible listener whether to show. While attached
 * to a window it listens on EventBus: a TacitUpdateEvent with tacitChange set reloads, and a
 * ProgressPointEvent resets progress on one page. Both listeners must be set before clicks or
 * responses arrive, since they are called directly.
 */
package com.wellatro.news.ui.lovereward.presentation.rewardview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.apidatasource.api.lovereward.response.TacitNode;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.lovereward.datasource.TacitNodeOperator;
import com.wellatro.news.ui.lovereward.datasource.TacitProgressResponse;
import com.wellatro.news.ui.lovereward.event.ProgressPointEvent;
import com.wellatro.news.ui.lovereward.event.TacitUpdateEvent;
import com.wellatro.news.ui.lovereward.presentation.adapter.LoveRewardViewPagerAdapter;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.ui.lovereward.util.LoveRewardActionManager;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoveRewardHomeView extends LinearLayout {
    private TextView loveRewardHomeTitle;
    private ViewPager viewPager;
    private ImageView closeView;
    private TextView goJsView;
    /**
     * Called on every close tap, so it must be set before the user can tap.
     */
    public CloseLoveRewardViewListener mCloseLoveRewardViewListener;
    /**
     * Activity URL from the last successful response; it stays null until then, so the link click
     * opens nothing.
     */
    private String URL;
    public LoveRewardViewVisibleListener mLoveRewardViewVisibleListener;
    /**
     * Only set to true here, on a successful response; nothing in this class sets it back to
     * false.
     */
    public boolean isSuccess;
    /**
     * One progress view per page of up to seven nodes, in page order; the event handler indexes it
     * by order / 7.
     */
    private ArrayList<LoveRewardProgressView> mList = new ArrayList<>();
    /**
     * First node of the most recent non-empty list.
     */
    private TacitNode node;

    public LoveRewardHomeView(Context context) {
        super(context);
        initView(context);
    }

    public LoveRewardHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoveRewardHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so events arrive only while attached
        // and the default EventBus stops holding this view once it is detached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化布局
     * @param context
     */
    public void initView(Context context){
        // Passing this as the root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.love_reward_home_layout,this);
        loveRewardHomeTitle = findViewById(R.id.love_reward_home_title);
        viewPager = findViewById(R.id.love_reward_home_vp);
        closeView = findViewById(R.id.love_reward_home_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCloseLoveRewardViewListener.onCloseLoveRewardView();
                // The report is submitted after the callback, on every close tap.
                new Report.Builder(2502).card(6527).page(17).extraParams("button","closepopup").submit();
            }
        });
        goJsView = findViewById(R.id.love_reward_home_url);
        goJsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report below is sent even when no page opens.
                if(!TextUtils.isEmpty(URL)){
                    HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                            .url(URL)
                            .toolbarType("top")
                            .title(""));
                }
                new Report.Builder(2502).card(6527).page(17).extraParams("button","activity").submit();
            }
        });
    }

    /**
     * 获取节点信息
     */
    public void updateNodeList() {
        // The result arrives through the ApiListenerWrapper callbacks; onFinish only delegates to
        // the superclass.
        TacitNodeOperator.getInstance().getTacitNodeList().subscribe(new ApiListenerWrapper<TacitProgressResponse>() {
            @Override
            public void onSuccess(TacitProgressResponse tacitResponse) {
                super.onSuccess(tacitResponse);
                // When success is false nothing changes: no visibility callback, no new URL and no
                // new title.
                if (tacitResponse.success) {
                    setSuccess(true);
                    // The URL is stored both through LoveActivityInfoUtil and locally for the link
                    // click.
                    LoveActivityInfoUtil.setCurrentActivityUrl(tacitResponse.activityUrl);
                    URL = tacitResponse.activityUrl;
                    // A null or empty list hides the view through the listener, but the title
                    // below is still updated.
                    if (tacitResponse.tacitNodeList != null && tacitResponse.tacitNodeList.size() > 0) {
                        initLoveRewardViewPager(tacitResponse.tacitNodeList);
                        node = tacitResponse.tacitNodeList.get(0);
                        mLoveRewardViewVisibleListener.LoveRewardViewVisible(true);
                    }else {
                        mLoveRewardViewVisibleListener.LoveRewardViewVisible(false);
                    }
                    // Guest accounts get a fixed title; other accounts get a title ending with the
                    // returned tacit value.
                    if (ApiServiceManager.get(AccountApiService.class).getAccount().isGuestAccount()){
                        loveRewardHomeTitle.setText("百万现金发放中,点击下面速领");
                    }else {
                        loveRewardHomeTitle.setText("默契度达成领现金,当前默契度"+tacitResponse.tacit);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // On failure the view is hidden and isSuccess keeps its earlier value.
                LoveRewardActionManager.getInstance().showExceptionTips(true,e);
                mLoveRewardViewVisibleListener.LoveRewardViewVisible(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 初始化节点列表
     * @param tacitNodeList
     */
    private void initLoveRewardViewPager(List<TacitNode> tacitNodeList){
        int mSize;
        // Page count is the node count divided by seven, rounded up: 14 nodes give 2 pages, 15
        // give 2 + 1 = 3.
        if(tacitNodeList.size()%7==0){
            mSize = tacitNodeList.size()/7;
        }else {
            mSize = tacitNodeList.size()/7+1;
        }
        // Cleared so that a reload replaces the pages instead of appending to them.
        mList.clear();
        for(int i=0;i<mSize;i++){
            LoveRewardProgressView loveRewardProgressView = new LoveRewardProgressView(getContext());
            // The last page takes whatever remains: with 15 nodes the pages hold indexes 0-6, 7-13
            // and 14.
            if(i==mSize-1){
                loveRewardProgressView.setData(tacitNodeList.subList(i*7,tacitNodeList.size()));
            }else {
                loveRewardProgressView.setData(tacitNodeList.subList(i*7,(i+1)*7));
            }
            mList.add(loveRewardProgressView);
        }
        // Every page except the last gets setProgressPointEvent.
        for(int i=0;i<mList.size();i++){
            if(i!=mList.size()-1) {
                mList.get(i).setProgressPointEvent();
            }
        }
        // A new adapter on each call replaces all earlier pages.
        LoveRewardViewPagerAdapter loveRewardViewPagerAdapter = new LoveRewardViewPagerAdapter(mList);
        viewPager.setAdapter(loveRewardViewPagerAdapter);
        int number = getNodeNumber(tacitNodeList);
        // Page is index / 7, so index 9 turns to page 1; an index of 0 leaves the pager where
        // setAdapter put it.
        if (number!=0) {
            viewPager.setCurrentItem(number / 7);
        }
    }
    //CloseLoveRewardViewListener 接口定义
    public interface CloseLoveRewardViewListener {
        void onCloseLoveRewardView();
    }

    //LoveRewardViewVisibleListener 接口定义
    public interface LoveRewardViewVisibleListener {
        void LoveRewardViewVisible(boolean visible);
    }
    //设置CloseLoveRewardViewListener
    public void setCloseLoveRewardViewListener(CloseLoveRewardViewListener closeLoveRewardViewListener) {
        this.mCloseLoveRewardViewListener = closeLoveRewardViewListener;
    }

    public void setLoveRewardViewVisibleListener(LoveRewardViewVisibleListener loveRewardViewVisibleListener) {
        this.mLoveRewardViewVisibleListener = loveRewardViewVisibleListener;
    }

    /**
     * Runs on the main thread; EventBus delivers posted IBaseEvent implementations here by type,
     * so each subtype is tested in turn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent ev) {
        if (ev instanceof TacitUpdateEvent) {
            TacitUpdateEvent event = (TacitUpdateEvent) ev;
            // An update with tacitChange false is ignored.
            if (event.tacitChange) {
                updateNodeList();
            }
        }
        if (ev instanceof ProgressPointEvent) {
            ProgressPointEvent event = (ProgressPointEvent) ev;
            // The node's order is divided by seven to get its page, so order 9 selects page 1; the
            // order must map to a page that is already built.
            int temp = event.tacitNode.order/7;
            mList.get(temp).setProgressZero(true);
        }
    }

    /**
     * Returns the first index whose node has a non-zero status while the next node's status is
     * zero. If no such pair exists it returns the last index, and 0 for an empty list. Statuses
     * [2, 2, 1, 0, 0] give 2, and [0, 0, 0] and [2, 2, 2] both give 2.
     */
    private int getNodeNumber(List<TacitNode> tacitNodeList){
        for(int i=0;i<tacitNodeList.size();i++){
            if(i<tacitNodeList.size()-1){
                // Skips a node with status zero, or one whose successor is also non-zero.
                if(tacitNodeList.get(i).status==0 || tacitNodeList.get(i+1).status!=0){
                    continue;
                }else {
                    return i;
                }
            }else {
                // The last index is returned when no earlier index matched.
                return i;
            }
        }
        // Reached only when the list is empty.
        return 0;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
