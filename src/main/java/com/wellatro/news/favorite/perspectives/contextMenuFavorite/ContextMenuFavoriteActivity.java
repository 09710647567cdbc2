/*
 * Shows one ContextMenuFavorite in a ContextMenuFavoriteFragment. launch puts the favorite into
 * the intent under PASS_CMF, and onCreate reads it back and hands it to a new fragment in an
 * argument bundle under the same key. As the fragment's Host, the activity takes item clicks and
 * passes them to ActivityUtils for further handling. Back navigation ends with a slide-out-right
 * transition.
 */
package com.wellatro.news.favorite.perspectives.contextMenuFavorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.favorite.content.ContextMenuFavorite;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.utils.ActivityUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

public class ContextMenuFavoriteActivity extends HipuBaseAppCompatActivity implements ContextMenuFavoriteFragment.Host {
    /**
     * One key serves the intent extra in launch, the read in onCreate and the fragment argument
     * bundle, so all three must stay in step.
     */
    private static final String PASS_CMF = "cmf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_context_menu_favorite);

        setToolbarRightButtonText(null);
        setToolbarTitleText("收藏内容");

        ContextMenuFavorite mCmf = (ContextMenuFavorite) getIntent().getSerializableExtra(PASS_CMF);

        ContextMenuFavoriteFragment contextMenuFavoriteFragment =
                (ContextMenuFavoriteFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // A fragment is created only when the container is empty. After recreation the fragment
        // manager restores the existing fragment with its arguments, so a second one is not added.
        if (contextMenuFavoriteFragment == null) {
            contextMenuFavoriteFragment = new ContextMenuFavoriteFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable(PASS_CMF, mCmf);
            contextMenuFavoriteFragment.setArguments(bundle);

            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    contextMenuFavoriteFragment, R.id.contentFrame);
        }
    }

    @Override
    public int getPageEnumId() {
        return 10;
    }

    public static void launch(Activity activity, ContextMenuFavorite cmf) {
        // Does nothing for a null or finishing activity. A failure to start is printed and
        // swallowed, so the caller carries on.
        if (activity != null && !activity.isFinishing()) {
            Intent i = new Intent(activity, ContextMenuFavoriteActivity.class);
            i.putExtra(PASS_CMF, cmf);
            try {
                activity.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当Fragment中的One Item被点击时，在此响应<br>
     *
     * @param favorite the clicked Favorite POJO
     */
    @Override
    public void jumpToContextMenuFavorite(Favorite favorite) {
        // The cast requires every favorite coming from this fragment to be a ContextMenuFavorite;
        // any other subtype throws ClassCastException here.
        ActivityUtils.clickContextMenuFavoriteProcess((ContextMenuFavorite) favorite, this);
    }

    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super runs first so the screen finishes, and the override then sets no enter animation
        // and a slide out to the right.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }
}
