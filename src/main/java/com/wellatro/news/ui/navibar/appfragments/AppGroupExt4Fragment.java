/*
 * Builds the navigation fragment for groups whose grouptype is "groupext4". onCreateView inflates
 * a single fixed layout, describes the top bar with the search bar on and the default background
 * color requested, and passes both to the base class's initCommonUI. getCustomToolbarLayoutId
 * supplies the matching toolbar layout, and supportsApp is the filter that decides which groups
 * this fragment claims.
 */
package com.wellatro.news.ui.navibar.appfragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

@Deprecated
public class AppGroupExt4Fragment extends AppBaseFragment {

    private static final String TAG = AppGroupExt4Fragment.class.getSimpleName();

    @Override
    protected String getDetailedTag() {
        return TAG;
    }

    @Override
    public boolean supportsApp(Group group) {
        if (group == null) {
            return false;
        }
        // The match ignores case, so "GroupExt4" is also accepted, while a null grouptype is not.
        return "groupext4".equalsIgnoreCase(group.grouptype);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "uiNaviChn";
        PopularChannelNewLocationHint.setEnable(false);
        View view = inflateView(inflater, container, R.layout.app_group_ext4_fragment);

        // Unlike the sibling group fragments, this one turns on the search bar and asks for the
        // default background color. getBGDrawable still returns the night- or day-mode navigation
        // bar color.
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
                return true;
            }

            @Override
            public boolean usingDefaultBGColor() {
                return true;
            }

            @Override
            public Drawable getBGDrawable() {
                return ResourceUtil.getColorDrawable(NightModeConfig.getInstance().getNightMode() ? R.color.navi_bar_bg_nt : R.color.navi_bar_bg);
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

        // The layout root must be a FrameLayout for this cast to succeed.
        initCommonUI((FrameLayout) view, topInfoBarDescription);
        return view;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fragment_group_ext4_layout;
    }
}
