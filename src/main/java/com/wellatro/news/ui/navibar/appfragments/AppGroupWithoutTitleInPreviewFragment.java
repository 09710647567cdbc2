/*
 * Title-less navigation fragment for groups whose grouptype is "groupext5" or "group_fake", with a
 * back button that asks the host to go back. onAttach keeps the host as a GoBackProcessor when it
 * implements the interface, onDetach drops it, and the button's click listener calls it only while
 * it is set. onCreateView inflates the layout and runs initCommonUI with a top-bar description
 * that uses the default background. It then wires the back button and sets white highlight text on
 * the navigation tabs.
 */
package com.wellatro.news.ui.navibar.appfragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.PopularChannelNewLocationHint;
import com.wellatro.news.ui.navibar.infobar.TopInfoBar;

public class AppGroupWithoutTitleInPreviewFragment extends AppBaseFragment {

    private static final String TAG = AppGroupWithoutTitleInPreviewFragment.class.getSimpleName();

    /**
     * The host callback is non-null only between onAttach and onDetach, and only when the host
     * implements GoBackProcessor.
     */
    GoBackProcessor mGoBackProcessor;

    @Override
    protected String getDetailedTag() {
        return TAG;
    }

    @Override
    public boolean supportsApp(Group group) {
        if (group == null) {
            return false;
        }
        // Either type matches, ignoring case. AppGroupFakeGroupFragment also accepts "group_fake".
        return "groupext5".equalsIgnoreCase(group.grouptype) || "group_fake".equalsIgnoreCase(group.grouptype);
    }

    private ImageView mBackBtn;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "uiNaviChn";
        PopularChannelNewLocationHint.setEnable(false);
        View view = inflateView(inflater, container, R.layout.app_group_without_title_fragment);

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

            // The default background color is requested, which is why getBGDrawable returns null.
            @Override
            public boolean usingDefaultBGColor() {
                return true;
            }

            @Override
            public Drawable getBGDrawable() {
                return null;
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

        mBackBtn = (ImageView) view.findViewById(R.id.backBtn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGoBackProcessor != null) {
                    mGoBackProcessor.goBack();
                }
            }
        });

        // Called after initCommonUI; the helper returns early if mNaviTabs is still null at this
        // point.
        setNaviTabHighLightTextColor(mGroup);

        return view;
   }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fragment_group_without_title;
    }

    @Override
    protected boolean needTranslucentBar() {
        return true;
    }

    /**
     * Reads the white text color resource and applies it as the navigation tabs' highlight color.
     */
    private void setNaviTabHighLightTextColor(Group group) {
        if (mNaviTabs == null) {
            return;
        }
        int color = getResources().getColor(R.color.text_white);
        mNaviTabs.setHighLightTextColor(color);
    }

    @Override
    public void onAttach(Context context) {
        // The callback is stored before super.onAttach, so it is ready before the base class's
        // attach logic runs.
        if (context instanceof GoBackProcessor) {
            mGoBackProcessor = (GoBackProcessor) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Cleared on detach so that a late click does nothing and no reference to the activity is
        // kept.
        mGoBackProcessor = null;
        super.onDetach();
    }

    /**
     * Contract that a host activity implements to receive back-button taps, both from this
     * fragment and from AppGroupFakeGroupFragment.
     */
    public interface GoBackProcessor {
        void goBack();
    }
}
