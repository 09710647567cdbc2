/*
 * Builds the "mine" page and keeps it up to date: a header, an account row, a column of item rows
 * and a container of activity-menu rows that come from data. MineHostPresenter does the work
 * behind each tap. This fragment routes clicks to the presenter and redraws rows from the MineData
 * passed to bindMineData, or clears them through resetState. Rows that can show a dot are kept in
 * itemViews, and updateRedPoint folds their dots into one shared-preference flag plus a handler
 * message. The view tree is inflated once and reused, while onResume, onStop and onDestroyView
 * drive the header's refresh, stop and active state.
 */
package com.torbedor.iReader.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BehaviorLogger;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.glide.ZyImageLoader;
import com.torbedor.iReader.mine.model.ActMenuBean;
import com.torbedor.iReader.mine.model.MineData;
import com.torbedor.iReader.mine.view.LineView;
import com.torbedor.iReader.mine.view.MineHeadView;
import com.torbedor.iReader.mine.view.MultiLineView;
import com.torbedor.iReader.mine.widiget.ItemLineView;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.PluginUrlParser;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.MineHostPresenter;
import com.torbedor.iReader.ui.view.WaveDrawable;

import java.util.ArrayList;
import java.util.List;

public class MineHostFragment extends BaseFragment<MineHostPresenter> implements View.OnClickListener, MineHeadView.MineHeadListener, ItemLineView.ItemLineListener {
    /**
     * Package-private popup handle. dismissPopup closes it if it is showing, and onDestroyView
     * calls dismissPopup before the views are torn down.
     */
    PopupWindow mSelectedPhotoPopupWindow;
    public MineHeadView headView;
    private ScrollView scrollView;
    private MultiLineView accountItem;
    private ItemLineView vipItem;
    private ItemLineView circleItem;
    private ItemLineView cardItem;
    private LineView cardLine;
    private LineView circleDivider;
    private View vipLine;
    private ItemLineView dataItem;
    private View dataLine;
    private ItemLineView signItem;
    private ItemLineView settingItem;
    private ItemLineView helpItem;
    private View profileLine;
    private View rootView;
    public ViewGroup contentContainer;
    private LinearLayout configContainer;
    private View configDivider;
    /**
     * Rows whose dots count toward the combined red-point flag: the seven fixed rows added by
     * collectItemViews plus any menu rows added by createActMenuView.
     */
    private List<ItemLineView> itemViews;

    private OnRefreshListener2 refreshListener;

    /**
     * The presenter is attached in the constructor so that mPresenter exists before any lifecycle
     * callback or click uses it.
     */
    public MineHostFragment() {
        setPresenter(new MineHostPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is cached in rootView. A later onCreateView after onDestroyView reuses
        // the same views and listeners instead of inflating again, and only the steps after this
        // block run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
            accountItem = (MultiLineView) rootView.findViewById(R.id.mine_list_item_account);
            vipLine = rootView.findViewById(R.id.mine_head_line_vip);
            vipItem = (ItemLineView) rootView.findViewById(R.id.mine_list_item_vip);
            signItem = (ItemLineView) rootView.findViewById(R.id.me_list_item_sign);
            profileLine = rootView.findViewById(R.id.mine_head_line_profile);
            settingItem = (ItemLineView) rootView.findViewById(R.id.me_list_item_setting);
            helpItem = (ItemLineView) rootView.findViewById(R.id.me_list_item_help);
            circleItem = (ItemLineView) rootView.findViewById(R.id.me_list_item_circle);
            headView = (MineHeadView) rootView.findViewById(R.id.me_head_view);
            dataItem = (ItemLineView) rootView.findViewById(R.id.me_list_item_data);
            dataLine = rootView.findViewById(R.id.mine_head_line_data);
            contentContainer = (ViewGroup) rootView.findViewById(R.id.scroll_content);
            cardLine = (LineView) rootView.findViewById(R.id.mine_head_line_card);
            circleDivider = (LineView) rootView.findViewById(R.id.me_list_item_circle_divider);
            cardItem = (ItemLineView) rootView.findViewById(R.id.me_list_item_card);
            configContainer = (LinearLayout) rootView.findViewById(R.id.ll_to_config);
            configDivider = rootView.findViewById(R.id.config_divider_top);
            //listener
            circleItem.setOnClickListener(this);
            accountItem.setOnClickListener(this);
            vipItem.setOnClickListener(this);
            signItem.setOnClickListener(this);
            settingItem.setOnClickListener(this);
            helpItem.setOnClickListener(this);
            headView.setHeadListener(this);
            cardItem.setOnClickListener(this);
            dataItem.setOnClickListener(this);
            contentContainer.setClipToPadding(true);

            // This hiding happens only at first inflation; bindMineData through updateCardSection,
            // and resetState through updateCardItem, can show the card row again later.
            if (PluginUrlParser.getAppVersionCode() < 730) {
                cardItem.setVisibility(View.GONE);
            }

            if (rootView != null) {
                rootView.setContentDescription("plugin/pluginwebdiff_mine/41");
            }
        }
        // onDestroyView made the head inactive; a view made again takes taps again.
        headView.setActive(true);
        // 沉浸式，下移出状态栏
        if (PluginRely.isTransparentStatusBarAble(getActivity())) {
            // Padding is read from scrollView, not headView, so repeated calls do not stack. For
            // example, a scrollView top padding of 0 and a 24 px status bar give the header a top
            // padding of 24 on every call.
            headView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop() + PluginRely.getStatusBarHeight(), scrollView.getPaddingRight(), scrollView.getPaddingBottom());
        }
        applyThemeBackground();

        //重置活动入口描述
        SPHelperTemp.getInstance().setString("mineActDesc", "");
        //初始化活动入口红点
        SPHelperTemp.getInstance().setBoolean("squareShowRedPoint", false);
        BehaviorLogger.onMineShow();

        // collectItemViews must run before bindMineData(null), because bindMineData ends in
        // updateRedPoint, which returns early while itemViews is null or empty.
        collectItemViews();
        updateSpecialPackageVisibility();

        // initState，重置状态，比如会员，绑定列表,
        bindMineData(null);
        // This check comes after bindMineData, so the UGC switch has the last word on the circle
        // row and its divider.
        if (!PluginRely.getUGCSwitch()) {
            circleDivider.setVisibility(View.GONE);
            circleItem.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Rebuilds itemViews with the seven fixed rows and drops any menu rows added earlier.
     * populateActMenus relies on this so that reloading menus does not pile up stale rows.
     */
    private void collectItemViews() {
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        } else {
            itemViews.clear();
        }
        itemViews.add(vipItem);
        itemViews.add(signItem);
        itemViews.add(settingItem);
        itemViews.add(helpItem);
        itemViews.add(circleItem);
        itemViews.add(dataItem);
        itemViews.add(cardItem);
    }

    /**
     * Appends one row and creates the list if needed; it is used for each activity-menu row so
     * that row's dot counts in updateRedPoint.
     */
    private void addItemView(ItemLineView itemView) {
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        }
        itemViews.add(itemView);
    }

    /**
     * Does nothing when no popup was set or the popup is already hidden.
     */
    final void dismissPopup() {
        if (mSelectedPhotoPopupWindow != null && mSelectedPhotoPopupWindow.isShowing()) {
            mSelectedPhotoPopupWindow.dismiss();
        }
    }

    /**
     * Sets the content and header backgrounds, and skips both when Util.isRunningInOppo() is true.
     * The header layer type is changed on API 19 and below regardless of that check.
     */
    private void applyThemeBackground() {
        if (!Util.isRunningInOppo()) {
            contentContainer.setBackgroundDrawable(ThemeUtil.getContentBackground());
        }
        //判断顶部是否需要动画样式
        Drawable drawable;
        // The waveAnimate resource picks an animated WaveDrawable over the static header image;
        // stopHeadWave halts the wave on each resume.
        if (APP.getResources().getBoolean(R.bool.waveAnimate)) {
            drawable = new WaveDrawable(APP.getResources().getColor(R.color.theme_wave_color));
        } else {
            drawable = APP.getResources().getDrawable(R.drawable.scroll_header_background);
        }
        if (Build.VERSION.SDK_INT <= 19) {
            ViewCompat.setLayerType(headView, ViewCompat.LAYER_TYPE_SOFTWARE, null);
        }
        if (!Util.isRunningInOppo()) {
            headView.setBackgroundDrawable(drawable);
        }
    }

    public void setHeadStatus(boolean isChanged, int status) {
        headView.setStatus(isChanged, status);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateRedPoint();

        // A fromDiscoverGuide argument is handled once: the arguments are cleared so later resumes
        // take the normal header path. If a view exists, MineHostRefreshRunnable runs 300 ms
        // later; with no view, the presenter opens the circle at once.
        if (getArguments() != null) {
            if (getArguments().getBoolean("fromDiscoverGuide")) {
                setArguments(null);
                // 来自发现页的引导。
                if (getView() != null) {
                    getView().postDelayed(new MineHostRefreshRunnable(this), 300);
                } else {
                    mPresenter.onCircleClick();
                }
            } else {
                refreshHeadIfNeeded();
            }
        } else {
            refreshHeadIfNeeded();
        }
        // Runs on every resume, whichever branch ran above.
        stopHeadWave();
    }

    @Override
    public void onStop() {
        super.onStop();
        headView.onStop();
    }

    @Override
    public void onDestroyView() {
        // The popup is closed before super tears down the view hierarchy.
        dismissPopup();
        super.onDestroyView();
        headView.setActive(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void scheduleHeadRefresh() {
        // Returns without doing anything if the presenter is missing or detached; otherwise
        // MineHostGuideTipRunnable is posted to the header's queue so it runs after pending UI
        // work.
        if (mPresenter == null || !mPresenter.isViewAttached()) {
            return;
        }
        //头部判断是否需要登录提示动画
        headView.post(new MineHostGuideTipRunnable(this));
    }

    private void refreshHeadIfNeeded() {
        // The header refresh is scheduled only when the presenter wants a login tip and
        // Util.isRunningInOppo() is false.
        if (mPresenter.shouldShowLoginTip()) {
            if (!Util.isRunningInOppo()) {
                scheduleHeadRefresh();
            }
        }
    }

    @Override
    public void onStateChanged(View target, boolean state) {

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any routing.
        if (Util.inQuickClick()) return;
        // Rows are matched by identity and each branch returns, so one tap leads to a single
        // presenter call.
        if (v == accountItem) {
            mPresenter.onAccountClick();
            return;
        }
        if (v == vipItem) {
            mPresenter.onVipClick();
            // After a vip tap, a visible dot is cleared for good. The preference keyed by the vip
            // focusId is set to false, and updateVipSection reads that key with a default of true,
            // so the next bind shows no dot. An entry with isDiy 1 also loses its description,
            // which matches the rule in updateVipSection.
            if (vipItem.isDotVisible() && mPresenter != null && mPresenter.getMineData() != null && mPresenter.getMineData().vip != null) {
                PluginRely.setSPBoolean(Util.getLineItemKey("vip", mPresenter.getMineData().vip.focusId), false);
                vipItem.setDotVisible(false);
                if (mPresenter.getMineData().vip.isDiy == 1) {
                    vipItem.setDesc("");
                } else {
                    vipItem.requestLayout();
                }
            }
            return;
        }
        if (v == settingItem) {
            mPresenter.onSettingClick();
            return;
        }
        if (v == helpItem) {
            mPresenter.onHelpClick();
            return;
        }
        if (v == circleItem) {
            mPresenter.onCircleClick();
            return;
        }
        if (v == dataItem) {
            // The tag holds the open-data URL stored by updateDataItem; it is null if the row was
            // never bound with open data.
            mPresenter.onDataClick(dataItem.getTag());
            return;
        }
        if (v == cardItem) {
            mPresenter.onCardClick();
            return;
        }
        if (v == signItem) {
            mPresenter.onSignClick();
        }

    }

    /**
     * 头部点击事件
     */
    @Override
    public void onHeadClick(View v, int what) {
        if (Util.inQuickClick()) return;
        // Codes come from MineHeadView; 2, 12 and any other unlisted value fall to default and do
        // nothing.
        switch (what) {
            case 1:
                mPresenter.onLoginClick();
                break;
            case 3:
                mPresenter.onAvatarClick();
                break;
            case 4:
                mPresenter.onHeadUdbClick();
                break;
            case 5:
                mPresenter.onVipRuleClick();
                break;
            case 6:
                mPresenter.onCoinRuleClick();
                break;
            case 7:
                mPresenter.onCoinChargeClick();
                break;
            case 8:
                // Cloud taps are ignored while the account switch is off.
                if (PluginRely.getAccountSwitch()) {
                    mPresenter.onCloudClick();
                }
                break;
            case 11:
                mPresenter.onBalanceClick();
                // 无 break，继续执行 case 9
            case 9:
                mPresenter.onAccountClick();
                break;
            case 10:
                mPresenter.onVipClick();
                break;
            case 13:
                mPresenter.onCreditClick();
                break;
            default:
                break;
        }
    }

    private void updateAccount(MineData.Account account) {
        // Only a logged-in user with a non-null account whose balance exceeds 50 gets the balance
        // title and voucher description with no action; every other case shows the 充值 action. For
        // balance 120 and voucher 3, the title is "120阅饼  |" and the desc is "3代金券". A balance of
        // exactly 50 shows the action instead.
        if (PluginRely.isLoginSuccess()) {
            // 已经登录
            if (account != null && account.balance > 50) {
                String title = account.balance + "阅饼" + "  " + "|";
                String desc = account.voucher + "代金券";
                accountItem.setTitleAndDesc(title, desc);
                accountItem.setActionText("", null);
            } else {
                accountItem.setActionText("充值", new MineHostClickListener(this));
            }
        } else {
            accountItem.setActionText("充值", new MineHostClickListener(this));
        }
        // The header receives the account on every path, null included.
        headView.setAccount(account);
    }

    public void setHeadAvatar(Bitmap bp, boolean isCustom) {
        headView.setAvatar(bp, !isCustom);
    }

    /**
     * Returns the page to its empty look. bindMineData(null) clears the header, account, data and
     * card rows, the vip and card rows are then reset, and the dot flag is recomputed.
     */
    public void resetState() {
        bindMineData(null);
        headView.reset();
        updateDataItem(null);
        updateVipItem();
        updateCardItem();
        updateRedPoint();
    }

    /**
     * Shows the card row with no dot; its divider is hidden when Util.isRunningInOppo() is true.
     */
    private void updateCardItem() {
        if (cardItem != null) {
            if (Util.isRunningInOppo()) {
                cardLine.setVisibility(View.GONE);
            } else {
                cardLine.setVisibility(View.VISIBLE);
            }
            cardItem.setVisibility(View.VISIBLE);
            cardItem.setDotVisible(false);
        }
    }

    /**
     * The first visibility calls are overridden at the end by the vip switch, so the row and its
     * divider show only while the switch is on.
     */
    private void updateVipItem() {
        if (Util.isRunningInOppo()) {
            vipLine.setVisibility(View.GONE);
        } else {
            vipLine.setVisibility(View.VISIBLE);
        }
        vipItem.setVisibility(View.VISIBLE);
        vipItem.setDesc("");
        vipItem.setDotVisible(false);

        vipItem.setLayerType(View.LAYER_TYPE_NONE, null);
        vipItem.setVisibility(PluginRely.getVipSwitch() ? View.VISIBLE : View.GONE);
        vipLine.setVisibility(PluginRely.getVipSwitch() ? View.VISIBLE : View.GONE);
    }

    /**
     * The row appears only for non-null open data with isOpen true. The URL is kept as the row's
     * tag so onClick can pass it to onDataClick.
     */
    public void updateDataItem(MineData.UserInfo.OpenData openData) {
        if (openData != null && openData.isOpen) {
            dataItem.setVisibility(View.VISIBLE);
            dataLine.setVisibility(View.VISIBLE);
            dataItem.setTag(openData.url);
            dataItem.invalidate();
        } else {
            dataItem.setVisibility(View.GONE);
            dataLine.setVisibility(View.GONE);
        }
    }

    /**
     * A null argument clears the header, account, data and card rows. Non-null data fills them and
     * asks the presenter for activity menus, whose result arrives through populateActMenus. In
     * both cases the dot flag is recomputed, and the vip switch decides the vip row last.
     */
    public void bindMineData(MineData mineData) {
        if (mineData == null) {
            headView.setMineData(null);
            updateAccount(null);
            updateDataItem(null);
            clearHeadData();
            cardItem.setDesc("");
            cardItem.setDotVisible(false);
        } else {
            headView.setMineData(mineData);
            updateAccount(mineData.account);
            updateDataItem(mineData.userInfo != null ? mineData.userInfo.openData : null);

            if (mineData.vip != null) {
                updateVipSection(mineData);
            } else {
                vipLine.setVisibility(View.GONE);
                vipItem.setVisibility(View.GONE);
            }

            if (mineData.card != null) {
                if (PluginUrlParser.getAppVersionCode() >= 7131000) {
                    updateCardSection(mineData);
                } else {
                    updateCardSection(mineData);
                }
            } else {
                cardLine.setVisibility(View.GONE);
                cardItem.setVisibility(View.GONE);
            }

            mPresenter.requestActMenus();

            // 更新签到入口的按钮文字和红点
            if (mineData.sign != null && !TextUtils.isEmpty(mineData.sign.buttonText)) {
                // The sign dot shows only when the sign row is visible and the user has not
                // signed. Sign data with no button text leaves the row unchanged.
                signItem.setDotVisible(!(signItem.getVisibility() != View.VISIBLE || mineData.sign.isSigned));
                signItem.setDesc(mineData.sign.buttonText);
            }


        }
        updateRedPoint();

        // This runs after the vip section, so with the switch off the vip row stays hidden even
        // when vip data arrived.
        vipItem.setVisibility(PluginRely.getVipSwitch() ? View.VISIBLE : View.GONE);
        vipLine.setVisibility(PluginRely.getVipSwitch() ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows the card row and clears any old description; a dot appears when the presenter reports
     * a card update.
     */
    private void updateCardSection(MineData mineData) {
        if (Util.isRunningInOppo()) {
            cardLine.setVisibility(View.GONE);
        } else {
            cardLine.setVisibility(View.VISIBLE);
        }
        cardItem.setVisibility(View.VISIBLE);
        cardItem.setDesc("");
        cardItem.setDotVisible(mPresenter.hasCardUpdate());
        cardItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The dot needs a positive focusId and a still-true preference keyed by vip and focusId, with
     * true as the default. For example, focusId 5 with no stored key shows the dot, and after a
     * vip tap stores false it does not. The description is the expire time, else desc, else empty,
     * and it is blanked when isDiy is 1 and no dot shows.
     */
    private void updateVipSection(MineData mineData) {
        if (Util.isRunningInOppo()) {
            vipLine.setVisibility(View.GONE);
        } else {
            vipLine.setVisibility(View.VISIBLE);
        }
        vipItem.setVisibility(View.VISIBLE);
        boolean showRedPoint = mineData.vip.focusId > 0 && PluginRely.getSPBoolean(Util.getLineItemKey("vip", mineData.vip.focusId), true);
        vipItem.setDotVisible(showRedPoint);
        if (showRedPoint || mineData.vip.isDiy != 1) {
            String vipContent;
            if (!TextUtils.isEmpty(mineData.vip.expireTime)) {
                vipContent = mineData.vip.expireTime;
            } else if (!TextUtils.isEmpty(mineData.vip.desc)) {
                vipContent = mineData.vip.desc;
            } else {
                vipContent = "";
            }
            vipItem.setDesc(vipContent);
        } else {
            vipItem.setDesc("");
        }
        vipItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setHeadName(String name) {
        headView.setName(name);
    }

    public void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    /**
     * Stops the wave only when the header background is a WaveDrawable; a static drawable, or no
     * background, is left alone.
     */
    private void stopHeadWave() {
        if (headView.getBackground() != null && headView.getBackground() instanceof WaveDrawable) {
            ((WaveDrawable) headView.getBackground()).stopWave();
        }
    }

    public void showHeadLoading() {
        headView.showLoading();
    }

    public void clearHeadData() {
        headView.clearData();
    }

    /**
     * Fills the menu container from the presenter's list and returns early before the views exist.
     * The container is emptied on every call. When items are present, itemViews is rebuilt before
     * rows are added so that only current menu rows count; an empty or null list hides the divider
     * and recomputes the dot flag.
     */
    public void populateActMenus(List<ActMenuBean> actMenuBeans) {
        if (configContainer == null || configDivider == null) return;
        configContainer.removeAllViews();
        if (actMenuBeans != null && actMenuBeans.size() > 0) {
            if (!Util.isRunningInOppo()) {
                configDivider.setVisibility(View.VISIBLE);
            }
            collectItemViews();
            View sep;
            int size = actMenuBeans.size();
            for (int i = 0; i < size; i++) {
                ActMenuBean bean = actMenuBeans.get(i);
                if (bean != null) {
                    // Every row except the last gets a bottom line; with three items, rows 0 and 1
                    // show it.
                    sep = createActMenuView(bean, i != size - 1);
                    configContainer.addView(sep, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        } else {
            if (configDivider != null) {
                configDivider.setVisibility(View.GONE);
            }
            updateRedPoint();
        }
    }

    /**
     * Inflates one menu row, registers it in itemViews, and binds its description, dot, title,
     * icon and click handler.
     */
    private View createActMenuView(ActMenuBean bean, boolean showDivider) {
        View layout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_config_act_menu, null);
        ItemLineView menu = (ItemLineView) layout.findViewById(R.id.menu);
        addItemView(menu);
        if (!Util.isRunningInOppo()) {
            layout.findViewById(R.id.bottom_line).setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }
        // A row counts as updated only when hasNew is 1 and the preference keyed by id and focusId
        // is still true, with a missing key counting as true. In that case the subtitle and dot
        // show; otherwise both are cleared.
        boolean hasUpdate = PluginRely.getSPBoolean(Util.getConfigLineItemKey(bean.id, bean.focusId), true) && bean.hasNew == 1;
        menu.setDesc(hasUpdate ? bean.subtitle : "");
        menu.setDotVisible(hasUpdate);

        if (!TextUtils.isEmpty(bean.title)) {
            menu.setTitle(bean.title);
        }
        // The icon arrives asynchronously and is applied to this row through
        // MineItemImageListener.
        ZyImageLoader.getInstance().get(bean.imgUrl, new MineItemImageListener(this, menu), 0, 0);
        menu.setOnClickListener(new MineMenuItemClickListener(this, bean, menu));
        // Called for each row as it is built, so the flag reflects the rows registered so far.
        updateRedPoint();
        return layout;
    }

    /**
     * Publishes whether any registered row shows a dot. The result is stored under
     * sp_key_act_menu_red_point_config, then a message is sent to the fragment's handler if there
     * is one. With no rows registered, nothing is stored or sent.
     */
    final void updateRedPoint() {
        if (itemViews == null || itemViews.size() == 0) return;
        boolean result = false;
        for (ItemLineView itemView : itemViews) {
            if (itemView.isDotVisible()) {
                result = true;
                break;
            }
        }
        PluginRely.setSPBoolean("sp_key_act_menu_red_point_config", result);

        if ((getHandler()) != null) {
            Message msg = getHandler().obtainMessage();
            msg.what = 910031;
            (getHandler()).sendMessage(msg);
        }
    }

    private void notifyRefreshListener() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Callback that notifyRefreshListener invokes when refreshListener has been set.
     */
    public interface OnRefreshListener2 {
        void onRefresh();
    }

    /**
     * For the two package-name prefixes below, the sign row is forced visible, and its profile
     * divider too unless Util.isRunningInOppo() is true. An empty package name changes nothing.
     */
    private void updateSpecialPackageVisibility() {
        final String packageName = PluginRely.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        //mci 版本和nubia版本
        if (packageName.startsWith("com.mci.smagazine") || packageName.startsWith("com.chaozh.iReaderNubia")) {
            signItem.setVisibility(View.VISIBLE);
            if (!Util.isRunningInOppo()) {
                profileLine.setVisibility(View.VISIBLE);
            }
        }

    }
}
