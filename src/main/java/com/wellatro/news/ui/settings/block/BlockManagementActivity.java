/*
 * Hosts the block-management screen: one activity that sets a toolbar title and puts a
 * BlockManagementFragment, carrying a fixed group id argument, into its content container. It
 * meets the fragment host interface without any bottom bar.
 */
package com.wellatro.news.ui.settings.block;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.settings.block.fragment.BlockManagementFragment;

public class BlockManagementActivity extends HipuBaseAppCompatActivity implements AppBaseFragment.HostActivityRequirement {


    public static void launch(Context context) {
        // launch does nothing for a null context or for an activity that is already finishing, so
        // callers need no checks of their own.
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, BlockManagementActivity.class);
        context.startActivity(intent);
    }

    private final Bundle mArgs = new Bundle();
    private BlockManagementFragment mBlockManagementFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_management);
        setToolbarTitleText(getString(R.string.block_management));
        initFragment();
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    /**
     * This screen has no bottom bar, so show and hide requests are ignored and getBottomBarAsView
     * returns null.
     */
    @Override
    public void showBottomBar(boolean show) {

    }

    @Override
    public View getBottomBarAsView() {
        return null;
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    private void initFragment() {
        mArgs.putString("group_from_id", "g181");

        mBlockManagementFragment = new BlockManagementFragment();
        mBlockManagementFragment.setArguments(mArgs);
        // commitNow runs the replace at once, so the fragment is attached before onCreate returns;
        // allowing state loss stops the commit from throwing if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, mBlockManagementFragment).commitNowAllowingStateLoss();
    }
}
