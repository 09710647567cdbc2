/*
 * Welcome-flow fragment that shows a novel splash screen and then moves on to the home screen. It
 * moves on either when the user taps the go button or when a short countdown runs out. Creating
 * the view marks the splash as shown and sets the novel guide flag that NovelGuideLayer later
 * reads. launchHomeScreen sets canLaunchHomeScreen before asking a hosting UserGuideActivity to
 * continue, so the activity can query that flag. The login and account callbacks do nothing.
 */
package com.wellatro.news.ui.navibar.novel.splash;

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
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class NovelSplashFragment extends HipuBaseFragment implements IWelComeStrategy {
    /**
     * Ticks left in the countdown. The first tick runs at once and the rest run one second apart,
     * so the value goes 2, 1, 0, -1. The home screen therefore launches about two seconds after
     * the view is created.
     */
    private int count = 2;
    private boolean canLaunchHomeScreen;

    public NovelSplashFragment() {
    }

    public static boolean needShowNovelSplash() {
        SettingsUtil.readInt("oldVersionCode");

        GlobalConfig.getInstance().needShowNovelSplash();
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_splash, container, false);
        YdTextView vGoNovel = (YdTextView) view.findViewById(R.id.go_novel);
        vGoNovel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    // A finishing activity stops the countdown without launching. A null activity,
                    // once the fragment is detached, stops it as well.
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    count--;
                    if (count < 0) {
                        launchHomeScreen();
                    } else {
                        ThreadUtils.postDelayed2UI(getActivity(), this, 1000L);
                    }
                }
            }
        };
        ThreadUtils.postDelayed2UI(getActivity(), runnable, 0);
        GlobalConfig.getInstance().setShowNovelSplash();
        GlobalConfig.getInstance().setShowNovelGuideLayer(true);
        return view;
    }

    private void launchHomeScreen() {
        // The flag is set before the call so that canLaunchHomeScreen() already reports true when
        // the activity checks it.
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

    @Override
    public boolean canShowSplashScreen() {
        return !needShowNovelSplash();
    }
}
