package com.wellatro.news.ui.guide.fmGuide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.guide.IWelComeStrategy;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;

/**
 * Welcome step that introduces the FM tab once: shown on the first start that has an FM tab in
 * the bottom bar, it goes on to the home screen after a tap or three seconds, and arms the FM
 * tab's own guide layer there.
 */
public class FMGuideFragment extends HipuBaseFragment implements IWelComeStrategy {

    private static final long SHOW_TIME = 3000L;

    private boolean canLaunchHomeScreen;

    public FMGuideFragment() {
    }

    public static boolean needShowGuideFM() {
        return GlobalConfig.getInstance().needShowGuideFM()
                && BottomTabDataProvider.getInstance().getFMPosition() != -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_guide_layer1, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
        ThreadUtils.postDelayed2UI(getActivity(), new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    launchHomeScreen();
                }
            }
        }, SHOW_TIME);
        GlobalConfig.getInstance().setNeedShowGuideFM(false);
        GlobalConfig.getInstance().setTabFmGuideNeedShow(true);
        return view;
    }

    private void launchHomeScreen() {
        if (canLaunchHomeScreen) {
            return;
        }
        canLaunchHomeScreen = true;
        if (getActivity() instanceof UserGuideActivity) {
            ((UserGuideActivity) getActivity()).tryToLanchHomeActivity();
        }
    }

    @Override
    public void showLoginState(String msg, boolean success) {
    }

    @Override
    public void showProgress(boolean isLoadingInfo) {
    }

    @Override
    public void onCreateAccountFailed(String errorMsg) {
    }

    @Override
    public void onCreateAccountSuccess() {
    }

    @Override
    public boolean fragmentDetachActivity() {
        return false;
    }

    @Override
    public String tryManyTimesFailMsg() {
        return null;
    }

    @Override
    public boolean canLaunchHomeScreen() {
        return canLaunchHomeScreen;
    }

    /**
     * The splash ad would cover the guide, so it waits for another start.
     */
    @Override
    public boolean canShowSplashScreen() {
        return false;
    }
}
