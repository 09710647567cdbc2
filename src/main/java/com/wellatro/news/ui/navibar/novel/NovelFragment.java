/*
 * Hosts the IreaderApi novel page, either as a tab or as a standalone screen, chosen by the IS_TAB
 * argument. The SDK fragment is created in a runnable posted after layout and added as a child
 * fragment, and it is removed again in onDestroyView. IreaderApi.onDestroy runs both before that
 * fragment is created and in onDestroy. Back presses go to the SDK while the view exists, and the
 * loading view is hidden once the SDK reports the novel shown.
 */
package com.wellatro.news.ui.navibar.novel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ireader.ireadersdk.IreaderApi;
import com.wellatro.customwidgets.utils.OnBackPressListener;
import com.wellatro.news.R;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class NovelFragment extends HipuBaseFragment implements OnBackPressListener,
        IreaderApi.OnNovelShowListener {

    /**
     * Argument key read in onCreate; missing arguments leave mIsTab false, which means standalone
     * mode.
     */
    public static final String IS_TAB = "is_tab";

    private WebView vWeb;
    private View vLoading;
    private Bundle mBundle;
    private Fragment torbeDorNovelFragment;
    private boolean mIsTab = false;

    public static NovelFragment getInstance(boolean isTab) {
        NovelFragment novelFragment = new NovelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_TAB, isTab);
        novelFragment.setArguments(bundle);
        return novelFragment;
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseFragment() {
        // Only standalone mode uses the base fragment's translucent bar handling; as a tab, the
        // fragment sets the status bar text colour itself in onVisibleToUser.
        return !mIsTab;
    }

    @Override
    protected void onVisibleToUser() {
        if (!mIsTab) {
            return;
        }
        setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        if (mBundle != null) {
            mIsTab = mBundle.getBoolean(IS_TAB);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_novel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addOnBackPressListener(this);
        }

        // On API 29 and above, a WebView is created here but never added to any layout;
        // onDestroyView destroys it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 创建的 WebView 在 onDestroyView 中销毁
            vWeb = new WebView(getActivity());
        }

        vLoading = view.findViewById(R.id.loading);
        // Standalone mode pulls the container up by the status bar height so its content sits
        // under the translucent bar. Tab mode instead pushes the loading view below the toolbar
        // plus the status bar.
        if (!mIsTab) {
            FrameLayout container = (FrameLayout) view.findViewById(R.id.novel_container);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container
                    .getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, -SystemBarUtils.getStatusBarHeight(),
                    layoutParams.rightMargin, layoutParams.bottomMargin);
            container.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vLoading.getLayoutParams();
            params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.toolbar_height) + SystemBarUtils.getStatusBarHeight();
            vLoading.setLayoutParams(params);
        }

        // Posting defers SDK setup until after the view is laid out. The isAdded check skips the
        // transaction if the fragment was detached in the meantime, though the SDK fragment is
        // still created.
        vLoading.post(new Runnable() {
            @Override
            public void run() {
                // Clears any previous SDK state before a new main fragment is requested.
                IreaderApi.onDestroy();
                TorbeDorNovelManager.getInstance(getActivity()).registerNightModeObserver();
                torbeDorNovelFragment = IreaderApi.getNovelMainFragment(NovelFragment.this);
                if (isAdded()) {
                    getChildFragmentManager().beginTransaction()
                            .replace(
                                    R.id.novel_container,
                                    torbeDorNovelFragment).commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removes the child first so the SDK fragment does not stay in the child fragment manager
        // after the view is gone.
        if (torbeDorNovelFragment != null) {
            getChildFragmentManager().beginTransaction().remove(torbeDorNovelFragment)
                    .commitAllowingStateLoss();
        }
        super.onDestroyView();
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).removeOnBackPressListener(this);
        }

        if (vWeb != null) {
            vWeb.destroy();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        IreaderApi.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returns whatever the SDK reports for this back press.
        return IreaderApi.onBackPress();
    }

    @Override
    public void onNovelShow() {
        // Called by the SDK once the novel content is shown; it hides the loading view if that
        // view is still visible.
        IreaderApi.resetShowListener();
        if (vLoading.getVisibility() == View.VISIBLE) {
            vLoading.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        // The click-to-top goes to the SDK only after loading has ended; while the loading view is
        // visible, the call is ignored.
        if (vLoading.getVisibility() != View.VISIBLE) {
            IreaderApi.clickToTop();
        }
    }
}
