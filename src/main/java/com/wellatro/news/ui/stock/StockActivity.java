/*
 * Shows a screen with a toolbar titled with the optional-stock string and a search icon that opens
 * SearchStockChannelActivity. onCreate first reads the channel id and name from the launching
 * intent, then inflates the layout and wires the toolbar, and calls launchStockFragment last.
 * launchActivity builds that intent from a Channel. onNightModeChanged refreshes the search icon
 * when the mode changes.
 */
package com.wellatro.news.ui.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.nightmode.preference.NightModeConfig;

public class StockActivity extends HipuBaseAppCompatActivity {

    private Toolbar mToolbar;
    private TextView mTitleView;
    private ImageView mRightImageView;

    private String mChannelName;
    private String mChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData only reads intent extras, so it can run before setContentView.
        getData();
        setContentView(R.layout.activity_stock);
        initWidget();
        launchStockFragment();
    }

    private void initWidget() {
        mTitleView = (TextView) findViewById(R.id.title_view);
        mRightImageView = (ImageView) findViewById(R.id.love_reward_image);
        mTitleView.setText(getString(R.string.optional_stock));
        // Sets the icon for the current night mode once; onNightModeChanged updates it later.
        setSearchIcon(NightModeConfig.getInstance().getNightMode());
        mRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // Opens the search screen with the caller tag "StockActivity" and the value 2; the
                // other arguments are null or false.
                SearchStockChannelActivity.launchSearchActivity(StockActivity.this, null, "StockActivity",
                        null, null, false, 2);
            }
        });
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must come before getSupportActionBar so that the bar returned is
        // this toolbar's. Its own title is hidden, and mTitleView shows the title instead.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation clicks act like the back key.
                onBackPressed();
            }
        });
    }

    private void setSearchIcon(boolean isNightMode) {
        if (isNightMode) {
            mRightImageView.setImageResource(R.drawable.explore_search);
        } else {
            mRightImageView.setImageResource(R.drawable.explore_search);
        }
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_right_image_layout;
    }

    /**
     * A missing intent or missing extras leave mChannelId and mChannelName null. The keys must
     * match the ones written in launchActivity.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mChannelId = bundle.getString("channelid");
                mChannelName = bundle.getString("channelname");
            }
        }
    }

    private void launchStockFragment() {
    }

    /**
     * channel must be non-null. Besides the id and name, this method adds source_type 29 and a
     * group_from_id extra, neither of which this class reads.
     */
    public static void launchActivity(Context context, Channel channel) {
        Intent intent = new Intent(context, StockActivity.class);
        intent.putExtra("channelid", channel.fromId);
        intent.putExtra("channelname", channel.name);
        intent.putExtra("source_type", 29);
        intent.putExtra("group_from_id", "g181");

        context.startActivity(intent);
    }

    @Override
    protected void onNightModeChanged(boolean isNightMode) {
        // The base class does its own night-mode work first, and then the search icon is reset.
        super.onNightModeChanged(isNightMode);

        setSearchIcon(isNightMode);
    }
}
