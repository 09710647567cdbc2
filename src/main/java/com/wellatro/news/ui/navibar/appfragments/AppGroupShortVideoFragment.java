/*
 * Navigation fragment for groups whose fromId is the short-video id. onCreateView inflates the
 * common no-icon layout and gives initCommonUI a top-bar description with its own background. It
 * then hides the navigation tabs and the channel-expand button. The overrides below ask for a
 * translucent bar, black status-bar text in day mode and a dynamically set background color, and
 * onViewCreated validates the group data once the view exists.
 */
package com.wellatro.news.ui.navibar.appfragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.PopularChannelNewLocationHint;
import com.wellatro.news.ui.navibar.infobar.TopInfoBar;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class AppGroupShortVideoFragment extends AppBaseFragment {

    private static final String TAG = AppGroupShortVideoFragment.class.getSimpleName();
    /**
     * Kept only so that onCreateView can hide the button after looking it up.
     */
    private View mChannelExpandBtn;

    @Override
    protected String getDetailedTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        pageName = "uiNaviChn";
        PopularChannelNewLocationHint.setEnable(false);
        View view = inflateView(inflater, container, R.layout.app_group_no_icon_or_search_fragment_common);

        TopInfoBar.TopInfoBarDescription topInfoBarDescription = new TopInfoBar.TopInfoBarDescription() {
            @Override
            public boolean needTopInfoBar() {
                return true;
            }

            @Override
            public boolean needAppIcon() {
                return false;
            }

            @Override
            public boolean needSearchBar() {
                return false;
            }

            @Override
            public boolean usingDefaultBGColor() {
                return false;
            }

            @Override
            public Drawable getBGDrawable() {
                // Day mode uses the panel background instead of the navigation-bar color that the
                // sibling fragments use; night mode uses the same night color as they do.
                return ResourceUtil.getColorDrawable(NightModeConfig.getInstance().getNightMode() ? R.color.navi_bar_bg_nt : R.color.panel_bg);
            }

            @Override
            public boolean needSmallSearchButton() {
                return false;
            }

            @Override
            public boolean needScan() {
                return false;
            }

            @Override
            public boolean needFmNavi() {
                return false;
            }
        };

        initCommonUI((FrameLayout) view, topInfoBarDescription);
        // INVISIBLE rather than GONE keeps the tabs and the button in place, so the surrounding
        // layout doesn't shift. Both are hidden after initCommonUI has run.
        mNaviTabs.setVisibility(View.INVISIBLE);
        mChannelExpandBtn = view.findViewById(R.id.imv_channel_expand);
        mChannelExpandBtn.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fragment_short_video_layout;
    }

    @Override
    protected boolean needTranslucentBar() {
        return true;
    }

    /**
     * Asks for black status-bar text in day mode; night mode is left to the base class.
     */
    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // checkGroupDataValid runs after super.onViewCreated, so the base class's view setup comes
        // first.
        checkGroupDataValid(mBaseContentContainer);
    }

    @Override
    public boolean supportsApp(Group group) {
        if (group == null) {
            return false;
        }
        // A null group is rejected; otherwise only fromId is compared, ignoring case.
        return Group.FROMID_SHORTVIDEO.equalsIgnoreCase(group.fromId);
    }

    @Override
    protected boolean dynamicSetBgColor() {
        return true;
    }
}
