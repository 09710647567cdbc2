/*
 * Lets the user pick one of two prebuilt channel bundles, a small one and a full one, each passed
 * in as a JSON array string with a count. onCreate copies these arguments into fields.
 * onCreateView inflates the layout, wires the list and next-step button through initWidgets, then
 * shows the choice panel with both of those hidden. Tapping either panel hands that bundle's raw
 * JSON to the presenter listener and submits a report built from the fromId values in the JSON.
 * showTutorialFinishDialog places a full-screen tinted mask in the activity's decor view and opens
 * a finish dialog whose buttons route back to the presenter; onDestroyView takes the mask down.
 */
package com.wellatro.news.ui.yidianhao.tutorial;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WellaTroHaoPackageFragment
        extends BaseTutorialFragment<Channel, PackageWellatroHaoItem> {
    private String mSmallPackageInfo;
    private String mFullPackageInfo;
    private int mSmallPackageSize;
    private int mFullPackageSize;
    private WellaTroHaoTutorialFinishDialog mDialog;
    private View mMask;

    /**
     * The four keys must match those read back in onCreate. The full size is stored under
     * "big_size", not "full_size", so renaming a key means changing both places.
     */
    public static WellaTroHaoPackageFragment newInstance(@NonNull String smallPackageJson,
                                                       @NonNull String fullPackageJson,
                                                       int smallPackageSize, int fullPackageSize) {
        Bundle bundle = new Bundle();
        bundle.putString("small_package", smallPackageJson);
        bundle.putString("full_package", fullPackageJson);
        bundle.putInt("small_size", smallPackageSize);
        bundle.putInt("big_size", fullPackageSize);

        WellaTroHaoPackageFragment fragment = new WellaTroHaoPackageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the strings stay null and the sizes stay 0, so the panel shows 0 and a
        // tap passes null to the presenter.
        if (bundle != null) {
            mSmallPackageInfo = bundle.getString("small_package");
            mFullPackageInfo = bundle.getString("full_package");
            mSmallPackageSize = bundle.getInt("small_size");
            mFullPackageSize = bundle.getInt("big_size");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_yidianhao_package, container, false);
        initWidgets();
        // Must run after initWidgets, because showChoosePanel hides mNextStep and mRecyclerView,
        // which initWidgets assigns.
        showChoosePanel();
        return mRootView;
    }

    /**
     * 显示选择面板
     */
    public void showChoosePanel() {
        mNextStep.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);

        // The span uses the emphasised dimension and the orange colour for the small bundle; the
        // full bundle below uses red.
        TextAppearanceSpan smallSpan = new TextAppearanceSpan(
                "default", Typeface.NORMAL, getResources()
                .getDimensionPixelSize(R.dimen.wellatro_hao_package_choose_panel_title_emphs),
                ColorStateList.valueOf(getResources().getColor(R.color.yidianhao_package_choose_orange)), null);
        TextView firstPackage =
                ((TextView) mRootView.findViewById(R.id.small_package_desc));
        firstPackage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.wellatro_hao_package_choose_panel_title));
        // The span starts at offset 6 and covers as many characters as the size has digits. For
        // size 12 that is offsets 6 to 8, so it only lands on the number if the formatted
        // package_size string puts it at offset 6.
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format(getString(R.string.package_size), mSmallPackageSize));
        ssb.setSpan(smallSpan, 6, String.valueOf(mSmallPackageSize).length() + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        firstPackage.setText(ssb);
        // This path passes the whole small-bundle JSON straight to the presenter and then reports
        // it. The item list is never shown.
        mRootView.findViewById(R.id.package_choose_container_1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subscribeSmallPackage();
                        logSmallPackage();
                    }
                });


        TextAppearanceSpan fullSpan = new TextAppearanceSpan(
                "default", Typeface.NORMAL, getResources()
                .getDimensionPixelSize(R.dimen.wellatro_hao_package_choose_panel_title_emphs),
                ColorStateList.valueOf(getResources().getColor(R.color.yidianhao_package_choose_red)), null);
        TextView fullPackage =
                ((TextView) mRootView.findViewById(R.id.full_package_desc));
        fullPackage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.wellatro_hao_package_choose_panel_title));
        // Reuses the same builder variable for the full bundle; the offset rule from the small
        // bundle applies here too.
        ssb = new SpannableStringBuilder(String.format(getString(R.string.package_size), mFullPackageSize));
        ssb.setSpan(fullSpan, 6, String.valueOf(mFullPackageSize).length() + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        fullPackage.setText(ssb);
        mRootView.findViewById(R.id.package_choose_container_2)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subscribeFullPackage();
                        logFullPackage();
                    }
                });
    }

    private void showSmallPackage() {
        showPackage(mSmallPackageInfo);
    }

    private void showFullPackage() {
        showPackage(mFullPackageInfo);
    }

    /**
     * Shows the list and the next-step button, then binds a new PackageAdapter built from json.
     * Its parseDataJson puts every channel into both the list and the selected list, so all rows
     * start selected.
     */
    private void showPackage(String json) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNextStep.setVisibility(View.VISIBLE);
        mAdapter = new PackageAdapter(this, mRecyclerView, json);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setTag("enable");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.notifyDataSetChanged();
    }

    private void subscribeSmallPackage() {
        mPreseneterListener.onFinishChooseWellatroHao(mSmallPackageInfo);
    }

    /**
     * actionId "1" marks the small bundle here; logFullPackage sends "2" with otherwise identical
     * fields.
     */
    private void logSmallPackage() {
        new Report.Builder(801)
                .page(85)
                .card(706)
                .channelFromId(buildFromIdStringFromJson(mSmallPackageInfo))
                .actionId("1").submit();
        ReportProxy.logEvent(getContext(), "clickYidianhaoSmallPackage");
    }

    private void logFullPackage() {
        new Report.Builder(801)
                .page(85)
                .card(706)
                .channelFromId(buildFromIdStringFromJson(mFullPackageInfo))
                .actionId("2").submit();
        ReportProxy.logEvent(getContext(), "clickYidianhaoFullPackage");
    }

    private void subscribeFullPackage() {
        mPreseneterListener.onFinishChooseWellatroHao(mFullPackageInfo);
    }

    /**
     * Returns "" for null or empty input. Otherwise it returns a JSON array string of the
     * non-empty fromId values in order, so [{"fromId":"a"},{"fromId":""},{"fromId":"b"}] yields
     * ["a","b"]. If an element lacks fromId, the JSONException stops the loop, and the ids
     * gathered before it are still returned.
     */
    private String buildFromIdStringFromJson(String json) {
        String result = "";
        JSONArray resultArray = new JSONArray();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // JSONObject.getString throws on a missing key, which ends the loop through the
                // catch below.
                if (!TextUtils.isEmpty(jsonObject.getString("fromId"))) {
                    resultArray.put(jsonObject.getString("fromId"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        result = resultArray.toString();
        return result;
    }

    @Override
    protected void initWidgets() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.category_grid);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNextStep = (TextView) mRootView.findViewById(R.id.next_step);
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<Channel> list = mAdapter.mSelectedList;
                if (list != null && list.size() >= 1) {
                    disableNextStep();
                    disableRecyclerView();
                    mPreseneterListener.onFinishChooseWellatroHao(list);
                } else {
                    CustomizedToastUtil.showPrompt(R.string.select_at_least_one_wellatro_hao, false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers with the hosting activity on every resume, but only when that activity
        // implements IBackHandler.
        if (getActivity() instanceof IBackHandler) {
            IBackHandler activity = (IBackHandler) getActivity();
            activity.setSelectedFragment(this);
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Asks the presenter to reset the category, then returns true to report the back press as
        // handled.
        mPreseneterListener.onResetCategory();
        return true;
    }

    @Override
    public void onDestroyView() {
        // The mask lives in the activity's decor view, not in this fragment's view, so it must be
        // removed here or it would outlive the fragment.
        removeMask();
        super.onDestroyView();
    }

    /**
     * Calls removeMask first so repeated calls leave at most one mask. Width takes the smaller
     * screen side and height the larger, giving a portrait-shaped rectangle in either orientation:
     * on a 1920 by 1080 screen that is 1080 wide and 1920 high. The colour follows night mode.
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
        // Index 0 inserts the mask ahead of the decor view's existing children.
        decor.addView(mask, index, lp);
        mMask = mask;
    }

    /**
     * Can be called when no mask exists, and it clears the field either way.
     */
    private void removeMask() {
        if (mMask != null && mMask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mMask.getParent()).removeView(mMask);
        }
        mMask = null;
    }

    /**
     * Adds the mask before showing the dialog. Each dialog button first calls the presenter, then
     * submits a report and logs an event. Outside touches are turned off right after show.
     */
    public void showTutorialFinishDialog() {
        addMask();

        mDialog = new WellaTroHaoTutorialFinishDialog(getContext(),
                new WellaTroHaoTutorialFinishDialog.DialogListener() {
            @Override
            public void onBtnLeftClick() {
                mPreseneterListener.launchHomePage();
                new Report.Builder(801)
                        .page(85)
                        .actionId("返回首页").submit();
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

    //================================================================================
    // Subscribe Package Adapter
    //================================================================================
    public static class PackageAdapter extends BaseTutorialAdapter<Channel, PackageWellatroHaoItem> {
        /**
         * Passing json to the base constructor is presumably what leads to parseDataJson, which
         * fills the lists used by next-step.
         */
        public PackageAdapter(BaseTutorialFragment fragment, RecyclerView recyclerView, String json) {
            super(fragment, recyclerView, json);
        }

        @Override
        protected void parseDataJson(String json) {
            // Both lists are created before parsing, so they are non-null even when the JSON is
            // empty or malformed.
            mSelectedList = new ArrayList<>();
            mList = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() == 0) {
                    return;
                }
                int size = array.length();
                Channel c = null;
                // Each channel goes into both lists, so the selection starts as the whole bundle.
                // On a JSONException, channels parsed before the failure remain.
                for (int i = 0; i < size; i++) {
                    c = Channel.fromJSON(array.getJSONObject(i));
                    mList.add(c);
                    mSelectedList.add(c);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public PackageWellatroHaoItem onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same item layout and the base class's mDefaultListener.
            View v = mInflater.inflate(R.layout.item_wellatro_hao_package, parent, false);
            return new PackageWellatroHaoItem(v, mDefaultListener);
        }
    }
}
