/*
 * Lets the user choose and order the profile cards: one list holds the cards in use, the other the
 * cards set aside, and Save writes the chosen list back. initData copies the group names out of
 * the NaviProfileDataCache singleton, and initWidget hands those same List objects to two
 * adapters. onDataAdd and onDataDetach, which rows call through DatasChangeListenner, move a name
 * between the lists and refresh both adapters. initData must run before initWidget, or the
 * adapters and drag callback would get null lists. Only addedDatas is passed to the cache on Save.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileDataCache;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

import java.util.List;

/**
 * 卡片管理
 */
public class NaviProfileCardManagementActivity extends HipuBaseAppCompatActivity implements NaviProfileCardManagementViewHolder.DatasChangeListenner {
    /**
     * Card names in use, in display order. The same object is held by addedAdapter and the drag
     * callback, so changes made here show after a notify.
     */
    private List<String> addedDatas;
    /**
     * Card names set aside. The same object is held by detachedAdapter.
     */
    private List<String> detachedDatas;
    private NaviProfileCardManagementAdapter addedAdapter;
    private NaviProfileCardManagementAdapter detachedAdapter;
    private TextView vSave;


    /**
     * Carries no extras, because every list is loaded from NaviProfileDataCache in onCreate.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, NaviProfileCardManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets this screen to slide in from the bottom, with no exit animation for the screen
        // underneath.
        overridePendingTransition(R.anim.slide_in_from_bot, 0);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navi_profile_card_managment);
        initToolbar();
        initData();
        initWidget();
    }

    /**
     * Supplies the toolbar layout. initToolbar later looks up its title, back and save views with
     * findViewById.
     */
    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_navi_profile_card_management;
    }

    private void initToolbar() {
        TextView title = findViewById(R.id.title);
        ImageButton imageButton = findViewById(R.id.back);
        // Tints the back arrow with the night or day summary text colour, chosen when the screen
        // is created.
        imageButton.setImageDrawable(ColorUtil.tintDrawable(R.drawable.star_arrow_previous, getResources().getColor(NightModeConfig.getInstance().getNightMode() ? R.color.summary_text_nt : R.color.summary_text)));
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        vSave = findViewById(R.id.save);
        // On Save the current contents and order of addedDatas go to the cache, a toast confirms,
        // and the screen closes before the report is sent.
        ClickUtil.setClickListener(vSave, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviProfileDataCache.getInstance().updateGroupData(addedDatas);
                ToastUtils.showShort(getApplicationContext(), "保存成功");
                onBackPressed();
                new Report.Builder(1450).page(159).submit();
            }
        });
        // The casts assume the title and back button sit directly inside a FrameLayout. Any other
        // parent would throw ClassCastException.
        if (!SystemBarUtils.supportTranslucentStatusBar()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) title.getLayoutParams();
            lp.topMargin = 0;
            title.setLayoutParams(lp);

            FrameLayout.LayoutParams lpBtn = (FrameLayout.LayoutParams) imageButton.getLayoutParams();
            lpBtn.topMargin = 0;
            imageButton.setLayoutParams(lpBtn);
        }
    }

    private void initWidget() {
        RecyclerView vAdded = findViewById(R.id.list_added);
        RecyclerView vDetached = findViewById(R.id.list_detached);
        // The second argument makes each row show the add icon in the set-aside list and the
        // detach icon in the in-use list.
        addedAdapter = new NaviProfileCardManagementAdapter(addedDatas, false);
        detachedAdapter = new NaviProfileCardManagementAdapter(detachedDatas, true);
        vAdded.setAdapter(addedAdapter);
        vAdded.setLayoutManager(new LinearLayoutManager(this));
        vDetached.setAdapter(detachedAdapter);
        vDetached.setLayoutManager(new LinearLayoutManager(this));

        // Drag support is attached only to the in-use list. The callback gets the same adapter and
        // list, so a reorder there is what Save writes.
        NaviProfileCardManagementItemMoveCallBack callBack = new NaviProfileCardManagementItemMoveCallBack();
        callBack.setAdapter(addedAdapter);
        callBack.setGroupDatas(addedDatas);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callBack);
        mItemTouchHelper.attachToRecyclerView(vAdded);
    }

    private void initData() {
        // Replaces both lists with fresh name lists from the cache, so edits stay local until
        // Save.
        addedDatas = NaviProfileDataCache.readGroupNamesFromGroupDatas(NaviProfileDataCache.getInstance().getGroupDatas());
        detachedDatas = NaviProfileDataCache.readGroupNamesFromGroupDatas(NaviProfileDataCache.getInstance().getDetachedGroupDatas());
    }

    @Override
    public void onDataAdd(String name) {
        // A name that is not in the set-aside list is ignored. The contains check on the other
        // list stops duplicates. Example: in use [A,B], set aside [C]; onDataAdd("C") gives
        // [A,B,C] and [].
        if (detachedDatas.contains(name)) {
            detachedDatas.remove(name);
            if (!addedDatas.contains(name)) {
                addedDatas.add(name);
            }
            // Both adapters are refreshed in full because one list shrank and the other grew.
            addedAdapter.notifyDataSetChanged();
            detachedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataDetach(String name) {
        // Mirror of onDataAdd. Example: in use [A,B], set aside []; onDataDetach("A") gives [B]
        // and [A], and "A" lands at the end.
        if (addedDatas.contains(name)) {
            addedDatas.remove(name);
            if (!detachedDatas.contains(name)) {
                detachedDatas.add(name);
            }
            addedAdapter.notifyDataSetChanged();
            detachedAdapter.notifyDataSetChanged();
        }
    }
}
