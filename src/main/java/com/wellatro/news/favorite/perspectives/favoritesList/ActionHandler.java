/*
 * Turns user actions on the favorites list into presenter calls and view updates. A plain click
 * toggles selection in edit mode and opens the favorite otherwise. A long press offers tag editing
 * or deletion through dialogs. Batch edit and delete work on the favorites the view is currently
 * showing that are flagged as selected. The class also builds the tag chips for a favorite, sends
 * category switches to the view and starts login for guest accounts. The presenter owns edit mode
 * and tag visibility, while selection lives on the Favorite objects themselves, so the view's list
 * and these methods read the same flags.
 */
package com.wellatro.news.favorite.perspectives.favoritesList;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.utils.ActivityUtils;
import com.wellatro.news.favorite.utils.TagsFlowLayout;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.guide.JVerifyLaunchLoginRequest;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.widgets.dialog.LocationSwitchSimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdCheckedTextView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 警告：本类耦合FavoritesListFragment类。
public class ActionHandler {
    /**
     * The presenter answers isEditMode and isTagNeedShown and carries out edits, deletes and
     * reloads.
     */
    private final FavoritesListContract.Presenter mPresenter;
    /**
     * The view is cast to Fragment wherever a Context or Activity is needed, so it must be a
     * Fragment.
     */
    private final FavoritesListContract.View mView;

    public boolean isEditMode() {
        return mPresenter.isEditMode();
    }

    public ActionHandler(FavoritesListContract.Presenter presenter, FavoritesListContract.View favoritesListFragment) {
        mPresenter = presenter;
        mView = favoritesListFragment;
    }

    public void favoriteClicked(Favorite favorite, int pos) {
        // In edit mode a click only flips the selected flag and asks the view to refresh through
        // onItemCheck. Otherwise the favorite is opened through ActivityUtils together with its
        // position.
        if (mPresenter.isEditMode()) {
            boolean current = favorite.isSelected();
            favorite.setSelected(!current);

            mView.onItemCheck();
        } else {
            Activity activity = ((Fragment)mView).getActivity();
            ActivityUtils.clickFavoriteProcess(favorite, activity, pos);
        }
    }

    /**
     * Installs the long-click handler for a row. The handler always consumes the event by
     * returning true. When tags are hidden for this list it shows a prompt instead of the menu.
     */
    public static void setLongPressed(View itemView, final Favorite favorite, final ActionHandler actionHandler) {
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (!actionHandler.mPresenter.isTagNeedShown()) {
                    CustomizedToastUtil.showPrompt("此处不能编辑收藏~", true);
                    return true;
                }

                favoriteLongPressed(favorite, actionHandler);
                return true;
            }
        });
    }

    private static void favoriteLongPressed(final Favorite favorite, final ActionHandler actionHandler) {
        // No menu appears in edit mode, because selection is then driven by plain clicks.
        if (actionHandler.mPresenter.isEditMode()) return;

        CharSequence[] items = {"编辑标签", "删除收藏"};
        final Context context = ((Fragment)actionHandler.mView).getContext();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into items: 0 edits tags and 1 deletes.
                        switch (which) {
                            case 0:
                                // 编辑标签
                                List<Favorite> favoriteArrayList = actionHandler.mView.getShowingFavorites();
                                // Clears every selection among the shown favorites and then marks
                                // only the long-pressed one, so a tag edit that goes by selection
                                // affects this favorite alone.
                                for (final Favorite favorite1 : favoriteArrayList) {
                                    favorite1.setSelected(false);
                                }

                                favorite.setSelected(true);
                                actionHandler.mPresenter.editTags(favorite.mTagsList);
                                break;

                            case 1:
                                // 取消收藏点击后
                                confirmBeforeDeleteFavorite(context, new LocationSwitchSimpleDialog.SimpleListener() {
                                    @Override
                                    public void onBtnLeftClick(Dialog dialog) {
                                        // ignore
                                    }
                                    @Override
                                    public void onBtnRightClick(Dialog dialog) {
                                        // Only the long-pressed favorite is deleted, wrapped in a
                                        // one-item list to fit the batch delete call.
                                        List<Favorite> toDel = new ArrayList<>();
                                        toDel.add(favorite);

                                        actionHandler.mPresenter.deleteFavorites(toDel);
                                    }
                                });

                                break;
                        }
                    }
                }).create();

        // The dialog's list is styled between create() and show(): grey dividers 2 pixels high, no
        // fading edge, no footer divider and a transparent overscroll footer.
        ListView listView = dialog.getListView();
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(2);
        listView.setFadingEdgeLength(0);
        listView.setFooterDividersEnabled(false);
        listView.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Counts selected favorites but stops at two, since only none, one or more than one matters.
     * With exactly one, that favorite's tag list goes to editTags; with two or more, editTags
     * receives null. For example, with selections at positions 2 and 5, count reaches 2 at
     * position 5, the loop breaks and editTags(null) is called.
     */
    public void editSelected() {
        if (mView == null) return;
        List<Favorite> favoriteArrayList = mView.getShowingFavorites();
        Favorite selectedFavorite = null;//最多选定一样进行编辑标签
        int count = 0;
        for (Favorite favorite : favoriteArrayList) {
            if (favorite.isSelected()) {
                count++;
                if (count == 1) {
                    //只处理一个
                    selectedFavorite = favorite;
                } else if (count == 2) {
                    break;//第一个已经算了 不能进行统计实际数量 统计到2个即可
                }
            }
        }
        if (selectedFavorite == null) {
            CustomizedToastUtil.showPrompt("请先选择收藏", false);
        } else {
            mPresenter.editTags(1 == count ? selectedFavorite.mTagsList : null);
        }
    }

    public void clickSearch() {
        // Returns early when TimeUtil.isFastClick(500) reports a repeated click.
        if (TimeUtil.isFastClick(500)) return;

        // 触发标签加载
        mPresenter.loadTags();

        //  report search behavior
        YdReportHelper.reportSimpleAction(1401, 10);
        ReportProxy.logEvent(((Fragment) mView).getContext(), "searchInFavorite");
    }

    public void clickRetry() {
        // Acts only when the view is the concrete FavoritesListFragment. It passes 0 to
        // errorDetected and then calls start again to reload.
        if (mView instanceof FavoritesListFragment) {
            mView.errorDetected(0);
            mPresenter.start();
        }
    }

    /**
     * Collects every selected favorite in list order. If there are none, it shows a prompt and
     * returns without opening the dialog.
     */
    public void removeSelected(FavoritesListFragment fragmentContext) {
        if (mView == null) return;
        List<Favorite> favoriteArrayList = mView.getShowingFavorites();
        final List<Favorite> toBeDeleted = new ArrayList<>();
        Iterator<Favorite> iter = favoriteArrayList.iterator();
        while (iter.hasNext()) {
            Favorite f = iter.next();
            if (f.isSelected()) {
                toBeDeleted.add(f);
            }
        }
        if (toBeDeleted.isEmpty()) {
            CustomizedToastUtil.showPrompt("请先选择收藏", false);
            return;
        }

        confirmBeforeDeleteFavorite(fragmentContext.getContext(), new LocationSwitchSimpleDialog.SimpleListener() {
            @Override
            public void onBtnLeftClick(Dialog dialog) {
                // ignore
            }
            @Override
            public void onBtnRightClick(Dialog dialog) {
                // After the delete is requested, the report's doc_id is built by joining the
                // source doc ids with ';' in list order. For ids a, b, c the loop starts from a
                // and appends ';b' and then ';c', giving "a;b;c". The list cannot be empty here,
                // because the empty case returned before the dialog was built.
                mPresenter.deleteFavorites(toBeDeleted);
                ContentValues cv = new ContentValues();
                String docList = toBeDeleted.get(0).mSourceDocId;
                for (int i = 0; i < toBeDeleted.size() - 1; i++) {
                    docList += ";";
                    docList += toBeDeleted.get(i + 1).mSourceDocId;
                }
                cv.put("doc_id", docList);
                YdReportHelper.reportActionWithAllParamsCommit(22,
                        10, null, null, cv);
            }
        });
    }

    public static Drawable getFavouriteSelectedDrawable() {
        return ImageUtil.getIconSelectDrawable();
    }

    /**
     * A shared two-button confirmation. Every caller leaves the left button empty and runs its
     * deletion from the right button.
     */
    private static void confirmBeforeDeleteFavorite(Context context, LocationSwitchSimpleDialog.SimpleListener listener) {
        LocationSwitchSimpleDialog deleteConfirmDialog = new LocationSwitchSimpleDialog.LocationSwitchSimpleDialogBuilder()
                .setMessage("确认取消收藏？", "取消收藏后的内容将无法恢复")
                .setLeftBtnStr("取消").setRightBtnStr("确认")
                .setSimpleListener(listener)
                .createDialog(context);
        deleteConfirmDialog.show();
    }

    /**
     * Reports the click as event 803 on page 10 for every account, but only a guest account goes
     * on to the login flow. After a successful login the presenter is told the user changed, the
     * login tip is refreshed when a view model was given, and loading restarts.
     */
    public void login(final FavoritesListVM favoritesListVM) {
        final HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        new Report.Builder(803)
                .page(10)
                .submit();

        final OnLoginStateListener loginStateListener = new OnLoginStateListener() {
            @Override
            public void onLoginCancel() {
                // ignore
            }

            @Override
            public void onLoginSuccess(Intent data) {
                // onUserChanged runs before start, so the reload happens only after the presenter
                // has been told of the new account.
                mPresenter.onUserChanged();
                if (favoritesListVM != null) {
                    mView.configLoginTip(favoritesListVM.isLoginTipNeeded());
                }

                mPresenter.start();
            }
        };

        final Activity activity = ((Fragment)mView).getActivity();
        boolean guestAccount = account.isGuestAccount();
        if (guestAccount) {
            // Builds a login request for the favourites login card with mobile login turned off,
            // and hands it to the account service that ApiServiceManager resolves.
            JVerifyLaunchLoginRequest request = new JVerifyLaunchLoginRequest.Builder(activity, NormalLoginPosition.LOGIN_CARD_FAVOURITE)
                    .loginStateListener(loginStateListener)
                    .usingMobileLogin(false)
                    .build();
            ApiServiceManager.get(AccountApiService.class).authAndLoginWithJiGuang(request);
        }
    }

    public void showFavoriteTags(final TagsFlowLayout tagsFlowLayout, final Favorite favorite) {
        buildFavoriteTags(tagsFlowLayout, favorite);
    }

    /**
     * Rebuilds the chips from scratch. When tags are hidden it leaves the layout untouched.
     * Otherwise it removes the old children and adds one chip for each tag whose title is
     * non-null.
     */
    private void buildFavoriteTags(TagsFlowLayout flowLayout, final Favorite favorite) {
        if (!isTagsNeedShown()) return;

        flowLayout.removeAllViews();

        Context context =     ((Fragment)mView).getActivity();
        LayoutInflater Li = LayoutInflater.from(context);
        boolean isNightMode = NightModeConfig.getInstance().getNightMode();

        context.getResources().getColor(R.color.setting_title_text_button);
        int color_not_selected = context.getResources().getColor(R.color.list_item_other_text);
        int color_not_selected_nt = context.getResources().getColor(R.color.list_item_other_text_nt);

        // Each chip stores its title and id as view tags, so the click listener reads them back
        // from the clicked view and passes them to mView.clickTag.
        for (int i = 0; i < favorite.mTagsList.size(); i++) {
            TagsFlowLayout.LayoutParams flowLP = new TagsFlowLayout.LayoutParams(33, 33, false);
            YdCheckedTextView oneTagBtn = (YdCheckedTextView) Li.inflate(R.layout.layout_tag, null);
            String tagName = favorite.mTagsList.get(i).mTitle;
            String tagId = favorite.mTagsList.get(i).mID;
            // Tags without a title are skipped, so there can be fewer chips than entries in
            // mTagsList.
            if (null != tagName) {
                oneTagBtn.setText(tagName);
                oneTagBtn.setTag(R.id.tag_first, tagName);
                oneTagBtn.setTag(R.id.tag_second, tagId);
                // The colour depends on the night-mode flag read once before the loop, so a later
                // mode change shows only after this method runs again.
                if (isNightMode) {
                    oneTagBtn.setTextColor(color_not_selected_nt);
                } else {
                    oneTagBtn.setTextColor(color_not_selected);
                }

                oneTagBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String tagName = (String) v.getTag(R.id.tag_first);
                        String tagId = (String) v.getTag(R.id.tag_second);

                        mView.clickTag(tagName, tagId);
                    }
                });
                flowLayout.addView(oneTagBtn, flowLP);
            }
        }
    }

    /**
     * The click methods below map category numbers to types: 0 article, 1 video, 2 audio, 3
     * gallery, 4 joke. Each click also reports its type name.
     */
    private void listFavoritesByCategory(int category_enum_type) {
        mView.clickCategory(category_enum_type);
    }

    public void clickArticle() {
        listFavoritesByCategory(0);
        YdReportHelper.reportFavoritesTypeClick("news");
    }

    public void clickVideo() {
        listFavoritesByCategory(1);
        YdReportHelper.reportFavoritesTypeClick("video");
    }

    public void clickAudio() {
        listFavoritesByCategory(2);
        YdReportHelper.reportFavoritesTypeClick("audio");
    }

    public void clickGallery() {
        listFavoritesByCategory(3);
        YdReportHelper.reportFavoritesTypeClick("picture_gallery");
    }

    public void clickJoke() {
        listFavoritesByCategory(4);
        YdReportHelper.reportFavoritesTypeClick("joke");
    }

    public boolean isTagsNeedShown() {
        return mPresenter.isTagNeedShown();
    }
}
