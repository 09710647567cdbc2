/*
 * Hosts ThemeCenterFragment in a page that draws under the status bar. onCreate moves the back
 * button below the status bar, then attaches the fragment synchronously. The bottom bar methods
 * required by the host interface have no bar to manage.
 */
package com.wellatro.news.ui.newthememode.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.util.DensityUtil;

@SuppressLint({"Registered"})
public class ThemeCenterActivity extends HipuBaseAppCompatActivity implements AppBaseFragment.HostActivityRequirement, View.OnClickListener{

    public static void launch(@NonNull Activity activity) {
        Intent intent = new Intent(activity, ThemeCenterActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }


    @Override
    public boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_center_activity);
        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) btnBack.getLayoutParams();
        // Adds the status bar height plus 10dp to the top margin. For example, a 24px status bar,
        // 10dp equal to 30px and a 0 margin give 54px.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + SystemBarUtils.getStatusBarHeight() + DensityUtil.dp2px(10) ,
                layoutParams.rightMargin,layoutParams.bottomMargin);

        ThemeCenterFragment contentFragment = ThemeCenterFragment.getInstance();
        // replace leaves only one fragment in the container, and commitNow attaches it before
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container,contentFragment).
                commitNowAllowingStateLoss();
    }

    @Override
    public void showBottomBar(boolean show) {

    }

    @Override
    public View getBottomBarAsView() {
        // There is no bottom bar, so null is returned.
        return null;
    }

    @Override
    public void onClick(View v) {
        // The on-screen back button follows the same path as the system back key.
        if (v.getId() == R.id.btnBack){
            onBackPressed();
        }
    }
}
