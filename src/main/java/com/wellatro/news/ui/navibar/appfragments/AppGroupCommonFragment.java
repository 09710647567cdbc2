/*
 * A group page variant with no top info bar, search, scan, app icon or FM navigation, whose one
 * addition is a channel-expand button. supportsApp decides by group type whether the button can
 * appear, and it is shown only for a supported group that is subscribed. The same rule runs in
 * onCreateView and again in setGroupId, so a group change after the view exists updates the
 * button. Both paths attach one shared listener that forwards clicks to the base class.
 */
package com.wellatro.news.ui.navibar.appfragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.PopularChannelNewLocationHint;
import com.wellatro.news.ui.navibar.infobar.TopInfoBar;

/**
 * 通用Group Fragment
 */
public class AppGroupCommonFragment extends AppBaseFragment {
    private static final String TAG = AppGroupCommonFragment.class.getSimpleName();
    private View mChannelExpandBtn;

    /**
     * Example: grouptype "groupext3", "GROUPEXT4" or "Group" returns false because the matches
     * ignore case. A null grouptype matches none of them and returns true, while a null group
     * returns false.
     */
    @Override
    public boolean supportsApp(Group group) {
        if (group == null) return false;
        if ("groupext3".equalsIgnoreCase(group.grouptype)) {
            return false;
        }
        if ("groupext4".equalsIgnoreCase(group.grouptype)) {
            return false;
        }
        return !"group".equalsIgnoreCase(group.grouptype);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "uiNaviChn";
        // Turns off the popular-channel location hint each time this view is created.
        PopularChannelNewLocationHint.setEnable(false);
        View rootView = inflateView(inflater, container, R.layout.app_group_common_fragment);

        // Every option returns false and the background drawable is null, so initCommonUI builds
        // none of the optional top bar parts.
        initCommonUI((FrameLayout) rootView, new TopInfoBar.TopInfoBarDescription() {
            @Override
            public boolean needTopInfoBar() {
                return false;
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
            public boolean needSmallSearchButton() {
                return false;
            }

            @Override
            public boolean usingDefaultBGColor() {
                return false;
            }

            @Override
            public Drawable getBGDrawable() {
                return null;
            }

            @Override
            public boolean needScan() {
                return false;
            }

            @Override
            public boolean needFmNavi() {
                return false;
            }
        });
        mChannelExpandBtn = rootView.findViewById(R.id.imv_channel_expand);
        // The button appears only for a supported group that is subscribed, and stays hidden
        // otherwise.
        if (!supportsApp(mGroup)) {
            mChannelExpandBtn.setVisibility(View.GONE);
        } else if (mGroup == null || mGroup.mIsGroupSubscribed) {
            mChannelExpandBtn.setVisibility(View.VISIBLE);
            mChannelExpandBtn.setOnClickListener(onClickListener);
        } else {
            mChannelExpandBtn.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    protected @LayoutRes
    int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fragment_group_common_layout;
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseFragment() {
        // Tells the base fragment not to set up its translucent bar for this page.
        return false;
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        // Returns false, so black status bar text is not used in day mode.
        return false;
    }

    @Override
    protected String getDetailedTag() {
        return TAG;
    }

    @Override
    public void setGroupId(String groupId, String groupFromId) {
        super.setGroupId(groupId, groupFromId);
        // Before onCreateView the button does not exist, so only the base group update happens and
        // onCreateView applies the rule later.
        if (mChannelExpandBtn != null) {
            if (!supportsApp(mGroup)) {
                mChannelExpandBtn.setVisibility(View.GONE);
                return;
            }
            if (mGroup == null || mGroup.mIsGroupSubscribed) {
                mChannelExpandBtn.setVisibility(View.VISIBLE);
                mChannelExpandBtn.setOnClickListener(onClickListener);
            } else {
                mChannelExpandBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One instance is kept in a field, so both visibility paths attach the same listener, which
     * calls onChannelExpandButtonClick.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppGroupCommonFragment.this.onChannelExpandButtonClick(v);
        }
    };

}
