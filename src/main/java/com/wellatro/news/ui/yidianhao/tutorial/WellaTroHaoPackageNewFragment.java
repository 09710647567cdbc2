/*
 * A single-bundle version of the tutorial step. One channel JSON array arrives as an argument and
 * the list is shown at once with every channel pre-selected. A hint shows the selected count and
 * is refreshed whenever the base class calls notifyWhenAdapterChange. Next step hands the selected
 * channels to the presenter and reports their fromIds. A CacheUtil flag is set true while the view
 * exists and false in onDestroyView, which also dismisses any finish dialog and removes the mask.
 */
package com.wellatro.news.ui.yidianhao.tutorial;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.IBackHandler;
import com.wellatro.news.ui.yidianhao.tutorial.viewholder.PackageWellatroHaoItem;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WellaTroHaoPackageNewFragment
        extends BaseTutorialFragment<Channel, PackageWellatroHaoItem> {
    private String mPackageInfo;
    private WellaTroHaoTutorialFinishDialog mDialog;
    private View mMask;
    private TextView mSelectedCount;

    /**
     * The key "package" must match the one read in onCreate.
     */
    public static WellaTroHaoPackageNewFragment newInstance(@NonNull String packageJson) {
        Bundle bundle = new Bundle();
        bundle.putString("package", packageJson);

        WellaTroHaoPackageNewFragment fragment = new WellaTroHaoPackageNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments mPackageInfo stays null and is still passed to the adapter.
        if (bundle != null) {
            mPackageInfo = bundle.getString("package");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_yidianhao_package_new, container, false);
        // initWidgets must come first, because it assigns mRecyclerView and mSelectedCount, which
        // the adapter and updateSelectedCount use. The first count is every parsed channel: five
        // channels show 5.
        initWidgets();
        mAdapter = new PackageAdapter(this, mRecyclerView, mPackageInfo);
        mRecyclerView.setAdapter(mAdapter);
        updateSelectedCount(mAdapter.mSelectedList.size());
        // Paired with the false set in onDestroyView, so the flag is true only while this view
        // exists.
        CacheUtil.setInYidianhaoChannel(true);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        CacheUtil.setInYidianhaoChannel(false);
        // Dismisses any open finish dialog so its window does not outlive the view. It is
        // dismissed before the mask is removed.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        removeMask();
        super.onDestroyView();
    }

    @Override
    public void notifyWhenAdapterChange() {
        updateSelectedCount(mAdapter.mSelectedList.size());
    }

    private void updateSelectedCount(int count) {
        TextAppearanceSpan span = new TextAppearanceSpan(
                "default", Typeface.NORMAL, getResources()
                .getDimensionPixelSize(R.dimen.wellatro_hao_package_choose_panel_title_emphs),
                ColorStateList.valueOf(getResources().getColor(R.color.yidianhao_package_choose_orange)), null);
        mSelectedCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.wellatro_hao_package_choose_panel_title));
        Spannable ssb = new SpannableStringBuilder(String.format(getString(R.string.selected_count_hint), count));
        // The span starts at offset 2 and covers as many characters as count has digits. A count
        // of 15 covers offsets 2 to 4, which lines up with the number only if selected_count_hint
        // places it at offset 2.
        ssb.setSpan(span, 2, String.valueOf(count).length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSelectedCount.setText(ssb);
    }

    /**
     * Reports the fromIds of the channels selected at tap time, without an actionId, and logs the
     * same event name as the small bundle in the two-choice fragment.
     */
    private void logChoosePackage() {
        new Report.Builder(801)
                .page(85)
                .card(706)
                .channelFromId(buildFromIdStringFromList(mAdapter.mSelectedList))
                .submit();
        ReportProxy.logEvent(getContext(), "clickYidianhaoSmallPackage");
    }

    /**
     * Returns "" for a null or empty list. Otherwise it returns a JSON array string of each
     * channel's fromId in list order, so channels with ids "a" and "b" give ["a","b"].
     */
    private static String buildFromIdStringFromList(List<Channel> list) {
        String result = "";
        JSONArray resultArray = new JSONArray();
        if (list == null || list.size() < 1) {
            return result;
        }

        for (int i = 0; i < list.size(); i++) {
            resultArray.put(list.get(i).fromId);
        }

        result = resultArray.toString();
        return result;
    }

    @Override
    protected void initWidgets() {
        mSelectedCount = (TextView) mRootView.findViewById(R.id.count_hint);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.category_grid);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is tagged "enable" here at setup, before any adapter is bound.
        mRecyclerView.setTag("enable");
        mNextStep = (TextView) mRootView.findViewById(R.id.next_step);
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<Channel> list = mAdapter.mSelectedList;
                // Disables the button and the list, hands the selection to the presenter, and only
                // then submits the report.
                if (list != null && list.size() >= 1) {
                    disableNextStep();
                    disableRecyclerView();
                    mPreseneterListener.onFinishChooseWellatroHao(list);
                    logChoosePackage();
                } else {
                    CustomizedToastUtil.showPrompt(R.string.select_at_least_one_wellatro_hao, false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof IBackHandler) {
            IBackHandler activity = (IBackHandler) getActivity();
            activity.setSelectedFragment(this);
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        mPreseneterListener.onResetCategory();
        return true;
    }

    /**
     * Same mask as in the two-choice fragment: any old mask is removed first, the new one is
     * portrait-shaped from the screen's min and max sides, tinted for night mode, and inserted at
     * index 0 of the decor view.
     */
    private void addMask() {
        removeMask();
        View mask = new View(getContext());
        mask.setBackgroundColor(NightModeConfig.getInstance().getNightMode() ?
                getResources().getColor(R.color.yidianhao_package_choose_mask_bg_nt) :
                getResources().getColor(R.color.yidianhao_package_choose_mask_bg));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()),
                Math.max(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()));
        int index = 0;
        ViewGroup decor = (ViewGroup) getActivity().getWindow().getDecorView();
        decor.addView(mask, index, lp);
        mMask = mask;
    }

    private void removeMask() {
        if (mMask != null && mMask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mMask.getParent()).removeView(mMask);
        }
        mMask = null;
    }

    /**
     * Does nothing when the fragment is detached or the activity is finishing. Any earlier dialog
     * is dismissed first, so at most one is open, and addMask likewise replaces any earlier mask.
     */
    public void showTutorialFinishDialog() {
        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                return;
            }

            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }

            addMask();

            mDialog = new WellaTroHaoTutorialFinishDialog(getContext(),
                    new WellaTroHaoTutorialFinishDialog.DialogListener() {
                        @Override
                        public void onBtnLeftClick() {
                            mPreseneterListener.launchHomePage();
                            new Report.Builder(801)
                                    .page(85)
                                    .actionId("到推荐首页看看").submit();
                            ReportProxy.logEvent(getContext(), "goToMainPageFromYDH");
                        }

                        @Override
                        public void onBtnRightClick() {
                            mPreseneterListener.launchWellatroHao();
                            new Report.Builder(801)
                                    .page(85)
                                    .actionId("看看我的关注").submit();
                            ReportProxy.logEvent(getContext(), "checkMyWellatroHao");
                        }
                    });
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    //================================================================================
    // Subscribe Package Adapter
    //================================================================================
    private static class PackageAdapter extends BaseTutorialAdapter<Channel, PackageWellatroHaoItem> {
        /**
         * Package-private constructor on a private adapter, so only this fragment creates it.
         */
        PackageAdapter(WellaTroHaoPackageNewFragment fragment, RecyclerView recyclerView, String json) {
            super(fragment, recyclerView, json);
        }

        @Override
        protected void parseDataJson(String json) {
            // Both lists exist even for empty or malformed JSON. Every parsed channel is added to
            // both, so all start selected, and channels read before a JSONException remain.
            mSelectedList = new ArrayList<>();
            mList = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() == 0) {
                    return;
                }
                int size = array.length();
                Channel c;
                for (int i = 0; i < size; i++) {
                    c = Channel.fromJSON(array.getJSONObject(i));
                    mList.add(c);
                    mSelectedList.add(c);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public PackageWellatroHaoItem onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the same item layout and base mDefaultListener as the two-choice fragment's
            // adapter.
            View v = mInflater.inflate(R.layout.item_wellatro_hao_package, parent, false);
            return new PackageWellatroHaoItem(v, mDefaultListener);
        }
    }
}
