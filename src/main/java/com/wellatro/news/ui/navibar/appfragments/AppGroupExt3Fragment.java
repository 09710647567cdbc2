/*
 * Provides the navigation fragment for "groupext3" groups, choosing between a movie variant and a
 * common variant from the from-id passed in its arguments. onCreate reads that id into
 * mGroupFromId. onCreateView, the background drawable, getCustomToolbarLayoutId and supportsApp
 * all branch on it afterwards, so the arguments must be set before the fragment is created.
 * onCreateView inflates the chosen layout and hands it, with a top-bar description, to the base
 * class's initCommonUI.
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

public class AppGroupExt3Fragment extends AppBaseFragment {

    //目前支持两个ext3 其中fromId为movie的频道样式和通用的frag展示样式不同 所以单独拉出来设置了布局
    public static final String KEY_FROMID = "f";
    private static final String TAG = AppGroupExt3Fragment.class.getSimpleName();

    @Override
    protected String getDetailedTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here or this throws. A missing key leaves mGroupFromId
        // null, which no equalsIgnoreCase check below matches, so the common layout, common
        // toolbar and common background are used.
        mGroupFromId = getArguments().getString(KEY_FROMID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "uiNaviChn";
        PopularChannelNewLocationHint.setEnable(false);

        View rootView;
        if (Group.FROMID_MOVIE.equalsIgnoreCase(mGroupFromId)) {
            rootView = inflateView(inflater, container, R.layout.app_group_ext3_fragment_movie);
        } else {
            rootView = inflateView(inflater, container, R.layout.app_group_ext3_fragment_common);
        }

        // Only the top bar itself is turned on; icon, search bar, small search button, scan and FM
        // entries are all off, and the default background is replaced by getBGDrawable.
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
                // The movie variant uses the night background color whatever the mode, while the
                // common variant follows the night-mode setting.
                if (Group.FROMID_MOVIE.equalsIgnoreCase(mGroupFromId)) {
                    return ResourceUtil.getColorDrawable(R.color.app_group_bg_nt);
                } else {
                    return ResourceUtil.getColorDrawable(NightModeConfig.getInstance().getNightMode() ? R.color.navi_bar_bg_nt : R.color.navi_bar_bg);
                }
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

        // The root of both layouts must be a FrameLayout, or this cast throws ClassCastException.
        initCommonUI((FrameLayout) rootView, topInfoBarDescription);
        return rootView;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        if (Group.FROMID_MOVIE.equalsIgnoreCase(mGroupFromId)) {
            return R.layout.toolbar_fragment_group_ext3_movie_layout;
        } else {
            return R.layout.toolbar_fragment_group_ext3_common_layout;
        }
    }

    /**
     * An instance built for movie accepts no group. Otherwise a group is accepted only when its
     * grouptype is "groupext3" and its fromId is not movie, ignoring case. For example, a common
     * instance given grouptype "GroupExt3" with a non-movie fromId returns true, while the same
     * group with the movie fromId returns false.
     */
    @Override
    public boolean supportsApp(Group group) {
        if (group == null) {
            return false;
        }
        if (!Group.FROMID_MOVIE.equalsIgnoreCase(mGroupFromId)) {
            if (Group.FROMID_MOVIE.equalsIgnoreCase(group.fromId)) {
                return false;
            }
            return "groupext3".equalsIgnoreCase(group.grouptype);
        }
        return false;
    }
}
