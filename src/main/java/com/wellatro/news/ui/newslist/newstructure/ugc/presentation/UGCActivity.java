/*
 * Screen that lists the user's published joke cards, loads more as the list nears its end, and
 * switches between a browse mode and a manage mode in which cards can be selected and deleted.
 * onCreate reads the channel ids from the launching intent, injects the presenter and adapter
 * through a UGC component and registers the presenter as a lifecycle observer. It then hands
 * itself to the presenter as its UGCView and asks for the first load. The activity keeps its own
 * list of the cards, whose editable and selected flags drive the bottom delete bar and the confirm
 * dialog. The presenter can read that list through getJokeCardList.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.presentation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.scroll.PauseOnScrollListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.UgcJokeCard;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCModule;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UGCActivity extends HipuBaseAppCompatActivity implements UGCView {

    private List<UgcJokeCard> mJokeCardList;
    private YdLinearLayout mLinearLayout;
    private ImageView mImageViewButtomButton;
    private TextView mTextViewButtonText;
    private RecyclerView mPullToRefreshRecyclerView;
    private LinearLayout mLinearLayoutEmptyView;
    private TextView mEmptyTip;
    @Inject
    UGCPresenter mUGCPresenter;
    @Inject
    UGCAdapter ugcAdapter;

    /**
     * The outer PauseOnScrollListener built in initView wraps this listener and passes scroll
     * events on to it. The override of onScrollStateChanged adds nothing to the parent's
     * behaviour.
     */
    private final PauseOnScrollListener mExtListener = new PauseOnScrollListener(false, true) {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Stays 0 when the layout manager is not a LinearLayoutManager, so the "first > 2"
            // check below fails and no load-more fires.
            int findFirstVisibleItemPosition = 0;
            RecyclerView.LayoutManager layoutManager = mPullToRefreshRecyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // The list counts as near its end when the last visible row is within two rows of the
            // last item.
            int invisibleItemCount = 2; // 还剩多少item即加载更多

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            }

            //只有滚动到接近列表末尾时才加载更多
            if (findFirstVisibleItemPosition + visibleItemCount > totalItemCount - invisibleItemCount &&
                    findFirstVisibleItemPosition > 2 && visibleItemCount < 30) {
                // Example: first = 10, visible = 5, total = 16 gives 15 > 14, first > 2 and
                // visible < 30, so the presenter is asked whether another page is needed. The
                // presenter also decides again at every further scroll event.
                if (mUGCPresenter.isNeedLoadMore()) {
                    mUGCPresenter.loadMoreUGCList();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Channel channel = new Channel();
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, so the Channel can carry null ids.
        channel.id = intent.getStringExtra("channelid");
        channel.fromId = intent.getStringExtra("from_id");

        UGCModule ugcModule = new UGCModule(this, channel);
        // Injection has to come first, because the very next line uses mUGCPresenter, which stays
        // null until inject runs.
        RefreshComponentManager.getInstance()
                .plusUGCComponent(ugcModule)
                .inject(this);
        getLifecycle().addObserver(mUGCPresenter);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc);
        mUGCPresenter.setView(this);
        mUGCPresenter.initView();
        mUGCPresenter.create();
        // showUGCList, showCancel and showEdit walk this list without a null check, so it must
        // exist before they run. Only getLocalListState guards against null.
        mJokeCardList = new ArrayList<>();
        // mPullToRefreshRecyclerView is assigned only in initView, so initView must already have
        // run by this point.
        mPullToRefreshRecyclerView.setAdapter(ugcAdapter);
        mUGCPresenter.loadUGCLists();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter to refresh each time the screen returns to the foreground, and also
        // right after the first onCreate.
        mUGCPresenter.updateData();
    }

    @Override
    public void initView() {
        mPullToRefreshRecyclerView = findViewById(R.id.ugc_recycle_view);

        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The outer listener gets mExtListener as its extra listener, which is how the load-more
        // check above receives scroll events.
        mPullToRefreshRecyclerView.setOnScrollListener(new PauseOnScrollListener(false, true, mExtListener));

        mLinearLayout = findViewById(R.id.bottom_button);
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bottom bar opens the confirm dialog only when at least one editable
                // card is selected. Otherwise the tap does nothing.
                if (getLocalListState()) {
                    final SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
                    SimpleDialog simpleDialog = builder.setMessage(getResources().getString(R.string.is_need_delete))
                            .setLeftBtnStr(getResources().getString(R.string.payfee_exit_dlg_ok))
                            .setRightBtnStr(getResources().getString(R.string.payfee_exit_dlg_cancel))
                            .setSimpleListener(new SimpleDialog.SimpleListener() {
                                @Override
                                public void onBtnLeftClick(Dialog dlg) {
                                    // The left button confirms the delete, and the presenter
                                    // reports the outcome through onUGCDeleteSuccess or
                                    // onUGCDeleteFail.
                                    mUGCPresenter.deleteUGCLists();
                                    dlg.dismiss();
                                }

                                @Override
                                public void onBtnRightClick(Dialog dlg) {
                                    dlg.dismiss();
                                }
                            }).createDialog(UGCActivity.this);
                    simpleDialog.show();
                }
            }
        });

        mLinearLayoutEmptyView = findViewById(R.id.ugc_empty_view);
        mEmptyTip = findViewById(R.id.textView4);
        mImageViewButtomButton = findViewById(R.id.delete_icon_bottom);
        mTextViewButtonText = findViewById(R.id.delete_text_bottom);
        setToolbarTitleText(getString(R.string.ugc_published));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Shows msg in the empty view and hides the list. The toolbar's right button is left as it
     * was.
     */
    @Override
    public void showError(String msg) {
        mEmptyTip.setText(msg);
        mLinearLayoutEmptyView.setVisibility(View.VISIBLE);
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNono() {
        // Blanks the right toolbar button's text and shows the fixed empty-state text in place of
        // the list.
        setToolbarRightButtonText("");
        mEmptyTip.setText(ResourceUtil.getString(R.string.ugc_empty_txt));
        mLinearLayoutEmptyView.setVisibility(View.VISIBLE);
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showCancel() {
        // Enters manage mode: the toolbar offers cancel, the delete bar appears, and every card
        // becomes editable with its selection cleared. notifyDataSetChanged then rebinds every
        // row.
        setToolbarRightButtonText(getString(R.string.cancel_manager));
        mLinearLayout.setVisibility(View.VISIBLE);
        for (JokeCard jokeCard : mJokeCardList) {
            jokeCard.setEditAble(true);
            jokeCard.setSelected(false);
        }
        ugcAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEdit() {
        // Leaves manage mode: the toolbar shows the manage label, the delete bar is hidden, and
        // every card becomes non-editable and unselected.
        setToolbarRightButtonText(getString(R.string.ugc_manager));
        mLinearLayout.setVisibility(View.GONE);
        for (JokeCard jokeCard : mJokeCardList) {
            jokeCard.setEditAble(false);
            jokeCard.setSelected(false);
        }
        ugcAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUGCList(List<UgcJokeCard> cards) {
        // Replaces the local copy and gives the same list to the adapter, so the two hold the same
        // card objects.
        mJokeCardList.clear();
        mJokeCardList.addAll(cards);
        ugcAdapter.setUgcJokeList(cards);
        if (!cards.isEmpty()) {
            setToolbarRightButtonText(getString(R.string.manager_ugc));
            mLinearLayoutEmptyView.setVisibility(View.GONE);
            mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
        } else {
            setToolbarRightButtonText("");
            mLinearLayoutEmptyView.setVisibility(View.VISIBLE);
            mPullToRefreshRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // In manage mode the back key only leaves that mode. The activity closes only on a back
        // press made outside it.
        if (mUGCPresenter.isEditMode()) {
            mUGCPresenter.switchMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean getLocalListState() {
        if (mJokeCardList == null || mJokeCardList.isEmpty()) {
            return false;
        }

        // Returns true as soon as one card is both editable and selected. Selected cards that are
        // not editable are skipped, so outside manage mode the result is false.
        for (JokeCard jokeCardWithPicture : mJokeCardList) {
            if (!jokeCardWithPicture.isEditAble()) {
                continue;
            }

            if (jokeCardWithPicture.isSelected()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void showButtomCanDelete() {
        // Marks the delete bar active: the icon is tinted with the skin's secondary colour and the
        // label uses its primary colour.
        mImageViewButtomButton.setImageDrawable(getDeleteDrawable());
        mTextViewButtonText.setTextColor(SkinLoaderProvider.getInstance().getPrimaryColor());
    }

    public Drawable getDeleteDrawable() {
        return ColorUtil.tintDrawable(R.drawable.c_delete_h,
                SkinLoaderProvider.getInstance().getSecondaryColor());
    }

    @Override
    public void showButtomCannotDelete() {
        mImageViewButtomButton.setImageDrawable(getResources().getDrawable(R.drawable.joke_delete));
        // Marks the delete bar inactive with the untinted icon and a fixed grey label.
        mTextViewButtonText.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public List<UgcJokeCard> getJokeCardList() {
        // Returns the live list rather than a copy, so changes a caller makes to it affect this
        // activity.
        return mJokeCardList;
    }

    @Override
    public void onUGCDeleteFail() {
        CustomizedToastUtil.showPrompt(getString(R.string.delete_fail), false);
    }

    @Override
    public void onUGCDeleteSuccess() {
        CustomizedToastUtil.showPrompt(getString(R.string.delete_success), false);
        // After a successful delete, switchMode is called, the same call the back key and the
        // toolbar button use to change mode.
        mUGCPresenter.switchMode();
    }

    @Override
    protected void onBack(View v) {
        // The toolbar's back arrow finishes at once, even in manage mode, unlike onBackPressed.
        finish();
    }

    @Override
    protected void onRightButtonClicked(View v) {
        mUGCPresenter.switchMode();
    }

    @Override
    protected void onDestroy() {
        // Clearing the adapter makes RecyclerView call the adapter's onDetachedFromRecyclerView,
        // which releases the multi-picture holders it tracked.
        mPullToRefreshRecyclerView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
