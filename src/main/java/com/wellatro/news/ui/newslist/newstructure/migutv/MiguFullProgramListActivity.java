/*
 * Shows a full program list screen. launch packs a MiguFullProgramData into the intent, and
 * onCreate reads it back and hands it in a fresh bundle to a MiguFullProgramListFragment placed in
 * the content container. The toolbar gets a fixed title, a visible bottom line and a back action
 * that calls onBackPressed. The header holding the time text stays hidden until onFetchSuccess
 * receives a non-empty card list. It then shows the data's description in a font loaded from
 * assets.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.MiguFullProgramData;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation.MiguFullProgramListFragment;
import com.wellatro.nightmode.widget.YdView;

import java.util.List;

public class MiguFullProgramListActivity extends HipuBaseAppCompatActivity {
    private TextView mTitleView, mCurrentTime;
    private YdView bottomLine;
    private Typeface typeface;
    private View mCurrentTimeContainer;
    private MiguFullProgramData miguFullProgramData;
    private Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migu_fullprogramlist);
        initWidget();

        // The key must match the one used in launch. A mismatch yields null here, and the fragment
        // gets null data.
        miguFullProgramData = (MiguFullProgramData) getIntent().getSerializableExtra("miguFullProgramData");
        Bundle bundle = new Bundle();
        bundle.putSerializable("miguFullProgramData", miguFullProgramData);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.content_container, MiguFullProgramListFragment.newInstance(bundle)).commitAllowingStateLoss();
    }

    private void initWidget() {
        // Loaded once here and reused each time onFetchSuccess sets the header text.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Alternate Bold.ttf");

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack(view);
            }
        });

        mTitleView = (TextView) findViewById(R.id.title_view);
        bottomLine = (YdView) findViewById(R.id.bottomLine);
        bottomLine.setVisibility(View.VISIBLE);
        mTitleView.setText("节目单");

        mCurrentTime = (TextView) findViewById(R.id.migu_programlist_time);
        mCurrentTimeContainer = findViewById(R.id.migu_fullprogram_header_container);
        // Hidden at start so an empty header never shows before data arrives.
        mCurrentTimeContainer.setVisibility(View.GONE);
    }

    public void onFetchSuccess(List<Card> response) {
        // A null or empty list hides the header again, so a later empty result undoes an earlier
        // shown header.
        if (response == null || response.size() == 0) {
            mCurrentTimeContainer.setVisibility(View.GONE);
            return;
        }
        mCurrentTimeContainer.setVisibility(View.VISIBLE);
        mCurrentTime.setText(miguFullProgramData.description);
        mCurrentTime.setTypeface(typeface);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_migu_fullprogram_layout;
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    /**
     * Static entry point. The extra key must match the one read in onCreate.
     */
    public static void launch(Context context, MiguFullProgramData miguFullProgramData) {
        Intent intent = new Intent(context, MiguFullProgramListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("miguFullProgramData", miguFullProgramData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
