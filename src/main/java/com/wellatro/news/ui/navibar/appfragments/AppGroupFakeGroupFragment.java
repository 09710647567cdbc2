/*
 * Shows "group_fake" groups in a layout with no title and a back button. onAttach keeps the host
 * as a go-back callback when it implements AppGroupWithoutTitleInPreviewFragment.GoBackProcessor,
 * the back button's listener calls that callback, and onDetach drops it, so taps only reach an
 * attached host. onCreateView inflates the layout and hands it, with a top-bar description, to
 * initCommonUI before wiring the button. AppGroupWithoutTitleInPreviewFragment also accepts
 * "group_fake", so both fragments claim these groups.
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
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class AppGroupFakeGroupFragment extends AppBaseFragment {

    private static final String TAG = AppGroupWithoutTitleInPreviewFragment.class.getSimpleName();
    /**
     * Looked up after initCommonUI from R.id.backBtn. The layout must contain that id, or
     * setOnClickListener throws NullPointerException.
     */
    private ImageView mBackBtn;
    /**
     * Set only while attached to a host that implements the interface, and null otherwise.
     */
    AppGroupWithoutTitleInPreviewFragment.GoBackProcessor mGoBackProcessor;

    @Override
    protected String getDetailedTag() {
        return TAG;
    }

    @Override
    public boolean supportsApp(Group group) {
        if (group == null) {
            return false;
        }
        return "group_fake".equalsIgnoreCase(group.grouptype);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "uiNaviChn";
        PopularChannelNewLocationHint.setEnable(false);
        View view = inflateView(inflater, container, R.layout.app_group_without_title_fragment);

        // The top bar is on with every other entry off, and the background follows the night-mode
        // setting instead of the default color.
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

        initCommonUI((FrameLayout) view, topInfoBarDescription);
        mBackBtn = (ImageView) view.findViewById(R.id.backBtn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes taps do nothing when the host doesn't implement the
                // interface or the fragment has been detached.
                if (mGoBackProcessor != null) {
                    mGoBackProcessor.goBack();
                }
            }
        });
        return view;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fragment_group_fake;
    }

    @Override
    protected boolean needTranslucentBar() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        // The callback is assigned before super.onAttach, so it is in place before the base
        // class's attach logic runs.
        if (context instanceof AppGroupWithoutTitleInPreviewFragment.GoBackProcessor) {
            mGoBackProcessor = (AppGroupWithoutTitleInPreviewFragment.GoBackProcessor) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Cleared so that the fragment holds no reference to the activity after detaching.
        mGoBackProcessor = null;
        super.onDetach();
    }

    public interface GoBackProcessor {
        void goBack();
    }
}
