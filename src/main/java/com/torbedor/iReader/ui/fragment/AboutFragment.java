package com.torbedor.iReader.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.DrawableHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.AboutPresenter;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;

public class AboutFragment extends BaseFragment<AboutPresenter> {

    /**
     * The presenter is attached in the constructor, so it exists before any lifecycle callback of
     * the fragment runs.
     */
    public AboutFragment() {
        super();
        setPresenter(new AboutPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View aboutView = buildLayout(getActivity());
        bindViews(aboutView);
        bindClickListeners(aboutView);
        return aboutView;
    }

    private View buildLayout(Context context) {
        // The root fills its parent, and every child is placed by RelativeLayout rules, so the ids
        // set below are what the rows anchor to.
        RelativeLayout sv = new RelativeLayout(context);
        sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sv.setBackgroundColor(Color.WHITE);

        // 默认 TitleBar
        TitleBar mTitleBar = new TitleBar(context);
        mTitleBar.setId(R.id.public_title);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelOffset(R.dimen.general_titlebar_height));
        mTitleBar.setLayoutParams(titleBarParams);
        sv.addView(mTitleBar);

        // Row height and side padding are given in dip, so the 52 and 20 scale with screen
        // density.
        int ITEM_HEIGHT = Util.dipToPixel2(52);
        int ITEM_MARGIN = Util.dipToPixel2(20);
        // 版本号
        String version = context.getResources().getString(R.string.about_version);
        // The version row sits below the title bar, and its right-hand text gets the id
        // tv_about_version; the text placed here is replaced later in bindViews.
        RelativeLayout RlVersion = createItemRow(context, R.id.rl_slid_1, R.id.public_title, ITEM_HEIGHT, ITEM_MARGIN,
                R.id.tv_about_version, version, "7.14");
        sv.addView(RlVersion);

        // 服务热线
        String phone = context.getResources().getString(R.string.about_service_hotline);
        String tips = context.getResources().getString(R.string.about_telphone);
        // A tag of 0 leaves the hotline row's right-hand text without an id, because fillItemRow
        // assigns only non-zero tags.
        RelativeLayout RlDial = createItemRow(context, R.id.rl_slid_2, R.id.rl_slid_1, ITEM_HEIGHT, ITEM_MARGIN, 0,
                phone, tips);
        sv.addView(RlDial);

        // DG
        RelativeLayout RlDG = createItemRow(context, R.id.rl_slid_3, R.id.rl_slid_2, ITEM_HEIGHT, ITEM_MARGIN,
                R.id.tv_dg, "DG", "灰度");
        // This row and the plugin row are added to the layout, but bindViews passes both to
        // Util.hideView, while bindClickListeners still gives them listeners.
        sv.addView(RlDG);

        // 插件
        RelativeLayout RlPlugin = createItemRow(context, R.id.rl_slid_4, R.id.rl_slid_3, ITEM_HEIGHT, ITEM_MARGIN,
                0, "插件信息", "");
        sv.addView(RlPlugin);

        // 版权
        TextView tv = new TextView(context);
        tv.setText(context.getResources().getText(R.string.about_copyright));
        tv.setTextColor(context.getResources().getColor(R.color.item_h2_text_color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tv.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams copyrightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        copyrightParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        copyrightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        copyrightParams.bottomMargin = Util.dipToPixel2(40);
        tv.setLayoutParams(copyrightParams);
        sv.addView(tv);

        return sv;
    }

    /**
     * Creates one full-width row of the given height placed BELOW followId, so passing the
     * previous row's id stacks the rows in a vertical chain. tag is the id for the right-hand
     * text, or 0 for none.
     */
    private RelativeLayout createItemRow(Context context, int id, int followId, int height, int margin, int tag, String infoLeft, String infoRight) {
        RelativeLayout RlInfo = new RelativeLayout(context);
        RlInfo.setId(id);
        RelativeLayout.LayoutParams RlInfoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        RlInfoParams.addRule(RelativeLayout.BELOW, followId);
        RlInfo.setLayoutParams(RlInfoParams);
        RlInfo.setPadding(margin, 0, margin, 0);

        fillItemRow(context, RlInfo, tag, infoLeft, infoRight);

        return RlInfo;
    }

    /**
     * Adds three children to root: a left title, a right value and a divider along the bottom. A
     * null or empty string leaves that TextView without text instead of failing, because
     * TextUtils.isEmpty accepts null.
     */
    private void fillItemRow(Context context, RelativeLayout root, int tag, String infoLeft, String infoRight) {

        TextView infoTitle = new TextView(context);
        if (!TextUtils.isEmpty(infoLeft)) {
            infoTitle.setText(infoLeft);
        }
        infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        infoTitle.setTextColor(context.getResources().getColor(R.color.item_h1_text_color));
        RelativeLayout.LayoutParams infoTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        infoTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        infoTitle.setLayoutParams(infoTitleParams);
        root.addView(infoTitle);

        TextView infoTxt = new TextView(context);
        if (tag != 0) {
            infoTxt.setId(tag);
        }
        if (!TextUtils.isEmpty(infoRight)) {
            infoTxt.setText(infoRight);
        }
        infoTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        infoTxt.setTextColor(context.getResources().getColor(R.color.item_h2_text_color));
        RelativeLayout.LayoutParams infoTxtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoTxtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        infoTxtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        infoTxt.setLayoutParams(infoTxtParams);
        root.addView(infoTxt);

        View view = new View(context); //分割线
        view.setBackgroundColor(context.getResources().getColor(R.color.item_h5_text_color));
        // The divider height is 2 raw pixels, not dip, so it does not scale with density.
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
        viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(viewParams);
        root.addView(view);
    }

    /**
     * Returns at once for a null view. Otherwise each findViewById below expects an id made in
     * buildLayout and dereferences the result without a null check.
     */
    private void bindViews(View aboutView) {
        if (aboutView == null) {
            return;
        }
        // 返回
        TitleBar mTitleBar = (TitleBar) aboutView.findViewById(R.id.public_title);
        mTitleBar.setTitle(R.string.about_sdk_title);
        mTitleBar.setNavigationIconDefault();
        mTitleBar.setNavigationOnClickListener(new AboutBackClickListener(this));
        mTitleBar.setImmersive(getIsImmersive());

        // Rows two to four get the item background; the version row keeps the root's plain white.
        aboutView.findViewById(R.id.rl_slid_2).setBackgroundDrawable(DrawableHelper.getItemBackground());
        aboutView.findViewById(R.id.rl_slid_3).setBackgroundDrawable(DrawableHelper.getItemBackground());
        aboutView.findViewById(R.id.rl_slid_4).setBackgroundDrawable(DrawableHelper.getItemBackground());
        TextView versionTxt = (TextView) aboutView.findViewById(R.id.tv_about_version);
        // This overwrites the version text set in buildLayout, so this value is the one the screen
        // shows.
        versionTxt.setText("17140003");
        // Only the third and fourth rows are passed here; the version and hotline rows stay as
        // built.
        Util.hideView(aboutView.findViewById(R.id.rl_slid_3), aboutView.findViewById(R.id.rl_slid_4));
    }

    /**
     * Attaches one listener for each of the last three rows, each holding this fragment; the
     * version row gets no click handler.
     */
    private void bindClickListeners(View aboutView) {
        if (aboutView == null) {
            return;
        }
        aboutView.findViewById(R.id.rl_slid_2).setOnClickListener(new AboutFragmentDialClickListener(this));
        aboutView.findViewById(R.id.rl_slid_3).setOnClickListener(new AboutFragmentConfigClickListener(this));
        aboutView.findViewById(R.id.rl_slid_4).setOnClickListener(new AboutPluginClickListener(this));
    }
}
